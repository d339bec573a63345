/*
 * Draws the body of one history card for a single search result. On the left is a fixed 56×84 dp
 * poster slot, and on the right is a details column with the title, the media type, an optional
 * year and an optional rating. Because the function extends ColumnScope, it can only be called
 * inside a Column, such as a card's content lambda. It only reads the given result and keeps no
 * state of its own.
 */
package com.elsaro.buscador.ui.screens.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.elsaro.buscador.R
import com.elsaro.buscador.domain.model.ResultadoBusqueda
import com.elsaro.buscador.domain.model.TipoMedio

@Composable
internal fun ColumnScope.HistoryScreenCardContent(busqueda: ResultadoBusqueda) {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Poster
        Box(
            modifier = Modifier
                .width(56.dp)
                .height(84.dp)
                .clip(RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            // A null posterUrl shows a type icon instead of an image, so the slot keeps its size
            // and the details line up the same way on every row.
            if (busqueda.posterUrl != null) {
                // The title doubles as the image description for screen readers, and fillMaxSize
                // makes the image fill the clipped, rounded box.
                AsyncImage(
                    model = busqueda.posterUrl,
                    contentDescription = busqueda.titulo,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // Only PELICULA gets the movie icon, and every other TipoMedio value falls back to
                // the TV icon.
                Icon(
                    if (busqueda.tipo == TipoMedio.PELICULA) Icons.Default.Movie else Icons.Default.Tv,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        Spacer(Modifier.width(10.dp))

        // Detalles
        Column(modifier = Modifier.fillMaxWidth()) {
            // Titles longer than two lines are cut with an ellipsis, which keeps the card height
            // bounded.
            Text(
                busqueda.titulo,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // This uses the same split as the poster icon: PELICULA gets the movie label, and
                // every other type gets the series label.
                val tipo = if (busqueda.tipo == TipoMedio.PELICULA)
                    stringResource(R.string.tipo_pelicula) else stringResource(R.string.tipo_serie)
                Text(
                    tipo,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                // The year is added with a middle-dot separator only when anio is non-null, so
                // 2019 shows as "Película · 2019" in effect.
                busqueda.anio?.let { Text(" · $it", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium) }
                // The star and score appear only when a rating exists. "%.1f" keeps one decimal,
                // so 8 shows as "8.0" and 7.46 as "7.5". It formats with the default locale, so
                // some locales show a comma separator.
                if (busqueda.rating != null) {
                    Spacer(Modifier.width(8.dp))
                    Icon(
                        Icons.Default.Star,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color(0xFFF59E0B)
                    )
                    Spacer(Modifier.width(2.dp))
                    Text(
                        "%.1f".format(busqueda.rating),
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}

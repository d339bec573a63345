/*
 * Drives the search screen from three SearchViewModel flows: the typed query, the search estado
 * and the last title opened. Typing goes to actualizarQuery and the clear icon calls limpiar. The
 * body shows, in order of precedence, an error with retry, a no-results text, the results list, or
 * the idle hint with the last title as a card. Both results and that card open through
 * onAbrirDetalle with type and id.
 */
package com.elsaro.buscador.ui.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.elsaro.buscador.R
import com.elsaro.buscador.domain.model.ResultadoBusqueda
import com.elsaro.buscador.domain.model.TipoMedio

@Composable
fun SearchScreen(
    onAbrirDetalle: (TipoMedio, Long) -> Unit,
    vm: SearchViewModel = hiltViewModel(),
) {
    val query by vm.query.collectAsStateWithLifecycle()
    val estado by vm.estado.collectAsStateWithLifecycle()
    val ultima by vm.ultimaBusqueda.collectAsStateWithLifecycle()

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        OutlinedTextField(
            value = query,
            onValueChange = vm::actualizarQuery,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            placeholder = { Text(stringResource(R.string.hint_buscar)) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = {
                if (query.isNotEmpty()) {
                    IconButton(onClick = vm::limpiar) { Icon(Icons.Filled.Clear, contentDescription = "Limpiar") }
                }
            }
        )
        // The progress bar sits outside the when below, so it can appear above an error or above
        // the results list.
        if (estado.cargando) LinearProgressIndicator(Modifier.fillMaxWidth())

        // This local copy lets the first branch smart-cast the error to non-null.
        val error = estado.error
        when {
            error != null -> {
                Text(error, color = MaterialTheme.colorScheme.error)
                // The pipeline skips a query equal to the last one and trims it only afterwards,
                // so a trailing space makes the same search run again.
                Button(onClick = { vm.actualizarQuery("$query ") }) { Text(stringResource(R.string.reintentar)) }
            }
            // A search that has run with no results shows the no-results text even while another
            // search is loading. The list branch covers any results, and also loading before any
            // search has run, where it may draw an empty list.
            estado.busquedaEjecutada && estado.resultados.isEmpty() ->
                Text(stringResource(R.string.sin_resultados))
            estado.busquedaEjecutada || estado.cargando -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The same type-and-id keys as in the history list, since a movie and a series may
                // share an id.
                items(estado.resultados, key = { "${it.tipo}_${it.id}" }) { r ->
                    ResultadoCard(r, onClick = { onAbrirDetalle(r.tipo, r.id) })
                }
            }
            else -> {
                Text(stringResource(R.string.empty_busqueda), color = MaterialTheme.colorScheme.onSurfaceVariant)
                // The last title is rebuilt as a ResultadoBusqueda with a null original title, so
                // its card never shows a second title line.
                ultima?.let { u ->
                    ResultadoCard(
                        ResultadoBusqueda(u.id, u.tipo, u.titulo, null, u.posterUrl, u.anio, u.rating, u.sinopsis),
                        onClick = { onAbrirDetalle(u.tipo, u.id) }
                    )
                }
            }
        }
    }
}

@Composable
private fun ResultadoCard(r: ResultadoBusqueda, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // The fixed 56 by 84 dp box keeps the text column aligned whether or not a poster
            // loads.
            Box(Modifier.size(56.dp, 84.dp)) {
                r.posterUrl?.let { AsyncImage(model = it, contentDescription = r.titulo, modifier = Modifier.fillMaxSize()) }
            }
            Column {
                Text(r.titulo, style = MaterialTheme.typography.titleMedium)
                // The original title shows whenever it is present, even when it equals the title,
                // unlike the detail sheet.
                r.tituloOriginal?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                Spacer(Modifier.height(4.dp))
                val tipo = stringResource(if (r.tipo == TipoMedio.PELICULA) R.string.tipo_pelicula else R.string.tipo_serie)
                // Null year or rating drop out together with their separator. For example, the
                // type, 2021 and 8.04 join as type · 2021 · ★ 8.0.
                Text(
                    listOfNotNull(tipo, r.anio, r.rating?.let { "★ %.1f".format(it) }).joinToString(" · "),
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

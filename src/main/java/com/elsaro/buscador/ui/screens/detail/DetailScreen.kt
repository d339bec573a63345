/*
 * Renders one title's detail from DetailViewModel's estado. It shows a spinner while loading, an
 * error with a retry that calls cargar again, or the detail itself. Below the detail come where to
 * watch and other places to look. Ficha draws the title sheet, and DondeVer shows TMDB providers
 * for the main country or its alternatives. Secciones lists one country's offers with a button per
 * provider. OtrasOpcionesLista shows the fixed extra places, each with its check state from
 * verificaciones.
 */
package com.elsaro.buscador.ui.screens.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.elsaro.buscador.R
import com.elsaro.buscador.domain.model.DetalleMedio
import com.elsaro.buscador.domain.model.ProveedoresPorTipo
import com.elsaro.buscador.domain.model.ProveedoresResultado
import com.elsaro.buscador.domain.model.TipoMedio
import com.elsaro.buscador.util.EstadoVerificacion
import com.elsaro.buscador.util.OtrasOpciones
import com.elsaro.buscador.util.ProviderLinks

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailScreen(
    onAtras: () -> Unit,
    vm: DetailViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED, so the UI
    // keeps showing the last estado until the screen resumes.
    val estado by vm.estado.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(estado.detalle?.titulo.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = onAtras) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Atrás")
                    }
                }
            )
        }
    ) { inner ->
        Box(Modifier.padding(inner).fillMaxSize()) {
            // These values are copied to locals so the smart casts to non-null in the when below
            // hold. Properties read through the delegated estado can't be smart-cast in place.
            val detalle = estado.detalle
            val error = estado.error
            // The order of the branches decides what shows. Loading wins over an error, and an
            // error wins over the detail, so a detail stays hidden during a reload or after it
            // fails. When none of the three is set, the box stays empty.
            when {
                estado.cargando -> CircularProgressIndicator(Modifier.align(Alignment.Center))
                error != null -> Column(Modifier.align(Alignment.Center).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(error, color = MaterialTheme.colorScheme.error)
                    Button(onClick = vm::cargar) { Text(stringResource(R.string.reintentar)) }
                }
                detalle != null -> Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // All three parts receive the detail's display title. The provider buttons and
                    // the extra searches use it as their search text.
                    Ficha(detalle)
                    DondeVer(estado.proveedores, detalle.titulo)
                    OtrasOpcionesLista(estado.verificaciones, detalle.titulo)
                }
            }
        }
    }
}

@Composable
private fun Ficha(d: DetalleMedio) {
    (d.backdropUrl ?: d.posterUrl)?.let {
        AsyncImage(model = it, contentDescription = d.titulo, modifier = Modifier.fillMaxWidth().height(180.dp))
    }
    Text(d.titulo, style = MaterialTheme.typography.headlineSmall)
    // The original title shows only when it is not exactly equal to the title, so a difference in
    // letter case alone still shows it.
    d.tituloOriginal?.takeIf { it != d.titulo }?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
    val tipo = stringResource(if (d.tipo == TipoMedio.PELICULA) R.string.tipo_pelicula else R.string.tipo_serie)
    // Null year or duration drop out together with their separator. For example, the type, a null
    // year and "2h 15m" join as type · 2h 15m.
    Text(listOfNotNull(tipo, d.anio, d.duracion).joinToString(" · "), style = MaterialTheme.typography.labelLarge)
    d.rating?.let { r ->
        val votos = d.ratingCount?.let { " ($it)" }.orEmpty()
        // A rating of 7.46 with 1200 votes renders as ★ 7.5 (1200) after the label, and without a
        // count the parentheses are left out. format uses the default locale, which picks the
        // decimal mark.
        Text("${stringResource(R.string.calificacion)}: ★ %.1f$votos".format(r))
    }
    d.tagline?.let { Text(it, fontStyle = FontStyle.Italic) }
    if (d.generos.isNotEmpty()) Text(d.generos.joinToString(", "), style = MaterialTheme.typography.bodySmall)
    Text(stringResource(R.string.sinopsis), style = MaterialTheme.typography.titleMedium)
    Text(d.sinopsis ?: stringResource(R.string.sin_sinopsis))
}

@Composable
private fun DondeVer(p: ProveedoresResultado, titulo: String) {
    Text("Dónde ver", style = MaterialTheme.typography.titleMedium)
    // Main-country sections show whenever they have any provider. The no-platforms text appears
    // only when there are neither those nor alternatives. Alternatives are listed after either
    // case.
    if (p.primario.hayAlguno) {
        Secciones(p.primario, titulo)
    } else if (p.alternativas.isEmpty()) {
        Text(stringResource(R.string.sin_plataformas))
    }
    p.alternativas.forEach { alt ->
        Text("${alt.bandera} ${alt.nombre}", style = MaterialTheme.typography.titleSmall)
        Secciones(alt.proveedores, titulo)
    }
    // The main country's watch page is preferred, otherwise the first alternative that has one. At
    // most one link button ever shows.
    val enlace = p.primario.tmdbWatchLink ?: p.alternativas.firstNotNullOfOrNull { it.proveedores.tmdbWatchLink }
    if (enlace != null) {
        val uriHandler = LocalUriHandler.current
        TextButton(onClick = { uriHandler.openUri(enlace) }) { Text(stringResource(R.string.ver_en_justwatch)) }
    }
    Text(stringResource(R.string.attribution), style = MaterialTheme.typography.bodySmall)
}

@Composable
private fun Secciones(p: ProveedoresPorTipo, titulo: String) {
    val context = LocalContext.current
    // Sections come in a fixed order: subscription, rent, buy, free, then with ads. Empty lists
    // are filtered out, so only kinds with offers get a heading.
    val secciones = listOf(
        R.string.section_stream to p.suscripcion,
        R.string.section_rent to p.alquiler,
        R.string.section_buy to p.compra,
        R.string.section_free to p.gratuito,
        R.string.section_ads to p.conAnuncios,
    )
    secciones.filter { it.second.isNotEmpty() }.forEach { (nombre, proveedores) ->
        Text(stringResource(nombre), style = MaterialTheme.typography.labelLarge)
        proveedores.forEach { prov ->
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Box(Modifier.size(40.dp)) {
                    prov.logoUrl?.let { AsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxSize()) }
                }
                Text(prov.nombre, Modifier.weight(1f))
                // ProviderLinks.abrir receives the provider's id and name plus the title, along
                // with the Context captured from LocalContext above.
                OutlinedButton(onClick = { ProviderLinks.abrir(context, prov.id, prov.nombre, titulo) }) { Text("Ir") }
            }
        }
    }
}

@Composable
private fun OtrasOpcionesLista(verificaciones: Map<String, EstadoVerificacion>, titulo: String) {
    val uriHandler = LocalUriHandler.current
    Text("Otras opciones", style = MaterialTheme.typography.titleMedium)
    // Every entry of OtrasOpciones.lista gets a row, and tapping it opens that entry's search URL
    // for the title through the URI handler.
    OtrasOpciones.lista.forEach { o ->
        Row(
            Modifier.fillMaxWidth().clickable { uriHandler.openUri(o.urlBusqueda(titulo)) }.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Box(Modifier.size(40.dp).background(o.colorFondo, CircleShape), contentAlignment = Alignment.Center) {
                Text(o.iniciales, color = Color.White, style = MaterialTheme.typography.labelLarge)
            }
            Column(Modifier.weight(1f)) {
                Text(o.nombre, style = MaterialTheme.typography.bodyLarge)
                Text(o.etiqueta, style = MaterialTheme.typography.bodySmall)
            }
            // App entries get no status text. A web entry with no result yet in verificaciones
            // reads null there and shows the loading text.
            if (!o.esApp) {
                Text(
                    when (verificaciones[o.id]) {
                        EstadoVerificacion.Disponible -> "Disponible"
                        EstadoVerificacion.NoListado -> "No listado"
                        EstadoVerificacion.NoVerificado -> "Sin verificar"
                        else -> stringResource(R.string.cargando)
                    },
                    style = MaterialTheme.typography.labelMedium
                )
            }
        }
    }
}

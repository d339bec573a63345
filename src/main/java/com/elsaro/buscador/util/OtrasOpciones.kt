/*
 * Holds a fixed list of extra places to search for a title, each of which builds its own search
 * URL from the title. verificarDisponibilidad fetches that URL with a private short-timeout client
 * on Dispatchers.IO and maps the response to an EstadoVerificacion. Any Exception becomes
 * NoVerificado, so callers get a state for every entry.
 */
package com.elsaro.buscador.util

import androidx.compose.ui.graphics.Color
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Otros lugares donde buscar un título además de los proveedores de TMDB. Las webs se verifican en
 * background: se descarga su página de búsqueda y se mira si nombra el título.
 */
object OtrasOpciones {

    /**
     * URLEncoder applies form encoding, so spaces become plus signs; for example, "Noche de paz"
     * becomes Noche+de+paz in the query.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    val lista: List<OtraOpcion> = listOf(
        OtraOpcion(
            id = "youtube", nombre = "YouTube", etiqueta = "Tráilers, alquiler y películas gratis",
            iniciales = "YT", colorFondo = Color(0xFFCC0000), esApp = true,
        ) { "https://www.youtube.com/results?search_query=${enc(it)}" },
        OtraOpcion(
            id = "archive", nombre = "Internet Archive", etiqueta = "Películas de dominio público",
            iniciales = "IA", colorFondo = Color(0xFF333333), esApp = false,
        ) { "https://archive.org/search?query=${enc(it)}" },
        OtraOpcion(
            id = "imdb", nombre = "IMDb", etiqueta = "Ficha, reparto y dónde verla",
            iniciales = "IM", colorFondo = Color(0xFF8A6D00), esApp = false,
        ) { "https://www.imdb.com/find/?q=${enc(it)}" },
    )

    /**
     * This client is separate from the injected TMDB client, so these requests carry no TMDB
     * credentials. Each check waits at most 8 seconds to connect and 8 seconds for each read.
     */
    private val cliente = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.SECONDS)
        .readTimeout(8, TimeUnit.SECONDS)
        .build()

    /**
     * Disponible when the search page names the title (ignoring case), NoListado when it answers
     * without it, NoVerificado when it can't be reached or answers with an error.
     */
    suspend fun verificarDisponibilidad(opcion: OtraOpcion, titulo: String): EstadoVerificacion =
        withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(opcion.urlBusqueda(titulo)).build()
                cliente.newCall(request).execute().use { resp ->
                    when {
                        !resp.isSuccessful -> EstadoVerificacion.NoVerificado
                        // The whole body is read into memory and matched as plain text. The title
                        // appearing anywhere on the page counts as Disponible, and a missing body
                        // counts as NoListado.
                        resp.body?.string().orEmpty().contains(titulo, ignoreCase = true) ->
                            EstadoVerificacion.Disponible
                        else -> EstadoVerificacion.NoListado
                    }
                }
            } catch (e: Exception) {
                EstadoVerificacion.NoVerificado
            }
        }
}

package com.elsaro.buscador.util

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import java.net.URLEncoder

/**
 * Genera la acción "Ir" para cada proveedor de streaming. Intenta ABRIR la app
 * oficial mediante deep link; si no está instalada o falla al lanzarse, abre el
 * sitio web del proveedor buscando el título. Si el proveedor no es conocido,
 * usa una búsqueda de Google.
 */
object ProviderLinks {

    private data class Info(val pkg: String?, val url: (String) -> String)

    /**
     * Form encoding turns spaces into '+', so "La casa" becomes "La+casa", which is valid in a
     * query string.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /**
     * Several ids share one package and URL, so they all reach the same app.
     */
    private val map: Map<Int, Info> = mapOf(
        8 to Info("com.netflix.mediaclient") { "https://www.netflix.com/search?q=${enc(it)}" },
        9 to Info("com.amazon.avod.thirdpartyclient") { "https://www.primevideo.com/search/?phrase=${enc(it)}" },
        10 to Info("com.amazon.avod.thirdpartyclient") { "https://www.primevideo.com/search/?phrase=${enc(it)}" },
        119 to Info("com.amazon.avod.thirdpartyclient") { "https://www.primevideo.com/search/?phrase=${enc(it)}" },
        337 to Info("com.disney.disneyplus") { "https://www.disneyplus.com/search?q=${enc(it)}" },
        1899 to Info("com.wbd.stream") { "https://play.max.com/search?q=${enc(it)}" },
        384 to Info("com.wbd.stream") { "https://play.max.com/search?q=${enc(it)}" },
        350 to Info("com.apple.atve.androidtv.appletv") { "https://tv.apple.com/search?term=${enc(it)}" },
        2 to Info("com.apple.atve.androidtv.appletv") { "https://tv.apple.com/search?term=${enc(it)}" },
        531 to Info("com.cbs.app") { "https://www.paramountplus.com/shows/?searchTerm=${enc(it)}" },
        283 to Info("com.crunchyroll.crunchyroid") { "https://www.crunchyroll.com/search?q=${enc(it)}" },
        3 to Info("com.google.android.videos") { "https://play.google.com/store/search?q=${enc(it)}&c=movies" },
        11 to Info("com.mubi") { "https://mubi.com/search?query=${enc(it)}" },
        190 to Info("com.vix.vod") { "https://vix.com/es-es/search?search=${enc(it)}" },
        1968 to Info("com.vix.vod") { "https://vix.com/es-es/search?search=${enc(it)}" },
        546 to Info("com.fox.now") { "https://www.starplus.com/buscar?q=${enc(it)}" },
        1770 to Info("com.fox.now") { "https://www.starplus.com/buscar?q=${enc(it)}" },
        619 to Info("com.pluto.android") { "https://pluto.tv/es/search?q=${enc(it)}" },
    )

    fun abrir(context: Context, providerId: Int, providerName: String, titulo: String) {
        val info = map[providerId]
        // Unknown provider ids fall back to a Google search that combines provider name and title.
        val web = info?.url?.invoke(titulo)
            ?: "https://www.google.com/search?q=${enc("$providerName $titulo ver online Ecuador")}"
        val uri = web.toUri()

        // 1) Intentar abrir la app oficial mediante deep link.
        val pkg = info?.pkg
        if (pkg != null) {
            // The web search URL doubles as the deep link, so the app opens only if it claims
            // links for that host.
            val appIntent = Intent(Intent.ACTION_VIEW, uri)
                .setPackage(pkg)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Null when the package is not installed or has no activity that accepts this https
            // URL; either way the browser fallback below runs.
            if (appIntent.resolveActivity(context.packageManager) != null) {
                try {
                    context.startActivity(appIntent)
                    // Returning here keeps the browser from also opening.
                    return
                } catch (_: Throwable) { /* sigue al respaldo */ }
            }
        }

        // 2) Respaldo: abrir la URL en el navegador.
        val webIntent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If nothing handles the URL, the failure is swallowed and the caller gets no error.
        try {
            context.startActivity(webIntent)
        } catch (_: Throwable) {
            // No se pudo abrir la URL: no se puede hacer más.
        }
    }
}

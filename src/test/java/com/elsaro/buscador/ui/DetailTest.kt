/*
 * Drives the detail screen under Robolectric, opening titles through the search with the shared
 * helpers abrirDetalle and volver. Outgoing intents are read from the shadow of the activity. An
 * installed app is simulated by registering its component in the shadow package manager. Because
 * TmdbStandIn runs first, one test can stop and restart the server in the middle of a flow.
 */
package com.elsaro.buscador.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.elsaro.buscador.MainActivity
import com.elsaro.buscador.TmdbStandIn
import com.elsaro.buscador.abrirDetalle
import com.elsaro.buscador.esperarTexto
import com.elsaro.buscador.util.ProviderLinks
import com.elsaro.buscador.volver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    @get:Rule(order = 0) val tmdb = TmdbStandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * onNodeWithText fails unless exactly one node holds the text, so each phrase checked must be
     * unique on screen. performScrollTo then scrolls the detail until that node is shown.
     */
    private fun mostrado(texto: String) = compose.onNodeWithText(texto, substring = true).performScrollTo()

    /**
     * Returns and removes the oldest started intent not yet read, so two calls in one test see two
     * separate launches.
     */
    private fun iniciada(): Intent = shadowOf(compose.activity).nextStartedActivity

    /** A movie and a series with what the detail shows of each; back returns to the search. */
    @Test
    fun movieAndSeriesDetail() {
        compose.abrirDetalle("paz", "Noche de paz")
        mostrado("Película · 2023 · 2h 15m")
        mostrado("Familia")
        mostrado("Sin sinopsis disponible")
        compose.volver()

        compose.abrirDetalle("quito", "Noches de Quito")
        mostrado("Quito Nights")
        mostrado("Serie · 2020 · 3 temp. · 30 ep.")
        mostrado("Calificación: ★ 7.4 (220)")
        mostrado("La ciudad nunca calla.")
        mostrado("Una detective recorre")
    }

    @Test
    fun failedDetailShowsTheErrorAndRetryLoadsIt() {
        compose.abrirDetalle("quito", "Noches de Quito")
        compose.volver()
        // Stopping the server makes the next detail load fail. levantar restarts it on the same
        // port, so Reintentar succeeds with the URL the app already uses.
        tmdb.caer()
        compose.onNodeWithText("Noches de Quito").performClick()
        compose.esperarTexto("Reintentar")
        tmdb.levantar()
        compose.onNodeWithText("Reintentar").performClick()
        compose.esperarTexto("3 temp. · 30 ep.", substring = true)
    }

    /** Ecuador's sections, other countries when Ecuador has none, or none anywhere. */
    @Test
    fun whereToWatch() {
        compose.abrirDetalle("cazador", "La noche del cazador")
        listOf("Streaming", "Alquiler", "Compra", "Gratis", "Con anuncios", "Netflix", "ViX", "Ver en JustWatch")
            .forEach { mostrado(it) }
        // Ecuador has providers for this title, so no other country's section may appear.
        assertEquals(0, compose.onAllNodesWithText("México", substring = true).fetchSemanticsNodes().size)
        compose.volver()

        compose.abrirDetalle("paz", "Noche de paz")
        mostrado("\uD83C\uDDF2\uD83C\uDDFD México")
        mostrado("\uD83C\uDDEA\uD83C\uDDF8 España")
        mostrado("Max")
        compose.volver()

        compose.abrirDetalle("verano", "La última noche de verano")
        mostrado("No está disponible en ninguna plataforma")
    }

    /** A provider's button opens its app when installed, else its site's search. */
    @Test
    fun providerButtonOpensItsAppOrItsSite() {
        compose.abrirDetalle("cazador", "La noche del cazador")
        // The first Ir belongs to the first provider listed, Netflix. The node is kept so it can
        // be clicked again after the app is registered.
        val ir = compose.onAllNodesWithText("Ir").onFirst()
        ir.performScrollTo().performClick()
        val web = iniciada()
        // With no app installed, the intent names no package and opens Netflix's own search page,
        // with the title form-encoded.
        assertNull(web.`package`)
        assertEquals("https://www.netflix.com/search?q=La+noche+del+cazador", web.dataString)

        val netflix = ComponentName("com.netflix.mediaclient", "com.netflix.Main")
        // Registering an activity that accepts https VIEW intents makes Netflix's app resolvable,
        // so the same button now targets that package.
        shadowOf(compose.activity.packageManager).apply {
            addActivityIfNotPresent(netflix)
            addIntentFilterForActivity(netflix, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        ir.performClick()
        val app = iniciada()
        assertEquals("com.netflix.mediaclient", app.`package`)
        assertEquals(web.dataString, app.dataString)
    }

    @Test
    fun unknownProviderFallsBackToAWebSearch() {
        // This is called directly, with no screen involved. The id is unknown to ProviderLinks, so
        // the fallback is a Google search of provider name, title and the country words.
        ProviderLinks.abrir(compose.activity, 424242, "Cine Andino", "Noche de paz")
        assertEquals(
            "https://www.google.com/search?q=Cine+Andino+Noche+de+paz+ver+online+Ecuador",
            iniciada().dataString
        )
    }

    /** Every other option is listed, the websites checked in the background, a tap opens its search. */
    @Test
    fun otherOptionsAreListedCheckedAndOpened() {
        compose.abrirDetalle("cazador", "La noche del cazador")
        mostrado("YouTube")
        mostrado("Internet Archive")
        // These machines reach no website, so each check ends unverified.
        compose.waitUntil(10_000) {
            compose.onAllNodesWithText("Sin verificar").fetchSemanticsNodes().size == 2
        }
        mostrado("IMDb").performClick()
        // Tapping an option starts a VIEW of its site's search, here IMDb's find page with the
        // title form-encoded.
        assertEquals("https://www.imdb.com/find/?q=La+noche+del+cazador", iniciada().dataString)
    }
}

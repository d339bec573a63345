/*
 * Opens two titles through the search and then checks the history tab's order, reopening and
 * clearing. The shared helpers abrirDetalle, volver and esperarTexto handle the navigation and the
 * waiting.
 */
package com.elsaro.buscador.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.elsaro.buscador.MainActivity
import com.elsaro.buscador.TmdbStandIn
import com.elsaro.buscador.abrirDetalle
import com.elsaro.buscador.esperarTexto
import com.elsaro.buscador.volver
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    @get:Rule(order = 0) val tmdb = TmdbStandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Waits up to 10 seconds until each title appears exactly once and their top edges grow in
     * argument order, so the first argument is the topmost row. It polls because the list can
     * still change after navigating back.
     */
    private fun ordenEnHistorial(vararg titulos: String) {
        compose.waitUntil(10_000) {
            val arriba = titulos.map { t -> compose.onAllNodesWithText(t).fetchSemanticsNodes().map { it.boundsInRoot.top } }
            arriba.all { it.size == 1 } && arriba.map { it[0] }.let { it == it.sorted() }
        }
    }

    /** Titles opened are listed newest first, once each, reopen from there, and can be cleared. */
    @Test
    fun historyListsOpenedTitlesNewestFirstAndClears() {
        compose.abrirDetalle("noche", "La noche del cazador")
        compose.volver()
        compose.abrirDetalle("noche", "Noches de Quito")
        compose.volver()
        compose.onNodeWithText("Historial").performClick()
        ordenEnHistorial("Noches de Quito", "La noche del cazador")

        // Reopening an older title moves it back to the top rather than adding a second row.
        compose.onNodeWithText("La noche del cazador").performClick()
        compose.esperarTexto("Sinopsis")
        compose.volver()
        ordenEnHistorial("La noche del cazador", "Noches de Quito")

        compose.onNodeWithText("Limpiar historial").performClick()
        compose.esperarTexto("Aún no has consultado ningún título")
    }
}

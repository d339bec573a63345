/*
 * Runs the search screen end to end against TmdbStandIn, which rule order starts before the
 * activity. The tests cover ranking with people left out, the no-results and idle states,
 * reopening the last title from the idle screen, and retry after a failed search.
 */
package com.elsaro.buscador

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @get:Rule(order = 0) val tmdb = TmdbStandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    private val idle = "Escribe el nombre de una película o serie"

    /** Movies and series that match, best rated first, no person; one letter is idle again. */
    @Test
    fun searchListsMoviesAndSeriesBestRatedFirst() {
        compose.buscar("noche", "Noche de paz")
        val titulos = listOf("La noche del cazador", "Noches de Quito", "La última noche de verano", "Noche de paz")
        // Comparing each title's top edge with the sorted edges checks on-screen order without
        // depending on row heights.
        val arriba = titulos.map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(arriba.sorted(), arriba)
        assertEquals(0, compose.onAllNodesWithText("Andrés Nochebuena").fetchSemanticsNodes().size)

        compose.buscar("zzz", "Sin resultados")
        // The test expects a one-letter query to bring back the idle hint.
        compose.buscar("n", idle)
    }

    /** The idle search screen offers the last title opened, and a tap opens it again. */
    @Test
    fun lastConsultedShowsWhileIdleAndOpensIt() {
        compose.abrirDetalle("quito", "Noches de Quito")
        compose.volver()
        // Clearing the query returns to the idle screen, where the last title opened is offered as
        // a card.
        compose.onNodeWithContentDescription("Limpiar").performClick()
        compose.esperarTexto(idle)
        compose.esperarTexto("Noches de Quito")
        compose.onNodeWithText("Noches de Quito").performClick()
        compose.esperarTexto("3 temp. · 30 ep.", substring = true)
    }

    @Test
    fun failedSearchShowsTheErrorAndRetryRunsItAgain() {
        // With TmdbStandIn down, the search shows a connection error and the retry button.
        // Bringing it back up lets the retry reach it.
        tmdb.caer()
        compose.buscar("quito", "Reintentar")
        compose.esperarTexto("Failed to connect", substring = true)
        tmdb.levantar()
        compose.onNodeWithText("Reintentar").performClick()
        compose.esperarTexto("Noches de Quito")
    }
}

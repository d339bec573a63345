/*
 * Test helpers that drive the Compose UI under Robolectric: type a query and wait for a title,
 * open a detail, and go back. Every wait goes through esperarTexto.
 */
package com.elsaro.buscador

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper

/**
 * Waits until [texto] shows. Robolectric keeps the main looper's clock paused, so it is advanced
 * here: the search's debounce and the results of HTTP and Room are posted to that looper.
 */
fun ComposeTestRule.esperarTexto(texto: String, substring: Boolean = false) {
    waitUntil(10_000) {
        // Each poll moves the looper clock 50 ms ahead, so a debounce of a few hundred
        // milliseconds passes within a few polls. waitUntil throws when 10 seconds pass without a
        // match.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        onAllNodesWithText(texto, substring).fetchSemanticsNodes().isNotEmpty()
    }
}

/** Types [query] in the search field and waits for a result titled [titulo]. */
fun ComposeTestRule.buscar(query: String, titulo: String) {
    onNode(hasSetTextAction()).performTextReplacement(query)
    esperarTexto(titulo)
}

/** Searches [query], opens the result [titulo] and waits for its detail. */
fun ComposeTestRule.abrirDetalle(query: String, titulo: String) {
    buscar(query, titulo)
    onNodeWithText(titulo).performClick()
    // Waiting for the synopsis heading confirms the detail content has replaced the spinner.
    esperarTexto("Sinopsis")
}

fun ComposeTestRule.volver() {
    // Atrás is the content description of the back icon in the detail top bar.
    onNodeWithContentDescription("Atrás").performClick()
    waitForIdle()
}

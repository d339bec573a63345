/*
 * Launches MainActivity under Robolectric against the local TMDB server, then checks that
 * BuscadorApp is the application and that the history tab shows its empty-list text. TmdbStandIn
 * has rule order 0, so the TMDB URL property is set before the compose rule (order 1) starts the
 * activity.
 */
package com.elsaro.buscador

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app starts on the search screen, with the bottom bar's two tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule(order = 0) val tmdb = TmdbStandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnSearchAndSwitchesToHistory() {
        assertTrue(compose.activity.application is BuscadorApp)
        compose.onNodeWithText("Buscar películas y series").assertIsDisplayed()
        compose.onNodeWithText("Buscar").assertIsDisplayed()
        compose.onNodeWithText("Historial").performClick()
        compose.onNodeWithText("Aún no has consultado ningún título").assertIsDisplayed()
    }
}

/*
 * Starts MainActivity under Robolectric once the TmdbStandIn rule is running, which the rule order
 * guarantees. It then waits for the UI to settle and prints every text node, one per line.
 */
package com.elsaro.buscador

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command, not a test: starts MainActivity under Robolectric against the TMDB
 * stand-in and prints the texts of the first screen. Surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Arranque {
    @get:Rule(order = 0) val tmdb = TmdbStandIn()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun arrancar() {
        // The unmerged tree is used, so texts that a card merges into its own node still print
        // separately.
        compose.waitForIdle()
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { it.config[SemanticsProperties.Text] }
            .forEach { println(it.text) }
    }
}

/*
 * Checks that the magazine-profile placeholders lay out their buttons differently by window size.
 * It launches the example activity with a window_size extra and measures the node tagged buttons
 * in Compact and in Expanded.
 */
package com.calnovo.app

import androidx.compose.ui.test.onNodeWithTag
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calnovo.app.issue.magazineprofile.presentation.components.MagazineProfileShimmersExampleActivity
import com.calnovo.testing.ScreenTest
import com.calnovo.testing.launch
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MagazineProfileShimmersTest : ScreenTest() {

    private fun buttonsHeight(windowSize: String): Int = launch<MagazineProfileShimmersExampleActivity>("window_size" to windowSize).use {
        // A non-zero info height shows the screen actually rendered before the buttons are
        // measured.
        assertTrue(rule.onNodeWithTag("info").fetchSemanticsNode().size.height > 0)
        rule.onNodeWithTag("buttons").fetchSemanticsNode().size.height
    }

    @Test
    fun compactStacksTheButtonPlaceholdersAndExpandedSetsThemSideBySide() {
        val compact = buttonsHeight("Compact")
        val expanded = buttonsHeight("Expanded")
        // Stacked buttons must make Compact more than 1.5 times as tall: for example 120 against
        // 70 passes, since 70 * 3 / 2 = 105.
        assertTrue("compact $compact, expanded $expanded", compact > expanded * 3 / 2)
    }
}

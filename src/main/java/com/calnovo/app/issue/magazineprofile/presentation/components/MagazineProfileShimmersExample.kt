package com.calnovo.app.issue.magazineprofile.presentation.components

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.calnovo.app.base.presentation.util.WindowSize

/**
 * An example, not a screen of the app: both magazine profile loading shimmers, for the window size
 * named in the "window_size" extra (Compact when none is given).
 */
class MagazineProfileShimmersExampleActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val windowSize = WindowSize.valueOf(intent.getStringExtra("window_size") ?: WindowSize.Compact.name)
        setContent {
            Column {
                Box(modifier = Modifier.testTag("info")) { MagazineProfileInfoShimmer(windowSize) }
                Box(modifier = Modifier.testTag("buttons")) { MagazineProfileButtonsShimmer(windowSize) }
            }
        }
    }
}

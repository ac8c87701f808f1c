package com.calnovo.app.base.presentation.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The width class of a window. */
enum class WindowSize {
    Compact,
    Medium,
    Expanded;

    companion object {
        fun fromWidth(width: Dp): WindowSize = when {
            width < 600.dp -> Compact
            width < 840.dp -> Medium
            else -> Expanded
        }
    }
}

/** The width class of the current window. */
@Composable
fun rememberWindowSize(): WindowSize = WindowSize.fromWidth(LocalConfiguration.current.screenWidthDp.dp)

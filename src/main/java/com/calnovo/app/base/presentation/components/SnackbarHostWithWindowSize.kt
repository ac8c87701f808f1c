package com.calnovo.app.base.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calnovo.app.base.presentation.util.WindowSize

/** The screen's snackbars: as wide as the screen when it is compact, else at most 480dp. */
@Composable
fun SnackbarHostWithWindowSize(
    snackbarHostState: SnackbarHostState,
    windowSize: WindowSize,
) {
    SnackbarHost(
        hostState = snackbarHostState,
        modifier = if (windowSize == WindowSize.Compact) Modifier.fillMaxWidth() else Modifier.widthIn(max = 480.dp),
    )
}

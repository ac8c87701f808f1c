/*
 * Two buttons of the same size, one filled and one outlined, each holding one line of text.
 */
package com.calnovo.app.base.presentation.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MediumButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // At least 220dp wide and exactly 48dp tall; a size set in modifier comes before these, so it
    // bounds them.
    Button(onClick = onClick, modifier = modifier.widthIn(min = 220.dp).height(48.dp)) {
        Text(text = text)
    }
}

@Composable
fun OutlinedMediumButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Sized the same as MediumButton, so the two line up when shown together.
    OutlinedButton(onClick = onClick, modifier = modifier.widthIn(min = 220.dp).height(48.dp)) {
        Text(text = text)
    }
}

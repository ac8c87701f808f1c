/*
 * Draws a placeholder for text that is still loading: a column of shimmering bars, each as tall as
 * one line of the given text style, with 4dp between bars.
 */
package com.calnovo.app.base.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * A loading placeholder for [lines] lines of text in [style]: one shimmering bar a line, [width]
 * wide, or as wide as it is given when no width is set.
 */
@Composable
fun TextShimmer(
    modifier: Modifier = Modifier,
    width: Dp = Dp.Unspecified,
    lines: Int = 1,
    style: TextStyle,
    backgroundColor: Color,
) {
    // The bar height comes from the style's line height, or from its font size when no line height
    // is set, turned into dp at the current density. Example: a 16.sp font with no line height at
    // font scale 1 gives 16dp bars.
    val lineHeight = with(LocalDensity.current) {
        (if (style.lineHeight.isSpecified) style.lineHeight else style.fontSize).toDp()
    }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The total height is lines times the bar height plus 4dp between bars, so 3 lines of 16dp
        // make 56dp; zero or fewer lines draw nothing.
        repeat(lines) {
            Box(
                modifier = Modifier
                    .then(if (width.isSpecified) Modifier.width(width) else Modifier.fillMaxWidth())
                    .height(lineHeight)
                    .placeholder(
                        visible = true,
                        color = backgroundColor,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
            )
        }
    }
}

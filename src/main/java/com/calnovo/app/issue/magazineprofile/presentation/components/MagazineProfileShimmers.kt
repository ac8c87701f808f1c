/*
 * Draws loading placeholders for a magazine profile screen: one for the block of profile text and
 * one for the action buttons, each laid out according to a WindowSize. MagazineProfileInfoShimmer
 * and MagazineProfileButtonsShimmer branch on the size. The buttons shimmer passes a modifier down
 * to MagazineProfileButtons, which puts it on both of the columns it emits. Whether those columns
 * stack or sit side by side is therefore decided by the container the caller picks.
 */
package com.calnovo.app.issue.magazineprofile.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.calnovo.app.base.presentation.components.TextShimmer
import com.calnovo.app.base.presentation.util.WindowSize
import com.calnovo.styles.CalnovoTheme

/**
 * Chooses between two placeholder stacks: a centred stack for Compact and a left-aligned, wider
 * stack for every other size. Each TextShimmer gets a fixed width and a text style, and its top
 * padding sets the gap above it; for example, the compact gaps are 4, 8, 24 and 24 dp.
 */
@Composable
internal fun MagazineProfileInfoShimmer(windowSize: WindowSize) {
    when (windowSize) {
        WindowSize.Compact -> {
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp, vertical = 8.dp)
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TextShimmer(
                    modifier = Modifier.padding(top = 4.dp),
                    width = 100.dp,
                    style = CalnovoTheme.typography.title(),
                    backgroundColor = CalnovoTheme.colors.shimmerBackground()
                )
                TextShimmer(
                    modifier = Modifier.padding(top = 8.dp),
                    width = 80.dp,
                    style = CalnovoTheme.typography.body1(),
                    backgroundColor = CalnovoTheme.colors.shimmerBackground()
                )
                TextShimmer(
                    modifier = Modifier.padding(top = 24.dp),
                    width = 150.dp,
                    style = CalnovoTheme.typography.caption(),
                    backgroundColor = CalnovoTheme.colors.shimmerBackground()
                )
                TextShimmer(
                    modifier = Modifier.padding(top = 24.dp),
                    lines = 2,
                    style = CalnovoTheme.typography.body1(),
                    backgroundColor = CalnovoTheme.colors.shimmerBackground()
                )
            }
        }
        else -> {
            // Every size other than Compact lands here, so Medium and Expanded share this layout.
            // No horizontal alignment is given, so the bars start at the left edge after the 24dp
            // inset.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
            ) {
                TextShimmer(
                    modifier = Modifier.padding(top = 2.dp),
                    width = 180.dp,
                    style = CalnovoTheme.typography.headline(),
                    backgroundColor = CalnovoTheme.colors.shimmerBackground()
                )
                TextShimmer(
                    modifier = Modifier.padding(top = 8.dp),
                    width = 140.dp,
                    style = CalnovoTheme.typography.subtitle(),
                    backgroundColor = CalnovoTheme.colors.shimmerBackground()
                )
                TextShimmer(
                    modifier = Modifier.padding(top = 16.dp),
                    width = 160.dp,
                    style = CalnovoTheme.typography.subtitle(),
                    backgroundColor = CalnovoTheme.colors.shimmerBackground()
                )
                // This six-line overline block fills more height than the two-line body block in
                // the compact stack.
                TextShimmer(
                    modifier = Modifier.padding(top = 16.dp),
                    lines = 6,
                    style = CalnovoTheme.typography.overline(),
                    backgroundColor = CalnovoTheme.colors.shimmerBackground()
                )
            }
        }
    }
}

/**
 * Places MagazineProfileButtons in a container chosen by size. That composable emits two sibling
 * columns, so a Column parent stacks them and a Row parent puts them side by side.
 */
@Composable
internal fun MagazineProfileButtonsShimmer(windowSize: WindowSize) {
    when (windowSize) {
        WindowSize.Compact -> {
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .fillMaxWidth()
            ) {
                // The top padding is applied to each of the two emitted columns, so each gets its
                // own 8dp gap above it.
                MagazineProfileButtons(modifier = Modifier.padding(top = 8.dp))
            }
        }
        // This is the same as Compact but without the horizontal inset, so the placeholders span
        // the full parent width.
        WindowSize.Medium -> {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                MagazineProfileButtons(modifier = Modifier.padding(top = 8.dp))
            }
        }
        WindowSize.Expanded -> {
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
            ) {
                // weight is only available inside the Row scope. Both emitted columns receive this
                // modifier, so each takes an equal share of the row, with 8dp padding on either
                // side.
                MagazineProfileButtons(modifier = Modifier.weight(1f).padding(horizontal = 8.dp))
            }
        }
    }
}

/**
 * Emits two columns straight into the caller's layout, not one wrapping container, and applies the
 * same modifier to both. The first column is a button bar over two labels; the second is a button
 * bar over one centred label.
 */
@Composable
internal fun MagazineProfileButtons(modifier: Modifier = Modifier) {
    // Every placeholder uses colors.shimmerBackground() as its base, so all of them match in
    // colour.
    Column(
        modifier = modifier
    ) {
        // Rounded shimmering placeholder standing in for a button
        Box(
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp))
                .placeholder(
                    visible = true,
                    color = CalnovoTheme.colors.shimmerBackground(),
                    highlight = PlaceholderHighlight.shimmer()
                )
        )
        // SpaceBetween pushes the 60dp and 120dp bars to opposite ends, 12dp in from the button
        // edges and 4dp below the button.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            TextShimmer(
                modifier = Modifier.width(60.dp),
                style = CalnovoTheme.typography.body1(),
                backgroundColor = CalnovoTheme.colors.shimmerBackground()
            )
            TextShimmer(
                modifier = Modifier.width(120.dp),
                style = CalnovoTheme.typography.body1(),
                backgroundColor = CalnovoTheme.colors.shimmerBackground()
            )
        }
    }

    // Repeats the button bar. Here the alignment centres the single label beneath it.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // clip comes before placeholder in the chain, so the placeholder's drawing is cut to the
        // 5dp rounded shape.
        Box(
            modifier = Modifier
                .height(52.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(5.dp))
                .placeholder(
                    visible = true,
                    color = CalnovoTheme.colors.shimmerBackground(),
                    highlight = PlaceholderHighlight.shimmer()
                )
        )

        // Both paddings come before width, so 40dp is the inner width of the bar. The whole
        // element is 64dp wide (40 + 12 + 12), and the column centres it.
        TextShimmer(
            modifier = Modifier
                .padding(top = 4.dp)
                .padding(horizontal = 12.dp)
                .width(40.dp),
            style = CalnovoTheme.typography.body1(),
            backgroundColor = CalnovoTheme.colors.shimmerBackground()
        )
    }
}

/*
 * Top app bars with a title and one leading icon button, either a close cross or a back arrow.
 * Both share a private builder that resolves the title and the icon's description from resources.
 */
package com.calnovo.app.base.presentation.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.res.Drawables
import resources.StringResources

@Composable
fun ToolbarWithClose(
    @StringRes title: Int,
    onClose: () -> Unit,
) {
    Toolbar(title, Drawables.ic_close, StringResources.close, onClose)
}

@Composable
fun ToolbarWithBack(
    @StringRes title: Int,
    onBack: () -> Unit,
) {
    Toolbar(title, Drawables.ic_arrow_back, StringResources.back, onBack)
}

@Composable
private fun Toolbar(
    @StringRes title: Int,
    @DrawableRes icon: Int,
    @StringRes iconDescription: Int,
    onClick: () -> Unit,
) {
    // The background is white whatever the theme's colours.
    TopAppBar(
        title = { Text(stringResource(title)) },
        navigationIcon = {
            IconButton(onClick = onClick) {
                // The description is read out for the icon, which has no text of its own.
                Icon(painterResource(icon), contentDescription = stringResource(iconDescription))
            }
        },
        backgroundColor = Color.White,
    )
}

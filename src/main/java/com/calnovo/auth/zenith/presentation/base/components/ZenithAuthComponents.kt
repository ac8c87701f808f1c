/*
 * Shared pieces of the auth screens: a medium button that starts sign-in, and two rows that pair a
 * plain label with a link-coloured action. Both rows go through the private LabelWithLink, so a
 * change to its spacing or styling reaches the login and register links alike. Callers pass only
 * the click handler and never the texts.
 */
package com.calnovo.auth.zenith.presentation.base.components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calnovo.app.base.presentation.components.MediumButton
import com.calnovo.styles.AppTheme
import resources.StringResources

@Composable
fun ZenithLoginButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MediumButton(text = stringResource(StringResources.sign_in_button), onClick = onClick, modifier = modifier)
}

/** "Already have an account? Log in", the link to the login screen. */
@Composable
fun ZenithLoginLabel(onClick: () -> Unit) {
    // Its link reuses the sign_in_button string, the same text as ZenithLoginButton, so editing
    // that string changes both.
    LabelWithLink(StringResources.have_account_label, StringResources.sign_in_button, onClick)
}

/** "No account yet? Sign up", the link to the register screen. */
@Composable
fun ZenithRegisterLabel(onClick: () -> Unit) {
    LabelWithLink(StringResources.no_account_label, StringResources.sign_up_link, onClick)
}

@Composable
private fun LabelWithLink(@StringRes label: Int, @StringRes link: Int, onClick: () -> Unit) {
    Row(modifier = Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Only the second Text is clickable; the label before it and the row's 4 dp gap take no
        // clicks.
        Text(text = stringResource(label), style = AppTheme.typography.body())
        Text(
            text = stringResource(link),
            style = AppTheme.typography.body(),
            color = AppTheme.colors.link,
            modifier = Modifier.clickable(onClick = onClick),
        )
    }
}

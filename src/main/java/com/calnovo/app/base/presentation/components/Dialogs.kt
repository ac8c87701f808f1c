package com.calnovo.app.base.presentation.components

import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import resources.StringResources

/** Tells the user that the account is signed in on its [maxDevices] devices already. */
@Composable
fun DeviceLimitMaxDevicesDialog(
    maxDevices: Int,
    onDismiss: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(StringResources.device_limit_message, maxDevices)) },
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(StringResources.ok)) }
        },
    )
}

/** A spinner over the whole screen, which the user cannot dismiss. */
@Composable
fun LoadingDialog() {
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        CircularProgressIndicator()
    }
}

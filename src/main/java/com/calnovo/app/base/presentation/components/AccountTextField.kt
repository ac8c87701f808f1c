/*
 * Draws the one-line text fields of the account forms with an optional message line under each,
 * and reports when a field loses focus. AccountTextField keeps the field's last focus state across
 * recompositions and calls onFocusLost only on a change from focused to unfocused, so a form can
 * check a field once the user leaves it. FieldError sets both the field's error outline and the
 * text and colour of the line below it. PasswordAccountTextField passes everything through and
 * adds only the masking transformation.
 */
package com.calnovo.app.base.presentation.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.calnovo.styles.AppTheme

/**
 * The message under a field: an error when [isErrorState] is set, else a hint.
 */
data class FieldError(
    val isErrorState: Boolean,
    @StringRes val errorStringRes: Int,
)

/**
 * A one-line field of the account forms, with [error] shown under it; [onFocusLost] is called
 * each time the field loses the focus it had.
 */
@Composable
fun AccountTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    error: FieldError? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onFocusLost: () -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // The last focus state seen, kept across recompositions. It starts false, so the first
    // unfocused report when the field appears does not count as a loss.
    var isFocused by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // The old value is compared before the next line overwrites it; swapping the
                    // two lines would hide every loss. Example: true then false calls onFocusLost
                    // once, while false then false calls nothing.
                    if (isFocused && !it.isFocused) onFocusLost()
                    isFocused = it.isFocused
                },
            enabled = enabled,
            label = label,
            isError = error?.isErrorState == true,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
        )
        // With no error the message line is left out entirely, so the field gets shorter by the
        // message height when the error goes to null rather than to a hint.
        if (error != null) {
            Text(
                text = stringResource(error.errorStringRes),
                style = AppTheme.typography.caption(),
                color = if (error.isErrorState) MaterialTheme.colors.error else AppTheme.content.primary,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
            )
        }
    }
}

/** An [AccountTextField] that hides what is typed. */
@Composable
fun PasswordAccountTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: @Composable (() -> Unit)? = null,
    error: FieldError? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onFocusLost: () -> Unit = {},
) {
    // It has no enabled parameter, so a password field is always enabled.
    AccountTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        error = error,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        onFocusLost = onFocusLost,
        visualTransformation = PasswordVisualTransformation(),
    )
}

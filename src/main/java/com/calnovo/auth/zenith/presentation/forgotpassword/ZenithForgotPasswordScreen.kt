/*
 * Shows a password-reset form that collects an email address and hands it to
 * ZenithForgotPasswordViewModel for submission. The composable reads email, emailError, isLoading
 * and snackbarState from the view model and passes edits, focus loss and submit requests back to
 * it, so the form state lives in the view model and the layout redraws from it. The Scaffold holds
 * a back toolbar and a snackbar host sized for the window. A scrolling body holds the description,
 * field and button, and a loading dialog is drawn while isLoading is true.
 */
package com.calnovo.auth.zenith.presentation.forgotpassword

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.calnovo.app.base.presentation.components.AccountTextField
import com.calnovo.app.base.presentation.components.LoadingDialog
import com.calnovo.app.base.presentation.components.MediumButton
import com.calnovo.app.base.presentation.components.SnackbarHostWithWindowSize
import com.calnovo.app.base.presentation.components.ToolbarWithBack
import com.calnovo.app.base.presentation.util.WindowSize
import com.calnovo.styles.AppTheme

import resources.StringResources

@Composable
fun ZenithForgotPasswordScreen(
    windowSize: WindowSize,
    onClose: () -> Unit
) {
    // viewModel() scopes the instance to the current ViewModelStoreOwner, so the typed email and
    // its error outlive recomposition and configuration changes.
    val vm: ZenithForgotPasswordViewModel = viewModel()
    // Captured once because both the keyboard Done action and the button clear focus before
    // calling submit.
    val focusManager = LocalFocusManager.current

    Scaffold(
        topBar = {
            ToolbarWithBack(
                title = StringResources.forgot_password_title,
                onBack = onClose
            )
        },
        snackbarHost = {
            SnackbarHostWithWindowSize(vm.snackbarState, windowSize)
        }
    ) {
        // Scrolling lets the form stay reachable when the window is shorter than its content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopCenter
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 40.dp, vertical = 32.dp)
                    .then(
                        // Wider windows keep the form narrow instead of stretching it
                        when (windowSize) {
                            WindowSize.Compact -> Modifier.fillMaxWidth()
                            // On Medium windows this top padding adds to the outer 32dp vertical
                            // padding, so the form starts 72dp from the top. Compact windows
                            // instead fill the width left after 40dp on each side.
                            WindowSize.Medium -> Modifier
                                .sizeIn(maxWidth = 356.dp)
                                .padding(top = 40.dp)
                            WindowSize.Expanded -> Modifier.sizeIn(maxWidth = 356.dp)
                        }
                    ),
                verticalArrangement = Arrangement.spacedBy(56.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(StringResources.forgot_password_description),
                    style = AppTheme.typography.body()
                )
                // The email keyboard type and disabled autocorrect stop the keyboard from
                // suggesting changes to the address. ImeAction.Done is what triggers onDone below.
                val keyboardOptions = KeyboardOptions(
                    autoCorrect = false,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Done
                )
                // Done repeats the button's click path, clearing focus and then submitting, so
                // both ways of sending behave alike.
                val keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                        vm.submit()
                    }
                )
                // Each keystroke goes to updateEmail and the shown error comes from vm.emailError.
                // Leaving the field reports it as touched through updateEmailTouched(true).
                AccountTextField(
                    value = vm.email,
                    onValueChange = vm::updateEmail,
                    modifier = Modifier.fillMaxWidth(),
                    label = {
                        Text(stringResource(StringResources.authentication_email_hint))
                    },
                    error = vm.emailError,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    onFocusLost = {
                        vm.updateEmailTouched(true)
                    }
                )
                MediumButton(
                    text = stringResource(StringResources.submit_button),
                    onClick = {
                        focusManager.clearFocus()
                        vm.submit()
                    },
                    modifier = Modifier.padding(top = 14.dp)
                )
            }
        }
    }
    // Shown only while vm.isLoading is true, and removed on the next recomposition after it turns
    // false.
    if (vm.isLoading) {
        LoadingDialog()
    }
}

/*
 * Draws the login form and forwards every user action to ZenithLoginViewModel, which owns the
 * field values, errors, loading and device-limit state. The screen keeps no state of its own
 * beyond focus and scroll. It reads the model's observable properties on each recomposition and
 * calls back into it on typing, focus loss, keyboard actions and clicks. A stream of login-success
 * events is collected for as long as the screen is composed and turned into onLoginSuccess, and
 * the loading and device-limit dialogs are drawn over the scaffold while the model's flags ask for
 * them.
 */
package com.calnovo.auth.zenith.presentation.loginform

import androidx.compose.foundation.clickable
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
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calnovo.app.base.presentation.components.AccountTextField
import com.calnovo.app.base.presentation.components.DeviceLimitMaxDevicesDialog
import com.calnovo.app.base.presentation.components.LoadingDialog
import com.calnovo.app.base.presentation.components.PasswordAccountTextField
import com.calnovo.app.base.presentation.components.SnackbarHostWithWindowSize
import com.calnovo.app.base.presentation.components.ToolbarWithClose
import com.calnovo.app.base.presentation.util.WindowSize
import com.calnovo.auth.zenith.presentation.base.components.ZenithLoginButton
import com.calnovo.auth.zenith.presentation.base.components.ZenithRegisterLabel
import com.calnovo.styles.AppTheme
import resources.StringResources

@Composable
fun ZenithLoginScreen(
    windowSize: WindowSize,
    onClose: () -> Unit,
    onLoginSuccess: () -> Unit,
) {
    // viewModel() takes the model from the nearest ViewModelStoreOwner, here the hosting activity,
    // whose defaultViewModelProviderFactory builds it; the same instance survives recompositions.
    val model: ZenithLoginViewModel = viewModel()
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, the collector starts once and is cancelled only when the screen leaves the
    // composition; each event emitted calls onLoginSuccess once.
    LaunchedEffect(Unit) {
        model.loginSuccessEvents.collect { onLoginSuccess() }
    }

    // The scaffold shares the model's snackbarState, so messages posted there appear in this
    // screen's snackbar host.
    Scaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = model.snackbarState),
        topBar = {
            ToolbarWithClose(
                title = StringResources.sign_in_button,
                onClose = {
                    focusManager.clearFocus()
                    onClose()
                },
            )
        },
        snackbarHost = { SnackbarHostWithWindowSize(snackbarHostState = it, windowSize = windowSize) },
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopCenter,
        ) {
            // On a Compact window the column fills the width; on any other size it is capped at
            // 356 dp, with 40 dp side padding in both cases.
            Column(
                modifier = Modifier
                    .padding(horizontal = 40.dp, vertical = 32.dp)
                    .then(if (windowSize == WindowSize.Compact) Modifier.fillMaxWidth() else Modifier.sizeIn(maxWidth = 356.dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Losing focus calls validateEmail(true), and Next on the keyboard moves focus
                // down to the password field below.
                AccountTextField(
                    value = model.email,
                    onValueChange = model::onEmailChanged,
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(StringResources.email)) },
                    error = model.emailError,
                    keyboardOptions = KeyboardOptions(
                        autoCorrect = false,
                        keyboardType = KeyboardType.Email,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    onFocusLost = { model.validateEmail(true) },
                )

                // Done on the keyboard clears focus and calls login, the same as the login button,
                // so the two paths must stay in step.
                PasswordAccountTextField(
                    value = model.password,
                    onValueChange = model::onPasswordChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp),
                    label = { Text(stringResource(StringResources.password)) },
                    error = model.passwordError,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                        model.login()
                    }),
                    onFocusLost = { model.validatePassword(true) },
                )

                Text(
                    text = stringResource(StringResources.forgot_password_link),
                    style = AppTheme.typography.body(),
                    color = AppTheme.colors.link,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(top = 16.dp)
                        .clickable {
                            // Focus is cleared before acting, and every action on this screen
                            // follows the same clear-then-act order.
                            focusManager.clearFocus()
                            model.openForgotPassword()
                        },
                )

                ZenithLoginButton(
                    onClick = {
                        focusManager.clearFocus()
                        model.login()
                    },
                    modifier = Modifier.padding(top = 32.dp, bottom = 12.dp),
                )

                ZenithRegisterLabel(
                    onClick = {
                        focusManager.clearFocus()
                        model.openSignUp()
                    },
                )
            }
        }
    }

    // Drawn after the scaffold, so the dialog covers the form for as long as isLoading is true.
    if (model.isLoading) {
        LoadingDialog()
    }

    if (model.isDeviceLimitError) {
        DeviceLimitMaxDevicesDialog(
            maxDevices = model.maxDevices,
            onDismiss = model::hideDeviceLimitDialog,
        )
    }
}

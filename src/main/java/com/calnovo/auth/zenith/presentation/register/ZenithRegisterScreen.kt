/*
 * Renders a sign-up form whose field values, errors, flags and texts all come from a
 * ZenithRegisterViewModel, and passes every edit, focus loss and button press back to that model.
 * Data moves one way: model properties feed the fields, callbacks such as onEmailChanged or
 * validateEmail update the model, and recomposition redraws the form. Registration starts from
 * either the sign-up button or the Done key on the confirm-password field, and both clear focus
 * first. Every item emitted on the model's events flow calls onRegisterSuccess. The loading and
 * device-limit dialogs sit outside the Scaffold and show while their model flags are true.
 */
package com.calnovo.auth.zenith.presentation.register

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.calnovo.app.base.presentation.components.AccountTextField
import com.calnovo.app.base.presentation.components.DeviceLimitMaxDevicesDialog
import com.calnovo.app.base.presentation.components.HyperLinkText
import com.calnovo.app.base.presentation.components.LoadingDialog
import com.calnovo.app.base.presentation.components.MediumButton
import com.calnovo.app.base.presentation.components.PasswordAccountTextField
import com.calnovo.app.base.presentation.components.SnackbarHostWithWindowSize
import com.calnovo.app.base.presentation.components.ToolbarWithClose
import com.calnovo.app.base.presentation.util.WindowSize
import com.calnovo.auth.zenith.presentation.base.components.ZenithLoginLabel
import com.calnovo.styles.AppTheme
import resources.StringResources
import kotlinx.coroutines.flow.collectLatest
import java.util.UUID

/**
 * onClose runs from the toolbar after focus is cleared, and onRegisterSuccess runs once for each
 * event the model emits. windowSize sets both the form's width limit and the snackbar host's
 * layout.
 */
@Composable
fun ZenithRegisterScreen(
    windowSize: WindowSize,
    onClose: () -> Unit,
    onRegisterSuccess: () -> Unit,
) {
    // The key is saved with the screen's state, so recompositions and a recreated activity get back
    // the same ViewModel, while each fresh entry of this screen gets a new key and a new ViewModel.
    val key: String = rememberSaveable { UUID.randomUUID().toString() }
    val model: ZenithRegisterViewModel = viewModel(key = key)
    // The focus manager moves focus down on each Next key. It also clears focus before closing,
    // registering or going to login, so no text field stays focused through those actions.
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, the effect starts once when the screen enters composition and is cancelled
    // when it leaves. The emitted value is ignored: any emission counts as a successful
    // registration.
    LaunchedEffect(Unit) {
        model.events.collectLatest {
            onRegisterSuccess()
        }
    }

    // The Scaffold reuses the model's snackbarState, so snackbars that the model posts appear in
    // this screen's host.
    Scaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = model.snackbarState),
        topBar = { ToolbarWithClose(
            title = StringResources.sign_up_title,
            onClose = {
                focusManager.clearFocus()
                onClose()
            },
        )},
        snackbarHost = {
            SnackbarHostWithWindowSize(
                snackbarHostState = it,
                windowSize = windowSize
            )
        },
    ) {

        // Compact fills the available width. Medium caps the form at 356dp and adds 40dp of top
        // space, so the first field starts 32 + 40 = 72dp from the top of the scroll area.
        // Expanded keeps the 356dp cap without the extra top space.
        val sizeModifier = when (windowSize) {
            WindowSize.Compact -> Modifier.fillMaxWidth()
            WindowSize.Medium -> Modifier
                .sizeIn(maxWidth = 356.dp)
                .padding(top = 40.dp)
            WindowSize.Expanded -> Modifier.sizeIn(maxWidth = 356.dp)
        }

        // The Box fills the screen and scrolls vertically, so the form stays reachable on short
        // screens. TopCenter keeps the width-capped column centred on wide screens.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopCenter,
        ) {
            // Padding is applied before sizeModifier, so the cap limits the space inside the
            // padding. For example, on a 360dp-wide Compact screen the fields get 360 - 2 × 40 =
            // 280dp.
            Column(
                modifier = Modifier
                    .padding(horizontal = 40.dp, vertical = 32.dp)
                    .then(sizeModifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // A prefilled account id is shown but cannot be edited
                if (model.accountId.isNotEmpty()) {
                    // The field only appears when accountId is non-empty. Otherwise the email
                    // field is the first one in the form.
                    AccountTextField(
                        value = model.accountId,
                        onValueChange = model::updateAccountId,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = false,
                        label = { Text(stringResource(StringResources.account_id)) },
                        keyboardActions = KeyboardActions(onNext = {
                            focusManager.moveFocus(FocusDirection.Down)
                        })
                    )
                }

                // Next moves focus to the password field. The email error is shown from
                // model.emailError, which validateEmail(true) can update when the field loses
                // focus.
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
                    keyboardActions = KeyboardActions(onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    onFocusLost = { model.validateEmail(true) },
                )

                // The 48dp top padding separates the password field from the email field. Its
                // error comes from model.passwordError, which is checked again on focus loss.
                PasswordAccountTextField(
                    value = model.password,
                    onValueChange = model::onPasswordChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp),
                    label = { Text(stringResource(StringResources.password)) },
                    error = model.passwordError,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = KeyboardActions(onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }),
                    onFocusLost = { model.validatePassword(true) },
                )

                // Done clears focus and calls register, the same two steps as the sign-up button,
                // so the form can be submitted from the keyboard.
                PasswordAccountTextField(
                    value = model.confirmPassword,
                    onValueChange = model::onConfirmPasswordChanged,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp),
                    label = { Text(stringResource(StringResources.confirm_password)) },
                    error = model.confirmPasswordError,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onDone = {
                        focusManager.clearFocus()
                        model.register()
                    }),
                    onFocusLost = { model.validateConfirmPassword(true) },
                )

                // The whole row is toggleable with the Checkbox role, so tapping the opt-in text
                // also flips isTermsAccepted through onCheckBoxChanged.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp)
                        .toggleable(
                            value = model.isTermsAccepted,
                            role = Role.Checkbox,
                            onValueChange = model::onCheckBoxChanged,
                        ),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With onCheckedChange set to null the Checkbox takes no clicks of its own, so
                    // one tap on it toggles the row once rather than twice.
                    Checkbox(
                        checked = model.isTermsAccepted,
                        onCheckedChange = null,
                        modifier = Modifier.padding(8.dp),
                    )
                    // The opt-in label comes from the model as text, not from a string resource.
                    Text(text = model.optInText, style = AppTheme.typography.caption())
                }

                // The legal text is centred, and its link spans come from model.legalTextLinks in
                // the link colour.
                HyperLinkText(
                    text = model.termsText,
                    links = model.legalTextLinks,
                    style = AppTheme.typography.body().copy(textAlign = TextAlign.Center),
                    linkColor = AppTheme.colors.link,
                    modifier = Modifier.padding(top = 48.dp)
                )

                // The button clears focus before calling register, matching the Done action on the
                // last field.
                MediumButton(
                    text = stringResource(StringResources.sign_up_button),
                    onClick = {
                        focusManager.clearFocus()
                        model.register()
                    },
                    modifier = Modifier.padding(top = 24.dp),
                )

                // Each external sign-in option is preceded by an "or" separator
                model.authManager.providers.forEach { provider ->
                    Row(
                        modifier = Modifier
                            .padding(vertical = 24.dp)
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The two dividers both have weight 1f, so they split the width left after
                        // the "or" text equally and keep the text centred.
                        Divider(modifier = Modifier.weight(1f), color = AppTheme.colors.divider)
                        Text(
                            text = stringResource(StringResources.or),
                            style = AppTheme.typography.body(),
                        )
                        Divider(modifier = Modifier.weight(1f), color = AppTheme.colors.divider)
                    }
                    // Each provider draws its own sign-in content and receives this screen's
                    // model. With no providers, nothing appears between the sign-up button and the
                    // spacer.
                    provider.content.Content(model)
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Going to login is left to model.navigateToLogin rather than a callback parameter
                // of this screen.
                ZenithLoginLabel(
                    onClick = {
                        focusManager.clearFocus()
                        model.navigateToLogin()
                    }
                )
            }
        }

    }

    // The loading dialog stays on screen for as long as model.isLoading is true.
    if (model.isLoading) {
        LoadingDialog()
    }

    // The dialog shows model.maxDevices while isDeviceLimitError is true, and dismissing it calls
    // hideDeviceLimitDialog.
    if (model.isDeviceLimitError) {
        DeviceLimitMaxDevicesDialog(
            maxDevices = model.maxDevices,
            onDismiss = model::hideDeviceLimitDialog
        )
    }
}

/*
 * Builds a scrollable partial sign-in form whose state and actions all belong to a
 * PartialFhViewModel. The screen reads the view model's email, accountNumber, section-open flags,
 * showRegister and isLoading values, and sends every edit and click back to it through method
 * references or lambdas. What is drawn therefore follows the view model's state on each
 * recomposition. The Scaffold shows snackbars from the view model's own snackbarState, laid out
 * for the given windowSize. A loading dialog is composed after the Scaffold while isLoading is
 * true.
 */
package com.calnovo.auth.zenith.presentation.partialform

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.calnovo.app.base.presentation.components.AccountTextField
import com.calnovo.app.base.presentation.components.LoadingDialog
import com.calnovo.app.base.presentation.components.SnackbarHostWithWindowSize
import com.calnovo.app.base.presentation.components.ToolbarWithClose
import com.calnovo.app.base.presentation.util.WindowSize
import com.calnovo.auth.zenith.presentation.base.components.ZenithLoginButton
import com.calnovo.auth.zenith.presentation.base.components.ZenithRegisterLabel
import com.calnovo.styles.AppTheme

import app.res.Drawables as DrawableResources
import resources.StringResources

/**
 * windowSize is used only by the snackbar host. onClose runs after keyboard focus is cleared, so
 * the soft keyboard is dismissed before the caller closes the screen.
 */
@Composable
fun PartialFhScreen(
    windowSize: WindowSize,
    onClose: () -> Unit,
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner. Form state
    // therefore survives recomposition and configuration changes instead of resetting whenever
    // this function runs again.
    val viewModel = viewModel<PartialFhViewModel>()
    // The focus manager is shared by three places: the close action, the IME Next actions and the
    // register click, which use it to clear focus or move it.
    val focusManager = LocalFocusManager.current
    // rememberScaffoldState is given the view model's SnackbarHostState rather than a new one.
    // That state is passed to SnackbarHostWithWindowSize as `it`, so snackbars appear there.
    Scaffold(
        scaffoldState = rememberScaffoldState(snackbarHostState = viewModel.snackbarState),
        topBar = {
            ToolbarWithClose(
                title = StringResources.sign_in_button,
                onClose = {
                    focusManager.clearFocus()
                    onClose()
                },
            )
        },
        snackbarHost = {
            SnackbarHostWithWindowSize(
                snackbarHostState = it,
                windowSize = windowSize,
            )
        },
    ) {
        // fillMaxSize plus verticalScroll lets the whole form scroll when the keyboard or a small
        // window cuts off the open sections. TopCenter keeps short content at the top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopCenter,
        ) {
            // spacedBy(8.dp) is added on top of each child's own top padding. For example, the
            // email header's 32dp top padding gives a 40dp gap below the subtitle.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(horizontal = 32.dp),
            ) {
                Text(
                    text = stringResource(id = StringResources.partial_sign_up_title),
                    style = AppTheme.typography.h1(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 32.dp),
                )
                Text(
                    text = stringResource(id = StringResources.partial_signup_subtitle),
                    style = AppTheme.typography.h2_regular(),
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .padding(top = 8.dp),
                )
                // Both section headers call the same toggleSections() rather than a per-section
                // opener. Which section is open after a click depends entirely on how the view
                // model flips emailSectionOpen and accountSectionOpen.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = 32.dp)
                        .clickable { viewModel.toggleSections() },
                ) {
                    Text(
                        text = stringResource(id = StringResources.partial_sign_up_email_title),
                        fontSize = 20.sp,
                        modifier = Modifier.weight(1f),
                    )
                    // The icon shows a down arrow while the section is open and a right arrow
                    // while it is closed. contentDescription is null, so the text label is the
                    // only description.
                    Icon(
                        painter = painterResource(id = if (viewModel.emailSectionOpen) DrawableResources.ic_arrow_down else DrawableResources.ic_arrow_right),
                        contentDescription = null,
                    )
                }
                // AnimatedVisibility animates the section in and out. Once the exit finishes, its
                // contents leave composition, so the field cannot hold focus while hidden.
                AnimatedVisibility(visible = viewModel.emailSectionOpen) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            text = stringResource(id = StringResources.partial_sign_up_email_text),
                            color = AppTheme.content.primary,
                            fontSize = 14.sp,
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // This is a controlled field: it shows viewModel.email, and each keystroke
                        // goes to updateEmail. Text appears only as the view model stores it.
                        // ImeAction.Next moves focus to the next focusable element below.
                        AccountTextField(
                            value = viewModel.email,
                            onValueChange = viewModel::updateEmail,
                            label = { Text(text = stringResource(id = StringResources.partial_sign_up_email_title)) },
                            modifier = Modifier.fillMaxWidth(),
                            keyboardOptions = KeyboardOptions(
                                autoCorrect = false,
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Next,
                            ),
                            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                        )
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .clickable { viewModel.toggleSections() },
                ) {
                    Text(
                        text = stringResource(id = StringResources.partial_sign_up_account_title),
                        fontSize = 20.sp,
                        modifier = Modifier.weight(1f),
                    )
                    Icon(
                        painter = painterResource(id = if (viewModel.accountSectionOpen) DrawableResources.ic_arrow_down else DrawableResources.ic_arrow_right),
                        contentDescription = null,
                    )
                }
                AnimatedVisibility(visible = viewModel.accountSectionOpen) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            text = stringResource(id = StringResources.partial_sign_up_account_text),
                            color = AppTheme.content.primary,
                            fontSize = 14.sp,
                            modifier = Modifier.fillMaxWidth(),
                        )
                        // KeyboardType.Decimal only selects the soft keyboard layout and does not
                        // filter input. Any string, including pasted text, still reaches
                        // updateAccountNumber unchanged.
                        AccountTextField(
                            value = viewModel.accountNumber,
                            onValueChange = viewModel::updateAccountNumber,
                            label = { Text(text = stringResource(id = StringResources.partial_sign_up_account_title)) },
                            modifier = Modifier.fillMaxWidth(),
                            keyboardOptions = KeyboardOptions(
                                autoCorrect = false,
                                keyboardType = KeyboardType.Decimal,
                                imeAction = ImeAction.Next,
                            ),
                            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                        )
                    }
                }
                // logIn is passed as a method reference and runs without clearing focus, unlike
                // the register and close actions.
                ZenithLoginButton(
                    onClick = viewModel::logIn,
                    modifier = Modifier
                        .padding(top = 32.dp, bottom = 12.dp),
                )
                // The register label is composed only while showRegister is true. Focus is cleared
                // before register() so the keyboard is dismissed first.
                if (viewModel.showRegister) {
                    ZenithRegisterLabel(
                        onClick = {
                            focusManager.clearFocus()
                            viewModel.register()
                        },
                    )
                }
            }
        }
    }
    // LoadingDialog is composed outside the Scaffold, so it is drawn above the whole screen,
    // toolbar included, for as long as isLoading stays true.
    if (viewModel.isLoading) {
        LoadingDialog()
    }
}

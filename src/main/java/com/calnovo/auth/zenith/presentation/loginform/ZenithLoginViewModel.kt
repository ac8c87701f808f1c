package com.calnovo.auth.zenith.presentation.loginform

import android.app.Application
import android.content.Intent
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calnovo.app.base.presentation.components.FieldError
import com.calnovo.app.base.presentation.viewmodel.SnackbarViewModel
import com.calnovo.auth.zenith.data.ZenithNavigator
import com.calnovo.auth.zenith.domain.ZenithAnalytics
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.core.domain.exception.CalnovoException
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import resources.StringResources
import user.UserManagerRepository
import errorhandling.ErrorHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

class ZenithLoginViewModel @Inject constructor(
    override val application: Application,
    savedStateHandle: SavedStateHandle,
    private val analytics: ZenithAnalytics,
    private val navigator: ZenithNavigator,
    private val userManagerRepository: UserManagerRepository,
    private val loginInteractor: ZenithLoginInteractor,
    private val coroutineDispatchers: CoroutineDispatchers,
) : ViewModel(), SnackbarViewModel {

    /**
     * The screen from which the login flow was launched
     */
    val sourceScreen = getInitialSourceScreen(savedStateHandle)

    /**
     * The current value of the email field
     */
    var email by mutableStateOf(getInitialEmail(savedStateHandle))

    /**
     * The current value of the password field
     */
    var password by mutableStateOf("")

    /**
     * The validation error, if any, associated with the email field
     */
    var emailError: FieldError? by mutableStateOf(null)
        private set

    /**
     * The validation error, if any, associated with the password field
     */
    var passwordError: FieldError? by mutableStateOf(null)
        private set

    /**
     * Whether the view model is currently performing some long-latency operation,
     * which warrants showing loading indicators
     */
    var isLoading by mutableStateOf(false)

    /**
     * Whether the device limit error dialog should be visible
     */
    var isDeviceLimitError by mutableStateOf(false)

    /**
     * The maximum permitted number of concurrent devices for the current user
     */
    var maxDevices by mutableStateOf(0)

    /**
     * Whether this view model is active
     */
    val isActive = true

    /**
     * Emits each time the user completes login successfully
     */
    val loginSuccessEvents: Flow<Unit>
        get() = _loginSuccessEvents
    private val _loginSuccessEvents = MutableSharedFlow<Unit>()

    override val snackbarState = SnackbarHostState()

    init {
        // Tracked once for each view model instance, not on every recomposition of the screen.
        analytics.trackScreenViewed()
    }

    /**
     * Instruct the view model to hide the device limit error dialog
     */
    fun hideDeviceLimitDialog() {
        isDeviceLimitError = false
    }

    /**
     * Instruct the view model to validate the form and attempt to log in with the current
     * credentials, emitting to [loginSuccessEvents] if successful.
     */
    fun login() {
        analytics.trackLoginClicked(sourceScreen)
        // Both fields are validated before anything else, so an invalid form sends no request,
        // sets no loading state and leaves the validation flag untouched.
        if (!isFormValid()) return
        // Cleared before the request starts, so it stays cleared whatever the login result turns
        // out to be.
        userManagerRepository.setValidationRequired(
            isValidationRequired = false,
        )
        isLoading = true
        viewModelScope.launch {
            // Only the interactor call runs on the io dispatcher; the result is handled back in
            // viewModelScope, so the Compose state below is written from there.
            val result =
                withContext(coroutineDispatchers.io) {
                    loginInteractor.login(
                        email = email,
                        password = password,
                    )
                }
            when {
                result is ZenithLoginInteractor.LoginResult.Success -> {
                    analytics.trackLoginSuccess(
                        sourceScreen = sourceScreen,
                        userEmail = userManagerRepository.getUserEmail(),
                    )
                    // MutableSharedFlow has no replay or buffer here, so emit suspends until every
                    // collector has received the event, and the event is dropped when nobody
                    // collects. Emitting in a child coroutine lets isLoading reset without waiting
                    // on collectors.
                    viewModelScope.launch {
                        _loginSuccessEvents.emit(Unit)
                    }
                }
                // The result types without data are compared by equality. Success,
                // DeviceLimitReached and Failure are matched with is.
                result == ZenithLoginInteractor.LoginResult.InvalidCredentials -> {
                    val message = application.getString(StringResources.signin_error_invalidcredentials)
                    showSnackbar(message = message)
                }
                result == ZenithLoginInteractor.LoginResult.UserBlockedByAdmin -> {
                    val message = application.getString(StringResources.signin_error_userblockedadmin)
                    showSnackbar(message = message)
                }
                result == ZenithLoginInteractor.LoginResult.UserBlocked -> {
                    val message = application.getString(StringResources.signin_error_userblocked)
                    showSnackbar(message = message)
                }
                result is ZenithLoginInteractor.LoginResult.DeviceLimitReached -> {
                    analytics.trackDeviceLimitReached()
                    isDeviceLimitError = true
                    // The limit comes from the result and is shown by the dialog that
                    // isDeviceLimitError opens.
                    maxDevices = result.maxDevices
                }
                result is ZenithLoginInteractor.LoginResult.Failure -> {
                    // Only CalnovoException is routed through ErrorHandler. Any other error gets the
                    // generic retry snackbar below.
                    if (result.error is CalnovoException) {
                        ErrorHandler.handle(
                            exception = result.error,
                            onApiError = { code, message -> showSnackbar(code, message) },
                            onConnectivityError = {
                                showSnackbarWithRetry(
                                    messageId = StringResources.network_error,
                                    onClick = ::login,
                                )
                            },
                            onHttpError = {
                                showSnackbarWithRetry(
                                    messageId = StringResources.unexpected_error,
                                    onClick = ::login,
                                )
                            },
                        )
                    } else {
                        showSnackbarWithRetry(
                            messageId = StringResources.unexpected_error,
                            onClick = ::login,
                        )
                    }
                }
            }
            isLoading = false
        }
    }

    /**
     * Instruct the view model to deliver a signup request to the [ZenithNavigator]
     */
    fun openSignUp() {
        navigator.navigateToSignUp()
    }

    /**
     * Instruct the view model to deliver a forgot-password request to the [ZenithNavigator]
     */
    fun openForgotPassword() {
        analytics.trackForgotPasswordClicked(sourceScreen = sourceScreen)
        navigator.navigateToForgotPassword(
            sourceScreen = sourceScreen,
            email = email,
        )
    }

    /**
     * Instruct the view model to update the email with the given text, and clear any existing
     * error.
     */
    fun onEmailChanged(text: String) {
        email = text
        // Any edit drops the stale error until the next validation.
        emailError = null
    }

    /**
     * Instruct the view model to update the password with the given text, and clear any existing
     * error.
     */
    fun onPasswordChanged(text: String) {
        password = text
        passwordError = null
    }

    /**
     * Validates the current email text and updates [emailError]. If [isRealtime] is set, an empty
     * email counts as valid. In any case, return whether the current email was valid.
     */
    fun validateEmail(isRealtime: Boolean = false): Boolean {
        // && binds tighter than ||, so this reads (isRealtime && email.isEmpty()) ||
        // isValidEmail(email): an empty field passes only during realtime checks.
        val isValid = isRealtime && email.isEmpty() || loginInteractor.isValidEmail(email)
        emailError =
            if (isValid) null else {
                FieldError(
                    isErrorState = true,
                    errorStringRes =
                        if (email.isEmpty()) {
                            StringResources.authentication_empty_field
                        } else {
                            StringResources.authentication_incorrect_email_format
                        },
                )
            }
        return isValid
    }

    /**
     * Validates the current password text and updates [passwordError]. If [isRealtime] is set, an
     * empty password counts as valid. In any case, return whether the current password was valid.
     */
    fun validatePassword(isRealtime: Boolean = false): Boolean {
        // The password rules come from a string resource and are passed to the interactor as they
        // are, so they follow the device locale's resources.
        val validationRules = application.getString(StringResources.password_rule)
        val isValid =
            (isRealtime && password.isEmpty()) ||
                loginInteractor.isValidPassword(
                    password = password,
                    validationRules = validationRules,
                )
        passwordError =
            if (isValid) null else {
                FieldError(
                    isErrorState = true,
                    errorStringRes =
                        if (password.isEmpty()) {
                            StringResources.authentication_empty_field
                        } else {
                            StringResources.authentication_incorrect_password_format
                        },
                )
            }
        return isValid
    }

    /**
     * Whether the current form state is valid, and eligible to complete the requested action, with
     * side effects in the form of UI feedback related to the validation
     */
    private fun isFormValid(): Boolean {
        // Each validation runs on its own line rather than inside a single && expression, so both
        // fields get their error state even when the email already failed.
        val isEmailValid = validateEmail()
        val isPasswordValid = validatePassword()
        return isEmailValid && isPasswordValid
    }

    companion object {
        /**
         * Given a [SavedStateHandle] get the initial value of the email field, if
         * the caller had set one as a key-value pair in the intent or navigation arguments
         * that created the handle.
         */
        private fun getInitialEmail(savedStateHandle: SavedStateHandle): String {
            // A missing key gives an empty string, never null.
            return savedStateHandle.get<String>("email") ?: ""
        }

        /**
         * Given a [SavedStateHandle] get the name of the screen from which, if any, the
         * caller initiated a login flow.
         */
        private fun getInitialSourceScreen(savedStateHandle: SavedStateHandle): String {
            return savedStateHandle.get<String>("source_screen") ?: ""
        }

        /**
         * Puts the given [sourceScreen] and [email] as extras of the [intent] to be read by
         * a login-screen view-model that is launched in response to the intent.
         */
        fun putLoginExtras(
            intent: Intent,
            sourceScreen: String,
            email: String?,
        ) {
            // These keys must match the ones read by getInitialSourceScreen and getInitialEmail.
            intent.putExtra("source_screen", sourceScreen)
            // A null email leaves the key out, so getInitialEmail falls back to an empty field.
            if (email != null) {
                intent.putExtra("email", email)
            }
        }
    }
}

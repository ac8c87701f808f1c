/*
 * Holds the forgot-password form's state and sends the reset request. The email starts from the
 * saved-state extras and afterwards changes only through updateEmail. Errors stay hidden until
 * updateEmailTouched(true) or submit marks the field touched, and emailError is then recomputed on
 * every read. submit validates, shows the loading state and runs the request through runTask on
 * the given dispatchers, then reports success or failure through the snackbar, with submit itself
 * passed as the retry.
 */
package com.calnovo.auth.zenith.presentation.forgotpassword

import android.app.Application
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calnovo.app.base.presentation.components.FieldError
import com.calnovo.app.base.presentation.extension.runTask
import com.calnovo.app.base.presentation.viewmodel.SnackbarViewModel
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import javax.inject.Inject
import resources.StringResources

/**
 * Asks the account server to send a password reset link. The first email and the source screen
 * come from the extras of navigateToForgotPassword.
 */
class ZenithForgotPasswordViewModel @Inject constructor(
    override val application: Application,
    savedStateHandle: SavedStateHandle,
    private val interactor: ZenithLoginInteractor,
    private val coroutineDispatchers: CoroutineDispatchers,
) : ViewModel(), SnackbarViewModel {

    /**
     * A missing extra becomes an empty string rather than null.
     */
    val sourceScreen: String = savedStateHandle.get<String>("source_screen") ?: ""

    var email by mutableStateOf(savedStateHandle.get<String>("email") ?: "")
        private set

    /** Whether the email is checked yet: once the field lost focus, or on submit. */
    private var isEmailTouched by mutableStateOf(false)

    /** The email's error, shown once the field was touched. */
    val emailError: FieldError?
        get() = when {
            // Order matters: an untouched field shows no error at all, and an empty field gets the
            // empty-field message, not the format one.
            !isEmailTouched -> null
            email.isEmpty() -> FieldError(isErrorState = true, errorStringRes = StringResources.authentication_empty_field)
            !interactor.isValidEmail(email) ->
                FieldError(isErrorState = true, errorStringRes = StringResources.authentication_incorrect_email_format)
            else -> null
        }

    var isLoading by mutableStateOf(false)
        private set

    override val snackbarState = SnackbarHostState()

    fun updateEmail(text: String) {
        email = text
    }

    fun updateEmailTouched(touched: Boolean) {
        isEmailTouched = touched
    }

    fun submit() {
        isEmailTouched = true
        if (emailError != null) return
        // Captured before the request so the success message names the email that was sent, even
        // if the field is edited while the request runs.
        val requested = email
        isLoading = true
        runTask(
            request = { interactor.requestPasswordReset(requested) },
            onResult = {
                isLoading = false
                showSnackbar(application.getString(StringResources.forgot_password_sent, requested))
            },
            onError = {
                isLoading = false
                showError(it, ::submit)
            },
            coroutineDispatchers = coroutineDispatchers,
        )
    }
}

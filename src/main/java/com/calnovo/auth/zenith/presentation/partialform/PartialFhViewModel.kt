package com.calnovo.auth.zenith.presentation.partialform

import android.app.Application
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.calnovo.app.base.presentation.extension.runTask
import com.calnovo.app.base.presentation.viewmodel.SnackbarViewModel
import com.calnovo.auth.zenith.data.ZenithNavigator
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import javax.inject.Inject
import resources.StringResources

/**
 * Finds the user's account by email or by account number, one section open at a time: a found
 * account goes on to the login with its email, else the register link shows.
 */
class PartialFhViewModel @Inject constructor(
    override val application: Application,
    private val interactor: ZenithLoginInteractor,
    private val navigator: ZenithNavigator,
    private val coroutineDispatchers: CoroutineDispatchers,
) : ViewModel(), SnackbarViewModel {

    var email by mutableStateOf("")
        private set

    var accountNumber by mutableStateOf("")
        private set

    var emailSectionOpen by mutableStateOf(true)
        private set

    val accountSectionOpen: Boolean get() = !emailSectionOpen

    /** Whether the register link shows: no account was found. */
    var showRegister by mutableStateOf(false)
        private set

    var isLoading by mutableStateOf(false)
        private set

    override val snackbarState = SnackbarHostState()

    fun updateEmail(text: String) {
        email = text
    }

    fun updateAccountNumber(text: String) {
        accountNumber = text
    }

    /** Opens the closed section and closes the open one. */
    fun toggleSections() {
        emailSectionOpen = !emailSectionOpen
    }

    /** Looks up the open section's value; an empty or malformed one gets a message instead. */
    fun logIn() {
        val byEmail = emailSectionOpen
        val value = if (byEmail) email else accountNumber
        val errorId = when {
            value.isBlank() -> StringResources.authentication_empty_field
            byEmail && !interactor.isValidEmail(value) -> StringResources.authentication_incorrect_email_format
            else -> null
        }
        if (errorId != null) {
            showSnackbar(application.getString(errorId))
            return
        }
        isLoading = true
        runTask(
            request = {
                if (byEmail) interactor.findAccountEmail(email = value) else interactor.findAccountEmail(accountNumber = value)
            },
            onResult = { foundEmail ->
                isLoading = false
                if (foundEmail != null) {
                    navigator.navigateToLogin(sourceScreen = SOURCE_SCREEN, email = foundEmail)
                } else {
                    showRegister = true
                    showSnackbar(application.getString(StringResources.partial_no_account_found))
                }
            },
            onError = {
                isLoading = false
                showError(it, ::logIn)
            },
            coroutineDispatchers = coroutineDispatchers,
        )
    }

    /** Opens the register screen with the typed email, or the typed account number as its account id. */
    fun register() {
        navigator.navigateToSignUp(
            sourceScreen = SOURCE_SCREEN,
            email = email.takeIf { emailSectionOpen },
            accountId = accountNumber.takeIf { accountSectionOpen },
        )
    }

    private companion object {
        const val SOURCE_SCREEN = "partial_form"
    }
}

/*
 * Backs a sign-up screen. Email, password, confirmation and terms choice are held as Compose
 * state, with email, account id and source screen prefilled from SavedStateHandle keys that match
 * those written by putRegisterExtras. register validates the fields in order, shows loading, and
 * passes the values to the interactor through runTask. A success emits on the events flow and a
 * failure becomes a snackbar whose retry calls register again. Publisher-specific legal wording is
 * chosen once at construction, and most user actions are also reported to analytics with
 * sourceScreen.
 */
package com.calnovo.auth.zenith.presentation.register

import android.app.Application
import android.content.Intent
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calnovo.app.base.navigator.WebViewNavigator
import com.calnovo.app.base.presentation.components.FieldError
import com.calnovo.app.base.presentation.components.LegalTextLink
import com.calnovo.app.base.presentation.extension.runTask
import com.calnovo.app.base.presentation.viewmodel.SnackbarViewModel
import com.calnovo.auth.domain.AuthCallbacks
import com.calnovo.auth.domain.AuthManager
import com.calnovo.auth.zenith.data.ZenithNavigator
import com.calnovo.auth.zenith.domain.ZenithAnalytics
import com.calnovo.auth.zenith.domain.ZenithRegisterInteractor
import com.calnovo.core.domain.exception.CalnovoException
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import configuration.ConfigurationRepository
import errorhandling.ErrorHandler
import resources.StringResources
import resources.ResourcesRepository
import user.UserManagerRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ZenithRegisterViewModel @Inject constructor(
    override val application: Application,
    private val savedState: SavedStateHandle,
    private val interactor: ZenithRegisterInteractor,
    private val analytics: ZenithAnalytics,
    private val navigator: ZenithNavigator,
    val authManager: AuthManager,
    private val configurationRepository: ConfigurationRepository,
    private val resourcesRepository: ResourcesRepository,
    private val webViewNavigator: WebViewNavigator,
    private val userManagerRepository: UserManagerRepository,
    private val coroutineDispatchers: CoroutineDispatchers
) : ViewModel(), SnackbarViewModel, AuthCallbacks {

    /**
     * Resolved on the first password check that reaches the interactor, then reused as the rule
     * argument for every later check.
     */
    private val passwordValidationRule: String by lazy { resourcesRepository.getString(StringResources.password_rule) }

    /**
     * Empty when no extra was supplied, and passed unchanged to every analytics call below.
     */
    override val sourceScreen: String = savedState.get<String>("source_screen") ?: ""
    override val snackbarState: SnackbarHostState = SnackbarHostState()

    /**
     * Carries one Unit per successful registration. With the default of no replay, an emission
     * made while nothing is collecting is not delivered later.
     */
    val _events = MutableSharedFlow<Unit>()
    val events: Flow<Unit> get() = _events

    /**
     * Prefilled from the extras and sent with the register request, and updateAccountId can
     * replace it.
     */
    var accountId by mutableStateOf(savedState.get<String>("account_id") ?: "")
        private set

    var email by mutableStateOf(savedState.get<String>("email") ?: "")
        private set

    var password by mutableStateOf("")
        private set

    var confirmPassword by mutableStateOf("")
        private set

    /**
     * Starts accepted, and the current value is sent as termsAccepted.
     */
    var isTermsAccepted by mutableStateOf(true)
        private set

    override var isLoading by mutableStateOf(false)

    override var isDeviceLimitError by mutableStateOf(false)

    override var maxDevices: Int by mutableStateOf(0)

    var emailError by mutableStateOf<FieldError?>(null)
        private set

    /**
     * Unlike the other fields it starts non-null, holding the format message with isErrorState
     * false. onPasswordChanged restores this value rather than null.
     */
    var passwordError by mutableStateOf<FieldError?>(
        FieldError(
            isErrorState = false,
            errorStringRes = StringResources.authentication_incorrect_password_format
        )
    )
        private set

    var confirmPasswordError by mutableStateOf<FieldError?>(null)
        private set

    /**
     * Read from configuration on every access, not cached.
     */
    val publisherName: String get() = configurationRepository.publisherName()

    // Terms text and opt-in text, worded for the publisher when one is configured
    private val legalTexts: Pair<String, String> = run {
        // Runs once during construction. Both URLs set gives the combined publisher text, only
        // privacy set gives the privacy text, and only terms set or neither set both fall to the
        // terms text.
        if (publisherName.isNotEmpty()) {
            val hasCustomPrivacy = configurationRepository.privacyPolicyUrl().isNotEmpty()
            val hasCustomTerms = configurationRepository.termsOfServiceUrl().isNotEmpty()
            val termsResId = when {
                hasCustomPrivacy && hasCustomTerms -> StringResources.sign_up_terms_and_conditions_privacy_policy_publisher
                hasCustomPrivacy -> StringResources.sign_up_privacy_policy_publisher
                else -> StringResources.sign_up_terms_and_conditions_publisher
            }
            val termsText = application.getString(termsResId, publisherName)
            val optInText = application.getString(StringResources.sign_up_opt_in_publisher, publisherName)
            Pair(termsText, optInText)
        } else {
            val appName = application.getString(StringResources.application_name)
            val termsText = application.getString(StringResources.sign_up_terms_and_conditions_and_cookies, appName)
            val optInText = application.getString(StringResources.sign_up_opt_in, appName)
            Pair(termsText, optInText)
        }
    }

    val termsText: String = legalTexts.first

    val optInText: String = legalTexts.second

    /**
     * Each label is paired with a bound method reference, so tapping a link calls the matching
     * navigate function below.
     */
    val legalTextLinks: List<LegalTextLink> = listOf(
        LegalTextLink(application.getString(StringResources.sign_up_terms_of_service), ::navigateToSignUpTermsOfService),
        LegalTextLink(application.getString(StringResources.sign_up_privacy_policy), ::navigateToSignUpPrivacyPolicy),
        LegalTextLink(application.getString(StringResources.sign_up_cookies), ::navigateToSignUpCookies)
    )

    /**
     * Runs after the property initializers above, so one screen event is tracked per ViewModel
     * instance.
     */
    init {
        analytics.trackRegisterScreen()
    }

    fun showLoading() { isLoading = true }

    fun hideLoading() { isLoading = false }

    fun hideDeviceLimitDialog() { isDeviceLimitError = false }

    fun onEmailChanged(email: String) {
        this.email = email
        // Editing clears a shown error, and a new error appears only on the next validation.
        emailError = null
    }

    fun onPasswordChanged(password: String) {
        this.password = password
        passwordError = FieldError(
            isErrorState = false,
            errorStringRes = StringResources.authentication_incorrect_password_format
        )
    }

    fun onConfirmPasswordChanged(password: String) {
        this.confirmPassword = password
        confirmPasswordError = null
    }

    fun updateAccountId(accountId: String) {
        this.accountId = accountId
    }

    fun onCheckBoxChanged(accepted: Boolean) {
        isTermsAccepted = accepted
    }

    /**
     * With ignoreBlank a blank field passes untouched. Otherwise blank gives the empty-field error
     * and bad format gives the format error. A valid result returns true without clearing an
     * earlier error, which only onEmailChanged does.
     */
    fun validateEmail(ignoreBlank: Boolean = false): Boolean {
        if (email.isBlank()) {
            if (ignoreBlank) return true
            emailError = FieldError(true, StringResources.authentication_empty_field)
            return false
        }
        return if (interactor.isValidEmail(email)) {
            true
        } else {
            emailError = FieldError(
                isErrorState = true,
                errorStringRes = StringResources.authentication_incorrect_email_format
            )
            false
        }
    }

    /**
     * Follows the same blank and format rules as validateEmail, and checks the password against
     * the lazily loaded rule text.
     */
    fun validatePassword(ignoreBlank: Boolean = false): Boolean {
        if (password.isBlank()) {
            if (ignoreBlank) return true
            passwordError = FieldError(true, StringResources.authentication_empty_field)
            return false
        }
        return if (interactor.isValidPassword(password, passwordValidationRule)) {
            true
        } else {
            passwordError = FieldError(
                isErrorState = true,
                errorStringRes = StringResources.authentication_incorrect_password_format
            )
            false
        }
    }

    /**
     * Compares against the password as it is now, so a later password edit does not revalidate the
     * confirmation until this runs again.
     */
    fun validateConfirmPassword(ignoreBlank: Boolean = false): Boolean {
        if (confirmPassword.isBlank()) {
            if (ignoreBlank) return true
            confirmPasswordError = FieldError(true, StringResources.authentication_empty_field)
            return false
        }
        return if (interactor.passwordsMatch(password, confirmPassword)) {
            true
        } else {
            confirmPasswordError = FieldError(
                isErrorState = true,
                errorStringRes = StringResources.authentication_password_mismatch
            )
            false
        }
    }

    /**
     * The && short-circuits, so only the first failing field gets an error. With both email and
     * password blank, only emailError is set.
     */
    private fun validateForm(): Boolean = validateEmail() && validatePassword() && validateConfirmPassword()

    fun register() {
        // Tracked before validation, so taps on an invalid form are counted too.
        analytics.trackRegisterClicked(sourceScreen = sourceScreen)

        if (!validateForm()) {
            return
        }

        // Loading is shown only after validation passes, and both callbacks below clear it.
        showLoading()

        runTask(
            request = {
                interactor.register(
                    email = email,
                    password = password,
                    termsAccepted = isTermsAccepted,
                    accountId = accountId
                )
            },
            onResult = {
                hideLoading()
                analytics.trackRegistrationSuccess(
                    sourceScreen = sourceScreen,
                    userId = userManagerRepository.currentUserId()
                )
                loginSuccess()
            },
            onError = { throwable ->
                hideLoading()
                if (throwable is CalnovoException) {
                    // Three callbacks are passed to the handler. The retry ones hand over
                    // ::register, so a retry repeats tracking, validation and the request with the
                    // current field values.
                    ErrorHandler.handle(
                        throwable,
                        { code, message -> showSnackbar(code, message) },
                        { showSnackbarWithRetry(StringResources.network_error, ::register) },
                        { showSnackbarWithRetry(StringResources.unexpected_error, ::register) }
                    )
                } else {
                    // Any exception that is not a CalnovoException skips the handler and gets the
                    // generic retry snackbar.
                    showSnackbarWithRetry(StringResources.unexpected_error, ::register)
                }
            },
            coroutineDispatchers = coroutineDispatchers
        )
    }

    /**
     * The analytics event is recorded after navigation is requested.
     */
    fun navigateToSignUpTermsOfService() {
        webViewNavigator.navigateToTermsOfService(
            toolbarTitleRes = StringResources.legal_notices_item,
            customUrlConfigName = StringResources.terms_and_conditions_url
        )
        analytics.trackTermsClicked(sourceScreen = sourceScreen)
    }

    fun navigateToSignUpPrivacyPolicy() {
        webViewNavigator.navigateToPrivacyPolicy(
            toolbarTitleRes = StringResources.legal_notices_item,
            customUrlConfigName = StringResources.custom_privacy_policy_url
        )
        analytics.trackPrivacyPolicyClicked(sourceScreen = sourceScreen)
    }

    /**
     * Unlike the terms and privacy links, opening this one records no analytics event.
     */
    fun navigateToSignUpCookies() {
        webViewNavigator.navigateToCookiesPolicy()
    }

    /**
     * Records the click, then hands the same sourceScreen to the login screen.
     */
    fun navigateToLogin() {
        analytics.trackLoginClicked(sourceScreen = sourceScreen)
        navigator.navigateToLogin(sourceScreen = sourceScreen)
    }

    /**
     * Also fulfils AuthCallbacks. Emit suspends, so it is launched in viewModelScope, and the job
     * is cancelled if the ViewModel is cleared first.
     */
    override fun loginSuccess() {
        viewModelScope.launch { _events.emit(Unit) }
    }

    companion object {
        /**
         * Uses the same keys the ViewModel reads from SavedStateHandle. A null email or accountId
         * is left out, so that field starts as an empty string.
         */
        fun putRegisterExtras(
            intent: Intent,
            sourceScreen: String,
            email: String?,
            accountId: String?
        ) {
            intent.putExtra("source_screen", sourceScreen)
            email?.let { intent.putExtra("email", it) }
            accountId?.let { intent.putExtra("account_id", it) }
        }
    }
}

/*
 * Tests the login screen end to end against the shared account server. The tests cover a
 * successful sign-in that finishes the activity with RESULT_OK and stores the user, and field
 * validation that sends nothing. They also cover server refusals mapped to their messages, a retry
 * after going offline, and the links to sign-up and forgot-password. Accounts are created through
 * the app's register interactor or by setting their state on the server, and each gets a unique
 * email because the server keeps every account for the whole run. The last test exercises the
 * password rule and the error router without any screen.
 */
package com.calnovo.auth.zenith

import android.app.Activity
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.auth.zenith.domain.ZenithRegisterInteractor
import com.calnovo.auth.zenith.presentation.forgotpassword.ZenithForgotPasswordActivity
import com.calnovo.auth.zenith.presentation.loginform.ZenithLoginActivity
import com.calnovo.auth.zenith.presentation.register.ZenithRegisterActivity
import com.calnovo.core.domain.exception.CalnovoException
import com.calnovo.stub.AccountServer
import com.calnovo.stub.AccountServer.AccountState
import com.calnovo.testing.ScreenTest
import com.calnovo.testing.app
import com.calnovo.testing.click
import com.calnovo.testing.countText
import com.calnovo.testing.field
import com.calnovo.testing.launch
import com.calnovo.testing.nextStartedActivity
import com.calnovo.testing.resultOf
import com.calnovo.testing.string
import com.calnovo.testing.uniqueEmail
import com.calnovo.testing.waitForText
import errorhandling.ErrorHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import resources.StringResources
import user.UserManagerRepository

@RunWith(AndroidJUnit4::class)
class LoginTest : ScreenTest() {

    /** An account registered through the app's register interactor. */
    private fun registeredEmail(password: String = PASSWORD): String = uniqueEmail().also {
        // Registers through the app's own interactor with opt-in on and an empty account number,
        // so the account exists on the shared server before any screen is launched.
        ZenithRegisterInteractor(server, UserManagerRepository(app)).register(it, password, true, "")
    }

    /**
     * performTextInput appends to what is already typed, so callers rely on both fields being
     * empty when this runs.
     */
    private fun logIn(email: String, password: String = PASSWORD) {
        rule.field(StringResources.email).performTextInput(email)
        rule.field(StringResources.password).performTextInput(password)
        rule.click(StringResources.sign_in_button)
    }

    @Test
    fun registeredUserLogsInAndTheScreenClosesWithTheUserKept() {
        val email = registeredEmail()
        // Not wrapped in use: resultOf waits for the activity to finish and then closes the
        // scenario itself.
        val scenario = launch<ZenithLoginActivity>()
        logIn(email)
        assertEquals(Activity.RESULT_OK, rule.resultOf(scenario).resultCode)
        assertEquals(email, UserManagerRepository(app).getUserEmail())
    }

    @Test
    fun invalidFormShowsFieldErrorsAndSendsNoRequest() {
        // With the server offline, a request that got past validation would surface as the network
        // error, which the final count rules out.
        server.offline = true
        launch<ZenithLoginActivity>().use {
            rule.click(StringResources.sign_in_button)
            // Both fields are empty, so each shows its own empty-field error, two in all.
            assertEquals(2, rule.countText(StringResources.authentication_empty_field))
            logIn("not-an-email", "short")
            assertEquals(1, rule.countText(StringResources.authentication_incorrect_email_format))
            assertEquals(1, rule.countText(StringResources.authentication_incorrect_password_format))
            // Lets pending work settle before counting, so a network error that arrived late would
            // still be counted.
            rule.waitForIdle()
            assertEquals(0, rule.countText(StringResources.network_error))
        }
    }

    @Test
    fun refusedLoginsShowTheirMessages() {
        // Each account is registered as active and then switched on the server. The device-limit
        // account records three devices, and the expected message is formatted with that 3.
        val blocked = registeredEmail().also { server.setAccountState(it, AccountState.BLOCKED) }
        val blockedByAdmin = registeredEmail().also { server.setAccountState(it, AccountState.BLOCKED_BY_ADMIN) }
        val overLimit = registeredEmail().also { server.setAccountState(it, AccountState.DEVICE_LIMIT, maxDevices = 3) }
        val cases = listOf(
            Triple(registeredEmail(), "wrong-password1", string(StringResources.signin_error_invalidcredentials)),
            Triple(blocked, PASSWORD, string(StringResources.signin_error_userblocked)),
            Triple(blockedByAdmin, PASSWORD, string(StringResources.signin_error_userblockedadmin)),
            Triple(overLimit, PASSWORD, string(StringResources.device_limit_message, 3)),
        )
        // Each case gets a fresh activity, so text or errors left by an earlier case cannot
        // satisfy the next wait.
        for ((email, password, message) in cases) {
            launch<ZenithLoginActivity>().use {
                logIn(email, password)
                rule.waitForText(message)
            }
        }
    }

    @Test
    fun offlineLoginOffersARetryThatLogsIn() {
        val email = registeredEmail()
        val scenario = launch<ZenithLoginActivity>()
        // Switched offline only after launch, so the sign-in fails with a connectivity error and
        // offers retry. Going back online before the click lets the retry succeed and finish the
        // screen.
        server.offline = true
        logIn(email)
        rule.waitForText(string(StringResources.retry))
        server.offline = false
        rule.onNodeWithText(string(StringResources.retry)).performClick()
        assertEquals(Activity.RESULT_OK, rule.resultOf(scenario).resultCode)
    }

    @Test
    fun linksOpenSignUpAndForgotPasswordWithTheTypedEmail() {
        launch<ZenithLoginActivity>().use {
            rule.click(StringResources.sign_up_link)
            // nextStartedActivity removes the intent from the queue, so the forgot-password intent
            // is the next one read below.
            assertEquals(ZenithRegisterActivity::class.java.name, nextStartedActivity()!!.component!!.className)
            rule.field(StringResources.email).performTextInput("typed@example.com")
            rule.click(StringResources.forgot_password_link)
            val forgot = nextStartedActivity()!!
            assertEquals(ZenithForgotPasswordActivity::class.java.name, forgot.component!!.className)
            assertEquals("typed@example.com", forgot.getStringExtra("email"))
        }
    }

    @Test
    fun passwordRuleAndErrorRouting() {
        // This local shadows the compose rule property for the rest of the method; here rule is
        // the password rule text.
        val rule = string(StringResources.password_rule)
        val validator = ZenithLoginInteractor(server, UserManagerRepository(app))
        // A nine-character mix of letters and digits passes; six characters, digits only and
        // letters only each fail.
        assertTrue(validator.isValidPassword("secret123", rule))
        assertFalse(validator.isValidPassword("secret", rule))
        assertFalse(validator.isValidPassword("12345678", rule))
        assertFalse(validator.isValidPassword("password", rule))

        val routed = mutableListOf<String>()
        // Records which callback each exception type reaches; only the API error passes its code
        // and message on.
        fun route(error: CalnovoException) = ErrorHandler.handle(
            error,
            onApiError = { code, message -> routed += "api $code $message" },
            onConnectivityError = { routed += "connectivity" },
            onHttpError = { routed += "http" },
        )
        route(CalnovoException.ApiError(404, "missing"))
        route(CalnovoException.ConnectivityError())
        route(CalnovoException.HttpError(500))
        assertEquals(listOf("api 404 missing", "connectivity", "http"), routed)
    }

    private companion object {
        /**
         * Satisfies the password rule checked in passwordRuleAndErrorRouting.
         */
        const val PASSWORD = "secret123"
    }
}

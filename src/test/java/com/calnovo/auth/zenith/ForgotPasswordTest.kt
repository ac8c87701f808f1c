/*
 * Tests the forgot-password screen under Robolectric against the shared in-memory account server.
 * They check that the email typed on the login screen reaches the reset request, that invalid
 * input is refused before any request, and that a server refusal or a lost connection is shown.
 * Each test launches the activity through the ScreenTest helpers and finds nodes by their string
 * resources. It then checks both what the screen shows and what the server recorded, which lives
 * for the whole run.
 */
package com.calnovo.auth.zenith

import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calnovo.auth.zenith.presentation.forgotpassword.ZenithForgotPasswordActivity
import com.calnovo.auth.zenith.presentation.loginform.ZenithLoginActivity
import com.calnovo.testing.ScreenTest
import com.calnovo.testing.click
import com.calnovo.testing.countText
import com.calnovo.testing.field
import com.calnovo.testing.launch
import com.calnovo.testing.nextStartedActivity
import com.calnovo.testing.string
import com.calnovo.testing.uniqueEmail
import com.calnovo.testing.waitForText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import resources.StringResources

@RunWith(AndroidJUnit4::class)
class ForgotPasswordTest : ScreenTest() {

    /**
     * Submits the email passed as the screen's extra and waits up to five seconds for the retry
     * text, which is shown when the request fails for lack of a connection. The scenario closes
     * when the block ends.
     */
    private fun submit(email: String) {
        launch<ZenithForgotPasswordActivity>("email" to email).use {
            rule.click(StringResources.submit_button)
            rule.waitForText(string(StringResources.retry))
        }
    }

    @Test
    fun resetIsRequestedForTheEmailTypedOnTheLoginScreen() {
        // Registered on the server directly, so the reset targets a known account; an unregistered
        // email would get a 404 instead.
        val email = uniqueEmail().also { server.register(it, "secret123", false, null) }
        val forgot = launch<ZenithLoginActivity>().use {
            rule.field(StringResources.email).performTextInput(email)
            rule.click(StringResources.forgot_password_link)
            nextStartedActivity()!!
        }
        // Launching from the captured intent carries the login screen's email extra into the form,
        // which the field check below confirms.
        ActivityScenario.launch<ZenithForgotPasswordActivity>(forgot).use {
            rule.field(StringResources.authentication_email_hint).assertTextContains(email)
            rule.click(StringResources.submit_button)
            rule.waitForText(string(StringResources.forgot_password_sent, email))
            assertEquals(email, server.passwordResetRequests.last())
        }
    }

    @Test
    fun invalidEmailsAreRefusedBeforeAnyRequest() {
        // The server and its reset list outlive this test, so the check compares against this
        // count rather than against zero.
        val requests = server.passwordResetRequests.size
        launch<ZenithForgotPasswordActivity>().use {
            rule.click(StringResources.submit_button)
            assertEquals(1, rule.countText(StringResources.authentication_empty_field))
            // performTextReplacement overwrites the field, so only "reader@" is submitted and only
            // the format error is expected.
            rule.field(StringResources.authentication_email_hint).performTextReplacement("reader@")
            rule.click(StringResources.submit_button)
            assertEquals(1, rule.countText(StringResources.authentication_incorrect_email_format))
        }
        assertEquals(requests, server.passwordResetRequests.size)
    }

    @Test
    fun unknownEmailAndOfflineShowErrors() {
        launch<ZenithForgotPasswordActivity>("email" to uniqueEmail()).use {
            rule.click(StringResources.submit_button)
            // For an unregistered email the server throws a 404 with this message, and the screen
            // shows it as is.
            rule.waitForText("No account with this email")
        }
        // From here every request throws a connectivity error; the base class puts the server back
        // online after each test.
        server.offline = true
        submit(uniqueEmail())
    }
}

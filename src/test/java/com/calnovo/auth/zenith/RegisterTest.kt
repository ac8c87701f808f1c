/*
 * Tests the register screen against the shared account server. The tests cover a registration
 * whose credentials then log in, typed values kept across recreation, and fields validated one at
 * a time. They also cover server and offline failures, a prefilled read-only account id, the legal
 * links, and Google sign-in. The last test builds the register view model directly with a context
 * whose resources return chosen configuration strings, and checks which terms and opt-in texts it
 * picks. Every registration uses a unique email because accounts persist on the server for the
 * whole run.
 */
package com.calnovo.auth.zenith

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calnovo.app.base.navigator.WebViewNavigator
import com.calnovo.app.base.presentation.webview.WebViewActivity
import com.calnovo.auth.domain.AuthManager
import com.calnovo.auth.zenith.data.ZenithNavigator
import com.calnovo.auth.zenith.domain.ZenithAnalytics
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.auth.zenith.domain.ZenithRegisterInteractor
import com.calnovo.auth.zenith.presentation.loginform.ZenithLoginActivity
import com.calnovo.auth.zenith.presentation.register.ZenithRegisterActivity
import com.calnovo.auth.zenith.presentation.register.ZenithRegisterViewModel
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import com.calnovo.stub.AnalyticsService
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
import configuration.ConfigurationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import resources.ResourcesRepository
import resources.StringResources
import user.UserManagerRepository

@RunWith(AndroidJUnit4::class)
class RegisterTest : ScreenTest() {

    /**
     * performTextReplacement overwrites earlier values, so one activity can be filled again and
     * again. The confirmation defaults to the password, so the pair matches unless a test passes a
     * different one.
     */
    private fun fillIn(email: String, password: String = PASSWORD, confirm: String = password) {
        rule.field(StringResources.email).performTextReplacement(email)
        rule.field(StringResources.password).performTextReplacement(password)
        rule.field(StringResources.confirm_password).performTextReplacement(confirm)
        rule.click(StringResources.sign_up_button)
    }

    @Test
    fun newUserRegistersThenLogsInWithTheSameCredentials() {
        val email = uniqueEmail()
        val register = launch<ZenithRegisterActivity>()
        fillIn(email)
        // The same credentials must then sign in through the login screen, and the signed-in email
        // must be stored for the user.
        assertEquals(Activity.RESULT_OK, rule.resultOf(register).resultCode)

        val login = launch<ZenithLoginActivity>()
        rule.field(StringResources.email).performTextInput(email)
        rule.field(StringResources.password).performTextInput(PASSWORD)
        rule.click(StringResources.sign_in_button)
        assertEquals(Activity.RESULT_OK, rule.resultOf(login).resultCode)
        assertEquals(email, UserManagerRepository(app).getUserEmail())
    }

    @Test
    fun typedValuesSurviveRecreation() {
        val email = uniqueEmail()
        launch<ZenithRegisterActivity>().use {
            rule.field(StringResources.email).performTextInput(email)
            // Recreation destroys and rebuilds the activity, and the email typed before it must
            // appear in the rebuilt field.
            it.recreate()
            rule.field(StringResources.email).assertTextContains(email)
        }
    }

    @Test
    fun fieldsAreValidatedInTurn() {
        // Matches any node that carries an error, so the password field can be found by its label
        // without depending on the error's wording.
        val hasError = SemanticsMatcher.keyIsDefined(SemanticsProperties.Error)
        launch<ZenithRegisterActivity>().use {
            // Validation stops at the first failing field: three empty fields give one empty-field
            // error, not three.
            fillIn("", password = "", confirm = "")
            assertEquals(1, rule.countText(StringResources.authentication_empty_field))

            // Now the email fails on format and the still-empty password is not flagged, so the
            // empty-field count drops to zero.
            fillIn("not-an-email", password = "", confirm = "")
            assertEquals(1, rule.countText(StringResources.authentication_incorrect_email_format))
            assertEquals(0, rule.countText(StringResources.authentication_empty_field))

            // A valid email moves the failure to the short password; the empty confirmation still
            // raises no empty-field error.
            fillIn(uniqueEmail(), password = "short", confirm = "")
            rule.onNode(hasError and hasText(string(StringResources.password))).assertExists()
            assertEquals(0, rule.countText(StringResources.authentication_empty_field))

            // With every other field valid, a differing confirmation gives the mismatch error.
            fillIn(uniqueEmail(), password = PASSWORD, confirm = "other1234")
            assertEquals(1, rule.countText(StringResources.authentication_password_mismatch))
        }
    }

    @Test
    fun refusedAndOfflineRegistrationsShowSnackbars() {
        // Registering an email the server already holds gets a 409 whose message the screen shows
        // as is.
        val email = uniqueEmail().also { server.register(it, PASSWORD, false, null) }
        launch<ZenithRegisterActivity>().use {
            fillIn(email)
            rule.waitForText("An account with this email already exists")
        }
        // Offline, the register request throws a connectivity error, which the screen shows as the
        // network error with a retry action.
        server.offline = true
        launch<ZenithRegisterActivity>().use {
            fillIn(uniqueEmail())
            rule.waitForText(string(StringResources.network_error))
            rule.onNodeWithText(string(StringResources.retry)).assertExists()
        }
    }

    @Test
    fun accountIdExtraIsShownReadOnlyAndKeptOnTheAccount() {
        val email = uniqueEmail()
        // Both extras are given, so only the password fields are typed below and the email comes
        // from its extra.
        val scenario = launch<ZenithRegisterActivity>("account_id" to "4711", "email" to email)
        rule.field(StringResources.account_id).assertTextContains("4711").assertIsNotEnabled()
        rule.field(StringResources.password).performTextInput(PASSWORD)
        rule.field(StringResources.confirm_password).performTextInput(PASSWORD)
        rule.click(StringResources.sign_up_button)
        assertEquals(Activity.RESULT_OK, rule.resultOf(scenario).resultCode)
        // The server finds the account by its account number and returns its email, so the number
        // was sent with the registration.
        assertEquals(email, server.findAccount(null, "4711"))
    }

    @Test
    fun legalLinksOpenTheirPages() {
        launch<ZenithRegisterActivity>().use {
            // The links are the children of the text node that contains the terms sentence, taken
            // in the order listed below.
            val links = rule.onNode(hasText(string(StringResources.sign_up_terms_of_service), substring = true)).onChildren()
            // The first two links share the legal notices title and differ only in their URL.
            val expected = listOf(
                StringResources.legal_notices_item to StringResources.terms_and_conditions_url,
                StringResources.legal_notices_item to StringResources.custom_privacy_policy_url,
                StringResources.sign_up_cookies to StringResources.cookies_policy_url,
            )
            expected.forEachIndexed { index, (title, url) ->
                links[index].performScrollTo().performClick()
                val page = nextStartedActivity()!!
                assertEquals(WebViewActivity::class.java.name, page.component!!.className)
                // The title travels as a string resource id and is compared with the id itself; 0
                // is what getIntExtra returns when the extra is missing.
                assertEquals(title, page.getIntExtra(WebViewActivity.EXTRA_TITLE, 0))
                assertEquals(string(url), page.getStringExtra(WebViewActivity.EXTRA_URL))
            }
        }
    }

    @Test
    fun googleSignInClosesTheScreenAndLoginLabelOpensLogin() {
        val email = uniqueEmail()
        // Robolectric's account manager now holds a Google account whose email was never
        // registered on the server.
        shadowOf(AccountManager.get(app)).addAccount(Account(email, "com.google"))
        val scenario = launch<ZenithRegisterActivity>()
        // Under Robolectric the started login screen is only recorded, so this screen stays in
        // front for the Google sign-in below.
        rule.click(StringResources.sign_in_button)
        assertEquals(ZenithLoginActivity::class.java.name, nextStartedActivity()!!.component!!.className)
        rule.click(StringResources.google_sign_in)
        // The result and the stored email show that the sign-in used the Google account's email.
        assertEquals(Activity.RESULT_OK, rule.resultOf(scenario).resultCode)
        assertEquals(email, UserManagerRepository(app).getUserEmail())
    }

    @Test
    fun legalTextsFollowTheConfiguration() {
        val appName = string(StringResources.application_name)
        // An empty publisher name selects the texts formatted with the app name.
        assertEquals(
            string(StringResources.sign_up_terms_and_conditions_and_cookies, appName) to string(StringResources.sign_up_opt_in, appName),
            legalTexts(publisher = ""),
        )
        // With a publisher set, the opt-in text stays the same whichever URLs are set; only the
        // terms text changes.
        val optIn = string(StringResources.sign_up_opt_in_publisher, "Gazette")
        assertEquals(
            string(StringResources.sign_up_terms_and_conditions_privacy_policy_publisher, "Gazette") to optIn,
            legalTexts(publisher = "Gazette"),
        )
        // An empty terms URL leaves only the privacy policy in the text; the next case empties the
        // privacy URL and leaves only the terms.
        assertEquals(
            string(StringResources.sign_up_privacy_policy_publisher, "Gazette") to optIn,
            legalTexts(publisher = "Gazette", termsUrl = ""),
        )
        assertEquals(
            string(StringResources.sign_up_terms_and_conditions_publisher, "Gazette") to optIn,
            legalTexts(publisher = "Gazette", privacyUrl = ""),
        )
    }

    /** The register view model's terms and opt-in texts under this configuration. */
    private fun legalTexts(publisher: String, termsUrl: String = "https://t.example", privacyUrl: String = "https://p.example"): Pair<String, String> {
        // Overrides for the three configuration strings; any other id falls through to the app's
        // real resources.
        val values = mapOf(
            StringResources.publisher_name to publisher,
            StringResources.terms_and_conditions_url to termsUrl,
            StringResources.custom_privacy_policy_url to privacyUrl,
        )
        // Only the configuration repository gets this context; every other dependency is built on
        // the plain application.
        val configured = object : ContextWrapper(app) {
            @Suppress("DEPRECATION")
            override fun getResources() = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
                override fun getString(id: Int) = values[id] ?: super.getString(id)
            }
        }
        val users = UserManagerRepository(app)
        // Built directly rather than through the screen, with an empty saved state and no auth
        // providers, so the two texts can be read off its properties.
        val model = ZenithRegisterViewModel(
            app, SavedStateHandle(), ZenithRegisterInteractor(server, users), ZenithAnalytics(AnalyticsService()),
            ZenithNavigator(app), AuthManager(emptyList()), ConfigurationRepository(configured), ResourcesRepository(app),
            WebViewNavigator(app), users, CoroutineDispatchers(),
        )
        return model.termsText to model.optInText
    }

    private companion object {
        /**
         * Used for both password fields and for the later sign-in with the same account.
         */
        const val PASSWORD = "secret123"
    }
}

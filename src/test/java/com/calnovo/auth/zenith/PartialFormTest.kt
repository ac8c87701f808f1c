/*
 * Tests the partial sign-up screen, where a user looks up an account either by email or by account
 * number. The screen has two collapsible sections, and only one of them is open at a time. A value
 * the server knows opens the login screen with the account's email. An unknown value offers
 * sign-up and hands over only the value that was typed. Lookups reach the shared account server,
 * so started activities are awaited rather than read at once.
 */
package com.calnovo.auth.zenith

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calnovo.auth.zenith.presentation.loginform.ZenithLoginActivity
import com.calnovo.auth.zenith.presentation.partialform.PartialFhActivity
import com.calnovo.auth.zenith.presentation.register.ZenithRegisterActivity
import com.calnovo.testing.awaitStartedActivity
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
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import resources.StringResources

@RunWith(AndroidJUnit4::class)
class PartialFormTest : ScreenTest() {

    /**
     * A section title also labels that section's text field, so the match is narrowed to a
     * clickable node without a text action: the header, not the field.
     */
    private fun toggle(sectionTitle: Int) =
        rule.onNode(hasText(string(sectionTitle)) and hasClickAction() and !hasSetTextAction()).performClick()

    /**
     * Types into the field labelled with the open section's title and submits it through the
     * sign-in button.
     */
    private fun lookUp(field: Int, value: String) {
        rule.field(field).performTextInput(value)
        rule.click(StringResources.sign_in_button)
    }

    @Test
    fun registeredEmailOpensTheLoginWithIt() {
        val email = uniqueEmail().also { server.register(it, "secret123", false, null) }
        launch<PartialFhActivity>().use {
            lookUp(StringResources.partial_sign_up_email_title, email)
            // The lookup answers asynchronously, so this idles the main looper until an activity
            // start is recorded, for up to five seconds.
            val login = rule.awaitStartedActivity()
            assertEquals(ZenithLoginActivity::class.java.name, login.component!!.className)
            assertEquals(email, login.getStringExtra("email"))
        }
    }

    @Test
    fun headersSwapTheOpenSectionAndEmptyValuesSendNoRequest() {
        // Offline, so the empty-field error below can only come from validation and not from a
        // server answer.
        server.offline = true
        launch<PartialFhActivity>().use {
            // The email section is open on launch. Opening the account section must close it,
            // which the zero count of the email text confirms.
            rule.field(StringResources.partial_sign_up_email_title).assertExists()
            toggle(StringResources.partial_sign_up_account_title)
            rule.waitForText(string(StringResources.partial_sign_up_account_text))
            assertEquals(0, rule.countText(StringResources.partial_sign_up_email_text))
            rule.click(StringResources.sign_in_button)
            rule.waitForText(string(StringResources.authentication_empty_field))
            toggle(StringResources.partial_sign_up_email_title)
            rule.waitForText(string(StringResources.partial_sign_up_email_text))
        }
    }

    @Test
    fun unknownValuesOfferRegisterWithThem() {
        val email = uniqueEmail()
        launch<PartialFhActivity>().use {
            lookUp(StringResources.partial_sign_up_email_title, email)
            rule.waitForText(string(StringResources.sign_up_link))
            rule.click(StringResources.sign_up_link)
            val register = nextStartedActivity()!!
            assertEquals(ZenithRegisterActivity::class.java.name, register.component!!.className)
            assertEquals(email, register.getStringExtra("email"))
            // Only the looked-up value travels: an email lookup sets no account id, and the
            // account-number lookup below sets no email.
            assertNull(register.getStringExtra("account_id"))
        }
        launch<PartialFhActivity>().use {
            toggle(StringResources.partial_sign_up_account_title)
            // No account holds this number, so the server lookup finds nothing and the screen
            // offers sign-up.
            lookUp(StringResources.partial_sign_up_account_title, "99001")
            rule.waitForText(string(StringResources.sign_up_link))
            rule.click(StringResources.sign_up_link)
            val register = nextStartedActivity()!!
            assertEquals("99001", register.getStringExtra("account_id"))
            assertNull(register.getStringExtra("email"))
        }
    }

    @Test
    fun accountNumberOfARegisteredAccountOpensTheLoginWithItsEmail() {
        // Registered with an account number, so the lookup matches on that number and the login
        // screen receives the account's email.
        val email = uniqueEmail().also { server.register(it, "secret123", false, "88002") }
        launch<PartialFhActivity>().use {
            toggle(StringResources.partial_sign_up_account_title)
            lookUp(StringResources.partial_sign_up_account_title, "88002")
            assertEquals(email, rule.awaitStartedActivity().getStringExtra("email"))
        }
    }
}

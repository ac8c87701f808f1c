package com.calnovo.testing

import android.app.Activity
import android.app.Application
import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.calnovo.stub.AccountServer
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf

/** A test of the app's screens, which run against the one account server of the app. */
abstract class ScreenTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    protected val server = AccountServer.shared

    @After
    fun online() {
        server.offline = false
    }
}

val app: Application get() = ApplicationProvider.getApplicationContext()

fun string(id: Int, vararg args: Any): String = app.getString(id, *args)

inline fun <reified T : Activity> launch(vararg extras: Pair<String, Any?>): ActivityScenario<T> =
    ActivityScenario.launchActivityForResult(Intent(app, T::class.java).putExtras(bundleOf(*extras)))

private val emails = AtomicInteger()

/** An email that no other test uses, as the account server lives for the whole run. */
fun uniqueEmail(): String = "reader${emails.incrementAndGet()}@example.com"

/** The next activity that the app started, or null. */
fun nextStartedActivity(): Intent? = shadowOf(app).nextStartedActivity

/** Waits for the app to start an activity and returns its intent. */
fun ComposeTestRule.awaitStartedActivity(): Intent {
    waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app).peekNextStartedActivity() != null
    }
    return nextStartedActivity()!!
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(5_000) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/** The text field labelled [label], scrolled into view. */
fun ComposeTestRule.field(label: Int) =
    onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText) and hasText(string(label))).performScrollTo()

/**
 * Clicks the node that shows the string [text] through its click action, as a snackbar may be
 * over it or it may lie below the fold.
 */
fun ComposeTestRule.click(text: Int) {
    onNode(hasClickAction() and hasText(string(text))).performSemanticsAction(SemanticsActions.OnClick)
}

/** How many nodes show the string [id]. */
fun ComposeTestRule.countText(id: Int): Int = onAllNodes(hasText(string(id))).fetchSemanticsNodes().size

/** Waits for the activity to finish, closes it and returns its result. */
fun ComposeTestRule.resultOf(scenario: ActivityScenario<*>): Instrumentation.ActivityResult {
    waitUntil(5_000) {
        shadowOf(Looper.getMainLooper()).idle()
        var finishing = true
        if (scenario.state != Lifecycle.State.DESTROYED) scenario.onActivity { finishing = it.isFinishing }
        finishing
    }
    return scenario.result.also { scenario.close() }
}

/*
 * Launches the thank-you screen with different order extras and checks which texts it shows and
 * what result it returns. The shown helper turns each expected text into a presence flag, so each
 * assertion compares a whole row of flags at once. Clicks go through rule.click by string id, and
 * resultOf reads the result of the finished scenario.
 */
package com.calnovo.app

import android.app.Activity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.calnovo.app.purchases.thankyou.presentation.ThankYouActivity
import com.calnovo.app.purchases.thankyou.presentation.ThankYouViewModel.Companion.ACTION_OPEN_SHOP
import com.calnovo.app.purchases.thankyou.presentation.ThankYouViewModel.Companion.ACTION_READ_ISSUE
import com.calnovo.testing.ScreenTest
import com.calnovo.testing.click
import com.calnovo.testing.launch
import com.calnovo.testing.resultOf
import com.calnovo.testing.string
import com.militarytrader.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ThankYouTest : ScreenTest() {

    /**
     * A twelve-issue subscription order reused by several tests; the spread operator passes its
     * pairs as launch extras.
     */
    private val subscription = arrayOf(
        "order_type" to "subscription",
        "price" to "49.99",
        "publication_name" to "Field Journal",
        "issue_id" to "fj-12",
        "number_of_issues" to 12,
    )

    /** Whether the screen shows each text, in the order given. */
    private fun shown(vararg texts: String): List<Boolean> =
        texts.map { rule.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun subscriptionSummaryHandsTheIssueToTheReader() {
        val scenario = launch<ThankYouActivity>(*subscription)
        assertEquals(
            listOf(true, true, true, true, true),
            shown("Field Journal", string(R.string.subscribe_description, 12), "49.99", string(R.string.read_latest_issue), string(R.string.back_to_shop)),
        )
        // Reading the latest issue must finish with RESULT_OK, the ACTION_READ_ISSUE action and
        // the order's issue_id passed back.
        rule.click(R.string.read_latest_issue)
        val result = rule.resultOf(scenario)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(ACTION_READ_ISSUE, result.resultData.action)
        assertEquals("fj-12", result.resultData.getStringExtra("issue_id"))
    }

    @Test
    fun eachOrderKindHasItsLayout() {
        // An aycr order shows its period, price and explore link but neither read nor
        // back-to-shop, and carries the app name as a content description.
        launch<ThankYouActivity>("order_type" to "aycr", "price" to "9.99", "subscription_period" to "1 month").use {
            rule.onNodeWithContentDescription(string(R.string.application_name)).assertExists()
            assertEquals(
                listOf(true, true, true, false, false),
                shown("1 month", "9.99", string(R.string.explore_magazines), string(R.string.read_issue), string(R.string.back_to_shop)),
            )
        }
        // A single purchase shows the publication, the issue name and the read and back buttons,
        // with no subscription_period label.
        launch<ThankYouActivity>(
            "order_type" to "single_purchase", "price" to "5.99", "publication_name" to "Field Journal",
            "issue_name" to "Spring issue", "cover_image" to "file:///covers/spring.png",
        ).use {
            assertEquals(
                listOf(true, true, true, true, false),
                shown("Field Journal", "Spring issue", string(R.string.read_issue), string(R.string.back_to_shop), string(R.string.subscription_period)),
            )
        }
        // free_trial hides the issue-count description while the publication name stays.
        launch<ThankYouActivity>(*subscription, "free_trial" to true).use {
            assertEquals(listOf(true, false), shown("Field Journal", string(R.string.subscribe_description, 12)))
        }
        // Without a publication_name the screen still shows the price and the total label, and no
        // publication text.
        launch<ThankYouActivity>("order_type" to "subscription", "price" to "3.99").use {
            assertEquals(listOf(true, true, false), shown("3.99", string(R.string.total_order_price), "Field Journal"))
        }
    }

    @Test
    fun exploreAndBackToShopHandOverToTheShop() {
        // Each pair holds an order's extras and the button that should hand over to the shop; both
        // must finish with ACTION_OPEN_SHOP.
        for (order in listOf(arrayOf("order_type" to "aycr") to R.string.explore_magazines, subscription to R.string.back_to_shop)) {
            val scenario = launch<ThankYouActivity>(*order.first)
            rule.click(order.second)
            assertEquals(ACTION_OPEN_SHOP, rule.resultOf(scenario).resultData.action)
        }
    }
}

package com.calnovo.app.purchases.thankyou.presentation

import android.app.Application
import android.content.Intent
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calnovo.app.base.presentation.viewmodel.SnackbarViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The summary of an order, read from the extras that the purchase flow starts ThankYouActivity
 * with (the keys below). Read and back-to-shop hand over to the reader and the shop through the
 * activity's result.
 */
class ThankYouViewModel(
    override val application: Application,
    savedState: SavedStateHandle,
) : ViewModel(), SnackbarViewModel {

    /** What was bought, when the order carries its details. */
    data class OrderResult(
        val publicationName: String,
        val issueName: String,
        val coverImage: String?,
        val numberOfIssues: Int,
    )

    private val orderType: String = savedState[KEY_ORDER_TYPE] ?: ""
    private val issueId: String? = savedState[KEY_ISSUE_ID]
    private val isFreeTrial: Boolean = savedState[KEY_FREE_TRIAL] ?: false

    val price: String = savedState[KEY_PRICE] ?: ""

    val subscriptionPeriod: String = savedState[KEY_SUBSCRIPTION_PERIOD] ?: ""

    val orderResult: OrderResult? = savedState.get<String>(KEY_PUBLICATION_NAME)?.let {
        OrderResult(
            publicationName = it,
            issueName = savedState[KEY_ISSUE_NAME] ?: "",
            coverImage = savedState[KEY_COVER_IMAGE],
            numberOfIssues = savedState[KEY_NUMBER_OF_ISSUES] ?: 0,
        )
    }

    override val snackbarState = SnackbarHostState()

    /** The result data that the screen closes with. */
    val results: Flow<Intent> get() = _results.receiveAsFlow()
    private val _results = Channel<Intent>(Channel.BUFFERED)

    fun isAYCR(): Boolean = orderType == TYPE_AYCR

    fun isSinglePurchase(): Boolean = orderType == TYPE_SINGLE_PURCHASE

    fun isFreeTrialOffer(): Boolean = isFreeTrial

    /** The order arrives whole in the extras, so nothing is loaded. */
    fun isLoading(): Boolean = false

    /** Hands the order's issue to the reader. */
    fun clickOnReadButton() {
        _results.trySend(Intent(ACTION_READ_ISSUE).putExtra(KEY_ISSUE_ID, issueId))
    }

    /** Hands over to the shop. */
    fun clickOnBackToShopButton() {
        _results.trySend(Intent(ACTION_OPEN_SHOP))
    }

    companion object {
        const val KEY_ORDER_TYPE = "order_type"
        const val KEY_PRICE = "price"
        const val KEY_SUBSCRIPTION_PERIOD = "subscription_period"
        const val KEY_FREE_TRIAL = "free_trial"
        const val KEY_PUBLICATION_NAME = "publication_name"
        const val KEY_ISSUE_NAME = "issue_name"
        const val KEY_ISSUE_ID = "issue_id"
        const val KEY_COVER_IMAGE = "cover_image"
        const val KEY_NUMBER_OF_ISSUES = "number_of_issues"

        const val TYPE_AYCR = "aycr"
        const val TYPE_SINGLE_PURCHASE = "single_purchase"

        const val ACTION_READ_ISSUE = "com.militarytrader.action.READ_ISSUE"
        const val ACTION_OPEN_SHOP = "com.militarytrader.action.OPEN_SHOP"
    }
}

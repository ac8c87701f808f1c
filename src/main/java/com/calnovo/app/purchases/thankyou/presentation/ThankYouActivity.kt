/*
 * Renders an order confirmation screen in Compose and hands a result back to the screen that
 * started it once the user picks an action. The activity builds its ThankYouViewModel through its
 * own default factory, which passes the application and a SavedStateHandle seeded from the
 * launching intent's extras. Buttons call the view model's click handlers. The view model then
 * emits on its results stream, and the activity collects that stream, sets RESULT_OK with the
 * emitted value and finishes. The screen reads the order details, the purchase-type checks and the
 * loading flag straight from the view model as it composes.
 */
package com.calnovo.app.purchases.thankyou.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calnovo.app.base.presentation.util.rememberWindowSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.militarytrader.R

import com.calnovo.app.base.presentation.components.LoadingDialog
import com.calnovo.app.base.presentation.components.MediumButton
import com.calnovo.app.base.presentation.components.OutlinedMediumButton
import com.calnovo.app.base.presentation.components.SnackbarHostWithWindowSize
import com.calnovo.app.base.presentation.components.ToolbarWithBack
import com.calnovo.app.base.presentation.util.WindowSize

import com.calnovo.styles.AppTheme

import coil.compose.AsyncImage
import images.toImageModel

/**
 * Shows the summary of an order that the purchase flow passes in the extras (ThankYouViewModel's
 * keys). Read and back to shop close it with RESULT_OK and the hand-over as result data.
 */
class ThankYouActivity : ComponentActivity() {

    /**
     * The parameterless viewModel() call in onCreate resolves through this factory. Without this
     * override, the default factory would not know how to pass the application and the handle.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = viewModelFactory {
        // createSavedStateHandle reads the creation extras that ComponentActivity supplies, so the
        // handle starts out holding the intent's extras.
        initializer { ThankYouViewModel(application, createSavedStateHandle()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The view model is scoped to the activity, so the same instance survives
            // configuration changes. The LaunchedEffect keyed on it therefore keeps its collection
            // instead of restarting.
            val viewModel: ThankYouViewModel = viewModel()
            // The collection runs only while this composition is active and is cancelled when it
            // leaves. A click that happens after the activity is gone has no one to deliver it.
            LaunchedEffect(viewModel) {
                viewModel.results.collect {
                    // setResult has to come before finish so the caller receives the data. The
                    // activity finishes on the first emission, so later emissions are not
                    // delivered.
                    setResult(RESULT_OK, it)
                    finish()
                }
            }
            MaterialTheme {
                // The toolbar's back action finishes without calling setResult, so the caller gets
                // the platform default of RESULT_CANCELED and no data.
                ThankYouScreen(windowSize = rememberWindowSize(), viewModel = viewModel, goBack = ::finish)
            }
        }
    }
}

/**
 * Lays out three cases. AYCR orders show the logo, the subscription period and one explore button.
 * Single purchases show the issue name, a read-issue button and back to shop. Other orders show an
 * optional issue count, a read-latest button and back to shop.
 */
@Composable
@Suppress("LongMethod")
private fun ThankYouScreen(
        windowSize: WindowSize,
        viewModel: ThankYouViewModel,
        goBack: () -> Unit,
) {
    // Passing the view model's snackbarState into the scaffold state lets messages posted by the
    // view model appear in this scaffold's host.
    Scaffold(
            scaffoldState = rememberScaffoldState(snackbarHostState = viewModel.snackbarState),
            topBar = {
                ToolbarWithBack(
                        title = R.string.title_thank_you_page,
                        onBack = { goBack() },
                )
            },
            snackbarHost = {
                SnackbarHostWithWindowSize(snackbarHostState = it, windowSize = windowSize)
            },
            content = {
                Column(
                        modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                        horizontal = 24.dp,
                                        vertical = 50.dp,
                                ),
                        verticalArrangement = Arrangement.spacedBy(22.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Surface(
                            modifier = Modifier.padding(10.dp),
                            elevation = 2.dp,
                    ) {
                        Row(modifier = Modifier.padding(16.dp)) {
                            // Copying the view model property into a local val is what lets Kotlin
                            // smart-cast it to non-null in the else-if branch further down.
                            val orderResult = viewModel.orderResult
                            // AYCR orders show the application logo instead of an issue cover
                            if (viewModel.isAYCR()) {
                                Image(
                                        painter = painterResource(id = com.calnovo.sdk.R.drawable.ic_toolbar_logo),
                                        contentDescription = stringResource(id = com.calnovo.sdk.R.string.application_name),
                                        modifier = Modifier
                                                .width(100.dp)
                                                .height(132.dp),
                                )
                            } else {
                                // Both image branches use the same fixed 100 by 132 dp box, so the
                                // text column beside it starts at the same place in every case.
                                AsyncImage(
                                        model = orderResult?.coverImage?.toImageModel() ?: "",
                                        contentDescription = null,
                                        modifier = Modifier
                                                .width(100.dp)
                                                .height(132.dp),
                                        contentScale = ContentScale.FillHeight,
                                )
                            }
                            Column(
                                    modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(start = 20.dp),
                                    verticalArrangement = Arrangement.spacedBy(7.dp),
                            ) {
                                Text(
                                        text = stringResource(id = R.string.thank_you_order_details),
                                        style = AppTheme.typography.title(),
                                )
                                // AYCR orders are checked first, so their layout wins even when
                                // orderResult is present. When orderResult is null and the order
                                // is not AYCR, only the heading and the price appear.
                                if (viewModel.isAYCR()) {
                                    Text(
                                            text = stringResource(id = R.string.subscription_period),
                                            style = AppTheme.typography.caption(),
                                            modifier = Modifier.padding(top = 8.dp),
                                    )
                                    Text(
                                            text = viewModel.subscriptionPeriod,
                                            style = AppTheme.typography.body2(),
                                    )
                                } else if (orderResult != null) {
                                    Text(
                                            text = orderResult.publicationName,
                                            style = AppTheme.typography.caption(),
                                            modifier = Modifier.padding(top = 8.dp),
                                    )
                                    // A single purchase names its issue. Otherwise the issue-count
                                    // line appears only when the count is positive and the offer
                                    // is not a free trial.
                                    if (viewModel.isSinglePurchase()) {
                                        Text(
                                                text = orderResult.issueName,
                                                style = AppTheme.typography.body2(),
                                        )
                                    } else if (orderResult.numberOfIssues > 0 && !viewModel.isFreeTrialOffer()) {
                                        // For example, numberOfIssues = 12 on a paid subscription
                                        // formats subscribe_description with 12. A count of 0, or
                                        // any free trial, skips the line.
                                        Text(
                                                text = stringResource(
                                                        id = R.string.subscribe_description,
                                                        orderResult.numberOfIssues,
                                                ),
                                                style = AppTheme.typography.body2(),
                                        )
                                    }
                                }
                                // The total price label and value sit outside the purchase-type
                                // branches, so every layout shows them.
                                Text(
                                        text = stringResource(id = R.string.total_order_price),
                                        style = AppTheme.typography.caption(),
                                        modifier = Modifier.padding(top = 2.dp),
                                )
                                Text(
                                        text = viewModel.price,
                                        style = AppTheme.typography.body2(),
                                )
                            }
                        }
                    }

                    Text(
                            text = stringResource(id = R.string.thank_you_message),
                            style = AppTheme.typography.body1(),
                            modifier = Modifier.padding(top = 22.dp),
                            textAlign = TextAlign.Center,
                    )
                    // AYCR orders get no read action. Their only button goes through the
                    // back-to-shop handler under an explore label, so it returns the same result
                    // data as back to shop.
                    if (viewModel.isAYCR()) {
                        MediumButton(
                                text = stringResource(id = R.string.explore_magazines),
                                onClick = { viewModel.clickOnBackToShopButton() },
                        )
                    } else {
                        MediumButton(
                                text = stringResource(
                                        id = if (viewModel.isSinglePurchase()) {
                                            R.string.read_issue
                                        } else {
                                            R.string.read_latest_issue
                                        },
                                ),
                                onClick = { viewModel.clickOnReadButton() },
                                modifier = Modifier.padding(top = 12.dp),
                        )

                        // Back to shop passes a method reference while the read button wraps its
                        // call in a lambda. Both end with the view model emitting on results,
                        // which finishes the activity.
                        OutlinedMediumButton(
                                text = stringResource(R.string.back_to_shop),
                                onClick = viewModel::clickOnBackToShopButton,
                        )
                    }
                }
            },
    )

    // The dialog is placed after the Scaffold, outside its content, so it is drawn over the whole
    // screen for as long as isLoading returns true.
    if (viewModel.isLoading()) {
        LoadingDialog()
    }
}

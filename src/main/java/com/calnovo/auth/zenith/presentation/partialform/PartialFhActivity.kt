/*
 * Hosts the partial sign-in form: the factory builds PartialFhViewModel with an account
 * interactor, a navigator and dispatchers, and onCreate composes PartialFhScreen. It sets no
 * result, so closing simply finishes.
 */
package com.calnovo.auth.zenith.presentation.partialform

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calnovo.app.base.presentation.util.rememberWindowSize
import com.calnovo.auth.zenith.data.ZenithNavigator
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import com.calnovo.stub.AccountServer
import user.UserManagerRepository

/** The partial sign-in form; its toolbar close closes it. */
class PartialFhActivity : ComponentActivity() {

    /**
     * No SavedStateHandle is created, so the form starts empty whatever extras the activity was
     * launched with.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            PartialFhViewModel(
                application = application,
                interactor = ZenithLoginInteractor(AccountServer.shared, UserManagerRepository(application)),
                navigator = ZenithNavigator(application),
                coroutineDispatchers = CoroutineDispatchers(),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                PartialFhScreen(windowSize = rememberWindowSize(), onClose = ::finish)
            }
        }
    }
}

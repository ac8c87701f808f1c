/*
 * Hosts the register screen and wires its view model. The factory builds one user store and one
 * set of dispatchers and shares them among the register interactor, the login interactor inside
 * the Google provider and the view model itself. AuthManager receives the Google provider as its
 * only provider. onCreate composes ZenithRegisterScreen, finishing with the default result on
 * close and with RESULT_OK after a successful sign-up.
 */
package com.calnovo.auth.zenith.presentation.register

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calnovo.app.base.navigator.WebViewNavigator
import com.calnovo.app.base.presentation.util.rememberWindowSize
import com.calnovo.auth.domain.AuthManager
import com.calnovo.auth.google.GoogleAuthProvider
import com.calnovo.auth.zenith.data.ZenithNavigator
import com.calnovo.auth.zenith.domain.ZenithAnalytics
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.auth.zenith.domain.ZenithRegisterInteractor
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import com.calnovo.stub.AccountServer
import com.calnovo.stub.AnalyticsService
import com.calnovo.stub.GoogleSignInClient
import configuration.ConfigurationRepository
import resources.ResourcesRepository
import user.UserManagerRepository

/** The register screen, started with putRegisterExtras; closes with RESULT_OK once signed up. */
class ZenithRegisterActivity : ComponentActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            val users = UserManagerRepository(application)
            val dispatchers = CoroutineDispatchers()
            // Google sign-in goes through a login interactor, not the register one, and runs on
            // the same dispatchers as the view model.
            val google = GoogleAuthProvider(
                client = GoogleSignInClient(application),
                loginInteractor = ZenithLoginInteractor(AccountServer.shared, users),
                coroutineDispatchers = dispatchers,
            )
            // savedState carries the launch extras, as written by putRegisterExtras, into the view
            // model; every helper here is built from the application context, not the activity.
            ZenithRegisterViewModel(
                application = application,
                savedState = createSavedStateHandle(),
                interactor = ZenithRegisterInteractor(AccountServer.shared, users),
                analytics = ZenithAnalytics(AnalyticsService.shared),
                navigator = ZenithNavigator(application),
                authManager = AuthManager(listOf(google)),
                configurationRepository = ConfigurationRepository(application),
                resourcesRepository = ResourcesRepository(application),
                webViewNavigator = WebViewNavigator(application),
                userManagerRepository = users,
                coroutineDispatchers = dispatchers,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // As with login, setResult comes before finish so that the caller receives
                // RESULT_OK.
                ZenithRegisterScreen(
                    windowSize = rememberWindowSize(),
                    onClose = ::finish,
                    onRegisterSuccess = {
                        setResult(RESULT_OK)
                        finish()
                    },
                )
            }
        }
    }
}

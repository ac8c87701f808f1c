/*
 * Hosts the login screen: the factory wires ZenithLoginViewModel with analytics, navigation, the
 * user store and a login interactor, and onCreate composes ZenithLoginScreen. Closing finishes
 * with the default result, while a login success sets RESULT_OK first, which is how the caller
 * tells the two apart.
 */
package com.calnovo.auth.zenith.presentation.loginform

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calnovo.app.base.presentation.util.rememberWindowSize
import com.calnovo.auth.zenith.data.ZenithNavigator
import com.calnovo.auth.zenith.domain.ZenithAnalytics
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import com.calnovo.stub.AccountServer
import com.calnovo.stub.AnalyticsService
import user.UserManagerRepository

/** The app's start: the login screen, which closes with RESULT_OK once the user is logged in. */
class ZenithLoginActivity : ComponentActivity() {

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            // One UserManagerRepository instance goes both to the view model and to the login
            // interactor.
            val users = UserManagerRepository(application)
            ZenithLoginViewModel(
                application = application,
                savedStateHandle = createSavedStateHandle(),
                analytics = ZenithAnalytics(AnalyticsService.shared),
                navigator = ZenithNavigator(application),
                userManagerRepository = users,
                loginInteractor = ZenithLoginInteractor(AccountServer.shared, users),
                coroutineDispatchers = CoroutineDispatchers(),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // onLoginSuccess calls setResult before finish; in the other order the result
                // would not reach the caller.
                ZenithLoginScreen(
                    windowSize = rememberWindowSize(),
                    onClose = ::finish,
                    onLoginSuccess = {
                        setResult(RESULT_OK)
                        finish()
                    },
                )
            }
        }
    }
}

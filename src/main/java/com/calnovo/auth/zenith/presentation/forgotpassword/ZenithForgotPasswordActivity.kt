/*
 * Hosts the forgot-password screen: the activity builds its view model through a factory and
 * composes ZenithForgotPasswordScreen, finishing itself when the screen asks to close.
 */
package com.calnovo.auth.zenith.presentation.forgotpassword

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.calnovo.app.base.presentation.util.rememberWindowSize
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import com.calnovo.stub.AccountServer
import user.UserManagerRepository

/** The forgot-password screen, opened from the login with its source screen and email. */
class ZenithForgotPasswordActivity : ComponentActivity() {

    /**
     * createSavedStateHandle works only inside this initializer, and it hands the view model the
     * launch extras that it reads as email and source_screen.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory = viewModelFactory {
        initializer {
            ZenithForgotPasswordViewModel(
                application = application,
                savedStateHandle = createSavedStateHandle(),
                interactor = ZenithLoginInteractor(AccountServer.shared, UserManagerRepository(application)),
                coroutineDispatchers = CoroutineDispatchers(),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                // finish is the screen's close handler, so closing leaves the activity's default
                // result.
                ZenithForgotPasswordScreen(windowSize = rememberWindowSize(), onClose = ::finish)
            }
        }
    }
}

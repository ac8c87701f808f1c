/*
 * Offers a Google sign-in button. A tap gets an email from the Google sign-in client, then logs
 * that email in with the account server as provider google. The class is its own content, and it
 * reports back only through the screen's AuthCallbacks: loading, success, or the device limit.
 */
package com.calnovo.auth.google

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.Drawables
import com.calnovo.auth.domain.AuthCallbacks
import com.calnovo.auth.domain.AuthContent
import com.calnovo.auth.domain.AuthProvider
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor
import com.calnovo.auth.zenith.domain.ZenithLoginInteractor.LoginResult
import com.calnovo.core.presentation.coroutine.CoroutineDispatchers
import com.calnovo.stub.GoogleSignInClient
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import resources.StringResources

/** Sign-in with a Google account, then with the account server for that account's email. */
class GoogleAuthProvider(
    private val client: GoogleSignInClient,
    private val loginInteractor: ZenithLoginInteractor,
    private val coroutineDispatchers: CoroutineDispatchers,
) : AuthProvider, AuthContent {

    override val content: AuthContent get() = this

    @Composable
    override fun Content(callbacks: AuthCallbacks) {
        // Tied to the composition, so a sign-in that is still running is cancelled when the button
        // leaves the screen.
        val scope = rememberCoroutineScope()
        OutlinedButton(onClick = { scope.launch { signIn(callbacks) } }) {
            // An unspecified tint keeps the logo's own colours; the label beside it names the
            // button.
            Icon(painterResource(Drawables.googleg_standard_color_18), contentDescription = null, tint = Color.Unspecified)
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = stringResource(StringResources.google_sign_in))
        }
    }

    private suspend fun signIn(callbacks: AuthCallbacks) {
        callbacks.isLoading = true
        // Both blocking calls run on io. A null email from the client skips the login and leaves
        // the result null.
        val result = withContext(coroutineDispatchers.io) {
            client.signIn()?.let { loginInteractor.loginWithProvider(PROVIDER, it) }
        }
        callbacks.isLoading = false
        when (result) {
            LoginResult.Success -> callbacks.loginSuccess()
            is LoginResult.DeviceLimitReached -> {
                // The count is set before the flag, so a dialog shown on the flag already has it.
                // Any other result only ends loading.
                callbacks.maxDevices = result.maxDevices
                callbacks.isDeviceLimitError = true
            }
            else -> Unit
        }
    }

    private companion object {
        const val PROVIDER = "google"
    }
}

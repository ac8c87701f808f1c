package com.calnovo.auth.domain

import androidx.compose.runtime.Composable
import javax.inject.Inject

/** The external sign-in providers that the app offers. */
class AuthManager @Inject constructor(val providers: List<AuthProvider>)

interface AuthProvider {
    val content: AuthContent
}

/** A provider's sign-in button, which signs in through [AuthCallbacks]. */
interface AuthContent {
    @Composable
    fun Content(callbacks: AuthCallbacks)
}

/*
 * STAND-IN for Google sign-in, a sign-in service that is not rebuilt here: it signs in with the
 * first Google account on the device, as the account picker would when it holds one account.
 */
package com.calnovo.stub

import android.accounts.AccountManager
import android.content.Context

class GoogleSignInClient(private val context: Context) {

    /** The email of the signed-in account, or null when the device has no Google account. */
    fun signIn(): String? = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).firstOrNull()?.name

    private companion object {
        const val ACCOUNT_TYPE = "com.google"
    }
}

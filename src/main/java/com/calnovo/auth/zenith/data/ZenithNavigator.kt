/*
 * Starts the login, forgot-password and register screens from an injected context, each with its
 * extras written by the matching view model's helper.
 */
package com.calnovo.auth.zenith.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.calnovo.auth.zenith.presentation.forgotpassword.ZenithForgotPasswordActivity
import com.calnovo.auth.zenith.presentation.loginform.ZenithLoginActivity
import com.calnovo.auth.zenith.presentation.loginform.ZenithLoginViewModel
import com.calnovo.auth.zenith.presentation.register.ZenithRegisterActivity
import com.calnovo.auth.zenith.presentation.register.ZenithRegisterViewModel
import javax.inject.Inject

/** Opens the sign-in screens, with the extras their view models read. */
class ZenithNavigator @Inject constructor(private val context: Context) {

    /**
     * Every argument is optional: sourceScreen defaults to empty, and email and accountId default
     * to null.
     */
    fun navigateToSignUp(sourceScreen: String = "", email: String? = null, accountId: String? = null) {
        start(ZenithRegisterActivity::class.java) {
            ZenithRegisterViewModel.putRegisterExtras(it, sourceScreen, email, accountId)
        }
    }

    /** The forgot-password screen reads the same keys as the login screen. */
    fun navigateToForgotPassword(sourceScreen: String, email: String?) {
        start(ZenithForgotPasswordActivity::class.java) { ZenithLoginViewModel.putLoginExtras(it, sourceScreen, email) }
    }

    fun navigateToLogin(sourceScreen: String, email: String? = null) {
        start(ZenithLoginActivity::class.java) { ZenithLoginViewModel.putLoginExtras(it, sourceScreen, email) }
    }

    private fun start(screen: Class<out Activity>, putExtras: (Intent) -> Unit) {
        // The new-task flag lets the start work from a context that is not an Activity. The extras
        // go on before startActivity, which reads the intent as it stands.
        val intent = Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        putExtras(intent)
        context.startActivity(intent)
    }
}

package com.calnovo.app.base.navigator

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.calnovo.app.base.presentation.webview.WebViewActivity
import javax.inject.Inject
import resources.StringResources

/** Opens the legal pages in the app's web page screen. */
class WebViewNavigator @Inject constructor(private val context: Context) {

    /** Opens the URL held by the string [customUrlConfigName], titled [toolbarTitleRes]. */
    fun navigateToTermsOfService(@StringRes toolbarTitleRes: Int, @StringRes customUrlConfigName: Int) {
        open(toolbarTitleRes, customUrlConfigName)
    }

    /** Opens the URL held by the string [customUrlConfigName], titled [toolbarTitleRes]. */
    fun navigateToPrivacyPolicy(@StringRes toolbarTitleRes: Int, @StringRes customUrlConfigName: Int) {
        open(toolbarTitleRes, customUrlConfigName)
    }

    fun navigateToCookiesPolicy() {
        open(StringResources.sign_up_cookies, StringResources.cookies_policy_url)
    }

    private fun open(@StringRes title: Int, @StringRes url: Int) {
        context.startActivity(
            Intent(context, WebViewActivity::class.java)
                .putExtra(WebViewActivity.EXTRA_TITLE, title)
                .putExtra(WebViewActivity.EXTRA_URL, context.getString(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}

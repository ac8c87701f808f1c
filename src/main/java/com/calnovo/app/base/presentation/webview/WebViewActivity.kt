/*
 * Shows one web page full-screen under a back toolbar, taking the page address and the title from
 * the intent that started it.
 */
package com.calnovo.app.base.presentation.webview

import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.calnovo.app.base.presentation.components.ToolbarWithBack

/** A web page inside the app: the string [EXTRA_TITLE] in the toolbar, [EXTRA_URL] below it. */
class WebViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here; a missing extra becomes an empty string. Unlike the title, this extra
        // holds the address text, which WebViewNavigator resolves before it starts the activity.
        val url = intent.getStringExtra(EXTRA_URL).orEmpty()
        setContent {
            MaterialTheme {
                // The title extra is a string resource id, 0 when it is missing. Back finishes the
                // activity, and the scaffold's padding keeps the page below the toolbar.
                Scaffold(topBar = { ToolbarWithBack(title = intent.getIntExtra(EXTRA_TITLE, 0), onBack = ::finish) }) { padding ->
                    AndroidView(
                        factory = { WebView(it).apply { loadUrl(url) } },
                        modifier = Modifier.fillMaxSize().padding(padding),
                    )
                }
            }
        }
    }

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_URL = "url"
    }
}

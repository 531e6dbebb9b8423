/*
 * Opens a page in a WebView with JavaScript enabled, under a toolbar set as the action bar whose
 * Up button closes the screen.
 */
package cn.tortaren.www.serbia.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import cn.tortaren.www.serbia.R
import cn.tortaren.www.serbia.ui.BaseActivity

/**
 * Shows the page of the "url" extra in a WebView under a toolbar with Up.
 */
class WebActivity : BaseActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Shows the Up arrow; pressing it arrives as android.R.id.home in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        // Links open inside this screen instead of an outside browser.
        webView.webViewClient = WebViewClient()
        // A missing extra falls back to an empty string rather than null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Returns super's result, so the Up press also reaches the default handling.
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Shows one page in a WebView under a toolbar, with the title and URL taken from the extras that
 * getIntent sets. Before loading, the cache is cleared and JavaScript is switched on. An overlay
 * over the WebView is hidden 200 ms after a page finishes. Leaving through back or the toolbar
 * home arrow plays a slide-out-to-top exit animation.
 */
package fr.velbemex.compagnonpro.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import fr.velbemex.compagnonpro.android.R
import fr.velbemex.compagnonpro.android.databinding.ActivityWebBinding

class WebActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebBinding

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_to_top_with_alpha)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE)
        // Passing true also deletes cached disk files, not only the in-memory cache.
        binding.webview.clearCache(true)
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.useWideViewPort = true
        binding.webview.settings.loadWithOverviewMode = true
        binding.webview.webChromeClient = WebChromeClient()
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Each finished page schedules its own hide. Extra calls only set GONE again.
                Handler().postDelayed({binding.webviewOverlay.visibility = View.GONE}, 200)
            }
        }

        // With no URL extra nothing loads, so no page finishes and the overlay stays visible.
        intent.getStringExtra(EXTRA_URL)?.let { url ->
            binding.webview.loadUrl(url)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow reuses onBackPressed so it gets the same exit animation. The item is
        // still passed to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val REQUEST_CODE = 34681
        const val REQUEST_NO_REFRESH_CODE = 34682
        private const val EXTRA_URL = "webview.url"
        private const val EXTRA_TITLE = "webview.title"

        /**
         * Builds the intent in the only form onCreate reads: a URL extra and a title extra.
         */
        fun getIntent(
            context: Context,
            title: String,
            url: String
        ): Intent = Intent(context, WebActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_TITLE, title)
    }
}

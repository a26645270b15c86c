/*
 * Shows a web page, given by the "url" intent extra and titled by the "title" extra, in a WebView.
 * onCreate removes one trailing slash from the start address, stores it as both url and
 * currentUrl, configures the view through initWebView and loads it. The WebViewClient records each
 * followed link in currentUrl, also without a trailing slash. onBackPressed compares currentUrl
 * with url to choose between stepping back in history, reloading the start page, or leaving. The
 * chrome client hides the progress bar one second after progress reaches 100.
 */
package com.obdera.prettycamera.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.obdera.prettycamera.R
import com.obdera.prettycamera.databinding.WebViewActivityBinding

import galbedex.lib.ui.BaseSimpleBindingActivity

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {

    /**
     * Start address with one trailing slash removed; stays empty until onCreate reads the extra.
     */
    private var url = ""
    private var currentUrl = ""

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.setSupportZoom(true)
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.builtInZoomControls = true // 设置触摸缩放
            webView.settings.displayZoomControls = false // 隐藏原生的缩放控件
            // 允许JS自动打开窗口
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            webView.settings.setSupportMultipleWindows(true)

            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    private val webViewClient = object : WebViewClient() {
        // On API 24 and later this records the requested link without one trailing slash. The
        // super call goes straight to the base WebViewClient string version, not to the override
        // below, so the WebView loads the link itself.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                currentUrl = request?.url.toString()
                if(currentUrl.endsWith("/"))
                    currentUrl = currentUrl.substring(0, currentUrl.length - 1)
            }
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        // Older releases call this overload. It records the link without a trailing slash, loads
        // that trimmed address itself and returns true so the WebView does not also load the
        // original; a null url becomes "".
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            if(currentUrl.endsWith("/"))
                currentUrl = currentUrl.substring(0, currentUrl.length - 1)

            view?.loadUrl(currentUrl)
            return true
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // 加载完成后隐藏进度条
            if (newProgress >= 100) {
                // The bar is hidden one second after the first full load, and nothing in this
                // class shows it again.
                binding.webView.postDelayed({ hideProgressBar(this@WebViewActivity) }, 1000)
            }
        }

        private fun hideProgressBar(activity: WebViewActivity) {
            activity.binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Away from the start page, back steps once through the WebView history, or reloads the start
     * page when there is no history. Only when currentUrl equals url does back leave the screen.
     */
    override fun onBackPressed() {
        if(currentUrl != url) {
            if(binding.webView.canGoBack())
            {
                // the page gone back to is the current one now
                val history = binding.webView.copyBackForwardList()
                // canGoBack being true means the entry at currentIndex - 1 exists; its slash is
                // removed so the url comparison keeps working.
                currentUrl = history.getItemAtIndex(history.currentIndex - 1).url.removeSuffix("/")
                binding.webView.goBack()
            }
            else
            {
                currentUrl = url
                binding.webView.loadUrl(currentUrl)
            }
        }
        else
            super.onBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.web_view_activity
    }

    override fun useLightMode(): Boolean {
        return true
    }

    /**
     * The on-screen back button closes directly, skipping the history steps of onBackPressed.
     */
    private fun onBackClick(v: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = intent.getStringExtra("url") ?: ""
        // A missing or empty extra closes the screen before the WebView is configured.
        if(TextUtils.isEmpty(url))
        {
            finish()
            return
        }
        if(url.endsWith("/"))
            url = url.substring(0, url.length - 1)

        currentUrl = url

        binding.titleView.text = intent.getStringExtra("title")

        initWebView(binding.webView, webViewClient, webChromeClient)

        binding.webView.loadUrl(url)

        binding.backButton.setOnClickListener { onBackClick(it) }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base teardown runs.
        binding.webView.destroy()
        super.onDestroy()
    }
}

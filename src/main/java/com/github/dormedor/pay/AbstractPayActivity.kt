package com.github.dormedor.pay

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

/**
 * The pay page: it loads the goods, shows the view model's loading states, opens an H5 payment in
 * the page's web view and then asks for the order's result, and tells the page of success or of
 * a result that could not be had.
 */
abstract class AbstractPayActivity<VM : AbstractPayViewModel, B : ViewDataBinding> : BaseBindingActivity<VM, B>() {

    abstract fun bindViewModel()

    abstract fun getWebView(): WebView

    abstract fun isWebPayEnabled(): Boolean

    abstract fun showLoading(text: String)

    abstract fun hideLoading()

    abstract fun onPayResultQueryFailed()

    abstract fun onPaySuccess()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel()
        loadingText(viewModel.goodsLoading, "加载中...")
        loadingText(viewModel.payLoading, "支付中...")
        loadingText(viewModel.queryLoading, "查询支付结果...")
        viewModel.paySuccess.observe(this, EventObserver { onPaySuccess() })
        viewModel.payFailure.observe(this, EventObserver { onPayResultQueryFailed() })
        viewModel.openWapUrl.observe(this, EventObserver { openWapPay() })
        viewModel.loadGoods()
    }

    private fun loadingText(state: androidx.lifecycle.LiveData<Boolean>, text: String) {
        state.observe(this) { loading -> if (loading == true) showLoading(text) else hideLoading() }
    }

    private fun openWapPay() {
        val order = viewModel.currentOrder ?: return
        if (!isWebPayEnabled()) {
            return
        }
        val webView = getWebView()
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.visibility = View.VISIBLE
        webView.loadUrl(order.wapUrl!!)
        viewModel.queryPayResult(order.orderId!!)
    }
}

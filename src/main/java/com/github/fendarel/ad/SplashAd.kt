/*
 * Base class for splash ads. A subclass implements requestAd, and show stores the caller's
 * callback and starts that request. The subclass reports the outcome through handleCallback, which
 * delivers it once and caches it for any later show call.
 */
package com.github.fendarel.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import androidx.annotation.CallSuper

import java.lang.ref.WeakReference

/**
 * 开屏广告基类
 */
abstract class SplashAd(
    account: AdAccount,
    protected val activity: Activity,
    protected val container: ViewGroup,
    protected val height: Int,
    logger: AdLogger
) : BaseAd(account,logger) {

    private var callback: (Boolean) -> Unit = {}

    protected val handler = Handler(Looper.getMainLooper())
    protected val weakActivity = WeakReference(activity)

    private var loadSuccess = false
    private var isHandled = false

    @CallSuper
    open fun handleCallback(loadSuccess: Boolean) {
        // Clears every message and callback posted to handler before the result is delivered, so
        // nothing the subclass scheduled runs afterwards.
        handler.removeCallbacksAndMessages(null)
        if (!isHandled) {
            callback.invoke(loadSuccess)
        }
        // The flag is set even on repeated calls, so only the first handleCallback reaches the
        // callback, while loadSuccess keeps the latest value.
        isHandled = true
        this.loadSuccess = loadSuccess
    }

    protected abstract fun requestAd()

    @JvmOverloads
    protected fun saveDisplayTime(success: Boolean,time: Long = System.currentTimeMillis()) {
        ShowHistory.setDisplayTime(account.id!!, "splash", time)
        if(success) ShowHistory.setSuccessDisplayTime(account.id!!, "splash", time)
    }

    fun show(callback: (success: Boolean) -> Unit) {
        // Once a result exists, a later show replays the cached value at once instead of
        // requesting again.
        if (isHandled) {
            callback.invoke(loadSuccess)
            return
        }
        this.callback = callback
        requestAd()
    }
}

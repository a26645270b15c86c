package com.github.fendarel.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * An interstitial: [show] loads it, and it shows itself once loaded. A load that takes longer
 * than the timeout, or fails, is reported once through onLoadFail.
 */
abstract class InstlAd(account: AdAccount, activity: Activity, logger: AdLogger) : BaseAd(account, logger) {
    protected val weakActivity = WeakReference(activity)
    private val handler = Handler(Looper.getMainLooper())
    private val loadTimeoutRunnable = Runnable {
        logger.e("${javaClass.simpleName} 加载超时")
        onLoadFail()
    }
    private var failed = false

    /** Whether the full-screen video slot is preferred. */
    var fullScreen = false

    protected abstract fun doShow(vertical: Boolean)

    fun show(vertical: Boolean, timeoutMillis: Long) {
        handler.postDelayed(loadTimeoutRunnable, timeoutMillis)
        doShow(vertical)
    }

    protected fun onLoadFail() {
        cancelLoadTimeoutRunnable()
        if (!failed) {
            failed = true
            adStateListener?.onLoadFail()
        }
    }

    protected fun cancelLoadTimeoutRunnable() {
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    protected fun saveDisplayTime(forcible: Boolean, displayTime: Long = System.currentTimeMillis()) {
        ShowHistory.setDisplayTime(account.id!!, TYPE, displayTime)
        if (forcible) ShowHistory.setSuccessDisplayTime(account.id!!, TYPE, displayTime)
    }

    companion object {
        const val TYPE = "instl"
    }
}

package com.github.fendarel.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/**
 * A video that rewards the user who watches it to the end. [show] loads and plays it; the
 * callback hears whether it failed to load, was watched to the end, or was left early.
 */
abstract class RewardVideoAd(account: AdAccount, activity: Activity, logger: AdLogger) : BaseAd(account, logger) {
    protected val weakActivity = WeakReference(activity)
    private val handler = Handler(Looper.getMainLooper())
    private val loadTimeoutRunnable = Runnable {
        logger.e("${javaClass.simpleName} 加载超时")
        onLoadFail()
    }
    private var reported = false

    var callback: Callback? = null

    protected abstract fun doShow(vertical: Boolean)

    fun show(vertical: Boolean, timeoutMillis: Long) {
        handler.postDelayed(loadTimeoutRunnable, timeoutMillis)
        doShow(vertical)
    }

    protected fun cancelLoadTimeoutRunnable() {
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    protected fun onLoadFail() {
        cancelLoadTimeoutRunnable()
        if (!reported) {
            reported = true
            adStateListener?.onLoadFail()
            callback?.onLoadFail(this)
        }
    }

    /** The video closed: watched to the end when rewarded, else left early. */
    protected fun onClosed(rewarded: Boolean) {
        if (!reported) {
            reported = true
            if (rewarded) callback?.onFinish(this) else callback?.onAbort(this)
        }
    }

    protected fun saveDisplayTime(forcible: Boolean, displayTime: Long = System.currentTimeMillis()) {
        ShowHistory.setDisplayTime(account.id!!, TYPE, displayTime)
        if (forcible) ShowHistory.setSuccessDisplayTime(account.id!!, TYPE, displayTime)
    }

    interface Callback {
        fun onLoadFail(ad: RewardVideoAd?)

        fun onFinish(ad: RewardVideoAd)

        fun onAbort(ad: RewardVideoAd)
    }

    companion object {
        const val TYPE = "reward"
    }
}

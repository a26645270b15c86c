package com.github.fendarel.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * Native ads in the host's own containers: [load] fetches them, [show] renders one into a
 * container, and the listener hears of each step.
 */
abstract class NativeAd(account: AdAccount, activity: Activity, protected val width: Int, logger: AdLogger) :
    BaseAd(account, logger) {
    protected val weakActivity = WeakReference(activity)
    private val handler = Handler(Looper.getMainLooper())
    private val loadTimeoutRunnable = Runnable {
        logger.e("${javaClass.simpleName} 加载超时")
        onLoadFail()
    }

    var listener: Listener? = null

    /** How long a load may take, in ms. */
    var loadTimeoutMillis = 5000L

    abstract fun load(count: Int)

    abstract fun show(container: ViewGroup, ad: Ad)

    protected fun onLoadFail() {
        cancelLoadTimeoutRunnable()
        adStateListener?.onLoadFail()
        listener?.onFail()
    }

    protected fun startLoadTimeoutRunnable() {
        handler.removeCallbacks(loadTimeoutRunnable)
        handler.postDelayed(loadTimeoutRunnable, loadTimeoutMillis)
    }

    protected fun cancelLoadTimeoutRunnable() {
        handler.removeCallbacks(loadTimeoutRunnable)
    }

    protected fun saveDisplayTime(forcible: Boolean, displayTime: Long = System.currentTimeMillis()) {
        ShowHistory.setDisplayTime(account.id!!, TYPE, displayTime)
        if (forcible) ShowHistory.setSuccessDisplayTime(account.id!!, TYPE, displayTime)
    }

    /** One loaded ad and its view. */
    interface Ad {
        val view: View
    }

    interface Listener {
        fun onLoad(ads: List<Ad>)

        fun onCached(ad: Ad)

        fun onShow(view: View)

        fun onClicked(view: View)

        fun onClosed(view: View)

        fun onFail()
    }

    companion object {
        const val TYPE = "native"
    }
}

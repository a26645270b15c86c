/*
 * Base for login providers: login stores the callback, subclasses report failures through onError
 * and onCancel, which post to the main thread, and destroy drops the callback.
 */
package com.github.dormedor.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.annotation.CallSuper
import androidx.annotation.Keep

@Keep
abstract class AbstractLogin<T : LoginCallback> constructor(protected val context: Context) {
    protected var callback: T? = null
    protected val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Overrides must call this so the callback is stored before any result arrives.
     */
    @CallSuper
    open fun login(activity: Activity, callback: T) {
        this.callback = callback
    }

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    abstract fun loginType(): String

    /**
     * The callback is read when this is called; if destroy has already cleared it, nothing is
     * posted. A call that is already posted still runs after destroy.
     */
    protected fun onError(errorCode: Int, errorDetail: String?) {
        callback?.run {
            mainHandler.post {
                onError(errorCode, errorDetail)
            }
        }
    }

    protected fun onCancel() {
        callback?.run {
            mainHandler.post {
                onCancel()
            }
        }
    }

    @CallSuper
    open fun destroy() {
        callback = null
    }

    companion object {
        const val TYPE_QQ = "qq"
        const val TYPE_WEIXIN = "weixin"
    }
}

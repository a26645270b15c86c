package com.github.dormedor.auth

import galbedex.lib.entity.TencentLoginReq

/**
 * The outcome of a third-party login, on the main thread.
 */
interface LoginCallback {
    fun onError(code: Int, msg: String?)

    fun onCancel()

    /** WeChat and QQ logins end with the user's open-platform data. */
    interface TencentLoginCallback : LoginCallback {
        fun onSuccess(req: TencentLoginReq)
    }
}

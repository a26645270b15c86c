/*
 * Logs in with QQ through the Tencent SDK. login starts authorization with loginListener, and
 * onActivityResult sends the SDK's activity results to the same listener. On success the listener
 * stores the token and openid, then fetchUserInfo reads the profile into a TencentLoginReq. It
 * then asks graph.qq.com for the unionid and posts onSuccess on the main thread. Cancels and
 * errors from every stage go through the base class helpers.
 */
package com.github.dormedor.auth

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.github.commons.util.AppLog
import com.github.jalvovia.HttpRequest
import com.github.jalvovia.RequestConfig
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import callbacks.ResponseCallback
import json.StringResponseBodyConverter

import galbedex.lib.entity.TencentLoginReq


import com.google.gson.JsonParser

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Response

class QQLogin(context: Context, private val appId: String) :
    AbstractLogin<LoginCallback.TencentLoginCallback>(context) {
    private val tencent: Tencent = Tencent.createInstance(
        appId,
        context.applicationContext,
        "${context.packageName}.MyFileProvider"
    )

    init {
        // Property initializers run first, so this call comes after the Tencent instance above is
        // created.
        Tencent.setIsPermissionGranted(true)
    }

    override fun loginType(): String {
        return AbstractLogin.TYPE_QQ
    }

    override fun login(activity: Activity, callback: LoginCallback.TencentLoginCallback) {
        super.login(activity, callback)
        tencent.login(activity, "get_user_info", loginListener)
    }

    private fun fetchUserInfo(context: Context) {
        val userInfo = UserInfo(context, tencent.qqToken)
        userInfo.getUserInfo(object : IUiListener {
            override fun onCancel() {
                this@QQLogin.onCancel()
            }

            override fun onComplete(response: Any?) {
                // The SDK may deliver a String or a JSONObject; any other type throws
                // ClassCastException.
                val json = if (response is String) {
                    JSONObject(response)
                } else {
                    response as JSONObject
                }
                val req = TencentLoginReq()
                req.city = json.optString("city")
                req.province = json.optString("province")
                // "男" maps to 1 and "女" to 2; any other value leaves sex unset.
                when (json.optString("gender")) {
                    "男" -> req.sex = 1
                    "女" -> req.sex = 2
                }
                req.nickname = json.optString("nickname")
                var figureUrl = json.optString("figureurl_qq")
                // An empty figureurl_qq falls back to figureurl_qq_2, and that to figureurl_qq_1.
                if (figureUrl.isEmpty()) {
                    figureUrl = json.optString("figureurl_qq_2")
                }
                if (figureUrl.isEmpty()) {
                    figureUrl = json.optString("figureurl_qq_1")
                }
                req.figureUrl = figureUrl

                // 根据 access_token，获取 unionId
                val url =
                    "https://graph.qq.com/oauth2.0/me?access_token=${tencent.accessToken}&unionid=1&fmt=json"
                HttpRequest.get()
                    .url(url)
                    .configuration(
                        RequestConfig()
                            .apply {
                                timeoutSeconds = 5
                            })
                    .converter(StringResponseBodyConverter())
                    .enqueue(object : ResponseCallback<String> {
                        override fun onError(t: Throwable) {
                            // This two-argument call reaches the base onError, which posts the
                            // message on the main thread.
                            onError(-1, "登录失败：${t.message ?: t.javaClass.name}")
                        }

                        override fun onResponse(
                            rawResp: Response<ResponseBody>,
                            data: String?,
                            errorBody: ResponseBody?
                        ) {
                            // Success needs both a successful HTTP status and a non-empty body;
                            // otherwise the HTTP status message is reported.
                            if (rawResp.isSuccessful && !data.isNullOrEmpty()) {
                                val result = JsonParser.parseString(data).asJsonObject
                                // A missing unionid leaves unionId null, but the login still
                                // succeeds.
                                req.unionId = result.get("unionid")?.asString
                                req.openId = tencent.openId
                                req.clientId = appId

                                callback?.run {
                                    mainHandler.post {
                                        onSuccess(req)
                                    }
                                }
                            } else {
                                onError(-1, "登录失败：${rawResp.message()}")
                            }
                        }
                    })
            }

            override fun onError(uiError: UiError) {
                onError(uiError.errorCode, uiError.errorDetail)
            }

            override fun onWarning(code: Int) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only these two request codes are forwarded; results for any other code are ignored here.
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
    }

    fun logout() {
        tencent.logout(context)
    }

    /**
     * Used both by login and by onActivityResult, so a result from either path is handled in the
     * same way.
     */
    private val loginListener = object : IUiListener {
        override fun onCancel() {
            this@QQLogin.onCancel()
        }

        override fun onComplete(response: Any?) {
            if (response == null) {
                AppLog.error("QQLogin", "登录失败：response为空")
                onError(-1, "登录失败")
            } else {
                val json = if (response is String) {
                    JSONObject(response)
                } else {
                    response as JSONObject
                }
                val openid = json.optString("openid")
                val expireTime = json.optString("expires_in")
                val accessToken = json.optString("access_token")
                // All three fields must be present; expires_in is passed on to the SDK as a
                // string.
                if (openid.isNotEmpty() && expireTime.isNotEmpty() && accessToken.isNotEmpty()) {
                    tencent.setAccessToken(
                        accessToken,
                        expireTime
                    )
                    tencent.openId = openid
                    // Passes the base class context, not the activity given to login.
                    fetchUserInfo(context)
                } else {
                    AppLog.error("QQLogin", "登录失败：openid等为空")
                    onError(-1, "登录失败")
                }
            }
        }

        override fun onError(uiError: UiError) {
            onError(uiError.errorCode, uiError.errorDetail)
        }

        // Warnings are ignored and do not end the login.
        override fun onWarning(code: Int) {
        }
    }
}

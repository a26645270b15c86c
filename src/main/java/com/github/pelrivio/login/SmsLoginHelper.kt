/*
 * Shared helpers for SMS login. SDK results go through dispatchSmsResult onto the main thread,
 * where handleSmsResponse turns error statuses into toasts and success events into calls on the
 * SmsCallback. The helper also picks the Mob app key and secret for SDK setup once, and keeps the
 * auto-login flag in MMKV: tryAutoLogin reads it, and logout clears it together with the stored
 * login data.
 */
package com.github.pelrivio.login

import android.text.TextUtils

import com.github.commons.util.AppLog
import com.github.commons.util.ToastUtils

import io.reactivex.android.schedulers.AndroidSchedulers

import galbedex.lib.MKMP
import galbedex.lib.net.callback.ResultCallback
import galbedex.lib.utils.AppUtils

import org.json.JSONObject

object SmsLoginHelper {
    /**
     * Process-wide flag that lets initMobSdk hand out the key and secret only once.
     */
    private var mobInitialized = false

    //记录一个本地变量：上次发送短信的时间，保存到MMKV
    const val SMS_LAST_SEND_TIME_KEY = "sms_last_send_time"

    //自动登录的key
    const val AUTO_LOGIN_KEY = "auto_login"

    /**
     * Event and result codes are compared against values the caller's SmsCallback exposes, not
     * against fixed constants.
     */
    private fun handleSmsResponse(data: Any?, ui: SmsCallback, event: Int, result: Int) {
        if (data is Throwable) {
            ui.hideLoading()
            // A Throwable without a message only hides loading.
            val errorInfo = data.message ?: return
            try {
                val jsonObject = JSONObject(errorInfo)
                AppLog.log("LoginViewModel", "mob error: $jsonObject")
                val status = jsonObject.getInt("status")
                when (status) {
                    // These statuses, like unmatched ones in the else branch, are shown to the
                    // user as if the code had been sent.
                    465, 463, 464, 477, 478, 472 -> {
                        onCodeSent(ui)
                    }
                    //手机号格式错误
                    603, 457 -> {
                        ToastUtils.show("手机号格式错误")
                    }
                    //468 验证码错误
                    468 -> {
                        ToastUtils.show("验证码错误")
                    }
                    //验证码已过期，请重新获取
                    467 -> {
                        ToastUtils.show("验证码已过期，请重新获取")
                    }
                    else -> {
                        AppLog.log("LoginViewModel", "Mob平台受限了")
                        onCodeSent(ui)
                    }
                }
            } catch (e: Exception) {
                // A message that is not JSON or lacks an integer status prints the stack trace and
                // shows nothing.
                e.printStackTrace()
            }
        } else {
            //成功
            if (event == ui.sendEvent) {
                //获取验证码在这个case里
                ui.hideLoading()
                // A failed send result only hides loading, with no toast.
                if (result == ui.successResult) {
                    onCodeSent(ui)
                }
            } else if (event == ui.verifyEvent) {
                //提交验证码在这个case里
                //登录结果，通过code来判断
                if (result == ui.successResult) {
                    // Only a verify event whose result matches successResult reaches onVerified;
                    // any other result shows a wrong-code toast.
                    ui.onVerified()
                } else {
                    //验证码错误
                    ToastUtils.show("验证码错误")
                }
            }
        }
    }

    private fun onCodeSent(ui: SmsCallback) {
        ToastUtils.show("验证码已发送")
        ui.onCodeSent()
    }

    fun getTempCode(sdkAppKey: String?): String {
        // The default Mob app's temp code is used only when the given key matches its appKey;
        // otherwise the configured app's code is used. Either path yields an empty string when the
        // code is missing.
        return if (sdkAppKey != null && sdkAppKey == AppUtils.getDefaultMobApp()?.appKey) {
            AppUtils.getDefaultMobApp()?.tempCode ?: ""
        } else AppUtils.getAppConfig()?.mobTechApp?.tempCode ?: ""
    }

    fun dispatchSmsResult(event: Int, result: Int, data: Any?, ui: SmsCallback) {
        // Schedules handling on the Android main thread, because the handler updates UI through
        // toasts and callbacks.
        AndroidSchedulers.mainThread().scheduleDirect {
            handleSmsResponse(data, ui, event, result)
        }
    }

    fun initMobSdk(callback:(String,String) -> Unit) {
        // Does nothing until the policy is agreed, and nothing after the first successful run.
        if (!mobInitialized && MKMP.getInstance().isPolicyAgreed()) {
                var js = AppUtils.getAppConfig()?.mobTechApp
                // Falls back to the default Mob app when the configured one lacks either the key
                // or the secret.
                if (TextUtils.isEmpty(js?.appKey) || TextUtils.isEmpty(js?.appSecret)) {
                    js = AppUtils.getDefaultMobApp()
                }
            val appKey = js!!.appKey!!
            val appSecret = js.appSecret!!

            callback.invoke(appKey,appSecret)

            // The flag is set only after the callback returns, so an exception in the callback
            // leaves a later call free to retry.
            mobInitialized = true
        }
    }

    fun isMobInitialized() = mobInitialized

    fun logout(){
        //清除自动登录信息
        MKMP.getInstance().getMMKV().remove(AUTO_LOGIN_KEY)
        //清除登录信息
        AppUtils.clearLoginRespData()
        MKMP.getInstance().api().logout()
    }

    fun tryAutoLogin(callback:(Boolean) -> Unit){
        // Logs in by token only when the stored auto-login flag is true; otherwise the callback
        // receives false at once.
        if (MKMP.getInstance()
                .getMMKV().decodeBool(AUTO_LOGIN_KEY)
        ) {
            //正在自动登录
            MKMP.getInstance().api().loginByToken(AutoLoginCallback(callback))
        } else {
           callback.invoke(false)
        }
    }

    /**
     * Adapts the API's ResultCallback to the Kotlin lambda, passing the success flag through
     * unchanged.
     */
    class AutoLoginCallback(private val callback: (Boolean) -> Unit) : ResultCallback {
        override fun onResult(success: Boolean) {
            callback.invoke(success)
        }
    }
}

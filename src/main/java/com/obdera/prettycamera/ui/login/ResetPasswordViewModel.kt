/*
 * Connects SMSSDK to the base reset flow. setupView registers a handler that forwards every SMS
 * callback to dispatchSmsResult, and cancelPendingRequests unregisters it. sendSmsCode initializes
 * MobSDK with the helper's key and secret before each code request.
 */
package com.obdera.prettycamera.ui.login

import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.pelrivio.login.ResetPhonePasswordViewModel
import com.github.pelrivio.login.SmsLoginHelper
import com.mob.MobSDK

/**
 * Resetting the password of a phone account with a code that the SMS service sends.
 */
class ResetPasswordViewModel : ResetPhonePasswordViewModel() {
    val confirmPassword = MutableLiveData<String>()

    /**
     * One handler instance is kept, so the one unregistered is the one registered.
     */
    private val smsHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            dispatchSmsResult(event, result, data)
        }
    }

    override fun setupView() {
        SMSSDK.registerEventHandler(smsHandler)
    }

    override fun cancelPendingRequests() {
        SMSSDK.unregisterEventHandler(smsHandler)
    }

    override fun sendSmsCode(phoneNum: String) {
        // Initialization runs on every send, before the request that depends on it.
        SmsLoginHelper.initMobSdk { appKey, appSecret -> MobSDK.init(context, appKey, appSecret) }
        SMSSDK.getVerificationCode(SmsLoginHelper.getTempCode(null), "86", phoneNum)
    }
}

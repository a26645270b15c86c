/*
 * View model for resetting a password with an SMS code, reusing the account and password fields of
 * the password-login model. A timer reads the last SMS send time from MMKV each tick, publishes
 * the seconds elapsed and sets smsReady once 60 seconds have passed. requestSmsCode checks that
 * the user exists before the subclass sends the code. Subclasses pass SDK results to
 * dispatchSmsResult, which maps them to one-shot events, and resetPassword submits phone, code and
 * new password to the reset API.
 */
package com.github.pelrivio.login

import cn.smssdk.SMSSDK
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import com.github.commons.base.entity.CountdownTimer
import com.github.commons.util.AppLog

import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.utils.AppUtils

import org.json.JSONObject

abstract class ResetPhonePasswordViewModel : LoginByPasswordViewModel() {
    val code = MutableLiveData<String>()

    val userNotExist = MutableLiveData<Event<Unit>>()

    val secondsElapsed = MutableLiveData<Event<Int>>()

    val passwordEmpty = MutableLiveData<Event<Unit>>()
    val codeEmpty = MutableLiveData<Event<Unit>>()
    val codeExpired = MutableLiveData<Event<Unit>>()

    /**
     * Stays false until the first timer tick sets it, so requestSmsCode does nothing before then.
     */
    private var smsReady = false

    private val countdownTimer = object : CountdownTimer(true) {
        override fun onTick() {
            val lastSendTime = MKMP.getInstance().getMMKV().decodeLong(SmsLoginHelper.SMS_LAST_SEND_TIME_KEY)
            // Integer division truncates to whole seconds. For a send time saved 45.8 s ago,
            // timeDiff is 45, smsReady is false and 45 is published; from 60 s on, smsReady is
            // true.
            val timeDiff = (System.currentTimeMillis() - lastSendTime)/1000
            smsReady = timeDiff >= 60

            secondsElapsed.value = Event(timeDiff.toInt())
        }
    }

    val checkingUser = MutableLiveData<Boolean>()
    val resetting = MutableLiveData<Boolean>()
    val smsSendResult = MutableLiveData<Event<Boolean>>()

    val resetSuccess = MutableLiveData<Event<Unit>>()
    val resetError = MutableLiveData<Event<String>>()

    override fun onCreate(owner: LifecycleOwner) {
        countdownTimer.start(0,1000)
        setupView()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The timer and the subclass's pending requests are both stopped when the owner is
        // destroyed.
        countdownTimer.stop()

        cancelPendingRequests()
    }

    abstract fun cancelPendingRequests()

    /**
     * 设置ui
     */
    abstract fun setupView()

    abstract fun sendSmsCode(phoneNum: String)

    /**
     * Validates in order phone format, code and password, emitting only the first failing event; a
     * malformed phone number reuses accountEmpty.
     */
    fun resetPassword(){
        if (!AppUtils.isPhoneNumRight(account.value)) {
            accountEmpty.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            codeEmpty.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            passwordEmpty.value = Event(Unit)
            return
        }

        resetting.value =true

        MKMP.getInstance().api()
            .resetPasswordByCode(
                account.value!!,
                password.value!!,
                code.value!!,
                object : RespCallback {
                    override fun onResponse(success: Boolean, code: Int, msg: String) {
                        // Resetting is cleared before branching, so the flag drops whether the
                        // reset succeeds or fails.
                        resetting.value =false
                        if (success) {
                            resetSuccess.value = Event(Unit)
                        } else {
                            resetError.value = Event(msg)
                        }
                    }
                })
    }

    protected fun dispatchSmsResult(event: Int,result: Int,data: Any?){
        // Posts to the main looper because LiveData.value may only be set on the main thread.
        Handler(Looper.getMainLooper()).post {
            if (data is Throwable) {
                checkingUser.value = (false)
                // An error without a message only clears checkingUser and emits nothing else.
                val errorInfo = data.message ?: return@post
                try {
                    // The message is parsed as JSON with an integer status; if parsing or the
                    // status lookup throws, the stack trace is printed and no event fires.
                    val jsonObject = JSONObject(errorInfo)
                    AppLog.log("LoginViewModel", "mob error: $jsonObject")
                    val status = jsonObject.getInt("status")
                    when (status) {
                        465, 463, 464, 477, 478, 472 -> {
                            // These listed statuses and any unmatched status in the else branch
                            // both report a failed send.
                            smsSendResult.value = Event(false)
                        }
                        //手机号格式错误
                        603, 457 -> {
                            accountEmpty.value = Event(Unit)
                        }
                        //468 验证码错误
                        468 -> {
                            codeEmpty.value = Event(Unit)
                        }
                        //验证码已过期，请重新获取
                        467 -> {
                            codeExpired.value = Event(Unit)
                        }

                        else -> {
                            AppLog.log("LoginViewModel", "Mob平台受限了")
                            smsSendResult.value = Event(false)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                //成功
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //获取验证码在这个case里
                    checkingUser.value = false
                    //-1 表示发送成功
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // Stores the send time only when the result is RESULT_COMPLETE, which
                        // restarts the 60-second wait measured by the timer.
                        MKMP.getInstance().getMMKV()
                            .encode(SmsLoginHelper.SMS_LAST_SEND_TIME_KEY, System.currentTimeMillis())
                    }
                    // Other success events fall through with no effect; for this event, true is
                    // emitted only when the result is RESULT_COMPLETE.
                    smsSendResult.value = Event(result == SMSSDK.RESULT_COMPLETE)
                }
            }
        }
    }

    fun requestSmsCode() {
        // Calls made during the 60-second wait are ignored, with no event emitted.
        if(!smsReady) {
            return
        }

        if (AppUtils.isPhoneNumRight(account.value)) {
            // checkingUser stays true until dispatchSmsResult or the user-not-found branch clears
            // it.
            checkingUser.value = true
            MKMP.getInstance().api()
                .isUserExists(account.value!!, object : RespCallback {
                    override fun onResponse(success: Boolean, code: Int, msg: String) {
                        if (success) {
                            // account.value is read again when the response arrives, so it uses
                            // whatever the field holds at that moment.
                            sendSmsCode(account.value!!)
                        } else {
                            checkingUser.value = false
                            userNotExist.value = Event(Unit)
                        }
                    }
                })
        } else {
            accountEmpty.value = Event(Unit)
        }
    }
}

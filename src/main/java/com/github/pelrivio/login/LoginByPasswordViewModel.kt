/*
 * View model for password login. The UI writes account and password into LiveData, and login
 * validates them and calls the login API. Outcomes come back as one-shot Event values on
 * loginSuccess, errorMessage or accountEmpty, while loading tracks the request in flight.
 */
package com.github.pelrivio.login

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import galbedex.lib.MKMP
import galbedex.lib.entity.Event
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel

open class LoginByPasswordViewModel : BaseViewModel() {
    val account = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Event<Unit>>()
    val errorMessage = MutableLiveData<Event<String>>()

    val accountEmpty = MutableLiveData<Event<Unit>>()

    /**
     * Checks the account before the password, so when both are empty only accountEmpty fires;
     * autoRegister is passed straight to the API.
     */
    fun login(autoRegister: Boolean) {
        if (TextUtils.isEmpty(account.value)) {
            accountEmpty.value = Event(Unit)
            return
        }
        if (TextUtils.isEmpty(password.value)) {
            errorMessage.value = Event("password is empty")
            return
        }

        loading.value = true
        MKMP.getInstance().api()
            .loginByPassword(
                account.value!!,
                password.value!!,
                autoRegister,
                object : RespDataCallback<LoginRespData> {
                    override fun onResponse(
                        success: Boolean,
                        code: Int,
                        msg: String,
                        data: LoginRespData?
                    ) {
                        // Loading is cleared before branching, so it resets on both success and
                        // failure.
                        loading.value = false
                        if (success) {
                            //自动登录
                            MKMP.getInstance().getMMKV().encode("auto_login", true);
                            loginSuccess.value = Event(Unit)
                        } else {
                            errorMessage.value = Event(msg)
                        }
                    }
                })
    }
}

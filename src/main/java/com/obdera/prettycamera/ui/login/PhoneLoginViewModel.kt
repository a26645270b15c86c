package com.obdera.prettycamera.ui.login

import androidx.lifecycle.MutableLiveData
import com.github.pelrivio.login.LoginByPasswordViewModel
import galbedex.lib.utils.AppUtils

/**
 * Login by phone number and password; an unknown number is registered with that password.
 */
class PhoneLoginViewModel : LoginByPasswordViewModel() {
    /** The phone number is the account. */
    val phone: MutableLiveData<String> get() = account

    val loginEnabled = MutableLiveData(false)

    /** The login button is on for a valid phone number and a password of at least 6 characters. */
    fun validateInput() {
        loginEnabled.value = AppUtils.isPhoneNumRight(phone.value) && (password.value?.length ?: 0) >= 6
    }

    fun onLoginClick() {
        login(true)
    }
}

/*
 * Sets fixed flags for the base payment view model and exposes an account label that is built
 * once, from the username, when the view model is created.
 */
package com.obdera.prettycamera.ui.pay

import androidx.lifecycle.MutableLiveData
import com.github.dormedor.pay.AbstractPayViewModel
import galbedex.lib.utils.AppUtils

class PayViewModel : AbstractPayViewModel() {

    override fun isPayEnabled() = true

    override fun isTestOnly() = false

    override fun isOriginPriceMode() = false

    override fun isForceH5() = false

    val accountInfo: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = "当前账号：${
            AppUtils.getUsername()
        }"
    }

}

package com.obdera.prettycamera.ui.pay

import androidx.lifecycle.MutableLiveData
import com.github.dormedor.pay.AbstractPayViewModel
import galbedex.lib.utils.AppUtils

class PayViewModel : AbstractPayViewModel() {

    override fun isAgreementChecked() = true

    override fun isInvoiceRequired() = false

    override fun isOriginPriceMode() = false

    override fun isCouponEnabled() = false

    /**
     * Built once when the view model is created, so a later username change is not reflected here.
     */
    val accountInfo: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = "当前账号：${
            AppUtils.getUsername()
        }"
    }

}

/*
 * Holds the observable state for one order's detail and refund screen. loadOrder clears every
 * field, queries the order by orderNo and fills the fields from the response. refund sends a
 * refund for the loaded orderId based on the displayed amount. On success it fetches user info,
 * and RefundUserInfoCallback then updates the same LiveData. Call order matters: set orderNo
 * before loadOrder, and call refund only after a successful load, because refund reads orderId and
 * amount with non-null assertions.
 */
package galbedex.lib.ui.order

import androidx.lifecycle.MutableLiveData
import com.github.commons.util.ToastUtils
import java.text.SimpleDateFormat
import java.util.Locale
import galbedex.lib.MKMP
import galbedex.lib.entity.OrderInfo
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.ui.BaseViewModel

class RefundViewModel : BaseViewModel() {

    /**
     * Must be set before loadOrder, which reads it with a non-null assertion.
     */
    val orderNo = MutableLiveData<String>()
    val orderId = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val refunding = MutableLiveData<Boolean>()
    val paySuccess = MutableLiveData<Boolean>()
    val failed = MutableLiveData<Boolean>()
    /**
     * Stored as display text, and refund parses it back with toFloat, so it must stay a plain
     * number.
     */
    val amount = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    val createTime = MutableLiveData<String>()
    val paymentTime = MutableLiveData<String>()
    /**
     * Stays unset until a load succeeds, then is true only when the order has a payment time.
     */
    val payTimeVisible = MutableLiveData<Boolean>()
    val tradeNo = MutableLiveData<String>()
    val goodsName = MutableLiveData<String>()

    /**
     * These flags start false so that bound views have a defined state before any load.
     */
    init {
        loading.value = false
        refunding.value = false
        paySuccess.value = false
        failed.value = false
    }

    fun loadOrder() {
        // Every field is cleared first, so a failed or repeated load never leaves the previous
        // order's data on screen.
        loading.value = true
        orderId.value = null
        tradeNo.value = null
        goodsName.value = null
        amount.value = null
        statusText.value = null
        createTime.value = null
        paymentTime.value = null
        paySuccess.value = false
        failed.value = false
        MKMP.getInstance().api().queryOrder(orderNo.value!!, object : RespDataCallback<OrderInfo> {
            override fun onResponse(success: Boolean, code: Int, msg: String, data: OrderInfo?) {
                loading.value = false
                if (success && data != null) {
                    orderId.value = data.id
                    tradeNo.value = data.tradeNo
                    goodsName.value = data.goodsName
                    // whole amounts are shown without decimals
                    amount.value = if (data.amount == null) {
                        "0"
                    } else if ((data.amount!! - data.amount!!.toInt()) == 0f) {
                        // For example, 12.0f becomes "12", while 12.5f fails the check and becomes
                        // "12.5".
                        data.amount!!.toInt().toString()
                    } else {
                        data.amount!!.toString()
                    }

                    statusText.value = when (data.tradeStatus) {
                        "unpaid" -> {
                            "未支付"
                        }

                        "success" -> {
                            // Only a successful trade sets paySuccess; every other status keeps
                            // the false value set at the start of the load.
                            paySuccess.value = true
                            "交易成功"
                        }

                        "closed" -> {
                            "交易取消"
                        }

                        "refund" -> {
                            "已退款"
                        }

                        else -> "未知"
                    }

                    createTime.value = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(data.createTime)
                    payTimeVisible.value = data.paymentTime != null
                    paymentTime.value = data.paymentTime?.let {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(data.paymentTime)
                    } ?: ""
                } else {
                    // On failure the fields stay cleared, and the server message is shown as a
                    // toast.
                    failed.value = true
                    ToastUtils.show(msg)
                }
            }
        })
    }

    /**
     * Requires a prior successful loadOrder, because orderId and amount are read with non-null
     * assertions.
     */
    fun refund(callback: (success: Boolean, msg: String) -> Unit) {
        refunding.value = true
        // For example, an amount of "20" gives 18.0f, and "12.5" gives 11.25f.
        val refundAmount = amount.value!!.toFloat() * 0.9f // 只退90%
        MKMP.getInstance().api().refund(orderId.value!!, refundAmount, object : RespCallback {
            override fun onResponse(success: Boolean, code: Int, msg: String) {
                if (success) {
                    // refunding stays true until the user info reply arrives, and
                    // RefundUserInfoCallback clears it and marks the order refunded.
                    MKMP.getInstance().api().getUserInfo(true, RefundUserInfoCallback(this@RefundViewModel, callback))
                } else {
                    refunding.value = false
                    callback(false, msg)
                }
            }
        })
    }

}

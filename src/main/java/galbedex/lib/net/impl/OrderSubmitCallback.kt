/*
 * Adapts the order submit response to a RespDataCallback of OrderData. The raw response is
 * forwarded, and every failure is logged under the MKMP-API tag before being reported with null
 * data.
 */
package galbedex.lib.net.impl

import com.github.commons.util.AppLog
import galbedex.lib.entity.OrderData
import galbedex.lib.entity.OrderResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 下单接口专用回调。
 */
internal class OrderSubmitCallback(
    private val callback: RespDataCallback<OrderData>,
    dataClass: Class<OrderResp>
) : NetCallback<OrderResp>(dataClass) {
    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: OrderResp) {
        // Success needs both the flag and non-null data. A true flag with null data becomes a
        // failure with the server's code and message.
        if (resp.isSuccessful && resp.data != null) {
            callback.onResponse(true, resp.code, resp.msg, resp.data!!)
        } else {
            AppLog.w("MKMP-API", "下单失败：${resp.msg}")
            callback.onResponse(false, resp.code, resp.msg, null)
        }
    }

    override fun onError(t: Throwable) {
        // The log and the callback use the same message, with the class name as fallback.
        AppLog.w("MKMP-API", "下单失败：${t.message ?: t::class.java.name}")
        callback.onResponse(false, -1, t.message ?: t::class.java.name, null)
    }
}

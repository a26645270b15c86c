/*
 * Adapts the order query response to a RespDataCallback of OrderInfo: the raw response is
 * forwarded, and a parsed response passes its flag, code, message and data as they are.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.OrderInfo
import galbedex.lib.entity.OrderInfoResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 订单查询接口专用回调。
 */
internal class OrderInfoCallback(
    private val callback: RespDataCallback<OrderInfo>,
    dataClass: Class<OrderInfoResp>
) : NetCallback<OrderInfoResp>(dataClass) {
    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: OrderInfoResp) {
        // Data is passed even when the flag is false, so the receiver must check the flag.
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    override fun onError(t: Throwable) {
        // Failures use code -1, and the class name stands in when the exception has no message.
        callback.onResponse(false, -1, t.message ?: t::class.java.name, null)
    }
}

/*
 * Passes a plain Resp result (success flag, code and message) to an optional callback. Network
 * errors are not logged; they report code -1 with the exception message, or with the exception
 * class name when the message is null.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 消息响应回调
 */
internal class RespMessageCallback(
    private val callback: RespCallback?,
    clz: Class<Resp>
) : NetCallback<Resp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    override fun onError(t: Throwable) {
        val msg = t.message ?: t.javaClass.name
        callback?.onResponse(false, -1, msg)
    }

}

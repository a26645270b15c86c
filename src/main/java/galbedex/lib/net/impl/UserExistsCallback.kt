/*
 * Relays a user-existence query result to a required callback, passing the server's success flag,
 * code and message through as is. On a network error the exception text is logged, and the caller
 * gets code -1 with a fixed message.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 用户是否存在回调
 */
internal class UserExistsCallback(
    private val callback: RespCallback,
    clz: Class<Resp>
) : NetCallback<Resp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        // How existence maps onto the success flag or code is left to the caller to read.
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    override fun onError(t: Throwable) {
        ErrorLogger.log(StringBuilder().append("用户是否存在查询失败："), t.message ?: t.javaClass.name, "MKMP-API")
        callback.onResponse(false, -1, "查询失败")
    }

}

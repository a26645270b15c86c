/*
 * Relays a logout reply to an optional RespCallback and tells no caller anything when it is null.
 * A thrown error is logged with its own message, but the caller gets code -1 and a fixed failure
 * text instead.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 退出登录响应回调
 */
internal class LogoutCallback(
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
        ErrorLogger.log(StringBuilder().append("退出登录失败："), t.message ?: t.javaClass.name, "MKMP-API")
        callback?.onResponse(false, -1, "退出登录失败")
    }

}

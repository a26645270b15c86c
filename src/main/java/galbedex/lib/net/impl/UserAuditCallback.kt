/*
 * Reports the outcome of uploading audit user information to an optional callback, passing the
 * server fields through unchanged. On a network error the exception text is logged, while the
 * caller receives code -1 and a fixed failure message.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 用户审核回调
 */
internal class UserAuditCallback(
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
        ErrorLogger.log(StringBuilder().append("上报审核用户信息失败："), t.message ?: t.javaClass.name, "MKMP-API")
        // The fixed text keeps the exception detail out of the caller's view; it appears only in
        // the log.
        callback?.onResponse(false, -1, "上报失败")
    }

}

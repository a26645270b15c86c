/*
 * Passes a password-reset reply, raw and parsed, straight to a RespCallback. A thrown error is
 * first logged with its message or class name. It is then reported to the caller as failure with
 * code -1 and a fixed text rather than that detail.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

class PasswordResetCallback(private val callback: RespCallback, clz: Class<Resp>) : NetCallback<Resp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    override fun onError(t: Throwable) {
        ErrorLogger.log(StringBuilder()
            .append("密码重置失败："),
            t.message ?: t.javaClass.name,
            "MKMP-API")
        callback.onResponse(false, -1, "密码重置失败")
    }
}

/*
 * Relays an account-deletion response to an optional RespCallback, passing the server's success
 * flag, code and message straight through. On a network error it logs the exception text, but the
 * caller receives code -1 and a fixed message.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

class DeleteAccountCallback(private val callback: RespCallback?, clz: Class<Resp>) : NetCallback<Resp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    override fun onError(t: Throwable) {
        ErrorLogger.log(StringBuilder()
            .append("销户失败："),
            t.message ?: t.javaClass.name,
            "MKMP-API")
        // The caller never sees the exception detail; it goes only to the log.
        callback?.onResponse(false, -1, "销户失败")
    }
}

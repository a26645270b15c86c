/*
 * Forwards a string-valued reply to a RespDataCallback unchanged, raw response included. On a
 * thrown error the caller gets failure, code -1, the message or class name, and null data, with
 * nothing logged.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.StringResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

class StringRespCallback(private val callback: RespDataCallback<String>, clz: Class<StringResp>) : NetCallback<StringResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: StringResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }
}

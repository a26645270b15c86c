/*
 * Passes an integer-valued reply to a RespDataCallback as is: the raw response, then the parsed
 * flag, code, message and data. A thrown error becomes failure with code -1, the error's message
 * or its class name, and null data.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.IntResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

class IntRespCallback(private val callback: RespDataCallback<Int>, clz: Class<IntResp>) : NetCallback<IntResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: IntResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }
}

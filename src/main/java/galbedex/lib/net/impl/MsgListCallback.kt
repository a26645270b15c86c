/*
 * Forwards a message-list response to the caller, unwrapping the records list from the response
 * data, and passes raw responses on before parsing. Errors are not logged; they report code -1
 * with the exception message.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Msg
import galbedex.lib.entity.MsgResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 消息列表回调
 */
internal class MsgListCallback(
    private val callback: RespDataCallback<List<Msg>>,
    clz: Class<MsgResp>
) : NetCallback<MsgResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: MsgResp) {
        // If data is null, the caller gets a null list even when success is true.
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data?.records)
    }

    override fun onError(t: Throwable) {
        // Falls back to the exception class name when the message is null.
        val msg = t.message ?: t.javaClass.name
        callback.onResponse(false, -1, msg, null)
    }

}

/*
 * Adapts a JsonResp reply to a RespDataCallback: the raw response is passed on, and the reply's
 * data field is parsed with Gson into the target type before success, code and message are
 * relayed.
 */
package galbedex.lib.net.impl

import com.google.gson.Gson
import galbedex.lib.entity.JsonResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response
import java.lang.reflect.Type

/**
 * Relays a reply whose data is read as [type]; data that doesn't read as it is an error.
 */
internal class JsonDataCallback<T>(
    private val callback: RespDataCallback<T>?,
    private val type: Type,
    private val gson: Gson
) : NetCallback<JsonResp>(JsonResp::class.java) {
    override fun onRawResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: JsonResp) {
        val data: T? = try {
            // Null data is passed on as null without parsing. A parse failure goes to onError and
            // returns, so the callback hears only once, with code -1.
            resp.data?.let { gson.fromJson<T>(it, type) }
        } catch (e: RuntimeException) {
            onError(e)
            return
        }
        callback?.onResponse(resp.isSuccessful, resp.code, resp.msg, data)
    }

    override fun onError(t: Throwable) {
        callback?.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }
}

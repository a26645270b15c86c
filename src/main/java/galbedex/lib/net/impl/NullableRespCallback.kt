package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 可空的通用响应回调
 *
 * Same relay as with a required callback, but every step is skipped when callback is null.
 */
class NullableRespCallback(private val callback: RespCallback?, clz: Class<Resp>) : NetCallback<Resp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        callback?.onResponse(resp.isSuccessful, resp.code, resp.msg)
    }

    /**
     * With a null callback every event is dropped. Transport failures report code -1 and the
     * exception message, or its class name.
     */
    override fun onError(t: Throwable) {
        callback?.onResponse(false, -1, t.message ?: t.javaClass.name)
    }
}

/*
 * Relays a consumables reply to a RespDataCallback without checking or changing it, so an
 * unsuccessful reply still passes its data along. A thrown error is reported as failure with code
 * -1, the error's message or class name, and null data.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.UserConsumables
import galbedex.lib.entity.UserConsumablesResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

class UserConsumablesCallback(private val callback: RespDataCallback<UserConsumables>, clz: Class<UserConsumablesResp>) : NetCallback<UserConsumablesResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: UserConsumablesResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }
}

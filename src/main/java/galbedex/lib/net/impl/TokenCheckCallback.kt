/*
 * Turns a token-check reply into a single Boolean for an optional ResultCallback. On an
 * unsuccessful reply it posts a forced-offline string event on the default EventBus unless
 * skipOfflineNotice is set. A thrown error counts as false and is logged, but it posts no event.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.MessageBuilder
import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.ResultCallback
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class TokenCheckCallback(private val skipOfflineNotice: Boolean, private val callback: ResultCallback?, clz: Class<Resp>) : NetCallback<Resp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: Resp) {
        // An invalid token forces the user offline unless that notice is skipped
        if (!(resp.isSuccessful || skipOfflineNotice)) {
            EventBus.getDefault().post("galbedex.lib.ACTION_ON_FORCED_TO_GO_OFFLINE")
        }
        callback?.onResult(resp.isSuccessful)
    }

    override fun onError(t: Throwable) {
        callback?.onResult(false)
        ErrorLogger.log(MessageBuilder.builderOf("token有效性查询失败："),
            t.message ?: t.javaClass.name,
            "MKMP-API")
    }
}

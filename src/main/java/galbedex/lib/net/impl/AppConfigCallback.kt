/*
 * Handles the result of an app-configuration request and forwards the raw response before any
 * parsing. A successful response that carries data is saved through AppUtils, logged, announced as
 * a string event on the default EventBus, and then passed to the optional caller callback. Any
 * other outcome is logged with the server message and reported as a failure.
 */
package galbedex.lib.net.impl

import com.github.commons.util.AppLog
import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.AppConfigResp
import galbedex.lib.entity.MessageBuilder
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * 应用配置回调
 */
internal class AppConfigCallback(
    private val callback: RespDataCallback<AppConfig>?,
    clz: Class<AppConfigResp>
) : NetCallback<AppConfigResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback?.onOriginResponse(response)
    }

    override fun onSuccess(resp: AppConfigResp) {
        // Both the success flag and non-null data are required, so a response marked successful
        // but with null data takes the failure branch.
        if (resp.isSuccessful && resp.data != null) {
            val data = resp.data!!
            AppUtils.saveAppConfig(data)
            AppLog.d("MKMP-API", "APP配置：$resp")
            // The event is posted only after the save call has returned.
            EventBus.getDefault().post("galbedex.lib.ACTION_ON_APP_CONFIG_UPDATED")
            callback?.onResponse(true, resp.code, resp.msg, resp.data)
        } else {
            AppLog.w("MKMP-API", MessageBuilder.builderOf("APP配置获取失败：")
                    .append(resp.msg).toString())
            callback?.onResponse(false, resp.code, resp.msg, resp.data)
        }
    }

    override fun onError(t: Throwable) {
        val msg = t.message ?: t.javaClass.name
        ErrorLogger.log(StringBuilder().append("APP配置获取失败："), msg, "MKMP-API")
        // Transport errors have no server code, so 0 is reported here, unlike the -1 used by the
        // other error handlers in this package.
        callback?.onResponse(false, 0, msg, null)
    }

}

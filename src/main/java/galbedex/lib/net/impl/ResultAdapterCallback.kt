/*
 * Bridges an app-config callback to a ResultCallback by reporting true on every response, so a
 * failed config fetch still yields true.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.AppConfig
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.net.callback.ResultCallback

/**
 * 将应用配置回调适配为结果回调，收到响应即回调成功
 */
internal class ResultAdapterCallback(
    private val callback: ResultCallback
) : RespDataCallback<AppConfig> {

    override fun onResponse(success: Boolean, code: Int, msg: String, data: AppConfig?) {
        callback.onResult(true)
    }

}

/*
 * Adapts an app-config callback into a login callback. When the config request finishes, whatever
 * its outcome, the stored login response's code, message and data are delivered with success set
 * to true.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.AppConfig
import galbedex.lib.entity.LoginResp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.net.callback.RespDataCallback

/**
 * 登录数据回调，收到应用配置响应后回传登录响应
 */
internal class LoginDataCallback(
    private val callback: RespDataCallback<LoginRespData>,
    private val resp: LoginResp
) : RespDataCallback<AppConfig> {

    override fun onResponse(success: Boolean, code: Int, msg: String, data: AppConfig?) {
        callback.onResponse(true, resp.code, resp.msg, resp.data)
    }

}

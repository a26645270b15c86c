/*
 * Reports the Resp held from construction to a RespCallback whenever user info arrives, ignoring
 * the flag, code and message passed to onResponse. Afterwards, if an auditor is logged in and the
 * info has a non-empty username, that username is handed to api.notifyAuditorInfo.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.Resp
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.CallbackHelper
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

class LoginInfoCallback(
    private val callback: RespCallback,
    private val resp: Resp,
    private val api: GeneralApiImpl
) : RespDataCallback<UserInfo> {

    override fun onResponse(isSuccessful: Boolean, code: Int, msg: String, data: UserInfo?) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg)
        if (api.isAuditorLoggedIn()) {
            val login = data?.username
            if (login?.isNotEmpty() == true) {
                api.notifyAuditorInfo(login, null)
            }
        }
    }

    override fun onOriginResponse(response: Response<ResponseBody>) {
        CallbackHelper.onOriginResponse(this, response)
    }
}

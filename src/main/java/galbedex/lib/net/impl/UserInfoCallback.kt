/*
 * Handles a user-info response. On success it writes the returned user info into the stored login
 * data and saves it back through AppUtils. It then reports the response to the caller whatever the
 * outcome. Errors report code -1 and the exception message, without logging.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.UserInfo
import galbedex.lib.entity.UserInfoResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 用户信息回调
 */
internal class UserInfoCallback(
    private val callback: RespDataCallback<UserInfo>,
    clz: Class<UserInfoResp>
) : NetCallback<UserInfoResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: UserInfoResp) {
        if (resp.isSuccessful) {
            // A saved login record must exist at this point, because the force unwrap below throws
            // if getLoginRespData returns null.
            val loginRespData = AppUtils.getLoginRespData()
            loginRespData?.userInfo = resp.data
            AppUtils.saveLoginRespData(loginRespData!!)
        }
        // This runs after the save, so on success the stored login data already holds the new user
        // info.
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    override fun onError(t: Throwable) {
        val msg = t.message ?: t.javaClass.name
        callback.onResponse(false, -1, msg, null)
    }

}

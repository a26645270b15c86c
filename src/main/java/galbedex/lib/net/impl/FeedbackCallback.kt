/*
 * Relays a feedback reply to a RespDataCallback. When the reply's data sets canRefund, it also
 * marks the stored login data's user as able to refund and saves that data back. The caller is
 * notified before that store update runs. A thrown error is reported to the caller as failure with
 * code -1 and is logged afterwards.
 */
package galbedex.lib.net.impl

import com.github.commons.util.AppLog
import galbedex.lib.entity.FeedbackResp
import galbedex.lib.entity.LoginRespData
import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import galbedex.lib.utils.AppUtils
import okhttp3.ResponseBody
import retrofit2.Response

class FeedbackCallback(private val callback: RespDataCallback<FeedbackResp.Data>, clz: Class<FeedbackResp>) : NetCallback<FeedbackResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: FeedbackResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
        // Only a true flag touches the store; false or null data leaves the saved login data as it
        // was.
        if (resp.data?.canRefund == true) {
            val loginRespData: LoginRespData? = AppUtils.getLoginRespData()
            val userInfo: UserInfo? = loginRespData?.userInfo
            userInfo?.canRefund = true
            // Writes back the same object read above, now carrying the flag on its userInfo; with no
            // login data stored there is nothing to write back.
            if (loginRespData != null) {
                AppUtils.saveLoginRespData(loginRespData)
            }
        }
        AppLog.d("MKMP-API", "反馈结果：$resp")
    }

    override fun onError(t: Throwable) {
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
        ErrorLogger.log(StringBuilder()
            .append("反馈失败："),
            t.message ?: t.javaClass.name,
            "MKMP-API")
    }
}

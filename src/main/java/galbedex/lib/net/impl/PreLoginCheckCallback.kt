/*
 * Adapts the pre-login status check response to a RespDataCallback of PreLoginCheckData. The raw
 * response is forwarded, and a parsed response is passed through field by field.
 */
package galbedex.lib.net.impl

import com.github.commons.util.AppLog
import galbedex.lib.entity.PreLoginCheckData
import galbedex.lib.entity.PreLoginCheckResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 登录前状态查询接口专用回调。
 */
internal class PreLoginCheckCallback(
    private val callback: RespDataCallback<PreLoginCheckData>,
    dataClass: Class<PreLoginCheckResp>
) : NetCallback<PreLoginCheckResp>(dataClass) {
    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: PreLoginCheckResp) {
        // Data is passed even when the flag is false.
        callback.onResponse(
            resp.isSuccessful,
            resp.code,
            resp.msg,
            resp.data
        )
    }

    override fun onError(t: Throwable) {
        AppLog.w("MKMP-API", "登录前状态查询失败：${t.message ?: t::class.java.name}")
        // The caller gets a fixed message and code -1, and the exception's own message only goes
        // to the log.
        callback.onResponse(false, -1, "登录前状态查询失败", null)
    }
}

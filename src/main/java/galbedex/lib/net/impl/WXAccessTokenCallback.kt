/*
 * Passes a WeChat access-token response to the caller with its success flag, code, message and
 * token data unchanged, and forwards raw responses first. On a network error the exception text is
 * logged, and the caller gets code -1, a fixed message and no token.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.WXAccessToken
import galbedex.lib.entity.WXAccessTokenResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 微信AccessToken获取
 */
internal class WXAccessTokenCallback(
    private val callback: RespDataCallback<WXAccessToken>,
    clz: Class<WXAccessTokenResp>
) : NetCallback<WXAccessTokenResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: WXAccessTokenResp) {
        // A success flag of true is passed on without checking that the token data is non-null.
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    override fun onError(t: Throwable) {
        ErrorLogger.log(StringBuilder().append("微信AccessToken获取失败："), t.message ?: t.javaClass.name, "MKMP-API")
        callback.onResponse(false, -1, "微信AccessToken获取失败", null)
    }

}

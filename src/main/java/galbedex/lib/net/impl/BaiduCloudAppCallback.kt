/*
 * Adapts the response for Baidu cloud app info to a RespDataCallback of BaiduCloudApp: the raw
 * response goes through unchanged, and a parsed response is unpacked into flag, code, message and
 * data.
 */
package galbedex.lib.net.impl

import galbedex.lib.entity.BaiduCloudApp
import galbedex.lib.entity.BaiduCloudAppResp
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 百度云应用信息接口专用回调。
 */
internal class BaiduCloudAppCallback(
    private val callback: RespDataCallback<BaiduCloudApp>,
    dataClass: Class<BaiduCloudAppResp>
) : NetCallback<BaiduCloudAppResp>(dataClass) {
    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: BaiduCloudAppResp) {
        callback.onResponse(resp.isSuccessful, resp.code, resp.msg, resp.data)
    }

    /**
     * Errors always report code -1 with null data.
     */
    override fun onError(t: Throwable) {
        // If the exception has no message, its class name is used, so the message passed on is
        // never null.
        callback.onResponse(false, -1, t.message ?: t::class.java.name, null)
    }
}

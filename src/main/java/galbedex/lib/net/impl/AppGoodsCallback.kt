/*
 * Turns a member-goods list response into a call on the caller's callback. Only a successful
 * response with at least one item counts as success. Anything else is logged with its message and
 * item count and reported with null data.
 */
package galbedex.lib.net.impl

import com.github.commons.util.AppLog
import galbedex.lib.entity.AppGoods
import galbedex.lib.entity.AppGoodsResp
import galbedex.lib.entity.MessageBuilder
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * 会员商品列表回调
 */
internal class AppGoodsCallback(
    private val callback: RespDataCallback<List<AppGoods>>,
    clz: Class<AppGoodsResp>
) : NetCallback<AppGoodsResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: AppGoodsResp) {
        // The `== true` check treats a null list as failure, and an empty list also fails even
        // when the server marked success.
        if (resp.isSuccessful && resp.data?.isNotEmpty() == true) {
            callback.onResponse(true, resp.code, resp.msg, resp.data!!)
        } else {
            AppLog.w("MKMP-API", MessageBuilder.builderOf("会员商品获取失败：")
                    .append(resp.msg).append(", size = ").append(resp.data?.size).toString())
            callback.onResponse(false, resp.code, resp.msg, null)
        }
    }

    override fun onError(t: Throwable) {
        ErrorLogger.log(StringBuilder().append("会员商品获取失败："), t.message ?: t.javaClass.name, "MKMP-API")
        // The exception message is used, or the class name when it is null.
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }

}

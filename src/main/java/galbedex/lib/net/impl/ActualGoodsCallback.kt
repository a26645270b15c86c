/*
 * Turns a goods-list reply into a RespDataCallback result. Raw responses are passed through. A
 * reply counts as success only when it is successful and holds a non-empty list. Anything else,
 * including a thrown error reported with code -1, is logged and sent to the caller as failure with
 * null data.
 */
package galbedex.lib.net.impl

import com.github.commons.util.AppLog
import galbedex.lib.entity.ActualGoods
import galbedex.lib.entity.ActualGoodsResp
import galbedex.lib.entity.MessageBuilder
import galbedex.lib.net.callback.NetCallback
import galbedex.lib.net.callback.RespDataCallback
import okhttp3.ResponseBody
import retrofit2.Response

class ActualGoodsCallback(private val callback: RespDataCallback<List<ActualGoods>>, clz: Class<ActualGoodsResp>) : NetCallback<ActualGoodsResp>(clz) {

    override fun onRawResponse(response: Response<ResponseBody>) {
        callback.onOriginResponse(response)
    }

    override fun onSuccess(resp: ActualGoodsResp) {
        if (resp.isSuccessful) {
            val data: MutableList<ActualGoods>? = resp.data
            // This is false for a null list as well as an empty one, so a successful reply without
            // goods falls to the failure path.
            if (data?.isNotEmpty() == true) {
                callback.onResponse(true, resp.code, resp.msg, data)
                return
            }
        }
        AppLog.w("MKMP-API", MessageBuilder.builderOf("商品信息获取失败：")
            .append(resp.msg)
            .append(", size = ")
            .toString() + resp.data?.size)
        callback.onResponse(false, resp.code, resp.msg, null)
    }

    override fun onError(t: Throwable) {
        ErrorLogger.log(StringBuilder()
            .append("商品信息获取失败："),
            t.message ?: t.javaClass.name,
            "MKMP-API")
        callback.onResponse(false, -1, t.message ?: t.javaClass.name, null)
    }
}

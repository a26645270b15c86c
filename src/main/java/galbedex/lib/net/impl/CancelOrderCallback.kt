/*
 * Handles a cancel-order reply by logging only: success at debug level, an unsuccessful reply's
 * message as a warning, and a thrown error through ErrorLogger. No caller is ever notified of the
 * outcome.
 */
package galbedex.lib.net.impl

import com.github.commons.util.AppLog
import galbedex.lib.entity.MessageBuilder
import galbedex.lib.entity.Resp
import galbedex.lib.net.callback.NetCallback

class CancelOrderCallback(clz: Class<Resp>) : NetCallback<Resp>(clz) {

    override fun onSuccess(resp: Resp) {
        if (resp.isSuccessful) {
            AppLog.d("MKMP-API", "取消订单成功")
        } else {
            AppLog.w("MKMP-API", MessageBuilder.builderOf("取消订单失败：")
                .append(resp.msg)
                .toString())
        }
    }

    override fun onError(t: Throwable) {
        ErrorLogger.log(StringBuilder()
            .append("取消订单失败："),
            t.message ?: t.javaClass.name,
            "MKMP-API")
    }
}

/*
 * After a refund succeeds and user info is fetched, this callback clears the refunding and
 * paySuccess flags on the view model, shows the refunded status and passes the response message on
 * to the caller.
 */
package galbedex.lib.ui.order

import galbedex.lib.entity.UserInfo
import galbedex.lib.net.callback.RespDataCallback

internal class RefundUserInfoCallback(private val model: RefundViewModel, private val callback: (success: Boolean, msg: String) -> Unit) : RespDataCallback<UserInfo> {
    override fun onResponse(success: Boolean, code: Int, msg: String, data: UserInfo?) {
        model.refunding.value = false
        model.paySuccess.value = false
        model.statusText.value = "已退款"
        callback(true, msg)
    }
}

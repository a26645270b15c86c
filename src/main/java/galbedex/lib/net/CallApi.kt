/*
 * Declares calling features: dialing, remaining call time, paged call records, call contacts and
 * call-permission messages between users. Results come back through RespCallback or a typed
 * RespDataCallback rather than return values.
 */
package galbedex.lib.net

import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.Contact
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface CallApi {

    fun dial(
        phone: String,
        anonymous: Boolean,
        channelId: String,
        callback: RespCallback,
    )

    fun getCallRemainingDuration(callback: RespDataCallback<RemainingDuration>)

    /**
     * Results arrive as a MyPage of CallRecord, chosen by page and size.
     */
    fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>)

    fun askIfCanCall(phone: String, callback: RespCallback)

    /**
     * 收到拨打电话请求后，告知对方是否允许
     */
    fun notifyIfCanCall(
        fromUserId: String,
        canCall: Boolean,
        reason: String? = null,
    )

    /**
     * Takes no callback, so callers get no result back; notifyRefuseAnswerCall below works the
     * same way.
     */
    fun notifyCallEnd(channelId: String, duration: Int)

    fun getCallContactList(callback: RespDataCallback<List<Contact>>)

    fun addCallContact(
        name: String,
        phone: String,
        callback: RespCallback,
    )

    fun deleteCallContact(id: Int, callback: RespCallback)

    fun notifyRefuseAnswerCall(targetUserId: String, channelId: String)

    fun getPanoTokenInfo(channelId: String, callback: RespDataCallback<PanoTokenInfo>)
}

package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.CallRecord
import galbedex.lib.entity.Contact
import galbedex.lib.entity.JsonResp
import galbedex.lib.entity.MyPage
import galbedex.lib.entity.PanoTokenInfo
import galbedex.lib.entity.RemainingDuration
import galbedex.lib.entity.Resp
import galbedex.lib.net.CallApi
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

/**
 * Calls between users: asking, dialling, the records, the contacts and the channel token.
 */
class CallApiImpl(api: ApiImpl) : BaseApiImpl(api), CallApi {

    override fun dial(phone: String, anonymous: Boolean, channelId: String, callback: RespCallback) {
        postWithBody(dialPath(), mapOf("phone" to phone, "anonymous" to anonymous, "channelId" to channelId),
            Resp::class.java, SimpleRespCallback(callback, Resp::class.java))
    }

    override fun getCallRemainingDuration(callback: RespDataCallback<RemainingDuration>) {
        postWithBody(getCallRemainingDurationPath(), null, JsonResp::class.java,
            JsonDataCallback(callback, RemainingDuration::class.java, gson()))
    }

    override fun getCallRecords(page: Int, size: Int, callback: RespDataCallback<MyPage<CallRecord>>) {
        postWithBody(getCallRecordsPath(), mapOf("page" to page, "size" to size), JsonResp::class.java,
            JsonDataCallback(callback, object : TypeToken<MyPage<CallRecord>>() {}.type, gson()))
    }

    override fun askIfCanCall(phone: String, callback: RespCallback) {
        postWithBody(askIfCanCallPath(), mapOf("phone" to phone), Resp::class.java,
            SimpleRespCallback(callback, Resp::class.java))
    }

    override fun notifyIfCanCall(fromUserId: String, canCall: Boolean, reason: String?) {
        postWithBody(notifyIfCanCallPath(), HashMap<String, Any?>().apply {
            put("fromUserId", fromUserId)
            put("canCall", canCall)
            if (reason != null) {
                put("reason", reason)
            }
        }, Resp::class.java, NullableRespCallback(null, Resp::class.java))
    }

    override fun notifyCallEnd(channelId: String, duration: Int) {
        postWithBody(notifyCallEndPath(), mapOf("channelId" to channelId, "duration" to duration),
            Resp::class.java, NullableRespCallback(null, Resp::class.java))
    }

    override fun getCallContactList(callback: RespDataCallback<List<Contact>>) {
        postWithBody(getCallContactListPath(), null, JsonResp::class.java,
            JsonDataCallback(callback, object : TypeToken<List<Contact>>() {}.type, gson()))
    }

    override fun addCallContact(name: String, phone: String, callback: RespCallback) {
        postWithBody(addCallContactPath(), mapOf("name" to name, "phone" to phone), Resp::class.java,
            SimpleRespCallback(callback, Resp::class.java))
    }

    override fun deleteCallContact(id: Int, callback: RespCallback) {
        postWithBody(deleteCallContactPath(), mapOf("id" to id), Resp::class.java,
            SimpleRespCallback(callback, Resp::class.java))
    }

    override fun notifyRefuseAnswerCall(targetUserId: String, channelId: String) {
        postWithBody(notifyRefuseAnswerCallPath(), mapOf("targetUserId" to targetUserId, "channelId" to channelId),
            Resp::class.java, NullableRespCallback(null, Resp::class.java))
    }

    override fun getPanoTokenInfo(channelId: String, callback: RespDataCallback<PanoTokenInfo>) {
        postWithBody(getPanoTokenInfoPath(), mapOf("channelId" to channelId), JsonResp::class.java,
            JsonDataCallback(callback, PanoTokenInfo::class.java, gson()))
    }
}

/*
 * Posts friend and couple requests through postWithBody, with a map body holding ids, names or
 * answers, or no body at all. Calls that return data parse it with JsonDataCallback. The rest
 * report success, code and message through SimpleRespCallback, whose callback parameter is
 * non-null, or NullableRespCallback, whose callback may be null.
 */
package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.JsonResp
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.Resp
import galbedex.lib.net.FriendPairApi
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

/**
 * Friends and couples.
 */
class FriendPairApiImpl(api: ApiImpl) : BaseApiImpl(api), FriendPairApi {

    override fun pokeCouple(callback: RespCallback) {
        postWithBody(pokeCouplePath(), null, Resp::class.java, SimpleRespCallback(callback, Resp::class.java))
    }

    override fun bindCouple(username: String, callback: RespCallback) {
        postWithBody(bindCouplePath(), mapOf("username" to username), Resp::class.java,
            SimpleRespCallback(callback, Resp::class.java))
    }

    override fun getCouple(callback: RespDataCallback<Couple>) {
        postWithBody(getCouplePath(), null, JsonResp::class.java, JsonDataCallback(callback, Couple::class.java, gson()))
    }

    override fun getFriendList(callback: RespDataCallback<List<Friend>>) {
        // The anonymous TypeToken subclass keeps the element type List<Friend> at run time, so
        // Gson builds Friend objects instead of generic maps.
        postWithBody(getFriendListPath(), null, JsonResp::class.java,
            JsonDataCallback(callback, object : TypeToken<List<Friend>>() {}.type, gson()))
    }

    override fun seekHelp(ids: List<String>, location: LatestLocation?, callback: RespCallback?) {
        // A mutable HashMap is used because the location entry is added only when a location is
        // given; without one the body holds just ids.
        postWithBody(pokeCouplePath(), HashMap<String, Any?>().apply {
            put("ids", ids)
            if (location != null) {
                put("location", location)
            }
        }, Resp::class.java, NullableRespCallback(callback, Resp::class.java))
    }

    override fun unbindCouple(coupleId: Int, callback: RespCallback) {
        postWithBody(unbindCouplePath(), mapOf("coupleId" to coupleId), Resp::class.java,
            SimpleRespCallback(callback, Resp::class.java))
    }

    override fun deleteFriend(id: Int, callback: RespCallback) {
        postWithBody(deleteFriendPath(), mapOf("id" to id), Resp::class.java, SimpleRespCallback(callback, Resp::class.java))
    }

    override fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: RespCallback) {
        // The requesting user's id and the boolean answer go together in one map body.
        postWithBody(replyBindCoupleRequestPath(), mapOf("reqUserId" to reqUserId, "agree" to agree),
            Resp::class.java, SimpleRespCallback(callback, Resp::class.java))
    }
}

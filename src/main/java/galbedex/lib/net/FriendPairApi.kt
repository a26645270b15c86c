/*
 * Declares friend and couple operations: poking, binding and unbinding a couple, and listing and
 * deleting friends. It also sends a help request to chosen user ids.
 */
package galbedex.lib.net

import galbedex.lib.entity.Couple
import galbedex.lib.entity.Friend
import galbedex.lib.entity.LatestLocation
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface FriendPairApi {

    fun pokeCouple(callback: RespCallback)

    /**
     * 请求绑定用户名为 username 的用户
     */
    fun bindCouple(username: String, callback: RespCallback)

    /**
     * 获取伴侣
     */
    fun getCouple(callback: RespDataCallback<Couple>)

    fun getFriendList(callback: RespDataCallback<List<Friend>>)

    /**
     * Both location and callback are nullable, so a request can go out without a position or a
     * result handler.
     */
    fun seekHelp(ids: List<String>, location: LatestLocation?, callback: RespCallback?)

    fun unbindCouple(coupleId: Int, callback: RespCallback)

    fun deleteFriend(id: Int, callback: RespCallback)

    /**
     * 回复绑定伴侣的请求
     */
    fun replyBindCoupleRequest(reqUserId: String, agree: Boolean, callback: RespCallback)
}

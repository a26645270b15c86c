/*
 * Posts location requests through postWithBody. Uploads send the RealtimeLocation or the point
 * list itself as the body, while lookups send a map of ids, times or paging values. Replies with
 * data are parsed by JsonDataCallback into the given type. The other calls report through
 * SimpleRespCallback or, where the caller may pass no callback, NullableRespCallback.
 */
package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.JsonResp
import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.entity.Resp
import galbedex.lib.net.LocationApi
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

/**
 * Sharing locations between users.
 */
class LocationApiImpl(api: ApiImpl) : BaseApiImpl(api), LocationApi {

    override fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback?) {
        // The location object itself is the body, not wrapped in a map as in the lookup calls.
        postWithBody(uploadCurrentLocationPath(), location, Resp::class.java, NullableRespCallback(callback, Resp::class.java))
    }

    override fun notifyLocationToHalf(location: RealtimeLocation, callback: RespCallback?) {
        postWithBody(notifyLocationToHalfPath(), location, Resp::class.java, NullableRespCallback(callback, Resp::class.java))
    }

    override fun requestUploadLocation(targetId: String, callback: RespCallback?) {
        postWithBody(requestUploadLocationPath(), mapOf("targetId" to targetId), Resp::class.java,
            NullableRespCallback(callback, Resp::class.java))
    }

    override fun getTencentMapWebApiSecretKey(mapKey: String, callback: RespDataCallback<String>) {
        // The reply's data is read as a plain String.
        postWithBody(getTencentMapWebApiSecretKeyPath(), mapOf("mapKey" to mapKey), JsonResp::class.java,
            JsonDataCallback(callback, String::class.java, gson()))
    }

    override fun uploadLocationBatch(list: List<LocationPoint>, callback: RespCallback?) {
        // The list is the body as it stands, so all points go out in one request rather than one
        // request per point.
        postWithBody(uploadLocationBatchPath(), list, Resp::class.java, NullableRespCallback(callback, Resp::class.java))
    }

    override fun getLocationPath(userId: String, startTime: Long, endTime: Long, page: Int, size: Int,
                                 callback: RespDataCallback<List<LocationPoint>>) {
        // All five values share one map; the times stay Long and the paging values Int, so each
        // keeps its own type in the body.
        postWithBody(getLocationPathPath(), mapOf("userId" to userId, "startTime" to startTime, "endTime" to endTime,
            "page" to page, "size" to size), JsonResp::class.java,
            JsonDataCallback(callback, object : TypeToken<List<LocationPoint>>() {}.type, gson()))
    }

    override fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized>>) {
        // No body is needed; the TypeToken keeps List<LocationAuthorized> at run time for Gson.
        postWithBody(getLocationAuthorizedListPath(), null, JsonResp::class.java,
            JsonDataCallback(callback, object : TypeToken<List<LocationAuthorized>>() {}.type, gson()))
    }

    override fun requestLocateFriend(username: String, callback: RespCallback) {
        postWithBody(requestLocateFriendPath(), mapOf("username" to username), Resp::class.java,
            SimpleRespCallback(callback, Resp::class.java))
    }

    override fun replyLocationRequest(observerId: String, agree: Boolean, callback: RespCallback) {
        postWithBody(replyLocationRequestPath(), mapOf("observerId" to observerId, "agree" to agree), Resp::class.java,
            SimpleRespCallback(callback, Resp::class.java))
    }

    override fun requestFriendCurrentLocation(observedId: String, callback: RespDataCallback<LatestLocation>?) {
        // The callback may be null here; JsonDataCallback checks for that, so the request runs
        // even when no one reads the reply.
        postWithBody(requestFriendCurrentLocationPath(), mapOf("observedId" to observedId), JsonResp::class.java,
            JsonDataCallback(callback, LatestLocation::class.java, gson()))
    }

    override fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation>) {
        postWithBody(getLatestLocationPath(), mapOf("userId" to userId), JsonResp::class.java,
            JsonDataCallback(callback, LatestLocation::class.java, gson()))
    }
}

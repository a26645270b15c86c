/*
 * Declares location calls for three jobs. It uploads the current position or a batch of points and
 * pages a user's stored path over a time range. It also requests, approves and fetches friends'
 * locations. Upload and notify calls default their callback to null, so they can be fired without
 * a listener.
 */
package galbedex.lib.net

import galbedex.lib.entity.LatestLocation
import galbedex.lib.entity.LocationAuthorized
import galbedex.lib.entity.LocationPoint
import galbedex.lib.entity.RealtimeLocation
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface LocationApi {

    fun uploadCurrentLocation(location: RealtimeLocation, callback: RespCallback? = null)

    /**
     * 通知半边，查看位置
     */
    fun notifyLocationToHalf(location: RealtimeLocation, callback: RespCallback? = null)

    /**
     * 告知半边开始上传位置
     */
    fun requestUploadLocation(targetId: String, callback: RespCallback? = null)

    /**
     * 获取腾讯位置服务 Web 服务 API 密钥
     */
    fun getTencentMapWebApiSecretKey(mapKey: String, callback: RespDataCallback<String>)

    fun uploadLocationBatch(list: List<LocationPoint>, callback: RespCallback? = null)

    /**
     * The two Long values bound the time range, while page and size pick a slice of the
     * LocationPoint list.
     */
    fun getLocationPath(
        userId: String,
        startTime: Long,
        endTime: Long,
        page: Int,
        size: Int,
        callback: RespDataCallback<List<LocationPoint>>,
    )

    /**
     * 查看已经开启位置追踪的好友
     */
    fun getLocationAuthorizedList(callback: RespDataCallback<List<LocationAuthorized>>)

    /**
     * 请求定位好友
     */
    fun requestLocateFriend(username: String, callback: RespCallback)

    /**
     * 回复定位请求
     */
    fun replyLocationRequest(observerId: String, agree: Boolean, callback: RespCallback)

    /**
     * 请求好友当前位置
     */
    fun requestFriendCurrentLocation(observedId: String, callback: RespDataCallback<LatestLocation>?)

    /**
     * 获取用户最新位置
     */
    fun getLatestLocation(userId: String, callback: RespDataCallback<LatestLocation>)
}

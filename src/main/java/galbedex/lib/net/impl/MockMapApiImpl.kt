/*
 * Posts every shared-map request through two private helpers: send for calls whose reply is only
 * success, code and message, and query for calls whose reply data is parsed into a type. Bodies
 * are either a map of ids and names or the marker, route or polygon object itself. Each override
 * is a one-line delegation, so a change to how replies are handled belongs in the helpers.
 */
package galbedex.lib.net.impl

import com.google.gson.reflect.TypeToken
import galbedex.lib.entity.JsonResp
import galbedex.lib.entity.MockMap
import galbedex.lib.entity.MockMapMember
import galbedex.lib.entity.MockMarker
import galbedex.lib.entity.MockPolygon
import galbedex.lib.entity.MockRoute
import galbedex.lib.entity.Resp
import galbedex.lib.net.MockMapApi
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

/**
 * Shared maps with their markers, routes, areas and members.
 */
class MockMapApiImpl(api: ApiImpl) : BaseApiImpl(api), MockMapApi {

    /**
     * send takes a non-null RespCallback and wraps it in SimpleRespCallback.
     */
    private fun send(path: String, body: Any?, callback: RespCallback) =
        postWithBody(path, body, Resp::class.java, SimpleRespCallback(callback, Resp::class.java))

    /**
     * query takes a java.lang.reflect.Type rather than a Class, so a caller can pass either a
     * plain class such as MockMap or a TypeToken type for a list.
     */
    private fun <T> query(path: String, body: Any?, type: java.lang.reflect.Type, callback: RespDataCallback<T>) =
        postWithBody(path, body, JsonResp::class.java, JsonDataCallback(callback, type, gson()))

    override fun getMockMapList(callback: RespDataCallback<List<MockMap>>) =
        query(getMockMapListPath(), null, object : TypeToken<List<MockMap>>() {}.type, callback)

    override fun getMockMap(mapId: Int, callback: RespDataCallback<MockMap>) =
        query(getMockMapPath(), mapOf("mapId" to mapId), MockMap::class.java, callback)

    /**
     * Creating a map goes through query, not send, so the caller receives the MockMap that the
     * reply carries.
     */
    override fun createMockMap(name: String, callback: RespDataCallback<MockMap>) =
        query(createMockMapPath(), mapOf("name" to name), MockMap::class.java, callback)

    override fun updateMockMap(mapId: Int, name: String, callback: RespCallback) =
        send(updateMockMapPath(), mapOf("mapId" to mapId, "name" to name), callback)

    override fun deleteMockMap(mapId: Int, callback: RespCallback) =
        send(deleteMockMapPath(), mapOf("mapId" to mapId), callback)

    override fun getMockMarkerList(mapId: Int, callback: RespDataCallback<List<MockMarker>>) =
        query(getMockMarkerListPath(), mapOf("mapId" to mapId), object : TypeToken<List<MockMarker>>() {}.type, callback)

    /**
     * The marker object itself is the body; the route and polygon create and update calls likewise
     * send their object as it stands.
     */
    override fun addMockMarker(marker: MockMarker, callback: RespCallback) = send(addMockMarkerPath(), marker, callback)

    override fun updateMockMarker(marker: MockMarker, callback: RespCallback) = send(updateMockMarkerPath(), marker, callback)

    /**
     * Deletes send only the id, under a key named for the item.
     */
    override fun deleteMockMarker(markerId: Int, callback: RespCallback) =
        send(deleteMockMarkerPath(), mapOf("markerId" to markerId), callback)

    override fun getMockRouteList(mapId: Int, callback: RespDataCallback<List<MockRoute>>) =
        query(getMockRouteListPath(), mapOf("mapId" to mapId), object : TypeToken<List<MockRoute>>() {}.type, callback)

    override fun createMockRoute(route: MockRoute, callback: RespCallback) = send(createMockRoutePath(), route, callback)

    override fun updateMockRoute(route: MockRoute, callback: RespCallback) = send(updateMockRoutePath(), route, callback)

    override fun deleteMockRoute(routeId: Int, callback: RespCallback) =
        send(deleteMockRoutePath(), mapOf("routeId" to routeId), callback)

    override fun getMockPolygonList(mapId: Int, callback: RespDataCallback<List<MockPolygon>>) =
        query(getMockPolygonListPath(), mapOf("mapId" to mapId), object : TypeToken<List<MockPolygon>>() {}.type, callback)

    override fun createMockPolygon(polygon: MockPolygon, callback: RespCallback) = send(createMockPolygonPath(), polygon, callback)

    override fun updateMockPolygon(polygon: MockPolygon, callback: RespCallback) = send(updateMockPolygonPath(), polygon, callback)

    override fun deleteMockPolygon(polygonId: Int, callback: RespCallback) =
        send(deleteMockPolygonPath(), mapOf("polygonId" to polygonId), callback)

    override fun getMockMapMemberList(mapId: Int, callback: RespDataCallback<List<MockMapMember>>) =
        query(getMockMapMemberListPath(), mapOf("mapId" to mapId), object : TypeToken<List<MockMapMember>>() {}.type, callback)

    /**
     * Adding a member names the user by username, while deleting one names it by userId.
     */
    override fun addMockMapMember(mapId: Int, username: String, callback: RespCallback) =
        send(addMockMapMemberPath(), mapOf("mapId" to mapId, "username" to username), callback)

    override fun deleteMockMapMember(mapId: Int, userId: String, callback: RespCallback) =
        send(deleteMockMapMemberPath(), mapOf("mapId" to mapId, "userId" to userId), callback)

    /**
     * Sends the same mapId and username pair as addMockMapMember, but to its own path.
     */
    override fun addMockMapMemberRequest(mapId: Int, username: String, callback: RespCallback) =
        send(addMockMapMemberRequestPath(), mapOf("mapId" to mapId, "username" to username), callback)

    /**
     * The reply names the inviter, the answer and the map in one body.
     */
    override fun replyMockMapMemberRequest(inviterId: String, agree: Boolean, mapId: Int, callback: RespCallback) =
        send(replyMockMapMemberRequestPath(), mapOf("inviterId" to inviterId, "agree" to agree, "mapId" to mapId), callback)
}

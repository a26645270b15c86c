/*
 * Declares create, read, update and delete calls for mock maps and the markers, routes, polygons
 * and members inside them, with every method reporting through RespCallback or RespDataCallback.
 * List calls take a mapId. Create and update take the whole item object, and delete takes only the
 * item's id.
 */
package galbedex.lib.net

import galbedex.lib.entity.MockMap
import galbedex.lib.entity.MockMapMember
import galbedex.lib.entity.MockMarker
import galbedex.lib.entity.MockPolygon
import galbedex.lib.entity.MockRoute
import galbedex.lib.net.callback.RespCallback
import galbedex.lib.net.callback.RespDataCallback

interface MockMapApi {

    // 地图 CRUD
    fun getMockMapList(callback: RespDataCallback<List<MockMap>>)

    fun getMockMap(mapId: Int, callback: RespDataCallback<MockMap>)

    /**
     * Returns the new MockMap, whereas updateMockMap gets only a RespCallback with no data.
     */
    fun createMockMap(name: String, callback: RespDataCallback<MockMap>)

    fun updateMockMap(mapId: Int, name: String, callback: RespCallback)

    fun deleteMockMap(mapId: Int, callback: RespCallback)

    // 标记点
    fun getMockMarkerList(mapId: Int, callback: RespDataCallback<List<MockMarker>>)

    fun addMockMarker(marker: MockMarker, callback: RespCallback)

    fun updateMockMarker(marker: MockMarker, callback: RespCallback)

    fun deleteMockMarker(markerId: Int, callback: RespCallback)

    // 路线
    fun getMockRouteList(mapId: Int, callback: RespDataCallback<List<MockRoute>>)

    fun createMockRoute(route: MockRoute, callback: RespCallback)

    fun updateMockRoute(route: MockRoute, callback: RespCallback)

    fun deleteMockRoute(routeId: Int, callback: RespCallback)

    // 多边形
    fun getMockPolygonList(mapId: Int, callback: RespDataCallback<List<MockPolygon>>)

    fun createMockPolygon(polygon: MockPolygon, callback: RespCallback)

    fun updateMockPolygon(polygon: MockPolygon, callback: RespCallback)

    fun deleteMockPolygon(polygonId: Int, callback: RespCallback)

    // 成员
    fun getMockMapMemberList(mapId: Int, callback: RespDataCallback<List<MockMapMember>>)

    /**
     * Members are added by username but removed by userId, both scoped by mapId.
     */
    fun addMockMapMember(mapId: Int, username: String, callback: RespCallback)

    fun deleteMockMapMember(mapId: Int, userId: String, callback: RespCallback)

    /**
     * A member request is sent by username; replyMockMapMemberRequest answers with inviterId, an
     * agree flag and the mapId.
     */
    fun addMockMapMemberRequest(mapId: Int, username: String, callback: RespCallback)

    fun replyMockMapMemberRequest(inviterId: String, agree: Boolean, mapId: Int, callback: RespCallback)
}

package galbedex.lib.entity

/**
 * A marker on a shared map.
 */
class MockMarker {
    var id: Int? = null
    var mapId: Int? = null
    var name: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
}

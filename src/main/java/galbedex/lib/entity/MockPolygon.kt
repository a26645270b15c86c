package galbedex.lib.entity

/**
 * An area on a shared map.
 */
class MockPolygon {
    var id: Int? = null
    var mapId: Int? = null
    var name: String? = null
    var points: List<LocationPoint>? = null
}

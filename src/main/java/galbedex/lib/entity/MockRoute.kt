package galbedex.lib.entity

/**
 * A route on a shared map.
 */
class MockRoute {
    var id: Int? = null
    var mapId: Int? = null
    var name: String? = null
    var points: List<LocationPoint>? = null
}

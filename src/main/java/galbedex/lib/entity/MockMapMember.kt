package galbedex.lib.entity

/**
 * A member of a shared map.
 */
class MockMapMember {
    var mapId: Int? = null
    var userId: String? = null
    var username: String? = null
}

package galbedex.lib.entity

/**
 * A shared map.
 */
class MockMap {
    var id: Int? = null
    var name: String? = null
    var ownerId: String? = null
}

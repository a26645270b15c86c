package galbedex.lib.entity

/**
 * A point of a path.
 */
class LocationPoint {
    var latitude: Double? = null
    var longitude: Double? = null
    var time: Long? = null
}

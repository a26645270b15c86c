package galbedex.lib.entity

/**
 * A user's last known place.
 */
class LatestLocation {
    var userId: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var time: Long? = null
}

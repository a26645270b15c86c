package galbedex.lib.entity

/**
 * The caller's place now.
 */
class RealtimeLocation {
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var time: Long? = null
}

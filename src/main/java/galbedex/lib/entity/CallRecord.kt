package galbedex.lib.entity

/**
 * A call made or received.
 */
class CallRecord {
    var id: Int? = null
    var phone: String? = null
    var channelId: String? = null
    var duration: Int? = null
    var startTime: Long? = null
}

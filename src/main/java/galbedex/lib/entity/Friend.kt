package galbedex.lib.entity

/**
 * A friend.
 */
class Friend {
    var id: Int? = null
    var userId: String? = null
    var username: String? = null
}

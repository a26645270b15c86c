package galbedex.lib.entity

/**
 * A bound couple.
 */
class Couple {
    var id: Int? = null
    var userId: String? = null
    var username: String? = null
    var bindTime: Long? = null
}

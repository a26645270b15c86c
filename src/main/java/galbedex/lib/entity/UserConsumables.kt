package galbedex.lib.entity

/**
 * How much of a product the user has left.
 */
class UserConsumables {
    var id: Int? = null
    var goodsId: Int? = null
    var num: Int? = null
}

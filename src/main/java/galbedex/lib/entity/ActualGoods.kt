package galbedex.lib.entity

/**
 * A product that is not VIP time.
 */
class ActualGoods {
    var id: Int? = null
    var name: String? = null
    var nowPrice: String = ""
    var originPrice: String = ""
}

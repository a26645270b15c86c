package galbedex.lib.entity

/**
 * A VIP product.
 */
class AppGoods {
    var id: Int? = null
    var name: String? = null
    var nowPrice: String = ""
    var originPrice: String = ""
    var type: Int? = null
    var checked: Boolean = false
}

package galbedex.lib.entity

/**
 * The VIP goods list reply.
 */
class AppGoodsResp : Resp() {
    var data: List<AppGoods>? = null
}

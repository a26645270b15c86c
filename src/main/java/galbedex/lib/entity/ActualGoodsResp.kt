package galbedex.lib.entity

/**
 * The goods list reply.
 */
class ActualGoodsResp : Resp() {
    var data: MutableList<ActualGoods>? = null
}

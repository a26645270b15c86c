package galbedex.lib.entity

/**
 * The user consumables reply.
 */
class UserConsumablesResp : Resp() {
    var data: UserConsumables? = null
}

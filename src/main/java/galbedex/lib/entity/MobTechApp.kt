package galbedex.lib.entity

/**
 * The SMS service's app keys.
 */
class MobTechApp {
    var appKey: String? = null
    var appSecret: String? = null
    var tempCode: String? = null
}

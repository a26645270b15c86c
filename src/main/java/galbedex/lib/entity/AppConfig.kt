package galbedex.lib.entity

/**
 * The app's switches, as the server sets them for this user and place.
 */
class AppConfig {
    var showAd: Boolean? = null
    var wxAppId: String? = null
    var showTrial: Boolean? = null
    var showOrderConfirm: Boolean? = null
    var charge: Boolean? = null
    var mobTechApp: MobTechApp? = null
}

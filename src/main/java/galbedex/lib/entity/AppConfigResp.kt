package galbedex.lib.entity

/**
 * The app config reply.
 */
class AppConfigResp : Resp() {
    var data: AppConfig? = null
}

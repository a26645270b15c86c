package galbedex.lib.entity

/**
 * The app info reply.
 */
class AppInfoResp : Resp() {
    var data: AppInfo? = null
}

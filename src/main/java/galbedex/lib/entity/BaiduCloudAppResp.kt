package galbedex.lib.entity

/**
 * The cloud app info reply.
 */
class BaiduCloudAppResp : Resp() {
    var data: BaiduCloudApp? = null
}

package galbedex.lib.entity

/**
 * The token of a call channel.
 */
class PanoTokenInfo {
    var channelId: String? = null
    var token: String? = null
    var expireTime: Long? = null
}

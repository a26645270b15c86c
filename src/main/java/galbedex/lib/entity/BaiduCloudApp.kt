package galbedex.lib.entity

/**
 * A cloud service's app keys.
 */
class BaiduCloudApp {
    var appId: String? = null
    var apiKey: String? = null
    var secretKey: String? = null
}

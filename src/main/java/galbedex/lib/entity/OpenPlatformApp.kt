package galbedex.lib.entity

/**
 * An app registered on an open platform (WeChat), by its key.
 */
class OpenPlatformApp {
    var appKey: String? = null
}

package galbedex.lib.entity

/**
 * A newer version of the app.
 */
class UpgradeInfo {
    var versionCode: Int? = null
    var versionName: String? = null
    var url: String? = null
    var force: Boolean? = null
    var newFeature: String? = null
}

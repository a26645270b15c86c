package galbedex.lib.entity

import com.github.fendarel.ad.AdSettings

/**
 * What the server says about this app: texts and links, the upgrade, ads and login platforms.
 */
class AppInfo {
    var ad: AdSettings? = null
    var latestVersion: Int? = null
    var supportedAdPlatforms: List<String>? = null
    var requestEncryption: Boolean? = null
    var icpApp: String? = null
    var openPlatformApps: List<OpenPlatformApp>? = null
    var upgradeInfo: UpgradeInfo? = null
    var policyDialogContent: String? = null
    var agreementUrl: String? = null
    var policyUrl: String? = null
}

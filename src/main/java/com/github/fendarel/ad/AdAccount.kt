package com.github.fendarel.ad

/**
 * One ad platform account of the app: the platform, its app id and the code ids of each kind of
 * ad slot, by index.
 */
class AdAccount {
    var id: String? = null
    var platform: String? = null
    var appId: String? = null
    var splashCodeIds: List<String>? = null
    var instlCodeIds: List<String>? = null
    var nativeCodeIds: List<String>? = null
    var rewardVideoCodeIds: List<String>? = null

    fun getSplashCodeId(index: Int): String? = splashCodeIds?.getOrNull(index)

    fun getInstlCodeId(index: Int): String? = instlCodeIds?.getOrNull(index)

    fun getNativeCodeId(index: Int): String? = nativeCodeIds?.getOrNull(index)

    fun getRewardVideoCodeId(index: Int): String? = rewardVideoCodeIds?.getOrNull(index)
}

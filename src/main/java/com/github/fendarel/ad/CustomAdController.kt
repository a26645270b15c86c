package com.github.fendarel.ad

/**
 * The host app's say over ads and privacy. Every member left at its default (null) leaves the
 * library's own rule in force.
 */
interface CustomAdController {
    /** Accounts used instead of the server's while in debug mode. */
    val adAccountsInDebug: List<AdAccount>? get() = null

    val clientId: String? get() = null
    val imei: String? get() = null
    val macAddress: String? get() = null
    val oaid: String? get() = null

    fun adShowCtrl(): AdShowCtrl? = null

    fun canReadAppList(): Boolean? = null

    fun canReadLocation(): Boolean? = null

    fun canReadMacAddress(): Boolean? = null

    fun canReadPhoneState(): Boolean? = null

    fun canUseAndroidId(): Boolean? = null

    fun canUseStorage(): Boolean? = null

    fun isPersonalAdsEnabled(): Boolean? = null

    fun isProgrammaticAdsEnabled(): Boolean? = null

    fun supportMultiProcess(): Boolean? = null

    /**
     * With override() true, canShow() alone decides; otherwise canShow() false still forbids ads.
     */
    interface AdShowCtrl {
        fun override(): Boolean

        fun canShow(): Boolean
    }
}

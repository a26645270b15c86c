package com.github.fendarel.ad

import com.tencent.mmkv.MMKV

/**
 * When each account last showed each kind of ad (tried, and shown), kept in MMKV.
 */
object ShowHistory {
    private fun key(accountId: String, type: String, success: Boolean) =
        "ad_show_${if (success) "success_" else ""}${accountId}_$type"

    @JvmStatic
    fun setDisplayTime(accountId: String, type: String, time: Long) {
        MMKV.defaultMMKV().encode(key(accountId, type, false), time)
    }

    @JvmStatic
    fun setSuccessDisplayTime(accountId: String, type: String, time: Long) {
        MMKV.defaultMMKV().encode(key(accountId, type, true), time)
    }

    /** The last shown time, or the time until which the account is held back when that is later. */
    @JvmStatic
    fun getSuccessDisplayTime(accountId: String, type: String): Long = MMKV.defaultMMKV().decodeLong(key(accountId, type, true))
}

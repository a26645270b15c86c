/*
 * Supplies version, channel, MMKV store and optional SIM presence.
 */
package galbedex.lib.iter

import com.tencent.mmkv.MMKV

interface InitDataProvider {

    fun versionCode(): Int

    fun versionName(): String

    fun channel(): String

    fun mmkv(): MMKV

    fun hasSim(): Boolean? = null
}

package com.github.ad.bytedance

import com.github.fendarel.ad.BaseAd

/**
 * When an account keeps having no ad to fill (error 20001), it is held back for a while: this says
 * when, counting the no-fills of each kind of ad in a row.
 */
internal class AdBlockPolicy private constructor() {
    private val noFills = HashMap<Class<*>, Int>()

    /** Called on a no-fill; true on the [LIMIT]th in a row, which starts a new count. */
    @Synchronized
    fun shouldBlock(ad: BaseAd): Boolean {
        val count = (noFills[ad.javaClass] ?: 0) + 1
        if (count >= LIMIT) {
            noFills.remove(ad.javaClass)
            return true
        }
        noFills[ad.javaClass] = count
        return false
    }

    companion object {
        private const val LIMIT = 3
        val instance = AdBlockPolicy()
    }
}

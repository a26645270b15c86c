package com.github.ad.tencent

import com.github.fendarel.ad.BaseAd

/**
 * Remembers the request ids of the last ads loaded, so that one ad answer can't be shown twice.
 */
internal object DuplicateRequestGuard {
    private const val REMEMBERED = 50
    private val seen = LinkedHashMap<String, Int>()

    /**
     * Whether another ad already got this request id; an empty id can't be told apart.
     */
    @Synchronized
    fun isDuplicate(ad: BaseAd, requestId: String): Boolean {
        if (requestId.isEmpty()) {
            return false
        }
        val owner = seen[requestId]
        if (owner != null) {
            return owner != System.identityHashCode(ad)
        }
        seen[requestId] = System.identityHashCode(ad)
        if (seen.size > REMEMBERED) {
            seen.remove(seen.keys.first())
        }
        return false
    }
}

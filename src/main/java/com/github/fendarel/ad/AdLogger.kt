package com.github.fendarel.ad

/**
 * Where the ad classes write what happens.
 */
interface AdLogger {
    fun d(msg: String)

    fun e(msg: String)
}

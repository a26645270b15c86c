package com.github.fendarel.ad

/**
 * An ad from one account. The host forwards its activity's lifecycle, and destroys it when done.
 */
abstract class BaseAd(protected val account: AdAccount, protected val logger: AdLogger) {
    var adStateListener: AdStateListener? = null

    abstract fun destroy()

    open fun onActivityPause() {}

    open fun onActivityResume() {}

    open fun onActivityRestart() {}

    open fun onActivityStop() {}
}

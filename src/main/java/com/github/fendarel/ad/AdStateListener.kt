package com.github.fendarel.ad

/**
 * What happens to a shown ad; each callback may be left out.
 */
interface AdStateListener {
    fun onLoad() {}

    fun onShow() {}

    fun onClicked() {}

    fun onDismiss() {}

    fun onLoadFail() {}
}

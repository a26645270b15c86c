package com.github.fendarel.ad

/**
 * The dialog shown while an ad loads.
 */
interface ILoadingDialog {
    fun show()

    fun dismiss()
}

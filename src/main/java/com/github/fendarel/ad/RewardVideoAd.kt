package com.github.fendarel.ad

/**
 * A video that rewards the user who watches it to the end.
 */
abstract class RewardVideoAd(account: AdAccount, logger: AdLogger) : BaseAd(account, logger) {

    interface Callback {
        fun onLoadFail(ad: RewardVideoAd?)

        fun onFinish(ad: RewardVideoAd)

        fun onAbort(ad: RewardVideoAd)
    }
}

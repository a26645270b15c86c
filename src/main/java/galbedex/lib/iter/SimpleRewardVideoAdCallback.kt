/*
 * Gives load failure, finish and abort empty bodies, so implementers may skip overriding those
 * three.
 */
package galbedex.lib.iter

import com.github.fendarel.ad.RewardVideoAd

interface SimpleRewardVideoAdCallback : RewardVideoAd.Callback {
    override fun onLoadFail(ad: RewardVideoAd?) {}
    override fun onFinish(ad: RewardVideoAd) {}
    override fun onAbort(ad: RewardVideoAd) {}
}

package galbedex.lib.helper

import com.github.fendarel.ad.BaseAd

/**
 * The ad that AdHelper created for the caller to forward its lifecycle to and destroy, or null
 * when no ad is shown.
 */
class AdBean<T : BaseAd>(val ad: T?)

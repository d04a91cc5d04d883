// Stand-in for Google Mobile Ads: only the members this app calls. It has no ad inventory: a load
// answers with a no-fill failure; only a rewarded ad a test puts in TestAds fills one.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.rewarded.RewardItem

/** The rewarded ads a test gives the stand-in; each load takes one. */
object TestAds {
    val rewards = ArrayDeque<RewardItem>()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width)
    }
}

class LoadAdError(val message: String)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null

    /**
     * Always fails with no fill, synchronously inside this call; the real AdView loads over the
     * network and reports later.
     */
    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(LoadAdError("No fill"))
    }
}

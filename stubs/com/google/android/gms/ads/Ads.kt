// Stand-in for Google Mobile Ads (banner part): only the members this app calls. It has no ad
// inventory: a load answers at once with a no-fill failure unless a test has put an ad in TestAds.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.rewarded.RewardItem

/** The stand-in's ads, given only by a test's own call; each load takes one. */
object TestAds {
    var banners = 0
    val rewards = ArrayDeque<RewardItem>()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class LoadAdError(val code: Int, val message: String)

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

    fun loadAd(request: AdRequest) {
        if (TestAds.banners > 0) {
            TestAds.banners--
            adListener?.onAdLoaded()
        } else {
            adListener?.onAdFailedToLoad(LoadAdError(3, "No fill"))
        }
    }
}

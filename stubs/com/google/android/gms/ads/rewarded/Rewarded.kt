// Stand-in for Google Mobile Ads' rewarded ads: a load answers 200 ms later, filled only with an ad a
// test put in TestAds; a shown ad pays its RewardItem, then closes.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.TestAds

class RewardItem(val amount: Int)

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class RewardedAd private constructor(private val reward: RewardItem) {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /**
     * Pays at once and closes, showing nothing; the real ad displays full screen and pays only
     * once the user earns it.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        listener.onUserEarnedReward(reward)
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            val reward = TestAds.rewards.removeFirstOrNull()
            android.os.Handler(context.mainLooper).postDelayed({
                if (reward != null) callback.onAdLoaded(RewardedAd(reward))
                else callback.onAdFailedToLoad(LoadAdError("No fill"))
            }, 200)
        }
    }
}

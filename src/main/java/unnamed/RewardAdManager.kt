/*
 * Keeps at most one rewarded ad from the Google Mobile Ads SDK. load fetches an ad unless a fetch
 * is running or an ad is already waiting. show uses the ad up and reports through the single
 * RewardAdListener. The loading and showing flags keep calls from overlapping, and callers check
 * isLoaded and canShow first. A shown ad is never reused, so load must run again before the next
 * show.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardAdManager(private val context: Context) {
    private var listener: RewardAdListener? = null
    private var rewardedAd: RewardedAd? = null
    private var loading = false
    private var showing = false

    fun setListener(listener: RewardAdListener) {
        this.listener = listener
    }

    fun isLoaded() = rewardedAd != null

    fun canShow() = !showing

    fun load() {
        // For example, a second load while the first is still in flight, or while an unshown ad
        // waits, returns at once.
        if (loading || rewardedAd != null) return
        loading = true
        RewardedAd.load(context, "ca-app-pub-0000000000000000/0000000001", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                loading = false
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                loading = false
                // A failed fetch leaves rewardedAd null, so the next load starts a new fetch.
                listener?.onRewardAdFailed(error.message)
            }
        })
    }

    /** Shows the loaded ad once; when it closes, onRewardResult tells whether it paid. */
    fun show(activity: Activity) {
        val ad = rewardedAd ?: return
        // Cleared before showing, so this ad can never be shown twice and load may already fetch
        // the next one.
        rewardedAd = null
        showing = true
        // Set by the reward callback and read when the ad closes. It is local, so each show has
        // its own flag.
        var earned = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                showing = false
                // The order is result, then closed. For example, a fully watched ad sends
                // onUserEarnedReward, then onRewardResult(true), then onRewardAdClosed.
                listener?.onRewardResult(earned)
                listener?.onRewardAdClosed()
            }
        }
        ad.show(activity) {
            earned = true
            listener?.onUserEarnedReward(it)
        }
    }
}

/*
 * Callback contracts between the workers and the screens. The fetcher and the downloader report
 * start, progress or result, and error on the main thread. The dialogs, the reward-ad manager and
 * the download list report user choices and outcomes.
 */
package unnamed

import com.google.android.gms.ads.rewarded.RewardItem
import com.tiktok.downloader.wall.picture.core.model.FileModel
import com.tiktok.downloader.wall.picture.core.model.TikTokModel
import java.io.File

interface TikTokFetchListener {
    fun onFetchStart()
    fun onFetchSuccess(tikTokModel: TikTokModel)
    fun onFetchError(message: String)
}

interface DownloadListener {
    fun onDownloadStart()
    /**
     * message arrives already formatted, for example 40%.
     */
    fun onDownloadProgress(message: String)
    /**
     * Receives the saved file itself.
     */
    fun onDownloadComplete(path: File)
    fun onDownloadError(error: String)
}

interface DownloadOptionListener {
    fun onDownloadRequested(url: String, name: String)
}

interface WatchAdListener {
    fun onWatchAdClicked()
    fun onCancelWatchAd()
}

interface RewardAdListener {
    fun onRewardAdFailed(message: String)
    fun onUserEarnedReward(rewardItem: RewardItem)
    /**
     * Called once when a shown ad closes. It is true only if the reward callback ran first.
     */
    fun onRewardResult(success: Boolean)
    fun onRewardAdClosed()
}

interface OnItemDownloadListener {
    fun onItemClick(fileModel: FileModel)
    fun onItemPlay(fileModel: FileModel)
    fun onDeleteClick(fileModel: FileModel)
    fun onSetRing(fileModel: FileModel)
}

/**
 * One listener for the confirm step on a file, covering delete and open.
 */
interface RConfirmListener {
    fun deleteFile(fileModel: FileModel)
    fun openFile(fileModel: FileModel)
}

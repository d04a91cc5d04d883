/*
 * Drives the main screen: a link from the paste button, the text field or the clipboard is fetched
 * only when the unlock manager reports unlocked, and otherwise a watch-ad dialog is shown first. A
 * successful fetch fills a TikModelCache and opens the download options. The downloader's
 * callbacks then drive the progress, error and rating dialogs, and a finished download updates the
 * preview and persists the cache. Reward ads load on demand, and a main-thread handler polls every
 * 100 ms until one can be shown, sharing isAdPending with onResume, onBackPressed and the
 * clipboard check. Most callbacks return early when isActivityAlive() is false, so late results
 * touch no views.
 */
package com.tiktok.downloader.wall.picture.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics

import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.rewarded.RewardItem
import com.tiktok.downloader.video.nowatermark.R
import com.tiktok.downloader.wall.picture.base.BaseActivity
import com.tiktok.downloader.wall.picture.core.model.TikModelCache
import com.tiktok.downloader.wall.picture.core.model.TikTokModel
import com.tiktok.downloader.wall.picture.ui.download.DownloadActivity

import java.io.File

import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

import unnamed.ActivityMainBinding
import unnamed.AppContext
import unnamed.ClipboardHelper
import unnamed.DownloadListener
import unnamed.DownloadOptionDialog
import unnamed.DownloadOptionListener
import unnamed.DownloadProgressDialog
import unnamed.Downloader
import unnamed.ErrorDialog
import unnamed.LoadingDialog
import unnamed.PermissionDialog
import unnamed.PermissionHelper
import unnamed.RateDialog
import unnamed.RewardAdListener
import unnamed.RewardAdManager
import unnamed.TikTokFetchListener
import unnamed.TikTokFetcher
import unnamed.UnlockManager
import unnamed.WatchAdDialog
import unnamed.WatchAdListener
import unnamed.getPrefBoolean
import unnamed.getPrefInt
import unnamed.getSavedInt
import unnamed.getTikModelCache
import unnamed.gone
import unnamed.goToDownloadInstagram
import unnamed.invisible
import unnamed.loadDrawable
import unnamed.loadUrl
import unnamed.logDebug
import unnamed.onClick
import unnamed.putPrefInt
import unnamed.saveTikModelCache
import unnamed.scanMediaFile
import unnamed.setOnLoadResult
import unnamed.showToast
import unnamed.visible

/**
 * Implements every listener interface itself. The fetcher, option dialog and downloader receive
 * this activity as a Koin parameter, and the ad manager, watch-ad dialog and permission helper are
 * handed it in initView or requestPermission.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), TikTokFetchListener,
    DownloadListener, DownloadOptionListener, WatchAdListener, RewardAdListener,
    PermissionHelper.Listener {

    private val tiktokRepo by inject<TikTokFetcher> { parametersOf(this) }
    private val clipboardHelper by inject<ClipboardHelper>()
    private val loadingDialog by inject<LoadingDialog>()
    private val watchAdDialog by inject<WatchAdDialog>()
    private val rateDialog by inject<RateDialog>()
    private val downloadOptionDialog by inject<DownloadOptionDialog> { parametersOf(this) }
    private val progressDialog by inject<DownloadProgressDialog>()
    private val downloader by inject<Downloader> { parametersOf(this) }
    private val errorDialog by inject<ErrorDialog>()
    private val permissionHelper by inject<PermissionHelper>()
    private val permissionDialog by inject<PermissionDialog>()
    private val rewardAdManager by inject<RewardAdManager>()
    private val unlockManager by inject<UnlockManager>()
    /**
     * Last clipboard text seen while locked, so the watch-ad dialog does not reopen for the same
     * text on each focus gain.
     */
    private var lastClipboard = ""
    /**
     * Set by onFetchSuccess and by showPreview for a valid cache; read when a download completes
     * to fill the preview and to be persisted.
     */
    private var tikModelCache: TikModelCache? = null
    /**
     * True from the watch-ad click until an ad is shown, rewarded or fails, or polling stops;
     * while set, back presses are ignored and onResume tries to show the ad.
     */
    private var isAdPending = false
    /**
     * Counts foreground polling ticks; only stopPolling resets it to 0.
     */
    private var tickCount = 0
    /**
     * Bound to the main looper, so ticks run on the UI thread and may touch views directly.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    // Polls every 100 ms until the reward ad can be shown; gives up after 80 ticks.
    private val tickRunnable = Runnable {
        // Ticks count only while in the foreground, so 80 ticks means about 8 seconds of visible
        // waiting; in the background a live activity keeps rescheduling without counting.
        if (isForeground()) {
            if (++tickCount >= 80) {
                stopPolling()
                // A timeout goes through the same path as a real ad failure, which shows the error
                // toast and reopens the watch-ad dialog.
                onRewardAdFailed("")
                return@Runnable
            }
            if (rewardAdManager.isLoaded() && rewardAdManager.canShow()) {
                isAdPending = false
                // Returning here without scheduleCheck ends the loop once the ad is shown.
                rewardAdManager.show(this)
                return@Runnable
            }
        } else if (!isActivityAlive()) {
            // Not rescheduling ends the loop for an activity that is no longer alive.
            return@Runnable
        }
        scheduleCheck()
    }

    /**
     * The poll is scheduled before load(), so it is already running when the ad becomes ready; the
     * loading overlay stays until a reward, close or failure hides it.
     */
    override fun onWatchAdClicked() {
        viewBinding.viewLoadAds.visible()
        watchAdDialog.hideDialog()
        isAdPending = true
        scheduleCheck()
        rewardAdManager.load()
    }

    /**
     * Only data with a non-empty video URL is cached and offered; null data or an empty URL goes
     * to the error dialog.
     */
    override fun onFetchSuccess(tikTokModel: TikTokModel) {
        if (!isActivityAlive()) return
        loadingDialog.hideDialog()
        val data = tikTokModel.data
        if (data != null && data.urlVideo.isNotEmpty()) {
            val cache = TikModelCache()
            cache.id = data.id
            cache.displayUrl = data.origin_cover
            cache.owner = data.author
            cache.title = data.title.toString()
            tikModelCache = cache
            downloadOptionDialog.showOptions(data, cache.displayUrl.toString())
        } else {
            errorDialog.showDialog()
        }
    }

    /**
     * A download error closes the progress dialog before the error dialog opens, so the two are
     * never shown together.
     */
    override fun onDownloadError(error: String) {
        if (!isActivityAlive()) return
        logDebug(MainActivity::class.java, error)
        progressDialog.hideDialog()
        errorDialog.showDialog()
    }

    /**
     * Unlike onPermissionDenied, the confirm action here opens settings with request code 1234
     * instead of requesting again.
     */
    override fun onPermissionBlocked() {
        if (isActivityAlive()) {
            permissionDialog.setOnConfirm { permissionHelper.openSettings(1234) }
            permissionDialog.showDialog()
        }
    }

    override fun onFetchError(message: String) {
        if (!isActivityAlive()) return
        loadingDialog.hideDialog()
        errorDialog.showDialog()
    }

    override fun onPermissionDenied() {
        if (isActivityAlive()) {
            // Liveness is checked again because the confirm tap can come long after the dialog was
            // shown.
            permissionDialog.setOnConfirm {
                if (isActivityAlive()) {
                    permissionHelper.requestPermission(this)
                }
            }
            permissionDialog.showDialog()
        }
    }

    override fun onFetchStart() {
        if (isActivityAlive()) {
            loadingDialog.showDialog()
        }
    }

    override fun onDownloadRequested(url: String, name: String) {
        if (!isActivityAlive()) return
        downloader.download(url, name)
    }

    override fun onPermissionGranted() {
        if (isActivityAlive()) {
            permissionDialog.hideDialog()
        }
    }

    override fun onCancelWatchAd() {
        watchAdDialog.hideDialog()
    }

    /**
     * Progress is reset after showing so a reused dialog does not keep the previous download's
     * text.
     */
    override fun onDownloadStart() {
        if (!isActivityAlive()) return
        progressDialog.showDialog()
        progressDialog.resetProgress()
    }

    override fun onDownloadComplete(path: File) {
        // Runs before the isActivityAlive() check so the saved file is indexed even when no UI
        // update follows.
        scanMediaFile(path, AppContext.get())
        if (!isActivityAlive()) return
        // Counts completed downloads up to a cap of 10 under key_trial; initView compares this
        // count with 2.
        var trial = getSavedInt("key_trial")
        if (trial < 10) {
            trial++
            putPrefInt("key_trial", trial)
        }
        progressDialog.hideDialog()
        showPreview(tikModelCache)

        // The save is launched in lifecycleScope, so it is tied to this activity's lifecycle.
        lifecycleScope.launch {
            this@MainActivity.saveTikModelCache(tikModelCache)
        }

        val flagRated = getPrefBoolean("key_rate", false)
        val count = getPrefInt("key_count_downloader", 0)
        // The stored counter cycles 0, 1, 2, 0: a read of 2 writes 0, and any other read writes
        // count + 1.
        putPrefInt("key_count_downloader", if (count != 2) count + 1 else 0)

        // Ask for a rating on every second download until the user has rated.
        if (!flagRated && count % 2 == 0) {
            // With reads cycling 0, 1, 2, the test passes on 0 and 2. Until the user has rated,
            // the dialog therefore appears on two of every three downloads and the toast on the
            // third.
            rateDialog.showDialog()
        } else {
            showToast(R.string.txt_download_complete)
        }
    }

    override fun onDownloadProgress(message: String) {
        if (!isActivityAlive()) return
        progressDialog.showDialog()
        progressDialog.setProgressText(message)
    }

    /**
     * Only a successful result clears the pending flag, hides the banner and starts the unlock
     * manager; false changes nothing here.
     */
    override fun onRewardResult(success: Boolean) {
        if (success && isActivityAlive()) {
            isAdPending = false
            viewBinding.viewLoadAds.gone()
            hideAds()
            unlockManager.start(lifecycleScope)
        }
    }

    /**
     * Hides the card unless the cache has an id, a non-empty cover URL and an owner. A valid cache
     * is also stored in tikModelCache, which is how one loaded in initView becomes the one saved
     * later.
     */
    private fun showPreview(cache: TikModelCache?) {
        if (!isActivityAlive()) return
        if (cache == null || cache.id.isEmpty() || cache.displayUrl.toString().isEmpty() || cache.owner == null) {
            viewBinding.crPreview.gone()
            return
        }
        viewBinding.crPreview.visible()
        val owner = cache.owner
        viewBinding.ivPreview.loadUrl(cache.displayUrl.toString())
        viewBinding.tvNickname.text = owner?.nickname.toString()
        // Falls back to the owner's nickname when the title is null or empty.
        viewBinding.tvTitle.text = cache.title.takeIf { !it.isNullOrEmpty() } ?: owner?.nickname.toString()
        tikModelCache = cache
    }

    override fun onRewardAdClosed() {
        if (isActivityAlive()) {
            viewBinding.viewLoadAds.gone()
        }
    }

    /**
     * Clearing every pending message first keeps at most one tick queued, so repeated calls never
     * start parallel loops.
     */
    private fun scheduleCheck() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(tickRunnable, 100L)
    }

    /**
     * Clears the pending flag and counter and removes all queued handler messages, which ends the
     * loop from outside the runnable.
     */
    private fun stopPolling() {
        isAdPending = false
        tickCount = 0
        handler.removeCallbacks(tickRunnable)
        handler.removeCallbacksAndMessages(null)
    }

    private fun setupClicks() {
        viewBinding.btCleanEdt.onClick {
            viewBinding.edt.setText("")
        }

        viewBinding.btDownload.onClick {
            DownloadActivity.start(this)
        }

        viewBinding.crPreview.onClick {
            DownloadActivity.start(this)
        }

        viewBinding.btWatchNow.onClick {
            DownloadActivity.start(this)
        }

        // Only text that isShareLink accepts is kept and fetched; anything else clears the field
        // and shows the invalid-link toast.
        viewBinding.btPaste.onClick {
            val url = clipboardHelper.readClipboard()
            if (tiktokRepo.isShareLink(url)) {
                viewBinding.edt.setText(url)
                if (unlockManager.isUnlocked()) {
                    tiktokRepo.fetch(url)
                } else {
                    watchAdDialog.showDialog()
                }
            } else {
                showToast(R.string.txt_url_not_illegal)
                viewBinding.edt.setText("")
            }
        }
        // Here only emptiness is checked before fetching or asking for an ad.
        viewBinding.btStartDownload.onClick {
            val url = viewBinding.edt.text.toString()
            if (url.isEmpty()) {
                showToast(R.string.txt_url_not_illegal)
            } else {
                if (unlockManager.isUnlocked()) {
                    tiktokRepo.fetch(url)
                } else {
                    watchAdDialog.showDialog()
                }
            }
        }

        // Any exception from the launch, including a missing app, is turned into the toast.
        viewBinding.btTikTok.onClick {
            runCatching {
                startActivity(packageManager.getLaunchIntentForPackage("com.ss.android.ugc.trill"))
            }.onFailure {
                showToast(R.string.txt_not_tiktok)
            }
        }

        // The app-scheme URI is tried first, and the web URL only on ActivityNotFoundException; a
        // failure of the fallback is silently dropped.
        viewBinding.layoutGuide.btGuideVideoNow.onClick {
            val intentApp = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("vnd.youtube:eSwwJxklBZs")
            )
            val intentBrowser = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "http://www.youtube.com/watch?v=eSwwJxklBZs"
                )
            )
            try {
                startActivity(intentApp)
            } catch (ex: ActivityNotFoundException) {
                runCatching {
                    startActivity(intentBrowser)
                }
            }
        }

        viewBinding.btDownloadInstagram.onClick {
            goToDownloadInstagram(this, "instagram.photo.video.downloader.story.saver")
        }

    }

    /**
     * Listeners are set here before any ad is loaded. At startup the unlock manager is restarted
     * only after more than two completed downloads, and only if it already reports unlocked.
     */
    override fun initView() {
        initEditText()
        setupClicks()
        showPreview(getTikModelCache())
        permissionHelper.requestPermission(this)
        rewardAdManager.setListener(this)
        watchAdDialog.setListener(this)
        viewBinding.btDownloadInstagram.loadDrawable(R.drawable.app_ic_download_instagram)

        if (getSavedInt("key_trial") > 2 && unlockManager.isUnlocked()) {
            hideAds()
            unlockManager.start(lifecycleScope)
        }
    }

    /**
     * Stopping the poll here leaves no tick queued after the activity is released.
     */
    override fun release() {
        permissionHelper.release()
        stopPolling()
    }

    override fun hideAds() {
        viewBinding.frameBannerAds.gone()
    }

    override fun loadAds() {
        loadBanner()
    }

    /**
     * Removing earlier views keeps a single AdView in the frame; if loading fails, the frame is
     * hidden rather than left empty.
     */
    private fun loadBanner() {
        val adView = AdView(this)
        viewBinding.frameBannerAds.removeAllViews()
        viewBinding.frameBannerAds.addView(adView)
        adView.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        adView.adSize = getAdSize()

        with(adView) {
            setOnLoadResult { isLoaded ->
                if (isActivityAlive() && !isLoaded) {
                    viewBinding.frameBannerAds.gone()
                }
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * The download button starts dimmed to match the empty field.
     */
    private fun initEditText() {
        viewBinding.btStartDownload.alpha = 0.5f
        viewBinding.edt.doAfterTextChanged {
            // Blank text after trimming hides the clear button and dims the download button.
            if(it.toString().trim().isEmpty()){
                viewBinding.btCleanEdt.invisible()
                viewBinding.btStartDownload.alpha = 0.5f
            }else{
                viewBinding.btCleanEdt.visible()
                viewBinding.btStartDownload.alpha = 1.0f
            }
        }
    }

    /**
     * Also reached from the polling timeout with an empty message. The listener is set again
     * before the watch-ad dialog reopens, so the user can retry.
     */
    override fun onRewardAdFailed(message: String) {
        if(isActivityAlive()){
            stopPolling()
            isAdPending = false
            viewBinding.viewLoadAds.gone()
            showToast(R.string.txt_error)
            watchAdDialog.setListener(this)
            watchAdDialog.showDialog()
        }
    }

    /**
     * The reward amount is handed to the unlock manager; the overlay is hidden, but unlocking
     * itself starts only in onRewardResult.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        if(isActivityAlive()) {
            isAdPending = false
            unlockManager.addReward(rewardItem.amount)
            viewBinding.viewLoadAds.gone()
        }
    }

    private fun getAdSize(): AdSize {
        val displayMetrics = DisplayMetrics()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.getRealMetrics(displayMetrics)
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
        }

        val density = displayMetrics.density
        // The frame reports width 0 before layout, so the display width is used then; for example,
        // 1080 px at density 2.75 gives an ad width of 392 dp.
        val adWidthPixels = viewBinding.frameBannerAds.width.toFloat().let {
            if (it == 0f) {
                displayMetrics.widthPixels.toFloat()
            } else {
                it
            }
        }
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun getLayoutId() = R.layout.activity_main
    /**
     * Back is swallowed while an ad is pending, so the user cannot leave during the loading
     * overlay.
     */
    override fun onBackPressed() {
        if(isAdPending){
            return
        }
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permission helper sees the request code before the base class handles the result.
        permissionHelper.handleResult(requestCode)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Covers an ad that became ready while the activity was paused, since background ticks never
     * try to show it.
     */
    override fun onResume() {
        super.onResume()
        if(isAdPending){
            if(rewardAdManager.isLoaded() && rewardAdManager.canShow()){
                stopPolling()
                isAdPending = false
                rewardAdManager.show(this)
            }

        }
    }

    /**
     * The clipboard is read on every focus change, but only focus gain acts on it, and only when
     * permission is granted and checkClipboard accepts the text.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val data = clipboardHelper.readClipboard()
        if (hasFocus) {
            if (tiktokRepo.checkClipboard(data) && permissionHelper.isGranted()) {
                viewBinding.edt.setText(data)
                if (unlockManager.isUnlocked()) {
                    tiktokRepo.fetch(data)
                } else {
                    // While locked, the dialog opens only for new text and never while an ad is
                    // pending; lastClipboard is updated either way, so the same text will not
                    // reopen it later.
                    if(!isAdPending && lastClipboard != data){
                        lastClipboard = data
                        watchAdDialog.showDialog()
                    }else{
                        lastClipboard = data
                    }
                }

            }
        }
    }
}

package com.tiktok.downloader.wall.picture

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.TestAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.tiktok.downloader.video.nowatermark.R
import com.tiktok.downloader.wall.picture.ui.download.DownloadActivity
import com.tiktok.downloader.wall.picture.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.Downloader
import unnamed.PermissionHelper
import unnamed.getPrefBoolean
import unnamed.getSavedInt
import unnamed.putPrefInt
import java.io.File

class MainScreenTest : AppTest() {
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private val MainActivity.field get() = viewBinding.edt.text.toString()

    /** Types a link and watches the rewarded ad the test gives the stand-in. */
    private fun MainActivity.unlock() {
        TestAds.rewards.add(RewardItem(5))
        viewBinding.edt.setText(LINK)
        viewBinding.btStartDownload.performClick()
        press()
        idle(100)
    }

    @Test
    fun startAsksPermissionHidesEmptyBannerAndPreview() {
        val activity = main()
        assertEquals(PermissionHelper.PERMISSION, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertEquals(View.GONE, activity.viewBinding.frameBannerAds.visibility)
        assertEquals(View.GONE, activity.viewBinding.crPreview.visibility)
        assertTrue(activity.viewBinding.layoutGuide.btGuideVideoNow.hasOnClickListeners())
    }

    @Test
    fun bannerShowsWhenAnAdLoads() {
        TestAds.banners = 1
        val banner = main().viewBinding.frameBannerAds
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(banner.getChildAt(0) is AdView)
    }

    @Test
    fun pasteKeepsALinkAndAsksForTheAdOrRefusesOtherText() {
        val activity = main()
        clip(LINK)
        activity.viewBinding.btPaste.performClick()
        assertEquals(LINK, activity.field)
        assertEquals(text(R.string.txt_watch_ad), message())
        clip("hello")
        activity.viewBinding.btPaste.performClick()
        assertEquals(text(R.string.txt_url_not_illegal), toast())
        assertEquals("", activity.field)
    }

    @Test
    fun typedLinkAsksForTheAdAndEmptyFieldToasts() {
        val activity = main()
        activity.viewBinding.btStartDownload.performClick()
        assertEquals(text(R.string.txt_url_not_illegal), toast())
        activity.viewBinding.edt.setText("any text")
        activity.viewBinding.btStartDownload.performClick()
        assertEquals(text(R.string.txt_watch_ad), message())
    }

    @Test
    fun clipboardOnFocusNeedsPermissionAndAsksOncePerValue() {
        val activity = main()
        clip(LINK)
        activity.onWindowFocusChanged(true)
        assertEquals("", activity.field)
        shadowOf(app).grantPermissions(PermissionHelper.PERMISSION)
        activity.onWindowFocusChanged(true)
        assertEquals(LINK, activity.field)
        press(BUTTON_NEGATIVE)
        activity.onWindowFocusChanged(true)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun pasteNeedsALinkAloneWhileTheClipboardMayHoldOneInText() {
        val activity = main()
        shadowOf(app).grantPermissions(PermissionHelper.PERMISSION)
        clip("see $LINK")
        activity.viewBinding.btPaste.performClick()
        assertEquals(text(R.string.txt_url_not_illegal), toast())
        activity.onWindowFocusChanged(true)
        assertEquals("see $LINK", activity.field)
    }

    @Test
    fun unlockedPasteFetchesDownloadsShowsPreviewAndRates() {
        serveVideos()
        val activity = main()
        activity.unlock()
        clip(LINK)
        activity.viewBinding.btPaste.performClick()
        waitFor { dialog().getButton(-1)?.text == text(R.string.txt_download) }
        press()
        waitFor { message() == text(R.string.txt_rate) }
        assertEquals(20000L, File(Downloader.folder(), "7301.mp4").length())
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<android.widget.TextView>(android.R.id.message)?.text == "100%" })
        assertEquals(View.VISIBLE, activity.viewBinding.crPreview.visibility)
        assertEquals("ann", activity.viewBinding.tvNickname.text.toString())
        assertEquals("Sunset", activity.viewBinding.tvTitle.text.toString())
        assertEquals(1, activity.getSavedInt("key_trial"))
        press()
        assertTrue(activity.getPrefBoolean("key_rate", false))
        assertEquals("market://details?id=" + app.packageName, shadowOf(app).nextStartedActivity.dataString)
        assertEquals(View.VISIBLE, main().viewBinding.crPreview.visibility)
    }

    @Test
    fun unknownVideoAndFailedDownloadShowTheErrorDialog() {
        val folder = serveVideos()
        val activity = main()
        activity.unlock()
        activity.viewBinding.edt.setText("https://www.tiktok.com/@ann/video/9999")
        activity.viewBinding.btStartDownload.performClick()
        waitFor { message() == text(R.string.txt_error) }
        press()
        activity.viewBinding.edt.setText(LINK)
        activity.viewBinding.btStartDownload.performClick()
        waitFor { dialog().getButton(-1)?.text == text(R.string.txt_download) }
        File(folder, "ann/7301.mp4").delete()
        press()
        waitFor { message() == text(R.string.txt_error) }
    }

    @Test
    fun ratingIsAskedOnDownloadsOneThreeAndFourUntilRated() {
        val activity = main()
        val asked = (1..4).map {
            activity.onDownloadComplete(File("x.mp4"))
            val shown = dialog().isShowing && message() == text(R.string.txt_rate)
            if (shown) press(BUTTON_NEGATIVE)
            shown
        }
        assertEquals(listOf(true, false, true, true), asked)
        assertEquals(text(R.string.txt_download_complete), toast())
    }

    @Test
    fun watchedAdUnlocksHidesAdsAndLastsToNextLaunch() {
        TestAds.banners = 1
        val activity = main()
        TestAds.rewards.add(RewardItem(5))
        activity.onWatchAdClicked()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.viewBinding.viewLoadAds.visibility)
        idle(100)
        assertEquals(View.GONE, activity.viewBinding.viewLoadAds.visibility)
        assertEquals(View.GONE, activity.viewBinding.frameBannerAds.visibility)
        activity.putPrefInt("key_trial", 3)
        TestAds.banners = 1
        val next = main()
        assertEquals(View.GONE, next.viewBinding.frameBannerAds.visibility)
        next.viewBinding.edt.setText(LINK)
        next.viewBinding.btStartDownload.performClick()
        assertEquals(text(R.string.txt_loading), message())
    }

    @Test
    fun noAdEndsInErrorToastAndTheDialogAgainAndCancelHidesIt() {
        val activity = main()
        activity.viewBinding.edt.setText(LINK)
        activity.viewBinding.btStartDownload.performClick()
        press()
        assertEquals(text(R.string.txt_error), toast())
        assertEquals(View.GONE, activity.viewBinding.viewLoadAds.visibility)
        assertTrue(dialog().isShowing)
        press(BUTTON_NEGATIVE)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun unlockRunsOutWithItsClock() {
        val activity = main()
        activity.unlock()
        idle(301_000)
        activity.viewBinding.btStartDownload.performClick()
        assertEquals(text(R.string.txt_watch_ad), message())
    }

    @Test
    fun permissionDeniedAsksAgainBlockedOpensSettingsGrantedHides() {
        val activity = main()
        val permission = PermissionHelper.PERMISSION
        val first = shadowOf(activity).lastRequestedPermission
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        activity.onRequestPermissionsResult(100, arrayOf(permission), intArrayOf(-1))
        assertEquals(text(R.string.txt_permission), message())
        press()
        assertTrue(first !== shadowOf(activity).lastRequestedPermission)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, false)
        activity.onRequestPermissionsResult(100, arrayOf(permission), intArrayOf(-1))
        press()
        val settings = shadowOf(activity).nextStartedActivityForResult
        assertEquals(1234, settings.requestCode)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        activity.onRequestPermissionsResult(100, arrayOf(permission), intArrayOf(-1))
        shadowOf(app).grantPermissions(permission)
        activity.onRequestPermissionsResult(100, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertFalse(dialog().isShowing)
    }

    @Test
    fun topButtonsOpenTheirAppsPagesAndScreens() {
        val activity = main()
        val binding = activity.viewBinding
        binding.btTikTok.performClick()
        assertEquals(text(R.string.txt_not_tiktok), toast())
        binding.layoutGuide.btGuideVideoNow.performClick()
        assertEquals("vnd.youtube:eSwwJxklBZs", shadowOf(app).nextStartedActivity.dataString)
        binding.btDownloadInstagram.performClick()
        assertEquals(
            "market://details?id=instagram.photo.video.downloader.story.saver",
            shadowOf(app).nextStartedActivity.dataString
        )
        for (button in listOf(binding.btDownload, binding.crPreview, binding.btWatchNow)) {
            button.performClick()
            assertEquals(DownloadActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun clearButtonEmptiesFieldAndShowsOnlyWithText() {
        val binding = main().viewBinding
        assertEquals(0.5f, binding.btStartDownload.alpha)
        binding.edt.setText("x")
        assertEquals(View.VISIBLE, binding.btCleanEdt.visibility)
        assertEquals(1f, binding.btStartDownload.alpha)
        binding.btCleanEdt.performClick()
        assertEquals("", binding.edt.text.toString())
        assertEquals(View.INVISIBLE, binding.btCleanEdt.visibility)
        assertEquals(0.5f, binding.btStartDownload.alpha)
    }
}

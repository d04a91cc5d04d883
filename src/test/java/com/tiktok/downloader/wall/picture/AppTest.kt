/*
 * Robolectric tests of both screens end to end. Each test instance serves a temporary folder
 * through VideoDetailsServer on port 8089 as the video-details service. tearDown stops Koin and
 * the server and drops queued test rewards, so the next test starts fresh. The helpers drive the
 * main looper, read the latest dialog and toast, and build MainActivity or DownloadActivity.
 * unlock gets past the watch-ad dialog so that later typing fetches right away. Results of fetch
 * and download come from real IO threads, so checks poll with waitFor.
 */
package com.tiktok.downloader.wall.picture

import android.content.*
import android.media.RingtoneManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.*
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.android.gms.ads.*
import com.google.android.gms.ads.rewarded.RewardItem
import com.tiktok.downloader.video.nowatermark.R.string.*
import com.tiktok.downloader.wall.picture.core.model.FileModel
import com.tiktok.downloader.wall.picture.ui.download.DownloadActivity
import com.tiktok.downloader.wall.picture.ui.main.MainActivity
import com.tiktok.downloader.wall.picture.ui.preview.VideoActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Robolectric.buildActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import unnamed.*
import videoservice.VideoDetailsServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    val app = RuntimeEnvironment.getApplication()
    val link = "https://www.tiktok.com/@ann/video/7301"
    val folder: File = Files.createTempDirectory("videos").toFile()
    /**
     * JUnit makes a new instance for every test, so each test starts a server on the same port and
     * tearDown must stop it.
     */
    val server = VideoDetailsServer.start(folder, 8089)

    @After
    fun tearDown() {
        stopKoin()
        server.stop(0)
        // Drops rewards a test queued but never used, so no later ad pays out by accident.
        TestAds.rewards.clear()
        // FileProvider keeps the folders of a past test.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Runs the main-looper tasks due within millis of fake time. With 0, it runs only what is
     * already due.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun waitFor(check: () -> Boolean) {
        // Polls up to 251 times, 20 ms apart, which is about 5 seconds of real time. It idles the
        // main looper before each check, so results posted from IO threads get delivered.
        for (i in 0..250) if (idle().let { check() }) return else Thread.sleep(20)
        fail("timed out")
    }

    fun clip(text: String) = app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", text))
    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    fun message() = dialog().findViewById<TextView>(android.R.id.message)?.text.toString()
    /**
     * which follows DialogInterface, where -1 is the positive button and -2 the negative. It idles
     * afterwards so the click's effects run.
     */
    fun press(which: Int = -1) = dialog().getButton(which).performClick().also { idle() }
    fun toast() = ShadowToast.getTextOfLatestToast()?.toString()
    fun text(id: Int) = app.getString(id)
    /**
     * Takes the next started intent off the queue, so each call sees the following one.
     */
    fun started() = shadowOf(app).nextStartedActivity
    fun main() = buildActivity(MainActivity::class.java).setup().get()

    fun MainActivity.type(url: String = link) {
        viewBinding.edt.setText(url)
        viewBinding.btStartDownload.performClick()
    }

    fun MainActivity.unlock() {
        // Queues a reward for the next shown ad, types the link, accepts the watch-ad dialog and
        // lets the main looper run.
        TestAds.rewards.add(RewardItem(5))
        type()
        press()
        idle(300)
    }

    /**
     * Writes the served video under the author folder and the id taken from link.
     */
    fun video(text: String) = File(folder, "ann").apply { mkdirs() }.resolve("7301.mp4").apply { writeText(text) }

    /**
     * Writes each file into the real download folder, with its own name as the content.
     */
    fun files(vararg names: String) = names.map { File(Downloader.folder().apply { mkdirs() }, it).apply { writeText(it) } }

    fun downloads(count: Int) = buildActivity(DownloadActivity::class.java).setup().get().apply { shows(count) }

    fun DownloadActivity.shows(count: Int) {
        waitFor { viewBinding.rvDownload.adapter!!.itemCount == count }
        // Checks the count and the empty-state image together. For example, 0 expects "0 true" and
        // 2 expects "2 false".
        assertEquals("$count ${count == 0}", "${viewBinding.tvCount.text} ${viewBinding.ivNoData.visibility == View.VISIBLE}")
    }

    @Test
    fun startAsksPermissionAndHidesPreviewAndUnfilledBanner() = with(main()) {
        assertEquals(PermissionHelper.PERMISSION, shadowOf(this).lastRequestedPermission.requestedPermissions[0])
        assertTrue(viewBinding.frameBannerAds.getChildAt(0) is AdView)
        assertEquals(View.GONE to View.GONE, viewBinding.frameBannerAds.visibility to viewBinding.crPreview.visibility)
    }

    @Test
    fun pasteKeepsALinkAndAsksForTheAdOrRefusesOtherText() = with(main().viewBinding) {
        clip(link)
        btPaste.performClick()
        assertEquals(link to text(txt_watch_ad), edt.text.toString() to message())
        clip("see $link")
        btPaste.performClick()
        assertEquals(text(txt_url_not_illegal) to "", toast() to edt.text.toString())
    }

    @Test
    fun typedTextAsksForTheAdAndEmptyFieldToasts() = with(main()) {
        type("")
        assertEquals(text(txt_url_not_illegal), toast())
        type("any text")
        assertEquals(text(txt_watch_ad), message())
    }

    @Test
    fun clipboardTextWithALinkFillsOnFocusOnlyWithPermissionAndAsksOnce() = with(main()) {
        clip("see $link")
        onWindowFocusChanged(true)
        assertEquals("", viewBinding.edt.text.toString())
        shadowOf(app).grantPermissions(PermissionHelper.PERMISSION)
        onWindowFocusChanged(true)
        assertEquals("see $link", viewBinding.edt.text.toString())
        press(-2)
        onWindowFocusChanged(true)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun unlockedPasteFetchesDownloadsShowsPreviewAndRates() = with(main()) {
        // 20000 bytes need several 8192-byte reads, so progress passes through intermediate steps
        // before 100%.
        video("v".repeat(20000))
        // The text file beside the video is what the service returns as the title, which is
        // checked below through tvTitle.
        File(folder, "ann/7301.txt").writeText("Sunset")
        unlock()
        clip(link)
        viewBinding.btPaste.performClick()
        // The download-option dialog is recognized by the text on its positive button.
        waitFor { dialog().getButton(-1)?.text == text(txt_download) }
        press()
        waitFor { message() == text(txt_rate) }
        assertEquals(20000L, File(Downloader.folder(), "7301.mp4").length())
        assertTrue(ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text == "100%" })
        // One completed download leaves key_trial at 1.
        assertEquals("ann Sunset 1", "${viewBinding.tvNickname.text} ${viewBinding.tvTitle.text} ${getSavedInt("key_trial")}")
        press()
        assertTrue(getPrefBoolean("key_rate", false))
        // The rate dialog's OK opens the store page of the app's own package.
        assertEquals("market://details?id=" + app.packageName, started().dataString)
        // A fresh MainActivity still shows the preview card, so the last video outlives its
        // screen.
        assertEquals(View.VISIBLE, main().viewBinding.crPreview.visibility)
    }

    @Test
    fun unknownVideoAndFailedDownloadShowTheErrorDialog() = with(main()) {
        val video = video("v")
        unlock()
        // An id the service has no video for must end in the error dialog.
        type("https://www.tiktok.com/@ann/video/9999")
        waitFor { message() == text(txt_error) }
        press()
        type()
        waitFor { dialog().getButton(-1)?.text == text(txt_download) }
        // Removing the served file after the details arrive makes the download itself fail.
        video.delete()
        press()
        waitFor { message() == text(txt_error) }
    }

    @Test
    fun ratingIsAskedOnDownloadsOneThreeAndFour() = with(main()) {
        // Calls onDownloadComplete directly four times. Each rate dialog that shows is dismissed
        // before the next call.
        val asked = (1..4).map {
            onDownloadComplete(File("x.mp4"))
            (dialog().isShowing && message() == text(txt_rate)).also { if (it) press(-2) }
        }
        assertEquals(listOf(true, false, true, true), asked)
        assertEquals(text(txt_download_complete), toast())
    }

    @Test
    fun watchedAdUnlocksHidesAdsIgnoresBackAndLastsToNextLaunchTillItsClockRunsOut() = with(main()) {
        viewBinding.frameBannerAds.visibility = View.VISIBLE
        TestAds.rewards.add(RewardItem(5))
        // The ad is showing at this point, and the back press must not finish the screen.
        onWatchAdClicked()
        onBackPressed()
        assertFalse(isFinishing)
        idle(300)
        // Once the reward arrives, both the ad placeholder and the banner are hidden.
        assertEquals(View.GONE to View.GONE, viewBinding.viewLoadAds.visibility to viewBinding.frameBannerAds.visibility)
        // With unlocked time left and key_trial at 3, a new screen's typing goes straight to
        // loading instead of the ad dialog.
        putPrefInt("key_trial", 3)
        main().type()
        assertEquals(text(txt_loading), message())
        // 301 s of fake time runs the 300 seconds from a reward of 5 past zero, after which typing
        // asks for the ad again.
        idle(301_000)
        type()
        assertEquals(text(txt_watch_ad), message())
    }

    @Test
    fun noAdEndsInErrorToastAndTheDialogAgainWhichCancelHides() = with(main()) {
        // No reward is queued, so the ad fails. That gives the error toast and the watch-ad dialog
        // again, and cancel hides the dialog.
        type()
        press()
        idle(300)
        assertEquals(text(txt_error) to text(txt_watch_ad), toast() to message())
        press(-2)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun permissionDeniedAsksAgainBlockedOpensSettingsGrantedHides() = with(main()) {
        val permission = PermissionHelper.PERMISSION
        val first = shadowOf(this).lastRequestedPermission
        // Sets whether the system would still show a rationale, then delivers a denied (-1) result
        // under code 100.
        fun answer(askAgain: Boolean) = shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, askAgain)
            .also { onRequestPermissionsResult(100, arrayOf(permission), intArrayOf(-1)) }
        // Denied with a rationale, so OK on the dialog asks again and produces a new request.
        answer(true)
        press()
        assertNotSame(first, shadowOf(this).lastRequestedPermission)
        // Without a rationale the result counts as blocked, and OK opens the app's settings for
        // result with code 1234.
        answer(false)
        press()
        val settings = shadowOf(this).nextStartedActivityForResult
        assertEquals(1234 to Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.requestCode to settings.intent.action)
        answer(false)
        shadowOf(app).grantPermissions(permission)
        // The array still says denied, but the dialog hides because handleResult checks the live
        // grant.
        answer(false)
        assertFalse(dialog().isShowing)
    }

    @Test
    fun topButtonsOpenTheirAppsPagesAndTheDownloadsScreen() = with(main().viewBinding) {
        // The first button only toasts here. The guide button opens a video link, and the next one
        // opens another app's store page.
        btTikTok.performClick()
        assertEquals(text(txt_not_tiktok), toast())
        layoutGuide.btGuideVideoNow.performClick()
        assertEquals("vnd.youtube:eSwwJxklBZs", started().dataString)
        btDownloadInstagram.performClick()
        assertEquals("market://details?id=instagram.photo.video.downloader.story.saver", started().dataString)
        // Three different views all lead to the downloads screen.
        for (button in listOf(btDownload, crPreview, btWatchNow)) {
            button.performClick()
            assertEquals(DownloadActivity::class.java.name, started().component?.className)
        }
    }

    @Test
    fun clearButtonEmptiesFieldAndShowsOnlyWithText() = with(main().viewBinding) {
        // Any text shows the clear button and sets the download button's alpha to 1. Clearing
        // makes the button INVISIBLE and drops the alpha to 0.5.
        edt.setText("x")
        assertEquals(View.VISIBLE to 1f, btCleanEdt.visibility to btStartDownload.alpha)
        btCleanEdt.performClick()
        assertEquals(Triple("", View.INVISIBLE, 0.5f), Triple(edt.text.toString(), btCleanEdt.visibility, btStartDownload.alpha))
    }

    @Test
    fun downloadsListTheFolderOrNoDataAndBackFinishes() {
        // An empty folder shows 0 and the no-data image.
        downloads(0)
        // Files of any type are listed, so the jpg counts too.
        files("a.mp4", "b.jpg")
        with(downloads(2)) {
            viewBinding.btBack.performClick()
            assertTrue(isFinishing)
        }
    }

    @Test
    fun deleteAsksThenDeletesCancelKeepsAndAGoneFileDrops() {
        val (first, second) = files("a.mp4", "b.mp4")
        with(downloads(2)) {
            // Cancel keeps the file. Confirm deletes it, toasts, and the list rescans to 1.
            onDeleteClick(FileModel(first))
            press(-2)
            assertTrue(first.exists())
            onDeleteClick(FileModel(first))
            press()
            assertEquals(false to text(txt_delete_complete), first.exists() to toast())
            shows(1)
            // A file removed outside the list still drops out, once setting it as a ringtone leads
            // to a rescan.
            second.delete()
            onSetRing(FileModel(second))
            shows(0)
        }
    }

    @Test
    fun ringtoneIsSetWithThePermission() {
        // Setting the ringtone toasts success, and the system default then holds a URI.
        downloads(0).onSetRing(FileModel(files("a.mp4")[0]))
        waitFor { toast() == text(txt_setring_complete) }
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
    }

    @Test
    fun playOpensTheVideoScreenForMp4AndAPreviewForOthers() {
        val (video, image) = files("a.mp4", "b.jpg")
        with(downloads(2)) {
            // An mp4 starts VideoActivity with the file's path in its VideoView, while a jpg opens
            // a preview dialog instead.
            onItemPlay(FileModel(video))
            // Launches the player from the intent the list just started.
            val player = buildActivity(VideoActivity::class.java, started()).setup().get()
            assertEquals(video.path, shadowOf(player.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) as VideoView).videoPath)
            onItemPlay(FileModel(image))
            assertTrue(dialog().isShowing)
        }
    }

    @Test
    fun rowClickOpensTheFileInAnotherApp() {
        files("a.mp4")
        val list = downloads(1).viewBinding.rvDownload
        // Creates and binds a row directly, so its click listener can be exercised.
        val holder = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(holder, 0)
        holder.itemView.performClick()
        val view = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The chooser wraps a view intent whose type comes from the mp4 extension and whose URI
        // comes from the app's FileProvider.
        assertEquals("video/mp4 ${app.packageName}.provider", "${view.type} ${view.data?.authority}")
    }

    @Test
    fun componentBuilderBuildsAndRefusesNullsAndUnsetValues() {
        val component = AppComponent()
        // Builds once both zzb and zza have been given values. A null passed to zza throws at
        // once, and zzc with one value unset throws IllegalStateException.
        val built = ComponentBuilder(component, null).zzb(app).zza("unit").zzc() as ComponentImpl
        assertEquals(listOf(component, app, "unit"), listOf(built.appComponent, built.context, built.identifier))
        assertThrows(NullPointerException::class.java) { ComponentBuilder(component, null).zza(null) }
        assertThrows(IllegalStateException::class.java) { ComponentBuilder(component, null).zza("unit").zzc() }
    }

    @Test
    fun eventRecordNeedsKeyTypeAndPayload() {
        // A null tag is accepted. An empty key or type throws IllegalArgumentException, and a null
        // payload throws NullPointerException.
        EventRecord("key", null, "type", 1, "data")
        assertThrows(IllegalArgumentException::class.java) { EventRecord("", "tag", "type", 1, "data") }
        assertThrows(IllegalArgumentException::class.java) { EventRecord("key", "tag", "", 1, "data") }
        assertThrows(NullPointerException::class.java) { EventRecord("key", "tag", "type", 1, null) }
    }
}

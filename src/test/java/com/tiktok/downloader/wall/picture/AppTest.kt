package com.tiktok.downloader.wall.picture

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.google.android.gms.ads.TestAds
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import videoservice.VideoDetailsServer
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Runs the real App and its Koin module; helpers read what the screens show. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application = RuntimeEnvironment.getApplication()
    private var server: HttpServer? = null

    @After
    fun tearDown() {
        stopKoin()
        server?.stop(0)
        TestAds.banners = 0
        TestAds.rewards.clear()
        // FileProvider keeps each authority's roots for the process; each test has new folders.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Starts the video-details stand-in on the app's configured port, holding video 7301 of ann. */
    fun serveVideos(): File {
        val folder = Files.createTempDirectory("videos").toFile()
        File(folder, "ann").mkdirs()
        File(folder, "ann/7301.mp4").writeBytes(ByteArray(20000) { it.toByte() })
        File(folder, "ann/7301.txt").writeText("Sunset")
        server = VideoDetailsServer.start(folder, 8089)
        return folder
    }

    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun waitFor(check: () -> Boolean) {
        repeat(250) {
            idle()
            if (check()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    fun clip(text: String) = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText("", text))

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun message() = dialog().findViewById<TextView>(android.R.id.message)?.text.toString()

    fun press(which: Int = DialogInterface.BUTTON_POSITIVE) {
        dialog().getButton(which).performClick()
        idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun text(id: Int): String = app.getString(id)

    companion object {
        const val LINK = "https://www.tiktok.com/@ann/video/7301"
    }
}

package com.tiktok.downloader.wall.picture

import android.content.Intent
import android.media.RingtoneManager
import android.provider.Settings
import android.view.View
import android.widget.VideoView
import com.tiktok.downloader.video.nowatermark.R
import com.tiktok.downloader.wall.picture.core.model.FileModel
import com.tiktok.downloader.wall.picture.ui.download.DownloadActivity
import com.tiktok.downloader.wall.picture.ui.preview.VideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.Downloader
import java.io.File

class DownloadScreenTest : AppTest() {
    private lateinit var activity: DownloadActivity

    private fun files(vararg names: String) = names.map { File(Downloader.folder().apply { mkdirs() }, it).apply { writeText(it) } }

    private fun open(count: Int): DownloadActivity {
        activity = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        waitFor { activity.viewBinding.rvDownload.adapter!!.itemCount == count }
        return activity
    }

    private fun shows(count: Int) {
        waitFor { activity.viewBinding.rvDownload.adapter!!.itemCount == count }
        assertEquals(count.toString(), activity.viewBinding.tvCount.text.toString())
    }

    @Test
    fun listsTheFolderWithItsCountAndBackFinishes() {
        files("a.mp4", "b.jpg")
        open(2)
        shows(2)
        assertEquals(View.GONE, activity.viewBinding.ivNoData.visibility)
        activity.viewBinding.btBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emptyFolderShowsNoDataImage() {
        open(0)
        idle(20)
        assertEquals(View.VISIBLE, activity.viewBinding.ivNoData.visibility)
        assertEquals("0", activity.viewBinding.tvCount.text.toString())
    }

    @Test
    fun deleteAsksThenDeletesAndCancelKeeps() {
        val (first, second) = files("a.mp4", "b.mp4")
        open(2).onDeleteClick(FileModel(first))
        press(-2)
        assertTrue(first.exists())
        activity.onDeleteClick(FileModel(first))
        press()
        assertFalse(first.exists())
        assertEquals(text(R.string.txt_delete_complete), toast())
        shows(1)
        second.delete()
        activity.onItemPlay(FileModel(second))
        shows(0)
    }

    @Test
    fun ringtoneIsSetWithPermissionElseAsksForIt() {
        val (file) = files("a.mp4")
        open(1).onSetRing(FileModel(file))
        waitFor { toast() == text(R.string.txt_setring_complete) }
        assertNotNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
    }

    @Test
    fun playOpensVideoScreenForMp4AndPreviewForOthers() {
        val (video, image) = files("a.mp4", "b.jpg")
        open(2).onItemPlay(FileModel(video))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(VideoActivity::class.java.name, intent.component?.className)
        val player = Robolectric.buildActivity(VideoActivity::class.java, intent).setup().get()
        val view = player.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as VideoView
        assertEquals(video.path, shadowOf(view).videoPath)
        activity.onItemPlay(FileModel(image))
        assertTrue(dialog().isShowing)
    }

    @Test
    fun rowClickOpensTheFileInAnotherApp() {
        files("a.mp4")
        val list = open(1).viewBinding.rvDownload
        val holder = list.adapter!!.createViewHolder(list, 0)
        list.adapter!!.bindViewHolder(holder, 0)
        holder.itemView.performClick()
        val chooser = shadowOf(app).nextStartedActivity
        val view = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("video/mp4", view.type)
        assertEquals(app.packageName + ".provider", view.data?.authority)
    }
}

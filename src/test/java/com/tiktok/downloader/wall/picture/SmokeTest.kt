package com.tiktok.downloader.wall.picture

import com.tiktok.downloader.wall.picture.ui.main.MainActivity
import com.tiktok.downloader.wall.picture.ui.download.DownloadActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @After fun after() = stopKoin()
    @Test fun opens() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(a.viewBinding.layoutGuide.btGuideVideoNow)
        val d = Robolectric.buildActivity(DownloadActivity::class.java).setup().get()
        assertNotNull(d.viewBinding.rvDownload)
    }
}

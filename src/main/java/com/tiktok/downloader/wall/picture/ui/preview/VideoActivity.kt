/*
 * Full-screen player with no layout file. A VideoView built in code becomes the content view and
 * starts the path read from app_prefs when the screen is created. The path must be saved under
 * key_video_play before start is called, because onCreate reads it only once.
 */
package com.tiktok.downloader.wall.picture.ui.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import unnamed.SpHelper

/** Plays the file whose path the downloads screen stored under key_video_play. */
class VideoActivity : AppCompatActivity() {

    companion object {
        /**
         * A plain intent with no extras, because the path travels only through preferences.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(VideoView(this).apply {
            setVideoPath(SpHelper.prefs(context).getString("key_video_play", null))
            start()
        })
    }
}

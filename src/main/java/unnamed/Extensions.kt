/*
 * Extension functions the screens share, so every preference goes through SpHelper's single file
 * and every image goes through Glide. The last fetched video survives as Gson JSON under
 * key_tik_model_cache. Click, toast, intent and ad-result helpers keep the screens' listeners
 * short.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.gson.Gson
import com.tiktok.downloader.wall.picture.core.model.TikModelCache
import java.io.File

fun Context.getPrefBoolean(key: String, default: Boolean) = SpHelper.prefs(this).getBoolean(key, default)

fun Context.getPrefInt(key: String, default: Int) = SpHelper.prefs(this).getInt(key, default)

/**
 * Missing keys read as 0.
 */
fun Context.getSavedInt(key: String) = getPrefInt(key, 0)

fun Context.putPrefInt(key: String, value: Int) = SpHelper.prefs(this).edit().putInt(key, value).apply()

/**
 * Null when nothing was saved, because Gson returns null for a null string.
 */
fun Context.getTikModelCache(): TikModelCache? =
    Gson().fromJson(SpHelper.prefs(this).getString("key_tik_model_cache", null), TikModelCache::class.java)

/**
 * A null cache is stored as the JSON text null, which getTikModelCache reads back as null.
 */
fun Context.saveTikModelCache(cache: TikModelCache?) =
    SpHelper.prefs(this).edit().putString("key_tik_model_cache", Gson().toJson(cache)).apply()

fun View.gone() = setVisibility(View.GONE)

fun View.visible() = setVisibility(View.VISIBLE)

fun View.invisible() = setVisibility(View.INVISIBLE)

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

/** Ignores a click that comes within 600 ms of the last one it took. */
fun View.setSingleClickListener(action: () -> Unit) {
    // Each call keeps its own timestamp, so every view has its own 600 ms window.
    var last: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // last changes only when the action runs. For example, clicks at 0, 400 and 700 ms run the
        // action at 0 and 700.
        if (last == null || now - last!! >= 600) action().also { last = now }
    }
}

fun ImageView.loadDrawable(resId: Int) = setImageResource(resId)

/**
 * Glide ties the load to this view, so a newer loadUrl on the same view replaces the earlier one.
 */
fun ImageView.loadUrl(url: String) = Glide.with(this).load(url).into(this)

fun Context.showToast(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

/**
 * Same as showToast, but centered on screen.
 */
fun Context.showCenterToast(resId: Int) =
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()

fun logDebug(clazz: Class<*>, message: String) = Log.d(clazz.simpleName, message)

fun goToDownloadInstagram(context: Context, packageName: String) = runCatching {
    // runCatching keeps a device with no store app from throwing into the caller. The Result tells
    // whether the activity started.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
}

/**
 * Asks the media scanner to index the file so other apps see it. No callback is passed, so
 * completion is never reported.
 */
fun scanMediaFile(file: File, context: Context) = MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)

fun AdView.setOnLoadResult(onResult: (Boolean) -> Unit) {
    adListener = object : AdListener() {
        // Only load success and load failure reach onResult. Every other AdListener event keeps
        // its default.
        override fun onAdLoaded() = onResult(true)

        override fun onAdFailedToLoad(error: LoadAdError) = onResult(false)
    }
}

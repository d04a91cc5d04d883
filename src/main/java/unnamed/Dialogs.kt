/*
 * AlertDialog wrappers used by the main screen. An AppDialog subclass supplies only build, and
 * showDialog makes a fresh dialog from it unless the last one is still showing, so repeated calls
 * never stack copies. Listeners and actions are read only when a button is pressed, so they can be
 * set after construction. DownloadOptionDialog and RDeleteFileDialog stand apart: each call or
 * construction shows a new dialog at once.
 */
package unnamed

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.tiktok.downloader.video.nowatermark.R
import com.tiktok.downloader.wall.picture.core.model.TikTokModel

/** A dialog built in code on its activity, anew each time it shows. */
abstract class AppDialog(protected val activity: Activity) {
    /**
     * Holds the last dialog shown. A dismissed one stays referenced until the next showDialog
     * replaces it.
     */
    protected var dialog: AlertDialog? = null

    protected abstract fun build(builder: AlertDialog.Builder): AlertDialog.Builder

    fun showDialog() {
        // `!= true` also covers the null case of no dialog yet. For example, a second showDialog
        // while the first is still open does nothing.
        if (dialog?.isShowing != true) dialog = build(AlertDialog.Builder(activity)).show()
    }

    fun hideDialog() {
        // Does nothing before the first show. A later showDialog builds anew because the old
        // dialog is no longer showing.
        dialog?.dismiss()
    }
}

class LoadingDialog(activity: Activity) : AppDialog(activity) {
    /**
     * Not cancelable, so only hideDialog closes it.
     */
    override fun build(builder: AlertDialog.Builder) = builder.setMessage(R.string.txt_loading).setCancelable(false)
}

class ErrorDialog(activity: Activity) : AppDialog(activity) {
    override fun build(builder: AlertDialog.Builder) = builder.setMessage(R.string.txt_error).setPositiveButton(android.R.string.ok, null)
}

class DownloadProgressDialog(activity: Activity) : AppDialog(activity) {
    /**
     * Every new dialog starts at 0%. Downloader's progress texts then arrive through
     * setProgressText.
     */
    override fun build(builder: AlertDialog.Builder) = builder.setMessage("0%").setCancelable(false)

    fun resetProgress() = setProgressText("0%")

    fun setProgressText(text: String) {
        // Changes only the current dialog's message. With no dialog yet, the text is dropped.
        dialog?.setMessage(text)
    }
}

class RateDialog(activity: Activity) : AppDialog(activity) {
    override fun build(builder: AlertDialog.Builder) = builder.setMessage(R.string.txt_rate)
        .setPositiveButton(android.R.string.ok) { _, _ ->
            SpHelper.prefs(activity).edit().putBoolean("key_rate", true).apply()
            // Opens the store page of this app's own package. key_rate is written before the
            // launch, and a failed launch is swallowed by the runCatching in
            // goToDownloadInstagram.
            goToDownloadInstagram(activity, activity.packageName)
        }.setNegativeButton(android.R.string.cancel, null)
}

class WatchAdDialog(activity: Activity) : AppDialog(activity) {
    /**
     * Null until setListener is called. Until then, both buttons only close the dialog.
     */
    private var listener: WatchAdListener? = null

    fun setListener(listener: WatchAdListener) {
        this.listener = listener
    }

    override fun build(builder: AlertDialog.Builder) = builder.setMessage(R.string.txt_watch_ad).setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onWatchAdClicked() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> listener?.onCancelWatchAd() }
}

class PermissionDialog(activity: Activity) : AppDialog(activity) {
    /**
     * Defaults to a no-op, so pressing OK before setOnConfirm just closes the dialog.
     */
    private var onConfirm = {}

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    override fun build(builder: AlertDialog.Builder) = builder.setMessage(R.string.txt_permission).setCancelable(false)
        .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
}

class DownloadOptionDialog(private val activity: Activity, private val listener: DownloadOptionListener) {
    fun showOptions(data: TikTokModel.Data, coverUrl: String) {
        // Each call shows a new dialog with the cover loaded through Glide. The saved name is the
        // id plus .mp4, so id 7301 becomes 7301.mp4.
        AlertDialog.Builder(activity).setTitle(data.title).setView(ImageView(activity).apply { loadUrl(coverUrl) })
            .setPositiveButton(R.string.txt_download) { _, _ -> listener.onDownloadRequested(data.urlVideo, data.id + ".mp4") }
            .setNegativeButton(android.R.string.cancel, null).show()
    }
}

class RDeleteFileDialog(activity: Activity, name: String, callback: (Boolean) -> Unit) {
    init {
        // Shows as soon as it is constructed and cannot be cancelled with back. The callback gets
        // true for delete and false for cancel.
        AlertDialog.Builder(activity).setTitle(R.string.txt_delete).setMessage(name).setCancelable(false)
            .setPositiveButton(R.string.txt_delete) { _, _ -> callback(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(false) }.show()
    }
}

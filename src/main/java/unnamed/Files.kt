/*
 * Backs the downloads screen. CountViewModel scans the download folder into LiveData that
 * ActivityDownloadBinding shows. FileAdapter draws one row per file and forwards its four buttons
 * to an OnItemDownloadListener. The objects below open one file in another app, preview it, or
 * make it a ringtone. Files leave the app only as content URIs from its FileProvider, whose
 * authority is the package name plus .provider.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tiktok.downloader.video.nowatermark.R
import com.tiktok.downloader.wall.picture.core.model.FileModel
import java.io.File

/** The downloads screen's count and the files its list shows, read from the download folder. */
class CountViewModel : ViewModel() {
    val count = MutableLiveData(0)
    val files = MutableLiveData<List<FileModel>>()

    /**
     * Sets LiveData values directly, so it must run on the main thread.
     */
    fun loadData() {
        // Lists newest first by modification time. listFiles gives null for a missing folder, and
        // orEmpty turns that into an empty list.
        val list = Downloader.folder().listFiles().orEmpty().sortedByDescending { it.lastModified() }.map { FileModel(it) }
        files.value = list
        setCount(list.size)
    }

    fun setCount(count: Int) {
        this.count.value = count
    }
}

class FileAdapter(private val listener: OnItemDownloadListener) : ListAdapter<FileModel, FileAdapter.Holder>(
    object : DiffUtil.ItemCallback<FileModel>() {
        /**
         * Both checks compare the wrapped File by path. A row is either kept or replaced, and a
         * rewritten file at the same path counts as unchanged.
         */
        override fun areItemsTheSame(oldItem: FileModel, newItem: FileModel) = oldItem == newItem
        override fun areContentsTheSame(oldItem: FileModel, newItem: FileModel) = oldItem == newItem
    }
) {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    // Inflated without attaching, because RecyclerView adds the row itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false))

    // Listeners are set again on every bind, so a recycled row always acts on the item now at its
    // position.
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val row = holder.itemView
        row.findViewById<TextView>(R.id.tvName).text = item.file.name
        row.setOnClickListener { listener.onItemClick(item) }
        row.findViewById<View>(R.id.btPlay).setOnClickListener { listener.onItemPlay(item) }
        row.findViewById<View>(R.id.btRing).setOnClickListener { listener.onSetRing(item) }
        row.findViewById<View>(R.id.btDelete).setOnClickListener { listener.onDeleteClick(item) }
    }
}

class ActionViewModel(private val activity: Activity) {
    private var preview: AlertDialog? = null

    fun openPreview(fileModel: FileModel) {
        // The preview is kept so that onFileDeleted can close it.
        val image = ImageView(activity).apply { loadUrl(fileModel.file.path) }
        preview = AlertDialog.Builder(activity).setTitle(fileModel.file.name).setView(image).show()
    }

    fun onFileDeleted() {
        preview?.dismiss()
    }
}

object Tools {
    /**
     * Gives the extension without the dot, lowercased. For example, Clip.MP4 gives mp4, which is
     * what MimeTypeMap looks up.
     */
    fun checkFileType(file: File) = file.extension.lowercase()
}

/**
 * getUriForFile needs a provider registered under this authority with a path configuration that
 * covers the file. Otherwise it throws.
 */
private fun Context.uriOf(file: File) = FileProvider.getUriForFile(this, "$packageName.provider", file)

object FileLauncher {
    fun openFile(fileModel: FileModel, activity: Activity) {
        // An unknown extension gives a null MIME type.
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Tools.checkFileType(fileModel.file))
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(activity.uriOf(fileModel.file), type)
        // The read grant lets the chosen app open the content URI. If nothing can start, the error
        // toast is shown instead.
        runCatching { activity.startActivity(Intent.createChooser(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null)) }
            .onFailure { activity.showCenterToast(R.string.txt_error) }
    }
}

object ManagerFiles {
    /** True when the app may write system settings; else opens the page that grants it. */
    fun check(activity: Activity): Boolean {
        // Writing system settings is a special permission granted on its own settings page, not
        // through a runtime request.
        if (Settings.System.canWrite(activity)) return true
        // The caller gets false at once and must call check again once the user comes back.
        activity.startActivity(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.packageName)))
        return false
    }

    /** Makes the file the default sound of that RingtoneManager type; true when it took. */
    fun setRing(file: File, context: Context, type: Int): Boolean {
        val uri = context.uriOf(file)
        RingtoneManager.setActualDefaultRingtoneUri(context, type, uri)
        // Reads the setting back and compares URIs to see whether the write took.
        return RingtoneManager.getActualDefaultRingtoneUri(context, type) == uri
    }
}

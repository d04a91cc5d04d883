package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Asks for the storage permission a download needs and tells its listener how that ended. */
class PermissionHelper(private val context: Context) {
    interface Listener {
        fun onPermissionGranted()
        fun onPermissionDenied()
        fun onPermissionBlocked()
    }

    private var activity: Activity? = null
    private var listener: Listener? = null

    fun requestPermission(activity: Activity) {
        this.activity = activity
        listener = activity as? Listener
        ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), REQUEST_CODE)
    }

    fun handleResult(requestCode: Int) {
        val activity = activity ?: return
        if (requestCode != REQUEST_CODE) return
        when {
            isGranted() -> listener?.onPermissionGranted()
            ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION) -> listener?.onPermissionDenied()
            else -> listener?.onPermissionBlocked()
        }
    }

    fun isGranted() = ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED

    /** Opens this app's settings page, where a blocked permission can be granted. */
    fun openSettings(requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        activity?.startActivityForResult(intent, requestCode)
    }

    fun release() {
        activity = null
        listener = null
    }

    companion object {
        const val REQUEST_CODE = 100
        val PERMISSION = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
}

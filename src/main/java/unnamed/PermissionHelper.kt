/*
 * Runtime permission flow for the one media or storage permission. requestPermission remembers the
 * activity and asks with request code 100. The activity forwards its result to handleResult, which
 * sorts it into granted, denied or blocked and calls the activity itself, which must implement
 * Listener. The helper keeps the activity until release is called.
 */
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

    /**
     * Set only by requestPermission. Until then, handleResult and openSettings do nothing.
     */
    private var activity: Activity? = null

    fun requestPermission(activity: Activity) {
        this.activity = activity
        ActivityCompat.requestPermissions(activity, arrayOf(PERMISSION), 100)
    }

    fun handleResult(requestCode: Int) {
        val activity = activity ?: return
        // The activity itself receives the outcome. An activity that does not implement Listener
        // gets nothing.
        val listener = activity as? Listener ?: return
        when {
            // Only results for this helper's own code 100 count, so a result with 1234 is ignored.
            requestCode != 100 -> return
            // Checks the current permission state, not the grant array the activity received.
            isGranted() -> listener.onPermissionGranted()
            // After a refusal, a rationale of true means the system prompt can still be shown
            // again. False means only the settings page can grant it now.
            ActivityCompat.shouldShowRequestPermissionRationale(activity, PERMISSION) -> listener.onPermissionDenied()
            else -> listener.onPermissionBlocked()
        }
    }

    fun isGranted() = ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED

    fun openSettings(requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        // requestCode lets the activity recognize the return from settings in onActivityResult.
        activity?.startActivityForResult(intent, requestCode)
    }

    fun release() {
        activity = null
    }

    companion object {
        /**
         * From API 33, video reads use READ_MEDIA_VIDEO. Older versions ask for
         * WRITE_EXTERNAL_STORAGE.
         */
        val PERMISSION = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_VIDEO
        else Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
}

/*
 * Reads the first clipboard item coerced to text, and gives an empty string when there is no clip
 * or no item.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context

class ClipboardHelper(private val context: Context) {
    fun readClipboard(): String {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        return clipboard.primaryClip?.getItemAt(0)?.coerceToText(context)?.toString().orEmpty()
    }
}

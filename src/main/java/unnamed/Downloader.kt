/*
 * Downloads one URL into a fixed folder on external storage. download reports start synchronously,
 * then copies the stream on the IO dispatcher. Each progress step and the final file or error are
 * delivered back on the main thread. Every call launches its own coroutine scope.
 */
package unnamed

import android.os.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.URL

/** Saves a video into the download folder, reporting progress as "NN%" on the main thread. */
class Downloader(private val listener: DownloadListener) {

    fun download(url: String, name: String) {
        listener.onDownloadStart()
        CoroutineScope(Dispatchers.IO).launch {
            val result = runCatching {
                val connection = URL(url).openConnection()
                // Creates the folder when it is missing. A file with the same name is overwritten,
                // because outputStream truncates it.
                val file = File(folder().apply { mkdirs() }, name)
                connection.getInputStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                        var done = 0L
                        var read = input.read(buffer)
                        while (read >= 0) {
                            output.write(buffer, 0, read)
                            done += read
                            // contentLengthLong is -1 when the length is unknown.
                            // coerceAtLeast(done) keeps the divisor at least the bytes read, so
                            // the result stays at or below 100 and an unknown length reads 100%.
                            // For example, 8192 of 20000 bytes gives 40%.
                            val percent = done * 100 / connection.contentLengthLong.coerceAtLeast(done)
                            // Waits until the main thread has taken each step, with one update per
                            // buffer read.
                            withContext(Dispatchers.Main) { listener.onDownloadProgress("$percent%") }
                            read = input.read(buffer)
                        }
                    }
                }
                file
            }
            // Any exception from connecting, creating the folder or copying reaches
            // onDownloadError as its toString.
            withContext(Dispatchers.Main) {
                result.onSuccess { listener.onDownloadComplete(it) }.onFailure { listener.onDownloadError(it.toString()) }
            }
        }
    }

    companion object {
        /**
         * A fixed folder under the public Downloads directory. CountViewModel lists this same
         * folder.
         */
        fun folder() = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/TikDownloader")
    }
}

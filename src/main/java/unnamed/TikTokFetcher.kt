/*
 * Turns a pasted share link into video details. fetch reports start at once, then on the IO
 * dispatcher calls the service with the link as its url query value. It parses the JSON into
 * TikTokModel and reports the model or the error text on the main thread. One regex decides both
 * whether text counts as a link and which part of a longer text is sent.
 */
package unnamed

import com.google.gson.Gson
import com.tiktok.downloader.video.nowatermark.R
import com.tiktok.downloader.wall.picture.core.model.TikTokModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import java.net.URLEncoder

/** Asks the video-details service at video_service_url for a link's video; answers on the main thread. */
class TikTokFetcher(private val listener: TikTokFetchListener) {

    /** True when the text is a share link and nothing else; checkClipboard, when it holds one. */
    fun isShareLink(url: String) = SHARE_LINK.matches(url.trim())

    /**
     * Unlike isShareLink, this accepts a link anywhere inside other text.
     */
    fun checkClipboard(text: String) = SHARE_LINK.containsMatchIn(text)

    fun fetch(url: String) {
        listener.onFetchStart()
        // Sends only the matched link, so "see <link>" sends the link alone. With no match, the
        // trimmed text is sent unchanged.
        val link = SHARE_LINK.find(url)?.value ?: url.trim()
        CoroutineScope(Dispatchers.IO).launch {
            val result = runCatching {
                // The base comes from a string resource and must end with a slash, because "video"
                // is appended to it directly.
                val base = AppContext.get().getString(R.string.video_service_url)
                // Encoding keeps the link's own ? and & from breaking the query. An HTTP error
                // status makes the read throw, which ends in onFetchError.
                val body = URL(base + "video?url=" + URLEncoder.encode(link, "UTF-8")).readText()
                Gson().fromJson(body, TikTokModel::class.java)
            }
            withContext(Dispatchers.Main) {
                result.onSuccess { listener.onFetchSuccess(it) }.onFailure { listener.onFetchError(it.toString()) }
            }
        }
    }

    companion object {
        /**
         * Matches http or https, an optional subdomain of lowercase letters, the domain, a slash
         * and at least one non-space character.
         */
        val SHARE_LINK = Regex("https?://([a-z]+\\.)?tiktok\\.com/\\S+")
    }
}

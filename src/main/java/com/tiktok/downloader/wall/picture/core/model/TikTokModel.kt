/*
 * Shape of the video-details response that TikTokFetcher parses with Gson. Every field has a
 * default. Data carries the id, cover, author, title and video link.
 */
package com.tiktok.downloader.wall.picture.core.model

class TikTokModel(val data: Data? = null) {
    class Data(
        val id: String = "",
        val origin_cover: String? = null,
        val author: Author? = null,
        val title: String? = null,
        val urlVideo: String = ""
    )

    class Author(val nickname: String? = null)
}

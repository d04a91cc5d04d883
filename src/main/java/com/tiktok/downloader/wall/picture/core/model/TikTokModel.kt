package com.tiktok.downloader.wall.picture.core.model

/** The video-details service's answer; data is null when it knows no such video. */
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

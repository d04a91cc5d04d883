package com.tiktok.downloader.wall.picture.core.model

/** What the main screen's preview card shows of the last download. */
class TikModelCache {
    var id: String = ""
    var displayUrl: String? = null
    var owner: TikTokModel.Author? = null
    var title: String? = null
}

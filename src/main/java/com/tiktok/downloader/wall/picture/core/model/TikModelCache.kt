/*
 * Mutable holder of a fetched video's details, which Extensions stores as JSON in preferences.
 */
package com.tiktok.downloader.wall.picture.core.model

class TikModelCache {
    var id: String = ""
    var displayUrl: String? = null
    var owner: TikTokModel.Author? = null
    var title: String? = null
}

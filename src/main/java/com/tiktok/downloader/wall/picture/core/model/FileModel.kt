/*
 * Wraps one downloaded file, and the data-class equality on that File drives the list's diffing.
 */
package com.tiktok.downloader.wall.picture.core.model

import java.io.File

data class FileModel(val file: File)

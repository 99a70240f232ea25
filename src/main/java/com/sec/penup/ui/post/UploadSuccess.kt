/*
 * Wraps a video upload id; toString prints it as a Success entry.
 */
package com.sec.penup.ui.post

import androidx.window.area.ImageFileUtils

data class UploadSuccess(@JvmField val videoUploadId: String) : ImageFileUtils() {
    override fun toString(): String = "Success(videoUploadId=$videoUploadId)"
}

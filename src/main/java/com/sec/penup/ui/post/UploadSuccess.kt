package com.sec.penup.ui.post

import androidx.window.area.f_2

data class UploadSuccess(@JvmField val videoUploadId: String) : f_2() {
    /**
     * The text starts with Success, not the data class's own name.
     */
    override fun toString(): String = "Success(videoUploadId=$videoUploadId)"
}

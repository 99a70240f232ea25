/*
 * Immutable value that pairs an image URI with its width and height.
 */
package com.sec.penup.ui.post

import android.net.Uri

data class MergeImageSource(
    val uri: Uri,
    val width: Int,
    val height: Int
)

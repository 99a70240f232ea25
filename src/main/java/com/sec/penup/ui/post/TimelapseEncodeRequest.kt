/*
 * Holds a video path, the target length in seconds and optional soundtrack URIs for encoding.
 */
package com.sec.penup.ui.post

import android.net.Uri

data class TimelapseEncodeRequest(val videoPath: String, val seconds: Int, val soundtrackUris: List<Uri>?)

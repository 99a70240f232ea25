package com.sec.penup.ui.drawing.activity.basicpainting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Derives the hashtags from the coloring page [description] in the background.
 */
internal suspend fun SpenColoringActivity.initHashtags(description: String) {
    // Analysis runs off the main thread; a null result overwrites any earlier hashtags.
    hashtags = withContext(Dispatchers.IO) { describeHashtags(description) }
}

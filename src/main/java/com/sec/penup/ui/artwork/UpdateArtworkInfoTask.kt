/*
 * After 150 ms, reopens the comment tab with the saved tab index unless the activity is destroyed.
 */
package com.sec.penup.ui.artwork

import kotlinx.coroutines.delay

internal suspend fun updateArtworkInfoTask(activity: ArtworkDetailBaseActivity) {
    delay(150)
    activity.currentArtwork?.let { item ->
        if (!activity.isDestroyed) {
            activity.showCommentTab(item, activity.detailBinding, activity.commentTabIndex, false)
        }
    }
}

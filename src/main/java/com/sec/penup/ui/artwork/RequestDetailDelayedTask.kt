/*
 * Waits 600 ms, then requests detail 9 only if the artwork is still current.
 */
package com.sec.penup.ui.artwork

import kotlinx.coroutines.delay

internal suspend fun requestDetailDelayedTask(artworkItemId: String, activity: ArtworkDetailBaseActivity) {
    delay(600)
    if (artworkItemId == activity.currentArtwork?.id) {
        activity.detailController?.requestDetail(9)
    }
}

/*
 * Yields once, then requests detail 9 only if the artwork is still current.
 */
package com.sec.penup.ui.artwork

import kotlinx.coroutines.yield

internal suspend fun requestDetailTask(
    artworkItemId: String,
    activity: ArtworkDetailBaseActivity
) {
    yield()
    if (artworkItemId == activity.currentArtwork?.id) {
        activity.detailController?.requestDetail(9)
    }
}

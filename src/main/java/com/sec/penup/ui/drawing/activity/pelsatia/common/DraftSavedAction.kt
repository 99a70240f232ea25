package com.sec.penup.ui.drawing.activity.pelsatia.common

import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.Enums.PostType
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.drawing.activity.common.ActivityLauncher
import factories.DrawingHelpers

/**
 * What follows a saved draft of the pro drawing screen (PelsaTiaPresenterListener.onComplete), by
 * the save's event type: 3 posts, 7 posts through the art filter, 13 posts with the timelapse that
 * was copied beside the draft, 5 signs in to post (the result 4008 posts), 4 opens the chosen
 * draft, 11 starts a new drawing; other types (1 and 2, the auto save 9 ...) keep drawing.
 */
class DraftSavedAction(
    val eventType: Int,
    val cache: DrawingExitController,
    val draftItem: DraftItem,
    val activityLauncher: ActivityLauncher,
    val isFromPostView: Boolean,
) : (Boolean) -> Unit {
    override fun invoke(timelapseSaved: Boolean) {
        val activity = cache.activity ?: return
        when (eventType) {
            3, 7, 13 -> {
                val postType = if (eventType == 7) PostType.ART_FILTER else PostType.POST
                // The timelapse goes along only when its copy beside the draft (same name, "_timelapse_"
                // and ".mp4") succeeded.
                val timelapsePath = if (eventType == 13 && timelapseSaved) {
                    draftItem.draftPath?.replace("_draft_", "_timelapse_")?.replace(".jpg", ".mp4")
                } else null
                val postHandler = DrawingHelpers.getPostManager(activity, cache.host)
                StartPostArtworkAction(activityLauncher, postType, draftItem, postHandler, isFromPostView, timelapsePath).invoke(activity)
            }
            5 -> activity.startSignIn(MessageType.POST)
            4 -> cache.draftItem?.let { cache.host?.openDraft(it) }
            11 -> activityLauncher.startNewDrawing()
        }
    }
}

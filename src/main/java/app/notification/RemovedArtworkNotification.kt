/*
 * Tells the user an artwork was removed, and on tap opens the community guideline at blockGuide.
 * The reason text is used only when the activity is a RemoveArtworkItem of type REMOVE_ARTWORK
 * with a non-empty blockType. It wraps the blockGuide link in anchor tags and turns newlines into
 * <br>. Otherwise the generic removed-artwork text is shown.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder
import app.activity.ActivityHolder
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.model.IActivity
import com.sec.penup.model.RemoveArtworkItem

class RemovedArtworkNotification(activity: IActivity) : ActivityHolder<IActivity>(activity) {
    private val removedItem = activity as? RemoveArtworkItem

    override fun createIndication(context: Context): IndexedRoleHolder {
        var indication = context.getString(R.string.notification_removed_artwork)
        if (removedItem != null && removedItem.activityType == IActivity.Type.REMOVE_ARTWORK) {
            if (!removedItem.blockType.isNullOrEmpty()) {
                val level: String =
                    "<a href=\"" + removedItem.blockGuide + "\">"
                // A null or empty artworkTitle is replaced with the untitled string; all other
                // arguments are the same in both branches.
                indication = if (!removedItem.artworkTitle.isNullOrEmpty()) {
                    context.getString(
                        R.string.notification_block_artwork_with_reason,
                        removedItem.artworkTitle, removedItem.regDate,
                        removedItem.blockType,
                        level,
                        "</a>"
                    ).replace("\n", "<br>")
                } else {
                    context.getString(
                        R.string.notification_block_artwork_with_reason,
                        context.getString(R.string.untitled), removedItem.regDate,
                        removedItem.blockType,
                        level,
                        "</a>"
                    ).replace("\n", "<br>")
                }
            }
        }

        return IndexedRoleHolder(indication, R.drawable.penup_activities_ic_block, 10)
    }

    override fun setup(context: Context, isActivity: Boolean) {
        // The guideline opens whenever blockGuide is present, even when the generic text was
        // shown. Without a RemoveArtworkItem or a blockGuide, the tap does nothing.
        removedItem?.blockGuide?.let { url ->
            AppUtils.openCommunityGuideline(context, url)
        }
    }
}

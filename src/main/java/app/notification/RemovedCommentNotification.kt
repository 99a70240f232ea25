/*
 * Shows the notice for a removed comment. The generic text is used unless the activity is a
 * RemoveArtworkItem of type REMOVE_COMMENT with a non-empty blockType. A tap opens blockGuide as
 * the community guideline.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder
import app.activity.ActivityHolder
import app.util.AppUtils
import com.sec.penup.R
import com.sec.penup.model.IActivity
import com.sec.penup.model.RemoveArtworkItem

class RemovedCommentNotification(activity: IActivity) : ActivityHolder<IActivity>(activity) {
    private val removedItem = activity as? RemoveArtworkItem

    override fun createIndication(context: Context): IndexedRoleHolder {
        var indication = context.getString(R.string.notification_removed_comment)
        if (removedItem != null && activity.activityType == IActivity.Type.REMOVE_COMMENT) {
            if (!removedItem.blockType.isNullOrEmpty()) {
                // blockGuide is passed as a plain format argument with no anchor tags, and
                // newlines are left as they are, unlike the artwork and coloring page notices.
                indication = context.getString(
                    R.string.notification_removed_comment_with_reason,
                    removedItem.regDate, removedItem.blockType, removedItem.blockGuide
                )
            }
        }

        return IndexedRoleHolder(indication, R.drawable.penup_activities_ic_block, 10)
    }

    override fun setup(context: Context, isActivity: Boolean) {
        removedItem?.blockGuide?.let { url ->
            AppUtils.openCommunityGuideline(context, url)
        }
    }
}

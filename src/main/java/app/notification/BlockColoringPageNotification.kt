/*
 * Builds the notice shown when a coloring page was blocked; tapping it does nothing. The generic
 * text is used unless the activity is a RemoveArtworkItem of type BLOCK_COLORING_PAGE with a
 * non-empty blockType. In that case a reason text is built that wraps a link to blockGuide in
 * anchor tags.
 */
package app.notification

import android.content.Context
import androidx.compose.foundation.gestures.IndexedRoleHolder
import app.activity.ActivityHolder
import com.sec.penup.R
import com.sec.penup.model.IActivity
import com.sec.penup.model.RemoveArtworkItem

class BlockColoringPageNotification(activity: IActivity) : ActivityHolder<IActivity>(activity) {
    private val blockItem = activity as? RemoveArtworkItem

    override fun createIndication(context: Context): IndexedRoleHolder {
        var indication = context.getString(R.string.notification_block_coloring_page)
        if (blockItem != null && activity.activityType == IActivity.Type.BLOCK_COLORING_PAGE) {
            if (!blockItem.blockType.isNullOrEmpty()) {
                val level: String =
                    "<a href=\"" + blockItem.blockGuide + "\">"
                // The resource places the opening tag and "</a>" around the link text, and
                // newlines are turned into <br>, so the result is HTML-shaped text.
                indication = context.getString(
                    R.string.notification_block_coloring_page_with_reason,
                    blockItem.regDate,
                    blockItem.blockType,
                    level,
                    "</a>"
                ).replace("\n", "<br>")
            }
        }

        return IndexedRoleHolder(indication, R.drawable.penup_activities_ic_block, 10)
    }

    /**
     * No tap action for this notice.
     */
    override fun setup(context: Context, isActivity: Boolean) {
    }
}

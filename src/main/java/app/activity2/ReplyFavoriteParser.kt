/*
 * Resolves a REPLYFAVORITE entry by the link type read from a first ReplyItem parse. The same JSON
 * is then parsed again into the item for that link: a CommentItem for AW and FB, or a
 * PageCommentItem for CLR and LVD. In each case the link id is stored where that item expects it.
 */
package app.activity2

import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity
import com.sec.penup.model.PageCommentItem
import com.sec.penup.model.ReplyItem
import org.json.JSONObject

class ReplyFavoriteParser : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        val replyItem = ReplyItem(json)
        val linkId = replyItem.linkId
        // A null linkType skips the mapping entirely, and the ReplyItem itself is returned.
        replyItem.linkType?.let { linkType ->
            return when (linkType) {
                ReplyItem.LinkType.AW -> CommentItem(json).apply {
                    activityType = IActivity.Type.FAVORITE_REPLY
                    // For AW, a null or empty linkId leaves artwork null rather than building an
                    // id-less reference.
                    artwork = if (!linkId.isNullOrEmpty()) ArtworkSimpleItem(linkId, null, *longArrayOf(0L)) else null
                }
                ReplyItem.LinkType.CLR -> PageCommentItem(json, IActivity.Type.FAVORITE_COMMENT_COLORING).apply {
                    pageId = linkId
                }
                ReplyItem.LinkType.LVD -> PageCommentItem(json, IActivity.Type.FAVORITE_COMMENT_LIVE_DRAWING).apply {
                    pageId = linkId
                }
                ReplyItem.LinkType.FB -> CommentItem(json).apply {
                    activityType = IActivity.Type.FAVORITE_FANBOOK
                    artistId = linkId
                }
            }
        }
        return replyItem
    }
}

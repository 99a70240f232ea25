/*
 * Builds a PageCommentItem typed FAVORITE_COMMENT_LIVE_DRAWING for each LIVEDRAWINGCOMMENTFAVORITE
 * activity entry.
 */
package app.activity2

import com.sec.penup.model.IActivity
import com.sec.penup.model.PageCommentItem
import org.json.JSONObject

class BelteVanCommentFavoriteParser : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        return PageCommentItem(json, IActivity.Type.FAVORITE_COMMENT_LIVE_DRAWING)
    }
}

/*
 * Builds a CommentItem retyped as FAVORITE_FANBOOK for each FANBOOKFAVORITE activity entry.
 */
package app.activity2

import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity
import org.json.JSONObject

class FanbookFavoriteParser : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        return CommentItem(json).apply { activityType = IActivity.Type.FAVORITE_FANBOOK }
    }
}

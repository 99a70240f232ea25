/*
 * Builds a CommentItem retyped as FANBOOK_MENTION for each FANBOOKMENTION activity entry.
 */
package app.activity2

import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity
import org.json.JSONObject

class FanbookMentionParser : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        return CommentItem(json).apply { activityType = IActivity.Type.FANBOOK_MENTION }
    }
}

/*
 * Builds a PageCommentItem typed COMMENT_ON_AI_COLORING_PAGE for each COLORINGPAGECOMMENT activity
 * entry.
 */
package app.activity2

import com.sec.penup.model.IActivity
import com.sec.penup.model.PageCommentItem
import org.json.JSONObject

class AiColoringCommentParser : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        return PageCommentItem(json, IActivity.Type.COMMENT_ON_AI_COLORING_PAGE)
    }
}

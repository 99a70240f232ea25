/*
 * Builds a PageCommentItem typed MENTION_COLORING_PAGE_COMMENT for each COLORINGPAGEMENTION
 * activity entry.
 */
package app.activity2

import com.sec.penup.model.IActivity
import com.sec.penup.model.PageCommentItem
import org.json.JSONObject

class ColoringPageCommentMentionParser : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        return PageCommentItem(json, IActivity.Type.MENTION_COLORING_PAGE_COMMENT)
    }
}

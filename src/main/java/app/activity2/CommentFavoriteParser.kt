/*
 * Builds a CommentItem typed FAVORITE_COMMENT for COMMENTFAVORITE entries, adding an artwork
 * reference from artworkId.
 */
package app.activity2

import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.CommentItem
import com.sec.penup.model.IActivity
import org.json.JSONObject

class CommentFavoriteParser : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        // getString throws when artworkId is absent; an empty value leaves artwork null.
        val artworkId = json.getString("artworkId")
        return CommentItem(json).apply {
            activityType = IActivity.Type.FAVORITE_COMMENT
            artwork = if (artworkId.isNotEmpty()) ArtworkSimpleItem(artworkId, null, *longArrayOf(0L)) else null
        }
    }
}

package com.sec.penup.ui.common.agreement

import app.activity2.ActivityItemParser
import com.sec.penup.model.CommentItem
import com.sec.penup.model.FavoriteItem
import com.sec.penup.model.IActivity
import com.sec.penup.model.RemoveArtworkItem
import com.sec.penup.model.RepostItem
import org.json.JSONObject

/**
 * Parses the activity types that share an item class with another type, so the item is tagged
 * with its own type; [index] picks it: 24 COLORINGPAGEBLOCK, 25 COMMENT, 26 FAVORITE, 27 REMIXED,
 * 28 REMIX, 29 COMMENTBLOCK. [flags] is not used.
 */
class TaggedIndexedActivityParser(private val index: Int, private val flags: Int) : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        return when (index) {
            24 -> object : RemoveArtworkItem(json) {
                override fun getActivityType(): IActivity.Type = IActivity.Type.BLOCK_COLORING_PAGE
            }
            25 -> CommentItem(json)
            26 -> FavoriteItem(json)
            27 -> object : RepostItem(json) {
                override fun getActivityType(): IActivity.Type = IActivity.Type.NEW_REMIX
            }
            28 -> object : RepostItem(json) {
                override fun getActivityType(): IActivity.Type = IActivity.Type.REMIX
            }
            else -> object : RemoveArtworkItem(json) {
                override fun getActivityType(): IActivity.Type = IActivity.Type.REMOVE_COMMENT
            }
        }
    }
}

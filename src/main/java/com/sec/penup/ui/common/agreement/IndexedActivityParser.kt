package com.sec.penup.ui.common.agreement

import app.activity2.ActivityItemParser
import com.sec.penup.model.ColoringArtworkItem
import com.sec.penup.model.ColoringPageFavoriteItem
import com.sec.penup.model.FollowerItem
import com.sec.penup.model.IActivity
import com.sec.penup.model.ProfileBlockItem
import com.sec.penup.model.RemoveArtworkItem
import org.json.JSONObject

/**
 * Parses the activity types whose item class already carries the right type; [index] picks it:
 * 25 COLORINGPAGEARTWORK, 26 COLORINGPAGEFAVORITE, 27 FOLLOW, 28 PROFILEBLOCK, 29 ARTWORKBLOCK.
 */
class IndexedActivityParser(private val index: Int) : ActivityItemParser {
    override fun parse(json: JSONObject): IActivity {
        return when (index) {
            25 -> ColoringArtworkItem(json)
            26 -> ColoringPageFavoriteItem(json)
            27 -> FollowerItem(json)
            28 -> ProfileBlockItem(json)
            else -> RemoveArtworkItem(json)
        }
    }
}

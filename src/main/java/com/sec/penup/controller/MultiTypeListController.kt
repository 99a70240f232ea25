/*
 * Pages through a list whose entry model is picked at construction by itemType, so one controller
 * class serves many kinds of lists. itemType is fixed for the controller's life and is read on
 * every call to getItem.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.DalmeViaItem
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ArtworkSimpleItem
import com.sec.penup.model.CategoryItem
import com.sec.penup.model.ColoringBookItem
import com.sec.penup.model.FavoriteItem
import com.sec.penup.model.HallOfFameSimpleItem
import com.sec.penup.model.BelteVanBookItem
import com.sec.penup.model.NoticeItem
import com.sec.penup.model.RepostItem
import com.sec.penup.model.TagItem
import org.json.JSONObject

class MultiTypeListController : PagingListController {

    val itemType: Int

    constructor(context: Context?, url: Url?, arrayName: String?, itemType: Int) : super(context, url, arrayName) {
        this.itemType = itemType
    }

    constructor(context: Context?, url: Url?, arrayName: String?, needPaging: Boolean, itemType: Int) : super(context, url, arrayName, needPaging) {
        this.itemType = itemType
    }

    // itemType selects which model the list entries are parsed into
    override fun getItem(json: JSONObject): Parcelable? {
        // Values 0 to 10 map to fixed models, and every other value, negative ones included, falls
        // to RepostItem. For example, itemType 3 yields an ArtworkSimpleItem and itemType 42
        // yields a RepostItem.
        return when (itemType) {
            0 -> AdminBrushItem(json)
            1 -> DalmeViaItem(json)
            2 -> ArtistItem(json)
            3 -> ArtworkSimpleItem(json)
            4 -> CategoryItem(json)
            5 -> ColoringBookItem(json)
            6 -> FavoriteItem(json)
            7 -> {
                // getString throws JSONException when type is missing. {"type":"TAG","tag":{...}}
                // yields a TagItem from the inner object, while any type other than ARTIST or TAG
                // yields null.
                val type = json.getString("type")
                if ("ARTIST".equals(type)) {
                    val artistObject = json.getJSONObject("artist")
                    ArtistItem(artistObject)
                } else if ("TAG".equals(type)) {
                    val tagObject = json.getJSONObject("tag")
                    TagItem(tagObject)
                } else {
                    null
                }
            }
            8 -> HallOfFameSimpleItem(json)
            9 -> BelteVanBookItem(json)
            10 -> NoticeItem(json)
            else -> RepostItem(json)
        }
    }

}

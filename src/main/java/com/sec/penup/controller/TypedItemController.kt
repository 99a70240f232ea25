/*
 * Builds list items for PagingListController from JSON, choosing the model class by the type fixed
 * at construction. Most types map directly to one model class, and unknown types fall back to
 * RepostItem. Type 0 parses an AppItem and may drop it by returning null, depending on whether the
 * device reports a particular system feature, which is checked through the superclass's weak
 * context reference. Type 8 reads a nested artist or tag object, chosen by its "type" field.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.AdminBrushItem
import com.sec.penup.model.AppItem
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

class TypedItemController : PagingListController {
    companion object {
        /**
         * Equals 0, which getItem treats as the app-item case with feature filtering.
         */
        const val DEFAULT_TYPE = 0
    }

    val type: Int

    constructor(context: Context?, url: Url?, dataKey: String?, type: Int) : super(context, url, dataKey) {
        this.type = type
    }

    constructor(context: Context?, url: Url?, dataKey: String?, moreLoadable: Boolean, type: Int) : super(context, url, dataKey, moreLoadable) {
        this.type = type
    }

    override fun getItem(value: JSONObject): Parcelable? {
        return when (type) {
            0 -> {
                val item = AppItem(value)
                // Entries are filtered by whether the device has the SEP lite feature
                if (item.clientName == "Samsung Notes" && !item.isForSepLite) {
                    val contextReference = mContextWeakReference
                    if (contextReference != null) {
                        val context = contextReference.get() as Context? ?: return item
                        val packageManager = context.packageManager
                        if (packageManager == null || !packageManager.hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite")) {
                            return item
                        }
                    }
                } else {
                    // All other items not marked lite-only are kept; lite-only ones survive only
                    // when a live context reports the feature.
                    if (!item.isForSepLite) {
                        return item
                    }
                    val contextReference = mContextWeakReference
                    if (contextReference != null) {
                        val context = contextReference.get() as Context?
                        if (context != null) {
                            val packageManager = context.packageManager
                            if (packageManager != null && packageManager.hasSystemFeature("com.samsung.feature.samsung_experience_mobile_lite")) {
                                return item
                            }
                        }
                    }
                }
                null
            }
            2 -> DalmeViaItem(value)
            3 -> ArtistItem(value)
            4 -> ArtworkSimpleItem(value)
            5 -> CategoryItem(value)
            6 -> ColoringBookItem(value)
            7 -> FavoriteItem(value)
            8 -> {
                // getString throws JSONException when "type" is missing, and any value other than
                // ARTIST or TAG yields null.
                val artistTag = value.getString("type")
                if ("ARTIST" == artistTag) {
                    ArtistItem(value.getJSONObject("artist"))
                } else if ("TAG" == artistTag) {
                    TagItem(value.getJSONObject("tag"))
                } else {
                    null
                }
            }
            9 -> HallOfFameSimpleItem(value)
            10 -> BelteVanBookItem(value)
            11 -> NoticeItem(value)
            // Type 1 is matched exactly even though it is listed last; any type outside 0 to 11,
            // negatives included, becomes a RepostItem.
            1 -> AdminBrushItem(value)
            else -> RepostItem(value)
        }
    }
}

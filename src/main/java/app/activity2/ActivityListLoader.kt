/*
 * Turns each paged activity JSON entry into an activity item, choosing a parser by its
 * activityType string, and records the server's lastActivityCheckTime after every page or refresh
 * load. getItem picks a fresh parser for one entry; getList and getRefreshList defer to the base
 * controller and then update the timestamp, so the field follows the most recently handled
 * response. ActivityItemParser is the contract every parser in this package implements.
 */
package app.activity2

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.controller.PagingListController
import com.sec.penup.model.IActivity
import com.sec.penup.ui.common.agreement.IndexedActivityParser
import com.sec.penup.ui.common.agreement.TaggedIndexedActivityParser
import app.cache.ApiResponse
import org.json.JSONException
import org.json.JSONObject

class ActivityListLoader(
    context: Context,
    url: Url,
    path: String,
    useCache: Boolean
) : PagingListController(context, url, path, useCache) {
    companion object {
        /**
         * Log tag for check-time read failures; canonicalName is non-null for a named top-level
         * class like this one.
         */
        val TAG: String = ActivityListLoader::class.java.canonicalName!!
    }

    /**
     * Value taken from the latest list or refresh response; 0 when that response had no result or
     * a missing or malformed field.
     */
    var lastActivityCheckTime: Long = 0

    override fun getItem(json: JSONObject): Parcelable? {
        // getString throws JSONException when activityType is absent. Several types share one
        // parser class and differ only in the numeric arguments, which are passed through
        // unchanged.
        val parser: ActivityItemParser? = when (json.getString("activityType")) {
            "COMMENTMENTION" -> CommentMentionParser()
            "COMMENTFAVORITE" -> CommentFavoriteParser()
            "REPLYFAVORITE" -> ReplyFavoriteParser()
            "REMIX" -> TaggedIndexedActivityParser(28, 0)
            "REPOST" -> RepostParser()
            "REMIXED" -> TaggedIndexedActivityParser(27, 0)
            "OTHERCOMMENT" -> CommentOnMyCommentParser()
            "FOLLOW" -> IndexedActivityParser(27)
            "FAVORITE" -> TaggedIndexedActivityParser(26, 0)
            "COMMENT" -> TaggedIndexedActivityParser(25, 0)
            "COLORINGPAGEMENTION" -> ColoringPageCommentMentionParser()
            "COLORINGPAGECOMMENT" -> AiColoringCommentParser()
            "COLORINGCOMMENTFAVORITE" -> ColoringCommentFavoriteParser()
            "COLORINGPAGEFAVORITE" -> IndexedActivityParser(26)
            "COLORINGPAGEARTWORK" -> IndexedActivityParser(25)
            "LIVEDRAWINGPAGEMENTION" -> BelteVanPageCommentMentionParser()
            "LIVEDRAWINGCOMMENTFAVORITE" -> BelteVanCommentFavoriteParser()
            "ARTWORKMENTION" -> ArtworkMentionParser()
            "FANBOOKFAVORITE" -> FanbookFavoriteParser()
            "FANBOOK" -> FanbookParser()
            "FANBOOKMENTION" -> FanbookMentionParser()
            "PROFILEBLOCK" -> IndexedActivityParser(28)
            "COMMENTBLOCK" -> TaggedIndexedActivityParser(29, 0)
            "ARTWORKBLOCK" -> IndexedActivityParser(29)
            "COLORINGPAGEBLOCK" -> TaggedIndexedActivityParser(24, 0)
            else -> null
        }
        // An unrecognized activityType leaves parser null, so the entry yields no item rather than
        // an error.
        return parser?.parse(json)
    }

    override fun getList(
        url: Url,
        response: ApiResponse?,
        data: Any?
    ): ArrayList<Parcelable>? {
        // The base result is returned unchanged; because `also` runs after super.getList returns,
        // a throwing base call leaves the previous timestamp in place.
        return super.getList(
            url,
            response,
            data
        ).also { updateLastActivityCheckTime(response) }
    }

    override fun getRefreshList(url: Url, response: ApiResponse): ArrayList<Parcelable>? {
        return super.getRefreshList(url, response).also { updateLastActivityCheckTime(response) }
    }

    /**
     * The value is reset to 0 first, so a response without a result, or with a bad field, never
     * keeps the previous page's time. A JSONException from getLong is logged and swallowed.
     */
    fun updateLastActivityCheckTime(response: ApiResponse?) {
        lastActivityCheckTime = 0L
        response?.result?.let {
            try {
                lastActivityCheckTime = it.getLong("lastActivityCheckTime")
            } catch (e: JSONException) {
                PLog.logErrorWithThrowable(TAG, LogCategory.SERVER, e.message, e)
            }
        }
    }
}

/** Builds the activity item of one activityType from its JSON entry. */
interface ActivityItemParser {
    fun parse(json: JSONObject): IActivity
}

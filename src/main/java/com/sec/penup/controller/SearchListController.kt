/*
 * Turns search responses into a paged list of artist and tag results. search stores the query,
 * points url at Search.ARTWORK_URL and starts the base request. getList parses each page into
 * mList, appending on paging requests and replacing otherwise, and records the next-page
 * parameter. getItem picks the item class from the JSON type field and highlights the name against
 * the active query. mIsLoading is cleared on every return from getList.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import app.cache.ApiResponse
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.ArtistItem
import com.sec.penup.model.ISearch
import com.sec.penup.model.TagItem
import com.sec.penup.model.content.search.Search
import app.util.AppUtils
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class SearchListController(context: Context?, url: Url?, cacheKey: String?) : PagingListController(context, url, cacheKey) {
    /**
     * Fallback query used for highlighting when getItem receives no String argument.
     */
    @JvmField
    var query: String? = null

    override fun getItem(json: JSONObject): ISearch? {
        return getItem(json, null)
    }

    override fun getList(
        url: Url?,
        response: ApiResponse?,
        arg: Any?,
        callback: androidx.viewpager.widget.PagerAdapter?,
    ): ArrayList<out Parcelable>? {
        // A null response or result ends loading and returns null without touching mList.
        if (response == null || response.result == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Response or Result value is null ")
            mIsLoading = false
            return null
        }
        try {
            val result = response.result
            val array = result.getJSONArray(mArrayName)
            val count = array.length()
            val isPaging = isPaging(url)
            // Empty page: a paging request returns the existing list and stops paging; a first
            // request returns null and leaves the old list in place.
            if (count <= 0) {
                return if (isPaging) {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Paging of list is finished : " + mList.size)
                    mNeedPaging.set(false)
                    mList
                } else {
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, "List size is empty, count is $count")
                    null
                }
            }

            // A non-paging request replaces earlier results; paging requests append to them.
            if (!isPaging) {
                mList.clear()
            }

            synchronized(mList) {
                for (i in 0 until count) {
                    var json: JSONObject? = null
                    if (array[i] is JSONObject) {
                        json = array[i] as JSONObject
                    } else {
                        PLog.logError(TAG, PLog.LogCategory.COMMON, "JSONObject, array.get is not JSONObject")
                    }
                    // Entries that are not objects, JSON that prints as "null", and types getItem
                    // does not know all yield null and are skipped.
                    val item = if ((json == null) || ("null" == json.toString())) null else if (arg == null) getItem(json, null) else getItem(json, arg)
                    if (item != null) {
                        mList.add(item)
                    }
                }
            }
            callback?.notifyDataSetChanged()
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Number new item is added, size is " + mList.size)
            val paging = result.optJSONObject("paging")
            // Without a paging object mPaging is cleared, but mNeedPaging keeps its previous
            // value.
            if (paging == null) {
                mPaging = null
            } else {
                // A paging object without next makes getJSONObject throw; the catch below then
                // returns null after mList was already updated.
                val next = paging.getJSONObject("next")
                // Example: next {key: "page", value: "2"} stores Parameter("page", "2") and marks
                // more pages; a null key or value ends paging.
                if (!next.isNull("key") && !next.isNull("value")) {
                    val key = next.getString("key")
                    val value = next.getString("value")
                    mPaging = Url.Parameter(key, value)
                    mNeedPaging.set(true)
                } else {
                    mPaging = null
                    mNeedPaging.set(false)
                }
            }
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "List is returned. List size is " + mList.size)
            return mList
        } catch (e: JSONException) {
            e.printStackTrace()
            PLog.logError(TAG, PLog.LogCategory.SERVER, e.message)
        } finally {
            mIsLoading = false
        }
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "Empty list is returned.")
        return null
    }

    override fun getItem(
        `object`: JSONObject,
        arg: Any?,
    ): ISearch? {
        // Query precedence: a String arg, then a non-empty query field, else null.
        val query: String? =
            when {
                arg is String -> arg
                TextUtils.isEmpty(this.query).not() -> this.query
                else -> null
            }

        // getInt and getString throw JSONException on missing fields; called from getList, that is
        // caught there and the page returns null.
        val type = `object`.getInt("type")
        val id = `object`.getString("id")
        val name = `object`.getString("name")
        val highlightedName = CommonUtils.commonPrefix(query, name)

        // Type 1 builds an ArtistItem whose counts default to 0 through optInt; type 2 builds a
        // TagItem; any other type gives null.
        return when (type) {
            1 ->
                ArtistItem(
                    id,
                    name,
                    if (`object`.isNull("imageUrl").not()) `object`.getString("imageUrl") else null,
                    `object`.optInt("followerCount"),
                    `object`.optInt("postCount"),
                    `object`.optInt("repostCount"),
                ).apply {
                    highlightingName = highlightedName
                }
            2 -> {
                // fileUrl must exist; an empty value gives a null image, otherwise
                // AppUtils.appendSmallSuffix is applied.
                val imageUrl = `object`.getString("fileUrl")
                TagItem(
                    id,
                    name,
                    highlightedName,
                    `object`.getInt("count"),
                    if (TextUtils.isEmpty(imageUrl)) null else AppUtils.appendSmallSuffix(imageUrl),
                )
            }
            else -> null
        }
    }

    /**
     * Resets url to a first page of 20 with q set to the query, even when the query is null, and
     * passes the query to the base request.
     */
    fun search(query: String?) {
        this.query = query
        url =
            Url.appendParameters(Search.ARTWORK_URL, Url.Parameter("limit", 20), Url.Parameter(
                "q",
                query
            ))
        super.request(query)
    }

    companion object {
        private const val TAG = "com.sec.penup.controller.z0"
    }
}

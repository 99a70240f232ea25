/*
 * Pages through tags, parsing each JSON entry into a TagItem. It can also run a search against the
 * same base URL.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.TagItem
import org.json.JSONObject

class TagListController(context: Context?, url: Url?, name: String?, incremental: Boolean)
    : PagingListController(context, url, name, incremental) {

    public override fun getItem(json: JSONObject): Parcelable {
        return TagItem(json)
    }

    fun search(word: String?) {
        // A search sends the base URL plus q=word under request code 1, so its results arrive
        // under that code whatever code other loads use.
        val temp = Url.appendParameters(mUrl, Url.Parameter("q", word))
        startRequest(1, temp)
    }
}

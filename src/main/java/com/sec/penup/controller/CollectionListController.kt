/*
 * Pages through a list of collections from a server URL, turning each entry of the named JSON
 * array into a CollectionItem.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.CollectionItem
import org.json.JSONObject

class CollectionListController : PagingListController {

    constructor(context: Context?, url: Url?, arrayName: String?) : super(context, url, arrayName)

    constructor(context: Context?, url: Url?, arrayName: String?, needPaging: Boolean) : super(context, url, arrayName, needPaging)

    override fun getItem(json: JSONObject): Parcelable {
        return CollectionItem(json)
    }
}

/*
 * Supplies PagingListController with a CollectionItem built from each JSON object passed to
 * getItem; the second constructor also forwards the moreLoadable flag to the superclass.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.CollectionItem
import org.json.JSONObject

class CollectionItemController : PagingListController {
    constructor(context: Context?, url: Url?, dataKey: String?) : super(context, url, dataKey)
    constructor(context: Context?, url: Url?, dataKey: String?, moreLoadable: Boolean) : super(context, url, dataKey, moreLoadable)

    override fun getItem(value: JSONObject): Parcelable {
        return CollectionItem(value)
    }
}

/*
 * Supplies PagingListController with a ChallengeItem built from each JSON object passed to
 * getItem.
 */
package com.sec.penup.controller

import android.content.Context
import android.os.Parcelable
import com.sec.penup.common.server.Url
import com.sec.penup.model.ChallengeItem
import org.json.JSONObject

class ChallengeItemController : PagingListController {
    constructor(context: Context?, url: Url?, dataKey: String?) : super(context, url, dataKey)

    override fun getItem(value: JSONObject): Parcelable {
        return ChallengeItem(value)
    }
}

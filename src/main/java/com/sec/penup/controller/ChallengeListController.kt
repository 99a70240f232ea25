/*
 * Paging list controller whose only change is mapping each JSON item to a ChallengeItem; the URL
 * and cache key pass unchanged to PagingListController.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.model.ChallengeItem
import org.json.JSONObject

class ChallengeListController : PagingListController {
    constructor(context: Context?, url: Url?, cacheKey: String?) : super(context, url, cacheKey)

    override fun getItem(json: JSONObject): ChallengeItem {
        return ChallengeItem(json)
    }
}

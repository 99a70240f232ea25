/*
 * Parses a remix activity through the repost item's JSON handling and reports its type as REMIX.
 */
package com.sec.penup.controller.activitytype

import com.sec.penup.model.IActivity
import com.sec.penup.model.RepostItem
import org.json.JSONObject

class RemixActivityItem(json: JSONObject) : RepostItem(json) {
    override val activityType: IActivity.Type
        get() = IActivity.Type.REMIX
}

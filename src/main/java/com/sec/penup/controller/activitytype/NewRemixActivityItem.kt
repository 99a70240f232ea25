/*
 * Reuses the repost item's JSON parsing for a new remix activity and reports its type as
 * NEW_REMIX.
 */
package com.sec.penup.controller.activitytype

import com.sec.penup.model.IActivity
import com.sec.penup.model.RepostItem
import org.json.JSONObject

class NewRemixActivityItem(json: JSONObject) : RepostItem(json) {
    override val activityType: IActivity.Type
        get() = IActivity.Type.NEW_REMIX
}

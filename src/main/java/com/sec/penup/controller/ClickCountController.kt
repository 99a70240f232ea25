/*
 * Sends one click-count request for a content item, with the URL built once at construction from
 * the content id, package name, referrer and keyword, and sends nothing for child accounts.
 */
package com.sec.penup.controller

import android.content.Context
import com.sec.penup.common.server.Url
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.content.click.Click
import app.web.SignInManager

class ClickCountController(
    context: Context,
    contentId: String,
    packageName: String,
    referrer: String,
    keyword: String,
) : BaseRequestController(context, null, false) {
    /**
     * Built eagerly, so calling request again reuses the same parameters.
     */
    @JvmField
    val clickCountUrl: Url =
        Url.appendParameters(
            Url.withAppendedIds(Click.UPDATE_CLICK_COUNT_URL, contentId, packageName),
            Url.Parameter("referrer", referrer),
            Url.Parameter("keyword", keyword),
        )

    fun request() {
        // The child check uses the application context, not the controller's own context.
        if (SignInManager.getInstance(CommonUtils.getInstance().applicationContext).isChild) {
            return
        }
        // Request code 0 with no body; the result goes through onRequestComplete to any listener
        // set.
        startRequest(0, clickCountUrl)
    }
}

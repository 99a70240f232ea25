/*
 * Saves one coloring page as an upsert. With an id it updates an existing row for that id or
 * inserts a new one; without an id it always inserts.
 */
package com.sec.penup.controller.request.db

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.model.coloring.UDColoringPageItem
import java.util.Objects
import kotlin.reflect.ScreenHelpers

suspend fun saveColoringPageDatabase(coloringPageItem: UDColoringPageItem): Boolean {
    val values = coloringPageItem.toContentValues()
    val helper = UDColoringPageDBHelper.getInstance(CommonUtils.getApplication().applicationContext)
    val saveSucceed = coloringPageItem.id?.let { pageId ->
        val prevItem = helper.queryByLocalPageId(pageId)
        if (Objects.isNull(prevItem)) {
            helper.insert(values)
        } else {
            helper.update(pageId, values)
        }
    } ?: helper.insert(values)
    // Observers hear only about successful saves; a failed save just returns false.
    if (saveSucceed) {
        // Message 0 carries the saved page
        val handler = ScreenHelpers.udColoringPageObservers().handler
        val message = handler.obtainMessage(0)
        message.obj = coloringPageItem
        handler.sendMessage(message)
    }
    return saveSucceed
}

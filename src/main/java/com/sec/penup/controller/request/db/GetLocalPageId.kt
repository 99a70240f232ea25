/*
 * Maps a server page id to its local page id by running a query through runSafely. A null
 * database, a caught exception or no matching row each yield null.
 */
package com.sec.penup.controller.request.db

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.coloring.UDColoringPageItem

suspend fun getLocalPageId(serverPageId: String): String? {
    val helper = UDColoringPageDBHelper.getInstance(CommonUtils.getApplication().applicationContext)
    PLog.logInfo(UDColoringPageDBHelper.logTag, PLog.LogCategory.IO, "queryByServerPageId: $serverPageId")
    val database = helper.writableDatabase
    val item = if (database == null) {
        null
    } else {
        BaseDbHelper.runSafely(UserDesignPageQuery(helper, database, serverPageId, 1)) as UDColoringPageItem?
    }
    return item?.localPageId
}

/*
 * Lists coloring pages that were saved locally and never uploaded, newest first, reading them
 * straight from the UserDesignColoringPage table.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.coloring.UDColoringPageItem
import java.io.IOException

suspend fun queryColoringPageSavedOnly(): List<UDColoringPageItem> {
    val helper: SQLiteOpenHelper = UDColoringPageDBHelper.getInstance(CommonUtils.getApplication().applicationContext)
    PLog.logInfo(UDColoringPageDBHelper.logTag, PLog.LogCategory.IO, "querySavedOnly")
    // A missing database gives an empty list rather than null.
    val database = helper.writableDatabase ?: return emptyList()
    val savedList = try {
        // The selection keeps rows with no server_page_id and drops auto-save entries. use closes
        // the cursor even when reading throws.
        database.query(
            "UserDesignColoringPage", null,
            "server_page_id IS NULL AND local_page_id not like 'auto_save_%'", null, null, null,
            "created_time DESC"
        ).use { cursor ->
            UDColoringPageDBHelper.readAll(cursor)
        }
    } catch (e: SQLiteException) {
        CommonUtils.logError(BaseDbHelper.TAG, e)
        null
    } catch (e: IOException) {
        CommonUtils.logError(BaseDbHelper.TAG, e)
        null
    }
    // Caught errors also fall back to an empty list, so callers cannot tell a failure apart from
    // having no saved pages.
    return savedList ?: emptyList()
}

/*
 * Reads the drawing guide JSON saved for one draft page from the Drafts table, parses it with Gson
 * into DrawingGuideDataForJson and applies the result.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.controller.request.db.DraftDBHelper
import com.sec.penup.model.DrawingGuideDataForJson

fun PelsaTiaPresenterState.setDrawingGuideDataFromDb(draftId: String) {
    val db = DraftDBHelper.lock.getDraftDatabase(CommonUtils.getInstance().getApplicationContext())
    // Stays null when no database is returned, no row matches or the column is missing, so the
    // null check below ends the function.
    var json: String? = null
    db.getWritableDatabase()?.let { sqLiteDatabase ->
            val cursor = sqLiteDatabase.query(
                "Drafts",
                arrayOf("drawing_guide_data"),
                "draft_page_id = ?",
                arrayOf(draftId),
                null, null, null
            )
            // Only the first matching row is read, and each branch closes the cursor itself.
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex("drawing_guide_data")
                if (index == -1) {
                    cursor.close()
                    return@let
                }

                json = cursor.getString(index)
                cursor.close()
            } else {
                cursor.close()
            }
        }
    if (json == null) return

    try {
        val data = Gson().fromJson(json, DrawingGuideDataForJson::class.java)
        data.applyToStore()
    } catch (e: JsonSyntaxException) {
        // Malformed JSON is only logged, and the throw from fromJson means nothing is applied.
        e.printStackTrace()
    }
}

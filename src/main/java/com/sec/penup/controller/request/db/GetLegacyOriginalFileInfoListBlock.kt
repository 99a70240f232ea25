/*
 * Reads every Drafts row with all columns and converts the rows with
 * DraftDatabaseHelper.toOriginalFileInfoList. use closes the cursor afterward, even if the
 * conversion throws.
 */
package com.sec.penup.controller.request.db

import android.database.sqlite.SQLiteDatabase

internal class GetLegacyOriginalFileInfoListBlock(
    private val db: SQLiteDatabase,
    private val helper: DraftDatabaseHelper
) : () -> List<DraftOriginalFileInfo> {
    override fun invoke(): List<DraftOriginalFileInfo> {
        return db.query("Drafts", null, null, null, null, null, null).use { cursor ->
            DraftDatabaseHelper.toOriginalFileInfoList(cursor, helper)
        }
    }
}

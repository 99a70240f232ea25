/*
 * Holds two callbacks that walk lists. LayoutItemsLambda passes each placeable, in list order, to
 * e1_2.n with 0 and 0 for every item. LayoutItemsLambda2 writes each draft folder's
 * folder_position into the DraftFolder rows that match its artist_id and folder_name.
 */
package com.samsung.sesl.compose.ui.window

import androidx.compose.ui.layout.Placeable
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.compose.ui.layout.e1_2
import com.sec.penup.model.DraftFolderItem
import com.sec.penup.controller.request.db.DraftDBHelper
import kotlin.Unit

internal class LayoutItemsLambda(private val items: List<Placeable>) : (e1_2) -> Unit {
    override fun invoke(scope: e1_2) {
        items.forEach {
            e1_2.n(scope, it, 0, 0)
        }
    }
}

internal class LayoutItemsLambda2(private val tempList: ArrayList<DraftFolderItem>, dbHelper:DraftDBHelper) : Function1<SQLiteDatabase, Unit> {


    /**
     * Runs one update per item. An item with no matching row changes nothing, and for duplicate
     * items the last position written wins.
     */
    override operator fun invoke(database: SQLiteDatabase) {
        tempList.forEach { item ->
            database.update(
                "DraftFolder",
                ContentValues().apply {
                    put("folder_position", item.folderPosition)
                },
                "artist_id = ? and folder_name = ?",
                arrayOf(item.artistId, item.folderName)
            )
        }
    }
}

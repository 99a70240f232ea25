package com.sec.penup.controller.request.db

import android.content.Context

class DbHelperFactory {
    /**
     * The context is used only on the first call from its application. Later calls return the
     * existing version-13 helper while their context is of the same application (or null).
     */
    fun getDraftsDatabase(context: Context?): DraftDatabaseHelper {
        if (DraftDatabaseHelper.instance?.isOf(context) != true) {
            synchronized(this) {
                // Second check inside the lock, so two racing threads can't both create a helper.
                if (DraftDatabaseHelper.instance?.isOf(context) != true) {
                    DraftDatabaseHelper.instance =
                        DraftDatabaseHelper(context!!, "PenUpDrafts.db", null, 13)
                }
            }
        }
        return DraftDatabaseHelper.instance!!
    }

    fun getSecondaryDatabase(): DraftFileDeleter {
        if (DraftFileDeleter.instance == null) {
            synchronized(this) {
                if (DraftFileDeleter.instance == null) {
                    DraftFileDeleter.instance = DraftFileDeleter()
                }
            }
        }
        return DraftFileDeleter.instance!!
    }
}

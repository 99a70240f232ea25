/*
 * Provides a base SQLiteOpenHelper plus two static wrappers that run database work and turn a
 * SQLiteException or IOException into a logged null result. runTransaction also wraps the work in
 * a transaction and ends it in a finally block, while runSafely only catches.
 */
package com.sec.penup.controller.request.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.sec.penup.common.tools.CommonUtils
import java.io.IOException

abstract class BaseDbHelper
public constructor(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(context, name, factory, version) {

    companion object {
        @JvmField
        val TAG: String = BaseDbHelper::class.java.canonicalName ?: "BaseDBHelper"

        @JvmStatic
        fun runTransaction(database: SQLiteDatabase, action: (SQLiteDatabase) -> Any?): Any? {
            return try {
                database.beginTransaction()
                val actionResult = action(database)
                // Kept after the action so that a thrown exception skips it and the finally block
                // rolls back.
                database.setTransactionSuccessful()
                actionResult
            } catch (e: SQLiteException) {
                CommonUtils.logError(TAG, e)
                null
            } catch (e: IOException) {
                CommonUtils.logError(TAG, e)
                null
            } finally {
                database.endTransaction()
            }
        }

        @JvmStatic
        fun runSafely(function: () -> Any?): Any? {
            return try {
                function()
            } catch (e: SQLiteException) {
                CommonUtils.logError(TAG, e)
                null
            } catch (e: IOException) {
                CommonUtils.logError(TAG, e)
                null
            }
        }
    }
}

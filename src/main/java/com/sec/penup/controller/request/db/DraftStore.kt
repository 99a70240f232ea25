/*
 * Hands out process-wide single instances of the drafts database helper, the draft repository and
 * the user-design coloring page helper. Each is created lazily with double-checked locking on this
 * store. It also maps a UDColoringPageItem onto the column names of the user-design table.
 */
package com.sec.penup.controller.request.db

import android.content.ContentValues
import android.content.Context

import com.sec.penup.model.coloring.UDColoringPageItem

class DraftStore {
    fun getDraftDatabase(context: Context): DraftDBHelper {
        // The helper is rebuilt when none exists or when isOf does not return true for this
        // context. The check is repeated under the lock so that concurrent callers build it only
        // once.
        if (DraftDBHelper.instance?.isOf(context) != true) {
            synchronized(this@DraftStore) {
                if (DraftDBHelper.instance?.isOf(context) != true) {
                    // Only the first caller's context is used. Later calls get the same helper
                    // while their context is of the same application.
                    DraftDBHelper.instance =
                        DraftDBHelper(
                            context,
                            "PenUpDrafts.db",
                            null,
                            15,
                        )
                }
            }
        }
        return DraftDBHelper.instance!!
    }

    fun getDraftRepository(): DraftRepository {
        if (DraftRepository.instance == null) {
            synchronized(this@DraftStore) {
                if (DraftRepository.instance == null) {
                    DraftRepository.instance = DraftRepository()
                }
            }
        }
        return DraftRepository.instance!!
    }

    /**
     * Unlike the drafts helper, this one is never checked against the context, so the first
     * caller's context stays for the whole process.
     */
    fun getDesignDatabase(context: Context): UDColoringPageDBHelper {
        if (UDColoringPageDBHelper.instance == null) {
            synchronized(this@DraftStore) {
                if (UDColoringPageDBHelper.instance == null) {
                    UDColoringPageDBHelper.instance =
                        UDColoringPageDBHelper(
                            context,
                            "PenUpUserDesignColoringPage.db",
                            null,
                            1,
                        )
                }
            }
        }
        return UDColoringPageDBHelper.instance!!
    }

    companion object {
        @JvmStatic
        fun toContentValues(item: UDColoringPageItem): ContentValues {
            val result = ContentValues()
            result.put("local_page_id", item.id)
            result.put("server_page_id", item.serverPageId)
            result.put("file_path", item.filePath)
            result.put("created_time", item.timeStamp)
            result.put("description", item.description)
            return result
        }
    }
}

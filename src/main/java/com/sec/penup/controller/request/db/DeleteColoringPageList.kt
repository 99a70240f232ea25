/*
 * Deletes a batch of user-designed coloring pages in a fixed order. First the drafts whose
 * originalPageId matches one of the pages are deleted, then the page rows in one transaction, then
 * each page's original file, and last the observers are told. A failure in either of the first two
 * steps returns false before any files are removed or observers notified. If the row delete fails,
 * the related drafts are already gone.
 */
package com.sec.penup.controller.request.db

import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.model.DraftItem
import com.sec.penup.model.coloring.UDColoringPageItem
import dbactions.DeleteColoringPagesAction
import java.io.File
import kotlin.reflect.ScreenHelpers

suspend fun deleteColoringPageList(coloringPageList: List<UDColoringPageItem>, relatedDraftList: List<DraftItem>): Boolean {
    // An empty page list counts as success and touches nothing.
    if (coloringPageList.isEmpty()) {
        return true
    }
    // For example, with pages p1 and p2 and drafts from p1 and p3, only the p1 draft is deleted.
    val coloringPageIdSet = coloringPageList.map { coloringPageItem ->
        coloringPageItem.localPageId
    }.toSet()
    val relatedDraftDeleteList = relatedDraftList.filter {
        coloringPageIdSet.contains(it.originalPageId)
    }
    DraftRepository.store.getDraftRepository()
    if (!DraftRepository.deleteDrafts(relatedDraftDeleteList)) {
        PLog.logInfo("com.sec.penup.controller.request.db.o", PLog.LogCategory.IO, "Failed to delete related drafts")
        return false
    }
    val helper = UDColoringPageDBHelper.getInstance(CommonUtils.getApplication().applicationContext)
    val pagesDeleted = if (coloringPageList.isEmpty()) {
        true
    } else {
        PLog.logInfo(UDColoringPageDBHelper.logTag, PLog.LogCategory.IO, "deleteList: " + coloringPageList.size + " items")
        val database = helper.writableDatabase
        val result = if (database != null) {
            // A null database, a caught exception or a null action result all become false.
            BaseDbHelper.runTransaction(database, DeleteColoringPagesAction(coloringPageList, helper)) as Boolean?
        } else {
            null
        }
        result ?: false
    }
    if (!pagesDeleted) {
        PLog.logInfo("com.sec.penup.controller.request.db.o", PLog.LogCategory.IO, "Failed to delete generated saved coloring pages")
        return false
    }
    coloringPageList.forEach {
        CommonUtils.deleteFile(File(DraftManager.getOriginalPath("coloring", it.localPageId)))
    }
    if (relatedDraftDeleteList.isNotEmpty()) {
        ScreenHelpers.draftObservers().removeDrafts(relatedDraftDeleteList)
        relatedDraftDeleteList.forEach {
            ScreenHelpers.coloringPageObservers().removeItem(it.originalPageId)
        }
    }
    // Message 1 carries the deleted pages
    val handler = ScreenHelpers.udColoringPageObservers().handler
    val message = handler.obtainMessage(1)
    // toList hands the handler a new list, so later changes to the caller's list do not reach
    // observers.
    message.obj = coloringPageList.toList()
    handler.sendMessage(message)
    return true
}

/*
 * Deletes one coloring page found by local id, returning false without deleting anything when the
 * lookup gives null.
 */
package com.sec.penup.controller.request.db

import com.sec.penup.model.DraftItem

suspend fun deleteColoringPage(localPageId: String?, relatedDraftList: List<DraftItem?>?): Boolean {
    val drafts = getColoringPageItem(localPageId)?.let { listOf(it) } ?: return false
    return deleteColoringDraftList(drafts, relatedDraftList)
}

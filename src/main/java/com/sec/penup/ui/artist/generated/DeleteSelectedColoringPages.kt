/*
 * Deletes the chosen coloring pages together with their related drafts, and leaves selection mode
 * only when the deletion reports success.
 */
package com.sec.penup.ui.artist.generated

import com.sec.penup.controller.request.db.deleteColoringPageList
import com.sec.penup.model.DraftItem
import com.sec.penup.model.coloring.UDColoringPageItem

suspend fun SavedColoringFragment.deleteSelectedColoringPages(coloringPages: List<UDColoringPageItem>, relatedDrafts: List<DraftItem>) {
    val fragment = this
    val success = deleteColoringPageList(coloringPages, relatedDrafts)
    if (success) {
        fragment.exitSelectedMode()
    }
}

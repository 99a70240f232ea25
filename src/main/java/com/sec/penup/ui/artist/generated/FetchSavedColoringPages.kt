/*
 * Loads the saved-only coloring pages, logs how many there are, passes a mutable copy to
 * refreshComments and keeps a separate copy in items.
 */
package com.sec.penup.ui.artist.generated

import com.sec.penup.account.RegistryHelpers
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.queryColoringPageSavedOnly
import com.sec.penup.model.coloring.UDColoringPageItem

suspend fun SavedColoringFragment.fetchSavedColoringPages() {
    val fragment = this
    val savedColoringPages = queryColoringPageSavedOnly()
    val TAG = "com.sec.penup.ui.artist.generated.n"
    RegistryHelpers.logWithCount("Saved coloring pages count: ", savedColoringPages.size, TAG, PLog.LogCategory.COMMON)
    fragment.refreshComments(savedColoringPages.toMutableList())
    // items keeps its own copy, separate from the list given to refreshComments.
    fragment.items = ArrayList<UDColoringPageItem>(savedColoringPages)
    // Go-to-top is enabled only when at least one saved page exists.
    fragment.setGoToTopEnabled(!savedColoringPages.isEmpty())
    // Switching the flow to true releases restoreColoringSelection, which suspends until it sees
    // true.
    if (!fragment.selectedModeFlow.value) {
        fragment.selectedModeFlow.value = true
    }
}

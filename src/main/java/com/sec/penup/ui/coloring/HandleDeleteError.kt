/*
 * Only two codes get handled: one blocks deletion and reloads the detail, the other closes the
 * page.
 */
package com.sec.penup.ui.coloring

internal fun ColoringPageDetailActivity.handleDeleteError(errorCode: String?) {
    when (errorCode) {
        "SCOM_9720" -> {
            isDeleteBlocked = true
            // Redraws the menu so the blocked delete state shows.
            invalidateOptionsMenu()
            detailController?.loadPageDetail(7)
        }
        "SCOM_4016" -> coloringPageItem?.id?.let { finishWithUserDesign(it) }
    }
}

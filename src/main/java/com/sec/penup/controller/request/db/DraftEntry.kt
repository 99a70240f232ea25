/*
 * Holds one draft's identity and caches its drawing-mode location key when built.
 */
package com.sec.penup.controller.request.db

class DraftEntry(
    val draftType: Int,
    val draftId: String,
    val folderName: String?,
    val originalPageId: String,
) {
    val key: String? = DraftManager.getLocationForDrawingMode(draftType)
}

/*
 * Holds one legacy draft's original-file data, along with its mode's location name from
 * DraftManager.
 */
package com.sec.penup.controller.request.db

class DraftOriginalFileInfo(
    val draftType: Int,
    val draftId: String,
    val artistId: String,
    val originalPageId: String,
) {
    val typeName: String = DraftManager.getLocationForDrawingMode(draftType)
}

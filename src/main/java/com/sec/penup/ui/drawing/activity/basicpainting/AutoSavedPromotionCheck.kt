package com.sec.penup.ui.drawing.activity.basicpainting

import com.sec.penup.controller.request.db.DraftManager
import java.io.File

internal class AutoSavedPromotionCheck(
    private val draftDir: File,
    private val localPageId: String,
) {
    /**
     * The result comes straight from DraftManager.commitAutoSavedColoring; this class adds no checks.
     */
    fun invoke(): Boolean =
        DraftManager.commitAutoSavedColoring(draftDir, localPageId)
}

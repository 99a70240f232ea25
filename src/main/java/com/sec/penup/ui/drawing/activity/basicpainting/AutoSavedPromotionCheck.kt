package com.sec.penup.ui.drawing.activity.basicpainting

import com.sec.penup.controller.request.db.DraftUtil
import java.io.File

internal class AutoSavedPromotionCheck(
    private val draftDir: File,
    private val localPageId: String,
) {
    /**
     * The result comes straight from DraftUtil.commitAutoSavedColoring; this class adds no checks.
     */
    fun invoke(): Boolean =
        DraftUtil.commitAutoSavedColoring(draftDir, localPageId)
}

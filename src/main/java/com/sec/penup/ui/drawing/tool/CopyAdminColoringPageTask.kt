/*
 * Copies a source image into the page's coloring draft folder and reports whether the copy
 * succeeded.
 */
package com.sec.penup.ui.drawing.tool

import com.sec.penup.controller.request.db.DraftManager
import fileio.FileUtils
import java.io.File

internal class CopyAdminColoringPageTask(
    private val pageId: String,
    val src: File?
) {
    fun run(): Boolean {
        val outputDir = DraftManager.getDraftFolder("coloring", pageId)
        // An auto-save id such as auto_save_7 yields coloring_page_7.jpg.
        val fileName = "coloring_page_" + pageId.replace("auto_save_", "") + ".jpg"
        return FileUtils.copyFile(src, outputDir, fileName)
    }
}

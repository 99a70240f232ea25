package com.sec.penup.ui.drawing.activity.basicpainting

import com.sec.penup.common.tools.PLog
import java.io.File

/**
 * Wires up the coloring page file once it has been downloaded; finishes the activity when the
 * download failed.
 */
internal fun SpenColoringActivity.onColoringPageFileSaved(file: File?) {
    if (null == file) {
        PLog.e("SpenColoringActivity", PLog.LogCategory.COMMON, "Failed to download the coloring page.")
        finish()
        return
    }
    // The path is set before loading, and downloaded and readiness are set only after loading.
    coloringPageFile.path = file.absolutePath
    loadColoringPageFile()
    downloaded = true
    onColoringPageReady()
}

/*
 * Deletes the file at the given path; if deletion fails it only logs an error, without throwing or
 * returning anything.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory

import java.io.File

fun deleteTimelapseFile(filePath: String) {
    val file = File(filePath)
    val deleted = file.delete()
    if (!deleted) {
        PLog.logError("x", LogCategory.COMMON, "failed to deleteTimelapse")
    }
}

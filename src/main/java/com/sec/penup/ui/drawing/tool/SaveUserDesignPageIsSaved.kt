/*
 * Makes sure the target directory exists, then saves the bitmap as PNG to the given file,
 * returning whether both steps succeeded.
 */
package com.sec.penup.ui.drawing.tool

import android.graphics.Bitmap
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import java.io.File

internal class SaveUserDesignPageIsSaved(
    
    private val targetDir: File,
    val file: File,
    val image: Bitmap
) {
    fun run(): Boolean {
        // mkdirs returns false when the folder already exists, so isDirectory separates that case
        // from a real failure.
        if (!targetDir.mkdirs() && !targetDir.isDirectory) {
            PLog.e("com.sec.penup.ui.drawing.tool.d", PLog.LogCategory.IO, "Save path creation error")
            return false
        }
        return CommonUtils.saveBitmapToFile(
            Bitmap.CompressFormat.PNG,
            image,
            file.absolutePath
        )
    }
}

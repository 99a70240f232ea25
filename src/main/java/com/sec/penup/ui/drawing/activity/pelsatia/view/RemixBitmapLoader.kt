/*
 * Copies the source page file to the remix draft original location as remix_page_<pageId>.jpg and
 * decodes the copy into a Bitmap.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.sec.penup.controller.request.db.DraftManager
import app.analytics2.BackupUtils
import java.io.File

internal suspend fun loadRemixOriginalBitmap(
    remix: RemixDelegate,
    src: File,
    pageId: String,
): Bitmap? {
    val fileName = "remix_page_${pageId}.jpg"
    val dst = DraftManager.getOriginalFile("remix", pageId)
    val result = BackupUtils.copyPageFile(src, dst, fileName)
    // Returns null when the copy produces no file, or when BitmapFactory cannot decode it.
    return result?.absolutePath?.let { BitmapFactory.decodeFile(it) }
}

/*
 * Puts a cropped bitmap on the system clipboard as a raw URI that points to an image file, and
 * checks whether the current clip is such a crop. The constructor looks up the clipboard service
 * and registers a change listener, so each instance is listening from the moment it is created.
 * copyBitmapToClipboard writes the clip label that hasCroppedBitmapClip later matches, and that
 * check also requires the written file to still exist.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri

import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.ui.common.followablelist.TypedHolder

import java.io.File
import java.io.FileOutputStream

class ClipboardHelper(context: Context) {
    var clipboardManager: ClipboardManager? = null
    val clipChangeListener: ClipboardChangeListener = ClipboardChangeListener(this)
    @JvmField var followableList: TypedHolder? = null

    init {
        // The field starts null, so this branch always runs and the service is looked up once per
        // instance.
        if (clipboardManager == null)
            clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        clipboardManager!!.addPrimaryClipChangedListener(clipChangeListener)
    }

    fun copyBitmapToClipboard(bitmap: Bitmap?, info: SpenPaintingControlInfo?): Boolean {
        if (clipboardManager == null) {
            return false
        }
        if (bitmap == null || info == null) {
            return false
        }
        val rect: RectF? = info.controlRect
        if (rect == null) {
            return false
        }

        // The target size comes from the control rectangle, truncated toward zero: a 120.9 by 80.4
        // rect gives 120 by 80.
        val dstWidth: Int = rect.width().toInt()
        val dstHeight: Int = rect.height().toInt()
        if (dstWidth <= 0 || dstHeight <= 0 || bitmap.width <= 0 || bitmap.height <= 0) {
            return false
        }

        // Last bitmap created here; recycled afterwards unless it is the caller's bitmap
        var recycleCandidate: Bitmap? = null
        try {
            // Scaling is skipped when the size already matches, so destBitmap may be the caller's
            // own bitmap.
            val destBitmap: Bitmap = if (dstWidth != bitmap.width || dstHeight != bitmap.height) {
                Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, false)
            } else {
                bitmap
            }
            recycleCandidate = destBitmap
            // For a non-zero control angle, the rotation makes a new bitmap whose bounds grow to
            // fit the turned image; angle 0 reuses destBitmap.
            val copyBitmap: Bitmap = if (info.angle == 0f) {
                destBitmap
            } else {
                val matrix: Matrix = Matrix()
                matrix.preRotate(info.angle)
                Bitmap.createBitmap(destBitmap, 0, 0, destBitmap.width, destBitmap.height, matrix, true)
            }
            recycleCandidate = copyBitmap
            val tempFile = File(DirectoryManager.internalFilesPath, "clipboard.jpg")
            val tempFileDirPath = tempFile.parentFile
            tempFileDirPath?.mkdirs()
            FileOutputStream(tempFile).use { out -> copyBitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            // The clip stores a plain file path parsed as a URI, which hasCroppedBitmapClip later
            // reads back through uri.path.
            val uri = Uri.parse(tempFile.getPath())
            val data: ClipData = ClipData.newRawUri("CroppedBitmap", uri)
            clipboardManager?.setPrimaryClip(data)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // Recycles the last bitmap made here, but never the caller's bitmap, since the caller
            // still uses it after return.
            recycleCandidate?.takeIf { it != bitmap }?.recycle()
        }
        return true
    }

    fun hasCroppedBitmapClip(): Boolean {
        if (clipboardManager == null) {
            return false
        }
        val primaryClip: ClipData? = clipboardManager!!.primaryClip
        if (primaryClip == null) {
            return false
        }
        val itemAt = primaryClip.getItemAt(0) ?: return false
        val uri = itemAt.uri
        if (uri == null) {
            return false
        }
        val description: ClipDescription? = primaryClip.description
        val label: CharSequence? = description?.label
        return "CroppedBitmap".contentEquals(label) && uri.path != null && File(uri.path!!).exists()
    }

    companion object {
        @JvmField
        val className: String = ClipboardHelper::class.java.canonicalName
    }

}

/*
 * Draws brush preview images with the pen SDK and saves them as PNG files in each brush's folder.
 * generatePreview is the entry point. It reads the pixel size from preferences, fills in missing
 * brush or attribute info, has drawPreview paint into a new bitmap, then has savePreviewFile write
 * that bitmap to disk. isDefaultWetMix decides whether drawPreview changes the wet-mix dilution
 * before drawing.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.pen.SpenBrushUtil
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResources
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingUtils
import app.util3.PreferenceStores
import java.io.File
import java.io.FileOutputStream

object BrushPreviewUtils {
    private const val BRUSH_LIBRARY_LARGE_PREVIEW_HEIGHT_KEY = "KEY_BRUSH_LIBRARY_LARGE_PREVIEW_HEIGHT"

    private const val BRUSH_LIBRARY_LARGE_PREVIEW_WIDTH_KEY = "KEY_BRUSH_LIBRARY_LARGE_PREVIEW_WIDTH"

    private const val BRUSH_LIBRARY_PREVIEW_HEIGHT_KEY = "KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT"

    private const val BRUSH_LIBRARY_PREVIEW_WIDTH_KEY = "KEY_BRUSH_LIBRARY_PREVIEW_WIDTH"

    private const val DILUTION_1 = 100f

    private const val DILUTION_2 = 70f

    private const val LARGE_PREVIEW_FILENAME = "large_preview.png"

    private const val PREVIEW_FILENAME = "preview.png"

    private const val PREVIEW_TYPE = 2

    @JvmStatic
    fun drawPreview(
        context: Context?,
        bitmap: Bitmap,
        attributeInfo: SpenSettingBrushAttributeInfo?,
        brushInfo: SpenSettingBrushInfo?,
    ): Boolean {
        // Without a context there is nothing to read the color from, so false is returned before
        // any info is used.
        if (context == null) {
            return false
        }
        val defAttrInfo = SpenSettingBrushAttributeInfo(attributeInfo!!)
        // A wet-mix attribute at its default values (dilution 100, attack 0, charge 0) is drawn
        // with dilution 70. Any other setting is drawn as stored.
        if (isDefaultWetMix(defAttrInfo)) {
            defAttrInfo.wetMixAttribute?.apply { dilution = DILUTION_2 }
        }
        val defBrushInfo =
            SpenSettingBrushInfo(
                brushInfo!!,
            ).apply {
                // The preview is painted in the app's default color, whatever color the brush
                // holds.
                color = context.getColor(R.color.default_color)
            }
        // Any Throwable from the SDK, errors included, is printed and reported as false.
        return try {
            SpenBrushUtil.drawBrushPreview(context, bitmap, SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_PRIMARY, defAttrInfo, null, defBrushInfo, PREVIEW_TYPE)
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun generatePreview(
        itemInfo: BrushItem,
        isLargeSize: Boolean,
    ): Boolean {
        var isSuccess = false
        val context: Context? =
            PenUpApp.instance.applicationContext
        val widthKey = if (isLargeSize) BRUSH_LIBRARY_LARGE_PREVIEW_WIDTH_KEY else BRUSH_LIBRARY_PREVIEW_WIDTH_KEY
        val heightKey = if (isLargeSize) BRUSH_LIBRARY_LARGE_PREVIEW_HEIGHT_KEY else BRUSH_LIBRARY_PREVIEW_HEIGHT_KEY
        val preferences = PreferenceStores.penUpPrefs.prefs as SharedPreferences
        // A size of 0 means the key was never stored. In that case no bitmap is created and the
        // method returns false.
        val width = preferences.getInt(widthKey, 0)
        val height = preferences.getInt(heightKey, 0)
        if (width > 0 && height > 0) {
            try {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // Missing brush info falls back to a black brush. Missing attribute info is loaded
                // once and kept on the item, so later calls reuse it.
                val brushInfo = itemInfo.brushInfo ?: DrawingUtils.createBlackBrushInfo()
                if (itemInfo.attributeInfo == null) {
                    itemInfo.attributeInfo = BrushResources.loadAttributeInfo(itemInfo)
                }
                val isDrawPreview = drawPreview(context, bitmap, itemInfo.attributeInfo, brushInfo)
                // The file is saved only after a successful draw, so success needs both steps.
                isSuccess = if (isDrawPreview) savePreviewFile(itemInfo, bitmap, isLargeSize) else isDrawPreview
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return isSuccess
    }

    @JvmStatic
    fun isDefaultWetMix(attrInfo: SpenSettingBrushAttributeInfo?): Boolean {
        attrInfo?.wetMixAttribute
            ?.run {
                // True only when all three values equal their defaults exactly. A null info or a
                // missing wet-mix attribute gives false.
                return dilution == DILUTION_1 && attack == 0f && charge == 0f
            } ?: return false
    }

    @JvmStatic
    fun savePreviewFile(
        itemInfo: BrushItem,
        bitmap: Bitmap,
        isLargeSize: Boolean,
    ): Boolean =
        try {
            // Large and normal previews are separate files in the same folder, for example
            // path/large_preview.png and path/preview.png. PNG ignores the quality value of 100
            // because it is lossless, and use closes the stream even if compress throws.
            FileOutputStream(itemInfo.path + File.separator + if (isLargeSize) LARGE_PREVIEW_FILENAME else PREVIEW_FILENAME).use { outputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }
            true
        } catch (e: Throwable) {
            e.printStackTrace()
            false
        }
}

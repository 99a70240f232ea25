/*
 * Draws brush previews into bitmaps with SpenBrushUtil.drawBrushPreview and stores one as
 * preview.png in the brush's folder. createPreviewBitmap sizes a new bitmap from two saved
 * preferences, draws through drawDefaultPreview and then drawPreviewForType with a null type,
 * which ends in drawPreview, and saves the PNG only when drawing succeeded. Each attribute sent to
 * the drawing call first goes through adjustWetMixDilution, and the color is set on a new
 * SpenSettingBrushInfo built from the item's brush info. Drawing errors are logged and reported as
 * false or null instead of being thrown.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.graphics.Bitmap
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_DUAL
import com.samsung.android.sdk.pen.SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_PRIMARY
import com.samsung.android.sdk.pen.SpenSettingBrushType.BrushPreviewType.BRUSH_TYPE_SECONDARY
import com.samsung.android.sdk.pen.pen.SpenBrushUtil
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.model.brush.BrushEnums
import java.io.File
import java.io.FileOutputStream

internal object BrushPreviewUtils {
    private val TAG: String = BrushPreviewUtils::class.java.canonicalName ?: "BrushPreviewUtils"

    // Brushes whose preview is drawn with a larger scale
    val watercolorBrushNames =
        setOf(
            BrushEnums.WATERCOLOR_GRANULAR_BLEED_BRUSH_2.identifyName,
        )

    /**
     * If the wet mix attribute has a dilution of 99 or more but no attack and no charge,
     * the dilution of the returned copy is lowered to 70.
     */
    fun adjustWetMixDilution(attributeInfo: SpenSettingBrushAttributeInfo): SpenSettingBrushAttributeInfo {
        // The test reads the wet mix attribute of the argument but writes through the new object
        // built from it; with no wet mix attribute the new object is returned unchanged. Example:
        // dilution 99.5 with attack 0 and charge 0 becomes 70, while dilution 98 or attack 0.1
        // leaves it as it is.
        val adjustedCurrentInfo = SpenSettingBrushAttributeInfo(attributeInfo)
        val wetMixAttribute = attributeInfo.wetMixAttribute
        if (wetMixAttribute != null && wetMixAttribute.dilution >= 99f &&
            wetMixAttribute.attack == 0f &&
            wetMixAttribute.charge == 0f
        ) {
            adjustedCurrentInfo.wetMixAttribute?.dilution = 70f
        }

        return adjustedCurrentInfo
    }

    /**
     * Any Throwable, including one from allocating the bitmap, is logged and turned into null.
     */
    fun createPreviewBitmap(brushItem: BrushItem): Bitmap? =
        try {
            // Both sizes default to 0 when unset; unless both are positive, no bitmap is made and
            // the result is null without drawing or saving.
            val previewWidth =
                PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_BRUSH_LIBRARY_PREVIEW_WIDTH", 0)
            val previewHeight =
                PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT", 0)
            val previewBitmap =
                if (previewWidth > 0 && previewHeight > 0) {
                    Bitmap.createBitmap(previewWidth, previewHeight, Bitmap.Config.ARGB_8888)
                } else {
                    null
                }
            // savePreviewPng logs its own errors, so a failed write still returns the drawn
            // bitmap.
            if (previewBitmap != null && drawDefaultPreview(previewBitmap, brushItem)) {
                savePreviewPng(previewBitmap, brushItem)
                previewBitmap
            } else {
                null
            }
        } catch (e: Throwable) {
            CommonUtils.logError(TAG, e)
            null
        }

    fun drawPreview(
        outBitmap: Bitmap,
        attributeInfo: SpenSettingBrushAttributeInfo,
        secondaryAttr: SpenSettingBrushAttributeInfo?,
        brushInfo: SpenSettingBrushInfo,
        color: Int,
    ): Boolean {
        val primaryAttributeInfo = adjustWetMixDilution(attributeInfo)
        val secondaryAttributeInfo = secondaryAttr?.let { adjustWetMixDilution(it) }
        // A non-null secondary attribute alone decides between the dual and the primary preview.
        val isDualBrush = secondaryAttr != null
        val spenSettingBrushInfo =
            SpenSettingBrushInfo(brushInfo).apply {
                this.color = color
            }
        return try {
            SpenBrushUtil.drawBrushPreview(
                PenUpApp.getApp().applicationContext,
                outBitmap,
                if (isDualBrush) BRUSH_TYPE_DUAL else BRUSH_TYPE_PRIMARY,
                primaryAttributeInfo,
                secondaryAttributeInfo,
                spenSettingBrushInfo,
                2,
                if (watercolorBrushNames.contains(attributeInfo.name)) 0.75F else 0.5F,
            )
            true
        } catch (e: Throwable) {
            CommonUtils.logError(TAG, e)
            false
        }
    }

    fun drawPreviewForType(
        outBitmap: Bitmap,
        brushItem: BrushItem,
        type: SpenSettingBrushType.BrushPreviewType?,
        color: Int,
    ): Boolean {
        // A null type draws the whole item, as a dual preview when it has a secondary attribute.
        if (type == null) {
            return drawPreview(
                outBitmap,
                brushItem.attributeInfo,
                brushItem.secondaryAttributeInfo,
                brushItem.brushInfo,
                color,
            )
        }

        val primaryAttr = brushItem.attributeInfo

        // On this path the adjusted primary copy has isDualBrush set to false, whatever the item
        // holds.
        val primarySettingBrushInfo = adjustWetMixDilution(primaryAttr).apply { isDualBrush = false }

        // PRIMARY sends no secondary attribute. SECONDARY sends an adjusted copy of the item's
        // secondary attribute, or null when it has none. Any other type, BRUSH_TYPE_DUAL included,
        // returns false without drawing.
        val attributeInfo =
            when (type) {
                BRUSH_TYPE_PRIMARY -> null
                BRUSH_TYPE_SECONDARY -> brushItem.secondaryAttributeInfo?.let { adjustWetMixDilution(it) }
                else -> return false
            }

        val brushInfo =
            SpenSettingBrushInfo(brushItem.brushInfo).apply {
                this.color = color
            }
        try {
            SpenBrushUtil.drawBrushPreview(
                PenUpApp.getApp().applicationContext,
                outBitmap,
                type,
                primarySettingBrushInfo,
                attributeInfo,
                brushInfo,
                2,
                if (watercolorBrushNames.contains(primarySettingBrushInfo.name)) 0.75F else 0.5F,
            )
            return true
        } catch (e: Throwable) {
            CommonUtils.logError(TAG, e)
        }
        // Reached only when the drawing call threw.
        return false
    }

    private fun drawDefaultPreview(
        outBitmap: Bitmap,
        brushItem: BrushItem,
    ): Boolean {
        // The color comes from a resource, and the null type means createPreviewBitmap gets the
        // full, possibly dual, preview.
        val brushPreviewColor =
            PenUpApp.getApp().applicationContext.getColor(R.color.brush_settings_stroke_preview_color)
        return drawPreviewForType(
            outBitmap,
            brushItem,
            null,
            brushPreviewColor,
        )
    }

    private fun savePreviewPng(
        outBitmap: Bitmap,
        brushItem: BrushItem,
    ) {
        try {
            // FileOutputStream replaces any existing preview.png, use closes the stream even when
            // compress throws, and PNG output ignores the quality value of 100.
            FileOutputStream(brushItem.path + File.separator + "preview.png").use { out ->
                outBitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    out,
                )
                out.flush()
            }
        } catch (e: Throwable) {
            CommonUtils.logError(TAG, e)
        }
    }
}

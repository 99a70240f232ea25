/*
 * Runs one of three background jobs chosen by kind, with owner, parcel and input playing different
 * roles in each. Kind 0 inserts a copy of a palette right after its source and reloads the
 * manager's list from the database. Kind 1 hands a bitmap and its painting control info to
 * TaskDispatcher.saveCroppedBitmap. Any other kind decodes an image from a file path or content
 * URI and applies EXIF rotation. It then derives a canvas size, records it in preferences, and
 * returns the bitmap.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import app.bitmap.ImageUtils
import app.network.TaskDispatcher
import app.util2.AppUtils
import app.util3.PLogger
import app.util3.PreferenceStores
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlInfo
import com.sec.penup.common.CanvasSizeUtils
import com.sec.penup.common.Enums.CanvasSizePresets
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import java.io.IOException
import java.util.Optional
import java.util.concurrent.Callable

class PaletteTask : Callable<Any?> {
    /**
     * Every value other than 0 and 1 takes the image branch in call.
     */
    val kind: Int          // 0=duplicate palette, 1=clipboard, 2=image
    val owner: Any?
    val parcel: Parcelable?
    val input: Any?

    constructor(ctx: PelsaTiaModel, imagePath: String?, uri: Uri?) {
        this.kind = 2
        this.owner = ctx
        this.input = imagePath
        this.parcel = uri
    }

    /**
     * For kind 0, pass the ColorPaletteManager, the source ColorPaletteItem and an optional name
     * String; for kind 1, pass the TaskDispatcher, the Bitmap and its SpenPaintingControlInfo.
     */
    constructor(owner: Any?, parcel: Parcelable?, input: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.parcel = parcel
        this.input = input
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        return when (kind) {
            0 -> {
                val paletteManager = owner as ColorPaletteManager
                val sourcePalette = parcel as ColorPaletteItem

                // Flush pending reorders before the copy's position is computed and a row is
                // inserted.
                paletteManager.saveIfChanged()
                // A null input makes copyPalette generate a unique name.
                val newPalette = paletteManager.copyPalette(sourcePalette, input as String?, sourcePalette.order + 1)
                val chips = paletteManager.paletteList.colors

                val db = paletteManager.dbHelper
                val writableDatabase = db.writableDatabase
                var id: Long = -1
                try {
                    writableDatabase.beginTransaction()
                    id = writableDatabase.insert("ColorPalette", null, ColorPaletteDbHelper.toContentValues(newPalette))
                    writableDatabase.setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    writableDatabase.endTransaction()
                }
                // shiftOrders runs only when the insert returned a row id, and it gets the copy's
                // position and the cached list from before the reload.
                if (id != -1L) db.shiftOrders(newPalette.order, chips as ArrayList<ColorPaletteItem>)

                // The cached list is replaced by a fresh database load, and that holder is the
                // task's result.
                paletteManager.paletteList = paletteManager.dbHelper.loadAll()
                paletteManager.paletteList
            }
            1 -> {
                val bitmap = parcel as Bitmap
                val controlInfo = input as SpenPaintingControlInfo
                val dispatcher = owner as TaskDispatcher
                try {
                    // Yields saveCroppedBitmap's result; an OutOfMemoryError is logged and the
                    // branch yields false instead.
                    return dispatcher.saveCroppedBitmap(bitmap, controlInfo)
                } catch (e: OutOfMemoryError) {
                    PLogger.logError(
                        "Y1.d",
                        PLog.LogCategory.IO,
                        "Failed to copy bitmap to clipboard : " + e.message
                    )
                }
                false
            }
            else -> {
                val model = owner as PelsaTiaModel
                val maxSize = CanvasSizeUtils.getMaxCanvasSize(PenUpApp.instance.getApplicationContext())
                // Decode with options derived from the maximum canvas size.
                val imagePath = input as String
                val options = AppUtils.getScaledOptions(maxSize, imagePath)
                var originalBitmap: Bitmap? = BitmapFactory.decodeFile(imagePath, options)
                // When the path cannot be decoded, the URI is tried through MediaStore; an
                // IOException there propagates out of call.
                if (originalBitmap == null) {
                    val uri = parcel as Uri?
                    if (uri != null) {
                        @Suppress("DEPRECATION")
                        originalBitmap = MediaStore.Images.Media.getBitmap(
                            PenUpApp.instance.getContentResolver(),
                            uri
                        )
                    }
                }
                // Both sources failed, so the result is an empty Optional rather than null.
                if (originalBitmap == null) {
                    return Optional.empty<Bitmap>()
                }
                // Rotating by a non-zero EXIF angle makes the width and height below those of the
                // upright image.
                val orientation = AppUtils.getExifRotationDegrees(imagePath).toInt()
                if (orientation != 0) {
                    originalBitmap = ImageUtils.rotateBitmap(originalBitmap, orientation)
                }
                val imgWidth = originalBitmap.getWidth()
                val imgHeight = originalBitmap.getHeight()
                val maxLength = CanvasSizeUtils.getMaxCanvasSize(PenUpApp.instance.getApplicationContext())
                // Images within both bounds keep ratio 1.0 and their own size.
                var sizeRatio = 1.0
                // Small images are enlarged so the shorter side becomes 128, unless the longer side
                // would then pass maxLength, in which case the longer side is held at maxLength.
                // For example, 64x200
                // gives ratio 2.0 and a 128x400 canvas.
                if (imgWidth < 128 || imgHeight < 128) {
                    // Here the cap can win: 100x5000 with maxLength 4000 gives min(1.28, 0.8) =
                    // 0.8, so the canvas is 80x4000 and the shorter side stays below 128.
                    sizeRatio = minOf(
                        128.0 / (if (imgWidth < imgHeight) imgWidth else imgHeight),
                        maxLength.toDouble() / (if (imgWidth > imgHeight) imgWidth else imgHeight)
                    )
                } else if (imgWidth > maxLength || imgHeight > maxLength) {
                    val limitingSide = if (imgWidth > imgHeight) imgWidth else imgHeight
                    sizeRatio = maxLength.toDouble() / limitingSide
                }
                val canvasWidth: Int
                val canvasHeight: Int
                // Math.round yields a Long, and toIntExact throws when it does not fit an Int;
                // that case returns null, unlike the empty Optional for an undecodable image.
                try {
                    canvasWidth = Math.toIntExact(Math.round(imgWidth * sizeRatio))
                    canvasHeight = Math.toIntExact(Math.round(imgHeight * sizeRatio))
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
                // A size that matches a preset stores the preset id; otherwise option 0 is stored,
                // with the size as custom width and height. The plain width and height keys are
                // written in both cases.
                val fittedPreset = CanvasSizePresets.get(canvasWidth, canvasHeight)
                if (fittedPreset == null) {
                    PreferenceStores.penUpPrefs.putInt(0, "KEY_LAST_USED_CANVAS_OPTION")
                    PreferenceStores.penUpPrefs.putInt(canvasWidth, "KEY_LAST_USED_CANVAS_CUSTOM_WIDTH")
                    PreferenceStores.penUpPrefs.putInt(canvasHeight, "KEY_LAST_USED_CANVAS_CUSTOM_HEIGHT")
                } else {
                    PreferenceStores.penUpPrefs.putInt(fittedPreset.id, "KEY_LAST_USED_CANVAS_OPTION")
                }
                PreferenceStores.penUpPrefs.putInt(canvasWidth, "KEY_LAST_USED_CANVAS_WIDTH")
                PreferenceStores.penUpPrefs.putInt(canvasHeight, "KEY_LAST_USED_CANVAS_HEIGHT")
                // The bitmap keeps its decoded, rotated size; the computed canvas size goes only
                // to preferences.
                Optional.of(originalBitmap)
            }
        }
    }
}

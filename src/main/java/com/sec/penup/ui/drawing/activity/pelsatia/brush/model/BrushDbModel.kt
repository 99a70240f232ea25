/*
 * Persists brush data for the brush library in two ways. Database row changes go through BrushDao,
 * wrapped in RxJava observables. The companion object handles the files on disk: a pretty-printed
 * JSON preset for each brush side, shape and grain PNGs, and an optional preview image; it also
 * reads and stores the last used category for each tool in preferences. saveBrushFiles creates the
 * brush folders and then calls writeBrushJson, which calls writeTextFile, while saveBrushBitmaps
 * and saveBitmap write the images separately. applySelection flags which brushes in a list are
 * chosen for brush, smudge and eraser.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.ContentValues
import android.graphics.Bitmap
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper
import com.google.gson.GsonBuilder
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.sec.penup.R
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.model.brush.BrushPath
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushAttributeUtil
import pen.model.GrainDefaults
import pen.model.PenPreset
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.Callable

/**
 * Each instance builds its own BrushDao once from the application context that CommonUtils hands
 * out; the singleton in the companion object keeps that to one DAO in normal use.
 */
class BrushDbModel {
    val brushDao: BrushDao
    /**
     * Collects the subscriptions made by updateBrushOrder and deleteBrush; no code in this class
     * clears or disposes it, so they stay held for as long as the instance lives.
     */
    val compositeDisposable = CompositeDisposable()

    init {
        val context = CommonUtils.getInstance().applicationContext
        brushDao = BrushDao(context)
    }

    /**
     * Sets the order number of the brush with id selectedItemId, first on the in-memory items in
     * every category and then in its database row as the single column brush_order. Categories
     * whose items are null are skipped.
     */
    fun updateBrushOrder(
        order: Int,
        selectedItemId: Long,
    ) {
        BrushCache.executor.invalidate()
        for (entry in BrushCategories.categories) {
            val categoryItems = entry.items ?: continue
            // The cast assumes each category keeps its items in an ArrayList. findFirst changes
            // only the first match inside one category, but the loop runs over every category, so
            // the same id is updated in each category that holds it.
            val first = (categoryItems as ArrayList<BrushItem>).stream()?.filter(java.util.function.Predicate { it.id == selectedItemId })?.findFirst()
            first?.ifPresent(java.util.function.Consumer { it.orderNo = order })
        }
        val values = ContentValues()
        values.put("brush_order", order)
        val observable =
            io.reactivex.Observable.fromCallable(Callable { brushDao.updateBrush(selectedItemId, values) })
        // No scheduler is applied, so the DAO call runs inside subscribe on the caller's thread.
        // An error goes to Functions.ON_ERROR_MISSING, RxJava's handler for a missing error
        // consumer, which passes it on to RxJavaPlugins.onError.
        compositeDisposable.add(observable.subscribe({ }, Functions.ON_ERROR_MISSING))
    }

    /**
     * A null item is ignored; otherwise the row is removed with the same subscribe-now pattern as
     * updateBrushOrder, and the subscription joins compositeDisposable. Only the database row is
     * touched here; no brush files or folders are deleted.
     */
    fun deleteBrush(item: BrushItemData?) {
        if (item == null) return
        val observable =
            io.reactivex.Observable.fromCallable(Callable { brushDao.deleteBrush(item) })
        compositeDisposable.add(observable.subscribe({ }, Functions.ON_ERROR_MISSING))
    }

    /** The write of the brush row from the item's current values; it runs when subscribed. */
    fun observeBrush(brushItem: BrushItem): io.reactivex.Observable<Any> =
        io.reactivex.Observable.fromCallable(Callable<Any> { brushDao.updateBrush(brushItem.id, BrushDao.toContentValues(brushItem)) })

    /** The same row write under the name the rename dialog calls (compose foundation b_2). */
    fun updateBrush(brushItem: BrushItem): io.reactivex.Observable<Any> = observeBrush(brushItem)

    /**
     * Holds the shared model plus static helpers for preferences, brush files and selection flags;
     * none of the helpers read the instance's DAO.
     */
    companion object {
        // canonicalName is null only for local or anonymous classes, so for this top-level class
        // the canonical name is used and the literal is just a fallback.
        val tag: String = BrushDbModel::class.java.canonicalName ?: "BrushDBModel"

        /** The one model, created on first use; onDestroy of the brush settings screen drops it. */
        @JvmField
        var cachedInstance: BrushDbModel? = null

        // @Synchronized makes the null check and the creation one step for callers of this method,
        // so two threads cannot both build a model. cachedInstance is a public var, though, so
        // assignments made elsewhere do not take this lock.
        @JvmStatic
        @Synchronized
        fun getInstance(): BrushDbModel = cachedInstance ?: BrushDbModel().also { cachedInstance = it }

        // The JVM getter for this property would be named getInstance() and clash with the method
        // above, so it is renamed to instanceValue.
        @get:JvmName("instanceValue")
        val instance: BrushDbModel get() = getInstance()

        /** Hands out the one model under the names its callers use. */
        @JvmField
        val defaultHelper = BrushDbModelHolder()

        // Returns the category folder last used for the tool, falling back to the category's own
        // folder name when nothing is stored under its last-used key.
        fun loadToolSetting(type: ProDrawingConstants.TOOL_TYPE): String {
            val category = BrushCategoryRegistry.getCategoryForTool(type)
            var brushCategory: String
            try {
                brushCategory =
                    PreferenceRegistry.defaultPreferences
                        .getStringWithDefault(category.getLastUsedKey(), category.getCategoryFolderName())
                        .toString()
            } catch (e: ClassCastException) {
                // When reading the stored value throws ClassCastException, the key is overwritten
                // with the folder name, so the next load reads a string again.
                brushCategory = category.getCategoryFolderName()
                PreferenceRegistry.defaultPreferences
                    .putString(category.getLastUsedKey(), category.getCategoryFolderName())
            }
            // A Favorites category keeps its name; any other category takes the loaded folder
            // name. Example: with "Pencils" stored and the category currently named "Inks", the
            // name becomes "Pencils" and "Pencils" is returned.
            if ("Favorites" != BrushCategoryRegistry.getCategoryForTool(type).name) {
                BrushCategoryRegistry.getCategoryForTool(type).name = brushCategory
            }
            return brushCategory
        }

        fun saveToolSetting(
            brushCategory: String,
            toolType: ProDrawingConstants.TOOL_TYPE,
        ) {
            // Favorites is never stored, so after a restart loadToolSetting returns the last
            // category that was not Favorites.
            if ("Favorites" == brushCategory) return
            val category = BrushCategoryRegistry.getCategoryForTool(toolType)
            PreferenceRegistry.defaultPreferences
                .putString(category.getLastUsedKey(), brushCategory)
        }

        // Replaces the file's contents with content encoded as UTF-8. An existing file is deleted
        // first and a missing one is created; a failure in either step only logs a warning,
        // because FileOutputStream still creates or truncates the file when it opens it.
        @Throws(IOException::class)
        fun writeTextFile(
            filePath: String,
            content: String,
        ) {
            val file = File(filePath)
            if (file.exists()) {
                if (!file.delete()) {
                    PLog.w(tag, PLog.LogCategory.COMMON, "file.delete() failed")
                }
            } else if (!file.createNewFile()) {
                PLog.w(tag, PLog.LogCategory.COMMON, "file.createNewFile() failed")
            }
            // runCatching stops any failure from leaving this method; the kinds listed in
            // onFailure are logged, and use() closes the stream on both paths.
            runCatching {
                FileOutputStream(file).use {
                    val bytes = content.toByteArray(Charsets.UTF_8)
                    it.write(bytes)
                    it.flush()
                }
            }.onFailure {
                when (it) {
                    is FileNotFoundException,
                    is IOException,
                    is NullPointerException,
                    is IllegalArgumentException,
                    is SecurityException,
                    is UnsatisfiedLinkError,
                    -> {
                        PLog.d(tag, PLog.LogCategory.IO, "Failed to write to file")
                        CommonUtils.logError(tag, it)
                    }
                }
            }
        }

        // Converts one side's Spen attribute info into a PenPreset and serializes it as JSON to
        // that side's path. Each apply block below copies one Spen attribute group into a preset
        // group. The pairing is fixed only by these assignments, not by matching names, so editing
        // one line moves a value into a different JSON field.
        @Throws(IOException::class)
        fun writeBrushJson(
            brushAttrInfo: SpenSettingBrushAttributeInfo,
            brushItem: BrushItem,
            isSecondary: Boolean,
        ) {
            val path = brushItem.path
            // The bitmaps sit beside this side's JSON: a dual brush's primary and secondary sides
            // each have their own folder.
            val bitmapPathType = brushItem.getBrushPathType(isSecondary)
            val newPenPreset = PenPreset()
            newPenPreset.getColorPressureAttribute().apply {
                val curve = brushAttrInfo.colorPressureAttribute
                minPressure = curve.darkness.toFloat()
                maxPressure = curve.hue.toFloat()
                minCurve = curve.saturation.toFloat()
                maxCurve = curve.secondaryColor.toFloat()
            }
            newPenPreset.getColorTiltAttribute().apply {
                val curve = brushAttrInfo.colorTiltAttribute
                minTilt = curve.darkness.toFloat()
                maxTilt = curve.hue.toFloat()
                minCurve = curve.saturation.toFloat()
                maxCurve = curve.secondaryColor.toFloat()
            }
            newPenPreset.getDynamicAttribute().apply {
                val curve = brushAttrInfo.dynamicAttribute
                minSpeed = curve.jitterOpacity.toFloat()
                maxSpeed = curve.jitterSize.toFloat()
                minCurve = curve.speedOpacity.toFloat()
                maxCurve = curve.speedSize.toFloat()
            }
            newPenPreset.getGrainAttribute().apply {
                val info = brushAttrInfo.grainAttribute
                textureName = BrushPathHelper.getGrainPath(path, bitmapPathType)
                // Blend modes and rendering modes are saved as their index in the key order of
                // BrushAttributeUtil's label maps. A value that is not among the keys becomes -1,
                // and reordering a map changes what the indexes in saved files mean.
                textureType = BrushAttributeUtil.blendModeLabels.keys.toList().indexOf(info.blendMode)
                scale = info.brightness
                offsetX = info.contrast
                offsetY = info.depth
                brightness = info.depthJitter
                strength = info.depthMinimum
                // grainDefaults always gets a fresh GrainDefaults rather than anything read from
                // the Spen info.
                grainDefaults = GrainDefaults()
                contrast = info.movement
                tiled = info.offsetJitter
                rotation = info.rotation
                saturation = info.scale
                gamma = info.zoom.toFloat()
            }
            newPenPreset.getPenPressureAttribute().apply {
                val curve = brushAttrInfo.penPressureAttribute
                minPressure = curve.flow.toFloat()
                maxPressure = curve.opacity.toFloat()
                // Inside apply, the local named curve hides the preset's own curve property, so
                // this.curve is needed to assign the property instead of the local.
                this.curve = curve.size.toFloat()
            }
            newPenPreset.getPenProperty().apply {
                val curve = brushAttrInfo.penProperty
                size = curve.maxOpacity
                minSize = curve.maxSize
                maxSize = curve.minOpacity
                density = curve.minSize
                spacing = curve.previewSize.toFloat()
                angle = curve.smudgePull
                smooth = curve.stampPreview
            }
            newPenPreset.getPenTaperAttribute().apply {
                val curve = brushAttrInfo.penTaperAttribute
                this.startTaper = curve.endTipSize
                this.endTaper = curve.frontTipSize
                minLength = curve.opacity.toFloat()
                maxLength = curve.pressure.toFloat()
                this.curve = curve.size.toFloat()
                strength = curve.tip.toFloat()
                enabled = curve.tipAnimation
            }
            newPenPreset.getPenTiltAttribute().apply {
                val curve = brushAttrInfo.penTiltAttribute
                minTilt = curve.degree.toFloat()
                maxTilt = curve.gradation.toFloat()
                minCurve = curve.opacity.toFloat()
                maxCurve = curve.size.toFloat()
                enabled = curve.sizeCompression
            }
            newPenPreset.getRenderingAttribute().apply {
                val curve = brushAttrInfo.renderingAttribute
                renderMode = BrushAttributeUtil.blendModeLabels.keys.toList().indexOf(curve.blendMode)
                opacity = curve.burntEdges.toFloat()
                blendMode = BrushAttributeUtil.blendModeLabels.keys.toList().indexOf(curve.burntEdgesMode)
                spacing = curve.flow.toFloat()
                antialias = curve.luminanceBlending
                quality = BrushAttributeUtil.renderingModeLabels.keys.toList().indexOf(curve.mode)
                smoothing = curve.wetEdges.toFloat()
            }
            newPenPreset.getShapeAttribute().apply {
                val curve = brushAttrInfo.shapeAttribute
                this.closed = curve.azimuth
                // Shape and grain texture paths come from the brush path and the side's path type,
                // so a dual brush's two sides point at bitmaps in different folders.
                shapeName = BrushPathHelper.getShapePath(path, bitmapPathType)
                shapeType = curve.count
                size = curve.countJitter.toFloat()
                fill = curve.flipX
                stroke = curve.flipY
                strokeWidth = curve.pressureRoundness.toFloat()
                mirror = curve.randomized
                minCurve = curve.rotation.toFloat()
                maxCurve = curve.roundness.toFloat()
                angle = curve.scatter.toFloat()
                jitter = curve.tiltRoundness.toFloat()
            }
            newPenPreset.getStabilizationAttribute().apply {
                val curve = brushAttrInfo.stabilizationAttribute
                strength = curve.motionFilteringAmount.toFloat()
                minDistance = curve.motionFilteringExpression.toFloat()
                maxDistance = curve.stabilizationAmount.toFloat()
                smoothing = curve.streamLineAmount.toFloat()
                delay = curve.streamLinePressure
            }
            newPenPreset.getStampColorJitterAttribute().apply {
                val curve = brushAttrInfo.stampColorJitterAttribute
                this.hueJitter = curve.darkness
                this.saturationJitter = curve.hue
                this.brightnessJitter = curve.lightness
                this.minJitter = curve.saturation.toFloat()
                this.maxJitter = curve.secondaryColor.toFloat()
            }
            newPenPreset.getStrokeColorJitterAttribute().apply {
                val curve = brushAttrInfo.strokeColorJitterAttribute
                this.hueJitter = curve.darkness
                this.saturationJitter = curve.hue
                this.brightnessJitter = curve.lightness
                this.minJitter = curve.saturation.toFloat()
                this.maxJitter = curve.secondaryColor.toFloat()
            }
            newPenPreset.getStrokePathAttribute().apply {
                val curve = brushAttrInfo.strokePathAttribute
                this.smoothing = curve.fallOff.toFloat()
                this.minLength = curve.jitter.toFloat()
                this.maxLength = curve.spacing.toFloat()
            }
            newPenPreset.getTouchTaperAttribute().apply {
                val curve = brushAttrInfo.touchTaperAttribute
                this.startTaper = curve.endTipSize.toFloat()
                this.endTaper = curve.frontTipSize.toFloat()
                this.minPressure = curve.opacity.toFloat()
                this.maxPressure = curve.size.toFloat()
                this.curve = curve.tip.toFloat()
            }
            newPenPreset.getWetMixAttribute().apply {
                val curve = brushAttrInfo.wetMixAttribute
                absorbency = curve.absorbency.toDouble()
                adhesion = curve.adhesion.toDouble()
                attack = curve.attack.toDouble()
                blur = curve.blur.toDouble()
                blurJitter = curve.blurJitter.toDouble()
                charge = curve.charge.toDouble()
                dilution = curve.dilution.toDouble()
                grade = curve.grade.toDouble()
                pull = curve.pull.toDouble()
                waternessJitter = curve.waternessJitter.toDouble()
            }
            // Registering BrushTypeAdapter for PenPreset means the adapter, not Gson's reflection,
            // decides the JSON layout.
            val serializedPreset =
                GsonBuilder()
                    .registerTypeAdapter(
                        PenPreset::class.java,
                        BrushTypeAdapter(),
                    ).setPrettyPrinting()
                    .create()
                    .toJson(newPenPreset)
            val jsonPath = brushItem.getJsonPath(isSecondary)
            writeTextFile(jsonPath, serializedPreset)
            // Custom brushes also get the same JSON written to their orig path, so both files hold
            // identical text after this call.
            if (brushItem.isCustom) {
                writeTextFile(brushItem.getJsonOrigPath(isSecondary), serializedPreset)
            }
        }

        // Writes the shape and grain bitmaps taken from brushAttrInfos to the paths of brushItem;
        // for a dual brush, the secondary side's two bitmaps are written only when
        // secondaryAttributeInfo is present. With isPrepared set, each written file is then copied
        // over its orig path.
        fun saveBrushBitmaps(
            brushItem: BrushItem,
            brushAttrInfos: BrushItem,
            isPrepared: Boolean,
        ) {
            val brushAttr = brushAttrInfos.attributeInfo
            saveBitmap(brushItem.getShapeBitmapPath(), brushAttr.shapeAttribute.bitmap)
            saveBitmap(brushItem.getGrainBitmapPath(), brushAttr.grainAttribute.bitmap)
            if (brushItem.isDualBrush) {
                val secondaryBrushAttr = brushAttrInfos.secondaryAttributeInfo
                if (secondaryBrushAttr != null) {
                    saveBitmap(
                        brushItem.getShapeBitmapPath(true),
                        secondaryBrushAttr.shapeAttribute.bitmap,
                    )
                    saveBitmap(
                        brushItem.getGrainBitmapPath(true),
                        secondaryBrushAttr.grainAttribute.bitmap,
                    )
                }
            }
            if (isPrepared) {
                try {
                    File(brushItem.getShapeBitmapPath()).copyTo(File(brushItem.getShapeBitmapOrigPath()), true)
                    File(brushItem.getGrainBitmapPath()).copyTo(File(brushItem.getGrainBitmapOrigPath()), true)
                    if (brushItem.isDualBrush) {
                        File(brushItem.getShapeBitmapPath(true)).copyTo(File(brushItem.getShapeBitmapOrigPath(true)), true)
                        File(brushItem.getGrainBitmapPath(true)).copyTo(File(brushItem.getGrainBitmapOrigPath(true)), true)
                    }
                } catch (e: IOException) {
                    // copyTo raises an IOException subclass when the source is missing, for
                    // example after saveBitmap deleted a file for a null bitmap. That ends the
                    // remaining copies, and the failure is only logged.
                    PLog.w(tag, PLog.LogCategory.COMMON, "saveBrushToStorage()")
                }
            }
        }

        // Creates the brush folder, plus the primary and secondary subfolders for a dual brush,
        // then writes each side's JSON, then renders preview.png. If any folder can be neither
        // found nor created, the method returns before writing anything. Bitmaps are written
        // separately by saveBrushBitmaps.
        fun saveBrushFiles(
            brushItem: BrushItem,
            brushAttrInfos: BrushItem,
        ) {
            val brushFile = File(brushItem.path)
            // exists() comes before mkdirs() because mkdirs returns false for a folder that
            // already exists, which would otherwise read as a failure.
            if (brushFile.exists() || brushFile.mkdirs()) {
                if (brushItem.isDualBrush) {
                    val primaryBrushFile =
                        File(
                            BrushPathHelper.getBrushTypePath(
                                brushItem.path,
                                BrushPath.BrushPathType.DUAL_BRUSH_PRIMARY,
                            ),
                        )
                    if (primaryBrushFile.exists() || primaryBrushFile.mkdirs()) {
                        val secondaryBrushFile =
                            File(
                                BrushPathHelper.getBrushTypePath(
                                    brushItem.path,
                                    BrushPath.BrushPathType.DUAL_BRUSH_SECONDARY,
                                ),
                            )
                        if (!secondaryBrushFile.exists() && !secondaryBrushFile.mkdirs()) {
                            return
                        }
                    } else {
                        return
                    }
                }
                try {
                    val mainBrushAttr = brushAttrInfos.attributeInfo
                    writeBrushJson(mainBrushAttr, brushItem, false)
                    if (brushItem.isDualBrush) {
                        val secondaryBrushAttr = brushAttrInfos.secondaryAttributeInfo
                        if (secondaryBrushAttr != null) {
                            writeBrushJson(secondaryBrushAttr, brushItem, true)
                        }
                    }
                } catch (e: IOException) {
                    PLog.w(tag, PLog.LogCategory.IO, "Failed to write brush json")
                    CommonUtils.logError(tag, e)
                    // An IOException from a JSON write returns before the preview is drawn.
                    return
                }
                val wPreview = PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_BRUSH_LIBRARY_PREVIEW_WIDTH", 0)
                val hPreview = PreferenceRegistry.defaultPreferences.prefs.getInt("KEY_BRUSH_LIBRARY_PREVIEW_HEIGHT", 0)
                // Both stored sizes default to 0, so no preview is made until both are positive.
                // Example: width 300 with height 0 skips the preview.
                if (wPreview > 0 && hPreview > 0) {
                    val mainBrushAttr = brushAttrInfos.attributeInfo
                    val secondaryBrushAttr = brushAttrInfos.secondaryAttributeInfo
                    val brushInfo = brushAttrInfos.brushInfo

                    runCatching {
                        FileOutputStream(brushItem.path + File.separator + "preview.png").use {
                            // A new ARGB_8888 bitmap starts fully transparent, so areas the
                            // preview does not draw stay transparent in the PNG. PNG is lossless,
                            // so the quality value of 100 has no effect.
                            val previewBitmap = Bitmap.createBitmap(wPreview, hPreview, Bitmap.Config.ARGB_8888)
                            BrushPreviewUtils.drawPreview(
                                previewBitmap,
                                mainBrushAttr,
                                secondaryBrushAttr,
                                brushInfo,
                                CommonUtils
                                    .getInstance()
                                    .applicationContext
                                    .getColor(R.color.brush_settings_stroke_preview_color),
                            )
                            previewBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                            it.flush()
                        }
                    }.onFailure {
                        when (it) {
                            is FileNotFoundException,
                            is IOException,
                            is NullPointerException,
                            is IllegalArgumentException,
                            is SecurityException,
                            is UnsatisfiedLinkError,
                            -> {
                                PLog.d(tag, PLog.LogCategory.IO, "Failed to write to file")
                                CommonUtils.logError(tag, it)
                            }
                        }
                    }
                }
            }
        }

        // Deletes a folder tree depth first, because File.delete fails on a directory that still
        // has entries. A path that is missing or is not a directory is ignored. A null listFiles
        // result, as on an I/O error, returns without deleting anything.
        fun deleteFolder2(folder: File) {
            if (folder.exists() && folder.isDirectory) {
                val files = folder.listFiles() ?: return
                files.forEach { file ->
                    if (file.isDirectory) {
                        deleteFolder2(file)
                    } else {
                        // The delete call sits inside the string template, so it runs whenever
                        // this line is reached, whatever the log level. Its result is only logged:
                        // a failed file stays in place, and the parent folder delete then fails
                        // too, while the other entries continue.
                        PLog.d(
                            tag,
                            PLog.LogCategory.COMMON,
                            "deleteFolder() - filePath: ${file.path}/isSuccess: ${file.delete()}",
                        )
                    }
                }
                PLog.d(
                    tag,
                    PLog.LogCategory.COMMON,
                    "deleteFolder() - folderPath: ${folder.path}/isSuccess: ${folder.delete()}",
                )
            }
        }

        // A missing file counts as done; only an existing file that fails to delete logs a
        // warning.
        fun deleteFile(file: File) {
            if (file.exists() && !file.delete()) {
                PLog.w(tag, PLog.LogCategory.COMMON, "Failed to delete file: ${file.path}")
            }
        }

        // Writes shapeBitmap as a PNG to brushBitmapPath unless the file there already decodes to
        // an equal bitmap, in which case nothing changes. Otherwise the old file is deleted first,
        // and a null bitmap stops right after that, so passing null clears the stored image.
        fun saveBitmap(
            brushBitmapPath: String,
            shapeBitmap: Bitmap?,
        ) {
            val file = File(brushBitmapPath)
            val currentShapeBitmap = android.graphics.BitmapFactory.decodeFile(file.path)
            // sameAs compares size, config and pixels and returns false for a null argument.
            // Example: no file on disk means decodeFile returns null, the delete does nothing, and
            // the new bitmap is written; an equal stored image returns at once.
            if (currentShapeBitmap == null || !currentShapeBitmap.sameAs(shapeBitmap)) {
                deleteFile(file)
            } else {
                return
            }
            if (shapeBitmap == null) return

            val filePath = File(brushBitmapPath)
            if (filePath.exists() && !filePath.delete()) {
                PLog.d(
                    "BrushToolInfoObjectUtil",
                    PLog.LogCategory.IO,
                    "Failed to delete file/folder",
                )
            }
            runCatching {
                FileOutputStream(brushBitmapPath).use {
                    filePath.createNewFile()
                    shapeBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }.onFailure {
                when (it) {
                    is FileNotFoundException,
                    is IOException,
                    is NullPointerException,
                    is IllegalArgumentException,
                    is SecurityException,
                    is UnsatisfiedLinkError,
                    -> {
                        PLog.d(
                            "BrushToolInfoObjectUtil",
                            PLog.LogCategory.IO,
                            "Failed to write bitmap to file",
                        )
                        CommonUtils.logError("BrushToolInfoObjectUtil", it)
                    }
                }
            }
            if (filePath.exists()) {
                filePath.absolutePath
            }
        }

        // Sets the brush, smudge and eraser flags on the list items whose ids equal addedAt,
        // updatedAt and lastUsedAt of selectionItem. Flags are only ever set to true, so items
        // that do not match keep any flags they already had, and one item can receive several
        // flags.
        fun applySelection(
            selectionItem: BrushItemData,
            brushItemList: List<BrushItem>,
        ) {
            val attrId = selectionItem.addedAt
            // With addedAt at -1 and a non-empty list, the first item's id is written back into
            // selectionItem. The caller's object therefore changes, and that first item becomes
            // the brush selection.
            if (attrId == -1L && brushItemList.isNotEmpty()) {
                selectionItem.addedAt = brushItemList[0].id
            }
            for (brushItem in brushItemList) {
                if (brushItem.id == selectionItem.addedAt) {
                    brushItem.isSelectedForBrush = true
                }
                if (brushItem.id == selectionItem.updatedAt) {
                    brushItem.isSelectedForSmudge = true
                }
                if (brushItem.id == selectionItem.lastUsedAt) {
                    brushItem.isSelectedForEraser = true
                }
            }
        }
    }
}

/*
 * Builds paths by string building with File.separator: the brush folder, then a primary or
 * secondary subfolder for a dual brush, then a fixed file name. Nothing is created or checked on
 * disk. The many names collapse onto a few functions: getRootPath and getBrushDirPath equal
 * getBrushRootPath, get* and single* return the working files, and custom* return the _orig
 * copies.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.util

import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.model.brush.BrushPath.BrushPathType
import java.io.File

/**
 * Where the brush library keeps its files: one folder per brush id under the app's "Brush" folder,
 * holding brush_data.json, shape.png and grain.png and their "_orig" copies. A dual brush keeps
 * each side in its own subfolder.
 */
object BrushPathHelper {
    /**
     * Recomputed on each call from the application context's files directory, so files dir F gives
     * F/Brush.
     */
    @JvmStatic
    fun getBrushRootPath(): String =
        PenUpApp.instance.applicationContext.filesDir.path + File.separator + "Brush"

    @JvmStatic
    fun getRootPath(): String = getBrushRootPath()

    @JvmStatic
    fun getBrushDirPath(): String = getBrushRootPath()

    /**
     * Id 42 with dirPath R gives R/42; the id is written as is, without validation.
     */
    @JvmStatic
    fun getBrushPath(id: Long, dirPath: String): String = dirPath + File.separator + id

    /** The folder of one side of a brush: the brush folder itself for a single brush. */
    @JvmStatic
    fun getBrushTypePath(brushPath: String, type: BrushPathType): String =
        when (type) {
            BrushPathType.SINGLE_BRUSH -> brushPath
            BrushPathType.DUAL_BRUSH_PRIMARY -> brushPath + File.separator + "primary"
            BrushPathType.DUAL_BRUSH_SECONDARY -> brushPath + File.separator + "secondary"
        }

    /**
     * Brush folder R/42 as DUAL_BRUSH_PRIMARY gives R/42/primary/brush_data.json, and as
     * SINGLE_BRUSH it gives R/42/brush_data.json.
     */
    @JvmStatic
    fun getJsonPath(brushPath: String, type: BrushPathType): String =
        getBrushTypePath(brushPath, type) + File.separator + "brush_data.json"

    /**
     * The _orig files sit beside the working files in the same folder.
     */
    @JvmStatic
    fun getJsonOrigPath(brushPath: String, type: BrushPathType): String =
        getBrushTypePath(brushPath, type) + File.separator + "brush_data_orig.json"

    @JvmStatic
    fun getShapeBitmapPath(brushPath: String, type: BrushPathType): String =
        getBrushTypePath(brushPath, type) + File.separator + "shape.png"

    @JvmStatic
    fun getShapeBitmapOrigPath(brushPath: String, type: BrushPathType): String =
        getBrushTypePath(brushPath, type) + File.separator + "shape_orig.png"

    @JvmStatic
    fun getGrainBitmapPath(brushPath: String, type: BrushPathType): String =
        getBrushTypePath(brushPath, type) + File.separator + "grain.png"

    @JvmStatic
    fun getGrainBitmapOrigPath(brushPath: String, type: BrushPathType): String =
        getBrushTypePath(brushPath, type) + File.separator + "grain_orig.png"

    @JvmStatic
    fun getShapePath(brushPath: String, type: BrushPathType): String = getShapeBitmapPath(brushPath, type)

    @JvmStatic
    fun getGrainPath(brushPath: String, type: BrushPathType): String = getGrainBitmapPath(brushPath, type)

    /**
     * Same result as the get*Path function each one calls.
     */
    @JvmStatic
    fun singleBrushJsonPath(brushPath: String, type: BrushPathType): String = getJsonPath(brushPath, type)

    @JvmStatic
    fun singleBrushShapePath(brushPath: String, type: BrushPathType): String = getShapeBitmapPath(brushPath, type)

    @JvmStatic
    fun singleBrushGrainPath(brushPath: String, type: BrushPathType): String = getGrainBitmapPath(brushPath, type)

    /**
     * These give the _orig copy, not the working file, so a single brush at R/42 gets
     * R/42/brush_data_orig.json and R/42/shape_orig.png.
     */
    @JvmStatic
    fun customBrushJsonPath(brushPath: String, type: BrushPathType): String = getJsonOrigPath(brushPath, type)

    @JvmStatic
    fun customBrushShapePath(brushPath: String, type: BrushPathType): String = getShapeBitmapOrigPath(brushPath, type)

    @JvmStatic
    fun customBrushGrainPath(brushPath: String, type: BrushPathType): String = getGrainBitmapOrigPath(brushPath, type)
}

/*
 * Static helpers that move brush data between files on disk, bundled raw resources and the SQLite
 * brush and category tables. Two helpers write a brush's json, shape and grain files: one copies
 * them from given paths, and the other resets them from resources. Another clears the brush
 * folders named by category rows, plus three fixed folders. The cursor readers build a model
 * object from the cursor's current row. Each field is set only when its getter returns non-null,
 * so absent values keep the object's defaults. categoryToContentValues writes the same column
 * mapping that readCategory reads.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.sec.penup.common.CommonUtils
import com.sec.penup.common.CommonUtils.getInteger
import com.sec.penup.common.CommonUtils.getLong
import com.sec.penup.common.CommonUtils.getString
import com.sec.penup.common.tools.DirectoryManager
import com.sec.penup.common.tools.PLog
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.model.brush.BrushEnums
import com.sec.penup.model.brush.BrushPath.BrushPathType
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import app.dispatch2.DatabaseBackup
import com.sec.penup.ui.drawing.activity.pelsatia.brush.util.BrushPathHelper
import java.io.File
import java.io.IOException

/** Helpers for brush files and for brush and category database rows. */
object BrushCursorParser {
    /**
     * The three given files are always copied to the single-brush paths. A custom brush also gets
     * the same three files at the custom paths and returns there. Any other brush has its custom
     * paths filled from the raw resources matching its brush name.
     */
    @JvmStatic
    fun copyBrushFiles(
        jsonPath: String,
        shapePath: String,
        grainPath: String,
        baseDirectory: String,
        brushItem: BrushItem,
    ) {
        try {
            // A directory failure is only logged, and the copies below are still attempted.
            if (!DirectoryManager.ensureDirectory(baseDirectory)) {
                PLog.logInfo(
                    BrushModelConstants.className,
                    LogCategory.IO,
                    "Failed to create directory",
                )
            }

            // Every destination path in this method is built with the single-brush path type.
            val pathType = BrushPathType.SINGLE_BRUSH
            // An IOException from any copy ends the method at the catch, so the files after it are
            // left uncopied.
            DatabaseBackup.copyFile(
                File(jsonPath),
                File(BrushPathHelper.singleBrushJsonPath(baseDirectory, pathType)),
            )
            DatabaseBackup.copyFile(
                File(shapePath),
                File(BrushPathHelper.singleBrushShapePath(baseDirectory, pathType)),
            )
            DatabaseBackup.copyFile(
                File(grainPath),
                File(BrushPathHelper.singleBrushGrainPath(baseDirectory, pathType)),
            )

            if (brushItem.isCustom) {
                DatabaseBackup.copyFile(
                    File(jsonPath),
                    File(BrushPathHelper.customBrushJsonPath(baseDirectory, pathType)),
                )
                DatabaseBackup.copyFile(
                    File(shapePath),
                    File(BrushPathHelper.customBrushShapePath(baseDirectory, pathType)),
                )
                DatabaseBackup.copyFile(
                    File(grainPath),
                    File(BrushPathHelper.customBrushGrainPath(baseDirectory, pathType)),
                )
                return
            }

            // When no enum matches the brush name, the custom paths are not written for a
            // non-custom brush.
            val brushEnums = BrushEnums.getBrushEnum(brushItem.brushName) ?: return
            BrushResources.copyRawResourceToFile(
                brushEnums.jsonId,
                BrushPathHelper.customBrushJsonPath(baseDirectory, pathType),
            )
            BrushResources.copyRawResourceToFile(
                brushEnums.shapeId,
                BrushPathHelper.customBrushShapePath(baseDirectory, pathType),
            )
            BrushResources.copyRawResourceToFile(
                brushEnums.grainId,
                BrushPathHelper.customBrushGrainPath(baseDirectory, pathType),
            )
        } catch (exception: IOException) {
            // Copy failures are ignored.
        }
    }

    /** Overwrites the brush's json, shape and grain files with the bundled resources. */
    @JvmStatic
    fun removeBrushFiles(
        brushEnums: BrushEnums,
        brushItem: BrushItem,
    ) {
        // The working path and the Orig path get the same resource, so after a reset the current
        // and original files are identical.
        BrushResources.copyRawResourceToFile(brushEnums.jsonId, brushItem.getJsonPath())
        BrushResources.copyRawResourceToFile(brushEnums.jsonId, brushItem.getJsonOrigPath())

        BrushResources.copyRawResourceToFile(brushEnums.shapeId, brushItem.getShapeBitmapPath())
        BrushResources.copyRawResourceToFile(brushEnums.shapeId, brushItem.getShapeBitmapOrigPath())

        BrushResources.copyRawResourceToFile(brushEnums.grainId, brushItem.getGrainBitmapPath())
        BrushResources.copyRawResourceToFile(brushEnums.grainId, brushItem.getGrainBitmapOrigPath())
    }

    /**
     * One folder under brushPath is cleaned for each category_name row. The cleanup is
     * asynchronous, so the method can return before the folders are emptied.
     */
    @JvmStatic
    fun deleteBrushDirectories(
        db: SQLiteDatabase,
        brushPath: String,
    ) {
        // A failing query or a missing category_name column ends the per-category loop early, but
        // the three fixed folders below are still cleaned.
        try {
            db
                .query("category", null, null, null, null, null, null)
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        val categoryName =
                            cursor.getString(
                                cursor.getColumnIndexOrThrow("category_name"),
                            )
                        // For example, brushPath "/b" and category "Pencil" give "/b/Pencil" where
                        // the separator is "/".
                        DirectoryManager.cleanDirectoryAsync("$brushPath${File.separator}$categoryName")
                    }
                }
        } catch (e: Exception) {
            // Ignore failure.
        }

        DirectoryManager.cleanDirectoryAsync("$brushPath${File.separator}CustomBrushes")
        DirectoryManager.cleanDirectoryAsync("$brushPath${File.separator}Eraser")
        DirectoryManager.cleanDirectoryAsync("$brushPath${File.separator}Smudge")
    }

    /**
     * The columns map onto unrelated-looking fields. category_position goes to colorAlpha and
     * category_order goes to size. The last brush, smudge and eraser columns go to addedAt,
     * updatedAt and lastUsedAt. categoryToContentValues uses the same mapping, so the two must
     * change together.
     */
    @JvmStatic
    fun readCategory(cursor: Cursor): BrushItemData {
        val categoryItem = BrushItemData()
        getString(cursor, "category_name")?.let { categoryItem.category = it }
        getInteger(cursor, "category_color")?.let { categoryItem.color = it.toInt() }
        getInteger(cursor, "category_position")?.let { categoryItem.colorAlpha = it.toInt() }
        getInteger(cursor, "category_order")?.let { categoryItem.size = it.toInt() }
        getLong(cursor, "category_last_brush")?.let { categoryItem.addedAt = it.toLong() }
        getLong(cursor, "category_last_smudge")?.let { categoryItem.updatedAt = it.toLong() }
        getLong(cursor, "category_last_eraser")?.let { categoryItem.lastUsedAt = it.toLong() }

        // The same instance goes to the brush, smudge and eraser tools; each gives it its default
        // brush when it is that tool's folder and no brush is stored yet.
        BrushCategoryRegistry.getCategoryForTool(TOOL_TYPE.BRUSH).ensureDefaultSelection(categoryItem)
        BrushCategoryRegistry.getCategoryForTool(TOOL_TYPE.SMUDGE).ensureDefaultSelection(categoryItem)
        BrushCategoryRegistry.getCategoryForTool(TOOL_TYPE.ERASER).ensureDefaultSelection(categoryItem)

        return categoryItem
    }

    /**
     * Integer flags are true for any non-zero value; for example, a stored 2 reads as true.
     */
    @JvmStatic
    fun readBrushItem(cursor: Cursor): BrushItem {
        val brushItem = BrushItem()
        getLong(cursor, "id")?.let { brushItem.id = it.toLong() }
        getString(cursor, "brush_name")?.let { brushItem.brushName = it }
        getString(cursor, "original_brush_name")?.let { brushItem.originalBrushName = it }
        getString(cursor, "category_name")?.let { brushItem.categoryName = it }
        getString(cursor, "original_category_name")?.let { brushItem.originalCategoryName = it }
        getInteger(cursor, "brush_order")?.let { brushItem.orderNo = it.toInt() }
        // Size and alpha are read as integers and then widened to float.
        getInteger(cursor, "brush_size")?.let { brushItem.size = it.toFloat() }
        getInteger(cursor, "brush_color")?.let { brushItem.color = it.toInt() }
        getInteger(cursor, "brush_color_alpha")?.let { brushItem.colorAlpha = it.toFloat() }
        getInteger(cursor, "brush_is_modified")?.let { brushItem.isModified = it.toInt() != 0 }

        // A set admin flag overrides the custom flag.
        val brushType = getInteger(cursor, "brush_is_custom")
        // The admin check runs second, so when both flags are set the type ends as ADMIN. When
        // neither is set, the type keeps BrushItem's default.
        if (brushType != null && brushType.toInt() != 0) {
            brushItem.type = BrushItem.BrushType.CUSTOM
        }
        val brushIsAdmin = getInteger(cursor, "brush_is_admin")
        if (brushIsAdmin != null && brushIsAdmin.toInt() != 0) {
            brushItem.type = BrushItem.BrushType.ADMIN
        }
        getString(cursor, "server_id")?.let { brushItem.serverId = it }
        getInteger(cursor, "is_favorite_brush")?.let { brushItem.isFavoriteBrush = it.toInt() != 0 }
        getInteger(cursor, "is_favorite_smudge")?.let { brushItem.isFavoriteSmudge = it.toInt() != 0 }
        getInteger(cursor, "is_favorite_eraser")?.let { brushItem.isFavoriteEraser = it.toInt() != 0 }
        getInteger(cursor, "is_dual_brush")?.let { brushItem.isDualBrush = it.toInt() != 0 }

        return brushItem
    }

    @JvmStatic
    fun hasColumn(
        db: SQLiteDatabase,
        columnName: String?,
    ): Boolean {
        db.rawQuery("PRAGMA table_info(brushes)", null).use { cursor ->
            val nameIndex = cursor.getColumnIndex("name")
            while (cursor.moveToNext()) {
                if (cursor.getString(nameIndex) == columnName) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * This is the write counterpart of readCategory. The same fields go back to the same columns,
     * for example size to category_order and colorAlpha to category_position.
     */
    @JvmStatic
    fun categoryToContentValues(categoryItem: BrushItemData): ContentValues {
        val values = ContentValues()
        values.put("category_name", categoryItem.category)
        values.put("category_color", categoryItem.color)
        values.put("category_order", categoryItem.size)
        values.put("category_position", categoryItem.colorAlpha)
        values.put("category_last_brush", categoryItem.addedAt)
        values.put("category_last_smudge", categoryItem.updatedAt)
        values.put("category_last_eraser", categoryItem.lastUsedAt)
        return values
    }
}

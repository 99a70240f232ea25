/*
 * Stateless helpers for the drawing screen: a storage permission gate, tool-to-brush mappings,
 * brush setups whose bitmaps come from app resources, and checks on canvas size and ids.
 * loadBrushBitmap supplies the bitmaps for createBrushAttributeInfo. The value -1 is the shared
 * no-id value: getToolIconResource returns it and isValidId rejects it.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.common

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.core.content.ContextCompat
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.sec.penup.R
import com.sec.penup.common.tools.PenUpApp
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import app.util.AppUtils
import com.sec.penup.ui.common.dialog.PermissionDialog
import permission.PermissionUtils

/**
 * Drawing helpers for brushes, tools and canvas checks.
 */
object DrawingUtils {
    /**
     * Returns true when the permission is already granted; otherwise starts the request flow and returns false.
     */
    @JvmStatic
    fun ensureCanvasPermission(activity: Activity?, requestCode: Int): Boolean {
        val hasStorage = PermissionUtils.hasStoragePermission(activity)

        // When storage is granted, a null activity is accepted; otherwise activity!! throws
        // NullPointerException on null.
        var hasPermission = false
        if (hasStorage) {
            hasPermission = true
        } else {
            // Both request paths return false, so the caller learns the outcome later, not from
            // this return value.
            if (PermissionUtils.shouldShowStoragePermissionFirstRun()) {
                PermissionUtils.requestStoragePermission(activity!!, requestCode)
                hasPermission = false
            } else {
                // When this returns true and the activity is a FragmentActivity, a
                // PermissionDialog for the same requestCode is also shown.
                if (PermissionUtils.requestStoragePermissionIfNeeded(activity!!, requestCode)) {
                    if (activity is FragmentActivity) {
                        AppUtils.showWinsetFragment(activity, PermissionDialog.newInstance(requestCode))
                    }
                }
                hasPermission = false
            }
        }
        return hasPermission
    }

    @JvmStatic
    fun toBrushMode(type: TOOL_TYPE?): SpenSettingBrushType.BrushMode {
        // Null and any unlisted type fall back to stroke mode, the same as BRUSH.
        when (type) {
            TOOL_TYPE.ERASER -> return SpenSettingBrushType.BrushMode.BRUSH_MODE_ERASER
            TOOL_TYPE.SMUDGE -> return SpenSettingBrushType.BrushMode.BRUSH_MODE_SMUDGE
            TOOL_TYPE.BRUSH -> return SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE
            else -> return SpenSettingBrushType.BrushMode.BRUSH_MODE_STROKE
        }
    }

    @JvmStatic
    fun loadBrushBitmap(resId: Int): Bitmap? {
        // Uses the application context, so no activity is needed.
        val ctx = PenUpApp.instance.getApplicationContext()
        var bitmap = BitmapFactory.decodeResource(ctx.getResources(), resId)
        if (bitmap == null) {
            // Non-bitmap resources (e.g. vector drawables) are rendered into a bitmap
            val drawable = ContextCompat.getDrawable(ctx, resId)
            if (drawable == null) return null
            // Bitmap.createBitmap throws IllegalArgumentException when the intrinsic size is not
            // positive, as for drawables without one, which report -1.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
            drawable.draw(canvas)
        }
        return bitmap
    }

    /** Brush attributes with the default nib and grain bitmaps. */
    @JvmStatic
    fun createBrushAttributeInfo(): SpenSettingBrushAttributeInfo {
        val info = SpenSettingBrushAttributeInfo()
        info.strokePathAttribute.spacing = 0f
        val shapeAttr = info.shapeAttribute
        // Only an empty slot is filled, so a bitmap the attribute already has is kept; the result
        // can still be null.
        if (shapeAttr.bitmap == null) {
            shapeAttr.bitmap = loadBrushBitmap(R.drawable.bg_braha_nib)
        }
        val grainAttr = info.grainAttribute
        if (grainAttr.bitmap == null) {
            grainAttr.bitmap = loadBrushBitmap(R.drawable.bg_braha_grain)
        }
        return info
    }

    /** Black brush at size 20 and full opacity. */
    @JvmStatic
    fun createBlackBrushInfo(): SpenSettingBrushInfo? {
        val info = SpenSettingBrushInfo()
        info.color = Color.BLACK
        info.sizeLevel = 20f
        info.colorAlphaLevel = 100f
        return info
    }

    /** White brush at size 20 and full opacity. */
    @JvmStatic
    fun createWhiteBrushInfo(): SpenSettingBrushInfo? {
        val info = SpenSettingBrushInfo()
        info.color = Color.WHITE
        info.sizeLevel = 20f
        info.colorAlphaLevel = 100f
        return info
    }

    /**
     * Icon resource for the tool index, selected or not; -1 for an unknown index.
     */
    @JvmStatic
    fun getToolIconResource(toolIndex: Int, active: Boolean): Int {
        // Example: index 1 with active true gives the selected eraser icon; index 3 gives -1,
        // which isValidId rejects.
        return when (toolIndex) {
            0 ->
                if (active) R.drawable.t_nav_ic_brush_pro_sel else R.drawable.t_nav_ic_brush_pro_nor

            1 ->
                if (active) R.drawable.t_nav_ic_eraser_pro_sel else R.drawable.t_nav_ic_eraser_pro_nor

            2 ->
                if (active) R.drawable.t_nav_ic_special_pen_pro_sel else R.drawable.t_nav_ic_special_pen_pro_nor

            else -> -1
        }
    }

    @JvmStatic
    fun getToolId(type: TOOL_TYPE): Int {
        // There is no else branch, so every TOOL_TYPE constant must appear here; SMUDGE, TRANSFORM
        // and BRUSH share id 2 and cannot be told apart by it.
        return when (type) {
            TOOL_TYPE.SELECTION -> 10
            TOOL_TYPE.FILL -> 17
            TOOL_TYPE.EYEDROPPER -> 9
            TOOL_TYPE.ERASER -> 7
            TOOL_TYPE.SMUDGE -> 2
            TOOL_TYPE.TRANSFORM -> 2
            TOOL_TYPE.BRUSH -> 2
        }
    }

    @JvmStatic
    fun isCanvasSizeTooLarge(dimensions: Pair<*, *>?): Boolean {
        // Null means not too large. Each side is checked on its own and strictly, so 2400 x 2400
        // passes while 2401 x 10 fails.
        if (dimensions == null) return false
        // A component that is not a Number, or is null, makes the cast throw.
        val w = (dimensions.first as Number).toInt()
        val h = (dimensions.second as Number).toInt()
        return w > 2400 || h > 2400
    }

    @JvmStatic
    fun isValidId(value: Int): Boolean {
        // -1 is the only invalid value; 0 and other negative values pass.
        return -1 != value
    }
}

/** The brush mode the engine uses for this tool (see DrawingUtils.toBrushMode). */
fun TOOL_TYPE?.toBrushMode(): SpenSettingBrushType.BrushMode = DrawingUtils.toBrushMode(this)

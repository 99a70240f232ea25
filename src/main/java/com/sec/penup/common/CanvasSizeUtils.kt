/*
 * Holds shared drawing constants and decides the largest canvas edge the device may use. The
 * arrays are fixed lookup tables of image MIME types, brush class names and brush icon drawables.
 * getMaxCanvasSize reads the cached maxCanvasSize first. Otherwise it asks isLargeCanvasSupported,
 * which measures total device memory through ActivityManager. Once the cache is set, both methods
 * answer from it without querying the system, and getInstance lazily builds the process-wide
 * ComponentHolder that carries the launch mode.
 */
package com.sec.penup.common

import android.app.ActivityManager
import android.content.Context
import com.sec.penup.common.tools.PLog.LogCategory
import com.sec.penup.common.tools.PLog
import com.sec.penup.R

object CanvasSizeUtils {
    private const val TAG = "CanvasSizeUtils"

    /**
     * Image MIME types, with the wildcard first and then PNG and JPEG.
     */
    @JvmField
    val imageMimeTypes: Array<String> =
        arrayOf(
            "image/*",
            "image/png",
            "image/jpeg",
        )

    /**
     * Eleven fully qualified brush class names, the same count as brushIconIds and
     * brushIconSelectedIds.
     */
    @JvmField
    val penBrushClassNames: Array<String> =
        arrayOf(
            "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush",
            "com.samsung.android.sdk.pen.pen.preload.OilBrush3",
            "com.samsung.android.sdk.pen.pen.preload.BrushPen",
            "com.samsung.android.sdk.pen.pen.preload.Pencil3",
            "com.samsung.android.sdk.pen.pen.preload.Smudge",
            "com.samsung.android.sdk.pen.pen.preload.AirBrushPen",
            "com.samsung.android.sdk.pen.pen.preload.Marker2",
            "com.samsung.android.sdk.pen.pen.preload.Crayon2",
            "com.samsung.android.sdk.pen.pen.preload.FountainPen",
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
            "com.samsung.android.sdk.pen.pen.preload.Eraser",
        )

    /**
     * The same names as penBrushClassNames with ColoredPencil inserted after Pencil3, giving
     * twelve entries.
     */
    @JvmField
    val brushClassNames: Array<String> =
        arrayOf(
            "com.samsung.android.sdk.pen.pen.preload.WaterColorBrush",
            "com.samsung.android.sdk.pen.pen.preload.OilBrush3",
            "com.samsung.android.sdk.pen.pen.preload.BrushPen",
            "com.samsung.android.sdk.pen.pen.preload.Pencil3",
            "com.samsung.android.sdk.pen.pen.preload.ColoredPencil",
            "com.samsung.android.sdk.pen.pen.preload.Smudge",
            "com.samsung.android.sdk.pen.pen.preload.AirBrushPen",
            "com.samsung.android.sdk.pen.pen.preload.Marker2",
            "com.samsung.android.sdk.pen.pen.preload.Crayon2",
            "com.samsung.android.sdk.pen.pen.preload.FountainPen",
            "com.samsung.android.sdk.pen.pen.preload.ObliquePen",
            "com.samsung.android.sdk.pen.pen.preload.Eraser",
        )

    /**
     * Drawable ids for unselected brush icons; several entries reuse the pencil icon.
     */
    @JvmField
    val brushIconIds: IntArray =
        intArrayOf(
            R.drawable.pen_icon_watercolor,
            R.drawable.pen_icon_oil,
            R.drawable.pen_icon_brush_pen,
            R.drawable.pen_icon_pencil,
            R.drawable.pen_icon_pencil,
            R.drawable.pen_icon_pencil,
            R.drawable.pen_icon_marker,
            R.drawable.pen_icon_crayon,
            R.drawable.pen_icon_fountain_pen,
            R.drawable.pen_icon_pencil,
            R.drawable.pen_icon_pencil,
        )

    /**
     * Selected-state counterparts of brushIconIds, listed in the same order.
     */
    @JvmField
    val brushIconSelectedIds: IntArray =
        intArrayOf(
            R.drawable.pen_icon_watercolor_selected,
            R.drawable.pen_icon_oil_selected,
            R.drawable.pen_icon_brush_pen_selected,
            R.drawable.pen_icon_pencil_selected,
            R.drawable.pen_icon_pencil_selected,
            R.drawable.pen_icon_pencil_selected,
            R.drawable.pen_icon_marker_selected,
            R.drawable.pen_icon_crayon_selected,
            R.drawable.pen_icon_fountain_pen_selected,
            R.drawable.pen_icon_pencil_selected,
            R.drawable.pen_icon_pencil_selected,
        )

    /**
     * Cache for getMaxCanvasSize, where null means not yet computed. It is public and writable,
     * and once it is non-null, isLargeCanvasSupported reports true only when it equals exactly
     * 4096.
     */
    @JvmField
    var maxCanvasSize: Int? = null

    //region getMaxCanvasSize

    /**
     * Caches the result: 4096 on devices with at least 11 GB of memory, otherwise 2400.
     */
    @JvmStatic
    fun getMaxCanvasSize(context: Context?): Int {
        // A cache hit is logged on every call and returned without measuring memory again.
        maxCanvasSize?.let {
            PLog.info(TAG, LogCategory.COMMON, "Max Canvas Size : $maxCanvasSize")
            return it
        }

        // With no context the fallback 2400 is returned but not stored, so a later call that
        // passes a context still measures memory.
        context?: return 2400

        maxCanvasSize = if(isLargeCanvasSupported(context)) {
            4096
        }else{
            2400
        }

        return maxCanvasSize!!
    }

    @JvmStatic
    fun isLargeCanvasSupported(context: Context): Boolean {
        // Answers from the cache when it is set, so a cached 2400, or any value other than 4096,
        // yields false.
        maxCanvasSize?.let {
            return it == 4096
        }

        // getMemoryInfo fills this struct in place; totalMem holds total device memory in bytes.
        val memInfo = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(memInfo)

        // Divides by 1000 three times, in decimal units, using Long integer division that
        // truncates. For example, 11,900,000,000 bytes gives 11 and passes, while 10,999,999,999
        // bytes gives 10 and fails.
        val maxMemGB = memInfo.totalMem / 1000 / 1000 / 1000 //bytes -> mb -> gb

        // Logs the whole-gigabyte figure, not the boolean that is returned.
        PLog.info(TAG, LogCategory.COMMON, "isSupportedLargeCanvas : $maxMemGB")
        return maxMemGB >= 11
    }
    //endregion
    @JvmStatic
    fun getInstance(): ComponentHolder {
        // Double-checked locking: the unlocked read skips the lock once the volatile instance is
        // published. The second check inside the lock stops two threads that both saw null from
        // each building a holder.
        if (ComponentHolder.instance == null) {
            synchronized(ComponentHolder::class.java) {
                if (ComponentHolder.instance == null) {
                    // The Byte constructor with type 0 puts an empty HashMap in tertiary and
                    // leaves primary null until the next line.
                    val holder = ComponentHolder(
                        0, 0.toByte()
                    )
                    // primary is set before the holder is assigned to instance, so no thread
                    // reading instance sees the holder without the GENERAL launch mode.
                    holder.primary = PenUpStatusManager.LaunchMode.GENERAL
                    ComponentHolder.instance = holder
                }
            }
        }
        return ComponentHolder.instance!!
    }
}

/*
 * Converts pen sizes between 1–100 size levels and pixel or dp sizes, restyles a selected stroke
 * or shape object, and renders pen preview strokes into bitmaps. Preview drawing comes in three
 * parallel variants (Core, Notes, Penup) that share one path: a getEventList* function copies a
 * canned table of x, y, pressure rows, an adjustEventPosition* function rewrites those rows in
 * place from a 36 by 36 grid into bitmap pixels and returns a stroke width, and a drawPen*
 * function replays the rows as MotionEvents through a preview SpenPen bound to the bitmap. Each
 * public drawPenPreview* method creates the pen through SpenPenManager, configures it, binds the
 * bitmap, draws, unbinds and destroys it, then may mirror the result. Pen-specific behaviour is
 * chosen throughout by comparing the pen name string, and several level-to-size conversions are
 * delegated to native functions. The object keeps no mutable state of its own; each call builds
 * its own rows, pen and effect objects.
 */
package com.samsung.android.sdk.pen.pen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import com.samsung.android.sdk.pen.SpenSettingChangeStyleInfo
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.document.SpenObjectBase
import com.samsung.android.sdk.pen.document.SpenObjectShapeBaseStyleBinding
import com.samsung.android.sdk.pen.document.SpenObjectShapeStyleBinding
import com.samsung.android.sdk.pen.document.SpenObjectStroke
import com.samsung.android.sdk.pen.document.shapeeffect.SpenFillColorEffect
import com.samsung.android.sdk.pen.document.shapeeffect.SpenLineColorEffect
import com.samsung.android.sdk.pen.document.shapeeffect.SpenLineStyleEffect
import com.samsung.android.spen.R

object SpenPenUtilImpl {
    /**
     * Declared external, so the body lives in a native library; calling it before that library is
     * loaded throws UnsatisfiedLinkError. convertSizeLevelToDpSize supplies the screen densityDpi
     * as the first argument.
     */
    private external fun Native_convertSizeLevelToDpSize(densityDpi: Int, penName: String, sizeLevel: Int): Float
    private external fun Native_convertSizeLevelToPxSize(penName: String, sizeLevel: Int, width: Int, height: Int): Float
    /**
     * Overload that also takes the canvas mode as an int; convertSizeLevelToPxSize passes
     * SpenSettingPenInfo.PenSizeCanvasMode.ordinal, so reordering the constants of that enum
     * changes the number native code receives.
     */
    private external fun Native_convertSizeLevelToPxSize(
        penName: String,
        sizeLevel: Int,
        width: Int,
        height: Int,
        canvasModeValue: Int
    ): Float

    /**
     * Native helper behind convertSizeLevelToDrawingSize; unlike the other native functions it
     * takes the level and canvas dimensions as floats and no pen name.
     */
    private external fun Native_convertSizeLevelToDrawingSize(sizeLevel: Float, width: Float, height: Float): Float

    /**
     * Tag shared by every Log call here, so filtering on it shows size conversions, style changes
     * and preview drawing together.
     */
    private const val TAG = "SpenPenUtil"

    /**
     * Screen position where adjustEventPositionNotes places the first LaserPen preview point;
     * every later point keeps its offset from the first, so the whole laser path is shifted to
     * start here instead of being centered.
     */
    private const val POINT_START_X = 50.0f
    private const val POINT_START_Y = 100.0f

    /**
     * arrayStrideCopy keeps one row out of every EVENT_STRIDE rows, which thins the thick-pen
     * curve used for Marker3, Marker4 and TapePen in getEventList.
     */
    private const val EVENT_STRIDE = 3
    /**
     * drawPenNotes walks interior rows in steps of this size: with lastIndex 98 it sends rows 1,
     * 11, ..., 91 and then the final row 99, skipping the rows in between.
     */
    private const val EVENT_POINT_STEP = 10

    /**
     * Column positions inside each event row; every row of the preview tables is read as x, y,
     * pressure, and the adjust functions overwrite only the first two.
     */
    private const val X_INDEX = 0
    private const val Y_INDEX = 1
    private const val PRESSURE_INDEX = 2

    /**
     * Maps a drawn size back to a 1–100 size level for penName. The pen's min and max setting
     * values are multiplied by the canvas size over 360 to form the size range, and size is placed
     * linearly inside it and rounded. Sizes at or below the range give 1, at or above give 100.
     * Example: min 2, max 20 and canvas 1080 give the range 6 to 60, and size 33 gives round(27 /
     * 54 * 100) = 50.
     */
    fun convertSizeToSizeLevelPenup(
        context: Context,
        penName: String,
        size: Float,
        canvasSize: Int,
        MaxCanvasSize: Int
    ): Int {
        // Canvas sizes at or above MaxCanvasSize are capped to it, so a larger canvas stops
        // widening the range past that point.
        var canvasSize = canvasSize
        // -1 stays in place when pen creation throws; minValue and maxValue then become equal and
        // negative, so any positive size falls through to level 100.
        var minSize = -1f
        var maxSize = -1f
        if (canvasSize >= MaxCanvasSize) {
            canvasSize = MaxCanvasSize
        }
        // A full pen is created only to read its setting range and is destroyed straight after; if
        // any step throws, the stack trace is printed and the -1 defaults are used.
        val penManager = SpenPenManager(context)
        try {
            val pen = penManager.createPen(penName)
            maxSize = pen.maxSettingValue
            minSize = pen.minSettingValue
            penManager.destroyPen(pen)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val maxValue = maxSize * canvasSize.toFloat() / 360.0f
        val minValue = minSize * canvasSize.toFloat() / 360.0f

        var sizeLevel: Int
        if (size > minValue) {
            if (size < maxValue) {
                // The lower clamp catches rounding: a size just above minValue gives a fraction
                // under 0.005, which rounds to 0 and is raised to 1.
                sizeLevel = Math.round((size - minValue) / (maxValue - minValue) * 100)
                if (sizeLevel < 1) {
                    sizeLevel = 1
                } else if (sizeLevel > 100) {
                    sizeLevel = 100
                }
            } else {
                sizeLevel = 100
            }
        } else {
            sizeLevel = 1
        }

        Log.d(TAG, "convertSizeToSizeLevel penName : $penName size : $size")
        Log.d(TAG, "convertSizeToSizeLevel maxSize : $maxSize minSize : $minSize")
        Log.d(TAG, "convertSizeToSizeLevel maxValue : $maxValue minValue : $minValue")
        Log.d(TAG, "convertSizeToSizeLevel sizeLevel : $sizeLevel")

        return sizeLevel
    }

    /**
     * Same computation as convertSizeToSizeLevelPenup, exposed to Java as a static method; context
     * may be null here and is handed to the SpenPenManager constructor as it is.
     */
    @JvmStatic
    fun convertSizeToSizeLevelNotes(
        context: Context?,
        penName: String,
        size: Float,
        canvasSize: Int,
        MaxCanvasSize: Int
    ): Int {
        var canvasSize = canvasSize
        var minSize = -1f
        var maxSize = -1f
        if (canvasSize >= MaxCanvasSize) {
            canvasSize = MaxCanvasSize
        }
        val penManager = SpenPenManager(context)
        try {
            val pen = penManager.createPen(penName)
            maxSize = pen.maxSettingValue
            minSize = pen.minSettingValue
            penManager.destroyPen(pen)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Range example: min 1, max 21 and canvas 720 give 2 to 42, so size 22 maps to round(20 /
        // 40 * 100) = 50.
        val maxValue = maxSize * canvasSize.toFloat() / 360.0f
        val minValue = minSize * canvasSize.toFloat() / 360.0f

        var sizeLevel: Int
        if (size > minValue) {
            if (size < maxValue) {
                sizeLevel = Math.round((size - minValue) / (maxValue - minValue) * 100)
                if (sizeLevel < 1) {
                    sizeLevel = 1
                } else if (sizeLevel > 100) {
                    sizeLevel = 100
                }
            } else {
                sizeLevel = 100
            }
        } else {
            sizeLevel = 1
        }

        Log.d(TAG, "convertSizeToSizeLevel penName : $penName size : $size")
        Log.d(TAG, "convertSizeToSizeLevel maxSize : $maxSize minSize : $minSize")
        Log.d(TAG, "convertSizeToSizeLevel maxValue : $maxValue minValue : $minValue")
        Log.d(TAG, "convertSizeToSizeLevel sizeLevel : $sizeLevel")

        return sizeLevel
    }

    /**
     * Level-to-pixel conversion done in native code for the given canvas width, height and canvas
     * mode; changeStyle uses it to resize strokes, so the same level gives different widths on
     * different canvases.
     */
    @JvmStatic
    fun convertSizeLevelToPxSize(
        penName: String,
        sizeLevel: Int,
        width: Int,
        height: Int,
        canvasMode: SpenSettingPenInfo.PenSizeCanvasMode
    ): Float {
        return Native_convertSizeLevelToPxSize(penName, sizeLevel, width, height, canvasMode.ordinal)
    }

    /**
     * Treats size as pixels on this screen: it is turned into dp with 160 / densityDpi and
     * compared against the preview pen's raw min and max, with no canvas scaling and no logging.
     */
    @JvmStatic
    fun convertSizeToSizeLevel(context: Context, penName: String?, size: Float): Int {
        var minSize = -1f
        var maxSize = -1f
        val penManager = SpenPenManager(context)
        try {
            // Uses a preview pen rather than a full pen; a failure leaves min and max at -1.
            val pen = penManager.createPreviewPen(penName)
            maxSize = pen.maxSettingValue
            minSize = pen.minSettingValue
            penManager.destroyPen(pen)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pixels to dp, 160 being Android's baseline density: at densityDpi 480 a size of 30 px
        // becomes 10 dp, and with min 1 and max 21 that gives round(9 / 20 * 100) = 45.
        val converSize = 160.0f / context.applicationContext.resources.displayMetrics.densityDpi * size

        // Early returns take the place of the clamp variable: at or below min gives 1, at or above
        // max gives 100, and rounding results are clamped to 1–100.
        if (converSize > minSize) {
            if (converSize < maxSize) {
                val sizeLevel = Math.round((converSize - minSize) / (maxSize - minSize) * 100)
                if (sizeLevel < 1) {
                    return 1
                }
                return if (sizeLevel > 100) {
                    100
                } else sizeLevel
            }
            return 100
        }
        return 1
    }

    /**
     * Third copy of the canvas-based conversion; with min 2, max 20 and a canvas capped at 360 the
     * range is 2 to 20, so size 11 gives level 50.
     */
    fun convertSizeToSizeLevelCore(
        context: Context?,
        penName: String,
        size: Float,
        canvasSize: Int,
        MaxCanvasSize: Int
    ): Int {
        // Capping follows the same rule as the other variants: canvasSize is replaced by
        // MaxCanvasSize whenever it reaches or exceeds it.
        var canvasSize = canvasSize
        var minSize = -1f
        var maxSize = -1f
        if (canvasSize >= MaxCanvasSize) {
            canvasSize = MaxCanvasSize
        }
        val penManager = SpenPenManager(context)
        try {
            val pen = penManager.createPen(penName)
            maxSize = pen.maxSettingValue
            minSize = pen.minSettingValue
            penManager.destroyPen(pen)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Both ends scale by the same canvas factor, so doubling the canvas doubles the size
        // needed for a given level.
        val maxValue = maxSize * canvasSize.toFloat() / 360.0f
        val minValue = minSize * canvasSize.toFloat() / 360.0f

        var sizeLevel: Int
        if (size > minValue) {
            if (size < maxValue) {
                sizeLevel = Math.round((size - minValue) / (maxValue - minValue) * 100)
                if (sizeLevel < 1) {
                    sizeLevel = 1
                } else if (sizeLevel > 100) {
                    sizeLevel = 100
                }
            } else {
                sizeLevel = 100
            }
        } else {
            sizeLevel = 1
        }

        Log.d(TAG, "convertSizeToSizeLevel penName : $penName size : $size")
        Log.d(TAG, "convertSizeToSizeLevel maxSize : $maxSize minSize : $minSize")
        Log.d(TAG, "convertSizeToSizeLevel maxValue : $maxValue minValue : $minValue")
        Log.d(TAG, "convertSizeToSizeLevel sizeLevel : $sizeLevel")

        return sizeLevel
    }

    /**
     * Applies the color and size level from spenSettingChangeStyleInfo to one object, picking the
     * work by getType(); type values other than 1, 7 and 8 fall through the when without any
     * change. width and height are the canvas dimensions used for every size conversion below.
     */
    @JvmStatic
    fun changeStyle(
        context: Context?,
        spenObjectBase: com.samsung.android.sdk.pen.document.SpenObjectBase?,
        spenSettingChangeStyleInfo: SpenSettingChangeStyleInfo?,
        width: Int,
        height: Int
    ) {
        // A null object or null settings make the call a silent no-op.
        if ((spenObjectBase == null) || (spenSettingChangeStyleInfo == null)) {
            return
        }

        when (spenObjectBase.getType()) {
            // stroke
            1 -> {
                // The cast depends on type 1 always being a SpenObjectStroke; any other class here
                // would throw ClassCastException.
                val objStroke = spenObjectBase as com.samsung.android.sdk.pen.document.SpenObjectStroke

                // Example: stroke color 0x80112233 with new color 0xFFAABBCC becomes 0x80AABBCC,
                // so the alpha of the new color is ignored.
                val penColor = objStroke.getColor()
                // keep the stroke's alpha, take the RGB of the new color
                objStroke.setColor(penColor and 0x00ffffff.inv() or (spenSettingChangeStyleInfo.color and 0x00ffffff))

                val penName = objStroke.getPenName()
                // Strokes with no pen name, or drawn with TapePen (compared ignoring case), keep
                // their size and color type; only the RGB set above changes for them.
                if ((penName != null) && !penName.equals("com.samsung.android.sdk.pen.pen.preload.TapePen", true)) {
                    // The level goes through the native px conversion with the canvas mode taken
                    // from the settings object.
                    val size = convertSizeLevelToPxSize(
                        penName,
                        spenSettingChangeStyleInfo.sizeLevel,
                        width,
                        height,
                        spenSettingChangeStyleInfo.penSizeCanvasMode
                    )
                    objStroke.setPenSize(size)
                    // Fixed-width strokes keep a separate width value, and it is set to the same
                    // new size so both widths agree.
                    if (objStroke.isFixedWidthEnabled) {
                        objStroke.setFixedWidth(size)
                    }
                    // The color type is switched to COLOR_TYPE_COLOR after the RGB change.
                    objStroke.setColorType(com.samsung.android.sdk.pen.document.SpenObjectStroke.PenColorType.COLOR_TYPE_COLOR)

                    Log.d(TAG, "changeStyle end")
                }
            }

            // shape with fill
            7 -> {
                // isBlankShape clears the fill; otherwise changeFillEffect installs an opaque
                // solid fill from fillColor.
                val shapeObject = spenObjectBase as SpenObjectShapeStyleBinding
                if (spenSettingChangeStyleInfo.isBlankShape) {
                    shapeObject.resetFillEffect()
                } else {
                    changeFillEffect(
                        shapeObject,
                        spenSettingChangeStyleInfo.fillColor
                    )
                }
                // The outline is restyled in both fill cases with the same color and size level
                // that strokes use.
                changeLineEffect(
                    shapeObject,
                    spenSettingChangeStyleInfo.color,
                    spenSettingChangeStyleInfo.sizeLevel,
                    width,
                    height
                )
            }

            // shape with line only
            8 -> {
                // The base style binding is enough here since only the line color and width are
                // touched.
                changeLineEffect(
                    spenObjectBase as SpenObjectShapeBaseStyleBinding,
                    spenSettingChangeStyleInfo.color,
                    spenSettingChangeStyleInfo.sizeLevel,
                    width,
                    height
                )
            }
        }
    }

    /**
     * Replays the adjusted rows through pen up to the fraction progress of the list. Pens accepted
     * by isFixedStrokeCore get one batched MotionEvent handed to redrawPen; StraightMarker and
     * Marker3 get a DOWN, MOVE..., UP sequence through draw. region is a scratch RectF passed to
     * every call, and penSize fills each event's size field.
     */
    private fun drawPenCore(
        eventList: Array<FloatArray>,
        pen: SpenPen,
        penInfo: SpenSettingPenInfo,
        penSize: Float,
        progress: Float
    ) {
        val region = RectF()
        // Every event shares downTime time; sample times start at time + 101 and rise by one
        // millisecond per row because offset starts at 100 and is bumped before use.
        val time = System.currentTimeMillis()

        var offset = 100
        // lastIndex is the last interior row and row lastIndex + 1 is the final point. With 100
        // rows, progress 1 gives 98, so rows 0, 1–98 and 99 are used; progress 0.5 gives 48 and
        // ends at row 49; progress 0 clamps to 1 and ends at row 2. progress above 1, or fewer
        // than three rows, indexes past the array.
        val lastIndex = ((eventList.size * progress).toInt() - 2).let { index ->
            if (index < 1) 1 else index
        }

        if (isFixedStrokeCore(penInfo.name)) {
            val pElement = eventList[0]
            // Action 0 is ACTION_DOWN; every later row is appended to this one event as history
            // with addBatch, so redrawPen receives the whole stroke in a single event.
            val event = MotionEvent.obtain(
                time, time, 0,
                pElement[X_INDEX], pElement[Y_INDEX], pElement[PRESSURE_INDEX],
                penSize,
                0, 0f, 0f, 0, 0
            )

            for (index in 1..lastIndex) {
                offset++
                eventList[index].let { element ->
                    event.addBatch(
                        time + offset,
                        element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                        penSize, 0
                    )
                }
            }

            // The final row is added with the same timestamp as the previous row, since offset is
            // not advanced before it.
            eventList[lastIndex + 1].let { element ->
                event.addBatch(
                    time + offset,
                    element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                    penSize, 0
                )
            }

            // The batched event is recycled right after redrawPen returns, as obtain takes events
            // from a shared pool.
            pen.redrawPen(event, region)
            event.recycle()

        } else {
            // Per-event path: DOWN for row 0, one ACTION_MOVE per interior row, then ACTION_UP,
            // each drawn and recycled before the next is obtained.
            eventList[0].let { element ->
                MotionEvent.obtain(
                    time, time, 0,
                    element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                    penSize,
                    0, 0f, 0f, 0, 0
                )
            }.let { event ->
                pen.draw(event, region)
                event.recycle()
            }

            for (index in 1..lastIndex) {
                offset++
                eventList[index].let { element ->
                    MotionEvent.obtain(
                        time, time + offset, MotionEvent.ACTION_MOVE,
                        element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                        penSize,
                        0, 0f, 0f, 0, 0
                    )
                }.let { event ->
                    pen.draw(event, region)
                    event.recycle()
                }
            }

            // The UP event gets its own timestamp, one millisecond after the last move.
            offset++
            eventList[lastIndex + 1].let { element ->
                MotionEvent.obtain(
                    time, time + offset, MotionEvent.ACTION_UP,
                    element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                    penSize,
                    0, 0f, 0f, 0, 0
                )
            }.let { event ->
                pen.draw(event, region)
                event.recycle()
            }
        }
    }

    /**
     * Notes variant of the replay: interior rows are sampled every EVENT_POINT_STEP rows, and the
     * pen name decides between a list of separate events sent to redrawPen at once and a single
     * batched event. For the batched case, isFixedOpacity decides whether recorded pressure is
     * kept or faded along the stroke. lastIndex is derived exactly as in drawPenCore, with the
     * same limits on progress and row count.
     */
    private fun drawPenNotes(
        eventList: Array<FloatArray>,
        pen: SpenPen,
        penInfo: SpenSettingPenInfo,
        penSize: Float,
        progress: Float
    ) {
        val region = RectF()
        val time = System.currentTimeMillis()

        var offset = 100
        val lastIndex = ((eventList.size * progress).toInt() - 2).let { index ->
            if (index < 1) 1 else index
        }

        // Marker3, Marker4, StraightHighlighter and StraightMarker collect DOWN, sampled MOVE and
        // UP events into one list, and redrawPen receives the whole list in a single call.
        if ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) ||
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0)
        ) {
            val eventArray = ArrayList<MotionEvent>()

            eventList[0].let { element ->
                eventArray.add(
                    MotionEvent.obtain(
                        time, time, MotionEvent.ACTION_DOWN,
                        element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                        penSize,
                        0, 0f, 0f, 0, 0
                    )
                )
            }

            // With lastIndex 98 this visits rows 1, 11, ..., 91; the final row lastIndex + 1 is
            // added after the loop either way.
            for (index in 1..lastIndex step EVENT_POINT_STEP) {
                offset++
                eventList[index].let { element ->
                    eventArray.add(
                        MotionEvent.obtain(
                            time, time + offset, MotionEvent.ACTION_MOVE,
                            element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                            penSize,
                            0, 0f, 0f, 0, 0
                        )
                    )
                }
            }

            // UP gets one more millisecond than the last sampled move.
            offset++
            eventList[lastIndex + 1].let { element ->
                eventArray.add(
                    MotionEvent.obtain(
                        time, time + offset, MotionEvent.ACTION_UP,
                        element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                        penSize,
                        0, 0f, 0f, 0, 0
                    )
                )
            }

            // Errors from redrawPen are printed rather than rethrown, and finally recycles every
            // obtained event whether or not drawing succeeded.
            try {
                pen.redrawPen(eventArray, region)

            } catch (e: Exception) {
                e.printStackTrace()

            } finally {
                eventArray.forEach {
                    it.recycle()
                }
                eventArray.clear()
            }

        } else if (!isFixedStrokeNotes(penInfo.name) &&
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.LaserPen") != 0)
        ) {
            eventList[0].let { element ->
                MotionEvent.obtain(
                    time, time, 0,
                    element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                    penSize,
                    0, 0f, 0f, 0, 0
                )
            }.let { event ->
                pen.draw(event, region)
                event.recycle()
            }

            for (index in 1..lastIndex step EVENT_POINT_STEP) {
                offset++
                eventList[index].let { element ->
                    MotionEvent.obtain(
                        time, time + offset, MotionEvent.ACTION_MOVE,
                        element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                        penSize,
                        0, 0f, 0f, 0, 0
                    )
                }.let { event ->
                    pen.draw(event, region)
                    event.recycle()
                }
            }

            offset++
            eventList[lastIndex + 1].let { element ->
                MotionEvent.obtain(
                    time, time + offset, MotionEvent.ACTION_UP,
                    element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                    penSize,
                    0, 0f, 0f, 0, 0
                )
            }.let { event ->
                pen.draw(event, region)
                event.recycle()
            }

        } else {
            // Every pen not caught by the first branch, LaserPen included, reaches this else and
            // is drawn as one batched event through redrawPen.
            if (penInfo.isFixedOpacity) {
                // Fixed opacity keeps the recorded pressure of every sampled row.
                val pElement = eventList[0]
                val event = MotionEvent.obtain(
                    time, time, 0,
                    pElement[X_INDEX], pElement[Y_INDEX], pElement[PRESSURE_INDEX],
                    penSize,
                    0, 0f, 0f, 0, 0
                )

                for (index in 1..lastIndex step EVENT_POINT_STEP) {
                    offset++
                    eventList[index].let { element ->
                        event.addBatch(
                            time + offset,
                            element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                            penSize, 0
                        )
                    }
                }

                eventList[lastIndex + 1].let { element ->
                    event.addBatch(
                        time + offset,
                        element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                        penSize, 0
                    )
                }

                pen.redrawPen(event, region)
                event.recycle()

            } else {
                // The fade uses the total row count rather than lastIndex, so with progress below
                // 1 the stroke stops before pressure reaches its lowest value.
                val maxIndex2 = eventList.size.toFloat()
                var pressure: Float

                // The first point gets its recorded pressure plus 0.2 with no fade.
                val pElement = eventList[0]
                val event = MotionEvent.obtain(
                    time, time, 0,
                    pElement[X_INDEX],
                    pElement[Y_INDEX],
                    pElement[PRESSURE_INDEX] + 0.2f,
                    penSize,
                    0, 0f, 0f, 0, 0
                )

                // pressure fades out along the stroke
                for (index in 1..lastIndex step EVENT_POINT_STEP) {
                    offset++
                    eventList[index].let { element ->
                        pressure = ((maxIndex2 - index) / maxIndex2) * element[PRESSURE_INDEX] + 0.2f
                        event.addBatch(
                            time + offset,
                            element[X_INDEX], element[Y_INDEX],
                            pressure,
                            penSize, 0
                        )
                    }
                }

                eventList[lastIndex + 1].let { element ->
                    pressure = ((maxIndex2 - (lastIndex + 1)) / maxIndex2) * element[PRESSURE_INDEX] + 0.2f
                    event.addBatch(
                        time + offset,
                        element[X_INDEX], element[Y_INDEX], pressure,
                        penSize, 0
                    )
                }

                // redrawPen receives the whole faded stroke at once, and the event is recycled
                // afterwards.
                pen.redrawPen(event, region)
                event.recycle()
            }
        }
    }

    /**
     * Penup variant of the replay, built like drawPenCore except that isFixedStrokePenup picks the
     * path; every interior row is sent, with no sampling step, and lastIndex carries the same
     * limits on progress and row count.
     */
    private fun drawPenPenup(
        eventList: Array<FloatArray>,
        pen: SpenPen,
        penInfo: SpenSettingPenInfo,
        penSize: Float,
        progress: Float
    ) {
        val region = RectF()
        val time = System.currentTimeMillis()

        var offset = 100
        val lastIndex = ((eventList.size * progress).toInt() - 2).let { index ->
            if (index < 1) 1 else index
        }

        // Batched path for every pen except StraightMarker and Marker3.
        if (isFixedStrokePenup(penInfo.name)) {
            val pElement = eventList[0]
            val event = MotionEvent.obtain(
                time, time, 0,
                pElement[X_INDEX], pElement[Y_INDEX], pElement[PRESSURE_INDEX],
                penSize,
                0, 0f, 0f, 0, 0
            )

            for (index in 1..lastIndex) {
                offset++
                eventList[index].let { element ->
                    event.addBatch(
                        time + offset,
                        element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                        penSize, 0
                    )
                }
            }

            eventList[lastIndex + 1].let { element ->
                event.addBatch(
                    time + offset,
                    element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                    penSize, 0
                )
            }

            pen.redrawPen(event, region)
            event.recycle()
        } else {
            // DOWN, MOVE..., UP sequence, each event drawn and recycled before the next.
            eventList[0].let { element ->
                MotionEvent.obtain(
                    time, time, 0,
                    element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                    penSize,
                    0, 0f, 0f, 0, 0
                )
            }.let { event ->
                pen.draw(event, region)
                event.recycle()
            }

            for (index in 1..lastIndex) {
                offset++
                eventList[index].let { element ->
                    MotionEvent.obtain(
                        time, time + offset, MotionEvent.ACTION_MOVE,
                        element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                        penSize,
                        0, 0f, 0f, 0, 0
                    )
                }.let { event ->
                    pen.draw(event, region)
                    event.recycle()
                }
            }

            offset++
            eventList[lastIndex + 1].let { element ->
                MotionEvent.obtain(
                    time, time + offset, MotionEvent.ACTION_UP,
                    element[X_INDEX], element[Y_INDEX], element[PRESSURE_INDEX],
                    penSize,
                    0, 0f, 0f, 0, 0
                )
            }.let { event ->
                pen.draw(event, region)
                event.recycle()
            }
        }
    }

    /**
     * Rewrites the copied preview rows in place from grid units into bitmap pixels and returns the
     * stroke width for the pen. width and height arrive in dp and density is densityDpi / 160. The
     * size range comes from getPenMaxValCore and getPenMinValCore, and per-pen factors stretch and
     * shift the path. Because rows change in place, the list must be a fresh copy such as
     * getEventListCore returns, and this must run before drawPenCore reads it.
     */
    private fun adjustEventPositionCore(
        eventList: Array<FloatArray>,
        pen: SpenPen,
        penInfo: SpenSettingPenInfo,
        density: Float,
        width: Float,
        height: Float
    ): Float {
        // Fixed-canvas pens shrink the usable area by one stroke width; StraightMarker and Marker3
        // use the squared trim in the else branch and are also scaled toward the center in the
        // loop.
        val isFixedCanvas = isFixedStrokeCore(penInfo.name)

        val maxValue = getPenMaxValCore(pen, penInfo)
        var minValue = getPenMinValCore(pen, penInfo)
        // Linear size from the level: Pencil2 with range 1.8 to 13 at level 50 gives 11.2 * 50 /
        // 100 + 1.8 = 7.4.
        val penSize = (maxValue - minValue) * penInfo.sizeLevel / 100 + minValue
        // minValue then becomes the width actually used: the range minimum at level 1 or below,
        // the maximum at 100 or above, penSize in between.
        minValue = if (penInfo.sizeLevel <= 1) minValue else if (penInfo.sizeLevel >= 100) maxValue else penSize

        // imageSize is the bitmap width in pixels again, since the caller divided it by density
        // before the call.
        val imageSize = width * density
        // Stroke width in pixels; at density 3 a width of 7.4 becomes 22.2.
        var fingerSize = minValue * density
        val maxFingerSize = maxValue * density
        val predictWidth: Float
        val predictHeight: Float

        // Marker4, StraightHighlighter and FountainPen have their width doubled, InkPen2 and
        // StraightInkPen2 get 1.5 times, and the usable width and height then lose one full stroke
        // width each.
        if (isFixedCanvas) {
            fingerSize *= penInfo.name.let {
                when {
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) -> 2f
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) -> 2f
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> 2f
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) -> 1.5f
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightInkPen2") == 0) -> 1.5f
                    else -> 1f
                }
            }
            predictWidth = imageSize - fingerSize
            predictHeight = height * density - fingerSize
        } else {
            // The width is doubled, then the usable width is trimmed by fingerSize squared over
            // twice the maximum width, so the trim grows with the square of the chosen size:
            // fingerSize 40 and maxFingerSize 60 trim 40 / 120 * 40 ≈ 13.3 px, while the height
            // loses half the width.
            fingerSize *= 2f
            predictWidth = (imageSize - fingerSize / (2f * maxFingerSize) * fingerSize)
            predictHeight = (height * density - fingerSize / 2)
        }

        // the preview paths are laid out on a 36 x 36 grid
        val widthUnit = width / 36f
        val heightUnit = height / 36f
        // Usable fraction of the bitmap in each direction, applied only to non-fixed pens inside
        // the loop.
        val scaleWidth = predictWidth / imageSize
        val scaleHeight = predictHeight / (height * density)
        val centerX = imageSize / 2f
        val centerY = height * density / 2f

        // Per row: stretch x and y by the grid unit times a per-pen factor, convert to pixels,
        // shift left and up by a per-pen fraction of the center, scale if not fixed, then add the
        // center back. Example with width 360 dp, density 3 and default factors: x = 18 gives 18 *
        // 10 * 0.87 = 156.6, then 469.8 px, minus 486 gives -16.2, plus 540 lands at 523.8.
        for (element in eventList) {
            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.78).toFloat()
                }
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) ||
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightInkPen2") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.8).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.92).toFloat()
                }

                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightGlowPen") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.GlowPen") == 0)) -> {
                    element[X_INDEX] *= (widthUnit * 0.75).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.935).toFloat()
                }

                else -> {
                    element[X_INDEX] *= (widthUnit * 0.87).toFloat()
                }
            }

            when {
                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> {
                    // Marker and highlighter pens get a flatter vertical stretch (0.95 of a grid
                    // unit) than the 1.2 default below.
                    element[Y_INDEX] *= (heightUnit * 0.95).toFloat()
                }

                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightGlowPen") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.GlowPen") == 0)) -> {
                    element[Y_INDEX] *= (heightUnit * 0.75).toFloat()
                }

                else -> {
                    element[Y_INDEX] *= heightUnit * 1.2f
                }
            }

            // Converting to pixels after the grid stretch keeps the per-pen factors independent of
            // screen density.
            element[X_INDEX] = element[X_INDEX] * density

            element[Y_INDEX] = element[Y_INDEX] * density

            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                    // Each shift here is a fraction of the center, so after the center is added
                    // back the path sits left of center by the gap between that fraction and the
                    // factor applied to x.
                    element[X_INDEX] -= centerX * 0.78f
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) ||
                        (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightInkPen2") == 0) -> {
                            element[X_INDEX] -= centerX * 0.81f
                        }

                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightGlowPen") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.GlowPen") == 0)) -> {
                    element[X_INDEX] -= centerX * 0.75f
                }

                else -> {
                    element[X_INDEX] -= centerX * 0.9f
                }
            }

            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> {
                    element[Y_INDEX] -= centerY * 1.2f
                }

                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> {
                    element[Y_INDEX] -= centerY
                }

                else -> {
                    element[Y_INDEX] -= centerY * 0.6f
                }
            }

            // Subtracting the center first makes this scaling act around the bitmap center,
            // pulling non-fixed pens inward; Marker3 then stretches y back out by 1.5.
            if (!isFixedCanvas) {
                element[X_INDEX] = element[X_INDEX] * scaleWidth
                element[Y_INDEX] = element[Y_INDEX] * scaleHeight

                if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) {
                    element[Y_INDEX] *= 1.5f
                }
            }

            // Adding the center back turns the earlier shift into an offset of the path relative
            // to the bitmap center.
            element[X_INDEX] += centerX
            element[Y_INDEX] += centerY
        }

        // Callers use the returned width as the pen size, the fixed width and the size field of
        // every replayed MotionEvent.
        return fingerSize
    }

    /**
     * Notes version of the in-place transform. Compared with the Core one it adds TapePen factors,
     * offsets for FountainPen, ObliquePen and Pencil2 that depend on isStraighten, and a LaserPen
     * placement anchored at a fixed screen point instead of the center. Its range comes from the
     * Notes min and max tables; drawPenPreviewNotes calls it for the DEFAULT scene and
     * drawLaserPenPreview for the laser preview.
     */
    private fun adjustEventPositionNotes(
        eventList: Array<FloatArray>,
        pen: SpenPen,
        penInfo: SpenSettingPenInfo,
        density: Float,
        width: Float,
        height: Float
    ): Float {
        // True for every pen except StraightMarker and Marker3, LaserPen included.
        val isFixedCanvas = isFixedStrokeNotes(penInfo.name)

        val maxValue = getPenMaxValNotes(pen, penInfo)
        var minValue = getPenMinValNotes(pen, penInfo)
        val penSize = (maxValue - minValue) * penInfo.sizeLevel / 100 + minValue
        // Same level-to-width rule as the Core transform, but with the Notes range, where TapePen
        // reaches up to 30.
        minValue = if (penInfo.sizeLevel <= 1) minValue else if (penInfo.sizeLevel >= 100) maxValue else penSize

        val imageSize = width * density
        var fingerSize = minValue * density
        val maxFingerSize = maxValue * density
        val predictWidth: Float
        val predictHeight: Float

        // LaserPen is kept out of the fixed-canvas branch, so its width is doubled and the squared
        // trim applies even though isFixedStrokeNotes returns true for it.
        if (isFixedCanvas && (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.LaserPen") != 0)) {
            fingerSize = fingerSize *
                    (if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) 2f
                    else if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) 2f
                    else if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) 2f
                    else if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) 1.5f
                    else 1f)

            predictWidth = imageSize - fingerSize
            predictHeight = height * density - fingerSize
        } else {
            // Doubling here affects both the returned width and the usable area trimmed below.
            fingerSize = 2f * fingerSize

            predictWidth = (imageSize - fingerSize / (2f * maxFingerSize) * fingerSize)
            predictHeight = (height * density - fingerSize / 2)
        }

        // the preview paths are laid out on a 36 x 36 grid
        val widthUnit = width / 36f
        val heightUnit = height / 36f
        val scaleWidth = predictWidth / imageSize
        val scaleHeight = predictHeight / (height * density)
        val centerX = imageSize / 2f
        val centerY = height * density / 2f
        // Offset that moves the first laser point onto POINT_START_X, POINT_START_Y; it is
        // computed from the first row and then added to every row, so the path keeps its shape.
        var fixedPointX = 0f
        var fixedPointY = 0f

        for (element in eventList) {
            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.78).toFloat()
                }
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.8).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.92).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.TapePen") == 0) -> {
                    // TapePen is stretched wider than one grid unit per step (1.135) and, below,
                    // much flatter (0.55).
                    element[X_INDEX] *= (widthUnit * 1.135).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.935).toFloat()
                }

                else -> {
                    element[X_INDEX] *= (widthUnit * 0.87).toFloat()
                }
            }

            when {
                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> {
                    element[Y_INDEX] *= (heightUnit * 0.95).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.TapePen") == 0) -> {
                    // TapePen's vertical stretch is less than half the 1.2 default, flattening its
                    // path.
                    element[Y_INDEX] *= (heightUnit * 0.55).toFloat()
                }

                else -> {
                    element[Y_INDEX] *= heightUnit * 1.2f
                }
            }

            element[X_INDEX] = element[X_INDEX] * density

            element[Y_INDEX] = element[Y_INDEX] * density

            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                    // Straightened FountainPen previews shift further left, 0.83 of the center
                    // instead of 0.78.
                    element[X_INDEX] -= (if (penInfo.isStraighten) 0.83f else 0.78f) * centerX
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) -> {
                    element[X_INDEX] -= 0.81f * centerX
                }
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.ObliquePen") == 0) -> {
                    // ObliquePen moves less when straightened (0.71 of the center) than on the
                    // curve (0.9).
                    element[X_INDEX] -= (if (penInfo.isStraighten) 0.71f else 0.9f) * centerX
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> {
                    element[X_INDEX] -= (if (penInfo.isStraighten) 1.0f else 0.9f) * centerX
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.TapePen") == 0) -> {
                    // TapePen is shifted by more than the center itself, compensating for its
                    // 1.135 horizontal stretch.
                    element[X_INDEX] -= 1.11f * centerX
                }

                else -> {
                    element[X_INDEX] -= centerX * 0.9f
                }
            }

            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> {
                    // Pencil2's coil path is lifted less when straightened (0.8 of the center)
                    // than otherwise (1.2).
                    element[Y_INDEX] -= (if (penInfo.isStraighten) 0.8f else 1.2f) * centerY
                }

                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
                        (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
                        (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
                        (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> {
                    element[Y_INDEX] -= centerY
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.TapePen") == 0) -> {
                    element[Y_INDEX] -= 0.55f * centerY
                }
                else -> {
                    element[Y_INDEX] -= 0.6f * centerY
                }
            }

            // LaserPen is scaled to half the usable fraction in both directions, shrinking its
            // path before it is re-anchored.
            if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.LaserPen") == 0) {
                element[X_INDEX] = element[X_INDEX] * scaleWidth * 0.5f
                element[Y_INDEX] = element[Y_INDEX] * scaleHeight * 0.5f
            } else if (!isFixedCanvas) {
                element[X_INDEX] = element[X_INDEX] * scaleWidth
                element[Y_INDEX] = element[Y_INDEX] * scaleHeight

                if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) {
                    element[Y_INDEX] *= 1.5f
                }
            }

            // the laser pen path is anchored at a fixed start point instead of the center
            if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.LaserPen") == 0) {
                // Both offsets at 0 are read as not yet computed, so the first row fixes the
                // offset and later rows reuse it.
                if ((fixedPointX == 0f) && (fixedPointY == 0f)) {
                    fixedPointX = POINT_START_X - element[X_INDEX]
                    fixedPointY = POINT_START_Y - element[Y_INDEX]
                }

                element[X_INDEX] += fixedPointX
                element[Y_INDEX] += fixedPointY

            } else {
                // Every other pen is re-centered on the bitmap.
                element[X_INDEX] += centerX
                element[Y_INDEX] += centerY
            }
        }

        return fingerSize
    }

    //for pen size
    private fun adjustEventPositionNotesPenSize(
        eventList: Array<FloatArray>,
        pen: SpenPen,
        penInfo: SpenSettingPenInfo,
        density: Float,
        width: Float,
        height: Float
    ): Float {
        // drawPenPreviewNotes calls this for the PEN_SIZE scene. Compared with
        // adjustEventPositionNotes it drops the TapePen, StraightHighlighter and LaserPen cases,
        // uses a 0.75 vertical stretch by default, has a BrushPen x offset, and makes the y
        // offsets depend on isStraighten for every pen.
        val isFixedCanvas = isFixedStrokeNotes(penInfo.name)

        val maxValue = getPenMaxValNotes(pen, penInfo)
        var minValue = getPenMinValNotes(pen, penInfo)
        val penSize = (maxValue - minValue) * penInfo.sizeLevel / 100 + minValue
        // Level 1 or below uses the range minimum, 100 or above the maximum, with the linear width
        // in between.
        minValue = if (penInfo.sizeLevel <= 1) minValue else if (penInfo.sizeLevel >= 100) maxValue else penSize

        val imageSize = width * density
        var fingerSize = minValue * density
        val maxFingerSize = maxValue * density
        val predictWidth: Float
        val predictHeight: Float

        if (isFixedCanvas) {
            // Unlike the other variants, StraightHighlighter gets no doubled width here and falls
            // to the factor 1.
            fingerSize = fingerSize *
                    (if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) 2f
                    else if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) 2f
                    else if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) 1.5f
                    else 1f)

            predictWidth = imageSize - fingerSize
            predictHeight = height * density - fingerSize
        } else {
            // Non-fixed pens (StraightMarker and Marker3) double the width and take the squared
            // trim from the usable width.
            fingerSize = 2f * fingerSize

            predictWidth = (imageSize - fingerSize / (2f * maxFingerSize) * fingerSize)
            predictHeight = (height * density - fingerSize / 2)
        }

        // the preview paths are laid out on a 36 x 36 grid
        val widthUnit = width / 36f
        val heightUnit = height / 36f
        val scaleWidth = predictWidth / imageSize
        val scaleHeight = predictHeight / (height * density)
        val centerX = imageSize / 2f
        val centerY = height * density / 2f

        for (element in eventList) {
            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.78).toFloat()
                }
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.8).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.92).toFloat()
                }

                else -> {
                    element[X_INDEX] *= (widthUnit * 0.87).toFloat()
                }
            }

            when {
                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> {
                    element[Y_INDEX] *= (heightUnit * 0.95).toFloat()
                }

                else -> {
                    // The default vertical stretch is 0.75 of a grid unit, flatter than the 1.2
                    // used by the DEFAULT scene.
                    element[Y_INDEX] *= (heightUnit * 0.75).toFloat()
                }
            }

            element[X_INDEX] = element[X_INDEX] * density

            element[Y_INDEX] = element[Y_INDEX] * density

            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                    // Straightened FountainPen shifts by 0.85 of the center here, slightly more
                    // than the 0.83 of the DEFAULT scene.
                    element[X_INDEX] -= (if (penInfo.isStraighten) 0.85f else 0.78f) * centerX
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) -> {
                    element[X_INDEX] -= 0.81f * centerX
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.BrushPen") == 0) -> {
                    // BrushPen gets its own horizontal shift only in this scene.
                    element[X_INDEX] -= centerX * 0.8f
                }

                else -> {
                    element[X_INDEX] -= centerX * 0.9f
                }
            }

            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> {
                    // Pencil2 is lifted 0.6 of the center when straightened and 0.8 otherwise.
                    element[Y_INDEX] -= (if (penInfo.isStraighten) 0.6f else 0.8f) * centerY
                }

                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> {
                    // Marker3 and Marker4 are lifted by the full center, or 0.9 of it when
                    // straightened.
                    element[Y_INDEX] -= (if (penInfo.isStraighten) 0.9f else 1.0f) * centerY
                }

                else -> {
                    // Default lift: 0.68 of the center when straightened, 0.4 otherwise.
                    element[Y_INDEX] -= (if (penInfo.isStraighten) 0.68f else 0.4f) * centerY
                }
            }

            // Same inward scaling around the center as the other transforms, including Marker3's
            // 1.5 vertical stretch.
            if (!isFixedCanvas) {
                element[X_INDEX] = element[X_INDEX] * scaleWidth
                element[Y_INDEX] = element[Y_INDEX] * scaleHeight

                if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) {
                    element[Y_INDEX] = element[Y_INDEX] * 1.5f
                }
            }

            element[X_INDEX] += centerX
            element[Y_INDEX] += centerY
        }

        return fingerSize
    }

    /**
     * Penup version of the transform: the same steps as adjustEventPositionCore with the Penup
     * range tables, without the glow pen or StraightInkPen2 factors, and with offsets that ignore
     * isStraighten. drawPenPreviewPenup passes its result to drawPenPenup as the pen width.
     */
    private fun adjustEventPositionPenup(
        eventList: Array<FloatArray>,
        pen: SpenPen,
        penInfo: SpenSettingPenInfo,
        density: Float,
        width: Float,
        height: Float
    ): Float {
        // Fixed for every pen except StraightMarker and Marker3.
        val isFixedCanvas = isFixedStrokePenup(penInfo.name)

        // The Penup range gives every pen outside the listed names a 7 to 20 span.
        val maxValue = getPenMaxValPenup(pen, penInfo)
        var minValue = getPenMinValPenup(pen, penInfo)
        val penSize = (maxValue - minValue) * penInfo.sizeLevel / 100 + minValue
        minValue = if (penInfo.sizeLevel <= 1) minValue else if (penInfo.sizeLevel >= 100) maxValue else penSize

        val imageSize = width * density
        var fingerSize = minValue * density
        val maxFingerSize = maxValue * density
        val predictWidth: Float
        val predictHeight: Float

        // Same width multipliers as the Core transform apart from StraightInkPen2, which keeps the
        // factor 1 here.
        if (isFixedCanvas) {
            fingerSize *= penInfo.name.let {
                when {
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) -> {
                        2f
                    }
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) -> {
                        2f
                    }
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                        2f
                    }
                    (it.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) -> {
                        1.5f
                    }
                    else -> {
                        1f
                    }
                }
            }
            predictWidth = imageSize - fingerSize
            predictHeight = height * density - fingerSize
        } else {
            // StraightMarker and Marker3 double the width and use the squared trim, matching the
            // other variants.
            fingerSize = 2f * fingerSize

            predictWidth = (imageSize - fingerSize / (2f * maxFingerSize) * fingerSize)
            predictHeight = (height * density - fingerSize / 2)
        }

        // the preview paths are laid out on a 36 x 36 grid
        val widthUnit = width / 36f
        val heightUnit = height / 36f
        val scaleWidth = predictWidth / imageSize
        val scaleHeight = predictHeight / (height * density)
        val centerX = imageSize / 2f
        val centerY = height * density / 2f

        for (element in eventList) {
            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.78).toFloat()
                }
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.8).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.92).toFloat()
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) -> {
                    element[X_INDEX] *= (widthUnit * 0.935).toFloat()
                }

                else -> {
                    element[X_INDEX] *= (widthUnit * 0.87).toFloat()
                }
            }

            when {
                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> {
                    element[Y_INDEX] *= (heightUnit * 0.95).toFloat()
                }

                else -> {
                    element[Y_INDEX] *= heightUnit * 1.2f
                }
            }

            element[X_INDEX] = element[X_INDEX] * density

            element[Y_INDEX] = element[Y_INDEX] * density

            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0) -> {
                    // Horizontal shifts follow the Core values without the glow pen case.
                    element[X_INDEX] -= 0.78f * centerX
                }

                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) -> {
                    element[X_INDEX] -= 0.81f * centerX
                }

                else -> {
                    element[X_INDEX] -= 0.9f * centerX
                }
            }

            when {
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> {
                    element[Y_INDEX] -= 1.2f * centerY
                }

                ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
                 (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> {
                    element[Y_INDEX] -= centerY
                }

                else -> {
                    element[Y_INDEX] -= 0.6f * centerY
                }
            }

            // Inward scaling around the center for non-fixed pens, with Marker3 stretched back out
            // vertically by 1.5.
            if (!isFixedCanvas) {
                element[X_INDEX] = element[X_INDEX] * scaleWidth
                element[Y_INDEX] = element[Y_INDEX] * scaleHeight

                if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) {
                    element[Y_INDEX] = element[Y_INDEX] * 1.5f
                }
            }

            element[X_INDEX] += centerX
            element[Y_INDEX] += centerY
        }

        return fingerSize
    }

    /**
     * Renders the laser pen preview into outBitmap. width and height come from the arguments, not
     * from the bitmap, and are converted to dp before the Notes transform lays out the path. The
     * visible width comes from penInfo.size through size and setFixedWidth, while the width
     * returned by the transform only fills the MotionEvent size field. Color, blur size, inside
     * ratio and rainbow mode are set on the pen before any event is drawn.
     */
    @JvmStatic
    fun drawLaserPenPreview(
        context: Context,
        outBitmap: Bitmap,
        width: Int,
        height: Int,
        penInfo: SpenSettingPenInfo,
        blurSize: Float,
        insideRatio: Float,
        isRainbowMode: Boolean
    ) {

        // An empty bitmap is rejected with an error log and nothing is drawn.
        if ((outBitmap.width == 0) || (outBitmap.height == 0)) {
            Log.e(TAG, "drawLaserPenPreview wrong parameter")
            return
        }

        Log.d(
            TAG,
            "drawLaserPenPreview penName : " + penInfo.name + " size : " + penInfo.size
        )

        // getEventList returns a fresh copy, so the in-place transform below leaves the shared
        // tables in SpenPenUtilData untouched.
        val eventList = getEventList(penInfo.name, penInfo.isStraighten)
        val displayMetrics = context.resources.displayMetrics
        val penManager = SpenPenManager(context)

        try {
            val pen = penManager.createPreviewPen(penInfo.name)

            // Dividing by densityDpi / 160 turns pixels into dp: at 480 dpi a width of 300 px
            // becomes 100 dp.
            val newWidth = width * (160.0f / displayMetrics.densityDpi)
            val newHeight = height * (160.0f / displayMetrics.densityDpi)
            val density = displayMetrics.densityDpi / 160.0f
            val scale = adjustEventPositionNotes(
                eventList,
                pen,
                penInfo,
                density,
                newWidth,
                newHeight
            )

            pen.setColor(penInfo.color)
            pen.setBlurSize(blurSize)
            pen.setInsideRatio(insideRatio)
            pen.setRainbowEffectEnabled(isRainbowMode)
            pen.setTypePointerEnabled(false)
            pen.size = penInfo.size
            pen.setFixedWidth(penInfo.size)
            // The bitmap is bound just before drawing and unbound right after, so the pen no
            // longer refers to outBitmap once drawing finishes normally.
            pen.setBitmap(outBitmap)

            // progress 1.0 draws the whole path; LaserPen takes the batched branch of
            // drawPenNotes, faded or not according to isFixedOpacity.
            drawPenNotes(eventList, pen, penInfo, scale, 1.0f)

            pen.setBitmap(null)
            penManager.destroyPreviewPen(pen)

            Log.d(TAG, "drawLaserPenPreview end")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies each row of srcArray into the row with the same index in dstArray; dstArray needs at
     * least as many rows, each at least as long as its source row, or System.arraycopy throws.
     */
    private fun arrayCopy(srcArray: Array<FloatArray>, dstArray: Array<FloatArray>) {
        val arrayCount: Int = srcArray.size

        for (index in 0 until arrayCount) {
            System.arraycopy(srcArray[index], 0, dstArray[index], 0, srcArray[index].size)
        }
    }

    /**
     * Keeps rows 0, 3, 6, ... of srcArray: 10 rows give a 4-row result holding source rows 0, 3, 6
     * and 9. The row length is read from the first source row, so srcArray must not be empty.
     */
    private fun arrayStrideCopy(srcArray: Array<FloatArray>): Array<FloatArray> {
        val dstArrayCount: Int = (srcArray.size / EVENT_STRIDE) + 1
        val dstArray: Array<FloatArray> = Array(dstArrayCount) { FloatArray(srcArray[0].size) }

        for (index in srcArray.indices step EVENT_STRIDE) {
            System.arraycopy(srcArray[index], 0, dstArray[(index / EVENT_STRIDE)], 0, srcArray[index].size)
        }

        return dstArray
    }

    /**
     * Every pen except StraightMarker and Marker3 counts as fixed; this decides between the
     * batched redrawPen replay and the event-by-event draw, and whether rows are scaled toward the
     * center.
     */
    private fun isFixedStrokeCore(penName: String): Boolean {
        return (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") != 0 &&
                penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") != 0)
    }

    /**
     * Same rule as isFixedStrokeCore, consulted by the Penup replay and transform.
     */
    private fun isFixedStrokePenup(penName: String): Boolean {
        return (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") != 0
                && penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") != 0)
    }

    /**
     * Same rule again for the Notes code; LaserPen counts as fixed here, though the Notes
     * transform excludes it by name.
     */
    private fun isFixedStrokeNotes(penName: String): Boolean {
        return (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") != 0
                && penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") != 0)
    }

    /**
     * Upper end of the preview size range for each pen: fixed numbers for most pens, 65 percent of
     * the pen's own maxSettingValue for the marker and highlighter family, and the full
     * maxSettingValue for glow pens.
     */
    private fun getPenMaxValCore(pen: com.samsung.android.sdk.pen.pen.SpenPen, penInfo: SpenSettingPenInfo): Float {
        return when {
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> 13f

            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) -> (pen.maxSettingValue * 0.65f)

            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.MosaicPen") == 0) ||
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker2") == 0) ||
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.MosaicPen2") == 0) -> 17f

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightGlowPen") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.GlowPen") == 0)) -> pen.maxSettingValue

            else -> 20f
        }
    }

    /**
     * Lower end of the preview size range. InkPen's minimum depends on the level (3 at level 1 or
     * below, 5 above), and the marker, highlighter and glow pens use the pen's own
     * minSettingValue.
     */
    private fun getPenMinValCore(pen: com.samsung.android.sdk.pen.pen.SpenPen, penInfo: SpenSettingPenInfo): Float {
        return when {
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> 1.8f

            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen") == 0) ->
                if (penInfo.sizeLevel <= 1) 3f else 5f

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.GlowPen") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightGlowPen") == 0)) -> pen.minSettingValue

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightInkPen2") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0)) -> 1.2f

            else -> 7f
        }
    }

    /**
     * Notes range maximum; differs from the Core table by giving TapePen 30 and by having no
     * MosaicPen2 or glow pen cases.
     */
    private fun getPenMaxValNotes(pen: com.samsung.android.sdk.pen.pen.SpenPen, penInfo: SpenSettingPenInfo): Float {
        return when {
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> 13f

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) ->
                (pen.maxSettingValue * 0.65f)

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.MosaicPen") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker2") == 0)) -> 17f

            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.TapePen") == 0) -> 30f

            else -> 20f
        }
    }

    /**
     * Notes range minimum; like the Core table but without glow pens or StraightInkPen2, which
     * fall to the default 7.
     */
    private fun getPenMinValNotes(pen: com.samsung.android.sdk.pen.pen.SpenPen, penInfo: SpenSettingPenInfo): Float {
        return when {
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> 1.8f

            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen") == 0) ->
                if (penInfo.sizeLevel <= 1) 3f else 5f

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> pen.minSettingValue

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0)) -> 1.2f

            else -> 7f
        }
    }

    /**
     * Penup range maximum: the Core table without MosaicPen2 or glow pens.
     */
    private fun getPenMaxValPenup(pen: com.samsung.android.sdk.pen.pen.SpenPen, penInfo: SpenSettingPenInfo): Float {
        return when {
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> 13f

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) ->
                (pen.maxSettingValue * 0.65f)

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.MosaicPen") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker2") == 0)) -> 17f

            else -> 20f
        }
    }

    /**
     * Penup range minimum, matching the Notes table.
     */
    private fun getPenMinValPenup(pen: com.samsung.android.sdk.pen.pen.SpenPen, penInfo: SpenSettingPenInfo): Float {
        return when {
            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0) -> 1.8f

            (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen") == 0) ->
                if (penInfo.sizeLevel <= 1) 3f else 5f

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)) -> pen.minSettingValue

            ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.InkPen2") == 0) ||
             (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.FountainPen") == 0)) -> 1.2f

            else -> 7f
        }
    }

    /**
     * Picks the preview path for the Notes and laser previews and returns a deep copy, since the
     * transform rewrites rows in place. isStraighten sends any pen to the straight-line table;
     * Marker3, Marker4 and TapePen get every third row of the thick-pen curve; Pencil2 gets the
     * coil; every other pen the second curve table.
     */
    private fun getEventList(penName: String, isStraighten: Boolean): Array<FloatArray> {
        return if (isStraighten ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0)
        ) {
            // Rows are allocated with the length of the first table row and filled by arrayCopy.
            Array((SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST, it)
            }
        } else if ((penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.TapePen") == 0)
        ) {
            // arrayStrideCopy already allocates new rows, so no extra copy is needed.
            arrayStrideCopy(SpenPenUtilData.THICK_PEN_CURVE_PREVIEW_EVENT_LIST)
        } else if ((penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0)) {
            Array((SpenPenUtilData.COIL_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.COIL_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.COIL_PREVIEW_EVENT_LIST, it)
            }
        } else {
            Array((SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST, it)
            }
        }
    }

    /**
     * Core path choice: the straight-line table for each listed Straight pen, the full thick-pen
     * curve (not strided) for Marker3, Marker4 and GlowPen, the coil for Pencil2, and the second
     * curve otherwise; isStraighten is not consulted.
     */
    private fun getEventListCore(penName: String): Array<FloatArray> {
        return if ((penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightInkPen2") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightGlowPen") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMosaicPen") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightBlurPen") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMosaicPen2") == 0)
        ) {
            Array((SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST, it)
            }
        } else if ((penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.GlowPen") == 0)
        ) {
            Array((SpenPenUtilData.THICK_PEN_CURVE_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.THICK_PEN_CURVE_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.THICK_PEN_CURVE_PREVIEW_EVENT_LIST, it)
            }
        } else if ((penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0)) {
            Array((SpenPenUtilData.COIL_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.COIL_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.COIL_PREVIEW_EVENT_LIST, it)
            }
        } else {
            Array((SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST, it)
            }
        }
    }

    /**
     * Penup path choice: straight-line for StraightHighlighter and StraightMarker, the full
     * thick-pen curve for Marker3 and Marker4, the coil for Pencil2, the second curve otherwise.
     */
    private fun getEventListPenup(penName: String): Array<FloatArray> {
        return if ((penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightHighlighter") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMarker") == 0)
        ) {
            Array((SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.STRAIGHT_LINE_PREVIEW_EVENT_LIST, it)
            }
        } else if ((penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker3") == 0) ||
            (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Marker4") == 0)
        ) {
            Array((SpenPenUtilData.THICK_PEN_CURVE_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.THICK_PEN_CURVE_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.THICK_PEN_CURVE_PREVIEW_EVENT_LIST, it)
            }
        } else if ((penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Pencil2") == 0)) {
            Array((SpenPenUtilData.COIL_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.COIL_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.COIL_PREVIEW_EVENT_LIST, it)
            }
        } else {
            Array((SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST.size)) { FloatArray(SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST[0].size) }.also {
                arrayCopy(SpenPenUtilData.CURVE2_PREVIEW_EVENT_LIST, it)
            }
        }
    }

    /**
     * Draw a stroke object preview.
     *
     */
    @JvmStatic
    @JvmOverloads
    fun drawPenPreviewCore(
        context: Context,
        outBitmap: Bitmap,
        penInfo: SpenSettingPenInfo,
        reflect: Boolean,
        isParticleSizeFixedSize: Boolean,
        progress: Float = 1.0f,
        previewScene: PenPreviewScene = PenPreviewScene.DEFAULT
    ) {

        // Core preview flow: reject an empty bitmap, copy and transform the path, configure a
        // preview pen (color, width, fixed-width flag, particle texture), draw up to progress with
        // drawPenCore, release the pen, then optionally mirror. Sizes come from the bitmap's own
        // dimensions; previewScene is only logged.
        if ((outBitmap.width == 0) || (outBitmap.height == 0)) {
            Log.e(TAG, "drawPenPreview wrong parameter")
            return
        }

        Log.d(
            TAG,
            "drawPenPreview penName : " + penInfo.name + " sizeLevel : " + penInfo.sizeLevel + " scene : " + previewScene
        )

        val eventList = getEventListCore(penInfo.name)
        val displayMetrics = context.resources.displayMetrics
        val penManager = SpenPenManager(context)

        try {
            val pen = penManager.createPreviewPen(penInfo.name)

            // Bitmap size in dp: at density 3 a 1080 x 540 bitmap becomes 360 x 180.
            val newWidth = outBitmap.width * (160.0f / displayMetrics.densityDpi)
            val newHeight = outBitmap.height * (160.0f / displayMetrics.densityDpi)
            val density = displayMetrics.densityDpi / 160.0f
            // The returned width becomes both the pen size and the fixed width, so fixed-width
            // mode draws at the previewed size.
            val penSize = adjustEventPositionCore(eventList, pen, penInfo, density, newWidth, newHeight)


            pen.setBitmap(outBitmap)
            pen.setColor(penInfo.color)
            pen.size = penSize
            pen.setFixedWidthEnabled(penInfo.isFixedWidth)
            pen.setFixedWidth(penSize)

            //particle effect
            if ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.MosaicPen") == 0) ||
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMosaicPen") == 0) ||
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.MosaicPen2") == 0) ||
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightMosaicPen2") == 0)
            ) {
                // Mosaic pens get a reference image: the stroke drawable is scaled to the bitmap
                // size. The cast to BitmapDrawable throws for other drawable types, which the
                // catch below absorbs.
                val drawable: Drawable = context.resources.getDrawable(R.drawable.stroke)
                val referenceBitmap = Bitmap.createScaledBitmap(
                    (drawable as BitmapDrawable).bitmap,
                    outBitmap.width,
                    outBitmap.height,
                    true
                )
                // isParticleSizeFixedSize keeps particleSize as given; otherwise it is multiplied
                // by density, so 10 becomes 30 at 480 dpi.
                if (isParticleSizeFixedSize) {
                    pen.particleSize = penInfo.particleSize
                } else {
                    pen.particleSize = (penInfo.particleSize * density)
                }
                pen.setReferenceBitmap(referenceBitmap)
            } else if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.PatternImagePen") == 0) {
                // PatternImagePen takes its particle size unscaled and gets no reference image.
                pen.particleSize = penInfo.particleSize
            } else if ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.BlurPen") == 0) ||
                (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.StraightBlurPen") == 0)
            ) {
                pen.particleSize = penInfo.particleSize
                var drawable = context.resources.getDrawable(R.drawable.draw_blur_1) as BitmapDrawable
                // The blur reference is chosen by particle size: below 50 keeps draw_blur_1, 50 up
                // to 75 uses draw_blur_2, 75 up to 100 draw_blur_3, 100 and up draw_blur_4; for
                // example 80 selects draw_blur_3.
                if (pen.particleSize >= 100f) {
                    drawable = context.resources.getDrawable(R.drawable.draw_blur_4) as BitmapDrawable
                } else if (pen.particleSize >= 75f) {
                    drawable = context.resources.getDrawable(R.drawable.draw_blur_3) as BitmapDrawable
                } else if (pen.particleSize >= 50f) {
                    drawable = context.resources.getDrawable(R.drawable.draw_blur_2) as BitmapDrawable
                }
                val referenceBitmap = Bitmap.createScaledBitmap(
                    drawable.bitmap,
                    outBitmap.width,
                    outBitmap.height,
                    true
                )
                pen.setReferenceBitmap(referenceBitmap)
            }

            // progress below 1 draws only the first part of the path, as lastIndex in drawPenCore
            // shows.
            drawPenCore(eventList, pen, penInfo, penSize, progress)

            // The pen is unbound and destroyed before mirroring, which works on outBitmap alone.
            pen.setBitmap(null)
            penManager.destroyPreviewPen(pen)

            //reflect effect
            if (reflect) {
                // The bitmap ends up mirrored left to right: a transformed copy is made, outBitmap
                // is cleared, and the copy is drawn back at the origin.
                val matrix = Matrix()
                matrix.setScale(1f, -1f)
                matrix.setScale(-1f, 1f)
                val bitmap2 =
                    Bitmap.createBitmap(outBitmap, 0, 0, outBitmap.width, outBitmap.height, matrix, false)
                val canvas = Canvas()

                canvas.setBitmap(outBitmap)
                // Clearing first matters because drawing with a null paint blends over the
                // existing pixels, so the old image would show through the copy's transparent
                // areas.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas.drawBitmap(bitmap2, 0f, 0f, null)
            }

            Log.d(TAG, "drawPenPreview end")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draw a stroke object preview.
     *
     */
    @JvmStatic
    @JvmOverloads
    fun drawPenPreviewNotes(
        context: Context,
        outBitmap: Bitmap,
        penInfo: SpenSettingPenInfo,
        reflect: Boolean,
        isParticleSizeFixedSize: Boolean,
        progress: Float = 1.0f,
        previewScene: PenPreviewScene = PenPreviewScene.DEFAULT
    ) {

        // Notes preview: the Core flow, except that the path layout depends on previewScene and
        // the pen also receives color type, gradient colors, fixed opacity, line type, dash offset
        // and pattern index. Only MosaicPen gets a reference texture here, and the path table also
        // depends on isStraighten.
        if ((outBitmap.width == 0) || (outBitmap.height == 0)) {
            Log.e(TAG, "drawPenPreview wrong parameter")
            return
        }

        Log.d(
            TAG,
            "drawPenPreview penName : " + penInfo.name + " sizeLevel : " + penInfo.sizeLevel + " progress : " + progress + " straighten : " + penInfo.isStraighten + " scene : " + previewScene
        )

        val eventList = getEventList(penInfo.name, penInfo.isStraighten)
        val displayMetrics = context.resources.displayMetrics
        val penManager = SpenPenManager(context)

        try {
            val pen = penManager.createPreviewPen(penInfo.name)

            val newWidth = outBitmap.width * (160.0f / displayMetrics.densityDpi)
            val newHeight = outBitmap.height * (160.0f / displayMetrics.densityDpi)
            val density = displayMetrics.densityDpi / 160.0f
            // Scenes other than DEFAULT and PEN_SIZE leave penSize at 0 and the rows in raw grid
            // units.
            var penSize = 0f

            if (previewScene == PenPreviewScene.DEFAULT) {
                penSize = adjustEventPositionNotes(eventList, pen, penInfo, density, newWidth, newHeight)
            } else if (previewScene == PenPreviewScene.PEN_SIZE) {
                penSize = adjustEventPositionNotesPenSize(eventList, pen, penInfo, density, newWidth, newHeight)
            }

            pen.setColorType(penInfo.colorType.value)
            pen.setBitmap(outBitmap)
            pen.setColor(penInfo.color)
            // gradientColors is copied into a new ArrayList before it is handed to the pen.
            pen.setGradientColors(ArrayList(penInfo.gradientColors.toList()))
            pen.size = penSize
            pen.setFixedWidthEnabled(penInfo.isFixedWidth)
            pen.setFixedOpacityEnabled(penInfo.isFixedOpacity)
            pen.setFixedWidth(penSize)
            pen.lineType = penInfo.lineType
            pen.setDashOffset(penInfo.dashOffset)
            pen.patternIndex = penInfo.patternId

            // Line types other than a continuous line also get the raw size level, in addition to
            // the pixel size set above.
            if (penInfo.lineType != SpenObjectStroke.PenLineType.CONTINUOUS_LINE.ordinal) {
                pen.sizeLevel = penInfo.sizeLevel
            }

            //particle effect
            if (penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.MosaicPen") == 0) {
                val drawable: Drawable = context.resources.getDrawable(R.drawable.stroke)
                val referenceBitmap = Bitmap.createScaledBitmap(
                    (drawable as BitmapDrawable).bitmap,
                    outBitmap.width,
                    outBitmap.height,
                    true
                )
                // Particle size is scaled by density unless the caller asks for it to be kept
                // fixed.
                if (isParticleSizeFixedSize) {
                    pen.particleSize = penInfo.particleSize
                } else {
                    pen.particleSize = (penInfo.particleSize * density)
                }
                pen.setReferenceBitmap(referenceBitmap)
            }

            // drawPenNotes picks the listed, batched or fading-pressure replay from the pen name
            // and isFixedOpacity.
            drawPenNotes(eventList, pen, penInfo, penSize, progress)

            pen.setBitmap(null)
            penManager.destroyPreviewPen(pen)

            //reflect effect
            if (reflect) {
                val matrix = Matrix()
                matrix.setScale(1f, -1f)
                matrix.setScale(-1f, 1f)
                val bitmap2 =
                    Bitmap.createBitmap(outBitmap, 0, 0, outBitmap.width, outBitmap.height, matrix, false)
                val canvas = Canvas()

                canvas.setBitmap(outBitmap)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas.drawBitmap(bitmap2, 0f, 0f, null)
            }

            Log.d(TAG, "drawPenPreview end")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draw a stroke object preview.
     *
     */
    @JvmStatic
    @JvmOverloads
    fun drawPenPreviewPenup(
        context: Context,
        outBitmap: Bitmap,
        penInfo: SpenSettingPenInfo,
        reflect: Boolean,
        isParticleSizeFixedSize: Boolean,
        progress: Float = 1.0f,
        previewScene: PenPreviewScene = PenPreviewScene.DEFAULT
    ) {

        // Penup preview: the Core flow with the Penup path table and transform; only MosaicPen
        // gets a particle texture, and previewScene is logged but does not change the layout.
        if ((outBitmap.width == 0) || (outBitmap.height == 0)) {
            Log.e(TAG, "drawPenPreview wrong parameter")
            return
        }

        Log.d(
            TAG,
            "drawPenPreview penName : " + penInfo.name + " sizeLevel : " + penInfo.sizeLevel + " scene : " + previewScene
        )

        val eventList = getEventListPenup(penInfo.name)
        val displayMetrics = context.resources.displayMetrics
        val penManager = SpenPenManager(context)

        try {
            val pen = penManager.createPreviewPen(penInfo.name)

            val newWidth = outBitmap.width * (160.0f / displayMetrics.densityDpi)
            val newHeight = outBitmap.height * (160.0f / displayMetrics.densityDpi)
            val density = displayMetrics.densityDpi / 160.0f
            // The returned width sets both size and fixed width below and is passed to
            // drawPenPenup as the event size.
            val penSize = adjustEventPositionPenup(eventList, pen, penInfo, density, newWidth, newHeight)


            pen.setBitmap(outBitmap)
            pen.setColor(penInfo.color)
            pen.size = penSize
            pen.setFixedWidthEnabled(penInfo.isFixedWidth)
            pen.setFixedWidth(penSize)

            //particle effect
            if ((penInfo.name.compareTo("com.samsung.android.sdk.pen.pen.preload.MosaicPen") == 0)) {
                val drawable: Drawable = context.resources.getDrawable(R.drawable.stroke)
                val referenceBitmap = Bitmap.createScaledBitmap(
                    (drawable as BitmapDrawable).bitmap,
                    outBitmap.width,
                    outBitmap.height,
                    true
                )
                if (isParticleSizeFixedSize) {
                    pen.particleSize = penInfo.particleSize
                } else {
                    pen.particleSize = (penInfo.particleSize * density)
                }
                pen.setReferenceBitmap(referenceBitmap)
            }

            // Every interior row is replayed, with no sampling step.
            drawPenPenup(eventList, pen, penInfo, penSize, progress)

            pen.setBitmap(null)
            penManager.destroyPreviewPen(pen)

            //reflect effect
            if (reflect) {
                val matrix = Matrix()
                matrix.setScale(1f, -1f)
                matrix.setScale(-1f, 1f)
                val bitmap2 =
                    Bitmap.createBitmap(outBitmap, 0, 0, outBitmap.width, outBitmap.height, matrix, false)
                val canvas = Canvas()

                canvas.setBitmap(outBitmap)
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                canvas.drawBitmap(bitmap2, 0f, 0f, null)
            }

            Log.d(TAG, "drawPenPreview end")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Change the line and fill settings to selected object.
     */
    fun changeStyle(
        context: Context,
        selectedObject: SpenObjectBase,
        sizeLevel: Int,
        color: Int,
        width: Int,
        height: Int
    ) {
        // Convenience overload: wraps color and sizeLevel in a new SpenSettingChangeStyleInfo and
        // delegates to the main changeStyle; every other field keeps whatever a freshly
        // constructed info object holds.
        val spenSettingChangeStyleInfo = SpenSettingChangeStyleInfo()
        spenSettingChangeStyleInfo.color = color
        spenSettingChangeStyleInfo.sizeLevel = sizeLevel
        changeStyle(context, selectedObject, spenSettingChangeStyleInfo, width, height)
    }

    /**
     * Replaces the shape's fill with a solid color at full opacity: the alpha byte of fillColor is
     * dropped, so 0x4000FF00 becomes 0xFF00FF00.
     */
    internal fun changeFillEffect(shapeObject: SpenObjectShapeStyleBinding, fillColor: Int) {
        val fillColorEffect = SpenFillColorEffect()
        fillColorEffect.colorType = 0
        fillColorEffect.solidColor = (0xff000000.toInt() or (fillColor and 0x00ffffff))
        shapeObject.setFillEffect(fillColorEffect)
    }

    /**
     * Shape outline width from a size level: 0.494 at level 1 or below, 3.519 at 100 or above,
     * linear in between, then scaled by canvasSize / 360. Level 50 gives 0.494 + 1.5125 = 2.0065,
     * which on a 1080 canvas becomes 6.0195. The linear formula also gives 3.519 at level 100, so
     * the upper clamp meets it without a jump.
     */
    private fun convertSizeLevelToShapeStrokeWidth(penSizeLevel: Int, canvasSize: Int): Float {
        var strokeWidth: Float

        if (penSizeLevel > 1) {
            strokeWidth = if (penSizeLevel >= 100) {
                3.519f
            } else {
                0.494f + penSizeLevel * 3.025f / 100.0f
            }
        } else {
            strokeWidth = 0.494f
        }
        strokeWidth = strokeWidth * canvasSize / 360.0f
        return strokeWidth
    }

    /**
     * Reads the current line color and style into fresh effect objects, changes only their RGB and
     * width, and writes them back, so the other values returned by the getters are set again as
     * they were.
     */
    internal fun changeLineEffect(
        shapeObject: SpenObjectShapeBaseStyleBinding,
        lineColor: Int,
        sizeLevel: Int,
        width: Int,
        height: Int
    ) {
        val lineColorEffect = SpenLineColorEffect()
        // Example: a current color 0x80000000 with lineColor 0xFF336699 gives 0x80336699, keeping
        // the shape's alpha.
        shapeObject.getLineColorEffect(lineColorEffect)
        // keep the current alpha, take the RGB of the new color
        lineColorEffect.solidColor =
            ((lineColorEffect.solidColor and 0x00ffffff.inv()) or (lineColor and 0x00ffffff))
        shapeObject.setLineColorEffect(lineColorEffect)

        val lineStyleEffect = SpenLineStyleEffect()
        shapeObject.getLineStyleEffect(lineStyleEffect)
        // The shorter canvas side is the reference, so a 1080 x 1920 canvas uses 1080.
        val canvasSize = if ((width < height)) width else height
        val size = convertSizeLevelToShapeStrokeWidth(sizeLevel, canvasSize)
        Log.i(
            TAG,
            "changeLineEffect - canvasSize : " + canvasSize + ", sizeLevel : " + sizeLevel + ", size : " + size
        )
        lineStyleEffect.width = size
        shapeObject.setLineStyleEffect(lineStyleEffect)
    }

    /**
     * Native conversion without a canvas mode argument, for callers that have none.
     */
    @JvmStatic
    fun convertSizeLevelToPxSize(
        penName: String,
        sizeLevel: Int,
        width: Int,
        height: Int
    ): Float {
        return Native_convertSizeLevelToPxSize(penName, sizeLevel, width, height)
    }

    /**
     * Passes the application context's densityDpi to native code with the pen name and level.
     */
    @JvmStatic
    fun convertSizeLevelToDpSize(context: Context, penName: String, sizeLevel: Int): Float {
        val displayMetrics: DisplayMetrics =
            context.getApplicationContext().getResources().getDisplayMetrics()
        return Native_convertSizeLevelToDpSize(displayMetrics.densityDpi, penName, sizeLevel)
    }

    /**
     * Pen's maximum setting value converted from dp to pixels for this screen: a maximum of 20 at
     * 480 dpi gives 60. If createPen throws, the catch returns maxValue, which is still 0 at that
     * point.
     */
    @JvmStatic
    fun getMaximumPenSize(context: Context, penName: String): Float {
        Log.i(TAG, "getMaximumPenSize - pen name=$penName")

        val displayMetrics = context.applicationContext.resources.displayMetrics
        val penManager = SpenPenManager(context)
        var maxValue = 0f
        return try {
            val pen = penManager.createPen(penName)
            maxValue = pen.maxSettingValue
            penManager.destroyPen(pen)
            val maxSize = (displayMetrics.densityDpi / 160.0f) * maxValue
            Log.i(TAG, "getMaximumPenSize - min=$maxValue")
            maxSize
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            maxValue
        }
    }

    /**
     * Minimum counterpart of getMaximumPenSize: a minimum of 1 at 480 dpi gives 3, and a createPen
     * failure returns 0.
     */
    @JvmStatic
    fun getMinimumPenSize(context: Context, penName: String): Float {
        Log.i(TAG, "getMinimumPenSize - pen name=$penName")

        val displayMetrics = context.applicationContext.resources.displayMetrics
        val penManager = SpenPenManager(context)
        var minValue = 0f
        return try {
            val pen = penManager.createPen(penName)
            minValue = pen.minSettingValue
            penManager.destroyPen(pen)
            val minSize = (displayMetrics.densityDpi / 160.0f) * minValue
            Log.i(TAG, "getMinimumPenSize - min=$minSize")
            minSize
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            minValue
        }
    }

    fun convertSizeLevelToDrawingSize(sizeLevel: Float, width: Float, height: Float): Float {
        return Native_convertSizeLevelToDrawingSize(sizeLevel, width, height)
    }
}

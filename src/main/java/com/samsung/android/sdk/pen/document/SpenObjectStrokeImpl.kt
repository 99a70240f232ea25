/*
 * Wraps a native stroke object through the handle kept on the shared SpenObjectBaseImpl. It
 * exposes the pen name, colour, line type, particle and pattern settings, width and opacity flags,
 * and the per-point samples. Each member passes base.mHandle to an external function. When a
 * setter or action gets false back, it fetches SpenError.getError() and passes it to
 * throwUncheckedException, while getters return native values with no error check. Enum settings
 * cross to native code as ordinals, so the order of the PenColorType and PenLineType constants
 * must match the native integers.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.PointF

import com.samsung.android.sdk.pen.SpenError

/**
 * base is held by reference and base.mHandle is read on every call, so each call uses whatever
 * handle base has at that moment.
 */
class SpenObjectStrokeImpl(private val base: SpenObjectBaseImpl) {

    /**
     * Appends one sample without tilt or orientation. pos is nullable here and is passed to native
     * code unchanged.
     */
    fun addPoint(pos: PointF?, pressure: Float, timeStamp: Int) {
        if (!ObjectStroke_addPoint4(base.mHandle, pos, pressure, timeStamp)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Copies from source, passing the source wrapper together with its handle, which is read at
     * call time.
     */
    fun copy(source: SpenObjectBase) {
        if (!ObjectStroke_copy(base.mHandle, source, source.mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    var color: Int
        get() = ObjectStroke_getColor(base.mHandle)
        set(color) {
            if (!ObjectStroke_setColor(base.mHandle, color)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * The getter indexes PenColorType.values() with the native integer, so a value outside 0 until
     * the enum size throws ArrayIndexOutOfBoundsException. The setter sends colorType.ordinal, so
     * a native 1 maps to the second declared constant and back.
     */
    var colorType: SpenObjectStroke.PenColorType
        get() = SpenObjectStroke.PenColorType.values()[ObjectStroke_getColorType(base.mHandle)]
        set(colorType) {
            if (!ObjectStroke_setColorType(base.mHandle, colorType.ordinal)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var dashOffset: Float
        get() = ObjectStroke_getDashOffset(base.mHandle)
        set(f) {
            if (!ObjectStroke_setDashOffset(base.mHandle, f)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * fixedWidth and isFixedWidthEnabled are read and written through separate native calls.
     */
    var fixedWidth: Float
        get() = ObjectStroke_getFixedWidth(base.mHandle)
        set(width) {
            if (!ObjectStroke_setFixedWidth(base.mHandle, width)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Uses the same positional mapping as colorType: the native integer picks a PenLineType by
     * position and the setter sends back the ordinal. Reordering the enum therefore changes the
     * values that are stored.
     */
    var lineType: SpenObjectStroke.PenLineType
        get() = SpenObjectStroke.PenLineType.values()[ObjectStroke_getLineType(base.mHandle)]
        set(lineType) {
            if (!ObjectStroke_setLineType(base.mHandle, lineType.ordinal)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Like the other sample getters, this returns the native array as given, null included, and
     * never consults SpenError.
     */
    val orientations: FloatArray?
        get() = ObjectStroke_getOrientations(base.mHandle)

    /**
     * The particle and pattern setters pass values through with no range check here. Any rejection
     * shows up only as a false result from the native call.
     */
    var particleLevel: Int
        get() = ObjectStroke_getParticleLevel(base.mHandle)
        set(i) {
            if (!ObjectStroke_setParticleLevel(base.mHandle, i)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var particleSize: Float
        get() = ObjectStroke_getParticleSize(base.mHandle)
        set(f) {
            if (!ObjectStroke_setParticleSize(base.mHandle, f)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var patternIndex: Int
        get() = ObjectStroke_getPatternIndex(base.mHandle)
        set(i) {
            if (!ObjectStroke_setPatternIndex(base.mHandle, i)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var patternScale: Float
        get() = ObjectStroke_getPatternScale(base.mHandle)
        set(f) {
            if (!ObjectStroke_setPatternScale(base.mHandle, f)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var penName: String?
        get() = ObjectStroke_getPenName(base.mHandle)
        set(name) {
            if (!ObjectStroke_setPenName(base.mHandle, name)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var penSize: Float
        get() = ObjectStroke_getPenSize(base.mHandle)
        set(penSize) {
            if (!ObjectStroke_setPenSize(base.mHandle, penSize)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Rebuilds points from xPoints and yPoints, each fetched once, and returns null if either
     * array is null or empty. The length follows the x array, so x = [0,4] and y = [2,8] give
     * (0,2) and (4,8).
     */
    val points: Array<PointF>?
        get() {
            val xArr = xPoints
            val yArr = yPoints
            if (xArr == null || yArr == null || xArr.size <= 0 || yArr.size <= 0) {
                return null
            }
            // The first loop sets every slot to (0,0) and the second overwrites each one, so no
            // element is null when the cast runs.
            val pointArr = arrayOfNulls<PointF>(xArr.size)
            for (i in pointArr.indices) {
                pointArr[i] = PointF(0.0f, 0.0f)
            }
            for (i in pointArr.indices) {
                pointArr[i] = PointF(xArr[i], yArr[i])
            }
            return pointArr as Array<PointF>
        }

    val pressures: FloatArray?
        get() = ObjectStroke_getPressures(base.mHandle)

    val tilts: FloatArray?
        get() = ObjectStroke_getTilts(base.mHandle)

    val timeStamps: IntArray?
        get() = ObjectStroke_getTimeStamps(base.mHandle)

    var toolType: Int
        get() = ObjectStroke_getToolType(base.mHandle)
        set(i) {
            if (!ObjectStroke_setToolType(base.mHandle, i)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    val xPoints: FloatArray?
        get() = ObjectStroke_getXPoints(base.mHandle)

    val yPoints: FloatArray?
        get() = ObjectStroke_getYPoints(base.mHandle)

    /**
     * Rotation is write-only, since this class has no getter for it.
     */
    fun setRotation(rotation: Float) {
        if (!ObjectStroke_setRotation(base.mHandle, rotation)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * This five-argument form carries tilt and orientation and goes to addPoint5 instead of
     * addPoint4.
     */
    fun addPoint(pos: PointF?, pressure: Float, timeStamp: Int, tilt: Float, orientation: Float) {
        if (!ObjectStroke_addPoint5(base.mHandle, pos, pressure, timeStamp, tilt, orientation)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Delegates with null tilt and orientation, which satisfies the both-or-neither check in the
     * full overload.
     */
    fun setPoints(pos: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?) {
        setPoints(pos, pressure, timeStamp, null, null)
    }

    /**
     * Lengths are validated only when pos is non-null, and setPoints2 is called in both branches.
     * A null pos reaches native code with the other arrays unchecked.
     */
    fun setPoints(pos: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?) {
        val result: Boolean
        if (pos == null) {
            result = ObjectStroke_setPoints2(base.mHandle, pos, pressure, timeStamp, tilt, orientation)
        } else {
            // When pos is present, pressure and timeStamp must be non-null (otherwise the !!
            // throws NullPointerException) and must match its length. For example, 4 points with 4
            // pressures and 3 timestamps reports error code 7.
            if (pos.size != pressure!!.size || pos.size != timeStamp!!.size) {
                SpenError.ThrowUncheckedException(7)
            }
            // Tilt and orientation must come as a pair, each with pos.size entries. Tilt alone,
            // orientation alone, or 4 points with 3 tilts all report code 7.
            if ((tilt == null && orientation != null)
                    || (tilt != null && orientation == null)
                    || (tilt != null && orientation != null && (pos.size != tilt.size || pos.size != orientation.size))) {
                SpenError.ThrowUncheckedException(7)
            }
            result = ObjectStroke_setPoints2(base.mHandle, pos, pressure, timeStamp, tilt, orientation)
        }
        if (!result) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The curve flag is read through isCurvable and written through enableCurve.
     */
    var isCurveEnabled: Boolean
        get() = ObjectStroke_isCurvable(base.mHandle)
        set(enableCurve) {
            if (!ObjectStroke_enableCurve(base.mHandle, enableCurve)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * The eraser, fixed-opacity and fixed-width flags each map to their own native getter and
     * setter. A false result from a setter is turned into an exception.
     */
    var isEraserEnabled: Boolean
        get() = ObjectStroke_isEraserEnabled(base.mHandle)
        set(isEraser) {
            if (!ObjectStroke_setEraserEnabled(base.mHandle, isEraser)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var isFixedOpacityEnabled: Boolean
        get() = ObjectStroke_isFixedOpacityEnabled(base.mHandle)
        set(fixedOpacity) {
            if (!ObjectStroke_setFixedOpacityEnabled(base.mHandle, fixedOpacity)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var isFixedWidthEnabled: Boolean
        get() = ObjectStroke_isFixedWidthEnabled(base.mHandle)
        set(fixedWidth) {
            if (!ObjectStroke_setFixedWidthEnabled(base.mHandle, fixedWidth)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var advancedPenSetting: String?
        get() = ObjectStroke_getAdvancedPenSetting(base.mHandle)
        set(str) {
            if (!ObjectStroke_setAdvancedPenSetting(base.mHandle, str)) {
                throwUncheckedException(SpenError.getError())
            }
        }


    /**
     * The internal initializers differ only in which inputs reach native init. This one takes the
     * pen name alone, while the others add points with pressures and timestamps, and optionally a
     * curve flag, tilt and orientation. None of them checks array lengths the way setPoints does.
     */
    internal fun init1(penName: String?) {
        if (!ObjectStroke_init1(base.mHandle, penName)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun init3(penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?) {
        if (!ObjectStroke_init3(base.mHandle, penName, points, pressure, timeStamp)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Adds the curve flag to the inputs of init3.
     */
    internal fun init4(penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, enableCurve: Boolean) {
        if (!ObjectStroke_init4(base.mHandle, penName, points, pressure, timeStamp, enableCurve)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Adds tilt and orientation to the inputs of init3, without a curve flag.
     */
    internal fun init5(penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?) {
        if (!ObjectStroke_init5(base.mHandle, penName, points, pressure, timeStamp, tilt, orientation)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Takes every input at once, including tilt, orientation and the curve flag.
     */
    internal fun init6(penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?, enableCurve: Boolean) {
        if (!ObjectStroke_init6(base.mHandle, penName, points, pressure, timeStamp, tilt, orientation, enableCurve)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Code 19 becomes SpenAlreadyClosedException, whose message embeds this object's toString().
     * Any other code goes to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectStroke(" + this + ") is already closed")
        }
        SpenError.ThrowUncheckedException(errorCode)
    }

    /**
     * These are the native entry points, each taking the handle first. The Boolean ones return
     * false on failure, after which the wrappers read SpenError.getError().
     */
    private external fun ObjectStroke_addPoint4(handle: Int, pos: PointF?, pressure: Float, timeStamp: Int): Boolean

    private external fun ObjectStroke_addPoint5(handle: Int, pos: PointF?, pressure: Float, timeStamp: Int, tilt: Float, orientation: Float): Boolean

    private external fun ObjectStroke_copy(handle: Int, src: SpenObjectBase, srcHandle: Int): Boolean

    private external fun ObjectStroke_enableCurve(handle: Int, enableCurve: Boolean): Boolean

    private external fun ObjectStroke_getAdvancedPenSetting(handle: Int): String?

    private external fun ObjectStroke_getColor(handle: Int): Int

    /**
     * The colour type and line type cross this boundary as Int ordinals of the Kotlin enums.
     */
    private external fun ObjectStroke_getColorType(handle: Int): Int

    private external fun ObjectStroke_getDashOffset(handle: Int): Float

    private external fun ObjectStroke_getFixedWidth(handle: Int): Float

    private external fun ObjectStroke_getInputType(handle: Int): Int

    private external fun ObjectStroke_getLineType(handle: Int): Int

    private external fun ObjectStroke_getOrientations(handle: Int): FloatArray?

    private external fun ObjectStroke_getParticleLevel(handle: Int): Int

    private external fun ObjectStroke_getParticleSize(handle: Int): Float

    private external fun ObjectStroke_getPatternIndex(handle: Int): Int

    private external fun ObjectStroke_getPatternScale(handle: Int): Float

    private external fun ObjectStroke_getPenName(handle: Int): String?

    private external fun ObjectStroke_getPenSize(handle: Int): Float

    private external fun ObjectStroke_getPoints(handle: Int): Array<PointF>?

    private external fun ObjectStroke_getPressures(handle: Int): FloatArray?

    private external fun ObjectStroke_getTilts(handle: Int): FloatArray?

    private external fun ObjectStroke_getTimeStamps(handle: Int): IntArray?

    private external fun ObjectStroke_getToolType(handle: Int): Int

    private external fun ObjectStroke_getXPoints(handle: Int): FloatArray?

    private external fun ObjectStroke_getYPoints(handle: Int): FloatArray?

    private external fun ObjectStroke_init1(handle: Int, penName: String?): Boolean

    private external fun ObjectStroke_init3(handle: Int, penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?): Boolean

    private external fun ObjectStroke_init4(handle: Int, penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, enableCurve: Boolean): Boolean

    private external fun ObjectStroke_init5(handle: Int, penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?): Boolean

    private external fun ObjectStroke_init6(handle: Int, penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?, enableCurve: Boolean): Boolean

    private external fun ObjectStroke_isCurvable(handle: Int): Boolean

    private external fun ObjectStroke_isEraserEnabled(handle: Int): Boolean

    private external fun ObjectStroke_isFixedOpacityEnabled(handle: Int): Boolean

    private external fun ObjectStroke_isFixedWidthEnabled(handle: Int): Boolean

    private external fun ObjectStroke_move(handle: Int, x: Float, y: Float): Boolean

    private external fun ObjectStroke_resize(handle: Int, width: Float, height: Float): Boolean

    private external fun ObjectStroke_setAdvancedPenSetting(handle: Int, str: String?): Boolean

    private external fun ObjectStroke_setColor(handle: Int, color: Int): Boolean

    private external fun ObjectStroke_setColorType(handle: Int, colorType: Int): Boolean

    private external fun ObjectStroke_setDashOffset(handle: Int, f: Float): Boolean

    private external fun ObjectStroke_setEraserEnabled(handle: Int, isEraser: Boolean): Boolean

    private external fun ObjectStroke_setFixedOpacityEnabled(handle: Int, fixedOpacity: Boolean): Boolean

    private external fun ObjectStroke_setFixedWidth(handle: Int, width: Float): Boolean

    private external fun ObjectStroke_setFixedWidthEnabled(handle: Int, isEnabled: Boolean): Boolean

    private external fun ObjectStroke_setInputType(handle: Int, inputType: Int): Boolean

    private external fun ObjectStroke_setLineType(handle: Int, lineType: Int): Boolean

    private external fun ObjectStroke_setParticleLevel(handle: Int, particleLevel: Int): Boolean

    private external fun ObjectStroke_setParticleSize(handle: Int, particleSize: Float): Boolean

    private external fun ObjectStroke_setPatternIndex(handle: Int, patternIndex: Int): Boolean

    private external fun ObjectStroke_setPatternScale(handle: Int, patternScale: Float): Boolean

    private external fun ObjectStroke_setPenName(handle: Int, name: String?): Boolean

    private external fun ObjectStroke_setPenSize(handle: Int, penSize: Float): Boolean

    private external fun ObjectStroke_setPoints(handle: Int, pos: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?): Boolean

    private external fun ObjectStroke_setPoints2(handle: Int, pos: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?): Boolean

    private external fun ObjectStroke_setRotation(handle: Int, rotation: Float): Boolean

    private external fun ObjectStroke_setToolType(handle: Int, i: Int): Boolean
}

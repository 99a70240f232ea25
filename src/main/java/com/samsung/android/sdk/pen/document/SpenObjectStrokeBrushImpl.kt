/*
 * Wraps a native brush-stroke object reached through the handle held by the shared
 * SpenObjectBaseImpl, and exposes its pen settings and per-point samples as Kotlin properties and
 * calls. Every accessor passes base.mHandle to a matching external function. When a setter or
 * action gets false back, it reads SpenError.getError() and routes that code through
 * throwUncheckedException. Getters return the native value with no error check. The points getter
 * rebuilds PointF objects from the separate x and y arrays, and no call here checks the handle
 * before using it.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.PointF

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo

/**
 * base is held by reference and base.mHandle is read on every call, so each call uses whatever
 * handle base has at that moment.
 */
class SpenObjectStrokeBrushImpl(private val base: SpenObjectBaseImpl) {

    /**
     * Appends one sample without tilt or orientation through the four-argument native call. A
     * false result is turned into an exception by throwUncheckedException.
     */
    fun addPoint(pos: PointF, pressure: Float, timeStamp: Int) {
        if (!ObjectStrokeBrush_addPoint4(base.mHandle, pos, pressure, timeStamp)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Copies from source, passing the source wrapper together with its handle, which is read at
     * call time.
     */
    fun copy(source: SpenObjectBase) {
        if (!ObjectStrokeBrush_copy(base.mHandle, source, source.mHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    var color: Int
        get() = ObjectStrokeBrush_getColor(base.mHandle)
        set(color) {
            if (!ObjectStrokeBrush_setColor(base.mHandle, color)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Like the pressure, tilt and timestamp getters, this returns whatever array the native layer
     * gives, null included, and never consults SpenError.
     */
    val orientations: FloatArray?
        get() = ObjectStrokeBrush_getOrientations(base.mHandle)

    var penAttributes: SpenSettingBrushAttributeInfo
        get() = ObjectStrokeBrush_getPenAttributes(base.mHandle)
        set(attr) {
            if (!ObjectStrokeBrush_setPenAttributes(base.mHandle, attr)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var penName: String?
        get() = ObjectStrokeBrush_getPenName(base.mHandle)
        set(name) {
            if (!ObjectStrokeBrush_setPenName(base.mHandle, name)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var penSize: Float
        get() = ObjectStrokeBrush_getPenSize(base.mHandle)
        set(penSize) {
            if (!ObjectStrokeBrush_setPenSize(base.mHandle, penSize)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Rebuilds points from xPoints and yPoints, each fetched once. It returns null when either
     * array is null or empty. The length follows the x array, so x = [1,2] and y = [5,6] yield
     * (1,5) and (2,6).
     */
    val points: Array<PointF>?
        get() {
            val xArr = xPoints
            val yArr = yPoints
            if (xArr == null || yArr == null || xArr.size <= 0 || yArr.size <= 0) {
                return null
            }
            val pointArr = arrayOfNulls<PointF>(xArr.size)
            // Every slot is assigned before the cast below, so the returned array holds no null
            // elements.
            for (i in pointArr.indices) {
                pointArr[i] = PointF(xArr[i], yArr[i])
            }
            return pointArr as Array<PointF>
        }

    val pressures: FloatArray?
        get() = ObjectStrokeBrush_getPressures(base.mHandle)

    val tilts: FloatArray?
        get() = ObjectStrokeBrush_getTilts(base.mHandle)

    val timeStamps: IntArray?
        get() = ObjectStrokeBrush_getTimeStamps(base.mHandle)

    var toolType: Int
        get() = ObjectStrokeBrush_getToolType(base.mHandle)
        set(i) {
            if (!ObjectStrokeBrush_setToolType(base.mHandle, i)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    val xPoints: FloatArray?
        get() = ObjectStrokeBrush_getXPoints(base.mHandle)

    val yPoints: FloatArray?
        get() = ObjectStrokeBrush_getYPoints(base.mHandle)

    /**
     * Rotation is write-only here, since this class has no matching getter.
     */
    fun setRotation(rotation: Float) {
        if (!ObjectStrokeBrush_setRotation(base.mHandle, rotation)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * This five-argument form also carries tilt and orientation for the sample, and it goes to a
     * different native entry point from the three-argument addPoint.
     */
    fun addPoint(pos: PointF, pressure: Float, timeStamp: Int, tilt: Float, orientation: Float) {
        if (!ObjectStrokeBrush_addPoint(base.mHandle, pos, pressure, timeStamp, tilt, orientation)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Delegates with null tilt and orientation, which passes the both-or-neither check in the full
     * overload.
     */
    fun setPoints(pos: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?) {
        setPoints(pos, pressure, timeStamp, null, null)
    }

    /**
     * Length checks run only when pos is non-null. A null pos is forwarded to native code together
     * with the other arrays exactly as passed.
     */
    fun setPoints(pos: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?) {
        val result: Boolean
        if (pos == null) {
            result = ObjectStrokeBrush_setPoints(base.mHandle, pos, pressure, timeStamp, tilt, orientation)
        } else {
            // With pos present, pressure and timeStamp must be non-null (otherwise the !! throws
            // NullPointerException) and must match pos in length. For example, 3 points with 3
            // pressures and 2 timestamps reports error code 7.
            if (pos.size != pressure!!.size || pos.size != timeStamp!!.size) {
                SpenError.ThrowUncheckedException(7)
            }
            // Tilt and orientation must be both null or both present, and when present each must
            // have pos.size entries. Tilt without orientation, or 3 points with 2 tilts, reports
            // code 7 as well.
            if ((tilt == null && orientation != null)
                    || (tilt != null && orientation == null)
                    || (tilt != null && orientation != null && (pos.size != tilt.size || pos.size != orientation.size))) {
                SpenError.ThrowUncheckedException(7)
            }
            result = ObjectStrokeBrush_setPoints(base.mHandle, pos, pressure, timeStamp, tilt, orientation)
        }
        if (!result) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * The curve flag is read through isCurvable and written through enableCurve, and the setter
     * fails the same way as the other setters.
     */
    var isCurveEnabled: Boolean
        get() = ObjectStrokeBrush_isCurvable(base.mHandle)
        set(z) {
            if (!ObjectStrokeBrush_enableCurve(base.mHandle, z)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var advancedPenSetting: String?
        get() = ObjectStrokeBrush_getAdvancedPenSetting(base.mHandle)
        set(str) {
            if (!ObjectStrokeBrush_setAdvancedPenSetting(base.mHandle, str)) {
                throwUncheckedException(SpenError.getError())
            }
        }


    /**
     * This internal setup hands the pen name, the samples and the curve flag to native init in one
     * call. Unlike setPoints, it does not check array lengths first.
     */
    internal fun init(penName: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?,
                     orientation: FloatArray?, enableCurve: Boolean) {
        if (!ObjectStrokeBrush_init(base.mHandle, penName, points, pressure, timeStamp, tilt, orientation, enableCurve)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Maps error code 19 to SpenAlreadyClosedException with a fixed message. Any other code, zero
     * included, is handed to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectStrokeBrush(owner) is already closed")
        }
        SpenError.ThrowUncheckedException(errorCode)
    }

    /**
     * These are the native entry points, each taking the handle as its first argument. The Boolean
     * ones return false on failure, after which the wrappers read SpenError.getError().
     */
    private external fun ObjectStrokeBrush_addPoint(handle: Int, pos: PointF, pressure: Float, timeStamp: Int, tilt: Float, orientation: Float): Boolean

    private external fun ObjectStrokeBrush_addPoint4(handle: Int, pos: PointF, pressure: Float, timeStamp: Int): Boolean

    private external fun ObjectStrokeBrush_copy(handle: Int, src: SpenObjectBase, srcHandle: Int): Boolean

    private external fun ObjectStrokeBrush_enableCurve(handle: Int, z: Boolean): Boolean

    private external fun ObjectStrokeBrush_getAdvancedPenSetting(handle: Int): String?

    private external fun ObjectStrokeBrush_getColor(handle: Int): Int

    private external fun ObjectStrokeBrush_getOrientations(handle: Int): FloatArray?

    private external fun ObjectStrokeBrush_getPenAttributes(handle: Int): SpenSettingBrushAttributeInfo

    private external fun ObjectStrokeBrush_getPenName(handle: Int): String?

    private external fun ObjectStrokeBrush_getPenSize(handle: Int): Float

    private external fun ObjectStrokeBrush_getPoints(handle: Int): Array<PointF>?

    private external fun ObjectStrokeBrush_getPressures(handle: Int): FloatArray?

    private external fun ObjectStrokeBrush_getTilts(handle: Int): FloatArray?

    private external fun ObjectStrokeBrush_getTimeStamps(handle: Int): IntArray?

    private external fun ObjectStrokeBrush_getToolType(handle: Int): Int

    private external fun ObjectStrokeBrush_getXPoints(handle: Int): FloatArray?

    private external fun ObjectStrokeBrush_getYPoints(handle: Int): FloatArray?

    private external fun ObjectStrokeBrush_init(handle: Int, pKey: String?, points: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?, enableCurve: Boolean): Boolean

    private external fun ObjectStrokeBrush_isCurvable(handle: Int): Boolean

    private external fun ObjectStrokeBrush_setAdvancedPenSetting(handle: Int, str: String?): Boolean

    private external fun ObjectStrokeBrush_setColor(handle: Int, color: Int): Boolean

    private external fun ObjectStrokeBrush_setPenAttributes(handle: Int, attributeInfo: SpenSettingBrushAttributeInfo): Boolean

    private external fun ObjectStrokeBrush_setPenName(handle: Int, name: String?): Boolean

    private external fun ObjectStrokeBrush_setPenSize(handle: Int, penSize: Float): Boolean

    private external fun ObjectStrokeBrush_setPoints(handle: Int, pos: Array<PointF>?, pressure: FloatArray?, timeStamp: IntArray?, tilt: FloatArray?, orientation: FloatArray?): Boolean

    private external fun ObjectStrokeBrush_setRotation(handle: Int, rotation: Float): Boolean

    private external fun ObjectStrokeBrush_setToolType(handle: Int, i: Int): Boolean

    companion object {

        /**
         * Tool-type constants run from 0 to 4. The toolType setter accepts any Int and does not
         * check it against them.
         */
        const val TOOL_TYPE_ERASER = 4
        const val TOOL_TYPE_FINGER = 1
        const val TOOL_TYPE_MOUSE = 3
        const val TOOL_TYPE_SPEN = 2
        const val TOOL_TYPE_UNKNOWN = 0
    }
}

/*
 * Represents a pen stroke as parallel per-point arrays (position, pressure, time stamp, and
 * optionally orientation and tilt) together with pen properties such as name, size, color, tool
 * type and a curve flag. Every constructor passes 18 to the SpenObjectBase constructor. Those that
 * take arguments check the array lengths and then call init on a SpenObjectStrokeBrushImpl built
 * from the base's mImpl. All getters and setters delegate to that helper, so the stroke's state
 * lives there. Points can be supplied at construction, replaced as a whole with setPoints, or
 * appended one at a time with addPoint.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.PointF
import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo

class SpenObjectStrokeBrush : SpenObjectBase {
    /**
     * Values meant for setToolType and getToolType. This class stores whatever integer it is given
     * and does not check it against these constants.
     */
    companion object {
        const val TOOL_TYPE_UNKNOWN = 0
        const val TOOL_TYPE_FINGER = 1
        const val TOOL_TYPE_SPEN = 2
        const val TOOL_TYPE_MOUSE = 3
        const val TOOL_TYPE_ERASER = 4
    }
    /**
     * This property initializer runs after the base constructor and before any secondary
     * constructor body, so the init calls below always see a ready helper. The helper is built
     * from the base's mImpl, so both layers work on the same underlying object.
     */
    internal val mStrokeBrushImpl = SpenObjectStrokeBrushImpl(mImpl)

    /**
     * Unlike every other constructor, this one never calls init, so no pen name, arrays or curve
     * flag are passed to the helper.
     */
    constructor() : super(18)

    constructor(curveEnabled: Boolean) : super(18) {
        // The pen name and all point arrays are passed as null, so only the curve flag is set.
        mStrokeBrushImpl.init(null, null, null, null, null, null, curveEnabled)
    }

    constructor(penName: String?) : super(18) {
        mStrokeBrushImpl.init(penName, null, null, null, null, null, false)
    }

    constructor(penName: String?, curveEnabled: Boolean) : super(18) {
        mStrokeBrushImpl.init(penName, null, null, null, null, null, curveEnabled)
    }

    constructor(
        penName: String?,
        points: Array<PointF>?,
        pressures: FloatArray?,
        timeStamps: IntArray?
    ) : super(18) {
        // When points are given, pressures and time stamps must be given with the same length
        if (points != null
            && (points.size != pressures!!.size
            || points.size != timeStamps!!.size)
        ) {
            SpenError.ThrowUncheckedException(7)
        }
        mStrokeBrushImpl.init(penName, points, pressures, timeStamps, null, null, false)
    }

    constructor(
        penName: String?,
        points: Array<PointF>?,
        pressures: FloatArray?,
        timeStamps: IntArray?,
        curveEnabled: Boolean
    ) : super(18) {
        // When points are given, pressures and time stamps must be given with the same length
        if (points != null
            && (points.size != pressures!!.size
            || points.size != timeStamps!!.size)
        ) {
            SpenError.ThrowUncheckedException(7)
        }
        mStrokeBrushImpl.init(penName, points, pressures, timeStamps, null, null, curveEnabled)
    }


    /**
     * This form adds per-point orientations and tilts, and curveEnabled is passed as false.
     */
    constructor(
        penName: String?,
        points: Array<PointF>?,
        pressures: FloatArray?,
        timeStamps: IntArray?,
        orientations: FloatArray?,
        tilts: FloatArray?
    ) : super(18) {
        // The length check runs only when all five arrays are present. For example, four points
        // with three tilts throws error 7.
        if (points != null && pressures != null && timeStamps != null && orientations != null && tilts != null) {
            if (points.size != pressures.size
                || points.size != timeStamps.size
                || points.size != orientations.size
                || points.size != tilts.size
            ) {
                SpenError.ThrowUncheckedException(7)
            }
        }
        // Orientations and tilts must be given together or both left null. Supplying only one of
        // them throws error 7, even when points is null.
        if (orientations == null && tilts != null) {
            SpenError.ThrowUncheckedException(7)
        }
        if (orientations != null && tilts == null) {
            SpenError.ThrowUncheckedException(7)
        }
        mStrokeBrushImpl.init(penName, points, pressures, timeStamps, orientations, tilts, false)
    }

    /**
     * This constructor applies the same checks as the six-array form above, but passes the
     * caller's curveEnabled flag to init.
     */
    constructor(
        penName: String?,
        points: Array<PointF>?,
        pressures: FloatArray?,
        timeStamps: IntArray?,
        orientations: FloatArray?,
        tilts: FloatArray?,
        curveEnabled: Boolean
    ) : super(18) {
        if (points != null && pressures != null && timeStamps != null && orientations != null && tilts != null) {
            if (points.size != pressures.size
                || points.size != timeStamps.size
                || points.size != orientations.size
                || points.size != tilts.size
            ) {
                SpenError.ThrowUncheckedException(7)
            }
        }
        if (orientations == null && tilts != null) {
            SpenError.ThrowUncheckedException(7)
        }
        if (orientations != null && tilts == null) {
            SpenError.ThrowUncheckedException(7)
        }
        mStrokeBrushImpl.init(penName, points, pressures, timeStamps, orientations, tilts, curveEnabled)
    }

    /**
     * Appends a single sample to the stroke without replacing the existing arrays. The second
     * overload also records orientation and tilt for that sample.
     */
    fun addPoint(pos: PointF, pressure: Float, timeStamp: Int) {
        mStrokeBrushImpl.addPoint(pos, pressure, timeStamp)
    }

    fun addPoint(pos: PointF, pressure: Float, timeStamp: Int, orientation: Float, tilt: Float) {
        mStrokeBrushImpl.addPoint(pos, pressure, timeStamp, orientation, tilt)
    }

    override fun copy(source: SpenObjectBase) {
        mStrokeBrushImpl.copy(source)
    }

    /**
     * Reads rotation from the base class, while setRotation writes it through the helper instead.
     */
    override fun getRotation(): Float {
        return super.getRotation()
    }

    fun getPoints(): Array<PointF>? {
        return mStrokeBrushImpl.points
    }

    fun getPressures(): FloatArray? {
        return mStrokeBrushImpl.pressures
    }

    fun getOrientations(): FloatArray? {
        return mStrokeBrushImpl.orientations
    }

    fun getTilts(): FloatArray? {
        return mStrokeBrushImpl.tilts
    }

    fun getTimeStamps(): IntArray? {
        return mStrokeBrushImpl.timeStamps
    }

    /**
     * These return the point coordinates as separate x and y arrays, next to the PointF array
     * returned by getPoints.
     */
    fun getXPoints(): FloatArray? {
        return mStrokeBrushImpl.xPoints
    }

    fun getYPoints(): FloatArray? {
        return mStrokeBrushImpl.yPoints
    }

    fun getAdvancedPenSetting(): String? {
        return mStrokeBrushImpl.advancedPenSetting
    }

    fun getColor(): Int {
        return mStrokeBrushImpl.color
    }

    fun getPenAttributes(): SpenSettingBrushAttributeInfo? {
        return mStrokeBrushImpl.penAttributes
    }

    fun getPenName(): String? {
        return mStrokeBrushImpl.penName
    }

    fun getPenSize(): Float {
        return mStrokeBrushImpl.penSize
    }

    fun getToolType(): Int {
        return mStrokeBrushImpl.toolType
    }

    fun setAdvancedPenSetting(setting: String?) {
        mStrokeBrushImpl.advancedPenSetting = setting
    }

    fun setColor(color: Int) {
        mStrokeBrushImpl.color = color
    }

    fun setPenAttributes(attributes: SpenSettingBrushAttributeInfo) {
        mStrokeBrushImpl.penAttributes = attributes
    }

    fun setPenName(penName: String?) {
        mStrokeBrushImpl.penName = penName
    }

    fun setPenSize(penSize: Float) {
        mStrokeBrushImpl.penSize = penSize
    }

    override fun setRotation(rotation: Float) {
        mStrokeBrushImpl.setRotation(rotation)
    }

    /**
     * Replaces all per-point data at once. Unlike the constructors, this method checks no lengths
     * here and leaves any validation to the helper.
     */
    fun setPoints(
        points: Array<PointF>?,
        pressures: FloatArray?,
        timeStamps: IntArray?,
        orientations: FloatArray?,
        tilts: FloatArray?
    ) {
        mStrokeBrushImpl.setPoints(points, pressures, timeStamps, orientations, tilts)
    }

    fun setPoints(
        points: Array<PointF>?,
        pressures: FloatArray?,
        timeStamps: IntArray?
    ) {
        mStrokeBrushImpl.setPoints(points, pressures, timeStamps)
    }

    fun isCurveEnabled(): Boolean{
        return mStrokeBrushImpl.isCurveEnabled
    }

    fun setToolType(toolType: Int) {
        mStrokeBrushImpl.toolType = toolType
    }

    /**
     * Changes the same flag that the curveEnabled constructors set through init.
     */
    fun setCurveEnabled(enabled: Boolean) {
        mStrokeBrushImpl.isCurveEnabled = enabled
    }

}

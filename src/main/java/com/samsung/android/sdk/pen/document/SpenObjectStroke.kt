/*
 * Each constructor runs the base constructor with TYPE_STROKE and then, if it has arguments, hands
 * them to one of mStrokeImpl's init calls. The overloads that take point arrays check the array
 * lengths first. Every other member forwards to mStrokeImpl, and this class holds no field besides
 * it.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.PointF
import com.samsung.android.sdk.pen.SpenError

/**
 * A pen stroke of the document: every call goes to SpenObjectStrokeImpl over the native object
 * that the base constructor made (type 1, TYPE_STROKE).
 */
class SpenObjectStroke : SpenObjectBase {
    /**
     * The ordinal is the native encoding (SpenObjectStrokeImpl.colorType): keep the order.
     */
    enum class PenColorType {
        COLOR_TYPE_COLOR
    }

    /**
     * The ordinal is the native encoding (SpenObjectStrokeImpl.lineType): keep the order.
     */
    enum class PenLineType {
        CONTINUOUS_LINE,
        DASHED_LINE,
        DOTTED_LINE
    }

    /**
     * Built from mImpl, which the base constructor has set. Kotlin runs this initializer after
     * super(TYPE_STROKE) and before any constructor body, so init1, init3 and init5 find it ready.
     */
    internal val mStrokeImpl = SpenObjectStrokeImpl(mImpl)

    /**
     * No init call is made, so the pen name and points are set later.
     */
    constructor() : super(TYPE_STROKE)

    constructor(penName: String?) : super(TYPE_STROKE) {
        mStrokeImpl.init1(penName)
    }

    constructor(penName: String?, points: Array<PointF>?, pressures: FloatArray?, timeStamps: IntArray?) : super(TYPE_STROKE) {
        // The check runs before init3, so mismatched arrays throw before the native object gets
        // them; for example, 3 points, 3 pressures and 2 time stamps fail.
        checkLengths(points, pressures, timeStamps)
        mStrokeImpl.init3(penName, points, pressures, timeStamps)
    }

    constructor(
        penName: String?,
        points: Array<PointF>?,
        pressures: FloatArray?,
        timeStamps: IntArray?,
        tilts: FloatArray?,
        orientations: FloatArray?
    ) : super(TYPE_STROKE) {
        checkLengths(points, pressures, timeStamps)
        // Only points, pressures and time stamps are checked; tilts and orientations go to init5
        // as given.
        mStrokeImpl.init5(penName, points, pressures, timeStamps, tilts, orientations)
    }

    // When points are given, pressures and time stamps must be given with the same length
    private fun checkLengths(points: Array<PointF>?, pressures: FloatArray?, timeStamps: IntArray?) {
        // Null points pass whatever the other arrays are. With points set, a null array has a null
        // size that never equals points.size. So 2 points with null pressures fail, while 0 points
        // with two empty arrays pass.
        if (points != null && (points.size != pressures?.size || points.size != timeStamps?.size)) {
            SpenError.ThrowUncheckedException(7)
        }
    }

    fun addPoint(pos: PointF?, pressure: Float, timeStamp: Int) = mStrokeImpl.addPoint(pos, pressure, timeStamp)

    override fun copy(source: SpenObjectBase) = mStrokeImpl.copy(source)

    override fun setRotation(rotation: Float) = mStrokeImpl.setRotation(rotation)

    fun getColor(): Int = mStrokeImpl.color

    fun setColor(color: Int) {
        mStrokeImpl.color = color
    }

    fun getLineType(): PenLineType = mStrokeImpl.lineType

    fun getPenName(): String? = mStrokeImpl.penName

    fun setPenName(penName: String?) {
        mStrokeImpl.penName = penName
    }

    fun getPenSize(): Float = mStrokeImpl.penSize

    fun setPenSize(penSize: Float) {
        mStrokeImpl.penSize = penSize
    }

    fun getPoints(): Array<PointF>? = mStrokeImpl.points

    fun getPressures(): FloatArray? = mStrokeImpl.pressures

    fun getTimeStamps(): IntArray? = mStrokeImpl.timeStamps

    fun getXPoints(): FloatArray? = mStrokeImpl.xPoints

    fun getYPoints(): FloatArray? = mStrokeImpl.yPoints

    /**
     * These arrays reach mStrokeImpl without checkLengths.
     */
    fun setPoints(points: Array<PointF>?, pressures: FloatArray?, timeStamps: IntArray?) =
        mStrokeImpl.setPoints(points, pressures, timeStamps)

    fun isEraserEnabled(): Boolean = mStrokeImpl.isEraserEnabled

    fun getToolType(): Int = mStrokeImpl.toolType

    fun setToolType(toolType: Int) {
        mStrokeImpl.toolType = toolType
    }

    /**
     * A read-only property; the only fixed-width write in this class is setFixedWidth.
     */
    val isFixedWidthEnabled: Boolean
        get() = mStrokeImpl.isFixedWidthEnabled

    fun setFixedWidth(width: Float) {
        mStrokeImpl.fixedWidth = width
    }

    fun setColorType(colorType: PenColorType) {
        mStrokeImpl.colorType = colorType
    }

    fun isCurveEnabled(): Boolean = mStrokeImpl.isCurveEnabled

    fun getAdvancedPenSetting(): String? = mStrokeImpl.advancedPenSetting
}

/*
 * Wraps a native line object that is reached through the integer handle held by the shared
 * SpenObjectBaseImpl, and forwards each Kotlin call to a private external function with that
 * handle. Public methods first check arguments on the Kotlin side, throwing
 * IllegalArgumentException or IndexOutOfBoundsException before any native call is made. Native
 * mutators report success as a Boolean. On false, the code reads the last error code from
 * SpenError and turns it into an unchecked exception through throwUncheckedException. Getters
 * return whatever the native side yields, and the declared return types allow a null PointF,
 * SpenPath or setting string.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.PointF

import com.samsung.android.sdk.pen.SpenError

/**
 * base.mHandle is read again on every call rather than cached here, so each call targets whatever
 * handle base holds at that moment.
 */
internal class SpenObjectLineImpl(private val base: SpenObjectBaseImpl) {
    /**
     * Passes both the source object and its own handle to the native copy. A false result becomes
     * an exception, and on success the function returns Unit.
     */
    fun copy(source: SpenObjectBase) = if (!ObjectLine_copy(base.mHandle, source, source.mHandle)) throwUncheckedException(SpenError.getError()) else Unit

    fun getLineType() = ObjectLine_getLineType(base.mHandle)

    fun setLineType(type: Int) {
        // Valid types form the half-open range 0 until LINE_TYPE_MAX (3), so only 0, 1 and 2 reach
        // native code. For example, 3 or -1 throw here.
        if (!(type in TYPE_STRAIGHT until LINE_TYPE_MAX)) {
            throw IllegalArgumentException("type($type) is unknown type.")
        } else if (!ObjectLine_setLineType(base.mHandle, type)) throwUncheckedException(SpenError.getError())
    }

    fun getPath() = ObjectLine_getPath(base.mHandle)

    fun getControlPointCount() = ObjectLine_getControlPointCount(base.mHandle)

    fun getControlPoint(index: Int): PointF? {
        // The bound comes from a native count query. When the count is 0, every index throws. With
        // count 5, indices 0 to 4 pass.
        return if (index < 0 || index >= getControlPointCount()) {
            throw IndexOutOfBoundsException("index($index) is out of range. (control point count = ${ObjectLine_getControlPointCount(base.mHandle)})")
        } else ObjectLine_getControlPoint(base.mHandle, index)
    }

    fun moveControlPoint(index: Int, point: PointF?) {
        // The index is checked before the point, so a bad index combined with a null point reports
        // IndexOutOfBoundsException, not the null point.
        if (index < 0 || index >= getControlPointCount()) {
            throw IndexOutOfBoundsException("index($index) is out of range. (control point count = ${ObjectLine_getControlPointCount(base.mHandle)})")
        }
        if (point == null) {
            throw IllegalArgumentException("point is null.")
        } else if (!ObjectLine_moveControlPoint(base.mHandle, index, point)) throwUncheckedException(SpenError.getError())
    }

    fun getConnectorPosition(connector: Int): PointF? {
        // Only CONNECTOR_BEGIN (0) and CONNECTOR_END (1) are accepted as connector values.
        if (!(connector == CONNECTOR_BEGIN || connector == CONNECTOR_END)) {
            throw IllegalArgumentException("connector($connector) is invalid.")
        } else return ObjectLine_getConnectorPosition(base.mHandle, connector)
    }

    fun setConnectorPosition(connector: Int, point: PointF?) {
        // The connector is validated before the point is checked for null, matching the order used
        // in moveControlPoint.
        if (!(connector == CONNECTOR_BEGIN || connector == CONNECTOR_END)) {
            throw IllegalArgumentException("connector($connector) is invalid.")
        }
        if (point == null) {
            throw IllegalArgumentException("point is null.")
        } else if (!ObjectLine_setConnectorPosition(base.mHandle, connector, point)) throwUncheckedException(SpenError.getError())
    }

    /**
     * Drops the link at one end of the line. A native failure is raised as an exception instead of
     * being returned.
     */
    fun disconnect(connector: Int) {
        if (!(connector == CONNECTOR_BEGIN || connector == CONNECTOR_END)) {
            throw IllegalArgumentException("connector($connector) is invalid.")
        } else if (!ObjectLine_disconnect(base.mHandle, connector)) throwUncheckedException(SpenError.getError())
    }

    fun getAdvancedPenSetting() = ObjectLine_getAdvancedPenSetting(base.mHandle)

    /**
     * Null is passed straight through to native code, which alone decides whether the value is
     * accepted.
     */
    fun setAdvancedPenSetting(value: String?) {
        if (!ObjectLine_setAdvancedPenSetting(base.mHandle, value)) throwUncheckedException(SpenError.getError())
    }

    /**
     * The external declaration returns a non-null String, unlike the nullable advanced setting
     * getter.
     */
    fun getPenName() = ObjectLine_getPenName(base.mHandle)

    fun setPenName(penName: String?) { if (!ObjectLine_setPenName(base.mHandle, penName)) throwUncheckedException(SpenError.getError()) }

    /**
     * This overload and the two rotation overloads after it apply the same checks as their
     * unrotated counterparts. The rotation value is handed to native code unchanged.
     */
    fun getPath(rotation: Float) = ObjectLine_getPathWithRotation(base.mHandle, rotation)

    fun getControlPoint(index: Int, rotation: Float): PointF? {
        return if (index < 0 || index >= getControlPointCount()) {
            throw IndexOutOfBoundsException("index($index) is out of range. (control point count = ${ObjectLine_getControlPointCount(base.mHandle)})")
        } else ObjectLine_getControlPointWithRotation(base.mHandle, index, rotation)
    }

    fun getConnectorPosition(connector: Int, rotation: Float): PointF? {
        if (!(connector == CONNECTOR_BEGIN || connector == CONNECTOR_END)) {
            throw IllegalArgumentException("connector($connector) is invalid.")
        } else return ObjectLine_getConnectorPositionWithRotation(base.mHandle, connector, rotation)
    }

    /**
     * The three init variants differ only in how much initial state they send: none, a type with
     * both end points, or additionally the pattern flag. All three convert a native failure into
     * an exception.
     */
    internal fun init1() = if (!ObjectLine_init1(base.mHandle)) throwUncheckedException(SpenError.getError()) else Unit

    internal fun init2(type: Int, startPoint: PointF?, endPoint: PointF?) = if (!ObjectLine_init2(base.mHandle, type, startPoint, endPoint)) throwUncheckedException(SpenError.getError()) else Unit

    internal fun init3(type: Int, startPoint: PointF?, endPoint: PointF?, patternApplied: Boolean) = if (!ObjectLine_init3(base.mHandle, type, startPoint, endPoint, patternApplied)) throwUncheckedException(SpenError.getError()) else Unit

    /**
     * Checks run in order: connector value, then null target, then the point index against the
     * target's magnetic connection point count. For example, a target with 4 points accepts
     * indices 0 to 3.
     */
    internal fun connect(connector: Int, targetShape: SpenObjectShapeBaseNativeBindingRef?, indexOfTargetMagneticConnectionPoint: Int) {
        if (!(connector == CONNECTOR_BEGIN || connector == CONNECTOR_END)) {
            throw IllegalArgumentException("connector($connector) is invalid.")
        }
        if (targetShape == null) {
            throw IllegalArgumentException("targetShape is null.")
        } else if (indexOfTargetMagneticConnectionPoint < 0 || indexOfTargetMagneticConnectionPoint >= targetShape.getMagneticConnectionPointCount()) {
            throw IndexOutOfBoundsException("indexOfTargetMagneticConnectionPoint($indexOfTargetMagneticConnectionPoint) is invalid.")
        } else if (!ObjectLine_connect3(base.mHandle, connector, targetShape, targetShape.getHandle(), indexOfTargetMagneticConnectionPoint)) throwUncheckedException(
            SpenError.getError()
        )
    }

    /**
     * The connector is validated first. The result may be null, as the external declaration
     * allows.
     */
    internal fun getConnectedObject(connector: Int): SpenObjectShapeBaseNativeBindingRef? {
        return if (!(connector == CONNECTOR_BEGIN || connector == CONNECTOR_END)) {
            throw IllegalArgumentException("connector($connector) is invalid.")
        } else ObjectLine_getConnectedObject(base.mHandle, connector)
    }

    /**
     * These constants are the line type and connector codes that the checks above compare against.
     */
    companion object {
        const val TYPE_STRAIGHT = 0
        const val TYPE_ELBOW = 1
        const val TYPE_CURVE = 2
        /**
         * LINE_TYPE_MAX is private and serves only as the exclusive upper bound in setLineType.
         */
        private const val LINE_TYPE_MAX = TYPE_CURVE + 1
        const val CONNECTOR_BEGIN = 0
        const val CONNECTOR_END = 1
    }

    /**
     * Every external takes the line's integer handle first. Where another object is involved, its
     * handle is passed alongside it.
     */
    private external fun ObjectLine_copy(handle: Int, source: SpenObjectBase?, sourceHandle: Int): Boolean

    private external fun ObjectLine_getLineType(handle: Int): Int

    private external fun ObjectLine_setLineType(handle: Int, type: Int): Boolean

    private external fun ObjectLine_getPath(handle: Int): SpenPath?

    private external fun ObjectLine_getControlPointCount(handle: Int): Int

    private external fun ObjectLine_getControlPoint(handle: Int, index: Int): PointF?

    private external fun ObjectLine_moveControlPoint(handle: Int, index: Int, point: PointF?): Boolean

    private external fun ObjectLine_getConnectorPosition(handle: Int, connector: Int): PointF?

    private external fun ObjectLine_setConnectorPosition(handle: Int, connector: Int, point: PointF?): Boolean

    /**
     * Returns false on native failure. The caller then reads SpenError for the code.
     */
    private external fun ObjectLine_disconnect(handle: Int, connector: Int): Boolean

    private external fun ObjectLine_getAdvancedPenSetting(handle: Int): String?

    private external fun ObjectLine_setAdvancedPenSetting(handle: Int, value: String?): Boolean

    private external fun ObjectLine_getPenName(handle: Int): String

    private external fun ObjectLine_setPenName(handle: Int, penName: String?): Boolean

    private external fun ObjectLine_getPathWithRotation(handle: Int, rotation: Float): SpenPath?

    private external fun ObjectLine_getControlPointWithRotation(handle: Int, index: Int, rotation: Float): PointF?

    private external fun ObjectLine_getConnectorPositionWithRotation(handle: Int, connector: Int, rotation: Float): PointF?

    private external fun ObjectLine_init1(handle: Int): Boolean

    private external fun ObjectLine_init2(handle: Int, type: Int, startPoint: PointF?, endPoint: PointF?): Boolean

    private external fun ObjectLine_init3(handle: Int, type: Int, startPoint: PointF?, endPoint: PointF?, patternApplied: Boolean): Boolean

    /**
     * connect1 and connect2 share their leading parameters with connect3 and differ in their final
     * argument: a point or a Boolean flag instead of an index.
     */
    private external fun ObjectLine_connect1(handle: Int, connector: Int, shape: SpenObjectShapeBaseNativeBindingRef?, shapeHandle: Int, point: PointF?): Boolean

    private external fun ObjectLine_connect2(handle: Int, connector: Int, shape: SpenObjectShapeBaseNativeBindingRef?, shapeHandle: Int, enableConnection: Boolean): Boolean

    private external fun ObjectLine_connect3(handle: Int, connector: Int, shape: SpenObjectShapeBaseNativeBindingRef?, shapeHandle: Int, index: Int): Boolean

    private external fun ObjectLine_getConnectedObject(handle: Int, connector: Int): SpenObjectShapeBaseNativeBindingRef?

    private fun throwUncheckedException(errorInfo: Int): Unit = when (errorInfo) {
        // error code 19: the owning object has already been closed
        19 -> throw SpenAlreadyClosedException("SpenObjectLine(owner) is already closed")
        else -> SpenError.ThrowUncheckedException(errorInfo)
    }
}

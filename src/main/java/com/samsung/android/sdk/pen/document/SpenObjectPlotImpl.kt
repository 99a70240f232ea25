/*
 * Wraps the plot part of a document object: angle type, background and coordinate colors,
 * coordinate rect, a captured bitmap and graph data, all reached through base.mHandle. Setters
 * forward to external functions and turn a false return into an exception via
 * throwUncheckedException. setCapturedBitmapPlot also rejects a recycled bitmap before any native
 * call. getGraphData treats a null list as failure, while the other getters return native results
 * unchecked. Graph data moves as lists of SpenPlotGraphInteropData through the internal
 * setGraphData and getGraphData.
 */
package com.samsung.android.sdk.pen.document

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.RectF

import com.samsung.android.sdk.pen.SpenError

import java.util.ArrayList

internal class SpenObjectPlotImpl(
    private val base: SpenObjectBaseImpl,
) {

    /**
     * Maps the closed-owner code to SpenAlreadyClosedException naming the plot owner. Every other
     * code goes to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        // Error 19: the owning object has already been closed
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectPlot(owner) is already closed")
        }
        SpenError.ThrowUncheckedException(errorCode)
    }

    @JvmName("setAngleType")
    fun setAngleType(value: Int) {
        if (!ObjectPlot_setAngleType(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getAngleType")
    fun getAngleType(): Int {
        return ObjectPlot_getAngleType(base.mHandle)
    }

    @JvmName("setBackgroundColor")
    @SuppressLint("SupportAnnotationUsage")
    fun setBackgroundColor(value: Int) {
        // The color Int is forwarded unchanged. Kotlin does no check on its value.
        if (!ObjectPlot_setBackgroundColor(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getBackgroundColor")
    fun getBackgroundColor(): Int {
        return ObjectPlot_getBackgroundColor(base.mHandle)
    }

    @JvmName("setCapturedBitmapPlot")
    fun setCapturedBitmapPlot(value: Bitmap?) {
        // A recycled Android bitmap has released its pixel memory and cannot be read, so it is
        // refused here with IllegalArgumentException. A null bitmap skips this check and reaches
        // native code.
        if (value != null && value.isRecycled) {
            throw IllegalArgumentException("image is recyled.")
        }
        if (!ObjectPlot_setCapturedBitmap(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getCapturedBitmapPlot")
    fun getCapturedBitmapPlot(): Bitmap? {
        // Null is passed back as is, with no error check.
        return ObjectPlot_getCapturedBitmap(base.mHandle)
    }

    @JvmName("setCoordinateColor")
    @SuppressLint("SupportAnnotationUsage")
    fun setCoordinateColor(value: Int) {
        if (!ObjectPlot_setCoordinateColor(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getCoordinateColor")
    fun getCoordinateColor(): Int {
        return ObjectPlot_getCoordinateColor(base.mHandle)
    }

    @JvmName("setCoordinateRect")
    fun setCoordinateRect(rect: RectF) {
        // Kotlin does not check the rect's bounds. Only the native Boolean result decides failure.
        if (!ObjectPlot_setCoordinateRect(base.mHandle, rect)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getCoordinateRect")
    fun getCoordinateRect(): RectF {
        return ObjectPlot_getCoordinateRect(base.mHandle)
    }

    internal fun setGraphData(graphData: ArrayList<SpenPlotGraphInteropData>?) {
        // The !! throws NullPointerException for a null list before any native call. A non-null
        // list goes through the normal false-return check.
        if (!ObjectPlot_setGraphData(base.mHandle, graphData!!)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    internal fun getGraphData(): ArrayList<SpenPlotGraphInteropData>? {
        // Null, not false, is the failure signal here. A null list goes to the error helper, and a
        // non-null list is returned unchanged.
        val graphData = ObjectPlot_getGraphData(base.mHandle)
        if (graphData == null) {
            throwUncheckedException(SpenError.getError())
        }
        return graphData
    }

    internal fun init(freeHandle: Boolean) {
        if (!ObjectPlot_init(base.mHandle, freeHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    private external fun ObjectPlot_setAngleType(handle: Int, value: Int): Boolean
    private external fun ObjectPlot_getAngleType(handle: Int): Int
    private external fun ObjectPlot_setBackgroundColor(handle: Int, value: Int): Boolean
    private external fun ObjectPlot_getBackgroundColor(handle: Int): Int
    private external fun ObjectPlot_setCapturedBitmap(handle: Int, image: Bitmap?): Boolean
    private external fun ObjectPlot_getCapturedBitmap(handle: Int): Bitmap?
    private external fun ObjectPlot_setCoordinateColor(handle: Int, value: Int): Boolean
    private external fun ObjectPlot_getCoordinateColor(handle: Int): Int
    private external fun ObjectPlot_setCoordinateRect(handle: Int, value: RectF): Boolean
    private external fun ObjectPlot_getCoordinateRect(handle: Int): RectF
    private external fun ObjectPlot_setGraphData(handle: Int, value: ArrayList<SpenPlotGraphInteropData>): Boolean
    private external fun ObjectPlot_getGraphData(handle: Int): ArrayList<SpenPlotGraphInteropData>?
    private external fun ObjectPlot_init(handle: Int, defaultOption: Boolean): Boolean

    /**
     * Named Int values 0, 1 and 2. setAngleType forwards any Int without checking it against them.
     */
    companion object {
        const val TYPE_DEGREE = 0
        const val TYPE_RADIAN = 1
        const val TYPE_ALL = 2
    }
}

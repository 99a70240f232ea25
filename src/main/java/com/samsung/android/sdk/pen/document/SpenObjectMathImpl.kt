/*
 * Wraps the math part of a document object: its formulas, the plots connected to it, angle type,
 * margin, expanded rect and an editable flag, all reached through base.mHandle. Mutating calls,
 * including adding and removing formulas and connecting plots, forward to an external function and
 * turn a false return into an exception via throwUncheckedException. The indexed lookups
 * getFormula and getConnectedPlot instead treat a null reference as the failure signal. Plain
 * getters, the counts and the trigonometry query return native results unchecked. Formulas and
 * plots pass as native binding refs, and this class keeps no copy of them.
 */
package com.samsung.android.sdk.pen.document

import android.graphics.RectF

import com.samsung.android.sdk.pen.SpenError

import java.util.ArrayList

internal class SpenObjectMathImpl(
    private val base: SpenObjectBaseImpl,
) {

    /**
     * Maps the closed-owner code to SpenAlreadyClosedException naming the math owner. Every other
     * code goes to SpenError.ThrowUncheckedException.
     */
    private fun throwUncheckedException(errorCode: Int) {
        // Error 19: the owning object has already been closed
        if (errorCode == 19) {
            throw SpenAlreadyClosedException("SpenObjectMath(owner) is already closed")
        }
        SpenError.ThrowUncheckedException(errorCode)
    }

    /**
     * Adds one formula ref. The list overload further down calls a separate native function,
     * ObjectMath_appendFormula2, and Kotlin picks between the two by argument type.
     */
    fun appendFormula(formula: SpenObjectFormulaNativeBindingRef) {
        if (!ObjectMath_appendFormula(base.mHandle, formula)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Connects a single plot ref. disconnectPlot is its counterpart, and both report failure only
     * through the Boolean result.
     */
    fun connectPlot(plot: SpenObjectPlotNativeBindingRef) {
        if (!ObjectMath_connectPlot(base.mHandle, plot)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun disconnectPlot(plot: SpenObjectPlotNativeBindingRef) {
        if (!ObjectMath_disconnectPlot(base.mHandle, plot)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("setAngleType")
    fun setAngleType(value: Int) {
        if (!ObjectMath_setAngleType(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getAngleType")
    fun getAngleType(): Int {
        return ObjectMath_getAngleType(base.mHandle)
    }

    @JvmName("getConnectedPlot")
    fun getConnectedPlot(index: Int): SpenObjectPlotNativeBindingRef? {
        // Here null, not false, signals failure. A null ref from native code is routed to the
        // error helper, and a non-null ref is returned unchanged.
        val ref = ObjectMath_getConnectedPlot(base.mHandle, index)
        if (ref == null) {
            throwUncheckedException(SpenError.getError())
        }
        return ref
    }

    /**
     * Read fresh from native code on each call and not checked for failure, unlike
     * getConnectedPlot.
     */
    fun getConnectedPlotCount(): Int {
        return ObjectMath_getConnectedPlotCount(base.mHandle)
    }

    @JvmName("setConnectedPlotList")
    fun setConnectedPlotList(plotList: ArrayList<SpenObjectPlotNativeBindingRef>) {
        // Passes the whole list in one native call, instead of connecting refs one at a time with
        // connectPlot.
        if (!ObjectMath_setConnectedPlotList(base.mHandle, plotList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getConnectedPlotList")
    fun getConnectedPlotList(): ArrayList<SpenObjectPlotNativeBindingRef> {
        return ObjectMath_getConnectedPlotList(base.mHandle)
    }

    @JvmName("setExpandedRect")
    fun setExpandedRect(rect: RectF) {
        // Kotlin does not check the rect's bounds. Only the native Boolean result decides failure.
        if (!ObjectMath_setExpandedRect(base.mHandle, rect)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getExpandedRect")
    fun getExpandedRect(): RectF {
        return ObjectMath_getExpandedRect(base.mHandle)
    }

    @JvmName("getFormula")
    fun getFormula(index: Int): SpenObjectFormulaNativeBindingRef? {
        // Same null-as-failure rule as getConnectedPlot.
        val ref = ObjectMath_getFormula(base.mHandle, index)
        if (ref == null) {
            throwUncheckedException(SpenError.getError())
        }
        return ref
    }

    fun getFormulaCount(): Int {
        return ObjectMath_getFormulaCount(base.mHandle)
    }

    @JvmName("setFormulaList")
    fun setFormulaList(formulaList: ArrayList<SpenObjectFormulaNativeBindingRef>) {
        // The whole formula list goes in one native call. A false return raises through the usual
        // error path.
        if (!ObjectMath_setFormulaList(base.mHandle, formulaList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getFormulaList")
    fun getFormulaList(): ArrayList<SpenObjectFormulaNativeBindingRef> {
        return ObjectMath_getFormulaList(base.mHandle)
    }

    @JvmName("setMargin")
    fun setMargin(rect: RectF) {
        if (!ObjectMath_setMargin(base.mHandle, rect)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("getMargin")
    fun getMargin(): RectF {
        return ObjectMath_getMargin(base.mHandle)
    }

    /**
     * Returned straight from native code with no error check, so a failed query cannot be told
     * apart from false here.
     */
    fun hasTrigonometryCalculation(): Boolean {
        return ObjectMath_hasTrigonometryCalculation(base.mHandle)
    }

    /**
     * Unlike the link and painting wrappers, the native parameter here is also named freeHandle. A
     * false return raises as usual.
     */
    internal fun init(freeHandle: Boolean) {
        if (!ObjectMath_init(base.mHandle, freeHandle)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("setEditable")
    fun setEditable(value: Boolean) {
        if (!ObjectMath_setEditable(base.mHandle, value)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    @JvmName("isEditable")
    fun isEditable(): Boolean {
        return ObjectMath_isEditable(base.mHandle)
    }

    /**
     * Removes one formula ref. The list overload below uses ObjectMath_removeFormula2, chosen by
     * argument type just as appendFormula is.
     */
    fun removeFormula(formula: SpenObjectFormulaNativeBindingRef) {
        if (!ObjectMath_removeFormula(base.mHandle, formula)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    fun appendFormula(formulaList: ArrayList<SpenObjectFormulaNativeBindingRef>) {
        if (!ObjectMath_appendFormula2(base.mHandle, formulaList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Removes a list of refs in one native call, so a single false result covers the whole list.
     */
    fun removeFormula(formulaList: ArrayList<SpenObjectFormulaNativeBindingRef>) {
        if (!ObjectMath_removeFormula2(base.mHandle, formulaList)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    private external fun ObjectMath_appendFormula(handle: Int, formula: SpenObjectFormulaNativeBindingRef): Boolean
    private external fun ObjectMath_connectPlot(handle: Int, plot: SpenObjectPlotNativeBindingRef): Boolean
    private external fun ObjectMath_disconnectPlot(handle: Int, plot: SpenObjectPlotNativeBindingRef): Boolean
    private external fun ObjectMath_setAngleType(handle: Int, value: Int): Boolean
    private external fun ObjectMath_getAngleType(handle: Int): Int
    private external fun ObjectMath_getConnectedPlot(handle: Int, index: Int): SpenObjectPlotNativeBindingRef?
    private external fun ObjectMath_getConnectedPlotCount(handle: Int): Int
    private external fun ObjectMath_setConnectedPlotList(handle: Int, value: ArrayList<SpenObjectPlotNativeBindingRef>): Boolean
    private external fun ObjectMath_getConnectedPlotList(handle: Int): ArrayList<SpenObjectPlotNativeBindingRef>
    private external fun ObjectMath_setExpandedRect(handle: Int, value: RectF): Boolean
    private external fun ObjectMath_getExpandedRect(handle: Int): RectF
    private external fun ObjectMath_getFormula(handle: Int, index: Int): SpenObjectFormulaNativeBindingRef?
    private external fun ObjectMath_getFormulaCount(handle: Int): Int
    private external fun ObjectMath_setFormulaList(handle: Int, value: ArrayList<SpenObjectFormulaNativeBindingRef>): Boolean
    private external fun ObjectMath_getFormulaList(handle: Int): ArrayList<SpenObjectFormulaNativeBindingRef>
    private external fun ObjectMath_setMargin(handle: Int, marginValue: RectF): Boolean
    private external fun ObjectMath_getMargin(handle: Int): RectF
    private external fun ObjectMath_hasTrigonometryCalculation(handle: Int): Boolean
    private external fun ObjectMath_init(handle: Int, freeHandle: Boolean): Boolean
    private external fun ObjectMath_setEditable(handle: Int, editable: Boolean): Boolean
    private external fun ObjectMath_isEditable(handle: Int): Boolean
    private external fun ObjectMath_removeFormula(handle: Int, formula: SpenObjectFormulaNativeBindingRef): Boolean
    private external fun ObjectMath_appendFormula2(handle: Int, formulaList: ArrayList<SpenObjectFormulaNativeBindingRef>): Boolean
    private external fun ObjectMath_removeFormula2(handle: Int, formulaList: ArrayList<SpenObjectFormulaNativeBindingRef>): Boolean

    /**
     * Named Int values 0, 1 and 2. setAngleType does not check its argument against them, so any
     * Int is forwarded.
     */
    companion object {
        const val TYPE_DEGREE = 0
        const val TYPE_RADIAN = 1
        const val TYPE_ALL = 2
    }
}

/*
 * Wraps a native formula object and exposes its strokes, LaTeX string lists, answer data, image
 * and flags as Kotlin properties and methods. The object is reached through the integer handle
 * stored in the shared SpenObjectBaseImpl. Every member forwards base.mHandle to one private
 * external function. Setters and mutating calls treat a false result as failure: they read the
 * current error code from SpenError and route it through throwUncheckedException. Getters for
 * plain values return whatever native code gives without checking, while the stroke and
 * stroke-list getters treat null as failure.
 */
package com.samsung.android.sdk.pen.document

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import com.samsung.android.sdk.pen.SpenError

/**
 * Keeps no state beyond the base reference, so each call reads base.mHandle at the moment it runs.
 * Any handle change made through base is picked up immediately.
 */
internal class SpenObjectFormulaImpl(private val base: SpenObjectBaseImpl) {
    /**
     * The returned value can only be false if SpenError.ThrowUncheckedException returns without
     * throwing for that error code; otherwise a failed append surfaces as an exception.
     */
    fun appendStroke(stroke: SpenObjectStroke): Boolean {
        val result = ObjectFormula_appendStroke(base.mHandle, stroke)
        if (!result) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Reads and writes go straight to native code; the setter passes any Int through without
     * comparing it to the companion constants.
     */
    var angleType: Int
        get() = ObjectFormula_getAngleType(base.mHandle)
        set(angleType) {
            if (!ObjectFormula_setAngleType(base.mHandle, angleType)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * The getter is typed non-null and is not checked. The native setter accepts a nullable
     * String, but this property only lets a non-null value through.
     */
    var answerString: String
        get() = ObjectFormula_getAnswerString(base.mHandle)
        set(answer) {
            if (!ObjectFormula_setAnswerString(base.mHandle, answer)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var answerStrokeColor: Int
        get() = ObjectFormula_getAnswerStrokeColor(base.mHandle)
        @SuppressLint("SupportAnnotationUsage")
        set(answerStrokeColor) {
            if (!ObjectFormula_setAnswerStrokeColor(base.mHandle, answerStrokeColor)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Shares one null-means-failure rule with strokeList and getStroke: a null from native
     * triggers the error path instead of being returned as an empty result. The setter may pass
     * null, and native code decides whether that succeeds.
     */
    var answerStrokeList: ArrayList<SpenObjectStroke>?
        get() {
            val strokeList = ObjectFormula_getAnswerStrokeList(base.mHandle)
            if (strokeList == null) {
                throwUncheckedException(SpenError.getError())
            }
            return strokeList
        }
        set(answerStrokeList) {
            if (!ObjectFormula_setAnswerStrokeList(base.mHandle, answerStrokeList)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Only forwards the flag; no calculation happens on the Kotlin side.
     */
    var hasTrigonometryCalculation: Boolean
        get() = ObjectFormula_hasTrigonometryCalculation(base.mHandle)
        set(hasTrigonometryCalculation) {
            if (!ObjectFormula_setHasTrigonometryCalculation(
                    base.mHandle,
                    hasTrigonometryCalculation
                )
            ) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var image: Bitmap?
        get() = ObjectFormula_getImageBitmap(base.mHandle)
        set(bitmap) {
            // A recycled Bitmap has released its pixel memory, so it is rejected before native
            // code can try to read it; null skips this check and is forwarded.
            if (bitmap != null && bitmap.isRecycled) {
                throw IllegalArgumentException("image is recyled.")
            }
            // Passing null as the resource rect makes this setter equivalent to setImage(bitmap,
            // null).
            if (!ObjectFormula_setImageBitmap(base.mHandle, bitmap, null)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var imagePath: String
        get() = ObjectFormula_getImagePath(base.mHandle)
        set(path) {
            // Equivalent to setImage(path, null); unlike the bitmap setter, there is no check on
            // the path before the native call.
            if (!ObjectFormula_setImagePath(base.mHandle, path, null)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * The whole list is handed over in one call; the getter returns the native list and does not
     * check it for null or failure.
     */
    var latex: ArrayList<String>
        get() = ObjectFormula_getLatex(base.mHandle)
        set(latexList) {
            if (!ObjectFormula_setLatex(base.mHandle, latexList)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var latexResult: ArrayList<String>
        get() = ObjectFormula_getLatexResult(base.mHandle)
        set(latexResultList) {
            if (!ObjectFormula_setLatexResult(base.mHandle, latexResultList)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * The getter is typed non-null and is not checked; the setter forwards the RectF as is.
     */
    var latexResultRect: RectF
        get() = ObjectFormula_getLatexResultRect(base.mHandle)
        set(rect) {
            if (!ObjectFormula_setLatexResultRect(base.mHandle, rect)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Read-only, and a null result is returned as is rather than treated as an error.
     */
    val ninePatchRect: Rect?
        get() = ObjectFormula_getNinePatchRect(base.mHandle)

    /**
     * The index is not range-checked here, and any null from native code is treated as a failure.
     */
    fun getStroke(index: Int): SpenObjectStroke? {
        val objectStroke = ObjectFormula_getStroke(base.mHandle, index)
        if (objectStroke == null) {
            throwUncheckedException(SpenError.getError())
        }
        return objectStroke
    }

    /**
     * Returned unchecked, so an error on the native side is not detected by this getter.
     */
    val strokeCount: Int
        get() = ObjectFormula_getStrokeCount(base.mHandle)

    var strokeList: ArrayList<SpenObjectStroke>?
        get() {
            val strokeList = ObjectFormula_getStrokeList(base.mHandle)
            if (strokeList == null) {
                throwUncheckedException(SpenError.getError())
            }
            return strokeList
        }
        set(strokeList) {
            if (!ObjectFormula_setStrokeList(base.mHandle, strokeList)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    var substitutionLatex: ArrayList<String>
        get() = ObjectFormula_getSubstitutionLatex(base.mHandle)
        set(latexList) {
            if (!ObjectFormula_setSubstitutionLatex(base.mHandle, latexList)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Passes the isOpen flag to native setup, and failure is reported through the same error path
     * as the setters.
     */
    internal fun init(isOpen: Boolean) {
        if (!ObjectFormula_init(base.mHandle, isOpen)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    var isPlottable: Boolean
        get() = ObjectFormula_isPlottable(base.mHandle)
        set(isPlottable) {
            if (!ObjectFormula_setPlottable(base.mHandle, isPlottable)) {
                throwUncheckedException(SpenError.getError())
            }
        }

    /**
     * Removes a single stroke. The list overload below uses a separate native entry point.
     */
    fun removeStroke(stroke: SpenObjectStroke): Boolean {
        val result = ObjectFormula_removeStroke(base.mHandle, stroke)
        if (!result) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Hands the source formula's native binding and the chosen strokes to one native call; this
     * class does not check the list itself.
     */
    fun transferObjects(
        srcFormula: SpenObjectFormulaNativeBindingRef,
        objectList: ArrayList<SpenObjectStroke>
    ): Boolean {
        val result =
            ObjectFormula_transferObjects(base.mHandle, srcFormula, objectList)
        if (!result) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Same name as the single-stroke overload, but this one calls ObjectFormula_appendObjectList,
     * so the whole list goes over in one native call.
     */
    fun appendStroke(objectList: ArrayList<SpenObjectStroke>): Boolean {
        val result = ObjectFormula_appendObjectList(base.mHandle, objectList)
        if (!result) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * List counterpart of removeStroke(stroke), backed by ObjectFormula_removeObjectList.
     */
    fun removeStroke(objectList: ArrayList<SpenObjectStroke>): Boolean {
        val result = ObjectFormula_removeObjectList(base.mHandle, objectList)
        if (!result) {
            throwUncheckedException(SpenError.getError())
        }
        return result
    }

    /**
     * Applies the same recycled-bitmap guard as the image property, and also forwards the resource
     * rect to native code.
     */
    fun setImage(image: Bitmap?, resource: Rect?) {
        if (image != null && image.isRecycled) {
            throw IllegalArgumentException("image is recyled.")
        }
        if (!ObjectFormula_setImageBitmap(base.mHandle, image, resource)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Path-based counterpart of the bitmap overload; the path and rect go to native code
     * unchecked.
     */
    fun setImage(filePath: String, resource: Rect?) {
        if (!ObjectFormula_setImagePath(base.mHandle, filePath, resource)) {
            throwUncheckedException(SpenError.getError())
        }
    }

    /**
     * Each failing call above reads SpenError.getError() right after its native call, with no
     * other native call in between, and passes the code here. One code gets a dedicated
     * SpenAlreadyClosedException with a fixed message; every other code is delegated to SpenError.
     */
    private fun throwUncheckedException(error: Int) {
        // 19: the native object has already been closed
        if (error == 19) {
            throw SpenAlreadyClosedException("SpenObjectFormula(owner) is already closed")
        } else {
            SpenError.ThrowUncheckedException(error)
        }
    }

    /****************************************
     * Native Methods
     */
    private external fun ObjectFormula_appendObjectList(
        formula: Int,
        objectList: ArrayList<SpenObjectStroke>?,
    ): Boolean

    /**
     * Every external function takes the integer handle from base.mHandle as its first argument.
     */
    private external fun ObjectFormula_appendStroke(
        formula: Int,
        objectStroke: SpenObjectStroke,
    ): Boolean

    private external fun ObjectFormula_getAngleType(formula: Int): Int

    private external fun ObjectFormula_getAnswerString(formula: Int): String

    private external fun ObjectFormula_getAnswerStrokeColor(formula: Int): Int

    /**
     * Nullable return; the property getter turns null into the error path.
     */
    private external fun ObjectFormula_getAnswerStrokeList(formula: Int): ArrayList<SpenObjectStroke>?

    private external fun ObjectFormula_getImageBitmap(formula: Int): Bitmap?

    private external fun ObjectFormula_getImagePath(formula: Int): String

    private external fun ObjectFormula_getLatex(formula: Int): ArrayList<String>

    private external fun ObjectFormula_getLatexResult(formula: Int): ArrayList<String>

    /**
     * Declared non-null, and the latexResultRect getter returns it without checking.
     */
    private external fun ObjectFormula_getLatexResultRect(formula: Int): RectF

    /**
     * Nullable, and ninePatchRect passes a null straight to its caller.
     */
    private external fun ObjectFormula_getNinePatchRect(formula: Int): Rect?

    private external fun ObjectFormula_getStroke(formula: Int, index: Int): SpenObjectStroke?

    private external fun ObjectFormula_getStrokeCount(formula: Int): Int

    /**
     * Nullable, like the answer stroke list; strokeList handles null in the same way.
     */
    private external fun ObjectFormula_getStrokeList(formula: Int): ArrayList<SpenObjectStroke>?

    private external fun ObjectFormula_getSubstitutionLatex(formula: Int): ArrayList<String>

    private external fun ObjectFormula_hasTrigonometryCalculation(formula: Int): Boolean

    /**
     * Returns false on failure, which init turns into an exception.
     */
    private external fun ObjectFormula_init(formula: Int, isOpen: Boolean): Boolean

    private external fun ObjectFormula_isPlottable(formula: Int): Boolean

    private external fun ObjectFormula_removeObjectList(
        formula: Int,
        objectList: ArrayList<SpenObjectStroke>?,
    ): Boolean

    private external fun ObjectFormula_removeStroke(
        formula: Int,
        objectStroke: SpenObjectStroke,
    ): Boolean

    /**
     * Takes the angle type as a plain Int with no range stated on the Kotlin side.
     */
    private external fun ObjectFormula_setAngleType(formula: Int, angleType: Int): Boolean

    /**
     * Declared with a nullable String, although the Kotlin setter only passes non-null values.
     */
    private external fun ObjectFormula_setAnswerString(formula: Int, answerString: String?): Boolean

    private external fun ObjectFormula_setAnswerStrokeColor(formula: Int, color: Int): Boolean

    private external fun ObjectFormula_setAnswerStrokeList(
        formula: Int,
        answerStrokeList: ArrayList<SpenObjectStroke>?,
    ): Boolean

    private external fun ObjectFormula_setHasTrigonometryCalculation(
        formula: Int,
        hasTrigonometryCalculation: Boolean,
    ): Boolean

    /**
     * Shared by the image property, which always passes a null rect, and by setImage(image,
     * resource).
     */
    private external fun ObjectFormula_setImageBitmap(
        formula: Int,
        image: Bitmap?,
        resource: Rect?,
    ): Boolean

    /**
     * Shared by the imagePath property, which passes a null rect, and by setImage(filePath,
     * resource).
     */
    private external fun ObjectFormula_setImagePath(
        formula: Int,
        fullPath: String?,
        resource: Rect?,
    ): Boolean

    private external fun ObjectFormula_setLatex(formula: Int, latex: ArrayList<String>?): Boolean

    /**
     * The first parameter is named handle here but receives the same base.mHandle value as the
     * formula parameter elsewhere.
     */
    private external fun ObjectFormula_setLatexResult(
        handle: Int,
        latex_Result: ArrayList<String>?,
    ): Boolean

    private external fun ObjectFormula_setLatexResultRect(handle: Int, rect: RectF?): Boolean

    private external fun ObjectFormula_setPlottable(formula: Int, isPlottable: Boolean): Boolean

    private external fun ObjectFormula_setStrokeList(
        formula: Int,
        strokeList: ArrayList<SpenObjectStroke>?,
    ): Boolean

    private external fun ObjectFormula_setSubstitutionLatex(
        formula: Int,
        latex: ArrayList<String>?,
    ): Boolean

    /**
     * The only native call that takes a second formula, through its
     * SpenObjectFormulaNativeBindingRef, besides this object's own handle.
     */
    private external fun ObjectFormula_transferObjects(
        formula: Int,
        objectFormulaBinding: SpenObjectFormulaNativeBindingRef,
        objectList: ArrayList<SpenObjectStroke>?,
    ): Boolean

    /**
     * Public constants with the values 0 and 1. No code in this class reads them.
     */
    companion object {
        const val TYPE_DEGREE: Int = 0
        const val TYPE_RADIAN: Int = 1
    }
}

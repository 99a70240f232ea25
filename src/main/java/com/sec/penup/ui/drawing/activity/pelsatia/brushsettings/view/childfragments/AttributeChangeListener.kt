/*
 * Routes a slider's progress into one field of the owning fragment's brushAttributeInfo and then
 * asks that fragment to apply the change. Each listener gets a fixed settingIndex when it is
 * built. onProgressChanged uses that index to choose a taper, pressure or tilt field, converts the
 * integer progress to Float, stores it, and calls fragment.applyChanges with the same force and
 * fromReset flags. The store and the apply are both skipped when the value has not changed and the
 * call is not a reset. Nothing happens at all while brushAttributeInfo is null.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.childfragments

import app.dradafen.setting.ProgressChangedListener

@Suppress("UNNECESSARY_SAFE_CALL")
class AttributeChangeListener (private val fragment: PenTaperPressureTiltFragment, private val settingIndex: Int): ProgressChangedListener{
    override fun onProgressChanged(progress: Int, force: Boolean, fromReset: Boolean) {
        // Index to field mapping: 0 is taper frontTipSize; 1 and 2 are pressure opacity and flow;
        // 3 to 6 are tilt degree, opacity, gradation and size; 7 to 10 are taper endTipSize, size,
        // opacity and tip; any other index is pressure size.
        when(settingIndex){
            0 -> {
                fragment.brushAttributeInfo?.let {
                    // The test compares Float values, so a progress of 40 against a stored 40.0
                    // skips both the write and applyChanges. When fromReset is true the test
                    // always passes, so a reset re-applies a value even if it is unchanged.
                    if (fromReset || it.penTaperAttribute.frontTipSize != progress.toFloat()) {
                        it.penTaperAttribute.frontTipSize = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            1 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penPressureAttribute.opacity != progress.toFloat()) {
                        it.penPressureAttribute.opacity = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            2 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penPressureAttribute.flow != progress.toFloat()) {
                        it.penPressureAttribute.flow = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            3 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penTiltAttribute.degree != progress.toFloat()) {
                        it.penTiltAttribute.degree = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            4 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penTiltAttribute.opacity != progress.toFloat()) {
                        it.penTiltAttribute.opacity = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            5 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penTiltAttribute.gradation != progress.toFloat()) {
                        it.penTiltAttribute.gradation = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            6 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penTiltAttribute.size != progress.toFloat()) {
                        it.penTiltAttribute.size = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            7 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penTaperAttribute.endTipSize != progress.toFloat()) {
                        it.penTaperAttribute.endTipSize = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            8 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penTaperAttribute.size != progress.toFloat()) {
                        it.penTaperAttribute.size = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            9 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penTaperAttribute.opacity != progress.toFloat()) {
                        it.penTaperAttribute.opacity = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            10 -> {
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penTaperAttribute.tip != progress.toFloat()) {
                        it.penTaperAttribute.tip = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
            else -> {
                // This else branch receives index 11, which the fragment uses for pressure size,
                // and also any other index outside 0 to 10. An unknown index therefore silently
                // writes pressure size instead of failing.
                fragment.brushAttributeInfo?.let {
                    if (fromReset || it.penPressureAttribute.size != progress.toFloat()) {
                        it.penPressureAttribute.size = progress.toFloat()
                        fragment.applyChanges(force, fromReset)
                    }
                }
            }
        }
    }
}

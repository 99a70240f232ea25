/*
 * Wraps one target object and one boolean as a two-argument function, and an integer id picks
 * which body runs when it is invoked. The secondary constructors either fix the id (2 for an
 * OnboardingAgreementView owner, 3 for a ComposableLambda) or pass it through. invoke casts the
 * target, and where needed the first argument as a Composer, to the types its branch expects, and
 * always returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view.BrushPreviewPanel
import com.sec.penup.ui.setup.OnboardingAgreementView
import components.CheckedContainer

class DispatchingLambda private constructor(
    val id: Int,
    val target: Any?,
    val flag: Boolean,
) : (Any?, Any?) -> Any {
    constructor(owner: OnboardingAgreementView, isChecked: Boolean) : this(2, owner, isChecked)

    /**
     * Only id, target and flag are kept, and id is used as given, so any id other than 0, 1 or 2
     * reaches the else branch of invoke.
     */
    constructor(target: Any?, flag: Boolean, changed: Int, id: Int) : this(id, target, flag)

    constructor(flag: Boolean, composition: ComposableLambda, changed: Int) : this(3, composition, flag)

    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any {
        // p2 is never read, and branch 2 ignores both arguments and only forwards flag to the
        // owner.
        when (id) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val emitter = target as () -> Unit
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                SeslWindowDialogPredictiveBack(emitter, flag, composer, changed)
            }

            1 -> {
                val panel = target as BrushPreviewPanel
                val composer = p1 as Composer
                val changed = updateChangedFlags(1)
                panel.Content(flag, composer, changed)
            }

            2 -> {
                val owner = target as OnboardingAgreementView
                owner.updateButtonState(flag)
            }

            else -> {
                val composable = target as e
                val composer = p1 as Composer
                val changed = updateChangedFlags(49)
                CheckedContainer(flag, composable, composer, changed)
            }
        }
        // Every branch falls through to here, so the result is always Unit, which satisfies the
        // Any return type of the function interface.
        return Unit
    }
}

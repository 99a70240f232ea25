/*
 * Dispatches on kind to one of five behaviours. Kinds 0 and 1 take a scope (o1_2) and constraints
 * (l1.a_2) and return the result of t0_2.F0. Kinds 2, 3 and any other value take a Composer and an
 * Int, call one composable and return Unit. The constructors fill first, second and third, and
 * invoke casts them back to the types its branch expects, so a stored value that does not fit its
 * kind makes invoke throw. Only the first constructor fixes kind, at 3; the other two take it from
 * the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import com.samsung.sesl.compose.foundation.shape.SeslRoundedCornerShape

class DialogLayoutLambda : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke. Every value other than 0 to 3 falls through to the
     * TitledContainer branch.
     */
    val kind: Int
    /**
     * Its type depends on kind: the nullable title lambda for 0, a SeslRoundedCornerShape for 1, a
     * ScrollState for 3, and a Modifier for 2 and the default branch.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(
        first: ScrollState,
        second: Modifier,
        third: MutableInteractionSource,
        changed: Int
    ) {
        // The parameter order matches what branch 3 reads: first as ScrollState, second as
        // Modifier and third as MutableInteractionSource.
        kind = 3
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(
        modifier: Modifier,
        third: Any?,
        content: ComposableLambda,
        changed: Int,
        kind: Int
    ) {
        // Kind 2 needs an Function2<Any?, Any?, Any?> in third; any kind not matched in invoke needs a
        // String there.
        this.kind = kind
        // The modifier goes into first and content into second, which is the layout that both kind
        // 2 and the default branch read.
        first = modifier
        this.third = third
        second = content
    }

    /**
     * Because third is typed Function<*>, this constructor fits kind 0, which reads third as a
     * ComposableLambda, and kind 1, which reads it as a Function0.
     */
    constructor(
        first: Any?,
        content: ComposableLambda,
        third: Function<*>,
        kind: Int
    ) {
        this.kind = kind
        this.first = first
        second = content
        this.third = third
    }

    override fun invoke(
        obj: Any?,
        obj2: Any?
    ): Any {
        // Each branch casts obj and obj2 to its own input pair. Kinds 0 and 1 take the o1_2 scope
        // and the l1.a_2 constraints; the rest take a Composer and an Int.
        when (kind) {
            0 -> {
                val title = first as Function3<Any?, Any?, Any?, Any?>?
                val buttons = second as ComposableLambda
                val content = third as ComposableLambda
                val subcomposeMeasureScope = obj as androidx.compose.ui.layout.o1_2
                val constraints = obj2 as l1.a_2
                // The Title slot is requested only when a title lambda exists. Without one,
                // titlePlaceable is null and titleHeight becomes 0.
                val titlePlaceable = if (title != null) {
                    val titleMeasurable = subcomposeMeasureScope.H(
                        AlertDialogSlot.Title,
                        ComposableLambda(1808030199, true, ScopedSlotLambda(title, 0))
                    ).firstOrNull() as Measurable?
                    titleMeasurable?.I(constraints.a)
                } else {
                    null
                }
                // Buttons are handled before content so that buttonsHeight can be taken off the
                // height the content may use.
                val buttonsMeasurable = subcomposeMeasureScope.H(
                    AlertDialogSlot.Buttons,
                    ComposableLambda(-2070664530, true, ComposableSlotLambda(buttons, 1))
                ).firstOrNull() as Measurable?
                val buttonsPlaceable = buttonsMeasurable?.I(constraints.a)
                val titleHeight = titlePlaceable?.b ?: 0
                val buttonsHeight = buttonsPlaceable?.b ?: 0
                // Content gets the height left after title and buttons, but at least the minimum height.
                val available = l1.a_2.h(constraints.a) - titleHeight - buttonsHeight
                val minHeight = l1.a_2.j(constraints.a)
                // Example: with h(constraints.a) = 800, titleHeight 100 and buttonsHeight 150,
                // available is 550. If j(constraints.a) is 600, contentMaxHeight becomes 600, so
                // the three slots together can exceed 800.
                val contentMaxHeight = if (available < minHeight) minHeight else available
                val contentMeasurable = subcomposeMeasureScope.H(
                    AlertDialogSlot.Content,
                    ComposableLambda(332215508, true, ComposableSlotLambda(content, 2))
                ).firstOrNull() as Measurable?
                val contentPlaceable = contentMeasurable?.I(l1.a_2.b(constraints.a, 0, 0, 0, contentMaxHeight, 7))
                val contentHeight = contentPlaceable?.b ?: 0
                // Width is the widest of the three placeables, and a missing placeable counts as
                // 0.
                val width = Math.max(
                    contentPlaceable?.a_3 ?: 0,
                    Math.max(titlePlaceable?.a_3 ?: 0, buttonsPlaceable?.a_3 ?: 0)
                )
                // Height is the plain sum of the three slot heights, with no spacing added between
                // them.
                val height = contentHeight + titleHeight + buttonsHeight
                return androidx.compose.ui.layout.t0_2.F0(
                    subcomposeMeasureScope,
                    width,
                    height,
                    androidx.compose.material3.z2_2(
                        titlePlaceable,
                        contentPlaceable,
                        titleHeight,
                        buttonsPlaceable,
                        height,
                        buttonsHeight
                    )
                )
            }

            1 -> {
                // The shape goes to both slots: with second to the Content slot, and with the
                // Function0 to the Shadow slot.
                val backgroundStyle6 = first as SeslRoundedCornerShape
                val backgroundStyle7 = second as ComposableLambda
                val lambda10 = third as Function0<*>
                val subcomposeMeasureScope2 = obj as androidx.compose.ui.layout.o1_2
                val constraints = obj2 as l1.a_2
                // Unlike kind 0, which uses firstOrNull, this uses first(), which throws if the
                // Content slot returns an empty list.
                val layoutResult11 = (subcomposeMeasureScope2.H(
                    SeslShadowBoxSlots.Content,
                    ComposableLambda(-660532796, true, PairedSlotLambda(5, backgroundStyle6, backgroundStyle7))
                ).first() as Measurable).I(constraints.a)
                val shadowMeasurable = subcomposeMeasureScope2.H(
                    SeslShadowBoxSlots.Shadow,
                    ComposableLambda(-24293777, true, PairedSlotLambda(6, backgroundStyle6, lambda10))
                ).first() as Measurable
                // n9 and n10 come only from the content result, and they feed both the F0 size
                // arguments and t2_2.
                val n9 = layoutResult11.V()
                val n10 = layoutResult11.T()
                return androidx.compose.ui.layout.t0_2.F0(
                    subcomposeMeasureScope2,
                    n9,
                    n10,
                    androidx.compose.foundation.layout.t2_2(shadowMeasurable, constraints, n9, n10, layoutResult11)
                )
            }

            2 -> {
                val backgroundStyle = first as Modifier
                val backgroundStyle2 = third as Function2<Any?, Any?, Any?>
                val function2 = second as ComposableLambda
                val composer = obj as Composer
                obj2 as Int
                // SlotContainer receives the Modifier, then the Function2 from third, then the
                // lambda from second, with fixed flags of 385.
                ComponentComposables.SlotContainer(
                    backgroundStyle,
                    backgroundStyle2,
                    function2,
                    composer,
                    updateChangedFlags(385)
                )
                return Unit
            }

            3 -> {
                val scrollState = first as ScrollState
                val modifier = second as Modifier
                val acsBaseActivity = third as MutableInteractionSource
                val composer = obj as Composer
                obj2 as Int
                // ScrollIndicator gets the three stored values in constructor order. Its flags are
                // fixed at 1.
                ScrollComposables.ScrollIndicator(
                    scrollState,
                    modifier,
                    acsBaseActivity,
                    composer,
                    updateChangedFlags(1)
                )
                return Unit
            }

            else -> {
                val modifier2 = first as Modifier
                val aaSharedElement4 = third as String
                val acsBaseActivity2 = second as ComposableLambda
                val composer2 = obj as Composer
                obj2 as Int
                // TitledContainer takes the String as its second argument, between the Modifier
                // and the content lambda.
                ComponentComposables.TitledContainer(
                    modifier2,
                    aaSharedElement4,
                    acsBaseActivity2,
                    composer2,
                    updateChangedFlags(433)
                )
                return Unit
            }
        }
    }
}

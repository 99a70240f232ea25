/*
 * Dispatches on kind to one of three composable bodies, each taking a receiver, a Composer and an
 * Int of flags. Kind 0 runs two optional lambdas on a TextActionButton, kind 1 forwards the c0_2
 * receiver and a SelectionStateHolder to a ComposableLambda, and any other kind calls Scrollbar on
 * a ScrollbarScope. Every branch first sets a changed bit for its receiver when the flags carry
 * none. It then either runs its body or calls skipToGroupEnd, depending on shouldExecute. first
 * and second hold the per-kind values and are cast in invoke, so they must match kind.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import com.samsung.sesl.compose.foundation.scroll.SeslScrollableState
import com.samsung.sesl.compose.template.ScrollbarScope
import com.samsung.sesl.compose.template.SelectionStateHolder
import com.samsung.sesl.compose.template.TextActionButton

class SlotContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(
        obj: Any?,
        obj2: Any?,
        obj3: Any?
    ): Any {
        when (kind) {
            0 -> {
                val contentLambda = first as Function3<Any?, Any?, Any?, Any?>?
                val divLambda = second as Function3<Any?, Any?, Any?, Any?>?
                val child = obj as TextActionButton
                val composer = obj2 as Composer
                var t = obj3 as Int
                // Example: t = 0 with composer.changed(child) true becomes 4, and t = 1 with it
                // false becomes 3.
                if ((t and 6) == 0) {
                    t = t or if ((composer as Composer).changed(child)) 4 else 2
                }
                val composerImpl = composer as Composer
                // 19 covers the bits 16, 2 and 1. The first argument is false only when 16 and 2
                // are set and 1 is clear, that is when (t and 19) is 18.
                if (composerImpl.shouldExecute((t and 19) != 18, t and 1)) {
                    composerImpl.startReplaceGroup(1854584543)
                    composerImpl.endReplaceGroup()
                    // A null lambda still opens a group under its own key, and the endReplaceGroup
                    // after each if/else closes whichever group was opened.
                    if (contentLambda == null) {
                        composerImpl.startReplaceGroup(1854622239)
                    } else {
                        composerImpl.startReplaceGroup(-1879836126)
                        // Masking with 14 keeps only the bits set by the receiver check above.
                        contentLambda.invoke(child, composer, t and 14)
                    }
                    composerImpl.endReplaceGroup()
                    if (divLambda == null) {
                        composerImpl.startReplaceGroup(1854659935)
                    } else {
                        composerImpl.startReplaceGroup(-1879834910)
                        divLambda.invoke(child, composer, t and 14)
                    }
                    composerImpl.endReplaceGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            1 -> {
                val contentLambda = first as ComposableLambda
                val tabs = second as SelectionStateHolder
                val columnScope = obj as androidx.compose.foundation.layout.c0_2
                val composer = obj2 as Composer
                var changed = obj3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as Composer).changed(columnScope)) 4 else 2
                }
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 19) != 18, changed and 1)) {
                    // The receiver bits are kept through and 14, and 48 is ORed in for the call.
                    contentLambda.invoke(columnScope, tabs, composer, (changed and 14) or 48)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                val layoutTypeProvider = first as SeslScrollableState
                val horizontalLongPress = second as MutableInteractionSource
                val settingsButtonSlot = obj as ScrollbarScope
                val composer = obj2 as Composer
                var changed = obj3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as Composer).changed(settingsButtonSlot)) 4 else 2
                }
                val composerImpl = composer as Composer
                if (composerImpl.shouldExecute((changed and 19) != 18, changed and 1)) {
                    // Shifting left by 9 and masking with 7168 moves the bits of 14 up, so 4
                    // becomes 2048. All other bits are dropped.
                    settingsButtonSlot.Scrollbar(
                        layoutTypeProvider,
                        horizontalLongPress,
                        null,
                        composer,
                        (changed shl 9) and 7168
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
        // Every branch returns Unit, including the paths that call skipToGroupEnd.
        return Unit
    }
}

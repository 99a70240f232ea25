/*
 * Compose lambda for one radio row of a RadioSettingOverlay. invoke gets a row scope, a composer
 * and a flags int, and passes the entry's drawable and string resources, the selected flag and
 * onClick to RadioRowItem. Kind 0 reads the resources from a SelectionType, any other kind from a
 * ProDrawingConstants.TransformType, and both branches run the same flag steps.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.foundation.layout.d2_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.k_2
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import callbacks.PaddingValuesContent

/**
 * type must match kind, a SelectionType for 0 and a TransformType otherwise, because it is cast
 * without a check.
 */
class RadioRowComposable(val content: PelsaTiaOverlay, val type: Enum<*>, val selected: Boolean, val onClick: Function0<*>, val kind: Int) : PaddingValuesContent {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (kind) {
            0 -> {
                val tempState: PelsaTiaOverlay = content as RadioSettingOverlay
                val selectionType = type as SelectionType
                val rowScope = p1 as d2_2
                val composer = p2 as k_2
                var dirty = p3 as Int
                // Record whether the row scope changed when the caller left it undetermined
                if ((dirty and 6) == 0) {
                    // Example: with p3 = 0, dirty becomes 4 when h0_2.f(rowScope) returns true and
                    // 2 otherwise; a value that already has a bit in mask 6 is kept.
                    dirty = dirty or (if ((composer as h0_2).f(rowScope)) 4 else 2)
                }

                // False only when the masked value is exactly 18: dirty 18 gives false, while
                // dirty 2 or 4 gives true.
                val hasSkippableChanges = (dirty and 19) != 18
                val composerImpl = composer as h0_2

                // When O returns true the row is emitted; otherwise R is called and RadioRowItem
                // is not invoked.
                if (composerImpl.O(dirty and 1, hasSkippableChanges)) {
                    // The last argument keeps dirty's bits in mask 14 and adds 24576, so dirty 4
                    // passes 24580.
                    tempState.RadioRowItem(rowScope, selectionType.drawableResId, selectionType.stringResId, selected, onClick, composer, ((dirty and 14) or 24576))
                } else {
                    composerImpl.R()
                }
            }
            else -> {
                // Same steps as kind 0, with the resources taken from the transform type.
                val tempState: PelsaTiaOverlay = content as RadioSettingOverlay
                val transformType = type as ProDrawingConstants.TransformType
                val rowScope = p1 as d2_2
                val composer = p2 as k_2
                var dirty = p3 as Int
                // Record whether the row scope changed when the caller left it undetermined
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if ((composer as h0_2).f(rowScope)) 4 else 2)
                }

                val hasSkippableChanges = (dirty and 19) != 18
                val composerImpl = composer as h0_2

                if (composerImpl.O(dirty and 1, hasSkippableChanges)) {
                    tempState.RadioRowItem(rowScope, transformType.drawableResId, transformType.stringResId, selected, onClick, composer, ((dirty and 14) or 24576))
                } else {
                    composerImpl.R()
                }
            }
        }
        return Unit
    }
}

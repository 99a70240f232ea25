/*
 * Supplies the content of the timelapse preview as a four-argument function object. The invoke
 * method casts its untyped arguments to a height, a composer and a change mask, fills in the
 * mask's height bits, and then either renders or calls R. When it renders, it draws
 * TimelapsePreview and, while isVisible is true, ActionButtons with a remembered FlagSetterAction
 * for scrollState.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.j
import androidx.compose.runtime.k_2
import callbacks.ActionCallback
import callback.QuadFunction
import com.google.android.exoplayer2.ui.PlayerView
import unit.BrushSettingsDp

class TimelapsePreviewLayout(
    val playerView: PlayerView,
    val uiState: TimelapsePreviewUiState,
    val isVisible: Boolean,
    val scale: Float,
    val layoutSpec: ActionCallback,
    val scrollState: e1_2,
    val onClick: Function0<Unit>,
) : QuadFunction {
    override operator fun invoke(
        scope: Any?,
        maxHeight: Any?,
        composer: Any?,
        changed: Any?,
    ): Any {
        val height = maxHeight as BrushSettingsDp
        val composerState = composer as k_2
        var changedFlags = changed as Int

        // When bits 0x30 of the mask are clear, they are set to 32 or 16 depending on the result
        // of c for the height value.
        if ((changedFlags and 0x30) == 0) {
            changedFlags = changedFlags or if ((composerState as h0_2).c(height.value)) 32 else 16
        }
        // Skip the content when nothing it depends on has changed
        val shouldExecute = (changedFlags and 0x91) != 144
        // Example: a mask of 0x90 masks to 144, so shouldExecute is false; 0xA0 masks to 0x80, so
        // it is true.
        val composerImpl = composerState as h0_2
        if (composerImpl.O(changedFlags and 1, shouldExecute)) {
            TimelapsePreview(
                playerView,
                uiState.isTimelapseEnabled,
                isVisible,
                scale,
                layoutSpec,
                composerState,
                0,
            )
            if (isVisible) {
                composerImpl.W(1906427969)
                val heightValue = height.value
                // The buttons' content flag is true for every operation other than IDLE.
                val isVisibleContent = uiState.operation !== TimelapseFileOperation.IDLE
                val state = scrollState
                val stateChanged = composerImpl.f(state)
                var remembered: Any? = composerImpl.L()
                // A new FlagSetterAction is built only when f returns true for scrollState or L
                // returns j.a, and it is then passed to g0; otherwise the stored one is reused.
                if (stateChanged || remembered === j.a) {
                    remembered = FlagSetterAction(state, 4)
                    composerImpl.g0(remembered)
                }
                // Passes the mask shifted right by 3 and masked with 0xe: a mask of 0x20 becomes
                // 4.
                @Suppress("UNCHECKED_CAST")
                ActionButtons(
                    heightValue,
                    isVisibleContent,
                    remembered as Function0<Unit>,
                    onClick,
                    composerState,
                    changedFlags shr 3 and 0xe,
                )
            } else {
                composerImpl.W(1902766466)
            }
            composerImpl.p(false)
        } else {
            composerImpl.R()
        }
        return Unit
    }
}

/*
 * Wraps another z3 and delegates every member to it except c, which filters by mutation priority.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.MutatePriority
import inputmode.InputModeHolder
import inputmode.InputModeSource
import inputmode.InputModeValue

// Forwards to [state], but drops show requests from user input, and from
// PreventUserInput while the input mode is 2.
class PreventInputDrawerState(
    @JvmField val state: androidx.compose.material3.z3,
    @JvmField val inputState: InputModeSource
) : androidx.compose.material3.z3 {
    override fun a(): androidx.compose.animation.core.k0_2 = state.a()

    override fun b() = state.b()

    override fun d(): Boolean = state.d()

    /**
     * UserInput is always dropped. PreventUserInput is dropped only when the input mode equals 2,
     * and the cast to InputModeHolder happens only in that case. Any other priority is forwarded
     * to state.c.
     */
    override suspend fun c(mutatePriority: MutatePriority) {
        if (mutatePriority != MutatePriority.UserInput &&
            (mutatePriority != MutatePriority.PreventUserInput ||
                ((inputState as InputModeHolder).modeState.value as InputModeValue).mode != 2)
        ) {
            state.c(mutatePriority)
        }
    }

    override val isVisible: Boolean
        get() = state.isVisible

    override fun dismiss() =
        state.dismiss()
}

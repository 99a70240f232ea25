/*
 * Returns the modifier built by androidx.compose.foundation.selection.c_2.c from p1 with the
 * enabled, selected and role values, wrapping onClick in v0_2(onClick, 2) first.
 */
package app.ui.components

import androidx.compose.foundation.interaction.m_2
import androidx.compose.runtime.h0_2
import androidx.compose.runtime.v0_2
import androidx.compose.ui.q_2
import callbacks.ActionCallback
import callbacks.PaddingValuesContent

class SelectableModifier(
    @JvmField val isEnabled: Boolean,
    @JvmField val selected: Boolean,
    @JvmField val role: androidx.compose.ui.semantics.i_2,
    @JvmField val onClick: ActionCallback
) : PaddingValuesContent {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        p1 as q_2
        p2 as h0_2
        (p3 as Number).toInt()
        p2.W(551663747)
        // n_2 is created only when p2.L returns the sentinel j.a and is then stored with p2.g0, so
        // later calls reuse the same instance.
        var interactionSource = p2.L()
        if (interactionSource === androidx.compose.runtime.j.a) {
            interactionSource = androidx.compose.foundation.interaction.n_2()
            p2.g0(interactionSource)
        }
        val modifier = androidx.compose.foundation.selection.c_2.c(
            p1, isEnabled, interactionSource as m_2, selected, role, v0_2(onClick, 2)
        )
        p2.p(false)
        return modifier
    }
}

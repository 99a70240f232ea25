/*
 * Wraps a focus target node created at construction from focusType and a callback holding this
 * node, and exposes that target's focused state through semantics and B0. W0 swaps the interaction
 * source, telling the old source about the stored x first. emitWithFallback sends an interaction
 * straight to the source when q is false, and otherwise runs EmitWithFallbackAction through c0_2.y
 * on G0().
 */
package androidx.compose.foundation

import androidx.compose.ui.node.u1_2
import androidx.compose.ui.node.x1_2
import callbacks.ActionCallback
import kotlin.jvm.internal.Ref

class FocusableNode(
    var v: androidx.compose.foundation.interaction.m_2?,
    focusType: Int,
    val w: ActionCallback?
) :
    androidx.compose.ui.node.j(),
    u1_2,
    androidx.compose.ui.node.o_2,
    androidx.compose.ui.node.h_2,
    androidx.compose.ui.node.e1_2,
    x1_2 {
    companion object {
        @JvmField
        val B = f1_2()
    }

    var x: androidx.compose.foundation.interaction.g_2? = null
    var y: androidx.compose.ui.node.b1_2? = null
    val focusTargetNode = androidx.compose.ui.focus.a0_2(focusType, FocusTargetNodeCallback(this), 10).also { S0(it) }

    override fun B0(coordinator: androidx.compose.ui.node.b1_2) {
        y = coordinator
        // y is stored even when unfocused; after this check, k_2.j with k0_2.r runs only when q
        // also holds.
        if (!focusTargetNode.X0().isFocused) return
        if (coordinator.S0().q) {
            val parent = y
            if (parent == null || !parent.S0().q) return
            if (this.q) {
                androidx.compose.ui.node.k_2.j(this, k0_2.r)
            }
        } else if (this.q) {
            androidx.compose.ui.node.k_2.j(this, k0_2.r)
        }
    }

    override fun I() {
        val result = Ref.ObjectRef<Any?>()
        androidx.compose.ui.node.k_2.t(
            this,
            k_2(
                1,
                result,
                this
            )
        )
        // Any element the k_2 visitor leaves in result ends the call with a ClassCastException.
        if (result.element != null) {
            throw ClassCastException()
        }
        focusTargetNode.X0().isFocused
    }

    override fun M0() {
    }

    fun emitWithFallback(
        source: androidx.compose.foundation.interaction.m_2,
        interaction: androidx.compose.foundation.interaction.k_2
    ) {
        // When q is false the interaction goes to the source synchronously through b and no
        // coroutine is started.
        if (!q) {
            (source as androidx.compose.foundation.interaction.n_2).b(interaction)
            return
        }
        // When the context of G0() holds an element under key w_2.b, a b_2 carrying source and
        // interaction is registered on it with C and the returned handle goes into the action;
        // otherwise the action gets null.
        val parentDisposable = (G0() as kotlinx.coroutines.internal.c_2).a
            .get(kotlinx.coroutines.w_2.b) as kotlinx.coroutines.d1_2?
        if (parentDisposable != null) {
            val handle = parentDisposable.C(
                b_2(
                    5,
                    source,
                    interaction
                )
            )
            kotlinx.coroutines.c0_2.y(
                G0(),
                null,
                null,
                EmitWithFallbackAction(
                    source,
                    interaction,
                    handle,
                    null
                ),
                3
            )
        } else {
            kotlinx.coroutines.c0_2.y(
                G0(),
                null,
                null,
                EmitWithFallbackAction(source, interaction, null, null),
                3
            )
        }
    }

    fun W0(value: androidx.compose.foundation.interaction.m_2?) {
        // Passing the current source does nothing, so a stored x is kept.
        if (v == value) return
        val focus = x
        // An h_2 built from x reaches the old source only if one exists, but x is cleared either
        // way before v is replaced.
        if (focus != null) {
            v?.let {
                val unfocus = androidx.compose.foundation.interaction.h_2(focus)
                (it as androidx.compose.foundation.interaction.n_2).b(unfocus)
            }
            x = null
        }
        v = value
    }

    override fun i(): Any {
        return B
    }

    override fun applySemantics(receiver: androidx.compose.ui.semantics.y_2) {
        val isFocused = focusTargetNode.X0().isFocused
        receiver.a(androidx.compose.ui.semantics.u_2.l, isFocused)
        receiver.a(
            androidx.compose.ui.semantics.k_2.u,
            androidx.compose.ui.semantics.a_2(
                null,
                FocusableApplySemanticsCallback(this)
            )
        )
    }

    override fun H0(): Boolean {
        return false
    }
}

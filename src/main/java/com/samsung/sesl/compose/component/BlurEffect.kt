/*
 * Draws content without a blur filter whenever the blur applier does not take effect on the host
 * view. renderBlur takes the host View from a composition local and keeps a remembered Boolean
 * state. It also remembers a DisposableBlurEffect, which calls blurBuilder.applyBlur on that view
 * and writes the result into the state. A true state emits a layout node carrying the modifier and
 * content; a false one hands everything to NoBlur.renderBlur. Equality and hashing use only
 * blurBuilder, and that feeds the change check on this.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.blur.BlurApplier

/**
 * Shows the content in a plain box while [blurBuilder] applies to the host view,
 * otherwise falls back to [NoBlur].
 */
class BlurEffect(
    @JvmField val blurBuilder: BlurApplier,
) : BlurContainer() {
    override fun renderBlur(
        modifier: Modifier,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
    ) {
        val composerImpl = composer as Composer
        composerImpl.startRestartGroup(-914351764)
        var dirty: Int
        // Each parameter has its own bit slot: modifier in 0xe, content in 0x70 and this in 0x380.
        // A slot is compared only when the caller left it zero; 4, 32 or 256 mark it as changed
        // and 2, 16 or 128 as unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composerImpl.changed(modifier)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changedInstance(content)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.changed(this)) 256 else 128)
        }
        // 0x93 is the lowest bit of each slot plus bit 0, and 146 is all three "unchanged" bits.
        // For example, dirty = 2|16|128 = 146 skips the body, while a changed modifier gives 148
        // and runs it.
        if (composerImpl.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val view = composerImpl.consume(AndroidCompositionLocals_androidKt.f) as View
            var remembered = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (remembered == empty) {
                remembered = androidx.compose.runtime.q_2.H(false)
                composerImpl.updateRememberedValue(remembered)
            }
            val visible = remembered as MutableState<Boolean>
            // A new DisposableBlurEffect is built when this compares unequal or the view instance
            // differs. The remembered object then always holds the current applier and view.
            val invalid = ((dirty and 0x380) == 256) or composerImpl.changedInstance(view)
            var effect = composerImpl.rememberedValue()
            if (invalid || effect == empty) {
                effect = DisposableBlurEffect(this, view, visible)
                composerImpl.updateRememberedValue(effect)
            }
            androidx.compose.runtime.q_2.e(view, effect as Function1<Any?, Any?>, composerImpl)
            // This is the state that DisposableBlurEffect filled from applyBlur, so the branch
            // follows whether the blur actually applied.
            if (visible.value as Boolean) {
                composerImpl.startReplaceGroup(-770434091)
                val measurePolicy = androidx.compose.foundation.layout.r_2.d(androidx.compose.ui.b_2.a, false)
                val compoundKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap
                val materialized = androidx.compose.ui.a_2.c(composerImpl, modifier)
                val factory = androidx.compose.ui.node.f_2.b
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                androidx.compose.runtime.q_2.S(composerImpl, measurePolicy, androidx.compose.ui.node.f_2.f)
                androidx.compose.runtime.q_2.S(composerImpl, localMap, androidx.compose.ui.node.f_2.e)
                androidx.compose.runtime.q_2.S(composerImpl, compoundKeyHash, androidx.compose.ui.node.f_2.g)
                androidx.compose.runtime.q_2.N(composerImpl, androidx.compose.ui.node.f_2.h)
                androidx.compose.runtime.q_2.S(composerImpl, materialized, androidx.compose.ui.node.f_2.d)
                // Shifting right by 3 moves content's slot down to the first slot. For example,
                // dirty 32 becomes 4, so content sees its own changed bit.
                content.invoke(composerImpl, (dirty shr 3) and 0xe)
                composerImpl.endNode()
                composerImpl.endReplaceGroup()
            } else {
                composerImpl.startReplaceGroup(-770332690)
                // The modifier and content bits are passed through unchanged. 0x180 fills the
                // third slot, which by the pattern above means no comparison happens for that
                // slot.
                NoBlur.renderBlur(modifier, content, composerImpl, (dirty and 0x70) or ((dirty and 0xe) or 0x180))
                composerImpl.endReplaceGroup()
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            // The restart scope gets this, modifier, content and the original changed flags rather
            // than dirty.
            scope.d = androidx.compose.runtime.internal.c_2(this, modifier, content, changed, 2)
        }
    }

    /**
     * Equality ignores everything except blurBuilder, so two BlurEffect instances with equal
     * appliers count as unchanged at the this-check and do not rebuild the effect.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BlurEffect) {
            return false
        }
        if (blurBuilder != other.blurBuilder) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = blurBuilder.hashCode()

    override fun toString(): String = "Blur(blurBuilder=" + blurBuilder + ")"
}

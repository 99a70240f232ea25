package com.samsung.sesl.compose.component

import androidx.compose.runtime.MutableState
import android.view.View

// Applies the blur to the host view and records whether it took effect.
class DisposableBlurEffect(
    @JvmField val blurEffect: BlurEffect,
    @JvmField val hostView: View,
    @JvmField val visibleState: MutableState<Boolean>
) : Function1<Any?, Any?> {
    /**
     * p1 is ignored. visibleState takes the applyBlur result, which decides whether BlurEffect
     * draws its plain box or falls back to NoBlur.
     */
    override fun invoke(p1: Any?): Any? {
        val applyBlur = blurEffect.blurBuilder.applyBlur(hostView)
        visibleState.value = applyBlur
        return DisposableAction(hostView, 1)
    }
}

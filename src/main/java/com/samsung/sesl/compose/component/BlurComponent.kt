package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.samsung.sesl.compose.foundation.shape.ContainerShape

/**
 * Renders a blur surface using the current content-block styling inputs.
 *
 * The modifier is applied to the rendered block and the shape is used to
 * clip the surface.
 */
object BlurComponent : ContentRenderer {
    /**
     * As a singleton it equals only itself, and its hash is constant to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlurComponent) return false

        return true
    }

    override fun hashCode(): Int {
        return 781890098
    }

    override fun toString(): String {
        return "Blur"
    }

    override fun render(
        shapeByte: Int, composer: Composer,
        modifier: Modifier,
        shape: ContainerShape
    ) {
        val composerImpl = composer as Composer
        composerImpl.startReplaceGroup(-953141427)
        // This swaps two 3-bit groups of shapeByte. Bits 1-3 move to bits 4-6 here, and bits 4-6
        // move to bits 1-3 in the first argument.
        val shiftedFlags = (shapeByte shl 3) and 0x70
        androidx.compose.material3.m3_2.a(
            kotlin.reflect.v_2.A0(((shapeByte shr 3) and 0xe) or shiftedFlags, composerImpl, modifier, shape),
            shape,
            androidx.compose.ui.graphics.u_2.g,
            0L,
            0.0f,
            0,
            null,
            SeslComposables2.blurSurfaceContent,
            composerImpl,
            shiftedFlags or 0xdb0180,
            24
        )
        composerImpl.endReplaceGroup()
    }
}

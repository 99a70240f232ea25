package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import android.graphics.drawable.Drawable
import com.samsung.sesl.compose.foundation.shape.ContainerShape

/**
 * Wraps an Android [Drawable] inside the same common content block used by Compose artwork.
 *
 * @param drawable The Android drawable rendered inside the block.
 */
class DrawableComponent(val drawable: Drawable) :
    ContentRenderer {
    override fun render(
        shapeByte: Int,
        composer: Composer,
        modifier: Modifier,
        shape: ContainerShape
    ) {
        val composerImpl = composer as Composer
        composerImpl.startReplaceGroup(-918637678)
        // This uses the same 3-bit swap of shapeByte as the other renderers.
        val clippedModifier = kotlin.reflect.v_2.A0(
            ((shapeByte shr 3) and 0xe) or ((shapeByte shl 3) and 0x70),
            composerImpl,
            modifier,
            shape
        )
        // && binds tighter than ||, and f(this) runs only when the 0x380 bits xor 0x180 exceed
        // 256. Bits 0x180 equal to 256 alone also count as invalid.
        val invalid = ((shapeByte and 0x380) xor 0x180) > 256 && composerImpl.changed(this) ||
                (shapeByte and 0x180) == 256
        var drawCallback = composerImpl.rememberedValue()
        // A new draw callback is built and stored only when invalid or when the stored value is
        // j.a. Otherwise the value from L() is used unchanged.
        if (invalid || drawCallback === Composer.Empty) {
            // Draws the drawable behind the surface content.
            drawCallback = DrawBehindLambda(this, 4)
            composerImpl.updateRememberedValue(drawCallback)
        }
        // Whatever L() returned must implement Function1<Any?, Any?>, or this cast throws.
        val drawModifier = androidx.compose.ui.draw.i_2.d(clippedModifier, drawCallback as Function1<Any?, Any?>)
        androidx.compose.material3.m3_2.a(
            drawModifier,
            androidx.compose.ui.graphics.b0_2.b,
            androidx.compose.ui.graphics.u_2.g,
            0L,
            0.0f,
            0,
            null,
            SeslComposables2.drawableSurfaceContent,
            composerImpl,
            14352816,
            24
        )
        composerImpl.endReplaceGroup()
    }
}

@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.samsung.sesl.compose.component.tokens.SeslPopupColorSchemeKeyTokens
import com.samsung.sesl.compose.foundation.shape.ContainerShape
import theme.resolveColorInComposition

/**
 * Renders the block as a surface in the popup background colour with a
 * border in the popup border colour.
 */
object BorderComponent : ContentRenderer {
    /**
     * As a singleton it equals only itself, and its hash is constant to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BorderComponent) return false

        return true
    }

    override fun hashCode(): Int {
        return -220221641
    }

    override fun toString(): String {
        return "Border"
    }

    override fun render(
        shapeByte: Int, composer: Composer,
        modifier: Modifier,
        shape: ContainerShape
    ) {
        val composerImpl = composer as Composer
        composerImpl.startReplaceGroup(765302354)

        val defaultBorderWidth = LayerDialogDelegate.BorderWidth
        // The block sits on a surface panel, so the popup background role is used here.
        val backgroundColor = resolveColorInComposition(SeslPopupColorSchemeKeyTokens.BackgroundColor, composerImpl)
        // The border width comes from 2.0f passed through the value read from z0_2.h, not from
        // defaultBorderWidth.
        val borderWidth = (composerImpl.consume(androidx.compose.ui.platform.z0_2.h) as l1.c_2)
            .h0(2.0f)
        // The outline uses the popup border role.
        val borderColor = resolveColorInComposition(SeslPopupColorSchemeKeyTokens.BorderColor, composerImpl)
        androidx.compose.material3.m3_2.a(
            modifier,
            shape,
            backgroundColor,
            0L,
            0.0f,
            0,
            androidx.compose.foundation.w_2(borderWidth, androidx.compose.ui.graphics.u0_2(borderColor)),
            SeslComposables2.borderSurfaceContent,
            composerImpl,
            ((shapeByte shr 3) and 0xe) or 0xc30000 or ((shapeByte shl 3) and 0x70),
            24
        )
        composerImpl.endReplaceGroup()
    }
}

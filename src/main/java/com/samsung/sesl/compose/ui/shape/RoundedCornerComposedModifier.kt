/*
 * Builds, during composition, a modifier that paints the theme's rounded-corner colour behind
 * content. The shape is a SeslRoundedCornerShape made from the stored corner size, the set of
 * corners and the inverse flag. invoke reads the colour from LocalSeslThemeColors through the
 * given composer, so it has to run inside a composition.
 */
package com.samsung.sesl.compose.ui.shape

import androidx.compose.foundation.background
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier

import com.samsung.sesl.compose.foundation.theme.LocalSeslThemeColors

import corner.RoundedCornerSize

import java.util.EnumSet

@OptIn(InternalComposeApi::class)
internal class RoundedCornerComposedModifier(
    private val cornerSize: RoundedCornerSize,
    private val corners: EnumSet<SeslRoundedCornerType>,
    private val inverse: Boolean,
) : (Modifier, Composer, Int) -> Modifier {
    public override fun invoke(
        composed: Modifier,
        composer: Composer,
        i: Int,
    ): Modifier {
        // This start must pair with the endReplaceableGroup below, and the modifier is built
        // between the two calls.
        composer.startReplaceableGroup(-922683213)
        val modifier: Modifier =
            composed.background(
                composer.consume(LocalSeslThemeColors).roundedCornerColor,
                SeslRoundedCornerShape(cornerSize, corners, inverse),
            )
        composer.endReplaceableGroup()
        return modifier
    }
}

/*
 * Calls SeslBasicGoToTop again with the state, modifier, content and flags captured from an
 * earlier call, acting as the restart lambda for that composable's recompose scope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.samsung.sesl.compose.foundation.scroll.ScrollState
import kotlin.jvm.internal.Lambda

internal class GoToTopRecomposeLambda(
    private val state: ScrollState,
    private val modifier: Modifier,
    private val content: (BasicGoToTopScope, Composer?, Int) -> Unit,
    private val changed: Int,
    private val defaultBits: Int
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // Bit 0 is set on the captured flags, the incoming p2 is ignored, and defaultBits is
        // passed through unchanged.
        SeslComponentsKt.SeslBasicGoToTop(
            state, modifier, content, p1, updateChangedFlags(changed or 1),
            defaultBits
        )
    }
}

/*
 * Adapts go-to-top content that takes a BasicGoToTopScope to AnimatedVisibility's content shape,
 * passing the captured scope in place of the animation scope, with fixed flags of 8.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class GoToTopVisibilityLambda(
    private val content: (BasicGoToTopScope, Composer?, Int) -> Unit,
    private val goToTopScope: BasicGoToTopScope
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, composer: Composer?, p3: Int) {
        content.invoke(goToTopScope, composer, 8)
    }
}

/*
 * Wraps a (Composer?, Int) content lambda so it fits AnimatedVisibility's scoped content shape;
 * invoke ignores the scope and the incoming flags, and passes 0 instead.
 */
package com.samsung.sesl.compose.component

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

internal class DropdownAnimatedContentLambda(
    private val content: (Composer?, Int) -> Unit
) : Lambda<Unit>(3), Function3<AnimatedVisibilityScope, Composer?, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, composer: Composer?, p3: Int) {
        content.invoke(composer, 0)
    }
}

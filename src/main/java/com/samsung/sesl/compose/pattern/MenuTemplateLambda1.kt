/*
 * Singleton composable lambda that calls MenuTemplateComposables.content(null, composer, 0, 1)
 * unless it may skip.
 */
package com.samsung.sesl.compose.pattern

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

/**
 * 2-арная лямбда: (Composer, Int) -> Unit
 * Вызывает MenuTemplateComposables.content()
 */
internal object MenuTemplateLambda1 : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Only a masked value of 2 with a skipping composer leads to Q() instead.
        if ((p2 and 11) != 2 || !(p1 as Composer).skipping) {
            MenuTemplateComposables.content(null, p1, 0, 1)
        } else {
            p1.Q()
        }
    }
}

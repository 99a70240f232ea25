/*
 * A function object whose body emits nothing; it only calls skipToGroupEnd when changed masked
 * with 0xb equals 2 and the composer is skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object AppBarLambda1 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

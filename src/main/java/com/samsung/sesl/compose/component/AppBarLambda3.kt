/*
 * A no-op composable body whose only work is the skip check: changed masked with 0xb must equal 2
 * and the composer must report skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object AppBarLambda3 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

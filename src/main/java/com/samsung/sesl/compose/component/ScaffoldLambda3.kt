/*
 * No-op composable body: the only call it can make is skipToGroupEnd, reached when changed masked
 * with 0xb equals 2 and the composer skips.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object ScaffoldLambda3 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

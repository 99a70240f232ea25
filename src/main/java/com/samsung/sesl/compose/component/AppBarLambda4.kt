/*
 * Emits nothing; changed 6 masks with 0xb to 2, so a skipping composer calls skipToGroupEnd, while
 * changed 1 masks to 1 and nothing runs.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object AppBarLambda4 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

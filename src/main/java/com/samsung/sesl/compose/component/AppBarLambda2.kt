/*
 * Emits nothing in any case; with changed 2 the masked value is 2, so a skipping composer jumps to
 * its group end, while changed 3 does not.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object AppBarLambda2 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

/*
 * Emits nothing either way; changed 2 masks to 2, letting a skipping composer jump to its group
 * end, while changed 0 masks to 0.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object ScaffoldLambda4 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

/*
 * Emits nothing; a changed value of 14 masks with 0xb to 10, so the skip branch is not entered and
 * the call simply returns.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object ScaffoldLambda6 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

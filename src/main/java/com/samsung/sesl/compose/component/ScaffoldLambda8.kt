/*
 * Emits nothing; changed 2 or 6 both mask with 0xb to 2, and then a skipping composer calls
 * skipToGroupEnd.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object ScaffoldLambda8 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

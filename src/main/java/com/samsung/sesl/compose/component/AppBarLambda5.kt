/*
 * Takes a scope argument it never reads and emits nothing; the skip check masks changed with 0x51,
 * so changed 16 or 18 both give 16 and reach skipToGroupEnd.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.e0
import androidx.compose.runtime.Composer

internal object AppBarLambda5 : (e0, Composer?, Int) -> Unit {

    override fun invoke(scope: e0, composer: Composer?, changed: Int) {
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

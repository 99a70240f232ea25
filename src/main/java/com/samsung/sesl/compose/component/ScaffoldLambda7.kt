/*
 * Body is empty apart from the skip check, which needs changed masked with 0xb to be 2 and the
 * composer to report skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object ScaffoldLambda7 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
            }
        }
    }
}

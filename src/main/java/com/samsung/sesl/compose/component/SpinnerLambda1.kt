/*
 * Emits SpinnerDefaults.INSTANCE.Content, passing 6 with the composer, unless changed masked with
 * 0xb is 2 and the composer is skipping, in which case it returns first.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer

internal object SpinnerLambda1 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return
            }
        }
        SpinnerDefaults.INSTANCE.Content(composer, 6)
    }
}

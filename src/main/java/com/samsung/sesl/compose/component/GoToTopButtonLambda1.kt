/*
 * Emits the go-to-top indicator and then one more element styled with Styles.DEFAULT, skipping
 * both when changed masked with 0xb is 2 and the composer is skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.samsung.sesl.compose.foundation.ModifiersKt
import style.Styles

internal object GoToTopButtonLambda1 : (Composer?, Int) -> Unit {

    override fun invoke(composer: Composer?, changed: Int) {
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as Composer
            if (composerImpl.skipping) {
                composerImpl.skipToGroupEnd()
                return
            }
        }
        // The indicator is emitted before the styled element, so it comes first in the
        // composition.
        CheckboxKt.SeslGoToTopIndicator(null, 0L, 0L, composer, 0, 7)
        androidx.compose.foundation.layout.n_2.a(
            ModifiersKt.styled(Modifier, null, Styles.DEFAULT, false, 29),
            composer, 0
        )
    }
}

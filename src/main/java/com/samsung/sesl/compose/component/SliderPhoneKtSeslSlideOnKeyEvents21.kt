/*
 * While a key is held, emits a slider press, keeps it open until the coroutine is cancelled, then
 * emits the matching release.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

internal class SliderPhoneKtSeslSlideOnKeyEvents21(
    private val interactionSource: MutableInteractionSource?,
    private val keyPressed: MutableState<Boolean>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Nothing is emitted if the key is not held or there is no source.
        if (!keyPressed.value) return
        val source = interactionSource ?: return
        // Key input has no pointer position, so Offset.Zero is used.
        val press = PressInteraction.Press(Offset.Zero)
        source.emit(press)
        try {
            awaitCancellation()
        } catch (th: Throwable) {
            source.tryEmit(PressInteraction.Release(press))
            throw th
        }
    }
}

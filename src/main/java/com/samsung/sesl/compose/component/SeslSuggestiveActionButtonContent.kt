/*
 * Draws the suggestion action as a Material 3 Button. It builds a shape from half of
 * SuggestionSnackbarDefaults.actionHeight, passes the caller's modifier through i0_2 calls, adds
 * seslRecoil with the same shape, and takes the container colour, padding and a text row block
 * from SuggestionSnackbarDefaults. It skips to the group end when changed and 11 equals 2 and the
 * composer is skipping.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.i0_2
import com.samsung.sesl.compose.foundation.RecoilType
import com.samsung.sesl.compose.foundation.seslRecoil
import com.samsung.context.sdk.samsunganalytics.internal.sender.CornerShapes

internal class SeslSuggestiveActionButtonContent(
    private val modifier: Modifier, private val onAction: () -> Unit, private val text: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            val height = SuggestionSnackbarDefaults.actionHeight
            // The argument is half the height, so a 40.dp height gives 20.dp; the same shape
            // object goes to both seslRecoil and Button so the two match.
            val shape = CornerShapes.roundedCornerShape(height / 2)
            // Modifier order matters here: i0_2.k receives actionWidth, i0_2.f receives height,
            // and seslRecoil wraps the result last.
            val recoilModifier = i0_2.f(i0_2.k(modifier, SuggestionSnackbarDefaults.actionWidth), height)
                .seslRecoil(RecoilType.Button, shape, false)

            Button(
                onClick = onAction,
                modifier = recoilModifier,
                colors = ButtonDefaults
                    .buttonColors(containerColor = SuggestionSnackbarDefaults.actionContainerColor),
                shape = shape,
                contentPadding = PaddingValues(
                    horizontal = SuggestionSnackbarDefaults.actionHorizontalPadding,
                    vertical = SuggestionSnackbarDefaults.actionVerticalPadding,
                ),
                content = composableLambda(
                    composer, 1429029602, true,
                    SeslSuggestiveActionButtonRowContent(text),
                ),
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}

package com.samsung.sesl.compose.template

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.samsung.sesl.compose.component.ButtonDefaults

// Slot content for the templates: [mode] 0 is a flat button label, 1 a dialog message, anything else plain text.
class ContentLambda(
    val text: String,
    val mode: Int,
) {

    @Composable
    operator fun invoke(scope: Any) {
        when (mode) {
            // The label style applies only inside this block.
            0 -> {
                ProvideTextStyle(ButtonDefaults.textStyle) {
                    Text(text)
                }
            }
            // Mode 1 requires scope to be MessageText; any other scope throws ClassCastException.
            1 -> {
                (scope as MessageText).showMessage(text)
            }
            else -> {
                Text(text)
            }
        }
    }
}

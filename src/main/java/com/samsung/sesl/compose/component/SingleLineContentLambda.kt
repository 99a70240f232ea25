/*
 * Holds a single-line snackbar style together with its text, action and modifier, and calls that
 * style's Content with them.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs the single-line content when its scope is recomposed.
internal class SingleLineContentLambda(
        private val owner: SeslSnackBarStyle.SingleLine,
        private val text: @Composable () -> Unit,
        private val action: @Composable () -> Unit,
        private val modifier: Modifier,
) : @Composable () -> Unit {
    /**
     * All four values are fixed at construction and passed through unchanged.
     */
    @Composable
    override fun invoke() = owner.Content(text, action, modifier)
}

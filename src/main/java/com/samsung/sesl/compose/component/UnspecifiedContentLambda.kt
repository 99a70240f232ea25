/*
 * Holds the unspecified snackbar style together with its text, action and modifier, and calls that
 * style's Content with them when invoked.
 */
package com.samsung.sesl.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Re-runs the unspecified-style content when its scope is recomposed.
internal class UnspecifiedContentLambda(
        private val owner: SeslSnackBarStyle.Unspecified,
        private val text: @Composable () -> Unit,
        private val action: @Composable () -> Unit,
        private val modifier: Modifier,
) : @Composable () -> Unit {
    /**
     * All four values are fixed at construction.
     */
    @Composable
    override fun invoke() = owner.Content(text, action, modifier)
}

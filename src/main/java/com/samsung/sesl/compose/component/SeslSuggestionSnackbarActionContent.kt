/*
 * Holds snackbar data as a composable block. When changed and 11 equals 2 and the composer is
 * skipping, it only skips to the group end; any other flags take the first branch.
 */
package com.samsung.sesl.compose.component

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer

internal class SeslSuggestionSnackbarActionContent(
    private val snackbarData: SnackbarData,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 11) != 2 || !composer.skipping) {
            // Rendering this content always fails.
            throw NullPointerException()
        } else {
            composer.skipToGroupEnd()
        }
    }
}

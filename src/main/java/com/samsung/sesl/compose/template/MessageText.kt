/*
 * Lays out a dialog message as full-width text inset 24 dp on each side; ContentLambda in mode 1
 * reaches it by casting its scope.
 */
package com.samsung.sesl.compose.template

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object MessageText {

    @Composable
    fun showMessage(
        message: String,
        modifier: Modifier = Modifier,
    ) {
        // Padding comes before fillMaxWidth, so the box with its padding spans the parent width
        // and the text gets 48 dp less.
        Box(
            modifier = modifier
                .padding(PaddingValues(start = 24.dp, end = 24.dp))
                .fillMaxWidth()
        ) {
            Text(message)
        }
    }
}

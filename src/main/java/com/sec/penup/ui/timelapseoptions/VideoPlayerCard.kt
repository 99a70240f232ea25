/*
 * Wraps an existing ExoPlayer PlayerView as a column item that fills the width and gets its height
 * from aspectRatio. For example, 16/9 at 360 dp wide gives about 203 dp tall.
 */
package com.sec.penup.ui.timelapseoptions

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.exoplayer2.ui.PlayerView
import timelapse.PlayerViewComposable

fun VideoPlayerCard(
    playerView: PlayerView,
    aspectRatio: Float,
): @Composable ColumnScope.() -> Unit = {
    PlayerViewComposable(
        playerView,
        Modifier
            .fillMaxWidth()
            .aspectRatio(aspectRatio),
    )
}

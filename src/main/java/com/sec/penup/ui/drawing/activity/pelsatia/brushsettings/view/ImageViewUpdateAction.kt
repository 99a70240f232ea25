package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.widget.ImageView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class ImageViewUpdateAction(
    val renderedVersion: MutableState<Long>,
    val renderer: BrushPreviewRenderer,
    val currentVersion: State<Long>,
    val previewState: MutableState<*>,
    val resultState: MutableState<*>,
) : (ImageView) -> Unit {
    // Renders into the view again only when the version differs from the one last rendered.
    override fun invoke(view: ImageView) {
        // The version is recorded before scheduling, so repeated calls with one version queue at
        // most one render, even while it runs.
        if (renderedVersion.value != currentVersion.value) {
            renderedVersion.value = currentVersion.value
            // The render runs on the renderer's executor, not the calling thread.
            renderer.executor().execute(androidx.work.impl.j(previewState, renderer, resultState, view, 3))
        }
    }
}

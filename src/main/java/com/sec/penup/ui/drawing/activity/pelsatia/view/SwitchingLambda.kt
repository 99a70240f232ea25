package com.sec.penup.ui.drawing.activity.pelsatia.view

import androidx.compose.runtime.Composable
import callback.CallbackResult
import com.sec.penup.ui.common.BaseActivity
import exit.ExitHandlers

// Composable content that renders the given view's content.
internal fun composeViewContent(view: TimelapsePreviewComposeView): @Composable () -> Unit = {
    view.Content()
}

// Callback that finishes the exit handler for the host's current exit state; both arguments are ignored.
internal fun exitAction(host: TimelapsePreviewHost): (BaseActivity, CallbackResult) -> Unit = { _, _ ->
    val state = host.exitState.value
    ExitHandlers.obtain(state.owner, state.target).finish()
}

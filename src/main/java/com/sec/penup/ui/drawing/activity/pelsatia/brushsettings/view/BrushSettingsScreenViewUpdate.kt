package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import kotlinx.coroutines.CoroutineScope

// Effect block that refreshes the view model's derived state.
internal fun updateViewModelState(
    screen: BrushSettingsScreen
): suspend CoroutineScope.() -> Unit = {
    screen.viewModel.updateBrushDeletable()
    screen.viewModel.updateHasChanges()
}

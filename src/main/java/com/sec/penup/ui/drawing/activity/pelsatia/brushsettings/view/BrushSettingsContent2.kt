/*
 * Builds the brush settings screen. It creates remembered screen state, wires that state into a
 * BrushSettingsActionHandler, and passes the handler to PaintingUtilScreen along with the dropdown
 * menu. The body lays out the brush preview next to a scrollable column according to orientation.
 * That column holds the header, a dual-brush section when the brush is dual, and the settings
 * list. The list's onShowPopup callback sets the popup state, and ResetPopupStateOnDispose clears
 * it when the screen leaves composition.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.content.res.Configuration

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import common.ColumnWithScrollbar
import common.bgSecondaryColor

@Composable
internal fun BrushSettingsContent(
    onPrimaryAction: () -> Unit,
    viewModel: BrushSettingsController,
    modifier: Modifier = Modifier,
) {
    // Every flag starts false and is kept across recompositions; the app bar and the dropdown both
    // read menuExpanded, so they always agree on whether the menu is open.
    val menuExpanded = remember { mutableStateOf(false) }
    val sizeDialogVisible = remember { mutableStateOf(false) }
    val colorDialogVisible = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val brushSizeState = remember { mutableStateOf(false) }
    val dialogVisible = remember { mutableStateOf(false) }
    val popupVisible = remember { mutableStateOf(false) }
    // popupType stays null until onShowPopup sets it together with popupVisible.
    val popupType = remember { mutableStateOf<PopupType?>(null) }
    val brushItemState = viewModel.brushItemState
    // A new handler is built on each recomposition, but it holds only the remembered states, so
    // every instance acts on the same values.
    val actionCallback =
        BrushSettingsActionHandler(
            onPrimaryAction = onPrimaryAction,
            viewModel = viewModel,
            context = context,
            menuExpanded = menuExpanded,
            sizeDialogVisible = sizeDialogVisible,
            colorDialogVisible = colorDialogVisible,
            brushSizeState = brushSizeState,
            dialogVisible = dialogVisible,
        )
    // Keyed on viewModel, so getAppBarUiState runs again only when a different view model is
    // passed.
    val appBarUiState =
        remember(viewModel) {
            getAppBarUiState(viewModel)
        }
    // The effect uses a Unit key, so the reset runs once, when this composable leaves composition,
    // not on recomposition.
    ResetPopupStateOnDispose(
        visibleState = popupVisible,
        popupTypeState = popupType,
    )
    // Only the top and bottom of the padding supplied by PaintingUtilScreen are applied to the
    // body; horizontal insets are ignored.
    PaintingUtilScreen(
        appBarUiState = appBarUiState,
        appBarActionCallback = actionCallback,
        appBarMenuExpanded = menuExpanded.value,
        appBarDropdownMenu = {
            BrushSettingsDropdownMenu(
                menuState = appBarUiState,
                expandedState = menuExpanded,
                onTypeSelected = actionCallback,
            )
        },
        modifier = modifier,
    ) { paddingValues ->
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = paddingValues.calculateTopPadding(),
                        bottom = paddingValues.calculateBottomPadding(),
                    ).background(color = bgSecondaryColor()),
        ) {
            // Orientations other than portrait and landscape fall to the empty else branch and
            // render no body.
            when (LocalConfiguration.current.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> {
                    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                        // maxWidth is the width BoxWithConstraints actually measured, which lets
                        // the settings column be sized from it.
                        val availableWidth = maxWidth
                        Column(modifier = Modifier.fillMaxSize()) {
                            // weight(1f) gives the preview whatever height remains after the
                            // unweighted settings column is measured.
                            viewModel.brushPreview.value.Content(
                                modifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth().weight(1f),
                            )
                            // The column is 120.dp narrower than the available width, clamped to
                            // 0..404.dp for dual brushes and 0..350.dp otherwise. For example,
                            // 600.dp available gives 480.dp, capped to 404.dp or 350.dp, and
                            // 100.dp available gives -20.dp, raised to 0.dp.
                            ColumnWithScrollbar(
                                Modifier.width(
                                    (availableWidth - 120.dp).coerceIn(
                                        0.dp,
                                        if (brushItemState.value.isDualBrush) 404.dp else 350.dp,
                                    ),
                                ),
                            ) {
                                viewModel.BrushHeader(brushItemState.value)
                                if (brushItemState.value.isDualBrush) {
                                    // The dual-brush section receives popupVisible.value, so it
                                    // recomposes when a popup opens or closes.
                                    viewModel.dualDrabeNia.value.Content(popupVisible.value)
                                }
                                // Only this callback and the dispose reset write popupVisible and
                                // popupType.
                                viewModel.SettingItemList(
                                    onShowPopup = { type: PopupType ->
                                        popupVisible.value = true
                                        popupType.value = type
                                    },
                                )
                            }
                        }
                    }
                }
                Configuration.ORIENTATION_LANDSCAPE -> {
                    // In landscape the preview and the settings column each have weight 1f, so
                    // they split the row width equally.
                    Row(modifier = Modifier.fillMaxSize()) {
                        viewModel.brushPreview.value.Content(
                            modifier = Modifier.weight(1f).padding(start = 24.dp, end = 24.dp),
                        )
                        // Two modifiers are passed: the equal-share weight and a 24.dp end
                        // padding.
                        ColumnWithScrollbar(
                            Modifier.weight(1f),
                            Modifier.padding(end = 24.dp),
                        ) {
                            // Same order as portrait: header, optional dual-brush section, then
                            // the settings list.
                            viewModel.BrushHeader(brushItemState.value)
                            if (brushItemState.value.isDualBrush) {
                                viewModel.dualDrabeNia.value.Content(popupVisible.value)
                            }
                            viewModel.SettingItemList(
                                onShowPopup = { type: PopupType ->
                                    popupVisible.value = true
                                    popupType.value = type
                                },
                            )
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

/*
 * Shows the brush settings overflow menu. It has a favourite entry labelled by
 * menuState.isFavorite and a change-size entry, plus rename and delete entries that appear only
 * when menuState allows them. Each entry sets expandedState to false before passing its action to
 * onTypeSelected, and dismissing the menu closes it without sending any action.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.samsung.sesl.compose.component.SeslDropdownMenu
import com.samsung.sesl.compose.component.h2
import com.sec.penup.R

@Composable
fun BrushSettingsDropdownMenu(
    menuState: BrushSettingsAppBarUiState,
    expandedState: MutableState<Boolean>,
    onTypeSelected: (BrushSettingsAppBarAction) -> Unit,
) {
    SeslDropdownMenu(
        expanded = expandedState.value,
        onDismissRequest = { expandedState.value = false },
    ) {
        // The label reads remove when the brush is already a favourite and add otherwise, and
        // menuState.isFavorite is also passed as the last argument to h2.h.
        h2.h(
            {
                Text(
                    text =
                        stringResource(
                            id = if (menuState.isFavorite) R.string.remove_from_favorites else R.string.add_to_favorites,
                        ),
                )
            },
            {
                expandedState.value = false // Close the dropdown menu
                onTypeSelected(BrushSettingsAppBarAction.ADD_FAVORITE)
            },
            Modifier,
            menuState.isFavorite,
        )
        // canRename and canDelete come from the state object passed in, so these entries change
        // only when the caller supplies a different state.
        if (menuState.canRename) {
            h2.h(
                { Text(text = stringResource(id = R.string.memo_rename)) },
                {
                    expandedState.value = false
                    onTypeSelected(BrushSettingsAppBarAction.RENAME)
                },
            )
        }

        h2.h(
            { Text(text = stringResource(id = R.string.change_size)) },
            {
                expandedState.value = false // Close the dropdown menu
                onTypeSelected(BrushSettingsAppBarAction.CHANGE_SIZE)
            },
        )
        if (menuState.canDelete) {
            h2.h(
                { Text(text = stringResource(id = R.string.delete)) },
                {
                    expandedState.value = false // Close the dropdown menu
                    onTypeSelected(BrushSettingsAppBarAction.DELETE)
                },
            )
        }
    }
}

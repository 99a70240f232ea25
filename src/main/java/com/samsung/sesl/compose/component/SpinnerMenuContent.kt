/*
 * Builds the dropdown's rows: one DropdownMenuItem per string in menus, in list order. Each row is
 * padded and sized through SpinnerMenuDefaults and clicked through MenuItemClick, which reports
 * that row's index and then closes the menu. The row whose index equals selectedIdx is drawn with
 * the selected text color and font family. An empty list emits no rows, since forEachIndexed never
 * runs.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.i0_2
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class SpinnerMenuContent(
    private val menus: List<String>,
    private val modifier: Modifier,
    private val selectedIdx: Int?,
    private val onItemSelected: (Int) -> Unit,
    private val onExpandedChange: (Boolean) -> Unit
) : Function3<ColumnScope, Composer?, Int, Unit> {
    override fun invoke(`$this$SeslSpinnerDropdownMenu`: ColumnScope, `$composer`: Composer?, `$changed`: Int) {
                // modifier is the same one the spinner's Box received, so anything chained onto it
                // also applies to every row. selectedIdx is compared by value, so a null selection
                // styles no row and every row keeps TextColor and TextFontFamily. Font weight is
                // the same for all rows. With three items, rows 0 and 1 get only top padding.
                menus.forEachIndexed { idx, itemStr ->
                    DropdownMenuItem(modifier = i0_2.f(
                        modifier
                            .padding(
                                top = SpinnerMenuDefaults.ItemPadding,
                                // only the last item gets bottom padding
                                bottom = if (idx == menus.lastIndex) SpinnerMenuDefaults.ItemPadding else 0.dp
                            ),
                        SpinnerMenuDefaults.ItemSize
                    ),
                        onClick = MenuItemClick(onItemSelected,idx,onExpandedChange),
                        text = {
                            Text(
                                itemStr,
                                style = MaterialTheme.typography.bodyMedium,
                                color = if (selectedIdx == idx) SpinnerMenuDefaults.SelectedTextColor else SpinnerMenuDefaults.TextColor,
                                fontFamily = if (selectedIdx == idx) SpinnerMenuDefaults.SelectedTextFontFamily else SpinnerMenuDefaults.TextFontFamily,
                                fontWeight = SpinnerMenuDefaults.TextFontWeight
                            )
                        }
                    )
                }
    }
}

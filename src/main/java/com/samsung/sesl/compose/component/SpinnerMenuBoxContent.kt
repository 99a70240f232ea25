/*
 * Draws the spinner's visible part inside a Box. A SeslSpinnerText anchored through the dropdown
 * box scope shows the selected entry of menus, or the hint when nothing is selected. It is
 * followed by a SeslSpinnerDropdownMenu whose rows come from SpinnerMenuContent and whose
 * dismissal reports false through onExpandedChange.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class SpinnerMenuBoxContent(
    private val modifier: Modifier,
    private val selectedIdx: Int?,
    private val hint: String,
    private val thisSeslSpinnerDropdownMenuBox: SeslSpinnerDropdownMenuBoxScope,
    private val enabled: Boolean,
    private val colors: SpinnerColors,
    private val expanded: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val menus: List<String>,
    private val onItemSelected: (Int) -> Unit
) : Function2<Composer?, Int, Unit> {
    override fun invoke(`$composer`: Composer?, `$changed`: Int) {
        Box(
                    modifier,
                    content = {
                        selectedIdx?.let {
                            // selectedIdx must be null or a valid index of menus. For [a, b, c], 1
                            // shows b, null shows the hint and 3 throws IndexOutOfBoundsException.
                            // run puts the box scope in receiver position so its menuAnchor
                            // extension can be applied to Modifier; the same anchor is used for
                            // both the selection and hint texts.
                            SeslSpinnerText(
                                text = menus[it],
                                modifier = thisSeslSpinnerDropdownMenuBox.run { Modifier.menuAnchor() },
                                enabled = enabled,
                                color = colors
                            )
                        } ?: SeslSpinnerText(
                            text = hint,
                            modifier = thisSeslSpinnerDropdownMenuBox.run { Modifier.menuAnchor() },
                            enabled = enabled,
                            color = colors
                        )
                        SeslSpinnerDropdownMenu(
                            expanded = expanded,
                            onDismissRequest = ExpandedChangeFalse(onExpandedChange),
                            modifier = Modifier,
                            content = SpinnerMenuContent(menus,modifier,selectedIdx,onItemSelected,onExpandedChange)
                        )
                    }
                )
    }
}

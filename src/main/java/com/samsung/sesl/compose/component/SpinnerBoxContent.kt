/*
 * Serves as the content of SeslSpinnerDropdownMenuBox. It receives the box scope and draws a
 * transparent Surface whose own click does nothing. Every captured spinner argument, plus that
 * scope, goes to SpinnerMenuBoxContent, which draws the text and the menu.
 */
package com.samsung.sesl.compose.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class SpinnerBoxContent(
    private val enabled: Boolean,
    private val modifier: Modifier,
    private val selectedIdx: Int?,
    private val hint: String,
    private val colors: SpinnerColors,
    private val expanded: Boolean,
    private val onExpandedChange: (Boolean) -> Unit,
    private val menus: List<String>,
    private val onItemSelected: (Int) -> Unit
) : Function3<SeslSpinnerDropdownMenuBoxScope, Composer?, Int, Unit> {
    override fun invoke(`$this$SeslSpinnerDropdownMenuBox`: SeslSpinnerDropdownMenuBoxScope, `$composer`: Composer?, `$changed`: Int) {
        Surface(
                    onClick = SeslSpinnerEmptyContent,
                    enabled = enabled,
                    shape = RoundedCornerShape(22),
                    color = Color.Transparent,
                    content = SpinnerMenuBoxContent(modifier,selectedIdx,hint,`$this$SeslSpinnerDropdownMenuBox`,enabled,colors,expanded,onExpandedChange,menus,onItemSelected)
                )
    }
}

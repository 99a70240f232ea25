/*
 * Applies presenter results to a NewColorPaletteFragment by kind. Kind 0 unwraps an Optional and
 * passes a present value through ActionConsumer to a kind-2 handler. Kind 1 calls
 * showProgressDialog with false. Other kinds bind a palette's color chips.
 */
package colorpalette.callbacks

import app.analytics.ActionConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteItem
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorPalettePresenter
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment
import java.util.Optional

class PaletteResultHandler(
    val view: ColorPalettePresenter,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // An empty Optional does nothing, while a present one reaches kind 2, which expects a
            // ColorPaletteItem.
            0 -> {
                (value as Optional<*>).ifPresent(ActionConsumer(PaletteResultHandler(view, 2), 8))
            }
            1 -> {
                androidx.compose.foundation.draganddrop.ProgressAndAccountHelpers.showProgressDialog((view.view as NewColorPaletteFragment).requireActivity(), false)
            }
            else -> {
                (view.view as NewColorPaletteFragment).bindColorChips((value as ColorPaletteItem).colorChipList)
            }
        }
    }
}

package app.dalmevia

import android.view.View
import androidx.databinding.g_2
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorChip
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.presenter.ColorSettingsAction
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorHistoryView
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator
import com.sec.penup.ui.post.ArtworkAdapter
import java.util.Optional

/**
 * One listener type for several views. kind picks the holder's type: 0 art filter adapter, 1 color
 * history, 2 palette, 3 page indicator, any other a post work adapter. A mismatched holder throws
 * ClassCastException.
 */
class IndexedClickListener(val index: Int, val kind: Int, val holder: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {val adapter = holder as ColorHistoryView
            val presenter = adapter.presenter
            val model = ColorModel.lock
            model.colorSettingsModel
            val colorList = ColorModel.getColorHistoryList()
            // Ignores taps whose index is past the end of the history list.
            if (colorList.size != 0 && colorList.size >= index + 1) {
                val selectedColor = colorList[index] as Int
                model.colorSettingsModel.colorCount = selectedColor
                Optional.ofNullable(presenter.target as ColorHistoryView?).ifPresent(ColorSettingsAction(selectedColor, 0))
            }
            g_2.h0(adapter.context, v)}
            2 -> {val adapter = holder as NewColorPaletteFragment
            if (adapter.mColorChipViews != null) {
                val colorPalette = adapter.mColorPalette
                // Needs at least 16 chips. The index is not otherwise checked, so it must be below
                // the palette size.
                if (colorPalette != null && colorPalette.size >= 16) {
                    val chip = colorPalette[index] as ColorChip
                    val chipView = adapter.mColorChipViews!![index]
                    // Tapping a selected chip dispatches its color as action 8. Tapping an
                    // unselected chip selects it and fills it with the current color.
                    if (chip.selected) {
                        val presenter1 = adapter.presenter
                        if (presenter1 != null) {
                            Optional.ofNullable(presenter1.target as NewColorPaletteFragment?).ifPresent(ColorSettingsAction(chip.color, 8))
                        }
                    } else if (chipView != null) {
                        if (!adapter.mPaletteLoaded) {
                            adapter.mPaletteLoaded = true
                        }

                        chip.selected = true
                        chip.color = adapter.mSelectedColor
                        chipView.setColor(chip.color)
                    }
                }
            }

            g_2.h0(adapter.context, v)}
            3 -> {val adapter = holder as PageIndicator
            adapter.listener?.onColorSelected(index)}
            else -> {val adapter = holder as ArtworkAdapter
            // Adapter indexes count the add button at 0 when present. For example, index 3 with
            // the button removes fragment item 2.
            val position = index - if (adapter.canAddItem()) 1 else 0
            adapter.fragment.removeArtwork(position)}
        }
    }
}

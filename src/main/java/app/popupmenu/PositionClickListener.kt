/*
 * Handles clicks for many unrelated screens. It casts owner to the type implied by kind and acts
 * on the position captured at construction. Kind 0 clicks a floating button and defers the
 * follow-up action. Kinds 2 and 3 apply a picked colour and then hide the keyboard, and kind 5
 * moves a single selection. The other kinds pass the position on to a select, remove or colour
 * callback. If kind does not match the owner's real class, the click fails with a
 * ClassCastException.
 */
package app.popupmenu

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.IndexedDispatchRunnable
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.ui.dalmevia.DalmeViaAdapter
import com.sec.penup.ui.common.FabMenuListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorHistoryFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsTabsFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.NewColorPaletteFragment
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.PageIndicator
import com.sec.penup.ui.drawing.dialog.CurvesView
import com.sec.penup.ui.drawing.dialog.GestureSpinnerAdapter
import com.sec.penup.ui.post.ArtworkAdapter
import app.callback2.IndexCallback

// Click listener shared by several owners; kind selects which owner type is handled
class PositionClickListener : View.OnClickListener {
    /**
     * Any value other than 0 to 6 falls through to the artwork branch.
     */
    val kind: Int
    val owner: Any
    val position: Int

    constructor(owner: Any, position: Int, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.position = position
    }

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val adapter = this.owner as PopupMenuAdapter
                val callback = adapter.listener
                // With no callback set, the click does nothing. A callback that is not a
                // FabMenuListener fails the cast.
                if (callback != null) {
                    val listener = callback as FabMenuListener
                    val activity = listener.activity
                    val fab = listener.popupMenu

                    // The FAB is set up at once. The rest runs on the main thread 350 ms later,
                    // with the activity, FAB and position captured now.
                    // The popup's own click toggles it: while open, that click closes it.
                    fab.performClick()
                    val handler = Handler(Looper.getMainLooper())
                    val activity2 = activity
                    val fab2 = fab
                    val position2 = position
                    handler.postDelayed(IndexedDispatchRunnable(fab2, position2, activity2, 8), 350L)
                    return
                }
                return
            }

            1 -> {
                (owner as DalmeViaAdapter).selectItem(this.position)
                return
            }

            2 -> {
                val colorHistoryFragment = this.owner as ColorHistoryFragment
                val colorSettingsModel = ColorModel.getInstance()
                val colorHistory = ColorModel.getStoredColorHistoryColors()

                // The history must hold at least position + 1 entries; for example, position 3
                // needs a size of 4. Otherwise no colour is applied, but the keyboard is still
                // hidden.
                if (!colorHistory.isEmpty() && colorHistory.size >= this.position + 1) {
                    val selectedColor: Int = colorHistory[this.position] as Int
                    // The colour value itself, not the position, is stored in selectedIndex.
                    colorSettingsModel.selectedIndex = selectedColor
                    val parentFragment = colorHistoryFragment.parentFragment
                    // Only a ColorSettingsTabsFragment parent is told of the change; any other
                    // parent is ignored.
                    if (parentFragment is ColorSettingsTabsFragment) {
                        parentFragment.notifyColorChanged(selectedColor)
                    }
                }
                CommonUtils.hideKeyboard(colorHistoryFragment.context, view)
                return
            }

            3 -> {
                val colorPaletteFragment = this.owner as NewColorPaletteFragment
                val colorChipViews = colorPaletteFragment.colorChipViews
                if (colorChipViews != null) {
                    val items = colorPaletteFragment.colorChipItems
                    // At least 16 chip items are needed before indexing by position; with fewer,
                    // the click only hides the keyboard. The chip views list is indexed without
                    // its own size check.
                    if (items != null && items.size >= 16) {
                        val chipItem = items[this.position]
                        val chipView = colorPaletteFragment.colorChipViews!![this.position]
                        // For an enabled chip, its colour is sent through IndexCallback to the
                        // palette's parent, which is reached via the presenter's view. For a
                        // disabled chip, the chip is set up again and its description is
                        // refreshed.
                        if (chipItem.isEnabled) {
                            val presenter = colorPaletteFragment.presenter
                            if (presenter != null) {
                                val selectedColor = chipItem.color
                                val parentFragment: Any? = (presenter.view as NewColorPaletteFragment).parentFragment
                                if (parentFragment != null) {
                                    (parentFragment as IndexCallback).notifyIndex(selectedColor)
                                }
                            }
                        } else {
                            colorPaletteFragment.initChip(chipItem, chipView)
                            colorPaletteFragment.setChipDescription(chipView, this.position)
                        }
                    }
                }
                CommonUtils.hideKeyboard(colorPaletteFragment.context, view)
                return
            }

            4 -> {
                (owner as PageIndicator).listener?.onColorSelected(this.position)
                return
            }

            5 -> {
                val adapter = this.owner as GestureSpinnerAdapter
                val selectedPosition = adapter.selectedPosition
                // Clicking the already selected row does nothing. Otherwise the old value is read
                // before it is overwritten, so both rows are refreshed. For example, moving from 2
                // to 5 notifies 2, then 5.
                if (selectedPosition != position) {
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(selectedPosition)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                }
                return
            }

            6 -> {
                CurvesView.removePointAt(owner as CurvesView, position)
                return
            }

            else -> {
                // Kind 7: an artwork row's delete button takes that artwork off the post.
                (owner as ArtworkAdapter).fragment.removeArtwork(position)
                return
            }
        }
    }
}

package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.common.dialog.listener.OnDeleteListener

/**
 * kind does not change anything. onDelete always treats owner as a ColorPaletteAdapter.
 */
class PaletteCallbackAdapter(private val owner: Any, private val kind: Int) :
    OnDeleteListener, OnColorSelectedListener2 {
    /**
     * Does nothing when the adapter has no presenter.
     */
    override fun onDelete(paletteId: String?) {
        (owner as ColorPaletteAdapter).optionalPresenter.ifPresent(FunctionConsumer(6, DeletePaletteAction(paletteId)))
    }

    // A cancelled delete confirmation leaves the palettes as they are.
    override fun onCancel() {}

    /**
     * The pagers this kept in step with their indicators (kind 1 ColorSettingsFragment, 2 the
     * panel's, other the popup's palette pager) are another version's; the kept favourite-palette
     * pager, ColorFavoritePaletteFragment, moves its pager from its own indicator listener, and
     * ColorPanel and ColorPopup here have no pager. So nothing is left to do.
     */
    override fun onColorSelected(position: Int) {
    }
}

package com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view

import com.sec.penup.ui.common.dialog.listener.OnDeleteListener

/**
 * kind only affects onColorSelected. onDelete always treats owner as a ColorPaletteAdapter.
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
     * The pager and its indicator are moved to the same position to keep them in step. kind 1 is
     * the fragment, 2 is the panel, and any other value is the popup.
     */
    override fun onColorSelected(position: Int) {
        when (this.kind) {
            1 -> {
                val fragment = owner as ColorSettingsFragment
                val binding = fragment.binding
                binding.pager.setCurrentItem(position)
                fragment.binding.indicator.setSelectedPage(position)
            }
            2 -> {
                val panel = owner as ColorPanel
                val panelBinding = panel.binding
                panelBinding.pager.setCurrentItem(position)
                panel.binding.pageIndicator.setSelectedPage(position)
            }
            else -> {
                val popup = owner as ColorPopup
                popup.binding.pager.setCurrentItem(position)
                popup.binding.pageIndicator.setSelectedPage(position)
            }
        }
    }
}

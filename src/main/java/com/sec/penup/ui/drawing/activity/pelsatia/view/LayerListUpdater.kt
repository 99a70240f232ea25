/*
 * Applies one deferred change to a LayerListLayout. Mode 0 selects the layer at position, and any
 * other mode scrolls the list there.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

class LayerListUpdater(
    private val layout: LayerListLayout,
    private val position: Int,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                val adapter = layout.layerAdapter
                // Skips when there is no adapter or the selection is unchanged, avoiding a
                // needless full rebind.
                if (adapter != null && adapter.selectedLayerIndex != position) {
                    adapter.selectedLayerIndex = position
                    adapter.notifyDataSetChanged()
                }
            }
            else  -> {
                val binding = layout.mBinding
                binding.recyclerView.scrollToPosition(position)
            }
        }
    }
}

/*
 * Enables tool button 10 only when the current layer is editable and not empty. It reads the
 * button's selected state before changing it, so the button stays selected only if it already was,
 * and a selected button that becomes unusable resets the presenter to the brush tool.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

internal class EraserButtonStatusCallback(private val presenter: DrawingPresenter) : (Boolean) -> Unit {
    override fun invoke(isLayerEmpty: Boolean) {
        val hasEditableLayer = presenter.brushModel.isCurrentLayerEditable && !isLayerEmpty
        val buttonSelected = presenter.toolbarView?.findToolButton(10)?.isSelected == true
        presenter.toolbarView?.setToolEnabled(10, hasEditableLayer)
        presenter.toolbarView?.setToolSelected(10, hasEditableLayer && buttonSelected)
        if (buttonSelected && !hasEditableLayer) {
            presenter.resetToBrushTool()
        }
    }
}

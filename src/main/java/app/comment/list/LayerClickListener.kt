package app.comment.list

import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import android.view.View
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.model.LayerItem

class LayerClickListener(
    val panel: LayerListAdapter,
    val layerItem: LayerItem,
    val action: Int,
) : View.OnClickListener {
    /**
     * Action codes (as LayerListAdapter binds them): 0 selects the layer or opens its menu, 1 and 2
     * (the visibility icon and its panel) and 5 (the header's visibility icon) toggle visibility,
     * every other code toggles lock.
     */
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val container = panel.layerListContainer ?: return
                val layerIndex = layerItem.layerIndex
                val selectedIndex = panel.selectedLayerIndex
                // container.target must be a LayerListLayout, or this cast throws.
                val target = container.target as LayerListLayout
                // Selection mode is closed first in both cases. Clicking the selected layer opens
                // its action dialog, and clicking any other layer selects it.
                if (layerIndex == selectedIndex) {
                    val presenter = target.presenter
                    if (presenter != null) {
                        (presenter as DrawingPresenter).closeSelectionMode()
                    }
                    // A click (not a long press), with the canvas type that the layer list reads: the
                    // drawing mode (6, a remix, keeps the original as its first layer).
                    target.showLayerActionDialog(selectedIndex, presenter?.model?.facade?.lastLayerIndex ?: 0, false)
                } else {
                    val presenter = target.presenter
                    if (presenter != null) {
                        (presenter as DrawingPresenter).closeSelectionMode()
                    }
                    // The layout's layer presenter (ProDrawingPresenterImpl.layerPresenter): z selects.
                    (target.presenter as? ProDrawingPresenterImpl)?.layerPresenter?.z(layerIndex)
                }
            }
            1 -> panel.toggleVisibility(layerItem)
            2 -> panel.toggleVisibility(layerItem)
            3 -> panel.toggleLock(layerItem)
            4 -> panel.toggleLock(layerItem)
            5 -> panel.toggleVisibility(layerItem)
            else -> panel.toggleLock(layerItem)
        }
    }
}

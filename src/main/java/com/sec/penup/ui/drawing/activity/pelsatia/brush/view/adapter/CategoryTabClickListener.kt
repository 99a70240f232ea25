package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.view.View
import com.sec.penup.common.Enums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate
import org.bouncycastle.jcajce.util.a_2

/**
 * Handles a category tab click. The clicked view's tag must hold its position as an Int, or the
 * cast throws.
 */
class CategoryTabClickListener(
    val owner: BrushCategoryAdapter2,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = view.tag as Int
        if (position != owner.selectedPosition) {
            owner.setSelectedPosition(position)
        }
        val l = owner.listener
        if (l != null) {
            val evlaTec = l.layout as DrabeNiaLayout
            val context = evlaTec.context
            val brushCategory = evlaTec.brushCategories[position]
            // A null category falls back to an empty name.
            val name = brushCategory?.name ?: ""
            val title = context.getString(Enums.Category.getCategory(name)!!.id)
            val panelListener = evlaTec.listener
            if (panelListener != null) {
                // Read before ready is set at the end, so the not-ready branch runs only on the
                // first click that reaches here.
                val wasReady = evlaTec.ready
                val it = (panelListener as a_2).b as BrushViewDelegate
                // Clicking the pending category again calls dismissPanel, and the panel reopens
                // only when that returns false. A different category always opens it.
                if (it.pendingState != position || !it.dismissPanel()) {
                    // Integer division groups tabs in threes: positions 0 to 2 give 0, and 3 to 5
                    // give 1.
                    it.alignMode = position / 3
                    it.setPanelGravity(it.alignMode)
                    val scrollListener = it.scrollListener
                    if (scrollListener != null) {
                        val scrollPresenter = scrollListener.owner.presenter
                        if (scrollPresenter != null) {
                            (scrollPresenter as DrawingPresenter).brushModel.paintingModel?.paintingView?.setMMouseScrollEnable(false)
                        }
                    }
                    it.pendingState = position
                    val controller = it.brushController
                    controller?.selectCategory(position, true, true)
                    it.setPanelVisible(wasReady)
                    val binding = it.binding
                    binding.categoryTitle.text = title
                    BrushViewDelegate.showDrabeNia(it)
                    if (!wasReady) {
                        val controller2 = it.brushController
                        if (controller2 != null) {
                            val selectedItem = controller2.adapter.getSelectedItem()
                            if (selectedItem != null) {
                                controller2.notifier.applyBrushAttributes(selectedItem)
                            }
                        }
                        val presenter = it.presenter
                        if (presenter != null) {
                            (presenter as DrawingPresenter).brushModel.setBrushAttribute(BelveVel.getInstance().defaultAttributeInfo)
                        }
                    }
                }
            }
            // Set even when there is no panel listener, so later clicks skip the first-open path.
            evlaTec.ready = true
        }
    }
}

package com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter

import android.view.View
import com.sec.penup.common.Enums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.DrabeNiaLayout
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate
import org.bouncycastle.jcajce.util.IndexedDialogRequestCallback

/**
 * Handles a category tab click. The clicked view's tag must hold its position as an Int, or the
 * cast throws.
 */
class CategoryTabClickListener(
    val owner: BrushCategoryAdapter2,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = view.tag as Int
        val wasSelected = position == owner.selectedPosition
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
                val it = (panelListener as IndexedDialogRequestCallback).target as BrushViewDelegate
                // Clicking the selected category again closes the panel (hideIfVisible), and the
                // panel reopens only when that returns false. A different category always opens it.
                if (!wasSelected || !it.hideIfVisible()) {
                    // The panel is placed by the clicked tab (the panel's alignment/gravity stand
                    // nowhere in this panel version).
                    it.updateLayout(view)
                    // Mouse scrolling is off while the panel is open; hideIfVisible turns it on.
                    if (it.holder != null) {
                        (it.presenter as? ProDrawingPresenterImpl)?.presenterContext?.model?.getSurfaceView()?.setMouseScrollEnable(false)
                    }
                    // The brush list loads the clicked category and selects its brush (its brush
                    // attributes are applied there, also on the first open).
                    it.listener?.loadCategory(name, false)
                    it.setPanelVisible(true, wasReady)
                    val binding = it.binding
                    binding.belveVelTitle.text = title
                }
            }
            // Set even when there is no panel listener, so later clicks skip the first-open path.
            evlaTec.ready = true
        }
    }
}

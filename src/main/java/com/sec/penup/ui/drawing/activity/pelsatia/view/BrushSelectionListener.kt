/*
 * Handles brush-list events for a BrushViewDelegate and applies a chosen BrushItem to the drawing
 * screen. As a callback, kind 0 treats the value as an Int index and moves the panel's current
 * brush to it. Any other kind treats the value as a list and hands it, with the delegate, to a
 * SwitchCallback subscribed to loadBrushItems(). applyBrush reloads items through a kind-0
 * listener, syncs presenter settings, copies the item's color to the color view and panel, sets
 * the category title and syncs the quick-settings slider.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import callback.TrackCallback
import com.sec.penup.common.Enums
import com.sec.penup.ui.common.BaseActivity
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.SwitchCallback
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl

class BrushSelectionListener(val owner: BrushViewDelegate, val kind: Int) : TrackCallback {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                // For kind 0 the value must be an Int; any other type throws ClassCastException.
                val index = value as Int
                val delegate = owner
                val panel = delegate.binding.drabeNia
                panel.setCurrentBrushPosition(index)
            }
            else -> {
                val list = value as ArrayList<Any>
                val delegate = owner
                // The list and delegate go to a SwitchCallback with kind 4, which runs once
                // loadBrushItems() emits.
                BelveVel.getInstance().loadBrushItems().subscribe(SwitchCallback(4, delegate, list))
            }
        }
    }

    fun applyBrush(item: BrushItem) {
        val delegate = owner
        // A fresh kind-0 listener is subscribed, so the loaded result is used as a panel position.
        BelveVel.getInstance().loadBrushItems().subscribe(BrushSelectionListener(delegate, 0))

        val presenter = delegate.presenter
        if (presenter != null) {
            (presenter as DrawingPresenter).syncBrushSettings()
        }

        val info = item.brushInfo
        val binding = delegate.binding
        // Color is pushed only when the item has brush info; the color view is skipped when the
        // presenter is not a ProDrawingPresenterImpl or has no color view.
        if (info != null) {
            val brushController = (delegate.presenter as? ProDrawingPresenterImpl)?.presenterContext?.colorView
            if (brushController != null) {
                brushController.setSelectedColor(info.color)
            }
            binding.drabeNia.setCurrentBrushColor(info.color)
        }

        val category = delegate.activityRef.get() as BaseActivity?
        val categoryName = item.categoryName

        var displayName: String? = null
        // The title is touched only for a named category; if the activity reference is empty,
        // displayName stays null and the title is cleared.
        if (categoryName != null) {
            if (category != null) {
                // The category id is used as a string resource id.
                // An unmapped name falls back to PEN.
                val catEnum: Int = (Enums.Category.findCategory(categoryName) ?: Enums.Category.PEN).id
                displayName = category.getString(catEnum)
            }
            binding.belveVelTitle.text = displayName
        }

        // The slider is synced only with a presenter; a null viewManager or quickSettings skips
        // the call.
        if (presenter != null) {
            val brush = item.brushInfo
            val p = presenter as DrawingPresenter
            val activity = p.activityView as SpenProDrawingActivity
            activity.viewManager?.quickSettings?.syncSliderProgress(brush)
        }
    }
}

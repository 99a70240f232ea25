package com.google.android.exoplayer2.trackselection

import app.util.callbacks.MultiCallback
import com.sec.penup.common.Enums
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategory
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDataHandler
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushLoadAction
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.BelveVelActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterCallback
import com.sec.penup.ui.drawing.activity.pelsatia.view.BrushViewDelegate
import com.sec.penup.ui.setup.DataObserverAdapter
import util.async.ResultConsumer
import task.TrackCallback
import java.util.Optional

/**
 * One object serving two callbacks: `kind` selects the accept branch.
 */
class IndexedResultConsumer(target: Any, type: Int, extra: Any, flag: Boolean) :
    ResultConsumer, TrackCallback {

    val kind: Int = type
    val target: Any = target
    val extra: Any = extra
    val flag: Boolean = flag

    override fun accept(value: Any?) {
        // Branch 1 expects a BelveVel, a BrushCategory and a list of BrushItem; any other `kind`
        // expects a BrushViewDelegate, a list of BrushCategory and an Int position.
        when (kind) {
            1 -> {
                val library = target as BelveVel
                val items = value as ArrayList<BrushItem>

                val category = extra as BrushCategory
                val cache = library.cache
                // Cleared before both paths, so an empty result leaves the category with no
                // brushes.
                category.brushes.clear()
                if (items.isEmpty()) {
                    // Empty result falls back to the pen category; without one, the method returns
                    // early and skips the preview and panel refresh below, queuing a reload first
                    // only when a cache exists.
                    val penCategory =
                        library.findCategory(Enums.Category.PEN.categoryName) ?: if (cache == null) {
                            return
                        } else {
                            io.reactivex.Observable.create(BrushLoadAction(cache, 3))
                                .subscribe(BrushDataHandler(library, 8))
                            return
                        }
                    val brushes = penCategory.brushes
                    // The first brush stays the choice unless a later one is marked selected.
                    var selectedItem = brushes.firstOrNull() ?: return
                    for (i in 1 until brushes.size) {
                        if (brushes[i].isSelected) {
                            selectedItem = brushes[i]
                            break
                        }
                    }
                    library.applyBrushItem(selectedItem)
                } else {
                    // With the flag, the first loaded item becomes selected and is saved; this
                    // path requires a non-null cache.
                    if (flag) {
                        items[0].isSelected = true
                        category.selectedBrushId = items[0].id.toInt()
                        category.orderNo = items[0].color
                        cache!!.saveCategory(category)
                    }
                    category.brushes.addAll(items)
                }
                // Reached after either path unless an early return above was taken.
                val brushPreviewListener = library.previewListener
                BelveVel.getInstance().loadBrushItems().subscribe(MultiCallback(brushPreviewListener, 0))
                // (The open settings panel's refresh stood here, through UpdateReceiver, SetupState,
                // PanelController and BelveVelCallback: those types stand nowhere.)
            }
            else -> {
                val delegate = target as BrushViewDelegate
                val binding = delegate.binding
                binding.drabeNia.setCurrentBrushPosition(value as Int)
                binding.drabeNia.setBrushCategoryList(extra as ArrayList<BrushCategory?>)
                // The presenter reload happens only with the flag set and a presenter present.
                if (flag) {
                    delegate.presenter?.let {
                        val drawingPresenter = it as DrawingPresenter
                        val library = BelveVel.getInstance()
                        io.reactivex.Observable.create(BrushDataHandler(library, 9))
                            .subscribe(PresenterCallback(drawingPresenter, 3))
                    }
                }
            }
        }
    }

    // The track selector's own track-info factory (a lambda the library keeps package-private,
    // with its private builder) is not a role this class can take outside the library.
}

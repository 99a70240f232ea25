/*
 * Serves as two kinds of callback built from one set of three fields: as a consumer it rebuilds a
 * brush category from a freshly loaded brush list, and as an Observable source it adds a layer to
 * paste a clip into. accept empties the category's items, then either drops the category from the
 * shared list and resets any brush, smudge or eraser tool pointing at it, or refills it. It then
 * reloads the categories through BrushCache and BrushCategoryLoader. subscribe adds a layer above
 * the current one, moves it into place and hands the paste to a follow-up task, emitting false on
 * each failure path.
 */
package com.google.android.exoplayer2.trackselection

import compose.runtime.node.TextWatcherAdapter
import android.text.TextUtils
import callbacks.ArtworkActionCallback
import com.sec.penup.R
import com.sec.penup.common.Enums.MessageType
import com.sec.penup.common.tools.NetworkUtil
import com.sec.penup.model.LayerItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItemData
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCache
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategories
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryLoader
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushCategoryRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.TaskDispatcher
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushModelConstants
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDbModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterCallback
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.ProDrawingPresenterImpl
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterListener
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerSelectTask
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.drawing.activity.pelsatia.view.LayerListView
import app.belvenia.BelveNiaFragment
import app.belvenia.BrushCategoryFragment
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.ObservableCreate
import app.callback3.StringConsumer

/**
 * One object serves two callbacks, and each override casts b and c to its own types. Only call
 * the method that matches the values the instance was built with; any other call fails with
 * ClassCastException.
 */
class BrushDataCallback : ArtworkActionCallback, ObservableOnSubscribe<Any?> {

    /**
     * Holds the category data for accept or the layer controller for subscribe; whichever method
     * runs casts it to its own type.
     */
    @JvmField
    val b: Any?

    @JvmField
    val a: Boolean

    /**
     * Holds the BrushCache for accept or the paste source string for subscribe.
     */
    @JvmField
    val c: Any?

    constructor(owner: androidx.compose.runtime.internal.LayerAndReplyController?, isPaste: Boolean, source: String?) {
        // This typed constructor supplies the LayerAndReplyController and String that subscribe
        // casts b and c to.
        b = owner
        a = isPaste
        c = source
    }

    override fun accept(result: Any?) {
        val brushItemData = b as BrushItemData
        val brushCache = c as BrushCache
        val brushItem = result as List<BrushItem?>
        // Items are cleared first, so the empty branch leaves the category with no items and the
        // other branch starts from nothing.
        brushItemData.items?.clear()

        // With no brushes loaded, the category is removed from BrushCategories.categories rather
        // than kept empty.
        if (brushItem.isEmpty()) {
            val tempBrushCategories: MutableList<BrushItemData> = BrushCategories.categories
            tempBrushCategories.remove(brushItemData)
            val name = brushItemData.category
            name?.let {
                BrushDbModel.loadToolSetting(BrushCategories.currentToolType)
                // The result of this check is not used.
                listOf(*BrushDbHelper.presetCategoryNames.copyOf(9)).contains(name)
            }
            // toList hands the cache a new list holding the categories left after the removal.
            BrushCache.setCategories(tempBrushCategories.toList())

            brushItemData.category?.let { removedName ->
                // Reset the tools that were using the removed category
                val tools = arrayOf(
                    ProDrawingConstants.TOOL_TYPE.BRUSH,
                    ProDrawingConstants.TOOL_TYPE.SMUDGE,
                    ProDrawingConstants.TOOL_TYPE.ERASER
                )
                // Only tools whose current category name equals the removed name are changed; the
                // others keep their setting.
                tools.forEach { tool ->
                    val cat = BrushCategoryRegistry.getCategoryForTool(tool)
                    if (TextUtils.equals(cat.name, removedName)) {
                        // The tool is switched only if the cache still has a category under the
                        // folder name; otherwise it is left as it is.
                        BrushCache.findCategory(cat.getCategoryFolderName())?.let {
                            // When the found category has no name, the folder name is saved as the
                            // tool's category instead.
                            BrushDbModel.saveToolSetting(it.category ?: cat.getCategoryFolderName(), tool)
                            BrushCategories.findCategoryByName(cat.getCategoryFolderName())?.let { category ->
                                cat.name = cat.getCategoryFolderName()
                                cat.setLastUsedId(category, cat.getDefaultBrushId())
                            }
                        }
                    }
                }
            }
        } else {
            // The list is non-empty here, so index 0 exists; when a is set, that first brush
            // becomes the selection for all three tools.
            if (a) {
                val item = brushItem[0] as BrushItem
                item.isSelectedForBrush = true
                item.isSelectedForSmudge = true
                item.isSelectedForEraser = true

                brushItemData.addedAt = item.id
                brushItemData.updatedAt = item.id
                brushItemData.lastUsedAt = item.id
                brushItemData.color = item.color

                // Saved only for the tool type current at this moment, and only if the category
                // has a name.
                brushItemData.category?.let { BrushDbModel.saveToolSetting(it, BrushCategories.currentToolType) }
            }

            // A new ArrayList is passed, so later structural changes to the loaded list do not
            // reach the category's items.
            brushItemData.setItems(ArrayList(brushItem))
        }

        // Both observers must already be set on the cache; the !! throws NullPointerException
        // otherwise.
        val categoryObserver = brushCache.categoryObserver!!
        val cacheInstance = BrushCache.getInstance()
        val textWatcher = TextWatcherAdapter(categoryObserver.target as BelveNiaFragment)
        cacheInstance.getCategories(BrushCategories.currentToolType).subscribe(StringConsumer(textWatcher, 1))
        val brushObserver = brushCache.brushObserver!!
        // The observer is the category list's click handler: its target is the list, whose presenter takes the result.
        val actionHandler = (brushObserver.target as BrushCategoryFragment).presenter
        val toolType = BrushCategories.currentToolType
        val loaderCache = BrushCache.getInstance()
        // A second, separate load runs BrushCategoryLoader and passes its result, with the tool
        // type, to the category list fragment's presenter through TaskDispatcher.
        Observable.create(BrushCategoryLoader(loaderCache, true)).subscribe(TaskDispatcher(21, actionHandler, toolType))
    }

    // The track selector's own track-info factory (a lambda the library keeps package-private,
    // with its private builder) is not a role this class can take outside the library.

    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        // b and c must come from the typed constructor; any other values fail these casts.
        val factory = b as androidx.compose.runtime.internal.LayerAndReplyController
        val source = c as String
        val model = factory.b as PelsaTiaModel
        val view = factory.a as LayerListView
        val isPaste = a

        // The clip is checked only when canAddLayer allows a layer.
        if (model.canAddLayer(isPaste)) {
            if (com.sec.penup.ui.drawing.activity.pelsatia.model.ClipboardHelper((view as LayerListLayout).context).hasCroppedBitmapClip()) {
                var layerItem: LayerItem? = null
                val layer = factory.addLayer()
                val selectedItem = view.currentLayerItem

                // A missing new layer or missing selection cancels the paste the same way a
                // missing clip does.
                if (layer != null && selectedItem != null) {
                    layerItem = selectedItem

                    // The pasted layer goes just above the selection: a selected layer at index 2
                    // gives target index 3.
                    var layerIndex = layerItem.layerIndex + 1
                    val layout = (view as LayerListLayout?)!!
                    layout.runOnActivityUiThread(LayerSelectTask(layout, layerIndex, 1))

                    // If moveLayer returns false, the layer keeps the index it was added at, and
                    // the paste below uses that index instead.
                    if (factory.moveLayer(layer.layerIndex, layerIndex)) {
                        layer.layerIndex = layerIndex
                    }

                    layerIndex = layer.layerIndex
                    // This path emits nothing itself; the outcome reaches the emitter through
                    // PresenterResultCallback once the paste task finishes.
                    val pasteTask: Observable<Any?> =
                        ObservableCreate(androidx.media3.exoplayer.CommentMenuAndLayerTask(model.facade, source, layerIndex, 5))
                    pasteTask.subscribe(CallbackAdapter(com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterResultCallback(layer, 1, factory, emitter), 26))
                } else {
                    // isPasting is cleared on each failure so the facade no longer reports a paste
                    // in progress.
                    model.facade.isPasting = false
                    (view as LayerListLayout?)!!.showToastMessage(R.string.drawing_paste_error_msg)
                    emitter.onNext(false)
                }
            } else {
                model.facade.isPasting = false
                (view as LayerListLayout?)!!.showToastMessage(R.string.drawing_paste_error_msg)
                emitter.onNext(false)
            }
        } else {
            // A paste with network asks the presenter to start sign-in for ADD_LAYER, a paste
            // without network shows an error toast, and a non-paste shows the layer limit toast.
            if (isPaste) {
                if (NetworkUtil.isNetworkAvailable()) {
                    // A null presenter skips sign-in with no message; false is still emitted
                    // below.
                    val presenter = factory.d as PelsaTiaPresenterListener?
                    if (presenter != null) {
                        val presenterInterface = presenter.state as ProDrawingPresenterImpl
                        presenterInterface.activityView.startSignInIfActive(MessageType.ADD_LAYER)
                    }
                } else {
                    (view as LayerListLayout?)!!.showToastMessage(R.string.drawing_add_layer_error_by_paste_or_import_image_msg)
                }
            } else {
                // 15 is passed as the toast's only format argument.
                val args = arrayOf<Any>(15)
                (view as LayerListLayout?)!!.showLayerLimitToast(*args)
            }

            // Emitted for all three cases of this branch.
            emitter.onNext(false)
        }
    }

    /**
     * This constructor takes untyped values in a different order: payload goes to c and target to
     * b, which accept casts to BrushCache and BrushItemData.
     */
    constructor(target: Any?, payload: Any?, selected: Boolean) {
        b = target
        c = payload
        a = selected
    }
}

package com.sec.penup.ui.drawing.activity.pelsatia.brush.model

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import actions.ArtworkActionCallback
import app.analytics.DispatchFunction
import android.text.TextUtils
import com.sec.penup.internal.tool.SubjectForwarder
import com.sec.penup.ui.artwork.ArtworkMainCallback
import com.sec.penup.ui.draft.DraftFolderChooserAlertDialogFragment
import com.sec.penup.ui.draft.DraftFolderChooserResultListener
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.PaletteLoadTask
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.view.ColorSettingsMeasureBlock
import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingExitController
import com.sec.penup.ui.drawing.activity.pelsatia.model.DefaultBrushInitializer
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.EraserToggleAction
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PresenterCallback
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterListener
import com.sec.penup.ui.drawing.dialog.LayerActionListener
import consumers.ValueConsumer

/**
 * Forwards each callback to [target]; [kind] selects the target's type and the action taken.
 */
class CallbackAdapter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : ValueConsumer, ObservableOnSubscribe<Any?>, ArtworkActionCallback, DraftFolderChooserResultListener, LayerActionListener {

    /**
     * Kind 2 expects a BrushDbModel target. Its load results are handled by CallbackAdapter kind
     * 3.
     */
    override fun subscribe(dataObserverAdapter: ObservableEmitter<Any?>) {
        when (kind) {
            2 -> {
                val dbModel = target as BrushDbModel
                val brushDao = dbModel.brushDao
                val stream = io.reactivex.Observable.create(BrushLoader(brushDao, 1))
                val callback = androidx.compose.foundation.IndexedDispatchFunction1(25, dbModel, dataObserverAdapter)
                val observer =
                    stream.subscribe(
                        CallbackAdapter(callback, 3),
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                    )
                dbModel.compositeDisposable.add(observer)
            }
            else -> {
                val owner = target as com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorPaletteManager
                val compositeDisposable = owner.disposables
                val task = PaletteLoadTask(owner, 1)
                // PaletteLoadTask runs on the io scheduler. Its result reaches the callback on the
                // main thread.
                val stream =
                    io.reactivex.Observable.fromCallable(task)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // The loaded palettes go on to the subscriber (ArtworkMainCallback kind 6's delivery).
                compositeDisposable.add(
                    stream.subscribe(
                        { dataObserverAdapter.onNext(it!!) },
                        io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                    ),
                )
            }
        }
    }

    /**
     * Each kind casts target to one fixed type, so pairing a kind with a different target throws
     * ClassCastException.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0, 13 -> {
                (target as ArtworkMainCallback).invoke(value)
            }
            1, 5 -> {
                (target as BrushAddCallback).invoke(value)
            }
            3 -> {
                (target as androidx.compose.foundation.IndexedDispatchFunction1).invoke(value)
            }
            4, 9, 10, 11, 20 -> {
                (target as BrushModelCallback).invoke(value)
            }
            // The status values follow these transitions. -1 allows a load; setting 0 and calling
            // updateBelveNiaPreview begins one. Any other state, or an empty name, records 2.
            // When the running load finishes, BrushAddCallback turns 2 back into -1 and requests
            // another load.
            6 -> {
                val cache = target as BrushCache
                val categoryName = value as String?
                if (!TextUtils.isEmpty(categoryName) && cache.getStatus(categoryName) == -1) {
                    cache.setStatus(0, categoryName)
                    cache.updateBelveNiaPreview(categoryName)
                } else {
                    cache.setStatus(2, categoryName)
                }
            }
            7, 23, 24 -> {
                (target as Function1<Any?, *>).invoke(value)
            }
            8 -> {
                (target as com.google.android.material.oneui.common.internal.animation.IndexedActionCallback).invoke(value)
            }
            15, 19 -> {
                (target as DefaultBrushInitializer).invoke(value)
            }
            16, 18 -> {
                (target as SubjectForwarder).invoke(value)
            }
            17 -> {
                (target as ColorSettingsMeasureBlock).invoke(value)
            }
            // A null or empty category does nothing. applyColorToBrush(true) still runs when the view is
            // null.
            21 -> {
                val listener = target as PelsaTiaPresenterListener
                val categoryName = value as String?
                if (!TextUtils.isEmpty(categoryName)) {
                    val view = (listener.state as PelsaTiaPresenterContext).drawingView
                    if (view != null) {
                        // The category list (the panel's BrushCategoryFragment) shows the tool's
                        // current category, the one just emitted.
                        view.presetListener?.scrollToCurrentCategory(false)
                    }
                    listener.applyColorToBrush(true)
                }
            }
            // Kind 22 dropped: no caller selects it (its target material3.NoTimelapsePostAction stands nowhere).
            25 -> {
                (target as DispatchFunction).invoke(value)
            }
            26 -> {
                (target as EraserToggleAction).invoke(value)
            }
            else -> {
                (target as PresenterCallback).accept(value)
            }
        }
    }

    // The curves dialog's apply (onApply) is dropped: LayerActionListener declares no member, no
    // caller builds this adapter on the dialog, and its curvesListener/layerId stand nowhere.

    /**
     * The chooser type is not used. The chosen folder data goes straight to saveDraft.
     */
    override fun onFolderChosen(type: DraftFolderChooserAlertDialogFragment.ChooserDialogType, data: String?) {
        (target as DrawingExitController).saveDraft(10, data, true)
    }
}

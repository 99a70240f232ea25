/*
 * Handles the exit flow's save checks. confirmExit reports true at once for an autosaved session;
 * otherwise it picks one of two deferred tasks and passes the result to the observer through
 * BrushResultConsumer. subscribe either keeps an autosave callback in the shared state or
 * completes it at once. Both read the model's facade through state.drawingState.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.google.android.material.oneui.floatingactioncontainer.c0_2
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultConsumer
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingPreviewTask
import com.sec.penup.ui.halloffame.DelegateHolder
import com.sec.penup.ui.main.DataObserverAdapter
import confirm.ArtworkActionAcceptor
import reactive.AutoSaveCallback
import reactive.AutoSaveSubscriber

class ExitSavePresenter(
    val state: PelsaTiaPresenterState,
) : ArtworkActionAcceptor,
    AutoSaveSubscriber {
    override fun confirmExit(observer: DataObserverAdapter) {
        val drawingSession = state.drawingSession
        if (drawingSession.isAutoSaved()) {
            observer.deliver(true)
            return
        }

        val m = state.drawingState.model
        val hasAutoSaved = drawingSession.isSaved
        val facade = m.facade
        // Example: isSaved false always picks the PaintingPreviewTask with mode 2. With isSaved
        // true it is picked only while isSaving is set and the document is undoable.
        val method =
            if (!hasAutoSaved || (facade.isSaving.get() && facade.document?.isUndoable == true)) {
                DelegateHolder.create(PaintingPreviewTask(facade, 2))
            } else {
                DelegateHolder.create(c0_2(17))
            }
        method.consume(BrushResultConsumer(observer, 5))
    }

    override fun subscribe(callback: AutoSaveCallback) {
        val model = state.drawingState.model
        val facade = model.facade

        // A ready canvas parks the callback in state.saveCallback for a later emit; otherwise true
        // goes out right away.
        if (facade.canvasReady) {
            state.saveCallback = callback
        } else {
            callback.onNext(true)
        }
    }

}

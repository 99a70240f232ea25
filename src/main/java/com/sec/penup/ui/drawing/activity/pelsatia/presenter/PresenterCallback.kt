package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushDataHandler
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushResultHandler
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.DraftOpenType
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingPreviewTask
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.setup.ApiResponseHandler
import io.reactivex.Observable
import tasks.TrackCallback

/**
 * source picks the branch in accept. target is a DrawingPresenter for onSaveCheck, a and sources 0
 * to 3, and an ApiResponseHandler for any other source, such as 6.
 */
class PresenterCallback(val target: Any, val source: Int) :
    TrackCallback, ObservableOnSubscribe<Boolean> {

    fun onSaveCheck(result: ApiResponseHandler) {

        val presenter = target as DrawingPresenter

        val model = presenter.documentModel

        // An auto-saved document is answered with true at once, without running a task.
        if (model.isAutoSaved()) {
            result.consume(true)
            return
        }
        val isSavedDoc = model.draftOpenType == DraftOpenType.SAVED
        // The painting session is the drawing facade while it holds a document.
        val paintingModel = presenter.model.facade.takeIf { it.document != null }

        // Every branch runs a task whose Boolean goes back through a source-6 callback, which
        // passes it to result.consume.
        if (paintingModel == null) {
            Observable.create(BrushResultHandler(4))
                .subscribe(PresenterCallback(result, 6))
        } else if (isSavedDoc) {
            // For a saved document, the empty check runs only when the session is busy and the
            // bitmap is undoable. Otherwise BrushResultHandler(6) answers.
            if (paintingModel.isSaving.get() && paintingModel.document?.isUndoable == true) {
                Observable.create(PaintingPreviewTask(paintingModel, 2))
                    .subscribe(PresenterCallback(result, 6))
            } else {
                Observable.create(BrushResultHandler(6))
                    .subscribe(PresenterCallback(result, 6))
            }
        } else {
            Observable.create(PaintingPreviewTask(paintingModel, 2))
                .subscribe(PresenterCallback(result, 6))
        }
    }

    override fun subscribe(result: ObservableEmitter<Boolean>) {

        // (A pending painting session kept the emitter on the presenter until it finished; this
        // version keeps no pending session, so true is emitted now.)
        result.onNext(true)
    }


    override fun accept(value: Any?) {
        when (source) {
            // Sources 0 and 2 (the brush list scroll and colour selection of another panel version, brushView.binding/panelState,
            // which stand nowhere) are built by no caller.
            1 -> {
                val info = value as SpenSettingBrushAttributeInfo
                val presenter = target as DrawingPresenter

                // The attribute goes into the current tool's stored configuration and onto the canvas.
                val tool = presenter.model.getToolType()
                val config = BrushConfigStore.getBrushConfiguration(tool).copy(attributeInfo = info)
                BrushConfigStore.setBrushConfiguration(config, tool)
                presenter.model.applyBrushConfig(config, tool)
            }

            3 -> {
                val info = value as SpenSettingBrushInfo
                val presenter = target as DrawingPresenter
                // The brush info goes into the current tool's stored configuration and onto the canvas.
                val tool = presenter.model.getToolType()
                val config = BrushConfigStore.getBrushConfiguration(tool).copy(brushInfo = info)
                BrushConfigStore.setBrushConfiguration(config, tool)
                presenter.model.applyBrushConfig(config, tool)

                (presenter.activityView as SpenProDrawingActivity).viewManager?.quickSettings?.syncSliderProgress(info)

                val library = BelveVel.getInstance()
                // The BrushDataHandler result comes back through source 1, which sets the brush
                // attribute.
                Observable.create(BrushDataHandler(library, 4))
                    .subscribe(PresenterCallback(presenter, 1))
            }

            else -> {
                // Any source not listed expects a Boolean here. Another type throws
                // ClassCastException.
                val isDone = value as Boolean
                (target as ApiResponseHandler).consume(isDone)
            }
        }
    }
}

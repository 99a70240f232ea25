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
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingEmptyCheck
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
        val paintingModel = presenter.proDrawingModel.paintingSession

        // Every branch runs a task whose Boolean goes back through a source-6 callback, which
        // passes it to result.consume.
        if (paintingModel == null) {
            Observable.create(BrushResultHandler(4))
                .subscribe(PresenterCallback(result, 6))
        } else if (isSavedDoc) {
            // For a saved document, the empty check runs only when the session is busy and the
            // bitmap is undoable. Otherwise BrushResultHandler(6) answers.
            if (paintingModel.busyFlag.get() && paintingModel.bitmap?.isUndoable == true) {
                Observable.create(PaintingEmptyCheck(paintingModel, 1))
                    .subscribe(PresenterCallback(result, 6))
            } else {
                Observable.create(BrushResultHandler(6))
                    .subscribe(PresenterCallback(result, 6))
            }
        } else {
            Observable.create(PaintingEmptyCheck(paintingModel, 1))
                .subscribe(PresenterCallback(result, 6))
        }
    }

    override fun subscribe(result: ObservableEmitter<Boolean>) {

        val presenter = target as DrawingPresenter

        val paintingModel = presenter.proDrawingModel.paintingSession

        // While the session is pending, the emitter is kept on the presenter instead of emitting
        // true now.
        if (paintingModel != null && paintingModel.isPending) {
            presenter.pendingEmitter = result
        } else {
            result.onNext(true)
        }
    }


    override fun accept(value: Any?) {
        when (source) {
            0 -> {
                val position = value as Int
                val presenter = target as DrawingPresenter

                // -1 means no position, so nothing scrolls.
                if (position != -1) {
                    presenter.brushView?.let {
                        it.binding.brushSettingLayout.listBinding.brushRecyclerView.scrollToPosition(position)
                    }
                }
            }

            1 -> {
                val info = value as SpenSettingBrushAttributeInfo
                val presenter = target as DrawingPresenter

                presenter.proDrawingModel.setBrushAttribute(info)
            }

            2 -> {
                val position = value as Int
                val presenter = target as DrawingPresenter

                // -1 means no position, so no color is selected or applied.
                if (position != -1) {
                    val panel = presenter.brushView?.panelState
                    panel?.selectColor(position, false, false)
                    val brushView = presenter.brushView
                    brushView?.let {
                        val color = ColorModel.instance.currentColor.color
                        it.panelState?.setCurrentColor(color)
                        it.binding.brushSettingLayout.setCurrentBrushColor(color)
                    }
                }
            }

            3 -> {
                val info = value as SpenSettingBrushInfo
                val presenter = target as DrawingPresenter
                // The modified flag is read before the new brush info is applied.
                val isModified = BelveVel.getInstance().isModified
                presenter.proDrawingModel.setBrushInfoFromSettings(info, isModified)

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

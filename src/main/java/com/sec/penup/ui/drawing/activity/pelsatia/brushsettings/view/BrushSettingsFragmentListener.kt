/*
 * Handles the brush settings fragment's dialog, task and save callbacks, all acting on the one
 * settings model reached through BrushSettingsModel.drawingHelper. An OK dialog result starts a
 * BrushSettingsTask for the fragment's brush view and subscribes a new listener for the same
 * fragment. It also queries the brush database and sends a create-custom-brush event. accept
 * installs a resulting BrushItem into the model, fragment, view, toolbar and BelveVel, and marks
 * the activity result. onSaveRequested either writes the current drawing settings into the brush
 * item and starts the save chain, or resets the model and reports completion at once.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

import android.app.Activity
import android.content.Intent
import async.DialogCallback
import async.Task
import async.TrackCallback
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.sec.penup.ui.artwork.social.DrawingHelper
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushItem
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BelveVel
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushQuerySubscriber
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.SwitchCallback
import com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.model.BrushSettingsModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.DispatchingConsumer
import tasks.BrushSettingsTask

class BrushSettingsFragmentListener(val fragment: BrushSettingsFragment) : DialogCallback, TrackCallback {
    override fun onDialogResult(result: Int, value: String) {
        if (result == Activity.RESULT_OK) {
            val brushView = fragment.brushView
            if (brushView != null) {
                // An empty dialog value falls back to the view's translatedName as the name, while
                // the raw value is still passed along as the third argument.
                val name = if (value.isEmpty()) brushView.translatedName else value
                Task.from(BrushSettingsTask(brushView, name, value))
                    .subscribe(BrushSettingsFragmentListener(fragment))
            }
            val database = BrushSettingsModel.drawingHelper.getBrushSettingsModel().brushRepository.database
            // This runs even when brushView is null. Each emitted value goes to
            // SendCreateCustomBrushEvent through FunctionConsumer, and errors go to
            // Functions.ON_ERROR_MISSING.
            io.reactivex.Observable.create(BrushQuerySubscriber(database, 0))
                .subscribe(
                    FunctionConsumer(1, ::SendCreateCustomBrushEvent),
                    io.reactivex.internal.functions.Functions.ON_ERROR_MISSING,
                )
        }
    }

    override fun accept(result: Any?) {
        // A null result ends here with no change, and any non-null result must be a BrushItem.
        val item = result as BrushItem? ?: return

        // The model is cleared first and model.brushItem is set last, so the model ends up holding
        // only the new item.
        with(BrushSettingsModel.drawingHelper.getBrushSettingsModel()) {
            penAttributeInfo = null
            penInfo = null
            eraserAttributeInfo = null
            eraserInfo = null
            highlighterAttributeInfo = null
            highlighterInfo = null
            selectedColor = null
            isChanged = false
            brushName = null
            previousPosition = 0
            brushItem = null
            isEnabled = false
            fragment.brushItem = item
            fragment.brushView?.run {
                brushItem = item
                setupBrushConfiguration()
            }
            fragment.mToolbar.invalidateMenu()
            BelveVel.getInstance().applyBrushItem(item)
            brushItem = item
            // requireActivity throws when the fragment is detached, so the result intent is set
            // only while an activity is present.
            if (fragment.activity != null) {
                with(Intent()) {
                    putExtra("is_new_brush_inserted", true)
                    fragment.requireActivity().setResult(Activity.RESULT_OK, this)
                }
            }
        }
    }

    override fun onSaveRequested(observer: DispatchingConsumer) {
        // 1. 현재 설정의 저장이 필요한 상태인지 (붓 변경됨) 확인
        val hasChanges = !fragment.pendingRestore &&
                         BrushSettingsModel.drawingHelper.getBrushSettingsModel().penAttributeInfo != null &&
                         BrushSettingsModel.drawingHelper.getBrushSettingsModel().isChanged
        
        if (hasChanges) {
            // 2. 현재 붓 아이템이 있다면 저장 로직 수행
            val item = fragment.brushItem
            // With changes but no item, nothing is saved: it goes on below, as with no changes.
            if (item != null) {
                // Fresh copies of the current drawing attribute and brush info are stored on the
                // item, but the item keeps its own color rather than the current one.
                item.attributeInfo = SpenSettingBrushAttributeInfo(DrawingHelper.getBrushAttributeInfo())
                val info = SpenSettingBrushInfo(DrawingHelper.getBrushInfo())
                info.color = item.color
                item.brushInfo = info
                
                // The model is reset before the save task starts, so the reset does not wait on
                // the save's outcome.
                BrushSettingsModel.drawingHelper.getBrushSettingsModel().run {
                    penAttributeInfo = null
                    penInfo = null
                    eraserAttributeInfo = null
                    eraserInfo = null
                    highlighterAttributeInfo = null
                    highlighterInfo = null
                    selectedColor = null
                    isChanged = false
                    brushName = null
                    previousPosition = 0
                    brushItem = null
                    isEnabled = false
                }
                val brushRepository = BrushSettingsModel.drawingHelper.getBrushSettingsModel().brushRepository
                // The observer goes to BrushSettingsTask to be answered when the save chain
                // finishes. The return skips the immediate consume(false) below.
                Task.from(SwitchCallback(0, brushRepository, item))
                    .subscribe(BrushSettingsTask(fragment, item, observer))
                return
            }
        }

        // 3. No changes, or no brush item to save them to: the completion callback comes at once
        with(BrushSettingsModel.drawingHelper.getBrushSettingsModel()) {
            penAttributeInfo = null
            penInfo = null
            eraserAttributeInfo = null
            eraserInfo = null
            highlighterAttributeInfo = null
            highlighterInfo = null
            selectedColor = null
            isChanged = false
            brushName = null
            previousPosition = 0
            brushItem = null
            isEnabled = false
        }
        observer.consume(false)
    }

}

package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel
import android.graphics.Bitmap
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.drawing.activity.pelsatia.model.PelsaTiaModel
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TransformType

/** The presenter as some callers name it. */
typealias PelsaTiaPresenter = DrawingPresenter
typealias ProDrawingPresenter = DrawingPresenter

/**
 * What the pro drawing screen's views, listeners and dialogs ask of its presenter
 * (ProDrawingPresenterImpl).
 */
interface DrawingPresenter {
    val model: PelsaTiaModel
    val activityView: SpenProDrawingActivity
    /** The draft being edited: its paths, name and save tasks. */
    val documentModel: SaveModel

    /** Ends a selection or transform in progress; true when one was open. */
    fun closeSelectionMode(): Boolean
    fun setTransformMode()
    fun onTransformChanged(enabled: Boolean, transformType: TransformType)
    /** Undoes one step. */
    fun finishEditing()
    fun redo()
    fun refresh(force: Boolean)
    fun handleEditAction(action: Int)
    fun isCanvasModified(): Boolean
    fun newCanvas()
    fun resumeDrawing()
    fun openDraft(draftItem: DraftItem)
    fun loadDraft(draftItem: DraftItem)
    fun loadImageLayer(path: String)
    fun addBitmap(bitmap: Bitmap): Boolean
    fun addImage(bitmap: Bitmap): Boolean
    fun startEyedropper(animate: Boolean)
    fun updateColor(color: Int)
    fun changeColor(color: Int)
    fun restoreColor(color: Int)
    fun syncBrushSettings()
    fun getBrushInfo(toolType: TOOL_TYPE): SpenSettingBrushInfo
    fun getFillColorInfo(): SpenSettingFillColorInfo?
    fun setFillColorInfo(info: SpenSettingFillColorInfo)
    fun updateTimeLapse(onlyWhileRecording: Boolean)
}

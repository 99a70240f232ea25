package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import androidx.lifecycle.lifecycleScope
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.ui.drawing.activity.pelsatia.model.SaveModel
import com.sec.penup.ui.drawing.activity.pelsatia.model.PaintingPreviewTask
import com.sec.penup.ui.drawing.activity.pelsatia.view.ReferenceVisibilityController
import com.sec.penup.ui.halloffame.AsyncCall
import com.sec.penup.ui.halloffame.DelegateHolder
import java.util.concurrent.Callable
import kotlinx.coroutines.launch
import io.reactivex.ObservableEmitter

class PelsaTiaPresenterState(
    val drawingState: PelsaTiaPresenterContext,
) {
    /**
     * This must be assigned before updateDraftPath runs, or reading this lateinit property throws.
     */
    lateinit var owner: ProDrawingPresenterImpl

    var saveCallback: ObservableEmitter<Boolean>? = null

    val drawingSession: SaveModel =
        SaveModel(CommonUtils.getInstance().applicationContext, (drawingState.settings.accountId as String?).toString())

    /**
     * Save callbacks from the session reach a listener holding this state, so the listener's save
     * methods can cast it back.
     */
    init {
        drawingSession.saveListener = PelsaTiaPresenterListener(this)
    }

    fun createFacadeTask() = io.reactivex.Observable.create(PaintingPreviewTask(drawingState.model.facade, 3))

    /** The save-as-new menu's check: true when the canvas is empty (nothing to save). */
    fun saveAsNewArtwork(): AsyncCall<Boolean> = AsyncCall.of(Callable { !SaveTaskCallable(this).call() })

    /** Persists the new timelapse recording state to the database for the current draft, if any. */
    fun saveTimelapseEnabled(enabled: Boolean) {
        // Nothing is written if there is no draft item or the draft has no id.
        val draftItem = drawingSession.draftItem ?: return
        val draftId = draftItem.id ?: return
        // The write runs in the lifecycle owner's scope, so it is cancelled if that scope ends
        // first.
        drawingState.activity.lifecycleScope.launch {
            DraftManager.updateTimelapseEnabled(draftId, enabled)
        }
    }

    /**
     * Decodes [imagePath] and shows it in the reference view.
     * The bitmap and [imagePath] are also kept in [drawingSession].
     */
    fun addReferenceImage(
        imagePath: String?,
        updateMaxHeight: Boolean,
    ) {
        // A null path or a failed decode returns early, and the session keeps its previous
        // reference bitmap and path.
        if (imagePath == null) {
            PLog.log(
                TAG,
                PLog.LogCategory.UI,
                "imagePath is NULL when adding an image to reference",
            )
            return
        }
        val bitmap =
            androidx.window.area.ImageFileUtils.loadRotatedBitmap(
                CommonUtils.getInstance().applicationContext,
                0,
                imagePath,
            )
        if (bitmap == null) {
            PLog.log(
                TAG,
                PLog.LogCategory.UI,
                "bitmap is NULL when adding an image to reference",
            )
            return
        }
        // The bitmap is stored in the session even when no reference view exists.
        drawingState.activity.activityBinding.reference.let { view ->
            view.setBitmap(bitmap)
            if (updateMaxHeight) {
                ReferenceVisibilityController(drawingState.activity, owner, view).showReference(false)
            }
        }
        drawingSession.referenceBitmap = bitmap
        drawingSession.postImagePath = imagePath
    }

    /** Hands the draft image path tracked by [SaveModel] to the timelapse state. */
    fun updateDraftPath() {
        val path = drawingSession.draftItem?.draftPath
        owner.timelapsePresenter.model.draftPath = path
    }

    companion object {
        private const val TAG = "com.sec.penup.ui.drawing.activity.pelsatia.presenter.d"
    }
}

/**
 * The save menu's check: true when the canvas holds something to save, that is when its capture
 * differs from a blank bitmap of the same size.
 */
class SaveTaskCallable(private val state: PelsaTiaPresenterState) : Callable<Boolean> {
    override fun call(): Boolean {
        val facade = state.drawingState.model.facade
        val capture = facade.captureBitmap() ?: return false
        return !capture.sameAs(facade.getCompatibleBitmap(capture))
    }
}

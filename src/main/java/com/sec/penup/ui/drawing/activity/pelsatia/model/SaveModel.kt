/*
 * Builds and writes drawing drafts. saveDraft derives the .spp, draft image and post image paths
 * inside the draft folder, records a DraftItem and creates a DraftSaveTask. saveNoteFile and
 * saveThumbnailFile then start background tasks that receive that saveTask, so saveDraft has to
 * run before them. The model itself is the SaveListener, so onComplete and onError update isSaved
 * and draftOpenType, notify draft observers and forward the result to saveListener. setDraftItem
 * and updateDraftId keep draftName and draftOpenType in step with the current item.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import android.content.Context
import android.graphics.Bitmap
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.sec.penup.common.tools.CommonUtils
import com.sec.penup.common.tools.PLog
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.model.DraftItem
import com.sec.penup.ui.drawing.activity.basicpainting.PaintingTask
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterListener
import com.sec.penup.ui.drawing.surfaceview.PenupProDrawingSurfaceView
import app.bitmapsave.BitmapSaveTask
import app.bitmapsave.DraftSaveTask
import app.bitmapsave.DrawingSaveTask
import app.bitmapsave.SaveListener
import kotlin.reflect.ScreenHelpers
import java.io.File

class SaveModel(
    val context: Context,
    var rootPath: String,
) : SaveListener {
    var drawingPath: String? = null

    var drawingMode: Int = 0

    var basePath: String? = null

    var sppPath: String? = null
    var draftImagePath: String? = null
    var postImagePath: String? = null

    var referenceBitmap: Bitmap? = null

    /**
     * Set only through setDraftItem, which also derives draftName and draftOpenType from the item.
     */
    var draftItem: DraftItem? = null
        private set

    /** The draft folder the drawing was opened from; null for the root folder. */
    var folderName: String? = null

    /** The remix page the drawing was started from, if any. */
    var remixPageId: String? = null

    var draftName: String? = null

    var documentId: String? = null

    var accountObserver: SaveModelAccountObserver? = null

    var saveTask: DraftSaveTask? = null

    var saveListener: PelsaTiaPresenterListener? = null

    var draftOpenType = DraftOpenType.NONE

    var autoSaveName: String? = null

    /**
     * Becomes true after any completion callback or after opening a non-auto-saved draft; onError
     * sets it back to false.
     */
    var isSaved = false

    fun isAutoSaved(): Boolean = draftOpenType == DraftOpenType.AUTO_SAVED

    fun saveDraft(
        id: Int,
        docPair: Triple<Any?, Any?, Any?>,
        useAutoSaveName: Boolean,
        lastSelectedProjectId: String?,
        isHidden: Boolean,
    ) {
        // These locals shadow the folderName and draftName properties, so the folder comes from
        // the drawing mode and not from the folderName property.
        val folderName = DraftManager.getLocationForDrawingMode(drawingMode)

        val draftName = if (useAutoSaveName) autoSaveName else draftName

        val folder = DraftManager.getDraftFile(rootPath, folderName, draftName)
        if (folder == null) {
            PLog.logInfo(TAG, PLog.LogCategory.COMMON, "File path is null. Draft will not be saved in storage.")
            return
        }

        // With location "x" and name "123", the paths end in x_paint_123.spp, x_draft_123.jpg and
        // x_post_123.jpg inside the draft folder.
        val sppFilename = "${folderName}_paint_$draftName"
        val draftFileName = "${folderName}_draft_$draftName"
        val postFileName = "${folderName}_post_$draftName"

        sppPath = "${folder.path}${File.separator}$sppFilename.spp"
        draftImagePath = "${folder.path}${File.separator}$draftFileName.jpg"
        postImagePath = "${folder.path}${File.separator}$postFileName.jpg"

        val sourcePath = remixPageId
        val doc = docPair.first as SpenPelsaTiaDoc

        // A draft that is already loaded keeps its own drawing mode; only a new draft takes the
        // current drawingMode.
        val item = DraftItem(
            draftName,
            System.currentTimeMillis(),
            draftItem?.drawingMode ?: drawingMode,
            draftImagePath,
            doc.width,
            doc.height,
            DrawingUtils.getLastCanvasOption(),
            1,
            lastSelectedProjectId,
            sourcePath,
            isHidden,
        )
        // setDraftItem clears draftName and rebuilds it from the new id, dropping any auto_save_
        // prefix, and sets draftOpenType from that id.
        setDraftItem(item)

        // Drawing mode 6 also passes the source drawing path to the save task
        saveTask =
            if (draftItem!!.drawingMode == 6) {
                DraftSaveTask(
                    id,
                    draftItem!!,
                    this,
                    remixPageId,
                )
            } else {
                DraftSaveTask(
                    id,
                    draftItem!!,
                    this,
                )
            }
    }

    /**
     * Writes the document to sppFilePath on a new thread; a null path returns without saving and
     * without any listener callback. docPair must hold the SpenPelsaTiaDoc first and the surface
     * view second, or the casts throw.
     */
    fun saveNoteFile(
        sppFilePath: String?,
        docPair: Triple<Any?, Any?, Any?>,
    ) {
        if (null == sppFilePath) return

        PLog.logInfo(TAG, PLog.LogCategory.COMMON, "saveNoteFile ${CommonUtils.getFileNameFromPath(sppFilePath)}")
        val task =
            DrawingSaveTask(
                sppFilePath,
                docPair.first as SpenPelsaTiaDoc,
                docPair.second as PenupProDrawingSurfaceView,
                saveTask,
            )

        // run is Kotlin's scope function here, so the task runs only on the new thread and not on
        // the caller's thread.
        task.run {
            Thread(this).start()
        }
    }

    /**
     * A manual save writes the reference image only if the draft folder already exists, found by
     * draftName or else by the item id. An auto-save skips this check.
     */
    fun saveReferenceFile(isAutoSave: Boolean) {
        if (!isAutoSave) {
            val isFolderExist =
                when {
                    draftName != null -> {
                        val sourcePath =
                            DraftManager.getDraftPath(
                                rootPath,
                                DraftManager.getLocationForDrawingMode(drawingMode),
                                draftName,
                            )
                        File(sourcePath).exists()
                    }

                    draftItem != null -> {
                        val sourcePath =
                            DraftManager.getDraftPath(
                                rootPath,
                                DraftManager.getLocationForDrawingMode(drawingMode),
                                draftItem!!.id,
                            )
                        File(sourcePath).exists()
                    }

                    else -> false
                }

            if (!isFolderExist) {
                return
            }
        }

        val folderName = DraftManager.getLocationForDrawingMode(drawingMode)
        val draftName = if (isAutoSave) autoSaveName else draftName
        val folder = DraftManager.getDraftFile(rootPath, folderName, draftName)
        // For draft name "123" the file is reference_123.png; when there is no draft folder the
        // call ends here.
        val path = folder?.let { "${it.path}${File.separator}reference_$draftName.png" } ?: return

        // Without a bitmap, an older .jpg reference at the same location is deleted instead of
        // writing a new file.
        if (referenceBitmap != null) {
            PaintingTask(8, this, path).run {
                Thread(this).start()
            }
        } else {
            Thread {
                deleteReferenceImage(path)
            }.start()
        }
    }

    fun saveThumbnailFile(
        thumbnailFilePath: String?,
        bitmap: Bitmap,
    ) {
        if (null == thumbnailFilePath) return

        PLog.logInfo(
            TAG,
            PLog.LogCategory.COMMON,
            "saveThumbnailFile ${CommonUtils.getFileNameFromPath(thumbnailFilePath)}",
        )
        // The thread works on a mutable copy, so the caller can keep changing its own bitmap. A
        // bitmap whose config is null is not saved.
        val tempBitmap = bitmap.copy(bitmap.config ?: return, true)
        val task = BitmapSaveTask(thumbnailFilePath, tempBitmap, saveTask, 1)
        task.run {
            Thread(this).start()
        }
    }

    /**
     * Clears isSaved after forwarding the error, so a failed save never leaves the draft marked as
     * saved.
     */
    override fun onError(errorCode: Int) {
        PLog.logError(TAG, PLog.LogCategory.IO, "Saving failed ($errorCode)")
        saveListener?.onError(errorCode)
        isSaved = false
    }

    /**
     * Clears saveTask first, so later note and thumbnail saves are not tied to the finished task.
     * Observers hear about the item for every result except 9: a draft already opened as saved
     * goes to g, otherwise message 2 is sent to handler f.
     */
    override fun onComplete(errorCode: Int) {
        PLog.logInfoAlways(TAG, PLog.LogCategory.IO, "Saving succeed ($errorCode)")
        saveTask = null

        val item = draftItem
        if (null != item && errorCode != 9) {
            if (draftOpenType == DraftOpenType.SAVED) {
                ScreenHelpers.draftObservers().g(item)
            } else {
                ScreenHelpers.draftObservers().f.let {
                    it.sendMessage(
                        it.obtainMessage(2, item),
                    )
                }
            }
        }

        when (errorCode) {
            // Result 6 leaves draftOpenType as it was.
            6 -> {}
            // Result 9 removes the auto-saved draft
            9 -> {
                // A null name is still passed to clearAutoSavedDrafts (which then clears every auto-saved
                // draft). It is only logged here.
                val fileName = autoSaveName
                if (fileName == null) {
                    PLog.logInfoAlways(TAG, PLog.LogCategory.IO, "Clean auto saved draft")
                }
                Thread {
                    DraftManager.clearAutoSavedDrafts(fileName)
                }.start()
            }

            else -> {
                // Any other result marks the draft as saved, so the next completion notifies
                // observers through g.
                draftOpenType = DraftOpenType.SAVED
            }
        }

        // Set for every result, including 6 and 9.
        isSaved = true

        saveListener?.onComplete(errorCode)
    }

    /**
     * Only the .jpg variant is removed. replace changes every ".png" in the path, not just the
     * extension.
     */
    private fun deleteReferenceImage(referencePath: String) {
        val referenceFile = File(referencePath.replace(".png", ".jpg"))
        if (referenceFile.exists() && !referenceFile.delete()) {
            PLog.logError(TAG, PLog.LogCategory.IO, "Failed to delete old reference image file")
        }
    }

    /**
     * Example: id "auto_save_1700" gives AUTO_SAVED and draftName "1700". Any other id, including
     * null, gives SAVED and sets isSaved. A null item gives NONE and leaves draftName null.
     */
    fun setDraftItem(item: DraftItem?) {
        draftItem = item
        draftName = null
        draftOpenType =
            if (draftItem != null) {
                if (draftItem!!.id?.startsWith("auto_save_") == true) {
                    DraftOpenType.AUTO_SAVED
                } else {
                    DraftOpenType.SAVED
                }
            } else {
                DraftOpenType.NONE
            }
        draftItem?.run {
            updateDraftId(false)
        }
        if (draftOpenType == DraftOpenType.SAVED) {
            isSaved = true
        }
    }

    /**
     * A new draft, or no item, gets the current time in milliseconds as its name, e.g.
     * "1700000000000". Otherwise the item id is used. Every "auto_save_" substring is then
     * stripped.
     */
    fun updateDraftId(isNewDraft: Boolean) {
        draftName =
            if (isNewDraft || draftItem == null) {
                System.currentTimeMillis().toString()
            } else {
                draftItem!!.id
            }
        if (draftName?.startsWith("auto_save_") == true) {
            draftName = draftName?.replace("auto_save_", "")
        }
    }

    companion object {
        private val TAG = SaveModel::class.java.name

        const val ZERO = 0
    }
}

/*
 * Writes a drawing document to a file path and reports the outcome to a DraftSaveTask as one save
 * step. The constructor used decides whether the standard painting document and surface or the pro
 * pair is used, and fixes usesPro. doWork then asks the matching surface to get ready, saves the
 * matching document, and posts code 0 on success or 1 on an empty path or any exception. The draft
 * task's main-thread handler counts each even code toward its saveType steps and turns an odd code
 * into onError.
 */
package app.bitmapsave

import android.text.TextUtils
import com.samsung.android.sdk.pen.document.SpenPaintingDoc
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView
import com.samsung.android.sdk.pen.pelsatia.SpenPelsaTiaSurfaceView
import com.sec.penup.common.tools.PLog

class DrawingSaveTask : CallbackTask {
    var drawingDoc: SpenPaintingDoc? = null
    var surfaceView: SpenPaintingSurfaceView? = null
    var proDrawingDoc: SpenPelsaTiaDoc? = null
    var proSurfaceView: SpenPelsaTiaSurfaceView? = null
    /**
     * Read by doWork, which fails the step before touching any document if this is null or empty.
     */
    val saveFile: String?
    val usesPro: Boolean

    constructor(
        saveFileName: String?,
        drawingDoc: SpenPaintingDoc?,
        surfaceView: SpenPaintingSurfaceView?,
        callback: DraftSaveTask?,
    ) : super(callback) {
        this.saveFile = saveFileName
        this.drawingDoc = drawingDoc
        this.surfaceView = surfaceView
        usesPro = false
    }

    constructor(
        saveFileName: String?,
        proDrawingDoc: SpenPelsaTiaDoc?,
        proSurfaceView: SpenPelsaTiaSurfaceView?,
        callback: DraftSaveTask?,
    ) : super(callback) {
        this.saveFile = saveFileName
        this.proDrawingDoc = proDrawingDoc
        this.proSurfaceView = proSurfaceView
        // Only the pro fields are set here, so the standard document and surface stay null and are
        // never used.
        usesPro = true
    }

    override fun doWork() {
        // TextUtils.isEmpty is true for both null and "", so past this check saveFile is a
        // non-empty string.
        if (TextUtils.isEmpty(saveFile)) {
            PLog.logInfoAlways(TAG, PLog.LogCategory.IO, "Path is empty. (failed)")
            if (callback != null) {
                callback!!.sendMessage(1)
            }
            return
        }
        try {
            PLog.logInfoAlways(TAG, PLog.LogCategory.IO, "Saving drawing note (start)")
            // The surface is readied before its document is saved; each call is skipped when its
            // object is null.
            if (usesPro) {
                if (proSurfaceView != null) {
                    proSurfaceView!!.requestReadyForSave()
                }
                if (proDrawingDoc != null) {
                    proDrawingDoc!!.save(saveFile!!)
                }
            } else {
                if (surfaceView != null) {
                    surfaceView!!.requestReadyForSave()
                }
                if (drawingDoc != null) {
                    drawingDoc!!.save(saveFile)
                }
            }
            // Code 0 is sent even when the chosen document was null and nothing was written,
            // because only the save call is guarded.
            if (callback != null) {
                PLog.logInfoAlways(TAG, PLog.LogCategory.IO, "Saving drawing note (done)")
                callback!!.sendMessage(0)
            }
        } catch (e: Exception) {
            PLog.logError(TAG, PLog.LogCategory.IO, "Saving drawing note (failed)")
            if (callback != null) {
                callback!!.sendMessage(1)
            }
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "ja.e"
    }
}

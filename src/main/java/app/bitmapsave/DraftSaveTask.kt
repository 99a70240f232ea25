package app.bitmapsave

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.sec.penup.controller.request.db.DraftManager
import com.sec.penup.model.DraftItem
import com.sec.penup.model.BelteVanOptions

class DraftSaveTask @JvmOverloads constructor(
    val mode: Int,
    val draftItem: DraftItem,
    val callback: SaveListener?,
    val draftId: String? = null,
    val sourceInfo: BelteVanOptions? = null,
) {
    /**
     * Messages sent through this handler are handled on the main thread.
     */
    val handler = object : Handler(Looper.getMainLooper()) {
        // Even codes report a finished step (0 the drawing, 2 its thumbnail or post image), odd codes its failure.
        // Once saveType steps are done the draft's row is stored and the listener hears the task's mode.
        override fun handleMessage(msg: Message) {
            if (msg.what % 2 != 0) {
                callback?.onError(mode)
                return
            }
            if (++state < saveType) return
            DraftManager.saveDraftItem(draftItem, sourceInfo, draftId)
            callback?.onComplete(mode)
        }
    }
    val saveType: Int
    var state = 0
    var pending = false

    var autoSave = false

    /**
     * Example: drawingMode 3 with mode 5 gives 2 when the id is "auto_save_1" (autoSave set), and
     * 3 when the id is "d1". Drawing mode 3 or 6 with any other mode gives 2 with autoSave set.
     * Any other drawing mode gives 2 with autoSave left false.
     */
    init {
        // Save type depends on the drawing mode, the task mode and whether the draft was auto-saved
        saveType =
            if (draftItem.drawingMode == 3 || draftItem.drawingMode == 6) {
                if (mode == 3 || mode == 13 || mode == 5) {
                    if (draftItem.id?.startsWith("auto_save_") == true) {
                        autoSave = true
                        2
                    } else {
                        3
                    }
                } else {
                    autoSave = true
                    2
                }
            } else {
                2
            }
    }

    /**
     * Posts the code to the main-looper handler; it is not handled synchronously.
     */
    fun sendMessage(what: Int) {
        handler.obtainMessage(what, null).sendToTarget()
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}

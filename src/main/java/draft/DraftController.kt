/*
 * Tracks the save state of one draft and decides, when built, whether it starts as an auto-saved
 * draft. Messages for the controller go through a handler bound to the main looper.
 */
package draft

import android.os.Looper
import com.sec.penup.model.DraftItem
import app.messaging.MessageHandler
import palette.ColorPaletteViewHolder

class DraftController @JvmOverloads constructor(
    @JvmField val mode: Int,
    @JvmField val draftItem: DraftItem,
    @JvmField val listener: SaveCallback?,
    @JvmField val draftTag: String? = null,
    @JvmField val callback: ColorPaletteViewHolder? = null,
) {
    companion object {
        const val STATE_IDLE: Int = 0
    }

    @JvmField
    var pendingCount: Int = 0

    @JvmField
    var isSaving: Boolean = false

    @JvmField
    val saveState: Int

    @JvmField
    var autoSave: Boolean = false

    init {
        // Only drawing modes 3 and 6 can start as auto-saved drafts; in mode 3 that
        // holds only for drafts whose id carries the auto-save prefix.
        val drawingMode: Int = draftItem.drawingMode
        if (drawingMode != 3 && drawingMode != 6) {
            // Any other drawing mode gets state 2 with autoSave left false.
            this.saveState = 2
        } else if (this.mode == 3) {
            // Comparing with true makes a null id count as unprefixed. For example, id "d1" gives
            // state 3, and "auto_save_d1" gives 2.
            if (draftItem.id?.startsWith("auto_save_") == true) {
                this.autoSave = true
                this.saveState = 2
            } else {
                this.saveState = 3
            }
        } else {
            this.autoSave = true
            this.saveState = 2
        }
    }

    /**
     * This is initialised after the init block, so saveState and autoSave are already set when the
     * handler receives this controller.
     */
    @JvmField
    val handler: MessageHandler = MessageHandler(this, Looper.getMainLooper(), 5)

    /**
     * Sends a message with no payload, carrying only the what code.
     */
    fun sendMessage(what: Int) {
        handler.obtainMessage(what, null).sendToTarget()
    }
}

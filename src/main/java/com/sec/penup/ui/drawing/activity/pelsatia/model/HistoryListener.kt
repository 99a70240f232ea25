/*
 * Reacts to document history events. Each commit refreshes the undo/redo buttons, schedules a
 * refresh, records the current color in a stored color history, signals the timelapse channel and
 * marks the document edited. The undoable and redoable callbacks only toggle the matching toolbar
 * button. The color work needs a presenter and a color view, but markEdited runs on every commit.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model

import app.listeners.ColorUtils
import com.google.gson.Gson
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.sec.penup.common.tools.PreferenceRegistry
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorModel
import com.sec.penup.ui.drawing.activity.pelsatia.colorsettings.model.ColorSettingsModel
import com.sec.penup.ui.drawing.constants.ProDrawingConstants
import java.util.ArrayList

class HistoryListener(private val activity: PelsaTiaModel) : SpenPelsaTiaDoc.HistoryEventListener {
    override fun onCommit(spenPelsaTiaDoc: SpenPelsaTiaDoc) {
        activity.presenter?.run {
            updateUndoRedoButtons()
            scheduleRefresh(false)
            presenterContext.colorView?.run {
                val colorSettingsModel = ColorSettingsModel.getInstance()
                val colorHex = ColorUtils.toHexString(colorSettingsModel.color, true)
                // Most recent color first, at most 8 entries
                val history = ArrayList<String>()
                ColorModel.getStoredColorHistoryStrings()?.let { stored -> stored.forEach { history.add(it as String) } }
                // Example: stored [A, B, C] with current color B becomes [B, A, C]. Removing the
                // color first keeps each color listed once, and with eight stored colors the ninth
                // entry is dropped. A repeat of the first color skips the write.
                if (history.isEmpty() || colorHex != history[0]) {
                    history.remove(colorHex)
                    history.add(0, colorHex)
                    if (history.size > 8) {
                        history.removeAt(8)
                    }
                    PreferenceRegistry.defaultPreferences.putString("key_color_history", Gson().toJson(history))
                }
                colorPopup.setCurrentColorInfoView(colorSettingsModel.color)
            }
            // trySend does not suspend. If the channel cannot take the value, it is dropped
            // instead of holding up the commit.
            timelapseChannel.trySend(Unit)
        }

        activity.facade.markEdited(true)
    }

    override fun onRedoable(doc: SpenPelsaTiaDoc, redoable: Boolean) {
        activity.presenter?.presenterContext?.toolbarView?.setButtonEnabled(ProDrawingConstants.ToolButton.REDO, redoable)
    }

    override fun onUndoable(doc: SpenPelsaTiaDoc, undoable: Boolean) {
        activity.presenter?.presenterContext?.toolbarView?.setButtonEnabled(ProDrawingConstants.ToolButton.UNDO, undoable)
    }
}

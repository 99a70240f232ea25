package com.sec.penup.ui.drawing.activity.pelsatia.brushsettings.view

/**
 * Listener of the add-custom-brush dialog (AddBrushDialogs.createBrushDialog hands it to the
 * dialog): which is the pressed button (DialogInterface.BUTTON_*), name the text as typed.
 */
interface AddBrushListener {
    fun onDialogButtonClick(which: Int, name: String)
}

/*
 * Holds only a reference to the save-and-open dialog activity and has no behaviour of its own.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

public final class SaveAndOpenDialogHolder {
    public final SpenBasicPaintingBaseSaveAndOpenDialogActivity activity;

    public SaveAndOpenDialogHolder(SpenBasicPaintingBaseSaveAndOpenDialogActivity activity) {
        this.activity = activity;
    }
}

/*
 * Runs one of three UI tasks against the painting activity, picked by mode. Mode 0 tears down the
 * pen settings view, then the surface view, then the painting document, clearing each activity
 * field as it goes. Mode 1 updates the undo button and may switch away from the eraser when the
 * canvas is empty. Any other mode updates the redo button. The enabled flag has two uses: it is
 * the close argument for the document in mode 0, and the button state in the other modes.
 */
package com.sec.penup.ui.drawing.activity.basicpainting;

import com.samsung.android.sdk.pen.document.SpenPaintingDoc;
import com.samsung.android.sdk.pen.painting.SpenPaintingSurfaceView;
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner;
import com.samsung.android.sdk.pen.setting.SpenSettingEvlaTec;
import com.samsung.android.sdk.pen.setting.colorpicker.SpenColorPickerPopup;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PLog;

import java.util.ArrayList;

import drawing.brush.layout.AbstractPenSettingView;
import drawing.brush.layout.PenSettingStore;
import drawing.brush.layout.SettingPopupLayout;

public final class ActivityCleanupRunnable implements Runnable {
    public final SpenBasicPaintingBaseActivity activity;
    /**
     * Passed unchanged to SpenPaintingDoc.close in mode 0, and to setEnabled on the undo or redo
     * button in the other modes.
     */
    public final boolean enabled;
    /**
     * 0 selects teardown, 1 the undo button path, and any other value the redo button path.
     */
    public final int mode;

    public ActivityCleanupRunnable(SpenBasicPaintingBaseActivity activity, boolean enabled, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Release the pen setting view and its popups before the surface view and document are closed.
                AbstractPenSettingView settingView = this.activity.penSettingView;
                if (settingView != null) {
                    // With the eraser listener gone first, the view has no path back to the
                    // activity while the rest of it is taken apart.
                    settingView.setEraserListener(null);
                    settingView.clearSettingPopups();
                    SpenColorPickerPopup colorPickerPopup = settingView.getColorPickerPopup();
                    if (colorPickerPopup != null) {
                        // Closed while the view still holds it, because after the next step
                        // nothing here can reach the popup any more.
                        colorPickerPopup.close();
                    }
                    settingView.setColorPickerPopup(null);
                    SettingPopupLayout popupLayout = settingView.getPopupContainer();
                    if (popupLayout != null) {
                        // Every reference the popup layout holds, its bounds and views, is cleared
                        // before the layout itself is dropped.
                        popupLayout.setPenBounds(null);
                        popupLayout.setColorBounds(null);
                        popupLayout.setSpareView(null);
                        popupLayout.setAuxView(null);
                        popupLayout.setPenSettingView(null);
                        popupLayout.setEraserSettingView(null);
                        popupLayout.setColorSettingView(null);
                        popupLayout.setEyedropperLayout(null);
                    }
                    settingView.setPopupContainer(null);
                    SpenSettingEvlaTec evlaTec = settingView.getSpenSettingEvlaTec();
                    if (evlaTec != null) {
                        // Same order as the colour picker: close the component, then drop the
                        // view's reference to it.
                        evlaTec.close();
                    }
                    settingView.setSpenSettingEvlaTec(null);
                    settingView.setPenView(null);
                    settingView.setColorView(null);
                    settingView.setMEraserListener(null);
                    PenSettingStore store = settingView.getSettingData();
                    if (store != null) {
                        ArrayList penInfoList = store.getPenInfos();
                        if (penInfoList != null) {
                            // The list is emptied as well as detached, so any other holder of the
                            // same list object also sees it empty.
                            penInfoList.clear();
                        }
                        store.setPenInfos(null);
                    }
                    settingView.setSettingData(null);
                }
                // Cleared even when the view was already null, so later null checks on
                // penSettingView, such as in mode 1 and in ActivityTaskRunnable, skip it.
                this.activity.penSettingView = null;
                // Surface teardown has its own try block, so a failure here does not stop the
                // document close below.
                try {
                    SpenPaintingSurfaceView surfaceView = this.activity.spenSurfaceView;
                    if (surfaceView != null) {
                        // The document is detached from the surface, and the listeners and
                        // positioner callback are cleared, before the surface is closed.
                        surfaceView.setPaintingDoc(null, false);
                        surfaceView.setPreTouchListener(null);
                        surfaceView.setTouchListener(null);
                        surfaceView.setPenChangeListener(null);
                        surfaceView.setColorPickerListener(null);
                        SpenIPaintingPositioner positioner = surfaceView.getPositioner();
                        if (positioner != null) {
                            positioner.setPositionChangedListener(null);
                        }
                        surfaceView.setContextMenuListener(null);
                        // A close failure is only logged, and control still reaches the line that
                        // clears spenSurfaceView.
                        try {
                            surfaceView.close();
                        } catch (Exception closeError) {
                            PLog.logError("com.sec.penup.ui.drawing.surfaceview.a", PLog.LogCategory.COMMON, "SpenPaintingSurfaceView close error.");
                        }
                    }
                    this.activity.spenSurfaceView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Listeners are unregistered before the document closes. If unregistering or
                    // close throws, setPaintingDoc(null) is skipped and the exception is only
                    // printed.
                    this.activity.unregisterListeners();
                    SpenPaintingDoc doc = this.activity.getPaintingDoc();
                    if (doc != null) {
                        doc.close(this.enabled);
                    }
                    this.activity.setPaintingDoc(null);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                // The undo button may not exist yet, so it is null-checked. Its enabled state
                // simply mirrors the flag.
                if (this.activity.undoButton != null) {
                    this.activity.undoButton.setEnabled(this.enabled);
                }
                // On an all-empty canvas, unused is reset. If the current pen is the eraser, the
                // previous pen info is reapplied; otherwise the pen is left as it is.
                if (this.activity.areAllLayersEmpty()) {
                    this.activity.unused = false;
                    if (this.activity.penSettingView != null && AbstractPenSettingView.Companion.isEraser(this.activity.penSettingView.getCurrentPenInfo())) {
                        this.activity.penSettingView.applyPrevPenInfo();
                        return;
                    }
                    return;
                }
                return;
            default:
                // The redo button follows the flag when it exists. With no button, nothing
                // happens.
                if (this.activity.redoButton != null) {
                    this.activity.redoButton.setEnabled(this.enabled);
                    return;
                }
                return;
        }
    }
}

/*
 * Clipboard listener that keeps the floating-clipboard toolbar button in step with the system
 * clipboard. On each change it reads the owner's followableList pair, takes the toolbar view from
 * its presenter context, and enables or disables the button based on the helper's check.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.model;

import com.sec.penup.ui.drawing.constants.ProDrawingConstants;
import android.content.ClipboardManager;

import com.sec.penup.ui.common.followablelist.TypedHolder;
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext;
import com.sec.penup.ui.drawing.activity.pelsatia.view.ProDraviRenController;
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton;

public final class ClipboardChangeListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public final ClipboardHelper owner;

    public ClipboardChangeListener(ClipboardHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrimaryClipChanged() {
        ClipboardHelper helper = owner;
        TypedHolder followableList = helper.followableList;
        // While the pair is unset or the toolbar view is null, a clipboard change is ignored and
        // the button keeps its last state.
        if (followableList != null) {
            PelsaTiaPresenterContext context = (PelsaTiaPresenterContext) followableList.first;
            ProDraviRenController toolbarView = context.toolbarView;
            if (toolbarView != null) {
                // Button state follows whether the clipboard holds a cropped bitmap. first must be
                // a PelsaTiaPresenterContext and second a ClipboardHelper, or the casts throw.
                toolbarView.setButtonEnabled(ProDrawingConstants.ToolButton.FLOATING_CLIPBOARD, ((ClipboardHelper) followableList.second).hasCroppedBitmapClip());
            }
        }
    }
}

/*
 * Pen-specific movable brush object: it hands back the pen guide view for its alignment, tags
 * itself with the PEN type name, and builds its next movement from its own view. Long-click and
 * position events are forwarded to the action listener's pen callbacks.
 */
package com.samsung.android.sdk.pen.setting;

import android.view.View;

import com.samsung.android.sdk.pen.setting.common.SettingViewLongClickListener;
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenListLayout;

class SpenBrushMovePenObject extends SpenBrushMoveObject {

    public SpenBrushMovePenObject(View view, int alignment, LongClickListener actionListener) {
        super(view, alignment, actionListener);
    }

    @Override
    public View getCurrentGuideView(SpenBrushGuideControl guideControl) {
        return guideControl.getPenGuideView(getAlignment());
    }

    @Override
    public SpenBrushViewType getViewType() {
        return SpenBrushViewType.PEN;
    }

    @Override
    public void setViewLongClickListener(View view, SettingViewLongClickListener listener) {
        // The cast requires the view to be a SpenBrushPenListLayout; any other view type throws
        // ClassCastException here.
        SpenBrushPenListLayout layout = (SpenBrushPenListLayout) view;
        layout.setSettingViewLongClickListener(listener);
    }

    @Override
    public SpenBrushNextMovement getNextMovement() {
        return new SpenBrushPenNextMovement(getView());
    }

    @Override
    public void notifyActionLongClicked() {
        // With no listener set, the notification is dropped silently.
        if (getActionListener() == null) {
            return;
        }
        getActionListener().onPenLongClicked();
    }

    @Override
    public void notifyActionPositionChanged(boolean visible) {
        if (getActionListener() == null) {
            return;
        }
        // The current alignment goes out with the visibility flag.
        getActionListener().onPenPositionChanged(getAlignment(), visible);
    }

    @Override
    public String getTagName() {
        return SpenBrushViewType.PEN.name();
    }
}

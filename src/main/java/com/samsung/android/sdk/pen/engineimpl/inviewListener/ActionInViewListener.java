/*
 * Base listener for control, touch, zoom and selection callbacks from the pen view, with
 * do-nothing defaults; subclasses override only what they need.
 */
package com.samsung.android.sdk.pen.engineimpl.inviewListener;

import android.view.MotionEvent;

import com.samsung.android.sdk.pen.document.SpenObjectBase;

import java.util.ArrayList;

public abstract class ActionInViewListener {
    public void closeControl() {
    }

    public void fitControlToObject() {
    }

    public boolean isEditableTextBox() {
        return false;
    }

    public boolean isControlEnabled() {
        return false;
    }

    public void setTouchEnabled(boolean enabled) {
    }

    /**
     * Default returns the type argument unchanged and ignores index and color.
     */
    public int onColorPickerChanged(int resultIndex, int color, int type) {
        return type;
    }

    public void onZoom(float value, float x, float y) {
    }

    /**
     * Default returns false and leaves the list untouched.
     */
    public boolean onSelectObject(ArrayList<SpenObjectBase> objectList, int sel_x, int sel_y, float x, float y, int page_index) {
        return false;
    }

    public boolean onTouchControl(MotionEvent event, int page_index) {
        return false;
    }

    public boolean onTextCueButtonDown(MotionEvent event, int page_index) {
        return false;
    }
}

/*
 * Holds one accessibility node's values: a native id, a bound Rect, description, role and state
 * strings, editable text, a property flag, focus and a page index. set fills every field at once
 * and turns the text String into a fresh Editable, while each single setter replaces one field
 * exactly as given. Nothing is validated, and the getters return the stored references.
 */
package com.samsung.android.sdk.composer.view.accessibility;

import android.graphics.Rect;
import android.text.Editable;

public final class SpenAccessibilityNodeInfoData {
    private Rect bound;
    private String description;
    private boolean isFocused;
    private int nativeId;
    /**
     * Starts at -1 until set or setPageIndex assigns it, so an unfilled object reads as page -1;
     * the other int fields start at 0.
     */
    private int pageIndex = -1;
    private int propertyFlag;
    private String roleDescription;
    private String stateDescription;
    private Editable text;

    public final Rect getBound() {
        return this.bound;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getNativeId() {
        return this.nativeId;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }

    public final int getPropertyFlag() {
        return this.propertyFlag;
    }

    public final String getRoleDescription() {
        return this.roleDescription;
    }

    public final String getStateDescription() {
        return this.stateDescription;
    }

    public final Editable getText() {
        return this.text;
    }

    public final boolean isFocused() {
        return this.isFocused;
    }

    /**
     * Overwrites all nine fields; the Rect is kept by reference, so later changes to the caller's
     * Rect show through getBound.
     */
    public final void set(int id, Rect bound, String description, String role, String state, String text, int propertyFlag, boolean isFocused, int pageIndex) {
        this.nativeId = id;
        this.bound = bound;
        this.description = description;
        this.roleDescription = role;
        this.stateDescription = state;
        // Null becomes an empty string, so after set, getText returns an empty Editable rather
        // than null.
        if (text == null) {
            text = "";
        }
        // Builds a new Editable on each call, so an Editable fetched earlier from getText keeps
        // the old text.
        this.text = Editable.Factory.getInstance().newEditable(text);
        this.propertyFlag = propertyFlag;
        this.isFocused = isFocused;
        this.pageIndex = pageIndex;
    }

    public final void setBound(Rect bound) {
        this.bound = bound;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setFocused(boolean isFocused) {
        this.isFocused = isFocused;
    }

    public final void setNativeId(int nativeId) {
        this.nativeId = nativeId;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final void setPropertyFlag(int propertyFlag) {
        this.propertyFlag = propertyFlag;
    }

    public final void setRoleDescription(String roleDescription) {
        this.roleDescription = roleDescription;
    }

    public final void setStateDescription(String stateDescription) {
        this.stateDescription = stateDescription;
    }

    /**
     * Stores the Editable itself with no copy and no null check, unlike set, which builds one from
     * a String.
     */
    public final void setText(Editable text) {
        this.text = text;
    }
}

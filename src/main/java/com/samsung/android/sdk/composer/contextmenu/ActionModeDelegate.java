/*
 * Holds one platform ActionMode and forwards hide, invalidate, finish and content-rect refresh to
 * it. Each call does nothing when no mode is attached or the device runs below API 23, so callers
 * need no null or version checks of their own.
 */
package com.samsung.android.sdk.composer.contextmenu;

import android.os.Build;
import android.view.ActionMode;

class ActionModeDelegate {

    /**
     * Assigned directly by the owning context menu from View.startActionMode. It may be null,
     * because that call can return null and is never made below API 23.
     */
    ActionMode mActionMode;

    void hide(int duration) {
        if (mActionMode != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mActionMode.hide(duration);
            }
        }
    }

    void invalidate() {
        if (mActionMode != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mActionMode.invalidate();
            }
        }
    }

    void finish() {
        if (mActionMode != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mActionMode.finish();
            }
        }
    }

    void invalidateContentRect() {
        if (mActionMode != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mActionMode.invalidateContentRect();
            }
        }
    }
}

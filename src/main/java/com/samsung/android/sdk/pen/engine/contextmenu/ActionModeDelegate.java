/*
 * Forwards finish, hide, invalidate and content-rect invalidation to a held ActionMode. Each call
 * is skipped when no mode is held or the platform is older than M.
 */
package com.samsung.android.sdk.pen.engine.contextmenu;

import android.os.Build;
import android.view.ActionMode;

class ActionModeDelegate {
    /**
     * Package-visible so code in this package can assign or clear it; it may be null.
     */
    ActionMode mActionMode;

    ActionModeDelegate() {
    }

    void finish() {
        if (this.mActionMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mActionMode.finish();
        }
    }

    void hide(int duration) {
        if (this.mActionMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The int duration is widened to the long the platform method takes.
            this.mActionMode.hide((long) duration);
        }
    }

    void invalidate() {
        if (this.mActionMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mActionMode.invalidate();
        }
    }

    void invalidateContentRect() {
        if (this.mActionMode != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.mActionMode.invalidateContentRect();
        }
    }
}

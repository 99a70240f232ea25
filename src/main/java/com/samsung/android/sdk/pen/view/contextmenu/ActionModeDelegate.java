/*
 * Wraps an ActionMode that may be null and forwards finish, hide and the two invalidate calls to
 * it. Each call does nothing when no ActionMode is held.
 */
package com.samsung.android.sdk.pen.view.contextmenu;

import android.view.ActionMode;

public final class ActionModeDelegate {
    private ActionMode mActionMode;

    public ActionModeDelegate(ActionMode actionMode) {
        this.mActionMode = actionMode;
    }

    public final void finish() {
        ActionMode actionMode = this.mActionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
        // Clearing the reference makes every later call a no-op, so a second finish does not call
        // finish on the same ActionMode again.
        this.mActionMode = null;
    }

    public final void hide(int duration) {
        ActionMode actionMode = this.mActionMode;
        if (actionMode != null) {
            // The duration is passed to ActionMode.hide unchanged.
            actionMode.hide(duration);
        }
    }

    public final void invalidate() {
        ActionMode actionMode = this.mActionMode;
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    public final void invalidateContentRect() {
        ActionMode actionMode = this.mActionMode;
        if (actionMode != null) {
            actionMode.invalidateContentRect();
        }
    }
}

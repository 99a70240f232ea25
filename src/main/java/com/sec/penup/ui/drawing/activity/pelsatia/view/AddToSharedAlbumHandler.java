/*
 * Holds a logging tag and a weak reference to the drawing activity, so this handler does not keep
 * the activity reachable.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import java.lang.ref.WeakReference;

public final class AddToSharedAlbumHandler {
    public static final String TAG;
    public final WeakReference activityRef;

    static {
        // Falls back to the literal name when getCanonicalName returns null.
        String simpleName = AddToSharedAlbumHandler.class.getCanonicalName();
        if (simpleName == null) {
            simpleName = "AddToSharedAlbumHandler";
        }
        TAG = simpleName;
    }

    public AddToSharedAlbumHandler(SpenProDrawingActivity activity) {
        this.activityRef = new WeakReference(activity);
    }
}

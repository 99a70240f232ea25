/*
 * Pairs a weakly held activity with a draft item. The log tag falls back to a fixed string when
 * the class has no canonical name.
 */
package com.sec.penup.ui.draft;

import com.sec.penup.model.DraftItem;

import java.lang.ref.WeakReference;

public final class DraftAutoSaveState {

    public static final String TAG;

    /**
     * Held weakly, so this reference alone does not keep the activity alive and may read null
     * later.
     */
    public WeakReference activityRef;
    public DraftItem draftItem;

    static {
        String canonicalName = DraftAutoSaveState.class.getCanonicalName();
        TAG = canonicalName == null ? "DraftListAutoSaveHandler" : canonicalName;
    }
}

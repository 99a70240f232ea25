/*
 * Keeps a label, a visibility flag and an action callback, and when invoked with a composer draws
 * them through TimelapseComposables.SettingsRow. The second invoke argument is ignored.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import kotlin.Unit;

public final class LabelledComposable implements callbacks.AccessTokenCallback {
    public final String label;
    public final callbacks.ActionCallback onAction;
    public final boolean visible;

    public LabelledComposable(String label, boolean visible, callbacks.ActionCallback actionCallback, int changed) {
        this.label = label;
        this.visible = visible;
        this.onAction = actionCallback;
    }

    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObject;
        // The flags come from androidx.compose.runtime.q_2.V(1), not from the changedObject
        // argument.
        int changedFlags = androidx.compose.runtime.q_2.V(1);
        TimelapseComposables.SettingsRow(this.label, this.visible, this.onAction, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Holds a PlayerView with its enabled, expanded and scale settings plus a tap callback, and when
 * invoked with a composer hands them to TimelapseComposables.TimelapsePreview. The second invoke
 * argument is ignored, and the flags come from androidx.compose.runtime.q_2.V(1).
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view;

import com.google.android.exoplayer2.ui.PlayerView;

import kotlin.Unit;

public final class PlayerViewContent implements callbacks.AccessTokenCallback {
    public final boolean enabled;
    public final boolean expanded;
    public final callbacks.ActionCallback onTap;
    public final PlayerView playerView;
    public final float scale;

    /**
     * Every setting is final, so a change to enabled, expanded or scale needs a new instance.
     */
    public PlayerViewContent(PlayerView playerView, boolean enabled, boolean expanded, float scale, callbacks.ActionCallback actionCallback, int changed) {
        this.playerView = playerView;
        this.enabled = enabled;
        this.expanded = expanded;
        this.scale = scale;
        this.onTap = actionCallback;
    }

    @Override // callbacks.AccessTokenCallback
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObject;
        int changedFlags = androidx.compose.runtime.q_2.V(1);
        TimelapseComposables.TimelapsePreview(this.playerView, this.enabled, this.expanded, this.scale, this.onTap, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

/*
 * Draws the timelapse video area in two nested composable stages, chosen by kind. The outer stage
 * (kind 0, built from a video path) gets a ratio state from q_2.L using a loader made for that
 * path, then wraps an inner stage in ComposeWidgets.ContentSurface. The inner stage (kind 1, built
 * with that ratio state) reads the ratio as a float and renders AppUtils.TimelapsePlayer. It
 * passes the player the activity's view model, the shared PlayerView, the enabled flag and a
 * soundtrack-picker action. The activity, player view and enabled flag pass unchanged from the
 * outer stage to the inner one.
 */
package com.sec.penup.ui.timelapseoptions;

import androidx.compose.runtime.e1_2;
import androidx.compose.runtime.x2_2;

import kotlin.jvm.functions.Function2;

import com.google.android.exoplayer2.ui.PlayerView;

import app.ui.components.ComposeWidgets;

import kotlin.jvm.functions.Function0;

import player.AppUtils;

public final class TimelapseVideoContent implements Function2 {
    public final TimelapseOptionsActivity activity;
    /**
     * Holds the video path String for kind 0 and the ratio state for kind 1; invoke casts it to
     * match the kind.
     */
    public final Object state;
    public final boolean enabled;
    public final PlayerView playerView;
    public final int kind;

    public TimelapseVideoContent(PlayerView playerView, TimelapseOptionsActivity timelapseOptionsActivity, boolean enabled, e1_2 state) {
        this.kind = 1;
        this.playerView = playerView;
        this.activity = timelapseOptionsActivity;
        this.enabled = enabled;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        int kind = this.kind;
        kotlin.t_2 unit = kotlin.t_2.a;
        androidx.compose.runtime.f_2 empty = androidx.compose.runtime.j.a;
        boolean shouldRun = false;
        Object value = this.state;
        TimelapseOptionsActivity activity = this.activity;
        PlayerView playerView = this.playerView;
        switch (kind) {
            case 0: {
                // Resolves the video ratio for the given path, then hosts the player content.
                String path = (String) value;
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObj;
                int changedFlags = (Integer) changedObj;
                int defaultPosition = TimelapseOptionsActivity.DEFAULT_POSITION;
                // shouldRun is false only when the low two bits of changedFlags equal 2; it goes
                // to O with bit 0, and when O returns false only R is called.
                if ((changedFlags & 3) != 2) {
                    shouldRun = true;
                }
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (!composerImpl.O(changedFlags & 1, shouldRun)) {
                    composerImpl.R();
                } else {
                    boolean invalid = composerImpl.h(activity) | composerImpl.f(path);
                    Object remembered = composerImpl.L();
                    // The ratio loader is rebuilt only when h(activity) or f(path) returns true,
                    // or when L gives back the value held in empty; otherwise the stored loader is
                    // reused.
                    if (invalid || remembered == empty) {
                        remembered = new TimelapseOptionsActivity$onCreate$1$videoRatio$2$1(activity, path, null);
                        composerImpl.g0(remembered);
                    }
                    // The ratio state is handed to the inner stage, so the player reads the ratio
                    // that belongs to the current path.
                    e1_2 videoRatio = androidx.compose.runtime.q_2.L(composer, path, (Function2) remembered);
                    ComposeWidgets.ContentSurface(androidx.compose.runtime.internal.j.d(785043046, new TimelapseVideoContent(playerView, activity, enabled, videoRatio), composer), composer, 6);
                }
                return unit;
            }
            default: {
                x2_2 ratioState = (x2_2) value;
                androidx.compose.runtime.k_2 composer = (androidx.compose.runtime.k_2) composerObj;
                int changedFlags = (Integer) changedObj;
                int defaultPosition = TimelapseOptionsActivity.DEFAULT_POSITION;
                if ((changedFlags & 3) != 2) {
                    shouldRun = true;
                }
                androidx.compose.runtime.h0_2 composerImpl = (androidx.compose.runtime.h0_2) composer;
                if (!composerImpl.O(changedFlags & 1, shouldRun)) {
                    composerImpl.R();
                } else {
                    VideoPlayerViewModel viewModel = activity.getViewModel();
                    float floatValue = ((Number) ratioState.getValue()).floatValue();
                    boolean invalid = composerImpl.h(activity);
                    Object remembered = composerImpl.L();
                    // The picker action is a kind-1 TimelapseOptionsAction, rebuilt only when
                    // h(activity) is true or L gives back the empty value.
                    if (invalid || remembered == empty) {
                        remembered = new TimelapseOptionsAction(activity, 1);
                        composerImpl.g0(remembered);
                    }
                    AppUtils.TimelapsePlayer(playerView, viewModel, floatValue, enabled, (Function0) remembered, composer, 0);
                }
                return unit;
            }
        }
    }

    public TimelapseVideoContent(String path, TimelapseOptionsActivity timelapseOptionsActivity, PlayerView playerView, boolean enabled) {
        this.kind = 0;
        this.state = path;
        this.activity = timelapseOptionsActivity;
        this.playerView = playerView;
        this.enabled = enabled;
    }
}

package com.sec.penup.databinding;

import android.view.View;
import android.widget.ImageButton;
import androidx.annotation.NonNull;

/**
 * Binding for live_drawing_sub_menu_layout: the replay sub menu of the live drawing screen (its
 * container, the timeline and the play / pause button).
 */
public final class BelteVanSubMenuLayoutBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View subMenuContainer;

    @NonNull
    public final View timelineView;

    @NonNull
    public final ImageButton playPauseButton;

    public BelteVanSubMenuLayoutBinding(@NonNull View rootView, @NonNull View subMenuContainer, @NonNull View timelineView, @NonNull ImageButton playPauseButton) {
        this.rootView = rootView;
        this.subMenuContainer = subMenuContainer;
        this.timelineView = timelineView;
        this.playPauseButton = playPauseButton;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }
}

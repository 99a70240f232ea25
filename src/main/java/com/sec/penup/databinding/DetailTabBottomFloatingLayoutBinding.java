/*
 * Carries the nine views of the floating bottom bar as final fields. The comments, favorites and
 * reposts entries each have a container and a count text, and comments also has an icon. The class
 * never looks up or inflates views, so the caller must pass views it has already found, in
 * constructor order. The floating bottom layout is stored as an ordinary field and also returned
 * as the root.
 */
package com.sec.penup.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;

/**
 * The views of detail_tab_bottom_floating_layout (the comments, favorites and reposts buttons of a
 * detail screen's floating bottom bar). DetailFloatingBottomLayout looks them up and builds it; the
 * root is the floating bottom layout itself.
 */
public final class DetailTabBottomFloatingLayoutBinding {
    @NonNull
    public final LinearLayout commentsContainer;

    @NonNull
    public final TextView commentsCountText;

    @NonNull
    public final ImageView commentsIcon;

    @NonNull
    public final LinearLayout favoritesContainer;

    @NonNull
    public final TextView favoritesCountText;

    /**
     * Set by the same constructor argument that getRoot returns, so this field and the root are
     * one object.
     */
    @NonNull
    public final FloatingBottomLayout floatingBottomLayout;

    @NonNull
    public final BottomNavigationView floatingBottomNavigationView;

    @NonNull
    public final LinearLayout repostsContainer;

    @NonNull
    public final TextView repostsCountText;

    /**
     * Arguments follow the alphabetical order of the fields, not the order of the layout. The
     * three LinearLayout containers and the three count TextViews share types, so a swapped pair
     * still compiles; callers must match each argument by its name.
     */
    public DetailTabBottomFloatingLayoutBinding(@NonNull LinearLayout commentsContainer, @NonNull TextView commentsCountText, @NonNull ImageView commentsIcon, @NonNull LinearLayout favoritesContainer, @NonNull TextView favoritesCountText, @NonNull FloatingBottomLayout floatingBottomLayout, @NonNull BottomNavigationView floatingBottomNavigationView, @NonNull LinearLayout repostsContainer, @NonNull TextView repostsCountText) {
        this.commentsContainer = commentsContainer;
        this.commentsCountText = commentsCountText;
        this.commentsIcon = commentsIcon;
        this.favoritesContainer = favoritesContainer;
        this.favoritesCountText = favoritesCountText;
        this.floatingBottomLayout = floatingBottomLayout;
        this.floatingBottomNavigationView = floatingBottomNavigationView;
        this.repostsContainer = repostsContainer;
        this.repostsCountText = repostsCountText;
    }

    /**
     * Returns the floatingBottomLayout field itself rather than a separate root, so attaching or
     * removing this root moves the same view that the field exposes.
     */
    @NonNull
    public FloatingBottomLayout getRoot() {
        return floatingBottomLayout;
    }
}

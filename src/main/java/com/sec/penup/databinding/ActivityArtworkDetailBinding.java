/*
 * Holds typed references to the views of the artwork detail layout, so the activity does not look
 * them up itself. inflate builds the layout and hands its root to bind. bind fetches each view by
 * id, casts it to its expected type and passes all of them to the private constructor, which
 * stores them unchanged. Two views are also exposed under a second field name. A layout that lacks
 * any of the ids fails in bind, not later when the field is used.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.artwork.social.DetailFloatingBottomLayout;

/**
 * Binding for activity_artwork_detail: the artwork pager with its toolbar, the detail fragment
 * container, the floating comment panel, the floating bottom bar (and its container and tab area),
 * the blurred toolbar backdrop and the blocked-artwork cover.
 */
public final class ActivityArtworkDetailBinding {
    /**
     * The layout root, returned by getRoot and kept private so callers reach it only through that
     * method.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Bound from the id toolbar, not from an id named after the field.
     */
    @NonNull
    public final Toolbar detailToolbar;

    @NonNull
    public final View blurToolbar;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FrameLayout detailFragmentContainer;

    /**
     * Wraps the included comment panel in its own binding, built from the view with id
     * detail_tab_comment_floating_layout.
     */
    @NonNull
    public final DetailTabCommentFloatingLayoutBinding detailTabCommentFloatingLayout;

    /** The floating comment panel under the name the comment delegate reads. */
    @NonNull
    public final DetailTabCommentFloatingLayoutBinding commentLayout;

    @NonNull
    public final FrameLayout bottomTabContainer;

    @NonNull
    public final FrameLayout floatingBottomLayoutContainer;

    @NonNull
    public final DetailFloatingBottomLayout detailFloatingBottomLayout;

    /** The floating bottom bar under the name the bar manager reads. */
    @NonNull
    public final DetailFloatingBottomLayout floatingBottomLayout;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    @NonNull
    public final FrameLayout blockedArea;

    /** Shown over the pages while the pager is dragged. */
    @NonNull
    public final View dragOverlay;

    private ActivityArtworkDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar detailToolbar, @NonNull View blurToolbar, @NonNull ViewPager2 viewPager, @NonNull FrameLayout detailFragmentContainer, @NonNull DetailTabCommentFloatingLayoutBinding detailTabCommentFloatingLayout, @NonNull FrameLayout bottomTabContainer, @NonNull FrameLayout floatingBottomLayoutContainer, @NonNull DetailFloatingBottomLayout detailFloatingBottomLayout, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull FrameLayout blockedArea, @NonNull View dragOverlay) {
        this.rootView = rootView;
        this.detailToolbar = detailToolbar;
        this.blurToolbar = blurToolbar;
        this.viewPager = viewPager;
        this.detailFragmentContainer = detailFragmentContainer;
        this.detailTabCommentFloatingLayout = detailTabCommentFloatingLayout;
        // Both comment fields hold one binding object, as do the two bottom bar fields below, so a
        // change made through either name reaches the same views.
        this.commentLayout = detailTabCommentFloatingLayout;
        this.bottomTabContainer = bottomTabContainer;
        this.floatingBottomLayoutContainer = floatingBottomLayoutContainer;
        this.detailFloatingBottomLayout = detailFloatingBottomLayout;
        this.floatingBottomLayout = detailFloatingBottomLayout;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.blockedArea = blockedArea;
        this.dragOverlay = dragOverlay;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityArtworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater creates no LayoutParams from a container for the root's
        // layout attributes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityArtworkDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand, so bind always receives the layout's own
        // root rather than the parent; parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_artwork_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityArtworkDetailBinding bind(@NonNull View rootView) {
        // Each cast assumes the view type that the layout declares for that id; a view of another
        // type fails here with a ClassCastException.
        Toolbar detailToolbar = (Toolbar) find(rootView, R.id.toolbar);
        View blurToolbar = find(rootView, R.id.blur_toolbar);
        ViewPager2 viewPager = (ViewPager2) find(rootView, R.id.view_pager);
        FrameLayout detailFragmentContainer = (FrameLayout) find(rootView, R.id.detail_fragment_container);
        DetailTabCommentFloatingLayoutBinding detailTabCommentFloatingLayout = DetailTabCommentFloatingLayoutBinding.bind(find(rootView, R.id.detail_tab_comment_floating_layout));
        FrameLayout bottomTabContainer = (FrameLayout) find(rootView, R.id.bottom_tab_container);
        FrameLayout floatingBottomLayoutContainer = (FrameLayout) find(rootView, R.id.floating_bottom_layout_container);
        DetailFloatingBottomLayout detailFloatingBottomLayout = (DetailFloatingBottomLayout) find(rootView, R.id.detail_floating_bottom_layout);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        FrameLayout blockedArea = (FrameLayout) find(rootView, R.id.blocked_area);
        View dragOverlay = find(rootView, R.id.drag_overlay);
        // The root itself must be a CoordinatorLayout, since it is cast before it is stored.
        return new ActivityArtworkDetailBinding((CoordinatorLayout) rootView, detailToolbar, blurToolbar, viewPager, detailFragmentContainer, detailTabCommentFloatingLayout, bottomTabContainer, floatingBottomLayoutContainer, detailFloatingBottomLayout, seslFloatingToolbarLayout, blockedArea, dragOverlay);
    }

    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its resource name, so the message shows
            // which layout id is missing.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

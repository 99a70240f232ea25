/*
 * Gives the page detail screen typed access to its views. inflate creates
 * activity_belte_van_page_detail and passes the root to bind. bind looks up each id, casts the
 * view to the field's type and hands all of them to the private constructor, and nothing is looked
 * up again after that. Any id missing from the layout stops bind with an exception that names it.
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

/** Binding for activity_belte_van_page_detail: the page pager, its toolbars and the floating social panel. */
public final class ActivityBelteVanPageDetailBinding {
    /**
     * Private layout root, exposed only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Bound from detail_content_container; unlike ActivityArtworkDetailBinding, this layout has no
     * blur toolbar, blocked area or drag overlay, but it has this content container.
     */
    @NonNull
    public final FrameLayout detailContentContainer;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final FrameLayout detailFragmentContainer;

    @NonNull
    public final DetailTabCommentFloatingLayoutBinding detailTabCommentFloatingLayout;

    @NonNull
    public final DetailFloatingBottomLayout detailFloatingBottomLayout;

    /**
     * Found by detail_floating_bottom_layout_start_margin_land and kept as a plain View, so no
     * cast narrows its type.
     */
    @NonNull
    public final View detailFloatingBottomLayoutStartMarginLand;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    private ActivityBelteVanPageDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout detailContentContainer, @NonNull ViewPager2 viewPager, @NonNull FrameLayout detailFragmentContainer, @NonNull DetailTabCommentFloatingLayoutBinding detailTabCommentFloatingLayout, @NonNull DetailFloatingBottomLayout detailFloatingBottomLayout, @NonNull View detailFloatingBottomLayoutStartMarginLand, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.detailContentContainer = detailContentContainer;
        this.viewPager = viewPager;
        this.detailFragmentContainer = detailFragmentContainer;
        this.detailTabCommentFloatingLayout = detailTabCommentFloatingLayout;
        this.detailFloatingBottomLayout = detailFloatingBottomLayout;
        this.detailFloatingBottomLayoutStartMarginLand = detailFloatingBottomLayoutStartMarginLand;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBelteVanPageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBelteVanPageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, then adds the root by hand when asked, so bind receives the
        // layout root and not the parent; a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_belte_van_page_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityBelteVanPageDetailBinding bind(@NonNull View rootView) {
        Toolbar toolbar = (Toolbar) find(rootView, R.id.toolbar);
        FrameLayout detailContentContainer = (FrameLayout) find(rootView, R.id.detail_content_container);
        ViewPager2 viewPager = (ViewPager2) find(rootView, R.id.view_pager);
        FrameLayout detailFragmentContainer = (FrameLayout) find(rootView, R.id.detail_fragment_container);
        // The included view is found first and then handed to
        // DetailTabCommentFloatingLayoutBinding.bind, so the panel's views are reached through
        // that nested binding.
        View detailTabCommentFloatingLayoutView = find(rootView, R.id.detail_tab_comment_floating_layout);
        DetailTabCommentFloatingLayoutBinding detailTabCommentFloatingLayout = DetailTabCommentFloatingLayoutBinding.bind(detailTabCommentFloatingLayoutView);
        DetailFloatingBottomLayout detailFloatingBottomLayout = (DetailFloatingBottomLayout) find(rootView, R.id.detail_floating_bottom_layout);
        View detailFloatingBottomLayoutStartMarginLand = (View) find(rootView, R.id.detail_floating_bottom_layout_start_margin_land);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        // Casting the root fails unless the layout's top element is a CoordinatorLayout.
        return new ActivityBelteVanPageDetailBinding((CoordinatorLayout) rootView, toolbar, detailContentContainer, viewPager, detailFragmentContainer, detailTabCommentFloatingLayout, detailFloatingBottomLayout, detailFloatingBottomLayoutStartMarginLand, seslFloatingToolbarLayout);
    }

    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // A missing view is reported as a NullPointerException that carries the id's resource
            // name, for example that of sesl_floating_toolbar_layout, instead of showing up later
            // as a null field.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

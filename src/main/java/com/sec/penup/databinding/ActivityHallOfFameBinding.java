/*
 * Binds the hall of fame screen in a single pass over the tree. bind stores each id in a variable
 * before looking it up, and leaves the labelled block at the first view not found. The code after
 * the block then reports exactly that id. Three entries are nested bindings built directly from
 * views found here: the banner from its avatar and image, the blocked area from its unblock
 * button, and the empty view from its scroll view. The public constructor only stores what it is
 * given.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.FadingEdgeEmptyNestedScrollView;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

/**
 * The hall of fame screen (activity_hall_of_fame): the collapsing app bar with the banner, the
 * toolbar and its title, the artwork fragment, the blocked area, the empty view and the floating
 * layouts. appBar and appbarLayout are the one app bar.
 */
public final class ActivityHallOfFameBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppBarLayout appbarLayout;

    /**
     * Built by bind from the avatar and banner image found inside the banner_area view, not from
     * the banner view itself.
     */
    @NonNull
    public final HofBannerBinding bannerArea;

    @NonNull
    public final FrameLayout blockedArea;

    /**
     * Wraps only the unblock button found inside blockedArea; blockedArea is kept as its own
     * field.
     */
    @NonNull
    public final HallOfFameBlockedBinding blockedAreaLayout;

    @NonNull
    public final FloatingBottomLayout blurLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Built from the scroll view found under empty_scroll_view_layout.
     */
    @NonNull
    public final FadingEdgeEmptyNestedScrollViewLayoutBinding emptyScrollViewLayout;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Takes one AppBarLayout and stores it in two fields, so the constructor has one parameter
     * fewer than the class has fields.
     */
    public ActivityHallOfFameBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull HofBannerBinding bannerArea, @NonNull FrameLayout blockedArea, @NonNull HallOfFameBlockedBinding blockedAreaLayout, @NonNull FloatingBottomLayout blurLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FadingEdgeEmptyNestedScrollViewLayoutBinding emptyScrollViewLayout, @NonNull FrameLayout fragment, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull TextView title, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appbarLayout = appBar;
        this.bannerArea = bannerArea;
        this.blockedArea = blockedArea;
        this.blockedAreaLayout = blockedAreaLayout;
        this.blurLayout = blurLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.emptyScrollViewLayout = emptyScrollViewLayout;
        this.fragment = fragment;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.title = title;
        this.toolbar = toolbar;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHallOfFameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHallOfFameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout parameters; the explicit addView below attaches when
        // asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_hall_of_fame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each view by its id, the included banner, blocked and empty layouts with their own
     * views; a missing one is named in the exception.
     */
    @NonNull
    public static ActivityHallOfFameBinding bind(@NonNull View rootView) {
        // Holds the id being looked up; after a break it still holds the failing one, which the
        // message reads.
        int id;
        missingId: {
            id = R.id.app_bar;
            // ViewBindings.findChildViewById searches the root's children and their descendants
            // but never matches the root itself.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.banner_area;
            View bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }
            id = R.id.avatar;
            // Searched within the banner view only, so an avatar elsewhere in the tree would not
            // satisfy it.
            RoundedAvatarImageView avatar = ViewBindings.findChildViewById(bannerView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.banner_image;
            LoadingImageLayout bannerImage = ViewBindings.findChildViewById(bannerView, id);
            if (bannerImage == null) {
                break missingId;
            }
            id = R.id.blocked_area;
            FrameLayout blockedArea = ViewBindings.findChildViewById(rootView, id);
            if (blockedArea == null) {
                break missingId;
            }
            id = R.id.unblock;
            // Likewise searched inside blockedArea only.
            Button unblock = ViewBindings.findChildViewById(blockedArea, id);
            if (unblock == null) {
                break missingId;
            }
            id = R.id.blur_layout;
            FloatingBottomLayout blurLayout = ViewBindings.findChildViewById(rootView, id);
            if (blurLayout == null) {
                break missingId;
            }
            id = R.id.collapsing_toolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.empty_scroll_view_layout;
            // The scroll view is required, because wrapping it below is what creates
            // emptyScrollViewLayout.
            FadingEdgeEmptyNestedScrollView emptyScrollView = ViewBindings.findChildViewById(rootView, id);
            if (emptyScrollView == null) {
                break missingId;
            }
            id = R.id.fragment;
            FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }
            id = R.id.sesl_floating_toolbar_layout;
            FloatingToolbarLayout seslFloatingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (seslFloatingToolbarLayout == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups succeeded. The nested bindings are assembled
            // here from the views just found, and the root must be a CoordinatorLayout for the
            // cast.
            return new ActivityHallOfFameBinding((CoordinatorLayout) rootView, appBar,
                    new HofBannerBinding(avatar, bannerImage), blockedArea,
                    new HallOfFameBlockedBinding(unblock), blurLayout, collapsingToolbar,
                    new FadingEdgeEmptyNestedScrollViewLayoutBinding(emptyScrollView), fragment,
                    seslFloatingToolbarLayout, title, toolbar);
        }
        // Runs only after a break. For example, if blur_layout is missing, id still equals
        // R.id.blur_layout and the message ends with its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

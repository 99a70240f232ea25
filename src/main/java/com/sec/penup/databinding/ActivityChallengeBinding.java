/*
 * Holds typed references to the challenge screen's views, so callers need no id lookups of their
 * own. Both inflate methods build the view tree from the layout and hand its root to bind. bind
 * resolves each of the thirteen child views through find and passes them, with the root, to the
 * private constructor. A binding exists only when every view was found: the first absent id stops
 * construction with an exception that names it. The fields are final, so after binding they stay
 * tied to the views of that one tree.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetTabLayout;
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;

/** Binding for activity_challenge: the challenge banner in the app bar, its tabs and pager, and the drawing button. */
public final class ActivityChallengeBinding {
    /**
     * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
     * CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    @NonNull
    public final ConstraintLayout bannerLayout;

    @NonNull
    public final RoundedCornerImageLayout imageBanner;

    @NonNull
    public final LinearLayout bannerTextContainer;

    @NonNull
    public final TextView bannerText;

    @NonNull
    public final TextView bannerNoticeText;

    @NonNull
    public final WinsetTabLayout challengeTabLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ViewPager2 viewpager;

    @NonNull
    public final FrameLayout blockAccessibilityLayout;

    @NonNull
    public final WinsetFloatingPopupMenu fab;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    /**
     * Private, so instances come only from bind, which has already found every argument in the
     * tree.
     */
    private ActivityChallengeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull ConstraintLayout bannerLayout, @NonNull RoundedCornerImageLayout imageBanner, @NonNull LinearLayout bannerTextContainer, @NonNull TextView bannerText, @NonNull TextView bannerNoticeText, @NonNull WinsetTabLayout challengeTabLayout, @NonNull FrameLayout contentLayout, @NonNull ViewPager2 viewpager, @NonNull FrameLayout blockAccessibilityLayout, @NonNull WinsetFloatingPopupMenu fab, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.bannerLayout = bannerLayout;
        this.imageBanner = imageBanner;
        this.bannerTextContainer = bannerTextContainer;
        this.bannerText = bannerText;
        this.bannerNoticeText = bannerNoticeText;
        this.challengeTabLayout = challengeTabLayout;
        this.contentLayout = contentLayout;
        this.viewpager = viewpager;
        this.blockAccessibilityLayout = blockAccessibilityLayout;
        this.fab = fab;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns the tree's top view, the one to place on screen or into a parent when inflate
        // did not attach it.
        return rootView;
    }

    @NonNull
    public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is never
        // attached; the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed with attach set to false, so the inflater can build layout
        // parameters for that parent while this method decides about attaching. When
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_challenge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so the lookups see the same tree either way.
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityChallengeBinding bind(@NonNull View rootView) {
        // Each find either returns the view or throws. The order of these lines decides which id
        // is reported when several are missing: here the app bar comes first.
        AppBarLayout appbarLayout = (AppBarLayout) find(rootView, R.id.appbar_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) find(rootView, R.id.collapsing_toolbar_layout);
        ConstraintLayout bannerLayout = (ConstraintLayout) find(rootView, R.id.banner_layout);
        RoundedCornerImageLayout imageBanner = (RoundedCornerImageLayout) find(rootView, R.id.image_banner);
        LinearLayout bannerTextContainer = (LinearLayout) find(rootView, R.id.banner_text_container);
        TextView bannerText = (TextView) find(rootView, R.id.banner_text);
        TextView bannerNoticeText = (TextView) find(rootView, R.id.banner_notice_text);
        WinsetTabLayout challengeTabLayout = (WinsetTabLayout) find(rootView, R.id.challenge_tab_layout);
        FrameLayout contentLayout = (FrameLayout) find(rootView, R.id.content_layout);
        ViewPager2 viewpager = (ViewPager2) find(rootView, R.id.viewpager);
        FrameLayout blockAccessibilityLayout = (FrameLayout) find(rootView, R.id.block_accessibility_layout);
        WinsetFloatingPopupMenu fab = (WinsetFloatingPopupMenu) find(rootView, R.id.fab);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        // The cast requires the layout's top element to be a CoordinatorLayout; any other type
        // fails here with a ClassCastException.
        return new ActivityChallengeBinding((CoordinatorLayout) rootView, appbarLayout, collapsingToolbarLayout, bannerLayout, imageBanner, bannerTextContainer, bannerText, bannerNoticeText, challengeTabLayout, contentLayout, viewpager, blockAccessibilityLayout, fab, seslFloatingToolbarLayout);
    }

    /**
     * Wraps findViewById, which also matches the given view itself, and turns a null result into a
     * NullPointerException carrying the id's full resource name (package, type and entry).
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

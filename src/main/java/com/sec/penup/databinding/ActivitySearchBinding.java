/*
 * Binds the search screen's views: the app bar with toolbar and search view, the spelling
 * correction text, the two tab layouts, the filter, content, main and result frames, and the
 * floating bottom and toolbar layouts with the header and footer blur targets. inflate builds the
 * layout and passes the root to bind. bind finds the fifteen children through find in order and
 * casts the root to CoordinatorLayout. A missing or mistyped view throws in bind, so a returned
 * binding always has all references set.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.winset.WinsetTabLayout;

/** Binding for activity_search: the search bar in the app bar, the initial and result areas with their tabs and filters, and the blur targets of the floating bars. */
public final class ActivitySearchBinding {
    /**
     * Public here as well as returned by getRoot; both give the same object.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final TextView spellingCorrection;

    /**
     * tabContainer and tabLayout share the WinsetTabLayout type, so only the ids used in bind keep
     * them apart.
     */
    @NonNull
    public final WinsetTabLayout tabContainer;

    @NonNull
    public final WinsetTabLayout tabLayout;

    @NonNull
    public final FrameLayout filterContainer;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final FrameLayout searchMain;

    @NonNull
    public final FrameLayout searchResultContainer;

    /**
     * Three fields, headerBlurTarget, footerBlurTarget and floatingBottomLayout, share the
     * FloatingBottomLayout type; swapping their constructor arguments would compile, and bind
     * keeps each matched to its id.
     */
    @NonNull
    public final FloatingBottomLayout headerBlurTarget;

    @NonNull
    public final FloatingBottomLayout footerBlurTarget;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final FloatingBottomLayout floatingBottomLayout;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    /**
     * Private, so a binding only comes from bind after all fifteen lookups succeed.
     */
    private ActivitySearchBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull SearchView searchView, @NonNull TextView spellingCorrection, @NonNull WinsetTabLayout tabContainer, @NonNull WinsetTabLayout tabLayout, @NonNull FrameLayout filterContainer, @NonNull FrameLayout contentLayout, @NonNull FrameLayout searchMain, @NonNull FrameLayout searchResultContainer, @NonNull FloatingBottomLayout headerBlurTarget, @NonNull FloatingBottomLayout footerBlurTarget, @NonNull FrameLayout bottomContainer, @NonNull FloatingBottomLayout floatingBottomLayout, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.searchView = searchView;
        this.spellingCorrection = spellingCorrection;
        this.tabContainer = tabContainer;
        this.tabLayout = tabLayout;
        this.filterContainer = filterContainer;
        this.contentLayout = contentLayout;
        this.searchMain = searchMain;
        this.searchResultContainer = searchResultContainer;
        this.headerBlurTarget = headerBlurTarget;
        this.footerBlurTarget = footerBlurTarget;
        this.bottomContainer = bottomContainer;
        this.floatingBottomLayout = floatingBottomLayout;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Creates the root against parent without attaching it; when attachToParent is true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Lookups run in order and the first missing id throws, so later ids are not checked; a
        // found view of another class fails its cast with ClassCastException.
        AppBarLayout appBarLayout = (AppBarLayout) find(rootView, R.id.app_bar_layout);
        Toolbar toolbar = (Toolbar) find(rootView, R.id.toolbar);
        SearchView searchView = (SearchView) find(rootView, R.id.search_view);
        TextView spellingCorrection = (TextView) find(rootView, R.id.spelling_correction);
        WinsetTabLayout tabContainer = (WinsetTabLayout) find(rootView, R.id.tab_container);
        WinsetTabLayout tabLayout = (WinsetTabLayout) find(rootView, R.id.tab_layout);
        FrameLayout filterContainer = (FrameLayout) find(rootView, R.id.filter_container);
        FrameLayout contentLayout = (FrameLayout) find(rootView, R.id.content_layout);
        FrameLayout searchMain = (FrameLayout) find(rootView, R.id.search_main);
        FrameLayout searchResultContainer = (FrameLayout) find(rootView, R.id.search_result_container);
        FloatingBottomLayout headerBlurTarget = (FloatingBottomLayout) find(rootView, R.id.header_blur_target);
        FloatingBottomLayout footerBlurTarget = (FloatingBottomLayout) find(rootView, R.id.footer_blur_target);
        FrameLayout bottomContainer = (FrameLayout) find(rootView, R.id.bottom_container);
        FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) find(rootView, R.id.floating_bottom_layout);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        // The root must itself be a CoordinatorLayout; this cast runs only after all lookups
        // succeed.
        return new ActivitySearchBinding((CoordinatorLayout) rootView, appBarLayout, toolbar, searchView, spellingCorrection, tabContainer, tabLayout, filterContainer, contentLayout, searchMain, searchResultContainer, headerBlurTarget, footerBlurTarget, bottomContainer, floatingBottomLayout, seslFloatingToolbarLayout);
    }

    /**
     * Wraps findViewById, which searches the root and its descendants, and reports a miss with the
     * id's full package:type/entry name.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

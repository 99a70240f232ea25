/*
 * Inflates the detail tab page and binds its app bar, tab handle container and ViewPager2 under a
 * CoordinatorLayout root. The tab handle is a nested layout, and its own two children are checked
 * before it is wrapped in a DetailTabHandleBinding. Because of that, inflate only returns once the
 * handle is complete. Each missing view ends inflate with a NullPointerException naming that
 * view's resource id.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.R;
import com.sec.penup.winset.WinsetBottomBar;


public final class FragmentPageDetailTabLayoutBinding {

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout detailTabHandleContainer;

    @NonNull
    public final CoordinatorLayout rootCoordinator;

    @NonNull
    public final DetailTabHandleBinding detailTabHandle;

    @NonNull
    public final ViewPager2 viewPager;

    public FragmentPageDetailTabLayoutBinding(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull DetailTabHandleBinding detailTabHandleBinding, @NonNull LinearLayout linearLayout, @NonNull ViewPager2 viewPager2) {
        this.rootCoordinator = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.detailTabHandle = detailTabHandleBinding;
        this.detailTabHandleContainer = linearLayout;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static FragmentPageDetailTabLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent the root gets no layout params from a parent and is not attached by
        // this call.
        View viewInflate = layoutInflater.inflate(R.layout.fragment_page_detail_tab_layout, null, false);
        // Id of the required view looked up last, reported if it is missing
        int missingId = R.id.appbar_layout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(viewInflate, R.id.appbar_layout);
        if (appBarLayout != null) {
            missingId = R.id.detail_tab_handle;
            View detailTabHandleView = ViewBindings.findChildViewById(viewInflate, R.id.detail_tab_handle);
            if (detailTabHandleView != null) {
                // The handle's children are tracked in a separate id and looked up inside
                // detailTabHandleView, not the page root. They are only checked for presence, and
                // a view of another type under that id fails the cast.
                int missingHandleId = R.id.social_bottom_bar;
                if (((WinsetBottomBar) ViewBindings.findChildViewById(detailTabHandleView, R.id.social_bottom_bar)) != null) {
                    missingHandleId = R.id.social_handle;
                    if (((LinearLayout) ViewBindings.findChildViewById(detailTabHandleView, R.id.social_handle)) != null) {
                        // The handle view is cast to LinearLayout, so the included handle layout's
                        // top view must be one.
                        DetailTabHandleBinding detailTabHandleBinding = new DetailTabHandleBinding((LinearLayout) detailTabHandleView);
                        missingId = R.id.detail_tab_handle_container;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.detail_tab_handle_container);
                        if (linearLayout != null) {
                            missingId = R.id.view_pager;
                            ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(viewInflate, R.id.view_pager);
                            if (viewPager2 != null) {
                                return new FragmentPageDetailTabLayoutBinding((CoordinatorLayout) viewInflate, appBarLayout, detailTabHandleBinding, linearLayout, viewPager2);
                            }
                        }
                        // Reached when the container or the pager is missing. missingId then holds
                        // detail_tab_handle_container or view_pager respectively.
                        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
                    }
                }
                // Reached when social_bottom_bar or social_handle is missing. The name is resolved
                // through the handle view's resources.
                throw new NullPointerException("Missing required view with ID: ".concat(detailTabHandleView.getResources().getResourceName(missingHandleId)));
            }
        }
        // Reached when the app bar or the handle view itself is missing, with missingId still
        // appbar_layout or detail_tab_handle.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootCoordinator;
    }
}

/*
 * Binds the remixed artwork list layout: a tab layout, the ViewPager2 it sits over, and a button
 * to start a remix. inflate creates the layout and passes its root to bind, which finds the three
 * children through find and casts the root to RelativeLayout. Any missing view throws from bind,
 * so a binding is only built when all three exist.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.R;
import com.sec.penup.winset.WinsetTabLayout;

/** Binding for activity_remixed_artwork_list: the tabs, their pager and the start-remix button. */
public final class ActivityRemixedArtworkListBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WinsetTabLayout tabLayout;

    @NonNull
    public final ViewPager2 activityTabbarViewpager;

    @NonNull
    public final Button startRemixBtn;

    /**
     * Private, so instances come only from bind with every view already found.
     */
    private ActivityRemixedArtworkListBinding(@NonNull RelativeLayout rootView, @NonNull WinsetTabLayout tabLayout, @NonNull ViewPager2 activityTabbarViewpager, @NonNull Button startRemixBtn) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.activityTabbarViewpager = activityTabbarViewpager;
        this.startRemixBtn = startRemixBtn;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemixedArtworkListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemixedArtworkListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater; attachToParent true requires a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.activity_remixed_artwork_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityRemixedArtworkListBinding bind(@NonNull View rootView) {
        // Lookups stop at the first missing id; a view of the wrong class fails its cast here.
        WinsetTabLayout tabLayout = (WinsetTabLayout) find(rootView, R.id.tab_layout);
        ViewPager2 activityTabbarViewpager = (ViewPager2) find(rootView, R.id.activity_tabbar_viewpager);
        Button startRemixBtn = (Button) find(rootView, R.id.start_remix_btn);
        return new ActivityRemixedArtworkListBinding((RelativeLayout) rootView, tabLayout, activityTabbarViewpager, startRemixBtn);
    }

    /**
     * Turns a null lookup into an exception naming the id's full resource name.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

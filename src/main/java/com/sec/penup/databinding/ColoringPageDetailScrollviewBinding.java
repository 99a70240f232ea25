/*
 * Binds a coloring page's detail screen from its CoordinatorLayout root and exposes seventeen
 * child views as final fields. The constructor is private, so inflate and bind are the only entry
 * points. Both inflate overloads create the root and pass it to bind, which calls find once per
 * view in field order and then builds the binding. find throws on the first id it cannot locate,
 * and each cast rejects a view of another class. A binding therefore exists only when every view
 * is present and of the expected type.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;
import com.sec.penup.winset.WinsetTabLayout;

/** Binding for coloring_page_detail_scrollview: a coloring page's artwork, start button and designer row in the app bar, and the related artworks' tabs and pager below. */
public final class ColoringPageDetailScrollviewBinding {
    /**
     * Private and exposed only by getRoot; every other view is a public final field.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ExpandableAppBarLayout appbarLayout;

    @NonNull
    public final LinearLayout coloringPageMainLayout;

    @NonNull
    public final CardView cardViewContainer;

    @NonNull
    public final RoundedCornerImageLayout artwork;

    @NonNull
    public final TextView generatedBy;

    @NonNull
    public final TextView generatedByText;

    @NonNull
    public final ConstraintLayout userDesignProfileLayout;

    @NonNull
    public final RoundedAvatarImageView userDesignAvatar;

    @NonNull
    public final TextView userDesignName;

    @NonNull
    public final LoadingImageLayout userDesignSignature;

    @NonNull
    public final TextView userDesignTimestamp;

    @NonNull
    public final FrameLayout startButtonLayout;

    @NonNull
    public final Button startColoringBtn;

    @NonNull
    public final TextView viewRelatedThisPage;

    @NonNull
    public final FrameLayout tabLayoutContainer;

    @NonNull
    public final WinsetTabLayout coloringTabLayout;

    @NonNull
    public final ViewPager2 tabViewpager;

    /**
     * Private so that no caller can build an instance from views that bind has not looked up.
     */
    private ColoringPageDetailScrollviewBinding(@NonNull CoordinatorLayout rootView, @NonNull ExpandableAppBarLayout appbarLayout, @NonNull LinearLayout coloringPageMainLayout, @NonNull CardView cardViewContainer, @NonNull RoundedCornerImageLayout artwork, @NonNull TextView generatedBy, @NonNull TextView generatedByText, @NonNull ConstraintLayout userDesignProfileLayout, @NonNull RoundedAvatarImageView userDesignAvatar, @NonNull TextView userDesignName, @NonNull LoadingImageLayout userDesignSignature, @NonNull TextView userDesignTimestamp, @NonNull FrameLayout startButtonLayout, @NonNull Button startColoringBtn, @NonNull TextView viewRelatedThisPage, @NonNull FrameLayout tabLayoutContainer, @NonNull WinsetTabLayout coloringTabLayout, @NonNull ViewPager2 tabViewpager) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.coloringPageMainLayout = coloringPageMainLayout;
        this.cardViewContainer = cardViewContainer;
        this.artwork = artwork;
        this.generatedBy = generatedBy;
        this.generatedByText = generatedByText;
        this.userDesignProfileLayout = userDesignProfileLayout;
        this.userDesignAvatar = userDesignAvatar;
        this.userDesignName = userDesignName;
        this.userDesignSignature = userDesignSignature;
        this.userDesignTimestamp = userDesignTimestamp;
        this.startButtonLayout = startButtonLayout;
        this.startColoringBtn = startColoringBtn;
        this.viewRelatedThisPage = viewRelatedThisPage;
        this.tabLayoutContainer = tabLayoutContainer;
        this.coloringTabLayout = coloringTabLayout;
        this.tabViewpager = tabViewpager;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ColoringPageDetailScrollviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment: the root's own layout_ attributes cannot become layout
        // params, and the caller must add the returned root somewhere itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ColoringPageDetailScrollviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to true the inflater would return the parent instead of the new root, so
        // false is passed and attaching is done by hand. This keeps bind's argument the
        // coordinator root.
        View root = inflater.inflate(R.layout.coloring_page_detail_scrollview, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ColoringPageDetailScrollviewBinding bind(@NonNull View rootView) {
        // Each lookup runs before the next. If appbar_layout is present but
        // coloring_page_main_layout is not, the exception names coloring_page_main_layout and the
        // remaining fifteen ids are never looked up.
        ExpandableAppBarLayout appbarLayout = (ExpandableAppBarLayout) find(rootView, R.id.appbar_layout);
        LinearLayout coloringPageMainLayout = (LinearLayout) find(rootView, R.id.coloring_page_main_layout);
        CardView cardViewContainer = (CardView) find(rootView, R.id.card_view_container);
        // A view found under an id but of another class fails its cast here with a
        // ClassCastException, not the NullPointerException that find throws.
        RoundedCornerImageLayout artwork = (RoundedCornerImageLayout) find(rootView, R.id.artwork);
        TextView generatedBy = (TextView) find(rootView, R.id.generated_by);
        TextView generatedByText = (TextView) find(rootView, R.id.generated_by_text);
        ConstraintLayout userDesignProfileLayout = (ConstraintLayout) find(rootView, R.id.user_design_profile_layout);
        RoundedAvatarImageView userDesignAvatar = (RoundedAvatarImageView) find(rootView, R.id.user_design_avatar);
        TextView userDesignName = (TextView) find(rootView, R.id.user_design_name);
        LoadingImageLayout userDesignSignature = (LoadingImageLayout) find(rootView, R.id.user_design_signature);
        TextView userDesignTimestamp = (TextView) find(rootView, R.id.user_design_timestamp);
        FrameLayout startButtonLayout = (FrameLayout) find(rootView, R.id.start_button_layout);
        Button startColoringBtn = (Button) find(rootView, R.id.start_coloring_btn);
        TextView viewRelatedThisPage = (TextView) find(rootView, R.id.view_related_this_page);
        FrameLayout tabLayoutContainer = (FrameLayout) find(rootView, R.id.tab_layout_container);
        WinsetTabLayout coloringTabLayout = (WinsetTabLayout) find(rootView, R.id.coloring_tab_layout);
        ViewPager2 tabViewpager = (ViewPager2) find(rootView, R.id.tab_viewpager);
        // Reached only after all seventeen lookups have returned non-null views; the root must
        // itself be a CoordinatorLayout for this cast.
        return new ColoringPageDetailScrollviewBinding((CoordinatorLayout) rootView, appbarLayout, coloringPageMainLayout, cardViewContainer, artwork, generatedBy, generatedByText, userDesignProfileLayout, userDesignAvatar, userDesignName, userDesignSignature, userDesignTimestamp, startButtonLayout, startColoringBtn, viewRelatedThisPage, tabLayoutContainer, coloringTabLayout, tabViewpager);
    }

    /**
     * findViewById checks the root itself and then its descendants, returning the first view with
     * a matching id.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName maps the integer id back to its package:id/name string, so the
            // message identifies the layout entry rather than a bare number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Holds direct references to the views of the notice detail layout so callers reach them as fields
 * instead of repeated lookups. inflate builds the layout from R.layout.activity_notice_detail and
 * hands the root to bind. bind resolves each of the thirteen child ids through find and passes the
 * results, with the root cast to CoordinatorLayout, to the private constructor. Every reference is
 * final and non-null, because a failed lookup throws before any binding object exists.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;

/** Binding for activity_notice_detail: the notice's header, web view with its fading edges, and the go-to-top button. */
public final class ActivityNoticeDetailBinding {
    /**
     * The inflated layout's own root, kept private and returned by getRoot; it is the view to pass
     * to setContentView or to add to a parent.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final View space;

    /**
     * Typed as WebView, so bind throws ClassCastException if the view found under notice_detail is
     * some other class.
     */
    @NonNull
    public final WebView noticeDetail;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final View overlayView;

    @NonNull
    public final View fadingEdgeTop;

    @NonNull
    public final View fadingEdgeBottom;

    @NonNull
    public final View scrollHandle;

    @NonNull
    public final CardView goToTopLayout;

    @NonNull
    public final ImageButton goToTopBtn;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    /** The notice's title at the top of header_layout. */
    @NonNull
    public final TextView noticeTitle;

    /**
     * Private, so instances come only from bind, which has already found every view; the arguments
     * follow the order of the lookups in bind.
     */
    private ActivityNoticeDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout headerLayout, @NonNull View space, @NonNull WebView noticeDetail, @NonNull Button retryButton, @NonNull View overlayView, @NonNull View fadingEdgeTop, @NonNull View fadingEdgeBottom, @NonNull View scrollHandle, @NonNull CardView goToTopLayout, @NonNull ImageButton goToTopBtn, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout, @NonNull TextView noticeTitle) {
        this.rootView = rootView;
        this.nestedScrollView = nestedScrollView;
        this.headerLayout = headerLayout;
        this.space = space;
        this.noticeDetail = noticeDetail;
        this.retryButton = retryButton;
        this.overlayView = overlayView;
        this.fadingEdgeTop = fadingEdgeTop;
        this.fadingEdgeBottom = fadingEdgeBottom;
        this.scrollHandle = scrollHandle;
        this.goToTopLayout = goToTopLayout;
        this.goToTopBtn = goToTopBtn;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
        this.noticeTitle = noticeTitle;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout_* attributes on the layout's root are not turned into
     * layout params; use the three-argument form to get them from a parent.
     */
    @NonNull
    public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so its LayoutParams are generated for the root, but passes false so the
        // inflater does not attach it; attaching is left to the next step. When attachToParent is
        // true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_notice_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static ActivityNoticeDetailBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom and the first missing id throws, so later ids are not checked;
        // each cast fails with ClassCastException if the found view has another type.
        NestedScrollView nestedScrollView = (NestedScrollView) find(rootView, R.id.nested_scroll_view);
        LinearLayout headerLayout = (LinearLayout) find(rootView, R.id.header_layout);
        View space = (View) find(rootView, R.id.space);
        WebView noticeDetail = (WebView) find(rootView, R.id.notice_detail);
        Button retryButton = (Button) find(rootView, R.id.retry_button);
        View overlayView = (View) find(rootView, R.id.overlay_view);
        View fadingEdgeTop = (View) find(rootView, R.id.fading_edge_top);
        View fadingEdgeBottom = (View) find(rootView, R.id.fading_edge_bottom);
        View scrollHandle = (View) find(rootView, R.id.scroll_handle);
        CardView goToTopLayout = (CardView) find(rootView, R.id.go_to_top_layout);
        ImageButton goToTopBtn = (ImageButton) find(rootView, R.id.go_to_top_btn);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        TextView noticeTitle = (TextView) find(rootView, R.id.notice_title);
        // rootView must itself be a CoordinatorLayout; this cast runs only after all thirteen
        // lookups succeed.
        return new ActivityNoticeDetailBinding((CoordinatorLayout) rootView, nestedScrollView, headerLayout, space, noticeDetail, retryButton, overlayView, fadingEdgeTop, fadingEdgeBottom, scrollHandle, goToTopLayout, goToTopBtn, seslFloatingToolbarLayout, noticeTitle);
    }

    /**
     * Wraps findViewById, which searches the root and its descendants, and turns a null result
     * into an exception. For example, a missing retry_button is reported by its full
     * package:type/entry resource name here, instead of failing later at its first use.
     */
    private static View find(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

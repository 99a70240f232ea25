/*
 * Binds the about screen: a CoordinatorLayout root and twelve views. They run from the app bar and
 * toolbar through the scroll view and the app info block (version, update text and update button)
 * to the service container and the floating toolbar. The constructor is private, so an instance
 * comes only from bind, called directly or from inflate after the layout is created. bind resolves
 * every view through find, which throws a NullPointerException naming the first missing id, and
 * casts each result to its declared type.
 */
package com.sec.penup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;

/** Binding for settings_service: the about screen's app bar, app info block with version and update button, and the service links. */
public final class SettingsServiceBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appbarLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final NestedScrollView nestedScrollLayout;

    /**
     * The three margin views are plain View fields, so their casts in bind cannot fail; only their
     * ids must exist.
     */
    @NonNull
    public final View appInfoTopMarginView;

    @NonNull
    public final LinearLayout appInfoLayout;

    @NonNull
    public final TextView settingsVersion;

    @NonNull
    public final TextView settingsUpdateText;

    @NonNull
    public final Button settingsUpdateBtn;

    @NonNull
    public final View appInfoBottomMarginView;

    @NonNull
    public final LinearLayout settingsServiceContainer;

    @NonNull
    public final View linkBottomMarginView;

    @NonNull
    public final FloatingToolbarLayout seslFloatingToolbarLayout;

    /**
     * Only bind calls this, after every find has returned, so all twelve fields and the root are
     * non-null.
     */
    private SettingsServiceBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull Toolbar toolbar, @NonNull NestedScrollView nestedScrollLayout, @NonNull View appInfoTopMarginView, @NonNull LinearLayout appInfoLayout, @NonNull TextView settingsVersion, @NonNull TextView settingsUpdateText, @NonNull Button settingsUpdateBtn, @NonNull View appInfoBottomMarginView, @NonNull LinearLayout settingsServiceContainer, @NonNull View linkBottomMarginView, @NonNull FloatingToolbarLayout seslFloatingToolbarLayout) {
        this.rootView = rootView;
        this.appbarLayout = appbarLayout;
        this.toolbar = toolbar;
        this.nestedScrollLayout = nestedScrollLayout;
        this.appInfoTopMarginView = appInfoTopMarginView;
        this.appInfoLayout = appInfoLayout;
        this.settingsVersion = settingsVersion;
        this.settingsUpdateText = settingsUpdateText;
        this.settingsUpdateBtn = settingsUpdateBtn;
        this.appInfoBottomMarginView = appInfoBottomMarginView;
        this.settingsServiceContainer = settingsServiceContainer;
        this.linkBottomMarginView = linkBottomMarginView;
        this.seslFloatingToolbarLayout = seslFloatingToolbarLayout;
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the inflater returns the settings_service root rather than
        // parent, and attaching is done separately. If attachToParent is true and parent is null,
        // addView throws.
        View root = inflater.inflate(R.layout.settings_service, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks up every view by its id; a missing one names its id in the exception. */
    @NonNull
    public static SettingsServiceBinding bind(@NonNull View rootView) {
        // Lookups run in field order and stop at the first throw. For example, a missing toolbar
        // is reported even if later views are absent too.
        AppBarLayout appbarLayout = (AppBarLayout) find(rootView, R.id.appbar_layout);
        Toolbar toolbar = (Toolbar) find(rootView, R.id.toolbar);
        NestedScrollView nestedScrollLayout = (NestedScrollView) find(rootView, R.id.nested_scroll_layout);
        View appInfoTopMarginView = (View) find(rootView, R.id.app_info_top_margin_view);
        LinearLayout appInfoLayout = (LinearLayout) find(rootView, R.id.app_info_layout);
        TextView settingsVersion = (TextView) find(rootView, R.id.settings_version);
        TextView settingsUpdateText = (TextView) find(rootView, R.id.settings_update_text);
        Button settingsUpdateBtn = (Button) find(rootView, R.id.settings_update_btn);
        View appInfoBottomMarginView = (View) find(rootView, R.id.app_info_bottom_margin_view);
        LinearLayout settingsServiceContainer = (LinearLayout) find(rootView, R.id.settings_service_container);
        View linkBottomMarginView = (View) find(rootView, R.id.link_bottom_margin_view);
        FloatingToolbarLayout seslFloatingToolbarLayout = (FloatingToolbarLayout) find(rootView, R.id.sesl_floating_toolbar_layout);
        // The root must itself be a CoordinatorLayout. This cast is checked only after all twelve
        // lookups succeed.
        return new SettingsServiceBinding((CoordinatorLayout) rootView, appbarLayout, toolbar, nestedScrollLayout, appInfoTopMarginView, appInfoLayout, settingsVersion, settingsUpdateText, settingsUpdateBtn, appInfoBottomMarginView, settingsServiceContainer, linkBottomMarginView, seslFloatingToolbarLayout);
    }

    private static View find(View rootView, int id) {
        // findViewById matches either the root itself or one of its descendants.
        View view = rootView.findViewById(id);
        if (view == null) {
            // For example, if the update button is absent, the message reads Missing required view
            // with ID: followed by a name ending in id/settings_update_btn.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}

/*
 * Inflates the settings screen and checks that its collapsing toolbar, app bar, floating toolbar,
 * fragment frame and toolbar all exist before building the binding. The coordinator root fills
 * both rootView and rootLayout, and the toolbar is checked but not kept.
 */
package com.sec.penup.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public final class SettingsActivityBinding {
  @NonNull
  public final ExpandableAppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout settingsFragment;

  @NonNull
  public final FloatingToolbarLayout floatingToolbarLayout;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * When inflate builds the binding, the first and third arguments are both the root coordinator.
   */
  public SettingsActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ExpandableAppBarLayout appBarLayout,
      @NonNull FloatingToolbarLayout floatingToolbarLayout, @NonNull FrameLayout settingsFragment) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.rootLayout = coordinatorLayout;
    this.appBarLayout = appBarLayout;
    this.floatingToolbarLayout = floatingToolbarLayout;
    this.settingsFragment = settingsFragment;
  }

  @NonNull
  public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is never attached and has no parent layout params.
    View view = inflater.inflate(R.layout.settings_activity, null, false);
    // id of the view being looked up, reported if it is missing
    int id = R.id.collapsing_toolbar;
    CollapsingToolbarLayout collapsingToolbar =
        (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, R.id.collapsing_toolbar);
    // Each lookup sits inside the previous one's null check, so the first missing view stops the
    // chain while id still names it. For example, if settings_fragment is absent, id holds
    // R.id.settings_fragment when the throw is reached.
    if (collapsingToolbar != null) {
      // The root is cast only after the first child is found; a root that is not a
      // CoordinatorLayout throws ClassCastException.
      CoordinatorLayout rootLayout = (CoordinatorLayout) view;
      id = R.id.expandable_app_bar_layout;
      ExpandableAppBarLayout appBarLayout =
          (ExpandableAppBarLayout) ViewBindings.findChildViewById(view, R.id.expandable_app_bar_layout);
      if (appBarLayout != null) {
        id = R.id.sesl_floating_toolbar_layout;
        FloatingToolbarLayout floatingToolbarLayout =
            (FloatingToolbarLayout) ViewBindings.findChildViewById(view, R.id.sesl_floating_toolbar_layout);
        if (floatingToolbarLayout != null) {
          id = R.id.settings_fragment;
          FrameLayout settingsFragment = (FrameLayout) ViewBindings.findChildViewById(view, R.id.settings_fragment);
          if (settingsFragment != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
            // The toolbar must be present, yet the constructor has no slot for it.
            if (toolbar != null) {
              return new SettingsActivityBinding(rootLayout, collapsingToolbar, rootLayout, appBarLayout,
                  floatingToolbarLayout, settingsFragment);
            }
          }
        }
      }
    }
    // Reached only when some lookup returned null; getResourceName turns the id into its full
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}

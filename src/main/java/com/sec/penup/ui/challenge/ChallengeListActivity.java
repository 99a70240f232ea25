/*
 * Shows the challenge list screen by placing a new ChallengeListFragment into the R.id.fragment
 * container and titling the screen with the challenges string. It installs a window insets
 * listener on the decor view when the screen is created and removes it when the screen is
 * destroyed. The same status bar height is used twice: as top padding for the floating toolbar,
 * and as input to a runnable posted on the app bar.
 */
package com.sec.penup.ui.challenge;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.n_2;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.common.BaseActivity;

public final class ChallengeListActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Always true, so isChallengeScreen always reports true for this activity.
     */
    public final boolean shouldUseCustomInsets;
    /**
     * Created with this activity and the value 1. It is attached to the decor view in onCreate and
     * detached in onDestroy, so the decor view stops referring to it once the screen is gone.
     */
    public final ChallengeInsetsListener insetsListener;

    public ChallengeListActivity() {
        this.shouldUseCustomInsets = true;
        this.insetsListener = new ChallengeInsetsListener(this, 1);
    }

    @Override
    public final boolean isChallengeScreen() {
        return shouldUseCustomInsets;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_list);
        setTitle(getResources().getString(R.string.challenges));

        // A fresh list fragment is built and committed on every onCreate call, including
        // recreation from saved state.
        ChallengeListFragment listFragment = new ChallengeListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(R.id.fragment, listFragment, null);
        transaction.h();

        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setOnApplyWindowInsetsListener(insetsListener);
            }
        }

        super.setupToolbar();
        // The title is read back through getTitle, so the setTitle call above must come first for
        // the bar to show the challenges text.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.t(true);
            supportActionBar.A(getTitle());
        }

        // Computed once here and shared by the floating toolbar padding and the posted app bar
        // runnable below.
        int statusBarHeight = UiUtils.getStatusBarHeight(this, false);
        View floatingToolbarLayout = (FloatingToolbarLayout) findViewById(R.id.sesl_floating_toolbar_layout);
        if (floatingToolbarLayout != null) {
            floatingToolbarLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        View appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        if (appBarLayout != null) {
            // post defers the runnable until after the current message on the view's queue, and
            // hands it the app bar with the status bar height.
            appBarLayout.post(new n_2(appBarLayout, appBarLayout, statusBarHeight, 7));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Clearing the listener with null ends the link installed in onCreate.
                decorView.setOnApplyWindowInsetsListener(null);
            }
        }
    }
}

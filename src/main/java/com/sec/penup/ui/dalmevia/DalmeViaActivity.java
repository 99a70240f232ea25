/*
 * Hosts the art filter fragment in a toolbar activity and guards back navigation: when the
 * fragment reports unsaved changes, a discard dialog is shown and only its listener completes the
 * back press. The fragment is created from the launch intent on first start and fetched from the
 * saved state after recreation. The toolbar's next action is forwarded to the fragment.
 */
package com.sec.penup.ui.dalmevia;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.analytics.AnalyticsTracker;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.DiscardFilterDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import app.databinding.ToolbarBindingBase;

import filter.ArtFilterFragment;

import listener.DiscardListener;

public class DalmeViaActivity extends BaseActivity {

    // Used by the discard dialog to finish the back navigation
    public final DiscardListener backAction = this::finishBackPress;
    /**
     * Null if the saved state held no fragment, in which case back presses are ignored.
     */
    public ArtFilterFragment dalmeViaFragment;

    /**
     * Calls the superclass directly to skip this class's unsaved-changes check, which would
     * otherwise show the discard dialog again.
     */
    private void finishBackPress() {
        super.onBackPressed();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // A recreated discard dialog has lost its listener, so back navigation is reattached here.
        attachDialogListener();
    }

    public final void attachDialogListener() {
        DialogFragment dialog = (WinsetDialogFragment) getRootFragmentManager().findFragmentByTag(WinsetDialogFragment.TAG);
        if (dialog instanceof DiscardFilterDialog && dialog.getShowsDialog()) {
            ((DiscardFilterDialog) dialog).setListener(backAction);
        }
    }

    @Override
    public void onBackPressed() {
        if (dalmeViaFragment == null) {
            return;
        }

        if (dalmeViaFragment.hasUnsavedChanges()) {
            WinsetDialogFragment.showDialog(this, DiscardFilterDialog.newInstance(backAction));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarBindingBase binding = DataBindingUtil.setContentView(this, R.layout.activity_art_filter);
        setupToolbar();

        // On recreation the fragment manager restores the fragment itself, and adding a new one
        // would create a second instance.
        if (savedInstanceState == null) {
            dalmeViaFragment = ArtFilterFragment.newInstance(getIntent());
            getSupportFragmentManager().beginTransaction()
                    .p(binding.contentFrame.getId(), dalmeViaFragment)
                    .h();
        } else {
            dalmeViaFragment = (ArtFilterFragment) getSupportFragmentManager().getFragment(savedInstanceState, "key_fragment");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_art_filter_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.C(R.string.art_filter_title);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuNext = menu.findItem(R.id.art_filter_menu_next);
        if (menuNext != null && menuNext.getActionView() != null) {
            TextView btnAction = menuNext.getActionView().findViewById(R.id.btnAction);
            btnAction.setText(getResources().getString(R.string.next));
            DisplayUtils.applyAccessibilityHighlight(this, btnAction);
            DisplayUtils.setButtonClassName(btnAction);
            // A custom action view takes the clicks, so they are routed through
            // onOptionsItemSelected by hand.
            menuNext.getActionView().setOnClickListener(v -> onMenuActionClicked(menuNext, v));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void onMenuActionClicked(MenuItem item, View view) {
        onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.art_filter_menu_next) {
            // Assumes the fragment exists; the item comes from this activity's own menu.
            dalmeViaFragment.onNextSelected();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only an added fragment can be stored through putFragment, so otherwise nothing is saved
        // and the fragment is null after recreation.
        if (dalmeViaFragment != null && dalmeViaFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "key_fragment", dalmeViaFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }
}

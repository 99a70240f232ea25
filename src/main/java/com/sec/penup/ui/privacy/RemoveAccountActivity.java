/*
 * Hosts the account-removal flow in a single container under an expandable app bar.
 * currentFragmentIndex selects the toolbar title: 0 gives the remove-account title and 1 gives the
 * download-data title. onSaveInstanceState and onCreate keep the index and the active fragment in
 * step. On first launch an intro fragment is added. After recreation, the saved fragment is looked
 * up again and stored in the field that matches its type. Configuration changes re-run the app bar
 * sizing and the container padding.
 */
package com.sec.penup.ui.privacy;

import account.RemoveAccountIntroFragment;
import account.RemoveAccountVerifyFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.a_2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

import app.util3.DisplayUtils;

public class RemoveAccountActivity extends BaseActivity {
    public RemoveAccountIntroFragment removeAccountFragment;
    public RemoveAccountVerifyFragment withdrawFragment;
    /**
     * Only 0 and 1 set a title; any other value leaves the title empty. The value is saved under
     * "key_current_fragment" and read back on recreation.
     */
    public int currentFragmentIndex;
    public ExpandableAppBarLayout appBarLayout;
    public FrameLayout fragmentContainer;

    @Override
    public final void setupToolbar() {
        super.setupToolbar();

        // The title starts empty so that an index other than 0 or 1 still gives setTitle a
        // non-null string.
        String title = "";
        if (currentFragmentIndex == 0) {
            title = getString(R.string.remove_account);
        } else if (currentFragmentIndex == 1) {
            title = getString(R.string.download_personal_data);
        }

        ActionBar actionBar = r();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.z(title);
        }
        ((CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar)).setTitle(title);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_account);

        appBarLayout = findViewById(R.id.expandable_app_bar);
        fragmentContainer = findViewById(R.id.fragment_container);
        // The app bar height is set for the current window mode here. handleConfigurationChange
        // repeats this when the mode may have changed.
        appBarLayout.updateHeightAndCollapse(isInMultiWindowMode());

        // A null bundle means a fresh start, so the flow begins at the intro fragment with index
        // 0. setupToolbar runs after the index is set because the title depends on it.
        if (savedInstanceState == null) {
            removeAccountFragment = new RemoveAccountIntroFragment();
            a_2 transaction = c0_2.f(fragmentManager, fragmentManager);
            transaction.f(R.id.fragment_container, removeAccountFragment, null);
            transaction.h(true);
            currentFragmentIndex = 0;
            setupToolbar();
        } else {
            // The index must be read before setupToolbar, or the restored screen would show the
            // default title for index 0.
            currentFragmentIndex = savedInstanceState.getInt("key_current_fragment");
            setupToolbar();
            // The fragment stored under "key_fragment" is typed by instanceof and assigned to the
            // matching field. This lets the next onSaveInstanceState find it again.
            if (getSupportFragmentManager().getFragment(savedInstanceState, "key_fragment")
                    instanceof RemoveAccountIntroFragment) {
                removeAccountFragment = (RemoveAccountIntroFragment)
                        getSupportFragmentManager().getFragment(savedInstanceState, "key_fragment");
            } else if (getSupportFragmentManager().getFragment(savedInstanceState, "key_fragment")
                    instanceof RemoveAccountVerifyFragment) {
                withdrawFragment = (RemoveAccountVerifyFragment)
                        getSupportFragmentManager().getFragment(savedInstanceState, "key_fragment");
            } else {
                // If no recognised fragment was saved, the activity closes rather than showing an
                // empty container. This happens when neither field held an added fragment at save
                // time.
                finish();
            }
        }
        DisplayUtils.setGroupPadding(getApplicationContext(), fragmentContainer);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("key_current_fragment", currentFragmentIndex);

        // A fragment is saved only when it matches the current index and is still added. If it is
        // not, nothing goes under "key_fragment", and recreation will then finish the activity.
        if ((currentFragmentIndex == 0 && removeAccountFragment != null
                && removeAccountFragment.isAdded())) {
            getSupportFragmentManager().putFragment(outState, "key_fragment", removeAccountFragment);
        } else if ((currentFragmentIndex == 1) && withdrawFragment != null
                && withdrawFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "key_fragment", withdrawFragment);
        }
    }

    @Override
    public final void handleConfigurationChange(Configuration previousConfig,
            Configuration newConfig) {
        super.handleConfigurationChange(previousConfig, newConfig);
        appBarLayout.updateHeightMaybeCollapse(isInMultiWindowMode());
        DisplayUtils.setGroupPadding(getApplicationContext(), fragmentContainer);
    }
}

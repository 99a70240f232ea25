/*
 * Hosts a ChallengeFragment in the challenge container, with an up-enabled toolbar and a floating
 * action button that getFab exposes. The fragment receives the launching intent's extras as its
 * arguments.
 */
package com.sec.penup.ui.event;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;

import com.sec.penup.R;
import com.sec.penup.ui.common.BaseActivity;

/**
 * Activity hosting the challenge fragment.
 */
public class ChallengeActivity extends BaseActivity {
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        initToolBar();
        initFloatingActionButton();
        setChallengeFragment();
    }

    @Override
    public void onBackPressed() {
        // Clears the shared static flag in ChallengeTabFragment before the default back handling
        // runs.
        ChallengeTabFragment.POPULAR_CHALLENGE_TAB = false;
        super.onBackPressed();
    }

    private void setChallengeFragment() {
        // Skips creation when the container already holds a fragment, such as one restored after
        // recreation, so that no duplicate is added.
        if (!isChallengeFragmentExist()) {
            ChallengeFragment fragment = initChallengeFragment();
            mFragmentManager.beginTransaction().replace(R.id.challenge, fragment).commit();
        }
    }

    private ChallengeFragment initChallengeFragment() {
        ChallengeFragment fragment = new ChallengeFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    private Boolean isChallengeFragmentExist() {
        return mFragmentManager.findFragmentById(R.id.challenge) != null;
    }

    @Override
    public void initToolBar() {
        super.initToolBar();

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initFloatingActionButton() {
        // Looked up once here; getFab returns null if it is called before onCreate.
        fab = (FloatingActionButton) findViewById(R.id.fab);
    }

    public FloatingActionButton getFab() {
        return fab;
    }
}

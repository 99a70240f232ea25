/*
 * Hosts a books fragment inside the popup layout, under an action bar that shows an up arrow and a
 * title taken from a string resource, and reports the screen to the tracker on every resume.
 * onCreate sets the content view before calling setupActionBar, then puts a new fragment into the
 * container.
 */
package com.sec.penup.ui.beltevan;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;

import com.sec.penup.R;
import com.sec.penup.internal.tracking.ScreenTracker;
import com.sec.penup.ui.common.BaseActivity;

public class BelteVanBooksActivity extends BaseActivity {

    public static final String canonicalName = BelteVanBooksActivity.class.getCanonicalName();

    private BelteVanBooksFragment fragment;

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.live_drawing_books));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_popup);

        setupActionBar();

        fragment = new BelteVanBooksFragment();
        // Using replace instead of add means any fragment already in the container is swapped out,
        // so fragments do not stack up in it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ScreenTracker.trackScreen(getClass().getName().trim());
    }
}

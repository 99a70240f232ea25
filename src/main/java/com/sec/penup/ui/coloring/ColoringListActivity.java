package com.sec.penup.ui.coloring;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.sec.penup.R;
import com.sec.penup.common.CanvasSizeUtils;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.main.MainActivity;

import app.analytics.AnalyticsTracker;

/**
 * Lists popular or newest coloring pages, depending on the "LIST_TYPE" extra.
 */
public class ColoringListActivity extends BaseActivity {

    public ColoringPageListFragment fragment;
    public String title;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coloring_list);
        Enums.ListType listType = (Enums.ListType) getIntent().getSerializableExtra("LIST_TYPE");
        // Any other value, including a missing extra, gets the newest title.
        if (Enums.ListType.POPULAR.equals(listType)) {
            title = getResources().getString(R.string.drawer_popular_coloring);
        } else {
            title = getResources().getString(R.string.drawer_newest_coloring);
        }

        Bundle parameter = new Bundle();
        // listType is passed through as received, so it may be null even though the title reads
        // newest.
        parameter.putSerializable("LIST_TYPE", listType);

        fragment = new ColoringPageListFragment();
        fragment.setArguments(parameter);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
        transaction.f(R.id.content, fragment, null);
        transaction.h(false);

        setupToolbar();
        ActionBar actionBar = r();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.z(title);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the APP_SHORTCUT_START_COLORING launch mode is reset to GENERAL. Other modes are
        // left unchanged.
        if (CanvasSizeUtils.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.APP_SHORTCUT_START_COLORING)) {
            CanvasSizeUtils.getInstance().launchMode = PenUpStatusManager.LaunchMode.GENERAL;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // When opened from MainActivity, the default Up handling applies. Otherwise
            // MainActivity is started with CLEAR_TOP and this activity finishes.
            if (MainActivity.class.getCanonicalName().equals(getIntent().getStringExtra("from"))) {
                return super.onOptionsItemSelected(item);
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityOrOffline(intent, true);
            finish();
        }
        // Returns true for every item, including ones not handled above.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getClass().getName().trim());
        stringBuilder.append('_');

        // The list type is taken from the title. Any title other than the newest string is tracked
        // as POPULAR, after the class name and '_'.
        if (getResources().getString(R.string.drawer_newest_coloring).equals(title)) {
            stringBuilder.append(Enums.ListType.NEWEST.toString());
        } else {
            stringBuilder.append(Enums.ListType.POPULAR.toString());
        }
        AnalyticsTracker.sendScreenName(this, stringBuilder.toString());
    }
}

/*
 * Shows a list of live drawings whose kind comes from the LIST_TYPE intent extra. onCreate picks
 * the action bar title from that kind, passes the same value to a new
 * BelteVanPageRecyclerFragment, and only then sets up the action bar, which reads the title.
 * Activity results are forwarded to that fragment, and onResume logs a screen view whose id is
 * rebuilt from the title.
 */
package com.sec.penup.ui.beltevan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.sec.penup.R;
import com.sec.penup.internal.analytics.AnalyticsLogger;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.beltevan.BelteVanPageRecyclerFragment.ListType;

public class BelteVanListActivity extends BaseActivity {
    public static final String TAG = BelteVanListActivity.class.getCanonicalName();
    private String title;
    private BelteVanPageRecyclerFragment listFragment;

    @Override
    protected void setUpActionBar() {
        super.setUpActionBar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(listFragment != null) {
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);

        // Any value other than POPULAR, including a missing extra (null), falls back to the
        // newest-drawings title; calling equals on POPULAR keeps a null value from throwing.
        ListType listType = (ListType) getIntent().getSerializableExtra("LIST_TYPE");
        if (ListType.POPULAR.equals(listType)) {
            title = getResources().getString(R.string.popular_live_drawings);
        } else {
            title = getResources().getString(R.string.new_live_drawings);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("LIST_TYPE", listType);
        listFragment = new BelteVanPageRecyclerFragment();
        listFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, listFragment).commit();

        setUpActionBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // When opened from MainActivity the default up handling runs; otherwise
                // MainActivity is started with CLEAR_TOP, so activities above an existing instance
                // are cleared, and this activity finishes.
                if (MainActivity.class.getCanonicalName().equals(getIntent().getStringExtra("from"))) {
                    return super.onOptionsItemSelected(item);
                } else {
                    Intent intent;
                    intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                return true;
        }
        // Every other item id is also reported as handled, with no further action.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        StringBuilder screenId = new StringBuilder();
        screenId.append(getClass().getName().trim()).append("_");
        // The id is the class name, an underscore, then the list type recovered from the title;
        // the new-drawings title gives NEWEST's string, and any other title gives POPULAR's.
        if (getResources().getString(R.string.new_live_drawings).equals(title)) {
            screenId.append(ListType.NEWEST.toString());
        } else {
            screenId.append(ListType.POPULAR.toString());
        }
        AnalyticsLogger.logScreenView(this, screenId.toString());
    }
}

/*
 * Shows the details of one client item. On a fresh start the item comes from the launching intent,
 * and on recreation it comes from saved state. It drives the toolbar title and the
 * DetailAppsFragment built for it. onSaveInstanceState writes it back under "iClientItem", which
 * differs from the intent key "iclient_item". The fragment's click listener ends the activity with
 * RESULT_OK, so the caller learns the user left through the fragment.
 */
package com.sec.penup.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.CollapsingToolbarBaseBinding;
import app.ui.apps.DetailAppsFragment;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.IClient;
import com.sec.penup.ui.common.BaseActivity;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

public class DetailAppsWithPenupActivity extends BaseActivity {

    public CollapsingToolbarBaseBinding binding;
    public DetailAppsFragment detailFragment;
    /**
     * Parcelable item this screen shows; null means neither the saved bundle nor the intent
     * supplied one.
     */
    public IClient client;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.settings_activity);

        Intent intent = getIntent();
        // Saved state takes precedence, so after a rotation the bundle copy is read even though
        // the intent still carries the original extra.
        if (savedInstanceState != null) {
            client = savedInstanceState.getParcelable("iClientItem");
        } else if(intent != null) {
            client = intent.getParcelableExtra("iclient_item");
        }

        // finish() does not return from onCreate: the steps below still run, which is why
        // setupToolbar checks client for null itself.
        if(client == null){
            finish();
        }

        binding.expandableAppBarLayout.setHeightAndCollapseNow(isInMultiWindowMode());

        setupToolbar();

        addDetailFragment();

        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null client is stored; without this write, a recreated activity would read
        // null from the bundle and finish.
        if(client != null){
            outState.putParcelable("iClientItem", client);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig, Configuration oldConfig) {
        super.handleConfigurationChange(newConfig, oldConfig);

        binding.expandableAppBarLayout.setHeightAndCollapse(isInMultiWindowMode());
        DisplayUtils.setHorizontalMarginForContext(this, binding.fragmentContainer);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        // With no client, the titles are left unset rather than dereferencing null.
        if(client == null){
            return;
        }

        if (Z() != null) {
            Z().x(true);
            Z().D(client.getClientName());
        }

        binding.collapsingToolbar.setTitle(client.getClientName());
        binding.collapsingToolbar.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }

    public final void addDetailFragment() {
        // The listener is set before the transaction is committed, so the fragment has it from the
        // start.
        detailFragment = DetailAppsFragment.newInstance(client);
        detailFragment.setClickListener(backListener);
        getRootFragmentManager().p()
                .p(R.id.settings_fragment, detailFragment).h();
    }

    public final View.OnClickListener backListener = v -> {
        finishWithResult(v);
    };

    /**
     * The result intent carries no extras, so the caller receives only RESULT_OK; when client is
     * null the click does nothing.
     */
    private void finishWithResult(View view) {
        if (client != null) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }
}

/*
 * Shows the permissions notice using the activity_list_expandable layout, looking views up by id
 * instead of through data binding. The app bar view is kept in a field so
 * handleConfigurationChange can resize it, while setupToolbar looks up the collapsing toolbar each
 * time it runs. A PermissionsFragment is added only when the R.id.fragment container is empty, so
 * a fragment restored by the system stays in place.
 */
package com.sec.penup.ui.settings;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

import app.ui.apps.PermissionsFragment;

import compat.ColorResolver;

public class PermissionNoticeActivity extends BaseActivity {

    /**
     * Created at most once per activity instance and reused on later attachFragment calls; after
     * recreation it stays null because the restored fragment is not read back into it.
     */
    public PermissionsFragment permissionFragment;
    public ExpandableAppBarLayout appBarLayout;

    public final void attachFragment() {
        // The null lookup is the only trigger for adding, which keeps a restored fragment from
        // being joined by a second one.
        if (getRootFragmentManager().i0(R.id.fragment) == null) {
            if (permissionFragment == null) {
                permissionFragment = new PermissionsFragment();
            }
            getRootFragmentManager().p()
                    .p(R.id.fragment, permissionFragment).h();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_expandable);

        // The cast view is stored for handleConfigurationChange, which resizes it again.
        appBarLayout = (ExpandableAppBarLayout) findViewById(R.id.expandable_app_bar_layout);
        appBarLayout.setHeightAndCollapseNow(isInMultiWindowMode());

        setupToolbar();

        attachFragment();

        // The container is found by id at each call, so the margin goes on whatever view currently
        // holds that id.
        DisplayUtils.setHorizontalMarginForContext(this, findViewById(R.id.fragment));
    }

    @Override
    public void handleConfigurationChange(Configuration newConfig, Configuration oldConfig) {
        super.handleConfigurationChange(newConfig, oldConfig);

        appBarLayout.setHeightAndCollapse(isInMultiWindowMode());

        DisplayUtils.setHorizontalMarginForContext(this, findViewById(R.id.fragment));
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        ActionBar actionBar = Z();
        // Only the collapsing toolbar receives a title here; the action bar is given none.
        if (actionBar != null) {
            actionBar.x(true);
        }

        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.settings_permissions));
        collapsingToolbarLayout.setExpandedTitleColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.font_color));
    }
}

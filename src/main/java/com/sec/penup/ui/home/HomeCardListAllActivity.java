/*
 * Shows the full list behind one home card. The intent extras supply the title, card type, element
 * type and link URL. The element type picks one of five list fragments, and the collapsing app bar
 * and the action bar both show the title. The fragment is added with the card type and URL as
 * arguments only when the container is empty, so a recreated activity keeps the fragment already
 * restored there.
 */
package com.sec.penup.ui.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.datastore.preferences.protobuf.c0_2;
import androidx.fragment.app.a_2;

import app.analytics.AnalyticsTracker;
import app.util3.PLogger;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.HomeItem;
import com.sec.penup.ui.artist.HomeArtistAllFragment;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.ExpandableAppBarLayout;

public class HomeCardListAllActivity extends BaseActivity {
    public String elementType;
    public ExpandableAppBarLayout appBarLayout;
    /**
     * Starts empty, but Bundle.getString returns null for a missing key, so extras without a title
     * set it to null.
     */
    public String title = "";
    public String cardType;
    public String linkUrl;
    public androidx.fragment.app.C_2 fragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_card_all);

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            title = intent.getExtras().getString("home_card_title");
            cardType = intent.getExtras().getString("home_card_type");
            elementType = intent.getExtras().getString("home_element_type");
            linkUrl = intent.getExtras().getString("home_card_link_url");

            // Each branch compares against a HomeElementType's toString(). An unmatched or null
            // element type leaves fragment null, which is logged below, and nothing is added.
            if (HomeItem.HomeElementType.CLR.toString().equals(elementType)) {
                fragment = new HomeColoringListFragment();
            } else if (HomeItem.HomeElementType.LVD.toString().equals(elementType)) {
                fragment = new HomeBelteVanFragment();
            } else if (HomeItem.HomeElementType.AW.toString().equals(elementType)) {
                fragment = new HomeArtworkAllFragment();
            } else if (HomeItem.HomeElementType.AT.toString().equals(elementType)) {
                fragment = new HomeArtistAllFragment();
            } else if(HomeItem.HomeElementType.HOF.toString().equals(elementType)) {
                fragment = new HomeHallOfFameAllFragment();
            }
        }

        appBarLayout = findViewById(R.id.home_card_all_list_appbar);
        // The app bar's height and collapsed state depend on whether the activity is in
        // multi-window mode; handleConfigurationChange repeats this when the mode can change.
        appBarLayout.updateHeightAndCollapse(isInMultiWindowMode());
        super.setupToolbar();

        androidx.appcompat.app.b_2 actionBar = r();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.z(title);
        }

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.home_card_all_list_collapsing_toolbar);
        collapsingToolbarLayout.setTitle(title);

        // Only an empty container gets a new fragment, which avoids stacking a second copy on top
        // of one the fragment manager restored after recreation.
        androidx.fragment.app.C_2 frag = fragmentManager.A(R.id.home_card_all_list_fragment_container);

        if (frag == null) {
            if (fragment != null) {
                Bundle data = new Bundle();
                // These keys match the ones HomeBelteVanFragment.request() reads from its
                // arguments.
                data.putString("home_card_type", cardType);
                data.putString("home_card_link_url", linkUrl);
                fragment.setArguments(data);

                a_2 transaction = c0_2.f(fragmentManager, fragmentManager);
                transaction.f(R.id.home_card_all_list_fragment_container, fragment, null);
                transaction.h(false);
            } else {
                // With no fragment chosen, the screen shows only the app bar and toolbar.
                PLogger.logError("com.sec.penup.ui.home.HomeCardListAllActivity", PLog.LogCategory.UI, "Fragment is null. Home Element type - " + elementType);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The screen is reported under the activity's fully qualified class name.
        AnalyticsTracker.sendScreenName(this, getClass().getName().trim());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the list fragment this activity created in onCreate, which in turn passes
        // them to its own inner list.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void handleConfigurationChange(Configuration previousConfig, Configuration currentConfig) {
        super.handleConfigurationChange(previousConfig, currentConfig);
        // Re-runs the height calculation for the new configuration, using the current multi-window
        // state.
        appBarLayout.updateHeightMaybeCollapse(isInMultiWindowMode());
    }
}

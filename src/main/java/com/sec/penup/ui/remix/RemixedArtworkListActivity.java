/*
 * Shows the remix list for one artwork as a two-tab pager with a done button. The artwork comes
 * from the launching intent's "artwork" bundle. The FeedFragmentProvider adapter supplies the
 * pages, and a TabLayoutMediator ties the tabs to the pager. While the activity lives, an artwork
 * observer registered with EventRouter watches for inserted remixes. When one belongs to this
 * artwork, it reloads the second page. onDestroy removes both the page callback and the observer
 * that onCreate installed.
 */
package com.sec.penup.ui.remix;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager2.widget.b_2;

import feed.FeedFragmentProvider;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.post.OnClickDispatcher;
import com.sec.penup.ui.setup.DataObserverAdapter;

import app.databinding.TabPagerBinding2;
import app.feedlist.FeedFragment;
import app.observer.EventRouter;
import app.util3.DisplayUtils;

public class RemixedArtworkListActivity extends BaseActivity {

    public static final int DEFAULT_TAB_POSITION = 0;
    public TabPagerBinding2 binding;
    public FeedFragmentProvider pagerAdapter;
    public ArtworkItem artworkItem;
    /**
     * Selects which adapter page gets forwarded activity results. It is not assigned anywhere in
     * this file, so it keeps its default of 0 unless it is changed elsewhere.
     */
    public int tabPosition;
    public ArtworkDataObserver artworkObserver;
    /**
     * One final instance is passed to the pager in onCreate and again in onDestroy, so both calls
     * refer to the same object.
     */
    public final b_2 pageChangeCallback = new b_2(this, 8);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the page at tabPosition; other pages never see them.
        pagerAdapter.getFragment(tabPosition).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.tab_pager3);
        // artworkItem stays null when there is no intent or no "artwork" bundle. In that case the
        // insert observer below never triggers a reload.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("artwork");
            if (bundle != null) {
                // The class loader is set before reading the parcelable so the bundle can rebuild
                // an ArtworkItem. Without it, unparcelling may fail to find the class.
                bundle.setClassLoader(ArtworkItem.class.getClassLoader());
                artworkItem = bundle.getParcelable("artworkItemInfo");
            }
        }
        pagerAdapter = new FeedFragmentProvider(this, this, 2);
        binding.pager.setAdapter(pagerAdapter);
        binding.pager.a(pageChangeCallback);

        super.setupToolbar();
        ActionBar actionBar = r();
        if (actionBar != null) {
            actionBar.s(true);
            actionBar.z(getString(R.string.remixed_png));
        }

        TabLayout tabLayout = binding.tabLayout.getTabLayout();
        // attach links the tab strip to the pager. The CallbackDispatcher instance configures each
        // tab as it is created.
        new TabLayoutMediator(tabLayout, binding.pager, new CallbackDispatcher(this, 17)).attach();

        tabLayout.seslSetSubTabStyle();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setTabLayoutHeight(getResources()
                .getDimensionPixelOffset(R.dimen.contextual_tool_bar_tab_layout_height));

        // Side margins come from the current display. handleConfigurationChange recomputes them
        // when the configuration changes.
        int sideMargin = DisplayUtils.getDialogSideMargin(this);
        binding.tabLayout.setSideMargins(sideMargin, sideMargin);

        binding.doneButton.setOnClickListener(new OnClickDispatcher(this, 1));

        // Example: if this screen's artwork has remix page id "X" and an inserted item's remix
        // artwork has id "X", the second page re-requests its data. Items with no remix artwork,
        // or with a different id, are ignored.
        artworkObserver = new ArtworkDataObserver() {
            @Override
            public void onArtworkInsert(ArtworkItem item) {
                // The adapter check covers inserts that arrive before the adapter is created or
                // while it is missing.
                if (pagerAdapter == null || item.getRemixArtworkItem() == null) {
                    return;
                }
                if (artworkItem != null && artworkItem.getRemixPageId()
                        .equals(item.getRemixArtworkItem().getId())) {
                    FeedFragment fragment = pagerAdapter.secondFragment;
                    if (fragment != null) {
                        fragment.requestData();
                    }
                }
            }
        };
        ((DataObserverAdapter) EventRouter.getInstance().observable).registerObserver(artworkObserver);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding.pager.d(pageChangeCallback);
        ((DataObserverAdapter) EventRouter.getInstance().observable).unregisterObserver(artworkObserver);
    }

    @Override
    public final void handleConfigurationChange(Configuration previousConfig,
            Configuration newConfig) {
        super.handleConfigurationChange(previousConfig, newConfig);
        int sideMargin = DisplayUtils.getDialogSideMargin(this);
        binding.tabLayout.setSideMargins(sideMargin, sideMargin);
    }
}

/*
 * An abstract base fragment for a page detail screen that shows related artworks in a pager with
 * popular and latest tabs, for either a coloring page or a live drawing page. Its inner adapter
 * builds one ArtworkRecyclerFragment per tab on first request, putting a feed type string and the
 * page id into that fragment's arguments. Each tab fragment also gets the app bar returned by the
 * subclass's getAppBarLayout. The fragment tracks whether it sits on the main view pager, saving
 * that flag on save and reading it back in onCreate, and records the account session's syncing
 * state when it is created.
 */
package com.sec.penup.ui.common.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import account.AccountSession;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;

import java.util.List;

import pager.PageDetailPagerAdapter;

public abstract class PageDetailPagerFragment extends Fragment {

    public enum TAB {
        POPULAR,
        LATEST
    }

    public enum FEED_TYPE {
        COLORING,
        LIVE_DRAWING
    }

    /**
     * Inner rather than static, so the tab fragments can reach the outer fragment's
     * getAppBarLayout.
     */
    public class RelatedArtworkPagerAdapter extends PageDetailPagerAdapter {

        public String pageId;
        public FEED_TYPE feedType;

        public RelatedArtworkPagerAdapter(FragmentActivity activity, String pageId, FEED_TYPE feedType) {
            super(activity);
            this.pageId = pageId;
            this.feedType = feedType;
        }

        @Override
        public ArtworkRecyclerFragment getPopularRelatedArtworkFragment() {
            // The fragment is cached in the adapter field and built only once, so later changes to
            // pageId or feedType do not reach a tab fragment that already exists.
            if (popularRelatedArtworkFragment == null) {
                Bundle argument = new Bundle();
                // COLORING selects the coloring_page feed string, and any other value selects the
                // live_drawing_page one.
                argument.putString(
                        "feed_type",
                        feedType == FEED_TYPE.COLORING
                                ? "coloring_page_popular_related_artwork"
                                : "live_drawing_page_popular_related_artwork");
                // COLORING stores the id under "coloringPageId". Every other feed type uses
                // "belteVanPageId".
                argument.putString(feedType == FEED_TYPE.COLORING ? "coloringPageId" : "belteVanPageId", pageId);

                popularRelatedArtworkFragment = new ArtworkRecyclerFragment();
                popularRelatedArtworkFragment.setArguments(argument);
                // getAppBarLayout is abstract, so the subclass must be able to return its app bar
                // by the time a tab is first requested.
                popularRelatedArtworkFragment.setAppBarLayout(PageDetailPagerFragment.this.getAppBarLayout());
                popularRelatedArtworkFragment.setAppBarEnabled(true);
            }
            return popularRelatedArtworkFragment;
        }

        @Override
        public ArtworkRecyclerFragment getNewestRelatedArtworkFragment() {
            // Follows the same lazy pattern as the popular tab, but with the newest feed strings.
            if (newestRelatedArtworkFragment == null) {
                Bundle argument = new Bundle();
                argument.putString(
                        "feed_type",
                        feedType == FEED_TYPE.COLORING
                                ? "coloring_page_newest_related_artwork"
                                : "live_drawing_page_newest_related_artwork");
                argument.putString(feedType == FEED_TYPE.COLORING ? "coloringPageId" : "belteVanPageId", pageId);

                newestRelatedArtworkFragment = new ArtworkRecyclerFragment();
                newestRelatedArtworkFragment.setArguments(argument);
                newestRelatedArtworkFragment.setAppBarLayout(PageDetailPagerFragment.this.getAppBarLayout());
                newestRelatedArtworkFragment.setAppBarEnabled(true);
            }
            return newestRelatedArtworkFragment;
        }

        public CharSequence getPageTitle(int position) {
            List titles = pageTitles;
            // With two titles, a position of -1 or 2 returns null instead of throwing.
            if (titles == null || position < 0 || position >= titles.size()) {
                return null;
            }
            // A cast is needed because the list is a raw List.
            return (CharSequence) pageTitles.get(position);
        }
    }

    /**
     * This must be assigned before getSelectedTabPosition is called, because that method
     * dereferences it.
     */
    public TabLayout tabLayout;
    public boolean enabled;
    public int tabPosition;
    public boolean onMainViewpager;

    public void clearOnMainViewpager() {
        this.onMainViewpager = false;
    }

    public boolean loggedIn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        AccountSession accountSession = AccountSession.getInstance(PenUpApp.getInstance().getApplicationContext());
        // This is read once at creation and is not refreshed later in this class.
        loggedIn = accountSession.isSyncing();
        if (savedInstanceState != null) {
            // When there is no saved state, the flag keeps its false default.
            onMainViewpager = savedInstanceState.getBoolean("is_current_fragment_on_main_viewpager");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the flag is lost across recreation.
        outState.putBoolean("is_current_fragment_on_main_viewpager", onMainViewpager);
    }

    public abstract AppBarLayout getAppBarLayout();

    public int getSelectedTabPosition() {
        return tabLayout.getSelectedTabPosition();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOnMainViewpager(String pageId, String pageTitle) {
        // Only the flag is set here, and clearOnMainViewpager resets it.
        onMainViewpager = true;
    }

}

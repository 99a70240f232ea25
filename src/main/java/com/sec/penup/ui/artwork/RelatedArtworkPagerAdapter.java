/*
 * Pager adapter that lazily builds two grid ArtworkFeedFragment pages of related artwork for one
 * page id. createFirstFragment gives the newest feed and createSecondFragment the popular feed.
 * Each page is built once, cached in an inherited field and returned on every later call. The feed
 * type given at construction picks both the feed_type string and the key that receives itemId.
 */
package com.sec.penup.ui.artwork;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.listener.ArtworkPagerAdapter;

public final class RelatedArtworkPagerAdapter extends ArtworkPagerAdapter {
    public final PageDetailPagerFragment fragment;
    public final String itemId;
    public final PageDetailPagerFragment.FEED_TYPE feedType;

    public RelatedArtworkPagerAdapter(PageDetailPagerFragment pageDetailPagerFragment, FragmentActivity fragmentActivity, String str,
            PageDetailPagerFragment.FEED_TYPE feed_type) {
        // Only the activity goes to super; the host fragment is kept for its app bar.
        super(fragmentActivity);
        this.fragment = pageDetailPagerFragment;
        this.itemId = str;
        this.feedType = feed_type;
    }

    @Override
    public final ArtworkFeedFragment createFirstFragment() {
        // This method caches in secondFragment and createSecondFragment in firstFragment, so the
        // field names run opposite to the method names; each null check must match the field it
        // assigns.
        if (this.secondFragment == null) {
            Bundle bundle = new Bundle();
            PageDetailPagerFragment.FEED_TYPE feed_type = PageDetailPagerFragment.FEED_TYPE.COLORING;
            PageDetailPagerFragment.FEED_TYPE feed_type2 = this.feedType;
            // COLORING selects the coloring_page_* feed and the coloringPageId key; any other feed
            // type selects live_drawing_page_* and belteVanPageId.
            bundle.putString("feed_type",
                    feed_type2 == feed_type ? "coloring_page_newest_related_artwork" : "live_drawing_page_newest_related_artwork");
            bundle.putString(feed_type2 == feed_type ? "coloringPageId" : "belteVanPageId", this.itemId);
            this.secondFragment = new ArtworkFeedFragment();
            this.secondFragment.setArguments(bundle);
            // getAppBar is called only when the page is first built, so a later app bar change is
            // not passed to a cached page.
            this.secondFragment.appBar = this.fragment.getAppBar();
            this.secondFragment.isGrid = true;
        }
        return this.secondFragment;
    }

    @Override
    public final ArtworkFeedFragment createSecondFragment() {
        if (this.firstFragment == null) {
            Bundle bundle = new Bundle();
            PageDetailPagerFragment.FEED_TYPE feed_type = PageDetailPagerFragment.FEED_TYPE.COLORING;
            PageDetailPagerFragment.FEED_TYPE feed_type2 = this.feedType;
            bundle.putString("feed_type",
                    feed_type2 == feed_type ? "coloring_page_popular_related_artwork" : "live_drawing_page_popular_related_artwork");
            bundle.putString(feed_type2 == feed_type ? "coloringPageId" : "belteVanPageId", this.itemId);
            this.firstFragment = new ArtworkFeedFragment();
            this.firstFragment.setArguments(bundle);
            this.firstFragment.appBar = this.fragment.getAppBar();
            this.firstFragment.isGrid = true;
        }
        return this.firstFragment;
    }
}

/*
 * Supplies the two pages of the app detail pager: popular artworks at position 0 and newest at
 * position 1. Each page is an ArtworkRecyclerFragment that receives the client id and its own feed
 * type through its arguments. Both fragments are created together on the first getItem call and
 * reused after that, and positions other than 0 and 1 get a null fragment and a null title.
 */
package com.sec.penup.ui.appsforpenup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.common.recyclerview.BaseRecyclerFragment;

/*package*/ class PagerAdapter extends FragmentStatePagerAdapter {
    private static final int PAGE_COUNT = 2;
    private static final int POPULAR_PAGE = 0;
    private static final int NEWEST_PAGE = 1;
    /**
     * Argument key under which each page fragment receives the client id.
     */
    protected static final String CLIENT_ID = "clientId";
    private String mClientId;
    private BaseRecyclerFragment mFragmentPopular = null;
    private BaseRecyclerFragment mFragmentNewest = null;
    /**
     * Guards the one-time creation in initFragment.
     */
    private boolean mIsInit = false;

    PagerAdapter(FragmentManager fm, String clientId) {
        super(fm);
        mClientId = clientId;
    }

    private void initFragment() {
        Bundle argsPopular = new Bundle();
        argsPopular.putString(CLIENT_ID, mClientId);
        argsPopular.putString("feed_type", "app_detail_popular");
        mFragmentPopular = new ArtworkRecyclerFragment();
        mFragmentPopular.setArguments(argsPopular);
        // Both pages are marked as collapsing.
        mFragmentPopular.setCollapsing(true);

        Bundle argsNewest = new Bundle();
        mFragmentNewest = new ArtworkRecyclerFragment();
        argsNewest.putString(CLIENT_ID, mClientId);
        argsNewest.putString("feed_type", "app_detail_newest");
        mFragmentNewest.setArguments(argsNewest);
        mFragmentNewest.setCollapsing(true);
        mIsInit = true;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragments are built only when the pager first asks for a page, after the constructor
        // has stored the client id.
        if (!mIsInit) {
            initFragment();
        }

        if (position == POPULAR_PAGE) {
            return mFragmentPopular;
        } else if (position == NEWEST_PAGE) {
            return mFragmentNewest;
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {

        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed English strings rather than string resources.
        if (position == POPULAR_PAGE) {
            return "POPULAR";
        } else if (position == NEWEST_PAGE) {
            return "NEWEST";
        } else {
            return null;
        }
    }
}

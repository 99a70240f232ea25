/*
 * Supplies the ViewPager2 pages for two tab screens from one class: a coloring tab screen and a
 * BelteVan tab screen, chosen by which constructor ran and recorded in kind. Each constructor
 * picks tab titles from a string array according to a flag of its owner. getItemCount reads the
 * owner's pageCount, so the owner must set that count before the pager asks for items. The first
 * createFragment call builds every page fragment at once and stores them in fields of the owner.
 * Later calls only map a position to one of those stored fragments, so the owner and this adapter
 * share that state.
 */
package com.sec.penup.ui.coloring;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.common.Enums;
import com.sec.penup.ui.home.HomeBaseListFragment;
import com.sec.penup.ui.home.HomeGridFragment;
import com.sec.penup.ui.beltevan.BelteVanBookListFragment;
import com.sec.penup.ui.beltevan.BelteVanTabFragment;

import java.util.Arrays;
import java.util.List;

import pager.FragmentTabAdapter;
import com.sec.penup.R;

public final class ColoringPagerAdapter extends FragmentTabAdapter {

    /**
     * Set by the first createFragment call after it has stored every page in the owner; while
     * true, createFragment returns those stored fragments instead of building new ones.
     */
    public boolean initialized;
    /**
     * Held as a plain Fragment and cast back according to kind; both constructors set it to the
     * fragment that also holds the page fields.
     */
    public final Fragment owner;
    public final List<String> tabTitles;

    /**
     * 0 means the owner is a ColoringTabFragment and 1 a BelteVanTabFragment. Each switch
     * treats any value other than 0 as the live-drawing case.
     */
    public final int kind;

    public ColoringPagerAdapter(ColoringTabFragment fragment, FragmentActivity activity) {
        super(activity);
        this.kind = 0;
        owner = fragment;
        boolean isTablet = fragment.isTablet;
        Resources res = fragment.getResources();
        // isTablet true selects newest_book_tabs_array and false selects
        // newest_popular_book_tabs_array; these are the same cases in which createFragment skips
        // or builds popularFragment.
        this.tabTitles = isTablet
                ? Arrays.asList(res.getStringArray(R.array.newest_book_tabs_array))
                : Arrays.asList(res.getStringArray(R.array.newest_popular_book_tabs_array));
    }

    public ColoringPagerAdapter(BelteVanTabFragment fragment, FragmentActivity activity) {
        super(activity);
        this.kind = 1;
        owner = fragment;
        boolean isLoggedIn = fragment.isLoggedIn;
        Resources res = fragment.getResources();
        // Same selection keyed on isLoggedIn: logged in uses newest_book_tabs_array, which is also
        // the case where createFragment builds no secondaryPage.
        this.tabTitles = isLoggedIn
                ? Arrays.asList(res.getStringArray(R.array.newest_book_tabs_array))
                : Arrays.asList(res.getStringArray(R.array.newest_popular_book_tabs_array));
    }

    @Override
    public final int getItemCount() {
        // Reads the owner's pageCount field on each call rather than a copy, so a change to that
        // field shows up the next time the pager queries the count.
        switch (kind) {
            case 0: {
                return ((ColoringTabFragment) owner).pageCount;
            }
            default: {
                return ((BelteVanTabFragment) owner).pageCount;
            }
        }
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (kind) {
            case 0: {
                // Builds all pages in one pass on the first call, whatever position was asked.
                // Later calls reuse them, which also lets ColoringTabFragment.onDone call this
                // method to fetch the current page without creating another.
                if (!initialized) {
                    ColoringTabFragment fragment = (ColoringTabFragment)this.owner;

                    Bundle newestParam = new Bundle();
                    newestParam.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
                    fragment.newestFragment = new HomeGridFragment();
                    fragment.newestFragment.setArguments(newestParam);
                    fragment.newestFragment.isRootScrollView = false;

                    // With isTablet true the owner's pageCount is 2, so no middle position exists
                    // and popularFragment is left unbuilt.
                    if (!fragment.isTablet) {
                        Bundle popularParam = new Bundle();
                        popularParam.putSerializable("LIST_TYPE", Enums.ListType.POPULAR);
                        fragment.popularFragment = new HomeGridFragment();
                        fragment.popularFragment.setArguments(popularParam);
                        fragment.popularFragment.isRootScrollView = false;
                    }
                    fragment.editorsFragment = new ColoringBookListFragment();
                    initialized = true;
                }

                // Position 0 is the newest list and the last position is the editors list;
                // anything between falls to popularFragment. With pageCount 3, position 0 gives
                // newest, 1 popular and 2 editors; with pageCount 2, position 0 gives newest and 1
                // editors.
                if (position == 0) {
                    return ((ColoringTabFragment)this.owner).newestFragment;
                }
                else if (position == (((ColoringTabFragment)this.owner).pageCount - 1)) {
                    return ((ColoringTabFragment)this.owner).editorsFragment;
                }
                else {
                    return ((ColoringTabFragment)this.owner).popularFragment;
                }
            }
            default: {
                // Same one-time build for the BelteVan owner: bookFragment is created on this path
                // every time, secondaryPage only when isLoggedIn is false.
                if (!initialized) {
                    BelteVanTabFragment fragment = (BelteVanTabFragment)this.owner;

                    Bundle primaryParam = new Bundle();
                    primaryParam.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
                    fragment.primaryPage = new HomeBaseListFragment();
                    fragment.primaryPage.setArguments(primaryParam);
                    fragment.primaryPage.isRootScrollView = false;

                    if (!fragment.isLoggedIn) {
                        Bundle param = new Bundle();
                        param.putSerializable("LIST_TYPE", Enums.ListType.POPULAR);
                        fragment.secondaryPage = new HomeBaseListFragment();
                        fragment.secondaryPage.setArguments(param);
                        fragment.secondaryPage.isRootScrollView = false;
                    }
                    fragment.bookFragment = new BelteVanBookListFragment();
                    fragment.bookFragment.isRootScrollView = false;
                    initialized = true;
                }

                // Position 0 maps to primaryPage and position pageCount - 1 to bookFragment; any
                // other position returns secondaryPage.
                if (position == 0) {
                    return ((BelteVanTabFragment)this.owner).primaryPage;
                }
                else if (position == (((BelteVanTabFragment)this.owner).pageCount - 1)) {
                    return ((BelteVanTabFragment)this.owner).bookFragment;
                }
                else {
                    return ((BelteVanTabFragment)this.owner).secondaryPage;
                }
            }
        }
    }
}

/*
 * Supplies the main-tab pages, titles and icons to a ViewPager. Pages come from the fragments
 * list, which is filled elsewhere. loadTabs picks the titles and two icon arrays, one for selected
 * and one for unselected tabs, from resources: member variants when an account is signed in, guest
 * variants otherwise. MainTabSelectedListener reads these icon arrays by tab index, so loadTabs
 * must run before tabs are styled.
 */
package com.sec.penup.ui.main;

import android.app.Activity;
import android.content.res.TypedArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import account2.SsoAccountManager;

import com.sec.penup.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MainTabAdapter extends FragmentStatePagerAdapter {
    public ArrayList fragments;
    public List titles;
    public TypedArray unselectedIcons, selectedIcons;

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as removed on
        // notifyDataSetChanged, so all pages are rebuilt from getItem.
        return POSITION_NONE;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // An out-of-range index yields null instead of throwing; with 5 titles, i = 5 returns
        // null.
        if (i < 0 || i >= this.titles.size()) {
            return null;
        }
        return (CharSequence) this.titles.get(i);
    }

    @Override
    public final Fragment getItem(int i) {
        // There is no bounds check here; an index outside the list throws
        // IndexOutOfBoundsException.
        return (Fragment) this.fragments.get(i);
    }

    public final Fragment getFragment(int i) {
        return getItem(i);
    }

    public final void loadTabs(Activity activity) {
        if (activity == null) {
            return;
        }
        // Old TypedArrays are recycled before being replaced, since they are pooled resources;
        // they must not be read after this point.
        if (this.unselectedIcons != null) {
            this.unselectedIcons.recycle();
        }
        if (this.selectedIcons != null) {
            this.selectedIcons.recycle();
        }
        // When an account exists, the member arrays are loaded and the early return keeps the
        // guest arrays from overwriting them.
        if (SsoAccountManager.getInstance(activity).hasAccount()) {
            this.titles = Arrays.asList(activity.getResources().getStringArray(R.array.home_menu));
            this.unselectedIcons = activity.getResources().obtainTypedArray(R.array.home_menu_icons);
            this.selectedIcons = activity.getResources().obtainTypedArray(R.array.selected_home_menu_icons);
            return;
        }
        this.titles = Arrays.asList(activity.getResources().getStringArray(R.array.home_menu_guest));
        this.unselectedIcons = activity.getResources().obtainTypedArray(R.array.home_menu_icons_guest);
        this.selectedIcons = activity.getResources().obtainTypedArray(R.array.selected_home_menu_icons_guest);
    }

    public MainTabAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }
}

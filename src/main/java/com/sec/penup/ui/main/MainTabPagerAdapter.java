/*
 * Supplies the fragments, titles and icons for the main screen's tabs. Callers fill the fragment
 * list through addFragment and addFragmentAt and empty it with clearFragments. initTabs, called
 * from the constructor, loads the title array and the normal and selected icon arrays from
 * resources, choosing the guest set when the account session is not authenticated. The tab count
 * follows the fragment list, while createTabView builds each bottom-bar view from the same title
 * and icon lookups. Calling initTabs again releases the previous icon arrays before swapping in
 * the other set.
 */
package com.sec.penup.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.x_2;

import com.sec.penup.R;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PenUpApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import account.AccountSession;

public class MainTabPagerAdapter extends x_2 {
    /**
     * Its size is the tab count, and the same position indexes this list, titles and both icon
     * arrays.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public TypedArray selectedIcons;
    public TypedArray icons;
    public List<String> titles;

    public MainTabPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        initTabs(activity);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returned for every object, so no fragment is reported as keeping its old position, which
        // matters once clearFragments or addFragmentAt have shifted the list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range positions give null instead of throwing, since titles come from resources
        // while fragments are added separately by callers.
        if (position < 0 || position >= titles.size()) {
            return null;
        }

        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragmentAt(int position, Fragment fragment) {
        fragments.add(position, fragment);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public View createTabView(ViewGroup tabHost, Integer position) {
        Context context = PenUpApp.getInstance().getApplicationContext();
        // Inflated without attaching to tabHost so the caller adds the view itself; the
        // application context is used for both inflation and strings.
        View v = LayoutInflater.from(context).inflate(R.layout.main_bottom_bar_custom_view, tabHost, false);
        ImageView icon = (ImageView) v.findViewById(R.id.main_bottom_bar_icon);
        TextView text = (TextView) v.findViewById(R.id.main_bottom_bar_text);
        icon.setImageResource(getIconResId(position));
        text.setText(getPageTitle(position));
        // Example: position 0 with four fragments formats tab_index with 1 and 4, so the spoken
        // index is one-based and the total comes from the fragment list.
        DisplayUtils.setAccessibilityDescription(text, String.valueOf(getPageTitle(position)),
                context.getResources().getString(R.string.tab_index, position + 1, fragments.size()));
        return v;
    }

    public int getSelectedIconResId(int position) {
        // Positions outside the array give 0, while an entry inside it that holds no resource
        // gives -1 instead.
        if (position < 0 || position >= selectedIcons.length()) {
            return 0;
        }

        return selectedIcons.getResourceId(position, -1);
    }

    public int getIconResId(int position) {
        if (position < 0 || position >= icons.length()) {
            return 0;
        }

        return icons.getResourceId(position, -1);
    }

    public void clearFragments() {
        fragments.clear();
    }

    public void initTabs(Activity activity) {
        // A null activity skips everything and leaves the current titles and icon arrays in place.
        if (activity == null) {
            return;
        }

        // Arrays from an earlier call are recycled before the fields are replaced, so each reload
        // releases the previous pair.
        if (icons != null) {
            icons.recycle();
        }
        if (selectedIcons != null) {
            selectedIcons.recycle();
        }

        // Authenticated users get the full tab resource arrays and guests get the separate guest
        // arrays.
        if (AccountSession.getInstance(activity).isAuthenticated()) {
            titles = Arrays.asList(activity.getResources().getStringArray(R.array.main_tabs_title_array));
            icons = activity.getResources().obtainTypedArray(R.array.main_tabs_icon_array);
            selectedIcons = activity.getResources().obtainTypedArray(R.array.main_tabs_icon_select_array);
        } else {
            titles = Arrays.asList(activity.getResources().getStringArray(R.array.main_tabs_title_for_guest_array));
            icons = activity.getResources().obtainTypedArray(R.array.main_tabs_icon_for_guest_array);
            selectedIcons = activity.getResources().obtainTypedArray(R.array.main_tabs_icon_select_for_guest_array);
        }
    }
}

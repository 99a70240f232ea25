/*
 * Abstract base for paged detail fragments that keeps an is_current_fragment_on_main_viewpager
 * flag across recreation through the instance state bundle and requires subclasses to supply an
 * AppBarLayout.
 */
package com.sec.penup.ui.artwork;

import android.os.Bundle;

import account2.SsoAccountManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sec.penup.common.tools.PenUpApp;

public abstract class PageDetailPagerFragment extends androidx.fragment.app.C_2 {
    public TabLayout tabLayout;
    public int pageIndex;
    public boolean isVisibleToUser;
    public boolean isLoggedIn;
    public boolean isCurrentOnMainViewpager;

    public enum FEED_TYPE {
        COLORING,
        LIVE_DRAWING
    }

    public enum TAB {
        POPULAR,
        LATEST
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The saved bundle is not passed to super; only the flag below is read from it.
        super.onCreate(null);
        // isLoggedIn is filled from isChildAccount() on the application-wide SSO account manager.
        this.isLoggedIn = SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isChildAccount();
        // The bundle is null on first creation, which leaves the flag false.
        if (bundle != null) {
            this.isCurrentOnMainViewpager = bundle.getBoolean("is_current_fragment_on_main_viewpager");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putBoolean("is_current_fragment_on_main_viewpager", this.isCurrentOnMainViewpager);
    }

    public abstract AppBarLayout getAppBar();
}

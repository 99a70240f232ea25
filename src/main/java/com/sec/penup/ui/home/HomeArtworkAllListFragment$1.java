/*
 * When account info is added, calls g_2.S0 with the fragment's activity and true, then re-requests
 * the fragment's pager. Both steps are skipped while pager is null.
 */
package com.sec.penup.ui.home;

import com.sec.penup.internal.observer.AccountDataObserver;

class HomeArtworkAllListFragment$1 extends AccountDataObserver {
    
    final HomeArtworkAllListFragment fragment;
    public HomeArtworkAllListFragment$1(HomeArtworkAllListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void notifyAccountInfoAdded() {
        if(fragment.pager!=null) {
            androidx.databinding.g_2.S0(fragment.getActivity(), true);
            fragment.pager.request();
        }
    }
}

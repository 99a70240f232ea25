/*
 * Builds a new tab fragment on each invoke, chosen by type, and hands every one the same
 * HallOfFameDataHolder. Types 0, 2, 3 and 4 give coloring page lists, 6, 8 and 9 give home lists,
 * 1 and 5 give ColoringTabFragment, and 7 and any other value give BelteVanTabFragment. List kinds
 * travel as a serialized ListType under "LIST_TYPE" in the arguments Bundle. Nothing is cached, so
 * two calls yield two separate fragments.
 */
package com.sec.penup.ui.main;

import android.os.Bundle;

import com.sec.penup.common.Enums;
import com.sec.penup.ui.halloffame.HallOfFameDataHolder;
import com.sec.penup.ui.home.HomeColoringPageFragment;
import com.sec.penup.ui.home.HomeListFragment;

import kotlin.jvm.functions.Function0;

public final class MainTabFragmentFactory implements Function0 {
    public final int type;
    public final HallOfFameDataHolder hallOfFameDataHolder;

    public MainTabFragmentFactory(int i, HallOfFameDataHolder hallOfFameDataHolder) {
        this.type = i;
        this.hallOfFameDataHolder = hallOfFameDataHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        HallOfFameDataHolder hallOfFameDataHolder = this.hallOfFameDataHolder;
        // Several types build identical fragments: 0 and 3 are both NEWEST coloring pages, 6 and 8
        // both NEWEST home lists, and 1 and 5 both coloring tabs.
        switch (i) {
            case 0:
                HomeColoringPageFragment homeColoringPageFragment = new HomeColoringPageFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
                // Arguments go onto a fresh fragment before it is added anywhere, and Android
                // restores them when it recreates the fragment, unlike the fields set below.
                homeColoringPageFragment.setArguments(bundle);
                // A plain field, so it lives only on this instance and is not restored if the
                // system recreates the fragment.
                homeColoringPageFragment.isRefreshOnTop = true;
                homeColoringPageFragment.setPageAdapter(hallOfFameDataHolder);
                return homeColoringPageFragment;
            case 1:
                // Grid tabs get no arguments Bundle; their list source comes from the subclass's
                // header controller.
                MainGridFragment coloringTabFragment = new ColoringTabFragment();
                coloringTabFragment.setHallOfFameAdapter(hallOfFameDataHolder);
                return coloringTabFragment;
            case 2:
                HomeColoringPageFragment homeColoringPageFragment2 = new HomeColoringPageFragment();
                Bundle bundle2 = new Bundle();
                // USER_DESIGN appears only under type 2.
                bundle2.putSerializable("LIST_TYPE", Enums.ListType.USER_DESIGN);
                homeColoringPageFragment2.setArguments(bundle2);
                homeColoringPageFragment2.isRefreshOnTop = true;
                homeColoringPageFragment2.setPageAdapter(hallOfFameDataHolder);
                return homeColoringPageFragment2;
            case 3:
                HomeColoringPageFragment homeColoringPageFragment3 = new HomeColoringPageFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
                homeColoringPageFragment3.setArguments(bundle3);
                homeColoringPageFragment3.isRefreshOnTop = true;
                homeColoringPageFragment3.setPageAdapter(hallOfFameDataHolder);
                return homeColoringPageFragment3;
            case 4:
                HomeColoringPageFragment homeColoringPageFragment4 = new HomeColoringPageFragment();
                Bundle bundle4 = new Bundle();
                // Type 4 is the popular variant of the coloring page list; type 9 is the same for
                // the home list.
                bundle4.putSerializable("LIST_TYPE", Enums.ListType.POPULAR);
                homeColoringPageFragment4.setArguments(bundle4);
                homeColoringPageFragment4.isRefreshOnTop = true;
                homeColoringPageFragment4.setPageAdapter(hallOfFameDataHolder);
                return homeColoringPageFragment4;
            case 5:
                MainGridFragment coloringTabFragment2 = new ColoringTabFragment();
                coloringTabFragment2.setHallOfFameAdapter(hallOfFameDataHolder);
                return coloringTabFragment2;
            case 6:
                HomeListFragment homeListFragment = new HomeListFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
                homeListFragment.setArguments(bundle5);
                homeListFragment.isRefreshOnTop = true;
                // Home lists take the holder through setHallOfFame, while coloring pages use
                // setPageAdapter and grid tabs use setHallOfFameAdapter.
                homeListFragment.setHallOfFame(hallOfFameDataHolder);
                return homeListFragment;
            case 7:
                MainGridFragment belteVanTabFragment = new BelteVanTabFragment();
                belteVanTabFragment.setHallOfFameAdapter(hallOfFameDataHolder);
                return belteVanTabFragment;
            case 8:
                HomeListFragment homeListFragment2 = new HomeListFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putSerializable("LIST_TYPE", Enums.ListType.NEWEST);
                homeListFragment2.setArguments(bundle6);
                homeListFragment2.isRefreshOnTop = true;
                homeListFragment2.setHallOfFame(hallOfFameDataHolder);
                return homeListFragment2;
            case 9:
                HomeListFragment homeListFragment3 = new HomeListFragment();
                Bundle bundle7 = new Bundle();
                bundle7.putSerializable("LIST_TYPE", Enums.ListType.POPULAR);
                homeListFragment3.setArguments(bundle7);
                homeListFragment3.isRefreshOnTop = true;
                homeListFragment3.setHallOfFame(hallOfFameDataHolder);
                return homeListFragment3;
            // Any type outside 0 to 9, negative values included, lands here and yields a
            // BelteVanTabFragment, the same as type 7.
            default:
                MainGridFragment belteVanTabFragment2 = new BelteVanTabFragment();
                belteVanTabFragment2.setHallOfFameAdapter(hallOfFameDataHolder);
                return belteVanTabFragment2;
        }
    }
}

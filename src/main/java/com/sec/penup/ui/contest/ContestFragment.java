/*
 * Hosts the contest screen as a tab bar with popular, newest and ended tabs. Each tab is a
 * ContestTabFragment told its filter through the "contest" argument. The tab bar is created once
 * in onActivityCreated, and its tabs are added from its initialize callback. onItemSelected acts
 * as a selection listener: it maps the selected position to a ContestType scope and asks the tab
 * currently shown to reload its list with that scope.
 */
package com.sec.penup.ui.contest;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sec.penup.R;
import com.sec.penup.ui.common.MainActivity;
import com.sec.penup.ui.widget.TabBarFragment;

public class ContestFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    public static final String TAG = ContestFragment.class.getSimpleName();

    /**
     * Argument key read by ContestTabFragment under its own private constant of the same value.
     */
    public static final String CONTEST = "contest";

    public static final String POPULAR_TAG = "popular";
    public static final String NEWEST_TAG = "newest";
    public static final String ENDED_TAG = "ended";

    /**
     * Filter values placed in each tab's arguments. ContestTabFragment passes them unchanged to
     * its list controller.
     */
    public static final String POPULAR = "POPULAR";
    public static final String NEWEST = "NEWEST";
    public static final String ENDED = "ENDED";

    /**
     * The index matches the selector position handled in onItemSelected. The name is the scope
     * string sent with the contest list request.
     */
    public enum ContestType {
        CONTEST_ALL(0, "ALL"),
        CONTEST_CREATED(1, "CREATED"),
        CONTEST_ENTERED(2, "PARTICIPATED"),
        CONTEST_FAVORITE(3, "FAVORITED");

        private final int index;
        private final String name;

        private ContestType(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Linear scan over the four constants. An index outside 0–3, for example 4, returns null,
         * and onItemSelected then does nothing.
         */
        public static ContestType get(int index) {
            for (ContestType type : ContestType.values()) {
                if (type.index == index) {
                    return type;
                }
            }

            return null;
        }
    }

    private TabBarFragment mTabBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Nested fragments cannot be retained, so retention is requested only when this fragment
        // sits directly in an activity.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contest_fragment, container, false);
        // The contest screen hides the main activity's floating action button.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).initFab(null, View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTabbar();
    }

    private void initTabbar() {
        // When the instance is retained, mTabBar survives, and the check keeps a second
        // TabBarFragment from being added. The initialize listener is still attached on every
        // call.
        if (mTabBar == null) {
            mTabBar = new TabBarFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.tabbar, mTabBar).commit();
        }

        mTabBar.setOnInitializeListener(new TabBarFragment.OnInitialize() {
            @Override
            public void onInitialize() {
                // Each tab gets a fresh Bundle, so the three tabs keep separate filter values.
                Bundle bundle = new Bundle();
                bundle.putString(CONTEST, POPULAR);
                mTabBar.addTab(POPULAR_TAG, getString(R.string.popular), ContestTabFragment.class, bundle);

                bundle = new Bundle();
                bundle.putString(CONTEST, NEWEST);
                mTabBar.addTab(NEWEST_TAG, getString(R.string.newest), ContestTabFragment.class, bundle);

                bundle = new Bundle();
                bundle.putString(CONTEST, ENDED);
                mTabBar.addTab(ENDED_TAG, getString(R.string.ended), ContestTabFragment.class, bundle);
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String currentTabTag = mTabBar.getCurrentTabTag();
        // Tab fragments are registered under their tab tag, so the current tag finds the fragment
        // now shown. It can be null before the tabs exist.
        ContestTabFragment fragment = (ContestTabFragment) mTabBar.getTabBarFragmentManager().findFragmentByTag(currentTabTag);
        if (fragment != null) {
            Activity activity = getActivity();
            // Skips the reload once the activity is gone. isDestroyed exists only from API 17,
            // hence the SDK check before calling it.
            if (activity == null || (Build.VERSION.SDK_INT > 16 && activity.isDestroyed()) || activity.isFinishing()) {
                return;
            }
            ContestType type = ContestType.get(position);
            if (type != null) {
                // Each case passes exactly the type it matched, so any valid position results in
                // requestContestList(type).
                switch (type) {
                case CONTEST_ALL:
                    fragment.requestContestList(ContestType.CONTEST_ALL);
                    break;
                case CONTEST_CREATED:
                    fragment.requestContestList(ContestType.CONTEST_CREATED);
                    break;
                case CONTEST_ENTERED:
                    fragment.requestContestList(ContestType.CONTEST_ENTERED);
                    break;
                case CONTEST_FAVORITE:
                    fragment.requestContestList(ContestType.CONTEST_FAVORITE);
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}

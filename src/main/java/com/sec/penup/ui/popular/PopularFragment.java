/*
 * Hosts one PopularRecyclerFragment child that lists either popular artworks or popular artists
 * for a chosen time period, and swaps the child's data controller when the category or period
 * changes. The selected category and period strings live in fields, go into the instance-state
 * Bundle and are read back in onCreateView. A fresh start requests artworks for period index 0; a
 * restore only sets the child's artist flag and arms mHasSavedData so the next requestPopularList
 * call reloads. Spinner choices arrive from the child's adapter through onDoubleSpinnerSelected,
 * two app-wide observers live between onActivityCreated and onDestroyView, and activity results
 * are passed on to child fragments.
 */
package com.sec.penup.ui.popular;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.PopularArtistListController;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.common.followablelist.PopularArtistListFragment;

import java.util.List;

public class PopularFragment extends Fragment {

    public final static String TAG = "PopularFragment";

    /**
     * Bundle keys for the selected category string and time string written in onSaveInstanceState.
     */
    public static final String CATEGORY_SPINNER_SELECTED = "category_spinner_selected";
    public static final String TIME_SPINNER_SELECTED = "time_spinner_selected";

    public static final String WEEKLY = "weekly";
    public static final String MONTHLY = "monthly";
    public static final String ALL = "all";
    public static final String ARTWORK = "artwork";
    public static final String ARTIST = "artist";

    /**
     * Indexed by the secondary spinner position, e.g. index 2 gives "monthly"; an index above 3
     * throws in requestPopularList.
     */
    private String[] mRegularTimeArray = new String[] {
            "daily", WEEKLY, MONTHLY, ALL
    };
    /**
     * Indexed by Category ordinal, so the enum order must match this array's order.
     */
    private String[] mCategoryArray = new String[] {
            ARTWORK, ARTIST
    };

    /**
     * Ordinals double as primary spinner positions: ARTWORK is 0 and ARTIST is 1.
     */
    private enum Category {
        ARTWORK,
        ARTIST
    }

    private PopularRecyclerFragment mArtworkGridFragment;
    private String mRegularTime;
    private String mCategory;
    /**
     * True after a restore: the next requestPopularList reloads even if nothing changed, keeps the
     * restored strings, then clears this flag.
     */
    private boolean mHasSavedData = false;
    private PopularArtistListFragment mArtistsFragment;
    private PopularArtistListController mPopularArtistListController;
    private ArtworkListController mArtworkListController;

    private ArtistDataObserver mArtistDataObserver;
    private ArtistBlockObserver mArtistBlockObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_popular, container, false);

        view.findViewById(R.id.tabbar_spinner).setVisibility(View.VISIBLE);

        // A new child is built on each view creation, so controller and observer selector are set
        // on this instance later.
        mArtworkGridFragment = new PopularRecyclerFragment();
        if (savedInstanceState != null) {
            mHasSavedData = true;
            mCategory = savedInstanceState.getString(CATEGORY_SPINNER_SELECTED);
            mRegularTime = savedInstanceState.getString(TIME_SPINNER_SELECTED);
            // Only the artist flag is chosen here; an unknown string is just logged and the flag
            // is left as is.
            if (mCategory.equals(mCategoryArray[Category.ARTWORK.ordinal()])) {
                mArtworkGridFragment.setIsArtistFragment(false);
            } else if (mCategory.equals(mCategoryArray[Category.ARTIST.ordinal()])) {
                mArtworkGridFragment.setIsArtistFragment(true);
            } else {
                PLog.e(TAG, PLog.LogCategory.CACHE,
                        "Unexpected SavedInstanceState of popular category. : " + mCategory);
            }
        } else {
            mCategory = null;
            // Because mCategory is null, the change check in requestPopularList passes and
            // artworks for "daily" are loaded.
            requestPopularList(Category.ARTWORK.ordinal(), 0);
        }

        return view;
    }


    private void requestPopularList(int category, int regularTime) {
        PLog.d(TAG, PLog.LogCategory.COMMON, "Request popular list //  > type=" + mCategoryArray[category] + " / period=" + mRegularTimeArray[regularTime]);
        // Reloads on restore, on first use, or when either string differs. E.g. current
        // "artwork"/"weekly" and a call (0, 1): both match, so only the debug log runs.
        if (mHasSavedData || mCategory == null || mRegularTime == null || !mCategory.equals(mCategoryArray[category]) || !mRegularTime.equals(mRegularTimeArray[regularTime])) {
            // On restore the saved strings are kept, so the controller uses the restored period
            // rather than the passed index.
            if (!mHasSavedData) {
                mCategory = mCategoryArray[category];
                mRegularTime = mRegularTimeArray[regularTime];
            } else {
                mHasSavedData = false;
            }
            // Clears the child's adapter before a new controller is attached.
            mArtworkGridFragment.resetAdapter(getActivity());

            if (category == Category.ARTWORK.ordinal()) {
                // Artworks are paged 30 at a time; the paging count below must match this size.
                mArtworkListController = ArtworkController.createPopularListController(getActivity(), mRegularTime, 30);
                mArtworkGridFragment.setController(mArtworkListController);
                mArtworkGridFragment.setFeedDate(true);
                mArtworkGridFragment.setPagingCount(30);
            } else if (category == Category.ARTIST.ordinal()) {
                // Artists are paged 20 at a time, matching setPagingCount(20).
                mPopularArtistListController = ArtistController.createPopularListController(getActivity(), mRegularTime, 20, 5, false);
                mArtworkGridFragment.setController(mPopularArtistListController);
                mArtworkGridFragment.setFeedDate(false);
                mArtworkGridFragment.setPagingCount(20);
            } else {
                PLog.e(TAG, PLog.LogCategory.UI, "Unexpected popular category. : " + category);
            }

            // The child is put into R.id.tabbar only when it is not already visible;
            // commitAllowingStateLoss lets this run even after state was saved.
            if (!mArtworkGridFragment.isVisible()) {
                getChildFragmentManager().beginTransaction().replace(R.id.tabbar, mArtworkGridFragment).commitAllowingStateLoss();
            }
        } else {
            PLog.d(TAG, PLog.LogCategory.COMMON, "requestPopularList() > getting return");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerObserver touches mArtworkGridFragment, so it depends on onCreateView having
        // created it.
        registerObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the artwork category passes onResume on to the child.
        if (mArtworkGridFragment != null && mCategory.equals(mCategoryArray[Category.ARTWORK.ordinal()])) {
            mArtworkGridFragment.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child that is not detached or being removed gets the result, so requests started by
        // the child's adapter reach it.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null && !fragment.isDetached() && !fragment.isRemoving()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private void registerObserver() {
        // Each observer is created once per fragment instance and re-added on every registration;
        // onDestroyView removes both.
        if (mArtistDataObserver == null) {
            mArtistDataObserver = new ArtistDataObserver() {
                @Override
                public void onArtistUpdated(ArtistItem item) {
                    if (mArtistsFragment != null) {
                        mArtistsFragment.refreshPopularArtistList();
                    }
                }
            };
        }
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistDataObserver);

        if (mArtistBlockObserver == null) {
            mArtistBlockObserver = new ArtistBlockObserver() {
                @Override
                public void onArtistUpdated(ArtistItem item, boolean isBlock) {
                    if (mArtworkGridFragment != null) {
                        // Only block events (isBlock true) update the active category's controller
                        // context and set it on the child again.
                        if (mCategory.equals(mCategoryArray[Category.ARTWORK.ordinal()])) {
                            if (isBlock && mArtworkListController != null) {
                                mArtworkListController.setContext(getContext());
                                mArtworkGridFragment.setController(mArtworkListController);
                            }
                        } else if (mCategory.equals(mCategoryArray[Category.ARTIST.ordinal()])) {
                            if (isBlock && mPopularArtistListController != null) {
                                mPopularArtistListController.setContext(getContext());
                                mArtworkGridFragment.setController(mPopularArtistListController);
                            }
                        }
                    }
                }
            };
        }
        PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBlockObserver);

        // Lets the child react to all observer kinds.
        mArtworkGridFragment.setObserverSelector(BaseArtworkFragment.ObserverSelector.all());
    }

    private void unregisterObserver() {
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBlockObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObserver();
    }

    /**
     * primary is a Category ordinal and secondary a time index; the child's artist flag and
     * empty-state text are set before the list is requested.
     */
    public void onDoubleSpinnerSelected(int primary, int secondary) {
        if (primary == Category.ARTWORK.ordinal()) {
            mArtworkGridFragment.setIsArtistFragment(false);
            mArtworkGridFragment.setEmptyText(R.string.no_artworks);
        } else if (primary == Category.ARTIST.ordinal()) {
            mArtworkGridFragment.setIsArtistFragment(true);
            mArtworkGridFragment.setEmptyText(R.string.populate_your_feed);
        }
        requestPopularList(primary, secondary);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Either value is null if no list has been requested yet.
        outState.putString(CATEGORY_SPINNER_SELECTED, mCategory);
        outState.putString(TIME_SPINNER_SELECTED, mRegularTime);
    }
}

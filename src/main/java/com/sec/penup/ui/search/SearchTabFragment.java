/*
 * Shows search results for tags, artworks and artists as three tabs of one pager. It passes each
 * editor search action, and activity results, on to those result fragments. onCreateView builds
 * the adapter, pager and tabs. On the first c(position) call the adapter creates all three
 * fragments together, then replays any State stored in the arguments through setPendingState. That
 * method hands one shared PendingStateHandler to every fragment and starts it. Once the state is
 * handled, the three result counts choose a response string and which tab to show, and a success
 * response is sent.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.p;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.samsung.android.sdk.bixby.BixbyApi;
import com.samsung.android.sdk.bixby.data.State;
import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.databinding.SearchTabBinding;
import com.sec.penup.internal.welnetix.NlgResponder;
import com.sec.penup.internal.welnetix.PendingStateHandler;
import com.sec.penup.internal.welnetix.PendingStateListener;

import java.util.Arrays;
import java.util.List;

public class SearchTabFragment extends Fragment implements TextView.OnEditorActionListener, PendingStateListener {
    private static final String TAG = SearchTabFragment.class.getCanonicalName();

    /**
     * Each ordinal is a pager position: ARTWORKS 0, ARTISTS 1, TAGS 2. The title at index n of the
     * string array labels the tab whose ordinal is n.
     */
    private enum TAB {
        ARTWORKS,
        ARTISTS,
        TAGS
    }

    /**
     * Holds one instance of each result fragment. These fields are how setPendingState,
     * onActivityResult and onEditorAction reach the fragments, so c(position) must keep handing
     * out the same objects.
     */
    class SearchPagerAdapter extends p {
        private SearchTagFragment tagFragment = null;
        private SearchArtworkFragment artworkFragment = null;
        private SearchArtistFragment artistFragment = null;
        private boolean initialized = false;
        private List<String> tabTitles = null;

        SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            // getResources belongs to the enclosing fragment, so the adapter can only be built
            // while that fragment is attached, as it is in onCreateView.
            tabTitles = Arrays.asList(getResources().getStringArray(R.array.tags_artworks_artists_array));
        }

        /**
         * All three fragments are created together, whichever position was asked for first. The
         * fields are assigned before setPendingState runs, because that method returns early while
         * any of them is null.
         */
        private void initFragments() {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "initFragment");
            tagFragment = new SearchTagFragment();
            artworkFragment = new SearchArtworkFragment();
            artistFragment = new SearchArtistFragment();
            Bundle bundle = getArguments();
            if (bundle != null) {
                State state = bundle.getParcelable("SEARCH_TAB_FRAGMENT_BUNDLE_WELNETIX_STATE");
                if (state != null) {
                    setPendingState(state);
                }
            }
            // Set last, so every later c(position) call reuses these instances instead of creating
            // new ones.
            initialized = true;
        }

        @Override
        public int a() {
            // Three pages, one per TAB constant.
            return TAB.values().length;
        }

        @Override
        public CharSequence a(int position) {
            // A position outside the title list, such as 3 or -1, gives a null title instead of
            // throwing.
            if (position >= 0 && position < tabTitles.size()) {
                return tabTitles.get(position);
            }
            return null;
        }

        @Override
        public Fragment c(int position) {
            if (!initialized) {
                initFragments();
            }
            // Positions map by ordinal: 0 gives artworkFragment, 1 artistFragment, 2 tagFragment,
            // and any other position gives null.
            if (position == TAB.TAGS.ordinal()) {
                return tagFragment;
            } else if (position == TAB.ARTWORKS.ordinal()) {
                return artworkFragment;
            } else if (position == TAB.ARTISTS.ordinal()) {
                return artistFragment;
            }

            return null;
        }

        @Override
        public Parcelable c() {
            return null;
        }
    }

    private SearchTabBinding binding;
    private TabLayout tabLayout;
    private SearchPagerAdapter pagerAdapter;
    /**
     * Replaced on each setPendingState call that gets past its null checks; the same instance is
     * shared by all three fragments.
     */
    private PendingStateHandler pendingStateHandler;
    private BixbyApi welnetixApi = BixbyApi.getInstance();

    /**
     * Needs binding.viewPager to already have its adapter, which onCreateView sets before calling
     * this. Fixed mode shows all three tabs at once instead of scrolling them.
     */
    private void setupTabs() {
        tabLayout = binding.subTabLayout.getTabLayout();
        tabLayout.setupWithViewPager(binding.viewPager);
        tabLayout.seslSetSubTabStyle();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        configureTabLayout();
    }

    private void configureTabLayout() {
        // Full width, with height taken from a dimension resource; left and right margins share
        // one dimension, and top and bottom are zero.
        binding.subTabLayout.setTabLayoutSize(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
        binding.subTabLayout.setTabLayoutMargins(getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins),
                0,
                getResources().getDimensionPixelSize(R.dimen.winset_fix_sub_tab_layout_margins),
                0);
    }

    /**
     * Does nothing but log until the adapter and all three fragments exist, which is why
     * initFragments replays the argument State. state must be non-null, since getStateId is called
     * before any check.
     */
    public void setPendingState(State state) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "setPendingStateHandler : " + state.getStateId());
        if (pagerAdapter == null || pagerAdapter.tagFragment == null || pagerAdapter.artworkFragment == null
                || pagerAdapter.artistFragment == null) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "PagerAdapter or SearchFragments are null");
            return;
        }
        pendingStateHandler = new PendingStateHandler(state, pagerAdapter.tagFragment, pagerAdapter.artworkFragment, pagerAdapter.artistFragment) {
            @Override
            public void onPendingStateHandled(State state) {
                PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : " + state.getStateId());
                int tagCount = pagerAdapter.tagFragment.getResultCount();
                int artworkCount = pagerAdapter.artworkFragment.getResultCount();
                int artistCount = pagerAdapter.artistFragment.getResultCount();

                PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : " + tagCount + ", " + artworkCount + ", " + artistCount);
                // The branches are tried in order. Example: counts tag 1, artwork 2, artist 0 fail
                // cases 1 to 5 (tag is not 0, not 1 with artwork at most 1, and below 2), then
                // match case 6, which requests PENUP_20_3 and selects the artworks tab. Counts tag
                // 0, artwork 1, artist 3 fall through to case 7 and the artists tab.
                if (tagCount == 0 && artworkCount == 0 && artistCount == 0) {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : NLG CASE 1");
                    NlgResponder.getInstance().requestNlg(R.string.PENUP_20_2);
                } else if (tagCount == 1 && artworkCount <= 1
                        && artistCount <= 1) {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : NLG CASE 2");
                    NlgResponder.getInstance().requestNlg(R.string.PENUP_20_4);
                    binding.viewPager.setCurrentItem(TAB.TAGS.ordinal());
                } else if (tagCount == 0 && artworkCount == 1 && artistCount <= 1) {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : NLG CASE 3");
                    NlgResponder.getInstance().requestNlg(R.string.PENUP_20_4);
                    binding.viewPager.setCurrentItem(TAB.ARTWORKS.ordinal());
                } else if (tagCount == 0 && artworkCount == 0 && artistCount == 1) {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : NLG CASE 4");
                    NlgResponder.getInstance().requestNlg(R.string.PENUP_20_4);
                    binding.viewPager.setCurrentItem(TAB.ARTISTS.ordinal());
                } else if (tagCount >= 2) {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : NLG CASE 5");
                    NlgResponder.getInstance().requestNlg(R.string.PENUP_20_3);
                    binding.viewPager.setCurrentItem(TAB.TAGS.ordinal());
                } else if (artworkCount >= 2) {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : NLG CASE 6");
                    NlgResponder.getInstance().requestNlg(R.string.PENUP_20_3);
                    binding.viewPager.setCurrentItem(TAB.ARTWORKS.ordinal());
                } else {
                    PLog.debug(TAG, PLog.LogCategory.COMMON, "onPendingStateHandled : NLG CASE 7");
                    NlgResponder.getInstance().requestNlg(R.string.PENUP_20_3);
                    binding.viewPager.setCurrentItem(TAB.ARTISTS.ordinal());
                }
                // Sent after every branch, including the all-zero case, which changes no tab.
                welnetixApi.sendResponse(BixbyApi.ResponseResults.STATE_SUCCESS);
            }
        };
        // start is called only after every fragment holds the handler.
        pagerAdapter.tagFragment.setPendingStateHandler(pendingStateHandler);
        pagerAdapter.artworkFragment.setPendingStateHandler(pendingStateHandler);
        pagerAdapter.artistFragment.setPendingStateHandler(pendingStateHandler);
        pendingStateHandler.start();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the artwork fragment gets forwarded results. pagerAdapter must already be set,
        // which holds once onCreateView has run.
        if (pagerAdapter.artworkFragment != null && pagerAdapter.artworkFragment.isAdded()) {
            pagerAdapter.artworkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "onCreate");
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, but onCreateView still builds a
        // new adapter and binding for each new view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PLog.debug(TAG, PLog.LogCategory.COMMON, "onCreateView");

        binding = DataBindingUtil.inflate(inflater, R.layout.search_tab, container, false);
        // Using the child fragment manager makes the result fragments children of this fragment.
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3), so every result page stays alive offscreen.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.a());
        binding.viewPager.a(new ViewPager.j() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // c(position) returns the cached fragment, creating all three on first use.
                // Calling onResume directly on an added fragment refreshes the tab that was just
                // selected.
                SearchFragment fragment = (SearchFragment) pagerAdapter.c(position);
                if (fragment != null && fragment.isAdded()) {
                    fragment.onResume();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        setupTabs();

        return binding.getRoot();
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Runs the search in every added result fragment. Returning false on every path leaves the
        // action unconsumed, so the text view's default handling still runs.
        if (pagerAdapter == null) {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "SearchTabFragment is null");
            return false;
        }
        if (pagerAdapter.tagFragment != null && pagerAdapter.tagFragment.isAdded()) {
            pagerAdapter.tagFragment.requestSearch();
        }
        if (pagerAdapter.artworkFragment != null && pagerAdapter.artworkFragment.isAdded()) {
            pagerAdapter.artworkFragment.requestSearch();
        }
        if (pagerAdapter.artistFragment != null && pagerAdapter.artistFragment.isAdded()) {
            pagerAdapter.artistFragment.requestSearch();
        }
        return false;
    }
}

/*
 * Shows one challenge as a banner header, an upload button and two tabbed artwork lists, popular
 * and newest. With no id in its arguments it asks the controller for the latest challenge; with an
 * id it asks for that challenge's detail. A challenge restored from saved state skips the request,
 * and the screen is rebuilt from it. Results reach onComplete and go through processResponse into
 * updateDetail, which sets the banner, button and title, and then into initViewPager, which builds
 * the tabs for the resolved id. Failures go to onError, which offers a retry dialog chosen by the
 * request token, and mChallengeItem and mId are shared by all of these steps.
 */
package com.sec.penup.ui.event;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.Preferences;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ChallengeItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.artwork.BaseArtworkFragment;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.MainActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.ui.widget.RoundedCornersImageView;
import com.sec.penup.ui.widget.twowayview.ExStaggeredGridLayoutManager;

import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengeFragment extends Fragment implements
        BaseController.RequestListener {

    public static final String CHALLENGE_ID = "challengeId";
    public static final String CHALLENGE_TYPE = "challenge_type";
    private static final String TAG = ChallengeFragment.class.getSimpleName();
    /**
     * Key under which the shown challenge is saved in the instance state and read back in
     * onCreateView and onViewStateRestored.
     */
    private static final String CHALLENGE_ITEM = "challenge_item";

    /**
     * Tokens tag the two request kinds so showNetworkError can pick the matching retry action.
     */
    public static final int TOKEN_DETAIL = 0;
    public static final int TOKEN_LATEST = 1;

    /**
     * Sort values passed with the challenge id to the artwork list controllers of the two tabs.
     */
    public static final String POPULAR = "popular";
    public static final String NEWEST = "newest";

    /**
     * Challenge id; null or empty means the latest challenge is loaded, and after any parsed
     * response it is replaced by the id of the challenge shown.
     */
    private String mId;
    private View mView;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private PagerAdapter mPagerAdapter;

    private ChallengeController mController;
    private ChallengeItem mChallengeItem;
    private RoundedCornersImageView mBannerImageView;

    /**
     * Upload button taken from the host activity; it is assigned only for ChallengeActivity and
     * MainActivity hosts, and setChallengeContent needs it to be set.
     */
    private FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            // The id is read under the literal key "CHALLENGE_ID"; a missing argument leaves mId
            // null, which onCreateView treats like empty and so loads the latest challenge.
            mId = args.getString("CHALLENGE_ID");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.challenge, container, false);

        // A saved challenge lets the request methods below skip the network and rebuild the screen
        // from it.
        if (savedInstanceState != null) {
            mChallengeItem = savedInstanceState.getParcelable(CHALLENGE_ITEM);
        }

        if (getActivity() instanceof ChallengeActivity) {
            fab = ((ChallengeActivity) getActivity()).getFab();
        }

        if (getActivity() instanceof MainActivity) {
            // In MainActivity the button starts hidden with the post listener attached;
            // setChallengeContent shows it once the challenge is known to be open.
            fab = ((MainActivity) getActivity()).initFab(mFabClickListener, View.GONE);
        }

        mCollapsingToolbar = (CollapsingToolbarLayout) mView.findViewById(R.id.collapsing_toolbar);
        mCollapsingToolbar.setTitleEnabled(false);

        mBannerImageView = (RoundedCornersImageView) mView.findViewById(R.id.challenge_banner);
        mBannerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // On phones the banner takes the screen width and keeps a 360:153 ratio, so a 1080 px wide
        // screen gives a height of 1080 * 153 / 360 = 459 px. The width goes from px to dp and
        // back, so it matches the screen width up to rounding.
        if (!Utility.isTablet(getActivity())) {
            int BASE_BANNER_WIDTH = 360;
            int BASE_BANNER_HEIGHT = 153;
            float widthDp = Utility.getPxToDp(getActivity(), Utility.getScreenWidth(getActivity()));
            mBannerImageView.getLayoutParams().width = Utility.getDpToPix(getActivity(), widthDp);
            mBannerImageView.getLayoutParams().height =
                    mBannerImageView.getLayoutParams().width * BASE_BANNER_HEIGHT / BASE_BANNER_WIDTH;
            mBannerImageView.requestLayout();
        }

        // Shows the saved banner at once, before the request path below sets it again through
        // processResponse.
        if (mChallengeItem != null) {
            setChallengeContent(mChallengeItem);
        }

        // Only the latest-challenge path creates its controller and progress dialog here;
        // requestChallengeDetail does both itself.
        if (TextUtils.isEmpty(mId)) {
            mController = ChallengeController.createLatestChallengeController(getActivity());
            mController.setRequestListener(this);
            UiCommon.showProgressDialog(getActivity(), true);
            requestLatest();
        } else {
            requestChallengeDetail(mId);
        }


        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            }
        });

        return mView;
    }

    /**
     * When an item was restored, processResponse(null) rebuilds the screen from it and closes the
     * progress dialog shown by the caller.
     */
    private void requestLatest() {
        // Request only when no item was restored.
        if (mChallengeItem == null) {
            mController.setToken(TOKEN_LATEST);
            mController.request();
        } else {
            processResponse(null);
        }
    }

    /**
     * This is called again from the retry dialog, so each call builds a new controller for the id.
     * When an item is already held, no request is sent and the progress dialog opened here is
     * closed by processResponse.
     */
    private void requestChallengeDetail(String id) {
        UiCommon.showProgressDialog(getActivity(), true);
        mController = ChallengeController.createDetailChallengeController(getActivity(), id);
        mController.setRequestListener(this);

        if (mChallengeItem == null) {
            mController.requestDetail(TOKEN_DETAIL, id);
        } else {
            processResponse(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the item lets a recreated fragment skip the network request; a null item is saved
        // as null, and the recreated fragment then sends a fresh request.
        outState.putParcelable(CHALLENGE_ITEM, mChallengeItem);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            // Fills the item only when onCreateView did not already restore it.
            if (mChallengeItem == null) {
                mChallengeItem = savedInstanceState.getParcelable(CHALLENGE_ITEM);
            }
        }
    }

    /**
     * The adapter is built once per fragment view. Later responses update the header but keep the
     * existing tabs and their challenge id.
     */
    private void initViewPager() {
        // The identity check catches a recreated view: the held pager then belongs to the old
        // layout, so the adapter and tabs are built again for the new one.
        if (mPagerAdapter == null || mViewPager != mView.findViewById(R.id.app_detail_viewpager)) {
            // The adapter is registered with the activity's fragment manager and takes mId as
            // processResponse just set it, so that order must hold.
            mPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), mId);

            mTabLayout = (TabLayout) mView.findViewById(R.id.tab_layout);
            mViewPager = (ViewPager) mView.findViewById(R.id.app_detail_viewpager);

            mViewPager.setAdapter(mPagerAdapter);
            mTabLayout.setTabsFromPagerAdapter(mPagerAdapter);
            mTabLayout.setupWithViewPager(mViewPager);

            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // getItem returns the adapter's held fragments rather than new ones, so this
                    // reaches the fragment of the selected tab.
                    ArtworkRecyclerFragment fragment =
                            (ArtworkRecyclerFragment) mPagerAdapter.getItem(position);
                    ExStaggeredGridLayoutManager layoutManager = fragment.getLayoutManager();
                    if (layoutManager != null) {
                        // When the selected tab's grid column count differs from the stored
                        // setting, the stored count is applied. A setting changed while the other
                        // tab was shown therefore takes effect on switching.
                        int setColumnCount = layoutManager.getNumColumns();
                        SharedPreferences preference = Preferences.getSettingSharedPreferences(getActivity());
                        int settingColumnCount = preference.getInt("key_setting_colnum", 0);
                        if (settingColumnCount != setColumnCount) {
                            layoutManager.setNumColumns(settingColumnCount);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
    }

    private void updateDetail(ChallengeItem item) {
        mChallengeItem = item;
        setChallengeContent(item);

        // The host must be a BaseActivity for this cast to succeed.
        BaseActivity activity = (BaseActivity) getActivity();

        ActionBar actionbar = (activity).getSupportActionBar();
        if (actionbar != null) {
            actionbar.setTitle(item.getTitle());
        }

        // Reports the screen with the class name and the challenge title.
        GoogleAnalyticsSender.sendScreenName(this.getClass().getName().trim(),
                mChallengeItem.getTitle());
    }

    private void setChallengeContent(ChallengeItem item) {
        // An expired challenge shows the off banner and hides the upload button.
        Date today = new Date();
        // The end time is compared with the current instant; an end time exactly equal to now
        // still counts as open.
        Date endDate = new Date(item.getDate());

        if (endDate.before(today)) {
            fab.setVisibility(View.GONE);
            fab.setOnClickListener(null);
            mBannerImageView.load(item.getOffBannerUrl());
            // The empty listener replaces any earlier post listener, so once an update shows the
            // challenge as ended, the banner no longer starts a post.
            mBannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            mBannerImageView.load(item.getBannerUrl());
            fab.setVisibility(View.VISIBLE);
            fab.setOnClickListener(mFabClickListener);
            mBannerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postChallengeArtwork();
                }
            });
        }

    }

    private final View.OnClickListener mFabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postChallengeArtwork();
        }
    };

    private void postChallengeArtwork() {
        if (getActivity() != null) {
            Intent post = new Intent(getActivity(), PostArtworkActivity.class);
            // SINGLE_TOP reuses a post screen already on top instead of stacking another one. The
            // extras come from mChallengeItem, which must be set before this runs.
            post.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            post.setAction("android.scommunity.intent.action.POST_CHALLENGE");
            post.putExtra("challenge_id", mChallengeItem.getId());
            post.putExtra("challenge_title", mChallengeItem.getTitle());
            startActivity(post);
        }
    }

    /**
     * A null response means the screen is rebuilt from the held mChallengeItem, and the progress
     * dialog is closed. A response with a null result changes nothing but still closes the
     * dialog and reports success. Only a JSONException returns false, and the dialog is then
     * closed by onError.
     */
    private Boolean processResponse(Response response) {
        if (response == null) {
            // mId is taken from the item before initViewPager because the adapter and a later
            // retry both read it.
            mId = mChallengeItem.getId();
            updateDetail(mChallengeItem);
            initViewPager();
        } else {
            JSONObject json;
            try {
                json = response.getResult();
                if (json != null) {
                    ChallengeItem item = new ChallengeItem(response);
                    mId = item.getId();
                    updateDetail(item);
                    initViewPager();
                }
            } catch (JSONException e) {
                PLog.e(TAG, PLog.LogCategory.NETWORK, e.getMessage());
                return false;
            }
        }
        // Reached for a null response, for a null result and for a parsed item; the JSONException
        // branch returns before this.
        UiCommon.showProgressDialog(getActivity(), false);
        return true;
    }

    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        // Responses that arrive after the fragment lost its activity are dropped, since every
        // later step needs that activity.
        if (isDetached() || (getActivity() == null)) {
            return;
        }

        Boolean isResponseValid = processResponse(response);
        if (!isResponseValid) {
            // A parse failure becomes an INVALID_RESPONSE error, so the user gets the same retry
            // dialog as after a network failure.
            onError(token, cookie, BaseController.Error.INVALID_RESPONSE, null);
        }
    }

    @Override
    public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
        if (isDetached() || (getActivity() == null)) {
            return;
        }

        // For tokens other than the two known ones no dialog appears, but the progress dialog is
        // still closed.
        showNetworkError(token);
        UiCommon.showProgressDialog(getActivity(), false);

        PLog.e(TAG, PLog.LogCategory.NETWORK, this.getClass().getSimpleName() + "Error : "
                + error.toString());
    }

    private void showNetworkError(int token) {

        // Both dialogs share the title and message, and only the retry action differs. Retry for
        // the latest challenge calls requestLatest, which opens no progress dialog, while retry
        // for a detail reopens it through requestChallengeDetail.
        if (token == TOKEN_LATEST) {
            WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
            builder.setTitle(getString(R.string.error_dialog_failure_to_load,
                    getResources().getStringArray(R.array.error_dialog_load_type)[0]))
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestLatest();
                        }
                    }).show();
        } else if (token == TOKEN_DETAIL) {
            WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
            builder.setTitle(getString(R.string.error_dialog_failure_to_load,
                    getResources().getStringArray(R.array.error_dialog_load_type)[0]))
                    .setMessage(R.string.error_dialog_unable_perform)
                    .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retries with the current mId, which still holds the requested id
                            // because no parsed response replaced it.
                            requestChallengeDetail(mId);
                        }
                    }).show();
        }
    }

    /**
     * Two tabs over one challenge: popular at position 0, newest at 1. Both list fragments are
     * created together on the first getItem call and returned on every later call, so each
     * position keeps the same instance.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {

        private ArtworkRecyclerFragment mFragmentPopular, mFragmentNewest;
        private Bundle mArgs;
        private boolean mIsInit;
        /**
         * Challenge id fixed at construction; showing another challenge needs a new adapter.
         */
        String mId;
        protected static final String CLIENT_ID = "clientId";

        private static final int PAGE_COUNT = 2;
        private static final int POPULAR_PAGE = 0;
        private static final int NEWEST_PAGE = 1;

        PagerAdapter(FragmentManager fm, String id) {
            super(fm);

            mIsInit = false;
            mFragmentPopular = mFragmentNewest = null;

            mId = id;
        }

        /**
         * Each tab gets its own Bundle with a feed type and the id under the key "ChalengeId",
         * plus its own controller sorted by POPULAR or NEWEST. Only the newest tab gets the
         * observer listener, so inserted artworks reach that tab alone.
         */
        private void initFragment() {
            mArgs = new Bundle();
            //make a simple ArtworkRecyclerFragment and informed its type(POPULAR, NEWEST)

            mArgs.putString("feed_type", "challenge_popular");
            mArgs.putString("ChalengeId", mId);

            mFragmentPopular = new ArtworkRecyclerFragment();
            mFragmentPopular.setController(ChallengeController.createArtworkListController(
                    getActivity(), mId, POPULAR));
            mFragmentPopular.setArguments(mArgs);
            mFragmentPopular.setCollapsing(true);

            mArgs = new Bundle();

            mArgs.putString("feed_type", "challenge_newest");
            mArgs.putString("ChalengeId", mId);

            mFragmentNewest = new ArtworkRecyclerFragment();
            mFragmentNewest.setController(ChallengeController.createArtworkListController(
                    getActivity(), mId, NEWEST));
            mFragmentNewest.setArguments(mArgs);
            mFragmentNewest.setCollapsing(true);
            mFragmentNewest.setObserverSelector(BaseArtworkFragment.ObserverSelector.custom(mChallengeArtworkObserverListener));

            mIsInit = true;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (POPULAR_PAGE == position) {
                return "POPULAR";
            } else if (NEWEST_PAGE == position) {
                return "NEWEST";
            } else {
                return null;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Whichever position is asked for first triggers creation of both fragments.
            if (!mIsInit) {
                initFragment();
            }

            if (POPULAR_PAGE == position) {
                return mFragmentPopular;
            } else if (NEWEST_PAGE == position) {
                return mFragmentNewest;
            } else {
                return null;
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        /**
         * Null until getItem has run once.
         */
        public ArtworkRecyclerFragment getNewestFragment() {
            return mFragmentNewest;
        }

    }

    /**
     * Only onInserted acts: a newly posted artwork is added to the newest tab when the adapter and
     * that fragment exist, and the other events are ignored.
     */
    final BaseArtworkFragment.ObserverSelector.
            OnArtworkListener mChallengeArtworkObserverListener = new BaseArtworkFragment.ObserverSelector.
            OnArtworkListener() {
        @Override
        public void onRefreshed() {

        }

        @Override
        public void onUpdated(ArtworkItem artwork) {

        }

        @Override
        public void onInserted(ArtworkItem artwork) {
            if (mPagerAdapter != null) {
                if (mPagerAdapter.getNewestFragment() != null) {
                    mPagerAdapter.getNewestFragment().insertArtworkItem(artwork);
                }
            }

        }

        @Override
        public void onDeleted(ArtworkItem artwork) {

        }

        @Override
        public void onEdit(ArtworkItem artworkItem) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to each child fragment that is still attached and not being
        // removed; a null list and null entries are skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment == null) {
                continue;
            }

            if (fragment.isDetached() || fragment.isRemoving()) {
                continue;
            }

            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

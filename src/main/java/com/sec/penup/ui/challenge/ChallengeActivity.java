/*
 * Shows the detail screen for one challenge. The challenge id comes from the "CHALLENGE_ID" intent
 * extra, and the challenge is either fetched through ChallengeController or restored from saved
 * state. Once it exists, it drives the banner, the notice label and the floating button, while two
 * tabs page through popular and newest artworks for the same id. onCreate fixes the order of
 * setup: read the id and any saved item, set up the toolbar (which sizes the banner), give the
 * pager its adapter before the tabs are mediated, then create the controller and start loading.
 * Server replies arrive through the RequestListener2 callbacks, and only the load request changes
 * the screen.
 */
package com.sec.penup.ui.challenge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.NoticeController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.ChallengeItem;
import com.sec.penup.model.NoticeItem;
import com.sec.penup.ui.artwork.ArtworkRecyclerFragment;
import com.sec.penup.ui.common.BaseFabActivity;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.notice.NoticeDetailActivity;
import com.sec.penup.winset.WinsetDialogFragment;

import layout.LayoutDirection;

import compat.ColorResolver;

import app.analytics.AnalyticsTracker;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import listener.ActivityResultListener;

import preference.AppPreferences;
import preference.LoginChecker;
import preference.PreferenceStore;

import org.json.JSONException;

import app.databinding.ToolbarContainerBinding;

public class ChallengeActivity extends BaseFabActivity implements BaseController.RequestListener2 {
    public static final String TAG = ChallengeActivity.class.getCanonicalName();
    /**
     * These request ids are passed to the controllers and come back in onRequestSuccess and
     * onRequestFailure. Only REQUEST_LOAD updates views or shows an error dialog; replies for
     * REQUEST_MARK_NOTICE_CHECKED fall through both callbacks unhandled.
     */
    private static final int REQUEST_LOAD = 0;
    private static final int REQUEST_MARK_NOTICE_CHECKED = 1;
    public String challengeId;

    public enum TAB {
        POPULAR, NEWEST
    }

    /**
     * Copied from challengeItem in updateInProgress. It decides whether the fab is shown and which
     * banner image loads, so it must be set before setupFab and updateBanner run.
     */
    public boolean inProgress;
    public ChallengeController controller;
    /**
     * Stays null until the detail request succeeds or saved state restores it. Most view setup and
     * every create*Intent override read it without a null check.
     */
    public ChallengeItem challengeItem;
    public final SparseArray<View> tabViews = new SparseArray<>();
    public ToolbarContainerBinding binding;
    public TabPagerAdapter pagerAdapter;
    /**
     * A working copy of the stored checked-notice ids. Each add writes the whole set back under
     * the same preference key.
     */
    public Set<String> checkedNoticeIds;
    public PreferenceStore prefs;

    /**
     * Registered once in setupViewPager and removed in onDestroy. Each tab change by a logged-out
     * user opens the login prompt, but the page change itself still happens.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (!LoginChecker.isLoggedIn()) {
                        LoginChecker.showLogin();
                    }
                }
            };

    /**
     * Without an intent, challengeId stays null and is still handed to the controller and to both
     * tab fragments.
     */
    public final void readChallengeId() {
        Intent intent = getIntent();
        if (intent != null) {
            challengeId = intent.getStringExtra("CHALLENGE_ID");
        }
    }

    public static ToolbarContainerBinding getBinding(ChallengeActivity activity) {
        return activity.binding;
    }

    /**
     * The inner adapter uses this accessor to put the id into each fragment's arguments.
     */
    public static String getChallengeId(ChallengeActivity activity) {
        return activity.challengeId;
    }

    /**
     * Serves one page per TAB value, matched by ordinal: POPULAR at 0 and NEWEST at 1.
     */
    public class TabPagerAdapter extends FragmentStateAdapter {
        public final List<String> tabTitles;
        public ArtworkRecyclerFragment popularFragment;
        public ArtworkRecyclerFragment newestFragment;
        public boolean fragmentsCreated;

        /**
         * Builds both fragments together on the first createFragment call. Both get the same
         * challenge id, and a feed type that selects the ordering the list loads. Later calls
         * return these same two instances.
         */
        public final void createFragments() {
            newestFragment = new ArtworkRecyclerFragment();
            newestFragment.setAppBarEnabled(true);
            Bundle newestBundle = new Bundle();
            newestBundle.putString("feed_type", "challenge_newest");
            newestBundle.putString("challengeId", getChallengeId(ChallengeActivity.this));
            newestFragment.setArguments(newestBundle);

            popularFragment = new ArtworkRecyclerFragment();
            popularFragment.setAppBarEnabled(true);
            Bundle popularBundle = new Bundle();
            popularBundle.putString("feed_type", "challenge_popular");
            popularBundle.putString("challengeId", getChallengeId(ChallengeActivity.this));
            popularFragment.setArguments(popularBundle);
            fragmentsCreated = true;
        }

        public TabPagerAdapter(FragmentActivity fa) {
            super(fa);

            // Titles are looked up by tab position, so this string array must list its titles in
            // TAB order.
            tabTitles = Arrays.asList(ChallengeActivity.this.getResources().getStringArray(R.array.popular_newest_tabs_array));
        }

        @Override
        public int getItemCount() {
            return TAB.values().length;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (!fragmentsCreated) {
                createFragments();
            }
            // Any position other than POPULAR's ordinal, including one out of range, gets the
            // newest fragment.
            if (position == TAB.POPULAR.ordinal()) {
                return popularFragment;
            } else {
                return newestFragment;
            }
        }

        public CharSequence getPageTitle(int position) {
            // A position out of range yields null, so that tab is given no text.
            if (tabTitles != null && position >= 0 && position < tabTitles.size()) {
                return tabTitles.get(position);
            }
            return null;
        }
    }

    /**
     * updateInProgress must run first because updateBanner and setupFab read inProgress. Every
     * step reads challengeItem, and both callers reach this only once it is non-null.
     */
    public final void updateViews() {
        updateInProgress();
        setupNoticeLabel();
        updateBanner();
        setupFab();
    }

    public final void setupFab() {
        binding.content.fab.setImageResource(R.drawable.penup_fab_ic_challenge);
        binding.content.fab.setTintToIcon(ColorResolver.getColor(this, R.color.fab_icon_color));
        binding.content.fab.setColorNormalResId(R.color.fab_color);
        binding.content.fab.setColorPressedResId(R.color.fab_press_color);
        binding.content.fab.setColorRippleResId(R.color.default_ripple);
        binding.content.fab.setContentDescription(getResources().getString(R.string.create_drawing));
        // The fab, and the create*Intent paths behind it, are shown only while the challenge is in
        // progress; otherwise the fab is removed from layout.
        binding.content.fab.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        DisplayUtils.setHoverText(this, binding.content.fab);
        initFab(binding.content.fab);
    }

    /**
     * Copies the stored set into a new HashSet, so later adds change only this copy until it is
     * written back.
     */
    public final void loadCheckedNoticeIds() {
        prefs = AppPreferences.getInstance(this);
        Set<String> oldIds = prefs.getStringSet("key_checked_new_notice_id_set");
        checkedNoticeIds = new HashSet<>(oldIds);
    }

    public final void setupNoticeLabel() {
        NoticeItem noticeItem = challengeItem.getNoticeItem();
        if (noticeItem == null) {
            binding.content.noticeLabel.setVisibility(View.GONE);
        } else {
            // A notice for the latest challenge is labelled as the introduction; any other notice
            // is labelled as the event review.
            if (noticeItem.isLatestChallenge()) {
                binding.content.noticeLabel.setVisibility(View.VISIBLE);
                binding.content.noticeLabel.setText(getString(R.string.challenge_introduction));
            } else {
                binding.content.noticeLabel.setVisibility(View.VISIBLE);
                binding.content.noticeLabel.setText(getString(R.string.challenge_event_review));
            }
            int iconId = R.drawable.title_back;
            binding.content.noticeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconId, 0);
        }
        // The listener is attached even when the label is hidden; openNotice copes with a missing
        // notice by only logging it.
        binding.content.noticeLabel.setOnClickListener(this::onNoticeClick);
    }

    /**
     * The viewPager must already have its adapter, because TabLayoutMediator.attach requires one
     * and bindTabTitle reads pagerAdapter for each tab.
     */
    public final void setupTabs() {
        TabLayout tabLayout = binding.content.tabContainer.getTabLayout();
        new TabLayoutMediator(tabLayout, binding.content.viewPager, this::bindTabTitle).attach();

        tabLayout.seslSetSubTabStyle();
        binding.content.tabContainer.setTabLayoutSize(-1, getResources().getDimensionPixelOffset(R.dimen.winset_scrollable_sub_tab_height));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int leftRightMargin = DisplayUtils.getContentMargin(this);
        binding.content.tabContainer.setTabLayoutMargin(leftRightMargin, 0, leftRightMargin, 0);

        // This only styles a view already stored in tabViews under the popular position; when none
        // is stored, nothing changes.
        View tab = tabViews.get(TAB.POPULAR.ordinal());
        if (tab != null) {
            TextView textView = tab.findViewById(R.id.custom_text);
            textView.setTextAppearance(R.style.TextAppearance_TabText_Selected);
        }
    }

    private void bindTabTitle(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(pagerAdapter.getPageTitle(position));
    }

    public final void setupViewPager() {
        // The guard stops the adapter and the page callback from being set up a second time.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(this);
            binding.content.viewPager.setAdapter(pagerAdapter);
            binding.content.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    /**
     * A restored or already loaded challenge is shown at once with no request. Otherwise a
     * progress dialog covers the wait, and onRequestSuccess or onRequestFailure hides it. With no
     * controller, nothing happens.
     */
    public final void loadChallenge() {
        if (challengeItem == null) {
            if (controller != null) {
                showProgressDialog(true);
                controller.requestDetail(REQUEST_LOAD, challengeId);
            }
        } else {
            updateViews();
        }
    }

    /**
     * Needs loadCheckedNoticeIds to have set prefs and checkedNoticeIds first. A repeated id
     * leaves the set unchanged, but the set is still written again.
     */
    public final void addCheckedNoticeId(String noticeId) {
        checkedNoticeIds.add(noticeId);
        prefs.putStringSet("key_checked_new_notice_id_set", checkedNoticeIds);
    }

    public final void updateInProgress() {
        inProgress = challengeItem.isInProgress();
    }

    /**
     * The local record is saved before the server call, so the notice counts as checked on this
     * device even if that request fails.
     */
    public final void markNoticeChecked(NoticeItem noticeItem) {
        addCheckedNoticeId(noticeItem.getId());

        new NoticeController(this).markNoticeRead(REQUEST_MARK_NOTICE_CHECKED, noticeItem.getId(), noticeItem.getLocale());
    }

    /**
     * Only a failed load gets a dialog. Confirming it runs loadChallenge again through
     * reloadDetail; cancelling does nothing.
     */
    public final void showLoadError(int reqId) {
        if (reqId == REQUEST_LOAD) {
            ErrorDialog dialogFragment = ErrorDialog.newInstance(Enums.ERROR_TYPE.ARTWORK_LOAD_FAIL, reqId, new ActivityResultListener() {
                @Override
                public void onConfirmed(int requestCode, Intent resultData) {
                    reloadDetail(ChallengeActivity.this);
                }

                @Override
                public void onCancelled(int requestCode, Intent resultData) {

                }
            });
            WinsetDialogFragment.showDialog(this, dialogFragment);
        }
    }

    @Override
    public Intent createDraftListIntent() {
        // Like the three builders below, this tags the intent with the challenge action, id and
        // title. Only the draft-list intent also gets an entry type and a draft scope.
        Intent intent = super.createDraftListIntent();
        intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
        intent.putExtra("challenge_id", challengeItem.getId());
        intent.putExtra("challenge_title", challengeItem.getTitle());
        intent.putExtra("keyDraftListEntryType", Enums.EntryType.CHALLENGE);
        intent.putExtra("draft_scope", 1);
        return intent;
    }

    @Override
    public Intent createDrawingIntent() {
        Intent intent = super.createDrawingIntent();
        intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
        intent.putExtra("challenge_id", challengeItem.getId());
        intent.putExtra("challenge_title", challengeItem.getTitle());

        return intent;
    }

    @Override
    public Intent createPhotoDrawingIntent() {
        Intent intent = super.createPhotoDrawingIntent();
        intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
        intent.putExtra("challenge_id", challengeItem.getId());
        intent.putExtra("challenge_title", challengeItem.getTitle());
        return intent;
    }

    @Override
    public Intent createPostIntent() {
        Intent intent = super.createPostIntent();
        intent.setAction("android.scommunity.intent.action.POST_CHALLENGE");
        intent.putExtra("challenge_id", challengeItem.getId());
        intent.putExtra("challenge_title", challengeItem.getTitle());
        return intent;
    }

    @Override
    public void onRequestSuccess(int reqId, Object result, Url url, Response response) {
        // The dialog is hidden before any check, so an empty response does not leave it on screen.
        showProgressDialog(false);
        if (response == null || response.getResult() == null) {
            return;
        }

        if (reqId == REQUEST_LOAD) {
            try {
                // A reply that arrives after the item already exists is dropped, so views and the
                // screen-name event are sent once.
                if (challengeItem == null) {
                    challengeItem = new ChallengeItem(response.getResult());
                    updateViews();
                    AnalyticsTracker.sendScreenName(this, getClass().getName().trim(), challengeItem.getTitle());
                }
            } catch (JSONException e) {
                // A malformed result is only logged. challengeItem stays null, the progress dialog
                // is already gone, and no error dialog appears.
                PLog.logErrorWithThrowable(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
            }
        }
    }

    @Override
    public void onRequestFailure(int reqId, Object result, BaseController.Error error, String jsonString) {
        showProgressDialog(false);
        showLoadError(reqId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readChallengeId();

        // Restoring before loadChallenge lets a saved challenge skip the network request.
        restoreState(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenge);

        DisplayUtils.setFullscreenSystemUi(this);

        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(insetsListener);
        }

        // setupToolbar also sizes the banner, from the screen width and configuration.
        setupToolbar();
        // The adapter must be in place before setupTabs attaches the mediator.
        setupViewPager();

        setupTabs();

        // The controller needs challengeId, so readChallengeId must come first; loadChallenge then
        // needs the controller.
        createController();

        loadChallenge();

        loadCheckedNoticeIds();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener and clearing pending tasks keeps a late reply from touching the
        // views of a destroyed activity.
        if (controller != null) {
            controller.setRequestListener(null);
            controller.clearRequestTask();
        }

        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
        binding.content.bannerView.setOnClickListener(null);
        binding.content.bannerView.getImageView().releaseImage();
        binding.content.bannerView.getImageView().setImageDrawable(null);
        binding.content.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The challenge is saved only when the activity may be recreated. It can still be null
        // while loading, and restoring a null value triggers a fresh request.
        if (!isFinishing()) {
            outState.putParcelable("challenge_item", challengeItem);
        }
    }

    /**
     * Sets the banner width from the screen width and the height at a 2.85:1 ratio, by changing
     * the existing layout params objects. Example: on a 2000 px landscape screen with smallest
     * width of at least 580 dp, width = 2000 × 0.625 = 1250 and height = (int)(1250 / 2.85) = 438.
     */
    public final void setupBannerSize() {
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) binding.content.bannerLayout.getLayoutParams();
        int totalWidth = DisplayUtils.getScreenWidthPx(this);
        int width;
        if (DisplayUtils.getSmallestScreenWidthDp(this) >= 580 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (totalWidth * 0.625);
        } else {
            // Outside that case the banner fills the width minus the side margin on both sides.
            width = totalWidth - (getResources().getDimensionPixelSize(R.dimen.challenge_detail_banner_margin_side) * 2);
        }
        params.width = width;
        ConstraintLayout.LayoutParams viewParams = (ConstraintLayout.LayoutParams) binding.content.bannerView.getLayoutParams();
        viewParams.height = (int) (width / 2.85);
    }

    public final void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            challengeItem = savedInstanceState.getParcelable("challenge_item");
        }
    }

    private void onNoticeClick(View view) {
        openNotice();
    }

    public final void openNotice() {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLogin();
            return;
        }

        NoticeItem noticeItem = challengeItem.getNoticeItem();
        if (noticeItem != null) {
            markNoticeChecked(noticeItem);
            Intent intent = new Intent();
            intent.setClass(this, NoticeDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("NOTICE_ID", noticeItem.getId());
            startActivity(intent);
            AnalyticsTracker.sendEvent("ChallengeDetail", noticeItem.isLatestChallenge() ? "CLICK_CHALLENGE_INTRODUCTION" : "CLICK_CHALLENGE_EPILOGUE");
        } else {
            PLog.logInfo(TAG, PLog.LogCategory.UI, "noticeItem null");
        }
    }

    public final void updateBanner() {
        // Clearing first keeps the previous image from showing while the new URL loads.
        binding.content.bannerView.getImageView().clearImage();
        if (inProgress) {
            binding.content.bannerView.getImageView().loadImage(this, challengeItem.getBannerUrl());
            // A banner tap does the same as a fab tap. This branch runs only while the challenge
            // is in progress, so the click is offered only then.
            binding.content.bannerView.setOnClickListener(this::onBannerClick);
            binding.content.eventOverText.setVisibility(View.GONE);
        } else {
            binding.content.bannerView.getImageView().loadImage(this, challengeItem.getOffBannerUrl());
            binding.content.eventOverText.setText(R.string.challenge_event_over);
            binding.content.eventOverText.setVisibility(View.VISIBLE);
        }
    }

    private void onBannerClick(View view) {
        binding.content.fab.performClick();
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D(null);
        }
        setupBannerSize();
    }

    public final void createController() {
        // challengeId must already be read; the activity then receives this controller's replies
        // until onDestroy detaches it.
        controller = ChallengeController.createDetailChallengeController(this, challengeId);
        controller.setRequestListener(this);
    }

    /**
     * The error dialog's confirm callback uses this to retry the load on the same activity.
     */
    public static void reloadDetail(ChallengeActivity activity) {
        activity.loadChallenge();
    }

    /**
     * Pads the layout for system bars. The toolbar moves down by the top inset, and the content
     * moves down by the top inset plus the toolbar margin, with side and bottom insets as margins.
     * Example: insets of 0, 0, 80 and 120 give the toolbar a top margin of 80 and the content a
     * top margin of 80 plus the margin dimension and a bottom margin of 120. The insets are
     * returned unconsumed.
     */
    public final View.OnApplyWindowInsetsListener insetsListener = new View.OnApplyWindowInsetsListener() {
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();
            int top = insets.getSystemWindowInsetTop();
            int bottom = insets.getSystemWindowInsetBottom();

            RelativeLayout.LayoutParams toolbarLayoutParams = (RelativeLayout.LayoutParams) binding.toolbar.getLayoutParams();
            RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) binding.content.mainLayout.getLayoutParams();
            CoordinatorLayout.LayoutParams fabLayoutParams = (CoordinatorLayout.LayoutParams) binding.content.fab.getLayoutParams();

            toolbarLayoutParams.topMargin = top;
            contentLayoutParams.topMargin = top + getResources().getDimensionPixelOffset(R.dimen.main_tool_bar_margin);
            contentLayoutParams.bottomMargin = bottom;
            contentLayoutParams.leftMargin = left;
            contentLayoutParams.rightMargin = right;

            boolean isRTL = LayoutDirection.isRtl();
            // The fab sits on the trailing side: in RTL it takes the left inset plus its left
            // margin and no right margin, and the reverse otherwise. Its bottom margin ignores the
            // bottom inset.
            fabLayoutParams.rightMargin = isRTL ? 0 : right + getResources().getDimensionPixelOffset(R.dimen.floating_button_margin_right);
            fabLayoutParams.leftMargin = isRTL ? left + getResources().getDimensionPixelOffset(R.dimen.floating_button_margin_left) : 0;
            fabLayoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.floating_button_margin_bottom);

            binding.toolbar.setLayoutParams(toolbarLayoutParams);
            binding.content.mainLayout.setLayoutParams(contentLayoutParams);
            binding.content.fab.setLayoutParams(fabLayoutParams);
            return insets;
        }
    };
}

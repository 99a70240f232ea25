/*
 * Shows one Hall of Fame entry: a banner with the artist's avatar, plus a child fragment that
 * lists the entry's artworks, or a blocked-user panel in place of that list. The entry comes from
 * a detail request when the intent carries an id, or from a latest-entry request otherwise. Both
 * answers arrive through the RequestListener callbacks, which fill mHofItem, set the toolbar title
 * and decide which panel is visible. The blocked flag is shared by the callbacks, the block
 * observer and the unblock dialog. The entry, user name and blocked flag are saved so that a
 * recreated activity can redraw without another request.
 */
package com.sec.penup.ui.halloffame;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.databinding.HallOfFameBaseBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.HallOfFameController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.HallOfFameItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.BlockUserDialog;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.winset.WinsetDialogFragment;

import listener.ActivityResultListener;
import listener.BlockUserListener;

import org.json.JSONException;

import compat.ColorResolver;

/**
 * @see HallOfFameFragment
 */
public class HallOfFameActivity extends BaseActivity implements BaseController.RequestListener {
    private static final String CLASS_NAME = HallOfFameActivity.class.getCanonicalName();

    // request tokens
    private static final int TOKEN_DETAIL = 0;
    /**
     * Each token comes back in onRequestSuccess or onRequestFailure and picks the branch; the
     * detail and latest tokens are handled the same way.
     */
    private static final int TOKEN_LATEST = 1;
    private static final int TOKEN_UNBLOCK = 2;

    /**
     * Replaced on every load, and created lazily by the unblock listener if no load has run yet.
     */
    private HallOfFameController mRequestController;
    private HallOfFameFragment mHallOfFameFragment;
    private HallOfFameItem mHofItem;
    private String mHofId;
    private String mUserName;
    private HallOfFameBaseBinding mBinding;
    private String mBannerUrl;
    private Drawable mNavigationIcon;
    private ArtistBlockObserver mArtistBlockObserver;
    /**
     * When true, the artwork list is hidden, the toolbar title is cleared and avatar clicks do
     * nothing.
     */
    private boolean mIsHofUserBlocked;
    private final View.OnClickListener mProfileClickListener = this::onProfileClicked;
    private final View.OnClickListener mRetryClickListener = this::onRetryClicked;
    /**
     * Confirming the dialog sends an unblock request for the entry's artist, so mHofItem must
     * already be set; the answer comes back under TOKEN_UNBLOCK.
     */
    private final BlockUserListener mBlockListener = new BlockUserListener() {
        @Override
        public void onConfirm() {
            RequestCountHelper.showLoading(HallOfFameActivity.this, true);
            if (mRequestController == null) {
                mRequestController = new HallOfFameController(HallOfFameActivity.this);
            }
            mRequestController.setRequestListener(HallOfFameActivity.this);
            mRequestController.deleteFollowable(TOKEN_UNBLOCK,
                    mHofItem.getArtist());
        }

        @Override
        public void onCancel() {

        }
    };
    /**
     * Fades the toolbar title and navigation icon between the expanded and collapsed colours while
     * the app bar scrolls, but only once a banner URL is known.
     */
    private final AppBarLayout.OnOffsetChangedListener mOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
            // The scroll ratio (-offset over profile_info_height, clamped to 0..1) is stretched so
            // that the colour changes only between ratio 0.6 and 0.8. For example, offset -70 with
            // a height of 100 gives ratio 0.7, then 0.7*5-3 = 0.5, which is the halfway colour.
            float progress = Utility.clamp(
                    Utility.clamp((float) -offset /
                                    getResources().getDimensionPixelSize(R.dimen.profile_info_height),
                            0f, 1f)
                            * 5 - 3, 0f, 1f);
            if (mBannerUrl != null) {
                int color = DisplayUtils.blendColors(HallOfFameActivity.this,
                        R.color.winset_profile_title_expanded,
                        R.color.winset_profile_title_collapsed, progress);

                mBinding.toolbar.setTitleTextColor(color);
                if (mNavigationIcon != null) {
                    mNavigationIcon.setTint(color);
                }
            }
            // Light status bar icons are used only when the bar is scrolled at all and night mode
            // is off.
            DisplayUtils.setLightStatusBar(HallOfFameActivity.this, offset != 0
                    && !DisplayUtils.isNightMode());
        }
    };
    /**
     * Pushes the toolbar below the top system inset and keeps the coordinator clear of the bottom,
     * left and right insets. The insets are returned unconsumed.
     */
    private final View.OnApplyWindowInsetsListener mWindowInsetsListener = new View.OnApplyWindowInsetsListener() {
        @Override
        public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
            CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) mBinding.toolbar.getLayoutParams();
            RelativeLayout.LayoutParams coordinatorLayoutParams = (RelativeLayout.LayoutParams) mBinding.coordinatorLayout.getLayoutParams();

            toolbarParams.topMargin = windowInsets.getSystemWindowInsetTop();
            coordinatorLayoutParams.bottomMargin = windowInsets.getSystemWindowInsetBottom();
            coordinatorLayoutParams.leftMargin = windowInsets.getSystemWindowInsetLeft();
            coordinatorLayoutParams.rightMargin = windowInsets.getSystemWindowInsetRight();

            mBinding.toolbar.setLayoutParams(toolbarParams);
            mBinding.coordinatorLayout.setLayoutParams(coordinatorLayoutParams);
            return windowInsets;
        }
    };

    private void onProfileClicked(View view) {
        openArtistProfile();
    }

    private void onRetryClicked(View view) {
        showErrorDialog();
    }

    public static String getTag() {
        return CLASS_NAME;
    }

    /**
     * Both load tokens clear the blocked flag before parsing, because a successful load means the
     * artist is visible. The parsed item then drives the title, the banner, the artwork fragment
     * and the panel choice, in that order.
     */
    @Override
    public void onRequestSuccess(int token, Object object, Url apiPath, Response response) {
        RequestCountHelper.showLoading(this, false);
        switch (token) {
            case TOKEN_DETAIL:
            case TOKEN_LATEST:
                try {
                    setBlockedStatus(false);
                    mHofItem = new HallOfFameItem(response.getResult());
                    mUserName = mHofItem.getArtist().getUserName();

                    ActionBar actionBar = getSupportActionBar();
                    if (actionBar != null) {
                        actionBar.D(mUserName);
                    }

                    updateBanner();
                    addArtworkFragment();
                    updateBlockedView();
                } catch (JSONException e) {
                    // A parse failure is only logged, which leaves the previous item, banner and
                    // panels as they were.
                    PLog.logWarningWithThrowable(CLASS_NAME, PLog.LogCategory.IO, e.getMessage(), e);
                }
                break;
            case TOKEN_UNBLOCK:
                // After an unblock, the entry is reloaded so the list appears. The toast uses the
                // name from the item that is still held, since the reload answer arrives later.
                setBlockedStatus(false);
                loadHallOfFame();
                Toast.makeText(this, String.format(getResources().getString(R.string.text_unblocked_toast),
                        mHofItem.getArtist().getName()), Toast.LENGTH_LONG).show();

                // notify observers of the block change
                ObservableManager.getInstance().getDataObserverAdapter().getArtistBlockObservable().notifyBlockChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Height is adjusted first; banner URL, avatar and banner image are filled only when an item
     * is present, which is not yet the case on a first start.
     */
    private void updateBanner() {
        updateBannerHeight();

        if (mHofItem != null) {
            mBannerUrl = mHofItem.getBannerUrl();
            mBinding.hofBannerBinding.avatarImage.loadAvatar(this, mHofItem.getArtist().getAvatarThumbnailUrl());
            mBinding.hofBannerBinding.bannerImage.loadImage(this, mHofItem.getBannerUrl(), null, ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * The fragment is created and added only once per activity instance; later loads reuse it. The
     * item is handed to it through its arguments.
     */
    private void addArtworkFragment() {
        // Add the list view fragment
        if (mHallOfFameFragment == null) {
            mHallOfFameFragment = new HallOfFameFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("HALL_OF_FAME_ITEM", mHofItem);
            arguments.putString("feed_type", "post");
            mHallOfFameFragment.setArguments(arguments);

            getRootFragmentManager().p().p(R.id.fragment, mHallOfFameFragment).i();
        }
    }

    /**
     * Reports a change only for the artist shown here, and only when the new state differs from
     * the current flag, so repeated notifications cause no redraw.
     */
    private boolean isBlockChanged(ArtistItem artist, boolean isBlocked) {
        return isSameArtist(artist) && mIsHofUserBlocked != isBlocked;
    }

    private boolean isSameArtist(ArtistItem artist) {
        if (artist == null || mHofItem == null) {
            PLog.logError(CLASS_NAME, PLog.LogCategory.COMMON, "item is null");
            return false;
        }
        return artist.getId().equals(mHofItem.getArtist().getId());
    }

    /**
     * Opening the profile is suppressed while the artist is blocked or before an item has loaded.
     */
    private void openArtistProfile() {
        if (!mIsHofUserBlocked && mHofItem != null
                && mHofItem.getArtist() != null) {
            // open artist profile activity
            Intent profile = new Intent(getBaseContext(), ProfileActivity.class);
            profile.putExtra("artist_id",
                    mHofItem.getArtist().getId());
            startActivity(profile);
        }
    }

    /**
     * Keeps the panels in step when the artist is blocked or unblocked elsewhere; the observer is
     * removed again in onDestroy.
     */
    private void registerBlockObserver() {
        mArtistBlockObserver = new ArtistBlockObserver() {
            @Override
            public void onArtistUpdated(final ArtistItem artist, boolean isBlocked) {
                if (isBlockChanged(artist, isBlocked)) {
                    PLog.logInfo(getTag(), PLog.LogCategory.COMMON, "onArtistUpdated");
                    setBlockedStatus(isBlocked);
                    updateBlockedView();
                }
            }
        };

        // register artist block observer
        ObservableManager.getInstance().getDataObserverAdapter().addObserver(mArtistBlockObserver);
    }

    /**
     * A known id loads that specific entry, and without one the latest entry is requested. Both
     * paths show the loading indicator until a callback hides it.
     */
    private void loadHallOfFame() {
        if (mHofId != null) {
            mRequestController = new HallOfFameController(this, mHofId, false);
            mRequestController.setRequestListener(this);
            mRequestController.requestDetail(TOKEN_DETAIL);
        } else {
            mRequestController = new HallOfFameController(this);
            mRequestController.setRequestListener(this);
            mRequestController.requestLatest(TOKEN_LATEST);
        }
        RequestCountHelper.showLoading(this, true);
    }

    /**
     * Only tablets size the banner from the screen. It takes 0.377 of the width in landscape or of
     * the height in portrait, so a 2000 px side gives 754 px. The existing layout params object is
     * changed directly.
     */
    private void updateBannerHeight() {
        if (!DisplayUtils.isTablet(this)) {
            return;
        }

        int deviceHeight = (int) (((getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) ? DisplayUtils.getScreenWidthPx(this) :
                DisplayUtils.getScreenHeightPx(this)) * 0.377F);
        ViewGroup.LayoutParams params = mBinding.hofBannerBinding.bannerImage.getLayoutParams();
        params.height = deviceHeight;
    }

    private void updateBlockedView() {
        PLog.logInfo(CLASS_NAME, PLog.LogCategory.COMMON, "updateHallOfFameFragment, isHofUserBlocked = " + mIsHofUserBlocked);

        if (mIsHofUserBlocked) {
            mBinding.fragmentContainer.setVisibility(View.GONE);
            mBinding.contentLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.fragmentContainer.setVisibility(View.VISIBLE);
            mBinding.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An existing fragment in the container means the activity was recreated. The restored item is
     * then redrawn instead of requesting the entry again.
     */
    private void initContent() {
        Fragment fragment = getRootFragmentManager().findFragmentById(R.id.fragment);
        if (fragment == null) {
            loadHallOfFame();
        } else {
            updateBanner();
            updateBlockedView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded by hand to the artwork fragment created here.
        if (mHallOfFameFragment != null) {
            mHallOfFameFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state is restored before setupToolbar so the title reflects the restored name and
        // blocked flag. The id is read before initContent because it decides between the detail
        // and latest requests.
        super.onCreate(savedInstanceState);
        DisplayUtils.setFullscreenSystemUi(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_hall_of_fame);

        // Tablets first get a fixed banner height from resources; updateBannerHeight later
        // replaces it with a screen-based value.
        if (DisplayUtils.isTablet(this)) {
            int bannerHeight = getResources()
                    .getDimensionPixelSize(R.dimen.hall_of_fame_banner_height);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, bannerHeight);
            mBinding.hofBannerBinding.bannerImage.setLayoutParams(lp);
        }

        if (savedInstanceState != null) {
            mUserName = savedInstanceState.getString("user_name");
            mHofItem = savedInstanceState.getParcelable("hall_of_fame_item");
            setBlockedStatus(savedInstanceState.getBoolean("is_hof_user_blocked"));
        }

        setupToolbar();
        readHofIdFromIntent(getIntent());
        initContent();
        bindClickListeners();
        registerBlockObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener keeps late responses from reaching this destroyed activity.
        if (mRequestController != null) {
            mRequestController.setRequestListener(null);
        }
        if (mHallOfFameFragment != null) {
            mHallOfFameFragment.onDestroyView();
        }
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(mArtistBlockObserver);

        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
    }

    /**
     * These three values are enough for initContent to redraw a recreated activity without a
     * request.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("user_name", mUserName);
        outState.putParcelable("hall_of_fame_item", mHofItem);
        outState.putBoolean("is_hof_user_blocked", mIsHofUserBlocked);
    }

    protected void readHofIdFromIntent(Intent intent) {
        if (intent != null) {
            mHofId = getIntent().getStringExtra("HOF_ID");
        }
    }

    protected void bindClickListeners() {
        mBinding.hofBannerBinding.avatarImage.setOnClickListener(mProfileClickListener);
        mBinding.hallOfFameBlockedBinding.retryButton.setOnClickListener(mRetryClickListener);
    }

    /**
     * The loading indicator is hidden for every token, and each failure is logged before a branch
     * is chosen.
     */
    @Override
    public void onRequestFailure(int token, Object object, BaseController.Error error,
                                 String message) {
        RequestCountHelper.showLoading(this, false);
        PLog.logInfo(CLASS_NAME, PLog.LogCategory.SERVER, "token : " + token + ", error : " + message);
        switch (token) {
            case TOKEN_DETAIL:
            case TOKEN_LATEST:
                // This error code is treated as the blocked-artist case. The entry is still parsed
                // from the controller's held response so the banner can be drawn, but the title
                // stays empty and the blocked panel is shown.
                if ("SCOM_7050".equals(message)) {
                    try {
                        setBlockedStatus(true);
                        mHofItem = new HallOfFameItem(mRequestController.getResponse().getResult());
                        mUserName = mHofItem.getArtist().getUserName();

                        ActionBar actionBar = getSupportActionBar();
                        if (actionBar != null) {
                            actionBar.D(null);
                        }

                        updateBanner();
                        updateBlockedView();
                    } catch (JSONException e) {
                        PLog.logWarning(CLASS_NAME, PLog.LogCategory.NETWORK, e.getMessage());
                    }
                } else {
                    // Any other load failure offers a retry that runs the whole load again;
                    // cancelling does nothing.
                    WinsetDialogFragment.showDialog(this, ErrorDialog.newInstance(Enums.ERROR_TYPE.ARTWORK_LOAD_FAIL, token, new ActivityResultListener() {
                        @Override
                        public void onRetry(int requestCode, Intent data) {
                            loadHallOfFame();
                        }

                        @Override
                        public void onCancel(int requestCode, Intent data) {

                        }
                    }));
                }
                break;
            case TOKEN_UNBLOCK:
                showErrorDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Reached from the blocked panel's retry button and from a failed unblock. Any visible
     * BlockUserDialog is removed first so only one is shown, then a new one is opened with
     * mBlockListener.
     */
    private void showErrorDialog() {
        FragmentManager fm = getSupportFragmentManager();
        BlockUserDialog dialog = (BlockUserDialog) fm.findFragmentByTag(BlockUserDialog.TAG);

        if (dialog != null && dialog.getShowsDialog()) {
            fm.p().o(dialog).h();
        }

        BlockUserDialog.newInstance(2, mBlockListener).show(fm, BlockUserDialog.TAG);
    }

    /**
     * Title comes from the action bar rather than the collapsing layout, so the offset listener
     * can recolour it. The navigation icon is captured here for that same tint.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();

        mBinding.collapsingToolbar.setTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.D(mIsHofUserBlocked ? null : mUserName);

            mNavigationIcon = mBinding.toolbar.getNavigationIcon();

            actionBar.u(new ColorDrawable(ColorResolver.getColor(this, R.color.transparent)));
        }

        mBinding.appBar.addOnOffsetChangedListener(mOffsetChangedListener);

        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(mWindowInsetsListener);
        }
    }

    /**
     * Only stores the flag; callers must call updateBlockedView themselves to change the panels.
     */
    private void setBlockedStatus(boolean isUserBlocked) {
        mIsHofUserBlocked = isUserBlocked;
    }
}

/*
 * Abstract base for an artist profile screen. It reads the artist id from the launching intent,
 * decides whether the profile belongs to the signed-in account, and inflates either an edit button
 * or a follow button. It then requests the profile and binds the avatar, cover, description,
 * homepage and badge once the response arrives. Every server call reports back through
 * onRequestSuccess or onRequestFailure under a small integer id: 0 profile, 1 counts, 2 and 5
 * block, 3 unblock, 4 profile without token, 6 follow, 7 unfollow. That id picks the binding or
 * error dialog that follows. Subclasses supply initProfileUi, onArtistLoaded and
 * onFollowStateChanged.
 */
package com.sec.penup.ui.artist;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.account.AccountHelper;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.ArtistCountInfoItem;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.ui.common.ActivityLauncher;
import com.sec.penup.ui.common.BaseFabActivity;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.dialog.BlockUserDialog;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.FlagArtistDialog;
import com.sec.penup.ui.common.dialog.ReportAndBlockDialog;
import com.sec.penup.winset.WinsetDialogFragment;

import listeners.ActivityResultListener;
import listeners.ArtworkUpdateListener;
import listeners.BlockChoiceListener;
import listeners.BlockStateListener;

import prefs.AppPreferences;
import prefs.LoginChecker;
import prefs.PreferenceStore;

import account.AccountSession;

import display.LayoutDirection;
import compat.ColorResolver;

import org.json.JSONException;

import app.databinding.MainTabBaseBinding;

public abstract class ProfileBaseActivity extends BaseFabActivity implements BaseController.RequestListener2 {

    public static final String TAG = ProfileBaseActivity.class.getCanonicalName();
    public MainTabBaseBinding mBinding;
    public AccountController mAccountController;
    public ArtistController mArtistController;
    /**
     * Set once by initProfile from the intent. It is passed to every artist controller call and to
     * each isTokenValid ownership check.
     */
    public String mArtistId;
    /**
     * True when the session token is valid for mArtistId. It selects requestProfileMe over
     * requestProfile and lets showCreateButton show the button.
     */
    public boolean mIsOwnProfile;
    /**
     * Null until request 0 is parsed. bindAvatar, bindCover, bindProfileInfo and bindHofBadge
     * dereference it without a check, so reach them through bindArtist, which returns early on
     * null.
     */
    public ArtistItem mArtistItem;
    public Menu mOptionsMenu;
    public FrameLayout mEditButtonLayout;
    public TextView mFollowText;
    public FrameLayout mFollowButtonLayout;
    public LinearLayout mEditFollowButtonLayout;

    /**
     * Cached by bindCover, bindAvatar and bindProfileInfo for the click handlers. openFullScreen
     * and openHomepage return early while these are null.
     */
    public String coverImageUrl;
    public String avatarUrl;
    public String homepageUrl;
    /**
     * Read by the menu, the follow button, checkResponse, showLoadErrorDialog and the report
     * listeners. While true, load errors for ids 0 and 4 and invalid responses produce no dialog.
     */
    public boolean isBlocked;
    public ImageView mHofImageView;

    /**
     * Both are captured in setupToolbar. bindCover tints them only when both are non-null.
     */
    public Drawable mOverflowIcon;
    public Drawable mNavigationIcon;

    /**
     * Set to false when initProfile finishes the activity for lack of an artist id. onStart,
     * onResume and onStop then skip their work, because the views were never set up.
     */
    public boolean mIsActive = true;

    private void onAvatarClick(View v) {
        openFullScreen(avatarUrl);
    }

    private void onAvatarOverlayClick(View v) {
        openFullScreen(avatarUrl);
    }

    private void onCoverClick(View v) {
        openFullScreen(coverImageUrl);
    }

    private void onHomepageClick(View v) {
        openHomepage();
    }

    private void onFollowClick(View v) {
        toggleFollow();
    }

    private void onEditClick(View v) {
        if (LoginChecker.isLoggedIn()) {
            startProfileEditor();
        } else {
            // Logged-out users are sent to offline mode with request code 6204 instead of opening
            // the editor.
            startOfflineModeForResult(6204);
        }
    }

    private void onFollowCountClick(View v) {
        // The followers and followings layouts share this handler, so the clicked view's id picks
        // the list: 0 for followers, 1 for followings.
        switch (v.getId()) {
            case R.id.title_followers:
                openFollowList(0);
                break;
            case R.id.title_followings:
                openFollowList(1);
                break;
            default:
                break;
        }
    }

    private void onBlockClick(View v) {
        // Reason 2 matches what onBlockClicked passes when the artist is already blocked.
        showBlockUserDialog(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // A deep link with the penup scheme and no authenticated session restarts through the
        // splash screen with logout. The rest of onCreate still runs.
        if (intent != null && "penup".equalsIgnoreCase(intent.getScheme())
                && !AccountSession.getInstance(this).isAuthenticated()) {
            ActivityLauncher.startSplashWithLogout(this, false);
        }
        initAccountController();
        DisplayUtils.setFullscreenSystemUi(this);
        if (getWindow() != null) {
            // The listener reads mBinding, which is assigned just below. onDestroy detaches the
            // listener again.
            getWindow().getDecorView().setOnApplyWindowInsetsListener(mInsetsListener);
        }
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_profile);

        // setupToolbar must run before initProfile, because bindCover, reached through
        // initProfile, tints the icons that setupToolbar captures.
        setupToolbar();

        initProfile();
        setupAvatarAccessibility();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getWindow() != null) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
    }

    /**
     * Gives the root layout the left, right and bottom system insets as margins. The floating
     * button's end-side margin becomes its dimen plus that side's inset, and the other side gets
     * 0. Example in left-to-right layout: a right inset of 48 and a dimen of 24 give rightMargin
     * 72 and leftMargin 0. The insets are returned unconsumed.
     */
    public final View.OnApplyWindowInsetsListener mInsetsListener = new View.OnApplyWindowInsetsListener() {
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
            RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) mBinding.rootLayout.getLayoutParams();
            ViewGroup.MarginLayoutParams floatingButtonLayoutParam = (CoordinatorLayout.LayoutParams) mBinding.floatingActionButton.getLayoutParams();
            int left = insets.getSystemWindowInsetLeft();
            int right = insets.getSystemWindowInsetRight();
            int bottom = insets.getSystemWindowInsetBottom();
            rootParams.bottomMargin = bottom;
            rootParams.leftMargin = left;
            rootParams.rightMargin = right;
            boolean isRtl = LayoutDirection.isRtl();
            floatingButtonLayoutParam.leftMargin = isRtl
                    ? getResources().getDimensionPixelOffset(R.dimen.floating_button_margin_left) + left
                    : 0;
            floatingButtonLayoutParam.rightMargin = isRtl
                    ? 0
                    : getResources().getDimensionPixelOffset(R.dimen.floating_button_margin_right) + right;
            floatingButtonLayoutParam.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.floating_button_margin_bottom);

            mBinding.floatingActionButton.setLayoutParams(floatingButtonLayoutParam);
            mBinding.rootLayout.setLayoutParams(rootParams);
            return insets;
        }
    };

    /**
     * The controller is keyed to the session's account id, and this activity receives its
     * callbacks. That is how follow and unfollow results (ids 6 and 7) reach onRequestSuccess.
     */
    public final void initAccountController() {
        mAccountController = new AccountController(this,
                AccountSession.getInstance(getApplicationContext()).getAccountId2());
        mAccountController.setRequestListener(this);
    }

    /**
     * Request code 4202. CLEAR_TOP with SINGLE_TOP reuses an editor already on the stack instead
     * of stacking another one.
     */
    public void startProfileEditor() {
        Intent intent = new Intent(getApplicationContext(), ProfileEditorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("artist_id", mArtistId);
        startActivityForResult(intent, 4202);
    }

    public void showCreateButton() {
        // The create button is shown only on the user's own profile. It is styled and its
        // accessibility hover text set before setupFab wires it.
        if (mIsOwnProfile) {
            mBinding.floatingActionButton.setImageResource(R.drawable.ic_fab_add);
            mBinding.floatingActionButton.setTintToIcon(ColorResolver.getColor(this, R.color.fab_icon_color));
            mBinding.floatingActionButton.setColorNormalResId(R.color.fab_color);
            mBinding.floatingActionButton.setColorPressedResId(R.color.fab_press_color);
            mBinding.floatingActionButton.setColorRippleResId(R.color.default_ripple);
            mBinding.floatingActionButton.setContentDescription(getResources().getString(R.string.create_drawing));
            mBinding.floatingActionButton.setVisibility(View.VISIBLE);
            DisplayUtils.setHoverText(this, mBinding.floatingActionButton);
            setupFab(mBinding.floatingActionButton);
        }
    }

    public abstract void initProfileUi();

    /**
     * Needs mArtistId set, because isTokenValid below depends on it. Each ViewStub leaves the
     * hierarchy once inflated, so findViewById on its id then returns null. Run this once per view
     * hierarchy.
     */
    public final void setupViews() {
        mBinding.profileLayout.avatarImage.setOnClickListener(this::onAvatarClick);
        mBinding.profileLayout.avatarOverlay.setOnClickListener(this::onAvatarOverlayClick);
        mBinding.loadingImageLayout.setOnClickListener(this::onCoverClick);
        mBinding.loadingImageLayout.getImageView().setDimEffectEnabled(true);
        if (DisplayUtils.isTablet(this)) {
            mBinding.loadingImageLayout.getImageView().setDefaultDrawable(-1);
        }

        mBinding.profileLayout.followersLayout.setOnClickListener(mFollowersClickListener);
        // The follow count titles and numbers are disabled. Clicks are handled by the enclosing
        // layouts.
        mBinding.profileLayout.followersTitle.setEnabled(false);
        mBinding.profileLayout.followersCount.setEnabled(false);

        mBinding.profileLayout.followingsLayout.setOnClickListener(mFollowersClickListener);
        mBinding.profileLayout.followingsTitle.setEnabled(false);
        mBinding.profileLayout.followingsCount.setEnabled(false);
        mBinding.profileLayout.homepageLink.setOnClickListener(this::onHomepageClick);

        DisplayUtils.setButtonClassName(mBinding.loadingImageLayout);
        mEditFollowButtonLayout = findViewById(R.id.edit_follow_button_layout);
        // Another artist's profile inflates the follow button. The user's own profile inflates the
        // edit button and puts the click handler on the surrounding edit/follow layout.
        if (!getSession().isTokenValid(mArtistId)) {
            mFollowButtonLayout = (FrameLayout) ((ViewStub) findViewById(R.id.stub_follow_button_layout)).inflate();
            mFollowText = findViewById(R.id.follow_btn_text);
            mFollowButtonLayout.setOnClickListener(this::onFollowClick);
        } else {
            mEditButtonLayout = (FrameLayout) ((ViewStub) findViewById(R.id.stub_edit_button_layout)).inflate();
            DisplayUtils.setButtonClassName(mEditButtonLayout);

            mEditFollowButtonLayout.setOnClickListener(this::onEditClick);
        }
    }

    public final View.OnClickListener mFollowersClickListener = this::onFollowCountClick;

    /**
     * A type of 0 adds "follower" and 1 adds "following". Any other value sends no feed_type. The
     * artist name is blank while the profile is still unloaded.
     */
    public final void openFollowList(int type) {
        Intent intent = new Intent(getApplicationContext(), FollowActivity.class);
        if (type == 0) {
            intent.putExtra("feed_type", "follower");
        } else if (type == 1) {
            intent.putExtra("feed_type", "following");
        }
        intent.putExtra("artist_id", mArtistId);
        intent.putExtra("artist_name", mArtistItem != null ? mArtistItem.getName() : "");
        startActivity(intent);
    }

    /**
     * A user who is logged out is sent to login. A user who is logged in but whose session is not
     * authenticated goes through onClose instead of seeing the report dialog.
     */
    public final void onReportProfileClicked() {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.startLogin();
            return;
        }
        if (!AccountSession.getInstance(this).isAuthenticated()) {
            onClose();
            return;
        }
        showFlagArtistDialog();
    }

    public void onBlockClicked() {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.startLogin();
            return;
        }
        // Reason 2 is used when the artist is already blocked, and 1 otherwise.
        showBlockUserDialog(isBlocked ? 2 : 1);
    }

    public void requestArtistCount() {
        // Uses id 1. A successful result is shown by bindCounts. A failure falls to the default
        // branch of showLoadErrorDialog, which shows nothing.
        mArtistController.requestCount(1);
    }

    /**
     * Toggle following/unfollowing to/from the current artist.
     */
    public final void toggleFollow() {
        // Does nothing until the profile has loaded. An authenticated user gets a progress dialog
        // and request 7 if already following, 6 otherwise. onFollowChanged applies the result.
        // Unauthenticated users only see the follow message.
        if (mArtistItem == null) {
            return;
        }

        if (getSession().isAuthenticated()) {
            showProgressDialog(true);
            if (mArtistItem.isFollowing()) {
                mAccountController.unfollow(7, mArtistItem);
            } else {
                mAccountController.follow(6, mArtistItem);
            }
        } else {
            showMessage(Enums.MessageType.FOLLOW);
        }
    }

    /**
     * Both variants use id 0, so onRequestSuccess parses the same way. Only the own-profile branch
     * also stores the account.
     */
    public void requestProfile() {
        PLog.i(TAG, PLog.LogCategory.NETWORK, "Request profile is called");
        mArtistController.setRequestListener(this);
        if (mIsOwnProfile) {
            mArtistController.requestProfileMe(0);
        } else {
            mArtistController.requestProfile(0);
        }
    }

    /**
     * Uses id 4 and shows the loading indicator itself. onRequestSuccess and onRequestFailure hide
     * the indicator again.
     */
    public void requestProfileWithoutToken() {
        PLog.i(TAG, PLog.LogCategory.NETWORK, "Request profile without access token is called");
        mArtistController.setRequestListener(this);
        RequestCountHelper.showLoading(this, true);
        mArtistController.requestProfileWithoutToken(4);
    }

    public final void initProfile() {
        // A fresh activity has no artist yet. The id is taken from the data URI's artist_id query
        // parameter, falling back to the artist_id extra. For example, data "...?artist_id=42"
        // gives "42" even when an extra is also present.
        if (mArtistItem == null) {
            final Intent intent = getIntent();
            if (intent == null) {
                mIsActive = false;
                finish();
                return;
            }
            String artistId = null;
            final Uri data = intent.getData();
            if (data != null) {
                artistId = data.getQueryParameter("artist_id");
            }
            if (artistId == null) {
                artistId = intent.getStringExtra("artist_id");
            }
            mArtistId = artistId;
            if (TextHelper.isEmptyText(mArtistId)) {
                mIsActive = false;
                finish();
                return;
            }
            // Ownership must be known before setupViews and initProfileUi run. mArtistController
            // is still null while initProfileUi runs and is created just after it.
            mIsOwnProfile = getSession().isTokenValid(mArtistId);

            setupViews();
            initProfileUi();
            mArtistController = new ArtistController(this, mArtistId);
            requestProfile();
        } else {
            // When an artist is already held, the views are rebound from it without a new request.
            setupViews();
            bindArtist();
        }
        mIsActive = true;
    }

    @Override
    public void onRequestSuccess(int id, Object obj, Url url, Response response) {
        // Responses that arrive after the activity is destroyed are dropped before any view is
        // touched.
        if (isDestroyed()) {
            return;
        }
        RequestCountHelper.showLoading(this, false);
        // checkResponse has already routed a failure or reset the account when it returns false.
        if (!checkResponse(id, obj, response)) {
            return;
        }

        switch (id) {
            case 0:
                try {
                    // On the user's own profile, the parsed account replaces the session account.
                    // The preference entry under "JSON" is rewritten only when it already exists
                    // and differs from the new result string.
                    if (mIsOwnProfile) {
                        AccountSession.getInstance(this)
                                .setAccount(mAccountController.parseAccount(response));

                        final PreferenceStore preference = AppPreferences.get(this);
                        if (preference.contains("JSON")) {
                            String origin = preference.getString("JSON");
                            String newValue = response.getResult().toString();
                            if (!origin.equals(newValue)) {
                                PenUpAccount.saveToSharedPreferences(this, newValue);
                            }
                        }
                    }
                    mArtistItem = mArtistController.parseArtist(response);
                    onArtistLoaded(mArtistItem);
                } catch (JSONException e) {
                    PLog.w(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                    onRequestFailure(id, obj, BaseController.Error.INVALID_RESPONSE, null);
                    return;
                }
                break;
            case 1:
                bindCounts(new ArtistCountInfoItem(response.getResult()));
                break;
            case 6:
                onFollowChanged(true);
                break;
            case 7:
                onFollowChanged(false);
                break;
            default:
                break;
        }
    }

    public abstract void onArtistLoaded(ArtistItem item);

    public final void setupAvatarAccessibility() {
        String description = getResources().getString(R.string.profile_picture);
        String action = getResources().getString(R.string.artwork_detail_full_view);
        DisplayUtils.setAccessibilityActionLabel(mBinding.profileLayout.avatarImage, description, action);
    }

    public final void bindProfileInfo() {
        // The description is shown only when TextHelper finds it valid. The info container stays
        // visible if either the description or the homepage link is visible.
        mBinding.profileLayout.nameText.setText(mArtistItem.getName());

        String txt = mArtistItem.getDescription();
        if (TextHelper.isValidText(txt)) {
            mBinding.profileLayout.descriptionText.setText(txt);
            mBinding.profileLayout.descriptionText.setVisibility(View.VISIBLE);
        } else {
            mBinding.profileLayout.descriptionText.setVisibility(View.GONE);
        }
        // The assignment inside the condition caches the URL for openHomepage even when the link
        // ends up hidden.
        if (TextHelper.isValidText(homepageUrl = mArtistItem.getHomepageUrl())) {
            // Escaping before the underline markup makes "a<b&c" show literally, as "a&lt;b&amp;c"
            // in the HTML, instead of being read as tags.
            mBinding.profileLayout.homepageLink.setText(Html.fromHtml("<u>" + TextUtils.htmlEncode(homepageUrl) + "</u>"));
            mBinding.profileLayout.homepageLink.setVisibility(View.VISIBLE);
        } else {
            mBinding.profileLayout.homepageLink.setVisibility(View.GONE);
        }

        if (mBinding.profileLayout.descriptionText.getVisibility() == View.VISIBLE ||
                mBinding.profileLayout.homepageLink.getVisibility() == View.VISIBLE) {
            mBinding.profileLayout.infoLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.profileLayout.infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the drag callback so the app bar can or cannot be dragged. Blocking passes false
     * and unblocking passes true. If the layout has no behaviour yet, nothing changes.
     */
    public void setAppBarDraggable(final boolean enabled) {
        AppBarLayout.Behavior behavior =
                (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)
                        mBinding.appBarLayout.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return enabled;
                }
            });
        }
    }

    public boolean isOwnProfile() {
        return mIsOwnProfile;
    }

    /**
     * The first call with the flag set inflates the badge from its stub. After that the stub is
     * gone from the hierarchy, so later calls with the flag set stop at the null check. Without
     * the flag, an inflated badge is hidden.
     */
    public final void bindHofBadge() {
        if (mArtistItem.isHof()) {
            final ViewStub stub = findViewById(R.id.stub_profile_hof);
            if (stub == null) {
                return;
            }
            mHofImageView = (ImageView) stub.inflate();
            mHofImageView.setVisibility(View.VISIBLE);
            return;
        }
        if (mHofImageView == null) {
            return;
        }
        mHofImageView.setVisibility(View.GONE);
    }

    public void tintOverflowIcon(int color) {
        // The toolbar's current overflow drawable is fetched again before tinting. If the toolbar
        // returns null, the copy captured in setupToolbar is tinted.
        Drawable temp = mBinding.toolbar.getOverflowIcon();
        if (temp != null) {
            mOverflowIcon = temp.getCurrent();
        }
        mOverflowIcon.setTint(color);
    }

    public void tintNavigationIcon(int color) {
        mNavigationIcon.setTint(color);
    }

    public abstract void onFollowStateChanged(ArtistItem artistItem);

    /**
     * Skipped while finishing. A dialog already found under the tag is passed to a fragment
     * transaction first. Then a new instance built with the reason and mBlockStateListener is
     * shown.
     */
    public void showBlockUserDialog(int reason) {
        if (isFinishing()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        BlockUserDialog blockUserDialog = (BlockUserDialog) fragmentManager.findFragmentByTag(BlockUserDialog.TAG);

        if (blockUserDialog != null && blockUserDialog.getShowsDialog()) {
            getSupportFragmentManager().beginTransaction().o(blockUserDialog).i();
        }

        blockUserDialog = BlockUserDialog.newInstance(reason, mBlockStateListener);
        blockUserDialog.show(getSupportFragmentManager(), BlockUserDialog.TAG);
    }

    public final void showReportAndBlockDialog() {
        if (isFinishing()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        ReportAndBlockDialog reportAndBlockDialog = (ReportAndBlockDialog) fragmentManager.findFragmentByTag(ReportAndBlockDialog.TAG);

        if (reportAndBlockDialog != null && reportAndBlockDialog.getShowsDialog()) {
            getSupportFragmentManager().beginTransaction().o(reportAndBlockDialog).i();
        }

        reportAndBlockDialog = ReportAndBlockDialog.newInstance(mBlockChoiceListener);

        // show throws IllegalStateException once the activity state has been saved. Here that case
        // is only logged.
        try {
            reportAndBlockDialog.show(getSupportFragmentManager(), ReportAndBlockDialog.TAG);
        } catch (IllegalStateException e) {
            PLog.e(TAG, PLog.LogCategory.COMMON, e.getMessage(), e);
        }
    }

    /**
     * Used for ids outside 0 to 4, meaning 5, 6 and 7. Closing the dialog finishes the activity.
     * Retry toggles the follow again only when the result code is 6 or 7, the follow and unfollow
     * ids.
     */
    public final void showSaveErrorDialog(int id) {
        if (isFinishing()) {
            return;
        }
        WinsetDialogFragment.show(this, ErrorDialog.newInstance(
                Enums.ERROR_TYPE.SAVE_FAIL, id,
                new ActivityResultListener() {
                    @Override
                    public void onClosed(int resultCode, Intent data) {
                        finish();
                    }

                    @Override
                    public void onRetry(int resultCode, Intent data) {
                        if (resultCode == 6 || resultCode == 7) {
                            toggleFollow();
                        }
                    }
                }));
    }

    /**
     * Reached from onRequestFailure for ids 0 to 4. Logged-out users are sent to login instead of
     * seeing a dialog. Id 1 (counts) hits the default branch and shows nothing.
     */
    public void showLoadErrorDialog(int id) {
        if (isFinishing()) {
            return;
        }

        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.startLogin();
            return;
        }

        switch (id) {
            case 0:
                if (isBlocked) {
                    return;
                }
                WinsetDialogFragment.show(ProfileBaseActivity.this, ErrorDialog.newInstance(Enums.ERROR_TYPE.PROFILE_LOAD_FAIL, 0, new ActivityResultListener() {
                    @Override
                    public void onClosed(int resultCode, Intent data) {
                        finish();
                    }

                    @Override
                    public void onRetry(int resultCode, Intent data) {
                        // Retrying reloads both the profile and the counts.
                        requestProfile();
                        requestArtistCount();
                    }
                }));
                break;
            case 4:
                if (isBlocked) {
                    return;
                }
                WinsetDialogFragment.show(ProfileBaseActivity.this, ErrorDialog.newInstance(Enums.ERROR_TYPE.PROFILE_LOAD_FAIL, 0, new ActivityResultListener() {
                    @Override
                    public void onClosed(int resultCode, Intent data) {
                        finish();
                    }

                    @Override
                    public void onRetry(int resultCode, Intent data) {
                        // The retry for id 4 repeats the token-less request, which shows the
                        // loading indicator again.
                        requestProfileWithoutToken();
                    }
                }));
                break;
            case 2:
            case 3:
                // Id 2 is a failed block, so dragging is re-enabled. Id 3 is a failed unblock, so
                // dragging stays disabled. Retry goes back through onBlockClicked, which opens the
                // block dialog again with the current reason.
                if (id == 2) {
                    setAppBarDraggable(true);
                } else {
                    setAppBarDraggable(false);
                }
                WinsetDialogFragment.show(ProfileBaseActivity.this, ErrorDialog.newInstance(
                        Enums.ERROR_TYPE.PROFILE_LOAD_FAIL, 0,
                        new ActivityResultListener() {
                            @Override
                            public void onClosed(int resultCode, Intent data) {
                                finish();
                            }

                            @Override
                            public void onRetry(int resultCode, Intent data) {
                                onBlockClicked();
                            }
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * Needs a loaded artist. mUpdateListener handles the outcome of the report.
     */
    public final void showFlagArtistDialog() {
        if (mArtistItem == null || isFinishing()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FlagArtistDialog flagArtistDialog = (FlagArtistDialog) fragmentManager.findFragmentByTag(FlagArtistDialog.TAG);

        if (flagArtistDialog != null && flagArtistDialog.getShowsDialog()) {
            getSupportFragmentManager().beginTransaction().o(flagArtistDialog).i();
        }

        flagArtistDialog = FlagArtistDialog.newInstance(mArtistItem, mUpdateListener);
        flagArtistDialog.show(getSupportFragmentManager(), FlagArtistDialog.TAG);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The flag dialog's listener is attached again after recreation so that report results
        // still reach mUpdateListener.
        restoreBlockDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsActive) {
            return;
        }

        // A block dialog surviving from before is replaced through onBlockClicked, which shows a
        // fresh one with the current reason and listener.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(BlockUserDialog.TAG);
        if (fragment != null) {
            onBlockClicked();
        }
    }

    public final void openFullScreen(final String url) {
        if (url == null) {
            return;
        }
        String viewUrl = url;

        // Only the part before the first underscore is passed on
        if (viewUrl.length() > 0) {
            // For example, "abc_thumb" becomes "abc". "_abc" is kept whole because the underscore
            // is at index 0, and a URL without an underscore is passed unchanged.
            int pos = viewUrl.indexOf('_');
            if (pos > 0) {
                viewUrl = viewUrl.substring(0, pos);
            }
        }

        final Intent intent = new Intent(this, ViewFullScreenActivity.class);
        intent.putExtra("view_full_screen_url", viewUrl);
        startActivity(intent);
    }

    public final void openHomepage() {
        if (homepageUrl == null) {
            return;
        }
        StringBuilder url = new StringBuilder(homepageUrl);
        String lowerCasedUrl = homepageUrl.toLowerCase(getResources().getConfiguration().locale);
        StringBuilder lowerCasedUrlBuilder = new StringBuilder(lowerCasedUrl);

        // Normalise the scheme to lower case, defaulting to http
        if (lowerCasedUrlBuilder.indexOf("http://") == 0) {
            url.delete(0, 7);
            url.insert(0, "http://");
        } else if (lowerCasedUrlBuilder.indexOf("https://") == 0) {
            url.delete(0, 8);
            url.insert(0, "https://");
        } else {
            url.insert(0, "http://");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url.toString()));
        // If no activity handles the view intent, a chooser titled with the URL is started
        // instead.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startActivity(Intent.createChooser(intent, url));
        }
    }

    public boolean checkResponse(int id, Object obj, Response response) {
        // A response counts as failed only when it has no result and its message is not "OK".
        // While blocked, the failure is dropped. Code SCOM_1401 on id 0 resets the account instead
        // of showing an error.
        if (response.getResult() == null && !"OK".equals(response.getMessage())) {
            if (isBlocked) {
                return false;
            }
            if (id == 0 && "SCOM_1401".equals(response.getCode())) {
                AccountHelper.resetAccount();
            } else {
                onRequestFailure(id, obj, BaseController.Error.INVALID_RESPONSE, null);
            }
            return false;
        }
        return true;
    }

    public final void bindAvatar() {
        // Cached for the avatar click, which opens it full screen.
        avatarUrl = mArtistItem.getAvatarThumbnailUrl();
        mBinding.profileLayout.avatarImage.loadImage(this, mArtistItem.getAvatarThumbnailUrl());
    }

    public final void bindCover() {
        coverImageUrl = mArtistItem.getCoverImageUrl();
        mBinding.loadingImageLayout.loadImage(this, coverImageUrl, null, ImageView.ScaleType.CENTER_CROP);

        // The icons are tinted black when there is no cover URL, and profile_default_bg otherwise.
        if (mNavigationIcon != null && mOverflowIcon != null) {
            int color = ColorResolver.getColor(this,
                    coverImageUrl == null ? R.color.black : R.color.profile_default_bg);
            tintNavigationIcon(color);
            tintOverflowIcon(color);
        }
    }

    public void updateFollowButton() {
        if (mArtistItem == null) {
            return;
        }

        // On the user's own profile, only the edit button's background is set, and its params are
        // rebuilt at full width keeping its current height. The method returns early if the view
        // or the inflated layout is missing.
        if (mIsOwnProfile) {
            ImageView bgImage = findViewById(R.id.edit_button_background);
            if (bgImage == null || mEditButtonLayout == null) {
                return;
            }
            bgImage.setBackground(ColorResolver.getDrawable(this, R.drawable.sesl_btn_default));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , mEditButtonLayout.getHeight());
            mEditButtonLayout.setLayoutParams(params);

        } else {
            ImageView bgImage = findViewById(R.id.follow_button_background);
            if (bgImage == null || mFollowText == null || mFollowButtonLayout == null) {
                return;
            }
            // Following an artist who is not blocked gives a grey "following" button. Otherwise
            // the button is blue and reads "follow back" when the artist follows the user,
            // "follow" when not.
            if (mArtistItem.isFollowing() && !isBlocked) {
                mFollowText.setText(getResources().getString(R.string.following));
                mFollowText.setTextColor(ColorResolver.getColor(this, R.color.button_grey_text_color));
                bgImage.setBackground(ColorResolver.getDrawable(this, R.drawable.sesl_btn_default));
                DisplayUtils.setContentDescription(mFollowButtonLayout, getString(R.string.double_tap_to_unfollow));
            } else {
                if (mArtistItem.isFollowingBack()) {
                    mFollowText.setText(getResources().getString(R.string.profile_option_follow_back));
                } else {
                    mFollowText.setText(getResources().getString(R.string.profile_option_follow));
                }
                mFollowText.setTextColor(ColorResolver.getColor(this, R.color.always_white));
                bgImage.setBackground(ColorResolver.getDrawable(this, R.drawable.bg_button_blue));
                DisplayUtils.setContentDescription(mFollowButtonLayout, getString(R.string.double_tap_to_follow));
            }

            // The button stays disabled while the artist is blocked.
            mFollowButtonLayout.setEnabled(!isBlocked);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , mFollowButtonLayout.getHeight());
            mFollowButtonLayout.setLayoutParams(params);
        }
    }

    /**
     * Counts are formatted first, and the accessibility labels are then built from the formatted
     * text. Followers and followings read name then count. Favorites and reposts pass the count
     * first.
     */
    public void bindCounts(ArtistCountInfoItem artistCountInfoItem) {
        mBinding.profileLayout.followersCount.setText(TextHelper.formatLocalizedCount(this, artistCountInfoItem.getFollowerCount()));
        mBinding.profileLayout.followingsCount.setText(TextHelper.formatLocalizedCount(this, artistCountInfoItem.getFollowingCount()));
        mBinding.profileLayout.favoritedCount.setText(TextHelper.formatLocalizedCount(this, artistCountInfoItem.getFavoritedCount()));
        mBinding.profileLayout.repostedCount.setText(TextHelper.formatLocalizedCount(this, artistCountInfoItem.getRepostedCount()));

        DisplayUtils.setAccessibilityActionLabel(mBinding.profileLayout.followersLayout,
                getResources().getString(R.string.follow_count,
                        getString(R.string.profile_followers), mBinding.profileLayout.followersCount.getText().toString()),
                getString(R.string.double_tap_to_view_details));

        DisplayUtils.setAccessibilityActionLabel(mBinding.profileLayout.followingsLayout,
                getResources().getString(R.string.follow_count, getString(R.string.following), mBinding.profileLayout.followingsCount.getText().toString()),
                getString(R.string.double_tap_to_view_details));

        DisplayUtils.setAccessibilityActionLabel(mBinding.profileLayout.favoritesLabel,
                getResources().getString(R.string.follow_count, mBinding.profileLayout.favoritedCount.getText().toString(), getString(R.string.favorites)),
                "");

        DisplayUtils.setAccessibilityActionLabel(mBinding.profileLayout.repostsLabel,
                getResources().getString(R.string.follow_count, mBinding.profileLayout.repostedCount.getText().toString(), getString(R.string.reposts)),
                "");
    }

    /**
     * Exposes onBlockClick, which opens the block dialog with reason 2.
     */
    public final View.OnClickListener mBlockClickListener = this::onBlockClick;

    /**
     * Each action shows the loading indicator and fixes app bar dragging before sending the
     * request. Unblock uses id 3 with dragging on, and block uses id 2 with dragging off.
     */
    public final BlockStateListener mBlockStateListener = new BlockStateListener() {
        @Override
        public void onUnblock() {
            RequestCountHelper.showLoading(ProfileBaseActivity.this, true);
            setAppBarDraggable(true);
            mArtistController.deleteBlock(3, mArtistId);
        }

        @Override
        public void onBlock() {
            RequestCountHelper.showLoading(ProfileBaseActivity.this, true);
            setAppBarDraggable(false);
            mArtistController.block(2, mArtistId);
        }
    };

    /**
     * Runs after a flag report. While blocked, a toast confirms with the artist's name. Otherwise
     * the user is offered the report-and-block dialog.
     */
    public final ArtworkUpdateListener mUpdateListener = new ArtworkUpdateListener() {
        @Override
        public void onUpdated(BaseItem updated_item) {
            RequestCountHelper.showLoading(ProfileBaseActivity.this, false);
            if (isBlocked) {
                DisplayUtils.showToast(ProfileBaseActivity.this,
                        String.format(getResources().getString(R.string.toast_block_user_by_report_user_ok),
                                mArtistItem.getName()), 1);
            } else {
                ProfileBaseActivity.this.showReportAndBlockDialog();
            }
        }
    };

    /**
     * Confirming blocks under id 5 rather than 2, so a failure goes to the save error dialog.
     * Declining only shows a toast with the artist's name.
     */
    public final BlockChoiceListener mBlockChoiceListener = new BlockChoiceListener() {
        @Override
        public void onChoice(int type) {
            if (type == DialogInterface.BUTTON_POSITIVE) {
                RequestCountHelper.showLoading(ProfileBaseActivity.this, true);
                setAppBarDraggable(false);
                mArtistController.block(5, mArtistId);
            } else if (type == DialogInterface.BUTTON_NEGATIVE) {
                DisplayUtils.showToast(ProfileBaseActivity.this,
                        String.format(getResources().getString(R.string.toast_block_user_by_report_user_cancel),
                                mArtistItem.getName()), 1);
            }
        }
    };

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        // Gives the action bar a transparent background, so the cover image shows behind the
        // toolbar.
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.x(true);
            actionBar.A(false);
            actionBar.u(new ColorDrawable(
                    ColorResolver.getColor(ProfileBaseActivity.this, R.color.transparent)));
        }

        // The navigation and overflow icons are kept for later tinting by bindCover.
        mNavigationIcon = mBinding.toolbar.getNavigationIcon();
        Drawable temp = mBinding.toolbar.getOverflowIcon();
        if (temp != null) {
            mOverflowIcon = temp.getCurrent();
        }
    }

    public final void restoreBlockDialog() {
        // Looks the flag dialog up through getRootFragmentManager and gives it mUpdateListener
        // again.
        FragmentManager fragmentManager = getRootFragmentManager();
        FlagArtistDialog blockDialog = (FlagArtistDialog) fragmentManager.findFragmentByTag(FlagArtistDialog.TAG);
        if (blockDialog != null && blockDialog.getShowsDialog()) {
            blockDialog.setListener(mUpdateListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!mIsActive) {
            return;
        }

        // Reloads the avatar that onStop cleared, or clears the image when there is no artist or
        // no thumbnail URL.
        if (mArtistItem != null && mArtistItem.getAvatarThumbnailUrl() != null) {
            mBinding.profileLayout.avatarImage.loadImage(this, mArtistItem.getAvatarThumbnailUrl());
        } else {
            mBinding.profileLayout.avatarImage.clearImage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!mIsActive) {
            return;
        }

        // Drops the avatar drawable while stopped. onStart loads it again.
        mBinding.profileLayout.avatarImage.setImageDrawable(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mOptionsMenu = menu;

        // Only other artists' profiles get an options menu. A blocked artist gets its own menu
        // variant.
        if (!AccountSession.getInstance(this).isTokenValid(mArtistId)) {
            if (isBlocked) {
                getMenuInflater().inflate(R.menu.artist_profile_blocked_user, menu);
            } else {
                getMenuInflater().inflate(R.menu.artist_profile, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items fall through to the superclass handler, which also runs after the two
        // handled items.
        switch (item.getItemId()) {
            case R.id.report_profile:
                onReportProfileClicked();
                break;
            case R.id.block:
                onBlockClicked();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Updates the follow state locally and shows a toast with the artist's name. The follow_state
     * extra returned as RESULT_OK tells the caller the new state before the subclass hook runs.
     */
    public final void onFollowChanged(boolean followed) {
        if (mArtistItem == null) {
            return;
        }

        mArtistItem.setFollowing(followed);
        DisplayUtils.showToast(this, String.format(getString(followed ?
                R.string.toast_following : R.string.toast_unfollowing), mArtistItem.getName()), 0);
        Intent result = new Intent();
        result.putExtra("follow_state", followed);
        setResult(RESULT_OK, result);

        onFollowStateChanged(mArtistItem);
    }

    /**
     * Does nothing until the menu exists or when it has no block item, as on the user's own
     * profile. The title reads unblock while blocked and block otherwise.
     */
    public void updateBlockMenuTitle() {
        if (mOptionsMenu == null) {
            return;
        }

        MenuItem blockItem = mOptionsMenu.findItem(R.id.block);
        if (blockItem == null) {
            return;
        }
        blockItem.setTitle(isBlocked ? R.string.title_unblock_user_menu : R.string.title_block_user_menu);
    }

    @Override
    public void onRequestFailure(int id, Object obj, BaseController.Error error, String errorMessage) {
        RequestCountHelper.showLoading(this, false);
        if (id >= 0 && id <= 4) {
            showLoadErrorDialog(id);
        } else {
            showSaveErrorDialog(id);
        }
    }

    /**
     * Updates the menu title first, then the avatar, cover, profile text and badge. Those four all
     * require mArtistItem, which is checked here.
     */
    public void bindArtist() {
        if (mArtistItem == null) {
            PLog.i(TAG, PLog.LogCategory.NETWORK, "mArtistItem is NULL");
            return;
        }

        updateBlockMenuTitle();

        bindAvatar();
        bindCover();
        bindProfileInfo();
        bindHofBadge();
    }
}

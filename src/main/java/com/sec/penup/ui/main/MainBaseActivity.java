/*
 * Runs the shared toolbar and account behaviour for the main screens: the options menu, an
 * activity badge with a sound and vibration cue, the account name and avatar, and the sign-in and
 * sign-out flows. onCreate sends two requests. One is a notice-popup request, skipped in SSO
 * launch mode. The other is a status request whose answer in onRequestSuccess may sign the user
 * out. The sign-in prompt waits on mCanShowSignInDialog, mSignInDialogPending and an intent extra,
 * and each popup outcome sets the pending flag before calling showSignInDialogIfNeeded. Observers
 * added to the shared ObservableManager refresh the badge and account views until
 * unregisterObservers removes them.
 */
package com.sec.penup.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.penup.R;
import com.sec.penup.account.AccountHelper;
import com.sec.penup.account.PenUpAccount;
import com.sec.penup.common.Enums;
import com.sec.penup.common.PenUpStatusManager;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.common.tools.VersionUtils;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.NoticePopupController;
import com.sec.penup.controller.PrivacyController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.glide.GlideApp;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.internal.observer.SettingDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.NoticePopupItem;
import com.sec.penup.ui.appsforpenup.AppListActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.BaseFabActivity;
import com.sec.penup.ui.common.dialog.NoticePopupDialog;
import com.sec.penup.ui.common.dialog.SignOutDialog;
import com.sec.penup.ui.notice.NoticeActivity;
import com.sec.penup.ui.notification.RecentActivitiesActivity;
import com.sec.penup.ui.search.SearchActivity;
import com.sec.penup.ui.settings.SettingsActivity;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetDialogFragment;

import java.util.ArrayList;
import java.util.Optional;

import app.analytics.AnalyticsTracker;

import artwork.ArtworkListView;

import compat.ColorResolver;

import drawer.DrawerTabAdapter;

import org.json.JSONException;

import preference.AppPreferences;
import preference.LoginChecker;

import app.push.FcmTokenHelper;
import app.push.NotificationChannels;
import app.push.UnregisterListener;

import account.AccountSession;

public abstract class MainBaseActivity extends BaseFabActivity
        implements BaseController.RequestListener2 {

    public static final String TAG = MainBaseActivity.class.getCanonicalName();

    public ConstraintLayout mActivityActionView;

    public TextView mNotificationCountText;

    public FrameLayout mNotificationCountContainer;

    public PrivacyController mCountRequest;

    public LottieAnimationView mActivityAnimation;

    public MainTabPagerAdapter mPagerAdapter;

    public TextView mTitleText;

    public View mAccountLayout;

    public String mAccountId;

    public RoundedAvatarImageView mAvatarImage;

    public DrawerTabAdapter mTabAdapter;

    public boolean mIsDrawerFixed;

    public int mMainTabPosition;

    public int mTabIndex;

    public SettingDataObserver mSettingObserver;

    public ArtistDataObserver mArtistObserver;

    public NoticeMenuHelper mActivityBadge;
    public Menu mOptionsMenu;

    public int mIconColor;

    /**
     * Starts true and follows onTopResumedActivityChanged, so the badge cue only plays while this
     * activity is the top resumed one.
     */
    public boolean mIsTopResumed = true;

    public SoundPool mNotificationSound;

    /**
     * Once true, onSoundAndHapticPlay returns early. It is set after a cue plays and also whenever
     * the count drops to zero or below.
     */
    public boolean mHapticPlayed = false;

    public NoticePopupController mNoticePopupRequest;

    public boolean mCanShowSignInDialog = true;

    /**
     * Gates showSignInDialogIfNeeded together with mCanShowSignInDialog. It is cleared while a
     * notice dialog is on screen and set again when that dialog is dismissed.
     */
    public boolean mSignInDialogPending;

    public final View.OnClickListener mActivityClickListener = view -> onProfileClick(view);

    private void clearGlideCache() {
        GlideApp.get(getApplicationContext()).clearMemory();
    }

    /**
     * Serves as the notice dialog's dismiss listener, so the sign-in prompt can follow once the
     * popup closes.
     */
    private void resumeSignInDialog() {
        mSignInDialogPending = true;
        showSignInDialogIfNeeded();
    }

    /**
     * Clicks are ignored while the session is syncing. Guests go to onClose, which the sign_in
     * menu item also uses, and signed-in users go to their profile.
     */
    private void onProfileClick(View v) {
        if (!getSession().isSyncing()) {
            if (!getSession().isAuthenticated()) {
                onClose();
            } else {
                openMyProfile();
            }
        }
    }

    private void onActivityMenuClick(MenuItem menuItem, View view) {
        onOptionsItemSelected(menuItem);
    }

    /**
     * Plays at full volume on both channels, with priority 0, no loop and normal rate.
     */
    public static void playSound(int soundId, SoundPool soundPool) {
        soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }

    /**
     * A null pool is skipped, so a pool released before the callback fires is not touched.
     */
    public static void playSoundIfPresent(SoundPool soundPool, int soundId) {
        Optional.ofNullable(soundPool)
                .ifPresent(pool -> playSound(soundId, pool));
    }

    /**
     * Has the (pool, sampleId, status) shape of SoundPool's load-complete listener, so
     * initSoundPool can pass it as a method reference. Playback runs on a new thread.
     */
    public static void playSoundAsync(SoundPool soundPool, int soundId, int status) {
        new Thread(() -> playSoundIfPresent(soundPool, soundId)).start();
    }

    /**
     * Shows a progress dialog, then unregisters the push token. mAccountListener finishes the
     * sign-out once that call reports back.
     */
    private void onSignOutConfirmed(DialogInterface dialog, int which) {
        showProgressDialog(true);
        FcmTokenHelper.unregister(getApplicationContext(), mAccountListener);
    }

    /**
     * Success and failure both continue to signOutAccount, so an unregister that fails does not
     * stop the sign-out.
     */
    public final UnregisterListener mAccountListener = new UnregisterListener() {
        @Override
        public void onSuccess() {
            onAccountChanged(MainBaseActivity.this);
        }

        @Override
        public void onFailure() {
            onAccountChanged(MainBaseActivity.this);
        }
    };

    public static void onAccountChanged(MainBaseActivity activity) {
        activity.signOutAccount();
    }

    /**
     * Acts only when the activity is finishing. The memory cache is cleared one second later on
     * the current thread's looper, and any exception from setting that up is logged instead of
     * thrown.
     */
    public final void clearGlideCacheIfFinishing() {
        if (isFinishing()) {
            try {
                 new Handler(Looper.myLooper()).postDelayed(() -> clearGlideCache(), 1000L);
            } catch (Exception e) {
                PLog.logError(TAG, PLog.LogCategory.CACHE, e.getMessage());
            }
        }
    }

    /**
     * With a fixed drawer, the drawer's width is subtracted: the full drawer width when expanded,
     * the collapsed tab width otherwise. For example, 1080 px minus an expanded 432 px drawer
     * gives 648 px. Without a fixed drawer the full screen width is returned.
     */
    public int getContentWidth() {
        if (mIsDrawerFixed) {
            return mTabAdapter.isExpanded() ? getResources().getDisplayMetrics().widthPixels - getDrawerWidth() : getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelOffset(R.dimen.drawer_tab_collapse_width);
        } else {
            return getResources().getDisplayMetrics().widthPixels;
        }
    }

    public abstract Drawable getToolbarIcon();

    /**
     * With no account in the session it logs and returns without navigating. SINGLE_TOP reuses a
     * profile screen that is already on top.
     */
    public final void openMyProfile() {
        BaseItem accountItem = getSession().getAccount();
        if (accountItem == null) {
            PLog.logError(TAG, PLog.LogCategory.NETWORK, "Samsung account is not linked. but menu_layout is on sign in status");
            return;
        }
        String artistId = accountItem.getId();

        Intent intent = new Intent(this, ProfileActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("artist_id", artistId);
        startActivity(intent);

        AnalyticsTracker.sendEvent("Main", "CLICK_MAIN_MY_PROFILE");
    }

    /**
     * All three conditions must hold. The extra is removed after the prompt starts, so a given
     * intent triggers the prompt at most once.
     */
    public void showSignInDialogIfNeeded() {
        if (mCanShowSignInDialog && mSignInDialogPending
                && getIntent().getBooleanExtra("EXTRA_SHOW_SIGN_IN_DIALOG", false)) {
            startSimpleModeSignIn();
            getIntent().removeExtra("EXTRA_SHOW_SIGN_IN_DIALOG");
        }
    }

    /**
     * Empty or unparseable results go straight to the sign-in check.
     */
    public final void showNoticePopup(Response response) {
        ArrayList<NoticePopupItem> noticePopupItems = mNoticePopupRequest.parseCurrentPopups(response);
        if (noticePopupItems == null || noticePopupItems.isEmpty()) {
            mSignInDialogPending = true;
            showSignInDialogIfNeeded();
            return;
        }

        NoticePopupItem dialogPopup = null;
        NoticePopupItem bannerPopup = null;
        // Keeps the first popup of type "1" as the dialog candidate; later matches do not replace
        // it.
        for (NoticePopupItem popup : noticePopupItems) {
            if (dialogPopup == null && "1".equals(popup.getPopupType())) {
                dialogPopup = popup;
            }
            if (bannerPopup == null && "2".equals(popup.getPopupType())) {
                bannerPopup = popup;
            }
        }

        if (dialogPopup != null) {
            // A dialog is shown only if preferences allow this popup id. The pending flag is then
            // cleared so the sign-in prompt waits until resumeSignInDialog runs on dismissal.
            if (AppPreferences.getInstance(getApplicationContext()).shouldShowPopup(dialogPopup.getId(), true)) {
                NoticePopupDialog dialog = NoticePopupDialog.newInstance(dialogPopup);
                dialog.setDismissListener(this::resumeSignInDialog);
                WinsetDialogFragment.show(this, dialog);
                mSignInDialogPending = false;
            } else {
                mSignInDialogPending = true;
                showSignInDialogIfNeeded();
            }
        } else {
            mSignInDialogPending = true;
            showSignInDialogIfNeeded();
        }
    }

    /**
     * Returns early when the activity is not top resumed, a cue has already played, or the badge
     * animation view was never found in the menu.
     */
    public void onSoundAndHapticPlay() {
        if (!mIsTopResumed || mHapticPlayed || mActivityAnimation == null) {
            return;
        }

        initSoundPool();
        mActivityAnimation.t();

        final int pennotiHapticDuration = 125;
        final int widghtFactor = -1;

        // Set before vibrating, so the cue is not repeated even if the vibration call throws.
        mHapticPlayed = true;
        try {
            Vibrator vib = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vib != null) {
                int vibetonz_penup = HapticFeedbackConstants.semGetVibrationIndex(pennotiHapticDuration);
                VibrationEffect vibEffect = VibrationEffect.semCreateWaveform(vibetonz_penup, widghtFactor, VibrationEffect.SemMagnitudeType.TYPE_TOUCH);

                // Marks the vibration as a notification sonification with the
                // bypass-interruption-policy flag.
                AudioAttributes vibAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).setFlags(AudioAttributes.FLAG_BYPASS_INTERRUPTION_POLICY).build();
                vib.vibrate(vibEffect, vibAttributes);
            }
        } catch (IllegalArgumentException e) {
            PLog.logTrace(TAG, PLog.LogCategory.UI, "PENUP Haptic index is not supported on this model!");
        } catch (NoSuchMethodError | NoSuchFieldError | NoClassDefFoundError | Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a pool with at most two streams on the system stream type. Once the penup_noti sample
     * finishes loading, playSoundAsync plays it.
     */
    public final void initSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        builder.setMaxStreams(2);

        AudioAttributes.Builder attributeBuilder = new AudioAttributes.Builder();
        attributeBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        builder.setAudioAttributes(attributeBuilder.build());

        mNotificationSound = builder.build();
        int pennotiSoundId = 1;
        mNotificationSound.load(getApplicationContext(), R.raw.penup_noti, pennotiSoundId);
        mNotificationSound.setOnLoadCompleteListener(MainBaseActivity::playSoundAsync);
    }

    public final void signOutAccount() {
        showProgressDialog(false);
        AccountHelper.signOut();
    }

    /**
     * Each observer is created and added only while its field is null, so repeated calls do not
     * register it twice.
     */
    public void registerObservers() {
        if (mSettingObserver == null) {
            mSettingObserver = new SettingDataObserver() {
                @Override
                public void onRecentCountChange(int count) {
                    if (mNotificationCountContainer == null || mNotificationCountText == null) {
                        return;
                    }
                    // Counts above 9999 show the noti_count_max_over string instead of a number.
                    // For example, 10000 shows that string, while 42 shows the localized form of
                    // 42. Zero or negative hides the badge and restores the plain "activities"
                    // description.
                    if (count > 0) {
                        String countStr;
                        if (count > 9999) {
                            countStr = getString(R.string.noti_count_max_over);
                        } else {
                            countStr = TextHelper.formatLocalizedCount(getApplicationContext(), count);
                        }

                        mNotificationCountText.setText(countStr);
                        mNotificationCountContainer.setVisibility(View.VISIBLE);
                        onSoundAndHapticPlay();
                        DisplayUtils.setContentDescription(mActivityActionView, countStr);
                    } else {
                        mNotificationCountText.setText("");
                        mNotificationCountContainer.setVisibility(View.GONE);
                        mHapticPlayed = true;
                        DisplayUtils.setButtonClassNameAndDescription(mActivityActionView, getResources().getString(R.string.activities));
                    }
                }
            };

            ObservableManager.getInstance().getDataObserverAdapter().addObserver(mSettingObserver);
        }
        if (mArtistObserver == null) {
            // The observer is built with the account id held when it is first created.
            mArtistObserver = new ArtistDataObserver(mAccountId) {
                @Override
                public void onArtistUpdated(ArtistItem item) {
                    updateAccountInfo();
                }
            };

            ObservableManager.getInstance().getDataObserverAdapter().addObserver(mArtistObserver);
        }
    }

    /**
     * Push registration and the count refresh happen only for signed-in users, but notification
     * channels are created in every case.
     */
    public void releaseNotifications() {
        if (getSession().isAuthenticated()) {
            FcmTokenHelper.register(this);
            NotiManager.getInstance().refreshRecentCount(this);
        }
        NotificationChannels.createAllChannels(getApplicationContext());
    }

    /**
     * The field is nulled after release, so a second call does nothing.
     */
    public final void releaseSoundPool() {
        if(mNotificationSound != null) {
            mNotificationSound.release();
            mNotificationSound = null;
        }
    }

    public final void requestNotificationCount() {
        // The controller is created once and reports to this activity. The first argument, 1, is
        // the value case 1 of onRequestSuccess handles.
        if (mCountRequest == null) {
            mCountRequest = new PrivacyController(this);
            mCountRequest.setRequestListener(this);
        }

        if (getSession().isAuthenticated() && mCountRequest != null) {
            mCountRequest.requestPrivacyStatus(1, "1");
        }
    }

    /**
     * Builds "<class name>_<tab name>", using the signed-in tab enum or the guest enum. Every enum
     * entry whose index matches is appended, and if none matches only the class name and
     * underscore are sent.
     */
    public void trackTabSelected(int index) {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getName().trim());
        builder.append('_');
        if (getSession() != null && getSession().isAuthenticated()) {
            Enums.MainTabItems[] tabItems = Enums.MainTabItems.values();
            for (Enums.MainTabItems tabItem : tabItems) {
                if (tabItem.getIndex() == index) {
                    builder.append(tabItem.toString());
                }
            }
        } else {
            Enums.MainTabItemsForGuestMode[] tabItems = Enums.MainTabItemsForGuestMode.values();
            for (Enums.MainTabItemsForGuestMode tabItem : tabItems) {
                if (tabItem.getIndex() == index) {
                    builder.append(tabItem.toString());
                }
            }
        }

        AnalyticsTracker.sendScreenName(this, builder.toString());
    }

    public void updateIconTint() {
        int newIconColor = ColorResolver.getColor(getApplicationContext(), R.color.light_theme_icon_color);
        Drawable homeAsUpDrawable = getToolbarIcon();
        if (homeAsUpDrawable != null) {
            // Mutating first keeps the tint from changing other users of the same drawable state.
            // This tint is applied on every call, before the colour-change check.
            homeAsUpDrawable.getCurrent().mutate().setTint(newIconColor);
        }

        // The status bar and menu button updates run only when the resolved colour differs from
        // the stored one.
        if (mIconColor == newIconColor) {
            return;
        }

        mIconColor = newIconColor;

        DisplayUtils.setLightStatusBar(this, !DisplayUtils.isNightMode());

        if (mOptionsMenu == null) {
            return;
        }

        MenuItem menuItemActivity = mOptionsMenu.findItem(R.id.activity);
        FrameLayout btnActivity = (FrameLayout) menuItemActivity.getActionView().findViewById(R.id.btnActivity);
        // Below API 28 with accessibility show mode on, the activity button gets an outlined
        // background. onCreateOptionsMenu does the same on creation.
        if (Build.VERSION.SDK_INT < 28 && DisplayUtils.isAccessibilityShowMode(getApplicationContext())) {
            btnActivity.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
        }
    }

    /**
     * Signed in: stores the account id, shows the account layout with the user name, and loads the
     * avatar or clears it when there is no URL. Guest: hides the account layout and shows the app
     * name in capitals.
     */
    public void updateAccountInfo() {
        if (getSession().isAuthenticated()) {
            PenUpAccount penUpAccount = getSession().getAccount();
            mAccountId = penUpAccount.getId();

            mAccountLayout.setVisibility(View.VISIBLE);

            mTitleText.setText(penUpAccount.getUserName());
            mTitleText.setTextAppearance(R.style.TextAppearance_ToolBarTitle_SmallLetter);
            mTitleText.setAllCaps(false);

            String avatarUrl = penUpAccount.getAvatarThumbnailUrl();
            if (avatarUrl != null) {
                mAvatarImage.load(this, avatarUrl);
            } else {
                mAvatarImage.clear();
            }
        } else {
            mAccountLayout.setVisibility(View.GONE);
            mTitleText.setText(R.string.app_name);
            mTitleText.setTextAppearance(R.style.TextAppearance_ToolBarTitleBeforeLogin);
            mTitleText.setAllCaps(true);
        }
    }

    public final void requestNoticePopups() {
        // A new controller is created on each call. Its result reaches onRequestSuccess or
        // onRequestFailure, where type 21 is handled.
        mNoticePopupRequest = new NoticePopupController(getApplicationContext());
        mNoticePopupRequest.setRequestListener(this);
        mNoticePopupRequest.request();
    }

    public final void showSignOutDialog() {
        // A sign-out dialog already shown under the same tag is dismissed and removed before the
        // new one is shown, so only one stays open.
        DialogFragment f = (SignOutDialog) getRootFragmentManager().findFragmentByTag(SignOutDialog.TAG);
        if (f != null) {
            if (f.getShowsDialog()) {
                f.dismissAllowingStateLoss();
                getRootFragmentManager().beginTransaction().remove(f).commit();
            }
        }
        DialogInterface.OnClickListener listener = (dialog, which) -> onSignOutConfirmed(dialog, which);
        DialogFragment signOutDialog = SignOutDialog.newInstance(listener);
        signOutDialog.show(getRootFragmentManager(), SignOutDialog.TAG);
    }

    public void openRecentActivities() {
        Intent intent = new Intent(getApplicationContext(), RecentActivitiesActivity.class);
        // The result comes back under request code 1002.
        startActivityForResult(intent, 1002);

        AnalyticsTracker.sendEvent("Main", "CLICK_MAIN_ACTIVITY");
    }

    @Override
    public void onRequestSuccess(int requestType, Object id, Url url, Response response) {
        // A null response is ignored for both request types.
        if (response == null) {
            return;
        }

        switch (requestType) {
            case 1:
                // The server code SCOM_1401 signs the user out at once.
                if ("SCOM_1401".equals(response.getCode())) {
                    AccountHelper.signOut();
                } else if (AccountSession.getInstance(this).isAuthenticated()) {
                    // Sign out when the server reports another user than the one signed in here
                    String samsungAccountId = AccountSession.getInstance(this).getSavedToken();
                    // The user is signed out only when "userId" is present and differs from the
                    // saved token. A JSON error is printed and the session is kept.
                    if (response.getResult() != null) {
                        try {
                            String userToken = response.getResult().getString("userId");
                            if (!samsungAccountId.equals(userToken)) {
                                AccountHelper.signOut();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 21:
                showNoticePopup(response);
                break;
        }
    }

    /**
     * The badge and popup simply stay as they are. When the notice popup request fails, the
     * sign-in check still runs.
     */
    @Override
    public void onRequestFailure(int requestType, Object id, BaseController.Error error, String message) {
        // Failures of any other request type are ignored.
        if (requestType == 21) {
            mSignInDialogPending = true;
            showSignInDialogIfNeeded();
        }
    }

    public final void openSearch() {
        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
        // Passes the current main tab position so search can open in context.
        intent.putExtra("EXTRA_MAIN_TAB_POSITION", mMainTabPosition);
        startActivity(intent);

        AnalyticsTracker.sendEvent("Main", "CLICK_MAIN_SEARCH");
    }

    public void unregisterObservers() {
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(mSettingObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(mArtistObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // In SSO launch mode the activity goes to onClose instead of requesting notice popups. The
        // notification count is requested in both cases.
        super.onCreate(savedInstanceState);

        VersionUtils.logVersionInfo(this);

        if (PenUpStatusManager.getInstance().isLaunchMode(PenUpStatusManager.LaunchMode.SSO_WITH_PENUP_SDK)) {
            onClose();
        } else {
            requestNoticePopups();
        }

        requestNotificationCount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        mIconColor = ColorResolver.getColor(getApplicationContext(), R.color.light_theme_icon_color);

        MenuItem menuActivity = menu.findItem(R.id.activity);
        if (menuActivity != null) {
            // The activity item uses a custom badge layout, so its clicks are routed back through
            // onOptionsItemSelected by hand.
            menuActivity.setActionView(R.layout.badge_activity_layout);
            if ((ConstraintLayout) menuActivity.getActionView() != null) {
                mActivityActionView = (ConstraintLayout) menuActivity.getActionView();
                mActivityActionView.setTooltipText(getResources().getString(R.string.activities));
                mActivityActionView.setOnClickListener(view -> onActivityMenuClick(menuActivity, view));
                FrameLayout btnActivity = (FrameLayout) mActivityActionView.findViewById(R.id.btnActivity);
                mActivityAnimation = (LottieAnimationView) btnActivity.findViewById(R.id.notification_animation_ic);

                if (DisplayUtils.isNightMode()) {
                    // Night mode swaps the badge animation for its white line version.
                    mActivityAnimation.setAnimation("Notification_line_white.json");
                }
                if (Build.VERSION.SDK_INT < 28 && DisplayUtils.isAccessibilityShowMode(getApplicationContext())) {
                    btnActivity.setBackgroundResource(R.drawable.show_btn_background_in_action_bar_for_grace);
                }
                mNotificationCountContainer = (FrameLayout) mActivityActionView.findViewById(R.id.count_notification_container);
                mNotificationCountText = (TextView) mActivityActionView.findViewById(R.id.countNotification);
                // The badge stays hidden until an observer reports a positive count.
                mNotificationCountContainer.setVisibility(View.GONE);

                mActivityBadge = new NoticeMenuHelper(getApplicationContext(), menu);
                mActivityBadge.loadLatestNotice();
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The sound pool is released before the superclass teardown, and the cache clear is
        // scheduled only if the activity is finishing.
        releaseSoundPool();
        clearGlideCacheIfFinishing();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Ctrl+F opens search, and the event still goes to the superclass afterwards.
        if (event.isCtrlPressed() && keyCode == KeyEvent.KEYCODE_F) {
            openSearch();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.settings:
                final Intent settingsIntent = new Intent(this, SettingsActivity.class);
                launchActivityForResult(settingsIntent, 1004, false);
                return true;

            case R.id.sign_in:
                onClose();
                return true;

            case R.id.sign_out:
                showSignOutDialog();
                return true;

            case R.id.activity:
                // Guests are sent to offline-mode sign-in under request code 6207 instead of
                // seeing recent activities.
                if (LoginChecker.isLoggedIn()) {
                    openRecentActivities();
                } else {
                    startOfflineModeForResult(6207);
                }
                return true;
            case R.id.notice:
                // The notice badge is marked read before the notice screen opens.
                mActivityBadge.markNoticeRead();
                Intent noticeIntent = new Intent(this, NoticeActivity.class);
                startActivity(noticeIntent);
                return true;
            case R.id.search:
                openSearch();
                return true;
            case R.id.apps_for_penup:
                final Intent appsForPenUp = new Intent(this, AppListActivity.class);
                startActivity(appsForPenUp);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so updateIconTint can reach the activity menu item later.
        mOptionsMenu = menu;

        boolean isSyncing = getSession().isSyncing();
        boolean signedIn = getSession().isAuthenticated();

        MenuItem menuActivity = menu.findItem(R.id.activity);
        menuActivity.setVisible(signedIn);

        MenuItem signIn = menu.findItem(R.id.sign_in);
        // Sign-in is offered only when the session is neither syncing nor authenticated. Activity
        // and sign-out are shown only when signed in.
        signIn.setVisible(!isSyncing && !signedIn);

        MenuItem signOut = menu.findItem(R.id.sign_out);
        signOut.setVisible(signedIn);

        MenuItem notice = menu.findItem(R.id.notice);
        notice.setVisible(!isSyncing);

        MenuItem appsForPenUp = menu.findItem(R.id.apps_for_penup);
        appsForPenUp.setVisible(!isSyncing);

        MenuItem settings = menu.findItem(R.id.settings);
        // While syncing, settings is always pinned to the toolbar as an action; otherwise it stays
        // in the overflow.
        settings.setShowAsAction(isSyncing ? MenuItem.SHOW_AS_ACTION_ALWAYS : MenuItem.SHOW_AS_ACTION_NEVER);

        updateIconTint();

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onTopResumedActivityChanged(boolean isTopResumed) {
        super.onTopResumedActivityChanged(isTopResumed);
        mIsTopResumed = isTopResumed;
    }

    /**
     * Below 960 dp of screen width, the drawer takes 40 percent of that width: 800 dp gives 320
     * dp, converted to pixels. At 960 dp or more, a fixed dimension is used.
     */
    public int getDrawerWidth() {
        int boundUnderLargeWidth = 960;
        int screenWidthDp = DisplayUtils.getScreenWidthDp(this);
        if (screenWidthDp < boundUnderLargeWidth) {
            float drawerTabRatio = 0.4f;
            return DisplayUtils.dpToPx(this, screenWidthDp * drawerTabRatio);
        } else {
            return getResources()
                    .getDimensionPixelSize(R.dimen.drawer_tab_layout_width_when_screen_upper_960);
        }
    }

    /**
     * Only ArtworkListView pages are told about selection, and each is told whether its index
     * equals the given position.
     */
    public void updateTabSelection(int position) {
        if (mPagerAdapter == null) {
            return;
        }

        for (int pos = 0; pos < mPagerAdapter.getCount(); pos++) {
            Fragment fragment = mPagerAdapter.getItem(pos);
            if (fragment instanceof ArtworkListView) {
                ((ArtworkListView) fragment).setSelectedTab(pos == position);
            }
        }
    }
}

/*
 * Shows one artist's profile: a header with avatar, cover, name, counts and social links above
 * tabs for posts, collections, fanbook, following, followers and favourites, plus block, follow
 * and avatar editing. onActivityCreated reads the artist id argument and builds ArtistController
 * and AccountManager with this fragment as request listener. It then calls requestProfile, and
 * replies come back to onComplete or onError, keyed by the TOKEN_ constants. Profile data reaches
 * the header through the app-wide artist observable, which mArtistDataObserver turns into
 * updateProfile calls; block changes flow through mProfileListener and the artist block
 * observable. Fields such as mArtist, mIsMe and mIsBlockedUser are shared by all these paths and
 * survive rotation when a top-level instance is retained.
 */
package com.sec.penup.ui.artist;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.Account;
import com.sec.penup.account.AccountManager;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.PagingListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.analytics.GoogleAnalyticsSender;
import com.sec.penup.internal.observer.DataObserver;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.internal.observer.setting.SettingDataObserver;
import com.sec.penup.internal.sns.SnsControlManager;
import com.sec.penup.internal.sns.SnsInfoManager;
import com.sec.penup.internal.tool.ImageUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.ui.artwork.ArtworkGridBaseFragment;
import com.sec.penup.ui.artwork.ArtworkProfileGridFragment;
import com.sec.penup.ui.collection.CollectionListFragment;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.BaseListFragment;
import com.sec.penup.ui.common.FollowableActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.AvatarChooserDialogFragment;
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.DialogBuilder;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.common.dialog.listener.BlockListener;
import com.sec.penup.ui.common.followablelist.FollowableProfileListFragment;
import com.sec.penup.ui.guide.GuideManager;
import com.sec.penup.ui.post.PostArtworkActivity;
import com.sec.penup.ui.widget.ExStaggeredGridView;
import com.sec.penup.ui.widget.HighlightedOverflowEditText;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.parallaxheaderviewpager.SampleListFragment;
import com.sec.penup.ui.widget.parallaxheaderviewpager.ScrollTabHolder;
import com.sec.penup.ui.widget.parallaxheaderviewpager.ScrollTabHolderFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Main artist profile screen that contains tab layouts and each controller
 */
public class ProfileFragment extends Fragment implements BaseController.RequestListener, ScrollTabHolder, ViewPager.OnPageChangeListener {
    public static final String TAG = "ProfileFragment";
    /**
     * Argument key that onActivityCreated requires; a missing argument bundle or an empty value
     * throws IllegalArgumentException.
     */
    public static final String EXTRA_ARTIST_ID = "artist_id";
    /**
     * Request tokens: each request carries one so onComplete and onError can tell which call
     * replied; TOKEN_PROFILE (0) is declared separately and is public.
     */
    private static final int TOKEN_PROFILE_PIC = 1;
    private static final int TOKEN_BLOCK = 2;
    private static final int TOKEN_UNBLOCK = 3;
    private static final int TOKEN_PROFILE_WITHOUT_ACCESS_TOKEN = 4;
    /**
     * Server error code that onError and the list error listeners treat as the blocked-user state:
     * onError switches to the blocked view instead of showing a failure dialog, and the list
     * listeners show nothing.
     */
    public static final String ARTIST_BLOCKED_ERROR_CODE = "SCOM_7050";

    public static final int TOKEN_PROFILE = 0;

    /**
     * Scheme that openHomePage prepends when the homepage has neither an http nor an https scheme.
     */
    private static final String HTTP_PROTOCOL = "http://";

    /**
     * Tab index read from the "tab" argument; a non-zero value makes the artist observer call
     * showTabIfNeeded after each update.
     */
    private int mSelectedTab;

    /**
     * Tab order: each constant's ordinal is both the pager position and the tab-strip index used
     * by setProfileTabCount, so reordering it changes which count lands on which tab and which
     * branch onPageSelected and getItem take.
     */
    private enum ProfileTabItems {
        POSTS, COLLECTION, FANBOOK, FOLLOWING, FOLLOWER, FAVORITE
    }

    private AccountManager mAccountManager;
    private ArtworkListController mArtworkListController;
    private AvatarChooserDialogFragment mAvatarChooser;
    /**
     * Avatar view; getResultFromDialog also posts its work to this view's queue and sizes the
     * thumbnail from it.
     */
    private RoundedAvatarImageView mAvatarLoader;
    private TextView mBlockedUserTextView;
    private LinearLayout mBlockArea;
    public static final String TAG_AVATAR_CHOOSER = "avatar_chooser";
    private ArtistBlockObserver mArtistBlockObserver;
    private ArtistController mController;
    private ArtworkProfileGridFragment mArtworkProfileGridFragment;
    /**
     * Tab fragments are kept as fields so profile replies, observers and listeners can reach them;
     * PagerAdapter.getItem fills or reuses them.
     */
    private CollectionListFragment mCollectionListFragment;
    private LoadingImageView mCoverImageLoader;
    private FollowableProfileListFragment mFollowerListFragment;
    private FollowableProfileListFragment mFollowingListFragment;
    private ArtworkProfileGridFragment mFavoriteArtworkGridFragment;
    private ArtistCommentListFragment mFanbookListFragment;
    private TextView mFollowBtnText;
    private FrameLayout mFollowBtn;
    private ImageView mTwitter;
    private ImageView mFacebook;
    private ImageView mBrowser;
    private ImageView mHofIcon;
    private FloatingActionButton mFab;
    private TextView mDescription;
    private TextView mFavoritedCnt;
    private TextView mRepostedCnt;
    private ImageView mFavoritedCntIcon;
    private ImageView mRepostedCntIcon;
    private TextView mUserName;
    private SsoManager mSsoManager;
    private SettingDataObserver mSettingDataObserver;
    private String mArtistId;
    /**
     * Registered once in registerObserver and removed in onDestroy, like the setting and block
     * observers.
     */
    private DataObserver<ArtistItem> mArtistDataObserver;
    /**
     * Social link values, refreshed from the artist in updateSocialLinksVisibility and in the
     * block observer; the open*Page methods and the public getters read them.
     */
    private String mTwitterId = null;
    private String mFacebookId = null;
    private String mHomePageUrl = null;
    private boolean mIsViewPagerResized;
    public boolean mIsReadyToPullToRefresh = false;
    private View mHeader;
    private float mHeaderViewY;
    private int mScrollY;
    private float mHeaderMovemnetY;
    /**
     * Cached by getActionBarHeight; 0 means the size has not been resolved yet.
     */
    private int mActionBarHeight;
    private int mHeaderHeight;
    /**
     * Negative of mMinHeaderHeight; setToolbarColor divides the header's translation by it to get
     * scroll progress.
     */
    private int mMinHeaderTranslation;
    private int mMinHeaderHeight;
    /**
     * Whether the profile has an avatar; putProfile sends an empty avatar id when this is false,
     * which is how deleteAvatar takes effect.
     */
    private boolean mIsAvatar;
    /**
     * Copied from the artist in updateProfile so that putProfile can send them back unchanged.
     */
    private boolean mShowSig;
    private boolean mIsEmailOpt;
    /**
     * Built on the first failure of their kind and reused; later failures only reshow them if
     * hidden.
     */
    private AlertDialog mPictureErrorDialog;
    private AlertDialog mProfileErrorDialog;
    private ProfilePagerSlidingTabStrip mPagerSlidingTabStrip;
    private PagerAdapter mViewPagerAdapter;
    /**
     * True from the moment a cropped avatar is sent until the TOKEN_PROFILE_PIC reply or error;
     * while set, updateProfile shows the local temp file instead of the server thumbnail.
     */
    private boolean mIsUpdatingAvatar;
    private ArtistItem mArtist;
    /**
     * File URI of the cropped temp avatar that putProfile sends; cleared when a successful upload
     * deletes the file, or by deleteAvatar.
     */
    private Uri mAvatarImageUri;
    /**
     * Set when a block state change arrived before mArtist was known; the next TOKEN_PROFILE reply
     * consumes it to refresh the artwork list and report the artist as unblocked.
     */
    private boolean mIsNeedRefreshListArtwork;
    private boolean mIsBlockedUser;
    /**
     * Position of the last selected tab; onResume uses it to reload follower or following lists,
     * and scrollDownToBottom uses it to pick the scroll holder.
     */
    private int mLastTabPosition = 0;
    /**
     * True when the shown artist is the signed-in user, from SsoManager.isMe; it gates the FAB,
     * avatar editing, the follow button and the block UI.
     */
    private boolean mIsMe;

    /**
     * Last server avatar thumbnail URL; showWideAvatarPic trims it at the first underscore and
     * stores the trimmed value back.
     */
    private String AvatarUrl;
    private View mRootView;

    /**
     * Accessors for the link values; each stays null until updateProfile,
     * updateSocialLinksVisibility or the block observer assigns it.
     */
    public String getTwitterId() {
        return mTwitterId;
    }

    public String getFacebookId() {
        return mFacebookId;
    }

    public String getHomepageAddress() {
        return mHomePageUrl;
    }

    /**
     * Sets the collection tab count; a negative count is only logged and leaves the current label
     * in place.
     */
    public void updateCollectionCount(int collectionCount) {
        if (collectionCount < 0)
            PLog.e(TAG, PLog.LogCategory.COMMON, "This is update from Collection Tab, Collection doesn't have collectionTotalCount");
        else {
            mPagerSlidingTabStrip.setProfileTabCount(ProfileTabItems.COLLECTION.ordinal(),
                    TextUtils.countFilter(getActivity(), collectionCount));
        }
    }

    /**
     * Requests the profile under TOKEN_PROFILE; the listener is set to this fragment again first,
     * so the reply always reaches onComplete.
     */
    public void requestProfile() {
        PLog.d(TAG, PLog.LogCategory.NETWORK, "Request profile is called");
        mController.setRequestListener(this);
        mController.requestProfile(TOKEN_PROFILE);
    }


    /**
     * Same request under TOKEN_PROFILE_WITHOUT_ACCESS_TOKEN, used after the blocked error code; it
     * shows the progress dialog that onComplete later hides.
     */
    public void requestProfileWithoutAccessToken() {
        PLog.d(TAG, PLog.LogCategory.NETWORK, "Request profile without access token is called");
        mController.setRequestListener(this);
        UiCommon.showProgressDialog(getActivity(), true);
        mController.requestProfileWithoutAccessToken(TOKEN_PROFILE_WITHOUT_ACCESS_TOKEN);
    }

    /**
     * Scratch rectangles reused by interpolate so that each call avoids allocating.
     */
    private RectF mRect1 = new RectF();
    private RectF mRect2 = new RectF();

    /**
     * Scratch value for resolving the theme's action bar size in getActionBarHeight.
     */
    private TypedValue mTypedValue = new TypedValue();

    /**
     * Bounds value with the second argument as the lower limit and the third as the upper:
     * clamp(1.4f, 0f, 1f) is max(min(1.4, 1), 0) = 1, and clamp(-0.2f, 0f, 1f) is 0.
     */
    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }

    /**
     * Copies an ArtistItem into the header views, tab counts and follow button, then stores it in
     * mArtist. Colours come in two sets chosen by whether the artist has a cover image, since the
     * text, icons and tab indicator sit either on the cover or on the plain default background.
     */
    private void updateProfile(ArtistItem artist) {
        PLog.d(TAG, PLog.LogCategory.NETWORK, "Update profile is called");
        // load avatar
        mIsAvatar = !TextUtils.isEmpty(artist.getAvatarId());
        // While an avatar upload is running, the local cropped file is shown so the header keeps
        // the new image; if the file is missing or cannot be decoded, setLocalFileAvatar returns
        // false and the server thumbnail is loaded instead.
        if (mIsUpdatingAvatar && setLocalFileAvatar()) {
            PLog.d(TAG, PLog.LogCategory.UI, "The avatar is changing.");
        } else {
            mAvatarLoader.load(artist.getAvatarThumbnailUrl());
            // AvatarUrl changes only on this branch, so during an upload showWideAvatarPic still
            // uses the previous server URL.
            AvatarUrl = artist.getAvatarThumbnailUrl();
        }
        // load cover
        String coverImageUrl = artist.getCoverImageUrl();
        mCoverImageLoader.load(coverImageUrl);
        // Only a null cover URL selects the no-background colour set; any non-null URL, empty or
        // not, selects the cover set.
        if (null == coverImageUrl) {
            mCoverImageLoader.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.profile_default_bg));
            mUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.profile_text_without_bg));
            mDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.profile_text_without_bg));
            // Alpha is set in both branches, 0.8 here and 1.0 for a cover, because the same views
            // are reused when a later update switches between the two cases.
            mDescription.setAlpha(0.8f);
            mFavoritedCnt.setTextColor(ContextCompat.getColor(getContext(), R.color.profile_count_without_bg));
            mRepostedCnt.setTextColor(ContextCompat.getColor(getContext(), R.color.profile_count_without_bg));
            mFavoritedCntIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_count_without_bg), PorterDuff.Mode.MULTIPLY);
            mRepostedCntIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_count_without_bg), PorterDuff.Mode.MULTIPLY);
            mPagerSlidingTabStrip.setIndicatorColorResource(R.color.profile_tab_selected_without_bg);
            mPagerSlidingTabStrip.updateTabs(false);

        } else {
            mUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.profile_text_with_bg));
            mDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.profile_text_with_bg));
            mDescription.setAlpha(1.0f);
            mFavoritedCnt.setTextColor(ContextCompat.getColor(getContext(), R.color.profile_text_with_bg));
            mRepostedCnt.setTextColor(ContextCompat.getColor(getContext(), R.color.profile_text_with_bg));
            mFavoritedCntIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_count_with_bg), PorterDuff.Mode.MULTIPLY);
            mRepostedCntIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_count_with_bg), PorterDuff.Mode.MULTIPLY);
            mPagerSlidingTabStrip.setIndicatorColorResource(R.color.profile_tab_selected_with_bg);
            mPagerSlidingTabStrip.updateTabs(true);
        }


        mUserName.setText(artist.getUserName());
        mDescription.setText(artist.getDescription());
        mShowSig = artist.getShowSig();
        mIsEmailOpt = artist.isEmailOpt();

        updateTabItemCount(artist);
        updateSocialLinksVisibility(artist);

        // Only a ProfileActivity host gets a menu refresh here; updateSocialLinksVisibility has
        // already assigned the same three link fields just above.
        if (getActivity() instanceof ProfileActivity) {
            mTwitterId = artist.getTwitterIdAsString();
            mFacebookId = artist.getFacebookIdAsString();
            mHomePageUrl = artist.getHomepageUrl();
            ((ProfileActivity) getActivity()).updateMenuItemVisibility();
        }
        if (artist.isHof()) {
            mHofIcon.setVisibility(View.VISIBLE);
        } else {
            mHofIcon.setVisibility(View.GONE);
        }

        // The follow button is only for other artists: the host must then be a FollowableActivity
        // and receives the artist. For the owner the button is INVISIBLE, which keeps its layout
        // space, unlike GONE.
        if (!mIsMe) {
            ((FollowableActivity) getActivity()).setFollowableItem(artist);
            ImageView followBackground = (ImageView) mRootView.findViewById(R.id.follow_button_background);
            // Four tint cases come from cover presence and follow state; only the not-following
            // case on a cover is drawn at 0.3 alpha, the other three at full alpha.
            if (null == coverImageUrl) {
                if (artist.isFollowing()) {
                    followBackground.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_follow_btn_on_without_bg), PorterDuff.Mode.MULTIPLY);
                    followBackground.setAlpha(1.0f);
                } else {
                    followBackground.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_follow_btn_off_without_bg), PorterDuff.Mode
                            .MULTIPLY);
                    followBackground.setAlpha(1.0f);
                }
            } else {
                if (artist.isFollowing()) {
                    followBackground.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_follow_btn_on_with_bg), PorterDuff.Mode
                            .MULTIPLY);
                    followBackground.setAlpha(1.0f);
                } else {
                    followBackground.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_follow_btn_off_with_bg), PorterDuff.Mode
                            .MULTIPLY);
                    followBackground.setAlpha(0.3f);
                }
            }

            // change text
            if (artist.isFollowing()) {
                mFollowBtnText.setText(getResources().getString(R.string.following));
            } else {
                mFollowBtnText.setText(getResources().getString(R.string.profile_option_follow));
            }
            mFollowBtn.setVisibility(View.VISIBLE);
        } else {
            mFollowBtn.setVisibility(View.INVISIBLE);
        }

        mArtist = artist;
        // The blocked-area text is built from the artist's name even when not blocked, so it is
        // ready whenever updateArtistProfile shows the area.
        mBlockedUserTextView.setText(String.format(getString(R.string.text_blocked_user_profile), mArtist.getName()));
        // Below Lollipop the toolbar colour blend is recomputed on each profile update;
        // onViewStateRestored computes it on every API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setToolbarColor();
        }
    }

    /**
     * Formats each count through TextUtils.countFilter and writes it to the tab at its
     * ProfileTabItems ordinal; the POSTS tab shows posts plus reposts, so 12 posts and 3 reposts
     * give 15.
     */
    private void updateTabItemCount(ArtistItem artist) {
        String strPostCnt = TextUtils.countFilter(getActivity(), artist.getPostArtworkCount() + artist.getRepostArtworkCount());
        mPagerSlidingTabStrip.setProfileTabCount(ProfileTabItems.POSTS.ordinal(), strPostCnt);

        String strCollectionCnt = TextUtils.countFilter(getActivity(), artist.getCollectionCount());
        mPagerSlidingTabStrip.setProfileTabCount(ProfileTabItems.COLLECTION.ordinal(), strCollectionCnt);

        String strFanbookCnt = TextUtils.countFilter(getActivity(), artist.getFanbookCount());
        mPagerSlidingTabStrip.setProfileTabCount(ProfileTabItems.FANBOOK.ordinal(), strFanbookCnt);

        String strFollowingCnt = TextUtils.countFilter(getActivity(), artist.getFollowingCount());
        mPagerSlidingTabStrip.setProfileTabCount(ProfileTabItems.FOLLOWING.ordinal(), strFollowingCnt);

        String strFavoriteCnt = TextUtils.countFilter(getActivity(), artist.getFavoriteArtworkCount());
        mPagerSlidingTabStrip.setProfileTabCount(ProfileTabItems.FAVORITE.ordinal(), strFavoriteCnt);

        String strFollowerCnt = TextUtils.countFilter(getActivity(), artist.getFollowerCount());
        mPagerSlidingTabStrip.setProfileTabCount(ProfileTabItems.FOLLOWER.ordinal(), strFollowerCnt);

        // The favourited and reposted totals go to the header labels, not to tabs.
        String strFavoritedCnt = TextUtils.countFilter(getActivity(), artist.getFavoritedArtworkCount());
        mFavoritedCnt.setText(strFavoritedCnt);

        String strRepostedCnt = TextUtils.countFilter(getActivity(), artist.getRepostedArtworkCount());
        mRepostedCnt.setText(strRepostedCnt);
    }

    /**
     * Each of the three link icons is tinted and made clickable only when its value is non-empty;
     * the active tint depends on whether a cover image exists, the inactive tint does not.
     */
    private void updateSocialLinksVisibility(ArtistItem artist) {
        mTwitterId = artist.getTwitterIdAsString();
        if (TextUtils.isEmpty(mTwitterId)) {
            mTwitter.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_off_with_without_bg), PorterDuff.Mode.MULTIPLY);
            mTwitter.setClickable(false);
        } else {
            if (null == artist.getCoverImageUrl()) {
                mTwitter.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_on_without_bg), PorterDuff.Mode.MULTIPLY);
            } else {
                mTwitter.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_on_with_bg), PorterDuff.Mode.MULTIPLY);
            }
            mTwitter.setClickable(true);
        }
        mFacebookId = artist.getFacebookIdAsString();
        if (TextUtils.isEmpty(mFacebookId)) {
            mFacebook.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_off_with_without_bg), PorterDuff.Mode.MULTIPLY);
            mFacebook.setClickable(false);
        } else {
            if (null == artist.getCoverImageUrl()) {
                mFacebook.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_on_without_bg), PorterDuff.Mode.MULTIPLY);
            } else {
                mFacebook.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_on_with_bg), PorterDuff.Mode.MULTIPLY);
            }
            mFacebook.setClickable(true);
        }
        mHomePageUrl = artist.getHomepageUrl();
        // The homepage also counts as empty when it is only whitespace, for example "   " trims to
        // length 0; the Twitter and Facebook ids get no trim check.
        if (TextUtils.isEmpty(mHomePageUrl) || mHomePageUrl.trim().length() <= 0) {
            mBrowser.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_off_with_without_bg), PorterDuff.Mode.MULTIPLY);
            mBrowser.setClickable(false);
        } else {
            if (null == artist.getCoverImageUrl()) {
                mBrowser.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_on_without_bg), PorterDuff.Mode.MULTIPLY);
            } else {
                mBrowser.setColorFilter(ContextCompat.getColor(getContext(), R.color.profile_sns_on_with_bg), PorterDuff.Mode.MULTIPLY);
            }
            mBrowser.setClickable(true);
        }
    }

    /**
     * Callbacks from BlockUserAlertDialogFragment: each action shows the progress dialog and sends
     * the request, whose reply arrives in onComplete under TOKEN_BLOCK or TOKEN_UNBLOCK; cancel
     * does nothing.
     */
    private final BlockListener mOnBlockListener = new BlockListener() {
        @Override
        public void onUnBlock() {
            UiCommon.showProgressDialog(getActivity(), true);
            mController.unblock(TOKEN_UNBLOCK, mArtistId);
        }

        @Override
        public void onBlock() {
            UiCommon.showProgressDialog(getActivity(), true);
            mController.block(TOKEN_BLOCK, mArtistId);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Handles every reply sent with this fragment as listener, from both ArtistController and
     * AccountManager, dispatching on the token.
     */
    @Override
    public void onComplete(int token, Object object, Url url, Response response) {
        //Check fragment was attached to activity after callback from server.
        if (getActivity() == null) {
            return;
        }
        // The progress dialog is hidden for every token before branching.
        UiCommon.showProgressDialog(getActivity(), false);
        // A reply counts as a failure only when it has no result and its message is not "OK", so
        // block and unblock replies that carry just an OK message pass through. While
        // mIsBlockedUser is set, such failures return without a dialog.
        if (null == response.getResult() && !"OK".equals(response.getMessage())) {
            if (!mIsBlockedUser)
                onError(token, object, BaseController.Error.INVALID_RESPONSE, null);
            return;
        }

        switch (token) {
            case TOKEN_PROFILE:
                try {
                    // For the owner, the SSO account is refreshed from the same reply before the
                    // artist is parsed.
                    if (mIsMe) {
                        mSsoManager.setAccount(mAccountManager.getAccount(response));
                    }
                    mArtist = mController.getProfile(response);
                    // updateProfile is not called in this branch; the header is refreshed through
                    // this notification, which mArtistDataObserver receives for this artist id.
                    PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(mArtist);
                    // Consumes the flag set when a block change arrived before mArtist existed:
                    // artwork lists refresh, the posts grid re-requests, and onBlockChanged(false)
                    // now runs with mArtist set, so it clears the blocked state and shows the
                    // unblock toast.
                    if (mIsNeedRefreshListArtwork) {
                        mIsNeedRefreshListArtwork = false;
                        PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();
                        mArtworkProfileGridFragment.request();
                        mProfileListener.onBlockChanged(false);
                    }
                    // The following and follower fragments keep their own artist reference, so
                    // they are given the freshly parsed one here.
                    mFollowingListFragment.setArtistItem(mArtist);
                    mFollowerListFragment.setArtistItem(mArtist);

                } catch (JSONException e) {
                    PLog.w(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                    onError(token, object, BaseController.Error.INVALID_RESPONSE, null);
                }
                break;

            // This branch calls updateProfile directly and leaves mIsNeedRefreshListArtwork
            // untouched; a null result that came with an OK message is ignored.
            case TOKEN_PROFILE_WITHOUT_ACCESS_TOKEN:
                UiCommon.showProgressDialog(getActivity(), false);
                if (null != response.getResult()) {
                    try {
                        mArtist = mController.getProfile(response);
                        updateProfile(mArtist);
                    } catch (JSONException e) {
                        PLog.w(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                        onError(token, object, BaseController.Error.INVALID_RESPONSE, null);
                    }
                }
                break;

            // Reply to putProfile. The SSO account and mArtist are updated only when a result is
            // present, but the temp-file cleanup, the notifications and the flag reset run either
            // way.
            case TOKEN_PROFILE_PIC:
                if (null != response.getResult()) {
                    try {
                        mSsoManager.setAccount(mAccountManager.getAccount(response));
                        mArtist = mController.getProfile(response);
                    } catch (JSONException e) {
                        onError(token, object, BaseController.Error.INVALID_RESPONSE, null);
                        e.printStackTrace();
                    }
                }

                // Remove the temporary avatar file.
                File file = new File(getActivity().getExternalCacheDir(), "/avatar_temp.png");
                // mAvatarImageUri is cleared only when the delete succeeds; if deletion fails the
                // URI stays set, and a later putProfile sends that file again.
                if (file.exists()) {
                    if (file.delete()) {
                        mAvatarImageUri = null;
                    } else {
                        PLog.e(TAG, PLog.LogCategory.IO, "Failed to delete profile image file.");
                    }
                }
                // Observers are notified even after a parse failure, with whatever mArtist held
                // before.
                PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(mArtist);
                PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefresh();
                // Ends the upload state so later updateProfile calls load the server thumbnail
                // again.
                mIsUpdatingAvatar = false;
                break;
            // Block and unblock act only on an OK message; other replies that got past the check
            // above leave everything unchanged.
            case TOKEN_BLOCK:
                if ("OK".equals(response.getMessage())) {
                    UiCommon.showProgressDialog(getActivity(), false);
                    // onBlockChanged sets mIsBlockedUser, disables the follow button and shows the
                    // block area before the artwork lists and block observers are told.
                    mProfileListener.onBlockChanged(true);
                    // update artwork list
                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefreshForBlockedUserStatusChanged();
                    PenUpApp.getApplication().getObserverAdapter().getArtistBlockObservable().notifyArtistUpdate(mArtist, true);
                    PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(mArtist);
                }

                break;
            case TOKEN_UNBLOCK:
                if ("OK".equals(response.getMessage())) {
                    // After an unblock the profile is requested again, so the header and counts
                    // are reloaded through the TOKEN_PROFILE branch.
                    mProfileListener.onBlockChanged(false);
                    requestProfile();
                    UiCommon.showProgressDialog(getActivity(), false);
                    // update artwork list
                    PenUpApp.getApplication().getObserverAdapter().getArtworkObservable().notifyRefreshForBlockedUserStatusChanged();
                    PenUpApp.getApplication().getObserverAdapter().getArtistBlockObservable().notifyArtistUpdate(mArtist, false);
                    PenUpApp.getApplication().getObserverAdapter().getAritstObservable().notifyArtistUpdate(mArtist);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A blocked-code error switches to the blocked view: the flag is set, the follow button
     * disabled, and the block area shown. The profile is then requested again without the access
     * token so the header can still be filled. Any other error hides the progress dialog and shows
     * the dialog for its token.
     */
    @Override
    public void onError(int token, Object object, BaseController.Error error, String errorCode) {
        if (ARTIST_BLOCKED_ERROR_CODE.equals(errorCode)) {
            // If blocked user view, main view should not be shown
            mIsBlockedUser = true;
            mFollowBtn.setEnabled(false);
            updateArtistProfile();
            if (mController != null) {
                mIsNeedRefreshListArtwork = true;
                requestProfileWithoutAccessToken();
            }
        } else {
            UiCommon.showProgressDialog(getActivity(), false);
            showNetworkErrorDialog(token);
        }
    }

    /**
     * Show error dialog corresponding to server error.
     */
    private void showNetworkErrorDialog(int token) {
        // Returns early when detached or finishing, since building a dialog needs a live activity.
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Each token gets its own retry action: the plain profile token re-requests and reloads
        // the posts grid, the picture token re-sends putProfile, and block tokens reopen the block
        // dialog; OK finishes the activity. mProfileErrorDialog is shared by three branches and
        // built once, so a later failure only reshows it with the buttons it was first built with.
        if (token == TOKEN_PROFILE) {
            // Profile load failures stay silent while the blocked view is shown.
            if (!mIsBlockedUser) {
                if (mProfileErrorDialog == null) {
                    mProfileErrorDialog = new WinsetAlertDialogBuilder(activity)
                            .setTitle(getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[2]))
                            .setMessage(R.string.error_dialog_unable_perform)
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.finish();
                                }
                            })
                            .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestProfile();
                                    if (mArtworkProfileGridFragment != null) {
                                        mArtworkProfileGridFragment.request();
                                    }
                                }
                            }).show();
                } else if (!mProfileErrorDialog.isShowing()) {
                    mProfileErrorDialog.show();
                }
            }
        } else if (token == TOKEN_PROFILE_PIC) {
            if (mPictureErrorDialog == null) {
                mPictureErrorDialog = new WinsetAlertDialogBuilder(activity)
                        .setTitle(R.string.error_dialog_failure_to_save_changes)
                        .setMessage(R.string.error_dialog_unable_perform)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        })
                        .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                putProfile();
                            }
                        }).show();
            } else if (!mPictureErrorDialog.isShowing()) {
                mPictureErrorDialog.show();
            }
            // A failed upload ends the upload state, so updateProfile goes back to loading the
            // server thumbnail.
            mIsUpdatingAvatar = false;
        } else if (token == TOKEN_BLOCK || token == TOKEN_UNBLOCK) {
            if (mProfileErrorDialog == null) {
                mProfileErrorDialog = new WinsetAlertDialogBuilder(activity)
                        .setTitle(getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[2]))
                        .setMessage(R.string.error_dialog_unable_perform)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        })
                        .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry reopens the confirmation dialog for the state that
                                // mIsBlockedUser holds at that moment.
                                requestBlockUser();
                            }
                        }).show();
            } else if (!mProfileErrorDialog.isShowing()) {
                mProfileErrorDialog.show();
            }
        } else if (token == TOKEN_PROFILE_WITHOUT_ACCESS_TOKEN) {
            if (!mIsBlockedUser) {
                if (mProfileErrorDialog == null) {
                    mProfileErrorDialog = new WinsetAlertDialogBuilder(activity)
                            .setTitle(getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[2]))
                            .setMessage(R.string.error_dialog_unable_perform)
                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.finish();
                                }
                            })
                            .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestProfileWithoutAccessToken();
                                }
                            }).show();
                } else if (!mProfileErrorDialog.isShowing()) {
                    mProfileErrorDialog.show();
                }
            }
        }
    }

    /**
     * Routes clicks on the three link icons by view id; icons made non-clickable in
     * updateSocialLinksVisibility do not deliver clicks here.
     */
    final private View.OnClickListener mOnSocialNetworkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.facebook:
                    openFacebookPage();
                    break;
                case R.id.twitter:
                    openTwitterPage();
                    break;
                case R.id.browser:
                    openHomePage();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the Twitter SNS controller for an intent for mTwitterId, and a null intent does
     * nothing; if no activity can handle the intent, a web intent for the same id is started
     * instead.
     */
    protected void openTwitterPage() {
        try {
            Intent twitterIntent = SnsControlManager.getInstance().getSnsController(SnsInfoManager.SnsType.TWITTER).openIntent(getActivity(), mTwitterId);

            if (twitterIntent != null) {
                startActivity(twitterIntent);
            }
        } catch (ActivityNotFoundException e) {
            PLog.d(TAG, PLog.LogCategory.UI, e.getMessage());
            String url = "https://twitter.com/intent/user?user_id=" + mTwitterId;
            Intent twitterIn = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(twitterIn);
        }
    }

    /**
     * Same as openTwitterPage for Facebook, but with no fallback when the intent cannot be
     * resolved.
     */
    protected void openFacebookPage() {
        Intent facebookIntent = SnsControlManager.getInstance().getSnsController(SnsInfoManager.SnsType.FACEBOOK).openIntent(getActivity(), mFacebookId);

        if (facebookIntent != null) {
            startActivity(facebookIntent);
        }
    }

    protected void openHomePage() {
        if (mHomePageUrl != null) {
            String str = mHomePageUrl;
            String lowerStr = mHomePageUrl.toLowerCase(getResources().getConfiguration().locale);
            if (lowerStr.indexOf(HTTP_PROTOCOL) != 0 && lowerStr.indexOf("https://") != 0)
                str = HTTP_PROTOCOL + str;
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            it.setData(Uri.parse(str));
            try {
                startActivity(it);
            } catch (ActivityNotFoundException e) {
                // If no activity matches the intent directly, a chooser for the same intent is
                // started.
                startActivity(Intent.createChooser(it, str));
            }
        }
    }

    private final View.OnClickListener mFabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            postArtwork();
        }
    };

    /**
     * Opens PostArtworkActivity with SINGLE_TOP, so an instance already on top of the task is
     * reused rather than stacked; the FAB is wired to this only for the owner.
     */
    public void postArtwork() {
        Intent postIntent = new Intent(getActivity(), PostArtworkActivity.class);
        postIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(postIntent);
    }

    /**
     * Results from AvatarChooserDialogFragment. A picked image cancels the avatar loader, then
     * getResultFromDialog reads the cropped temp file; mAvatarChooser is dropped so the next
     * showAvatarChooser builds a new dialog.
     */
    private final AvatarChooserDialogFragment.OnGetResultListener mOnGetResultListener = new AvatarChooserDialogFragment.OnGetResultListener() {
        @Override
        public void onGetResult(Intent data) {
            mAvatarLoader.cancel();
            getResultFromDialog(data);
            mAvatarChooser = null;
        }

        // Deletion asks for confirmation first; only the Delete button calls deleteAvatar, and
        // Cancel leaves everything as it was.
        @Override
        public void onDeleteAvatar() {
            DialogBuilder builder = new DialogBuilder(getContext());
            builder.setMessage(R.string.dialog_delete_image_confirmation)
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAvatar();
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //Cancel button clicked.
                        }
                    });
            builder.show();
        }
    };

    /**
     * Clears the avatar locally, then putProfile sends the profile with mIsAvatar false, which
     * makes it send an empty avatar id; the reply is handled under TOKEN_PROFILE_PIC.
     */
    private void deleteAvatar() {
        mAvatarLoader.load(null);
        mAvatarImageUri = null;
        mIsAvatar = false;
        mAvatarChooser = null;
        putProfile();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a top-level instance is retained, because the support fragment manager does not
        // allow nested fragments to be retained. Retention keeps mArtist and the controllers
        // across rotation, which lets onActivityCreated redraw without a new request.
        if (getParentFragment() == null)
            setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the layout and sets up the tabs and header sizes; onActivityCreated depends on
     * mRootView and the tab strip being set here.
     */
    @TargetApi(23)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.profile_fragment, container, false);
        mHeader = mRootView.findViewById(R.id.header);

        initViewPager();

        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The action bar background is removed so the header shows behind it.
        if (actionbar != null) actionbar.setBackgroundDrawable(null);
        mActionBarHeight = getActionBarHeight();
        // Header height left after the action bar and tab strip; for example a 300 px header, 56
        // px action bar and 48 px tabs give 196, and mMinHeaderTranslation becomes -196.
        mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.profile_header_height)
                - getResources().getDimensionPixelSize(R.dimen.actionbar_height) - getResources()
                .getDimensionPixelSize(R.dimen.profile_tab_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.profile_header_height);
        mMinHeaderTranslation = -mMinHeaderHeight;

        mFab = (FloatingActionButton) mRootView.findViewById(R.id.fab);
        // mutate() gives the FAB its own copy of the drawable, so the white tint does not reach
        // other users of the same drawable.
        mFab.getDrawable().mutate().setColorFilter(getResources().getColor(R.color.new_white), PorterDuff.Mode.MULTIPLY);
        Utility.setHoverText(getActivity(), mFab);
        mBlockArea = (LinearLayout) mRootView.findViewById(R.id.blocked_area);
        mBlockedUserTextView = (TextView) mRootView.findViewById(R.id.blockeduser_textview);
        Button unblockUser = (Button) mRootView.findViewById(R.id.unblock);
        unblockUser.setOnClickListener(mUnBlockListener);

        resizeViewPager();
        return mRootView;
    }

    /**
     * The adapter uses the activity's fragment manager and receives this fragment as the scroll
     * holder it passes to each tab fragment; page changes from the tab strip come to
     * onPageSelected.
     */
    private void initViewPager() {
        mViewPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager());
        mViewPagerAdapter.setTabHolderScrollingContent(this);

        mPagerSlidingTabStrip = (ProfilePagerSlidingTabStrip) mRootView.findViewById(R.id.tabs);
        mPagerSlidingTabStrip.setOnPageChangeListener(this);

        mIsViewPagerResized = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the follower or following tab reloads that list each time the screen
        // resumes, and the screen name is reported for the current tab.
        if (mLastTabPosition == ProfileTabItems.FOLLOWER.ordinal()) {
            if (mFollowerListFragment != null) {
                mFollowerListFragment.request();
            }
        } else if (mLastTabPosition == ProfileTabItems.FOLLOWING.ordinal()) {
            if (mFollowingListFragment != null) {
                mFollowingListFragment.request();
            }
        }

        sendScreenName(mLastTabPosition);
    }

    /**
     * Places the fanbook comment view at the visible window height minus the comment view's height
     * and the header's current translation; for example 1800 - 150 - (-200) = 1850 when the header
     * has moved up by 200.
     */
    public void adjustCommentView() {

        if (mFanbookListFragment.getCommentView() != null) {
            ViewHelper.setTranslationY(mFanbookListFragment.getCommentView(), getVisibleDisplayHeight() - getResources().getDimensionPixelSize(R
                    .dimen.profile_comment_view_height) - getHeaderViewY());
        }
    }

    /**
     * Height of the window area not covered by system decorations, as reported by the decor view.
     */
    private int getVisibleDisplayHeight() {
        Rect rectangle = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);

        return rectangle.height();

    }

    public void resizeViewPager() {
    }

    /**
     * Attaches the listener and shows the FAB for any visibility other than GONE, so INVISIBLE
     * also shows it; returns the button to the caller.
     */
    public FloatingActionButton initFab(View.OnClickListener listener, int visibility) {
        mFab.setOnClickListener(listener);
        if (visibility == View.GONE) {
            mFab.setVisibility(View.GONE);
        } else {
            mFab.setVisibility(View.VISIBLE);
        }
        return mFab;
    }

    /**
     * Passes the result on to this fragment's children, skipping null entries and fragments that
     * are detached or being removed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment != null && (!fragment.isDetached() && !fragment.isRemoving())) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Three cases. On first creation (mArtist and mSsoManager both null) it reads and checks the
     * arguments, decides mIsMe, binds views, builds the controllers with this fragment as listener
     * and requests the profile. When retained without an artist it only rebinds views and the
     * block area, with no new request. When retained with an artist it rebinds views and redraws
     * from mArtist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mArtist == null) {
            if (mSsoManager == null) {
                mSsoManager = SsoManager.getInstance(getActivity());
                Bundle arguments = getArguments();
                if (arguments == null) {
                    // Missing arguments or an empty artist id throw at once, since every
                    // controller and request below needs the id.
                    throw new IllegalArgumentException("Arguments must not be null");
                }
                mArtistId = arguments.getString(EXTRA_ARTIST_ID);
                if (TextUtils.isEmpty(mArtistId)) {
                    throw new IllegalArgumentException("Artist id must not be null");
                }
                // mIsMe must be set before initFab below, which picks the FAB setup from it.
                mIsMe = mSsoManager.isMe(mArtistId);
                initProfile();

                if (mIsMe) {
                    initFab(mFabClickListener, View.VISIBLE);
                } else {
                    initFab(null, View.GONE);
                }

                mController = new ArtistController(getActivity(), mArtistId);
                // The requested tab defaults to 0, the POSTS position, when the "tab" argument is
                // absent.
                mSelectedTab = arguments.getInt("tab", 0);
                // The post list controller is built here and handed to the POSTS grid in
                // PagerAdapter.getItem.
                mArtworkListController = mController.createPostController(30);

                mController.setRequestListener(this);
                // The account manager also reports to this fragment, which is how putProfile
                // replies reach onComplete under TOKEN_PROFILE_PIC.
                mAccountManager = new AccountManager(getActivity());
                mAccountManager.setRequestListener(this);

                requestProfile();
            } else {
                initProfile();
                updateArtistProfile();
            }
        } else {
            initProfile();
            if (mIsMe) {
                initFab(mFabClickListener, View.VISIBLE);
            } else {
                initFab(null, View.GONE);
            }
            updateProfile(mArtist);
        }
        // The null checks in registerObserver add each observer only once per instance, even
        // though this runs on every activity creation.
        registerObserver();

        // A chooser dialog restored by the fragment manager after recreation has lost its
        // listener, so it is found by tag and given the listener again.
        AvatarChooserDialogFragment avatarDialog = (AvatarChooserDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag
                (TAG_AVATAR_CHOOSER);
        if (avatarDialog != null) {
            mAvatarChooser = avatarDialog;
            mAvatarChooser.setListener(mOnGetResultListener);
        }

        updateArtistProfile();

        // Following, follower and fanbook fragments are created here when absent;
        // PagerAdapter.getItem reuses them.
        if (mFollowingListFragment == null) {
            createFollowingList();
        }

        if (mFollowerListFragment == null) {
            createFollowerList();
        }

        if (mFanbookListFragment == null) {
            createFanbookList();
        }

        showTabIfNeeded();
        // The guide is shown only on other artists' profiles.
        if (!mIsMe) {
            GuideManager.showGuide(getActivity(), 3);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the three observers added in registerObserver; for a retained instance this
        // runs only when the fragment is finally destroyed, not on rotation.
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mSettingDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBlockObserver);
        super.onDestroy();
    }

    /**
     * Opens the avatar chooser unless one is already showing; the keyboard is hidden first, and
     * the dialog is told an avatar exists when mArtist has a non-null avatar id.
     */
    private void showAvatarChooser() {
        if (mAvatarChooser == null || !mAvatarChooser.isShowing()) {
            mAvatarChooser = AvatarChooserDialogFragment.newInstance(getActivity(), mOnGetResultListener, mIsAvatar, TAG_AVATAR_CHOOSER);
            hideKeyboard();
            if (mArtist != null && mArtist.getAvatarId() != null) {
                mAvatarChooser.setIsAvatarExist(true);
            } else {
                mAvatarChooser.setIsAvatarExist(false);
            }
            mAvatarChooser.show(getFragmentManager(), TAG_AVATAR_CHOOSER);
        }
    }

    /**
     * Posted to the avatar view's message queue, so it runs later on the UI thread. It reads the
     * cropped temp file from the external cache, sets the full bitmap, then replaces it with a
     * thumbnail scaled to the view's current size and uploads the profile. A missing or
     * undecodable file is only logged and nothing is uploaded.
     */
    private void getResultFromDialog(Intent data) {
        mAvatarLoader.post(new Runnable() {
            @Override
            public void run() {
                File file = new File(getActivity().getExternalCacheDir(), "/avatar_temp.png");
                if (file.exists() && !file.isDirectory()) {
                    mAvatarImageUri = Uri.fromFile(file);
                    Bitmap croppedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (croppedBitmap == null) {
                        PLog.e(TAG, PLog.LogCategory.UI, "Failed to decode cropped bitmap.");
                    } else {
                        mAvatarLoader.setAdjustAvatarDrawble(croppedBitmap);
                        Bitmap croppedBitmapThumb = ImageUtils.getThumbnail(getActivity(), mAvatarImageUri,
                                mAvatarLoader.getWidth(), mAvatarLoader.getHeight());
                        mAvatarLoader.setAdjustAvatarDrawble(croppedBitmapThumb);
                        // These flags make putProfile keep the avatar and make updateProfile show
                        // the local file until the upload reply arrives.
                        mIsMe = true;
                        mIsAvatar = true;
                        mIsUpdatingAvatar = true;
                        putProfile();
                    }
                } else {
                    PLog.e(TAG, PLog.LogCategory.IO, "Failed to access temp file, /avatar_temp.png");
                }
            }
        });
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // After state restore the block dialog gets its listener back and the toolbar colour blend
        // is recomputed from the header position.
        super.onViewStateRestored(savedInstanceState);
        CheckShowingDialog();
        setToolbarColor();
    }

    /**
     * A BlockUserAlertDialogFragment restored by the manager has no listener; mOnBlockListener is
     * attached again so its buttons still send requests.
     */
    private void CheckShowingDialog(){
        BlockUserAlertDialogFragment blockDialog = (BlockUserAlertDialogFragment)getFragmentManager().findFragmentByTag("BlockUserAlertDialogFragment");
        if(blockDialog != null && blockDialog.getShowsDialog()){
            blockDialog.setOnBlockListener(mOnBlockListener);
        }
    }

    /**
     * Uses the name view's window token, so any soft keyboard open in that window is hidden.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mUserName.getWindowToken(), 0);
    }

    /**
     * Shows the avatar enlarged in a titleless, cancelable dialog near the top of the screen,
     * offset by the profile_big_avartar_top dimension.
     */
    private void showWideAvatarPic() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.avatar_dialog, null);
        Dialog mDialog = new Dialog(getActivity());
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
        params.y = (int) getResources().getDimension(R.dimen.profile_big_avartar_top);
        mDialog.getWindow().setAttributes(params);
        mDialog.getWindow().setGravity(Gravity.TOP);
        LoadingImageView mBigAvatarLoader = (LoadingImageView) view.findViewById(R.id.seletedavatar);
        // The thumbnail URL is cut at its first underscore, so "ab_cd" becomes "ab"; with no
        // underscore, or one only at index 0, it stays whole. The result is stored back into
        // AvatarUrl, and a second call leaves it unchanged.
        if (AvatarUrl != null && AvatarUrl.length() > 0 && AvatarUrl.indexOf("_") > 0) {
            AvatarUrl = AvatarUrl.substring(0, AvatarUrl.indexOf("_"));
        }
        mBigAvatarLoader.load(AvatarUrl);
        mDialog.show();
    }

    /**
     * Sends the profile under TOKEN_PROFILE_PIC through AccountManager.editAccount, with the
     * current name, the trimmed description, the avatar URI and the stored Facebook, Twitter,
     * signature and option values. Nothing is sent when mArtist is null. The homepage and both
     * signature URIs are passed as null, and the progress dialog needs a BaseActivity host.
     */
    private void putProfile() {
        Uri avatar = mAvatarImageUri;
        String username = mUserName.getText().toString();
        String description = mDescription.getText().toString().trim();
        long facebookId, twitterId;
        String homepage = null;
        boolean showSig, isEmailOpt;
        if (mArtist != null) {
            facebookId = mArtist.getFacebookId();
            twitterId = mArtist.getTwitterId();
            showSig = mShowSig;
            isEmailOpt = mIsEmailOpt;
            Uri signatureUri = null;
            Uri badSignatureUri = null;

            Account.EditableAccount artist = new Account.EditableAccount(avatar, username, "",
                    "", description, homepage, mSsoManager.getEmailId(), facebookId, twitterId,
                    false, false, showSig, isEmailOpt, signatureUri, badSignatureUri);
            artist.setSignatureUrl(mArtist.getSignatureUrl());
            // The avatar id is set to an empty string when the viewer is not the owner or when no
            // avatar remains, such as after deleteAvatar.
            if (!mIsMe) {
                artist.setAvatarId("");
            }
            if (!mIsAvatar) {
                artist.setAvatarId("");
            }

            ((BaseActivity) getActivity()).showProgressDialog(true);
            mAccountManager.editAccount(TOKEN_PROFILE_PIC, artist);
        }
    }

    /**
     * Binds the header views and their click listeners. It needs mRootView and
     * mPagerSlidingTabStrip from onCreateView, and runs on every recreation so the fields point at
     * the new views.
     */
    private void initProfile() {
        mAvatarLoader = (RoundedAvatarImageView) mRootView.findViewById(R.id.avatar);
        mAvatarLoader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsMe is read at click time: the owner gets the avatar chooser, everyone else
                // the enlarged avatar.
                if (mIsMe) {
                    showAvatarChooser();
                } else {
                    showWideAvatarPic();
                }

            }
        });

        mCoverImageLoader = (LoadingImageView) mRootView.findViewById(R.id.cover_image);
        mCoverImageLoader.setDimEffectEnabled(true);
        if (Utility.isTablet(mRootView.getContext())) {
            mCoverImageLoader.setDefaultDrawable(-1);
        }
        mUserName = (TextView) mRootView.findViewById(R.id.username);
        mDescription = (TextView) mRootView.findViewById(R.id.description);
        mTwitter = (ImageView) mRootView.findViewById(R.id.twitter);
        mTwitter.setOnClickListener(mOnSocialNetworkClickListener);
        mFacebook = (ImageView) mRootView.findViewById(R.id.facebook);
        mFacebook.setOnClickListener(mOnSocialNetworkClickListener);
        mBrowser = (ImageView) mRootView.findViewById(R.id.browser);
        mBrowser.setOnClickListener(mOnSocialNetworkClickListener);
        mFavoritedCnt = (TextView) mRootView.findViewById(R.id.favorited_count_text);
        mRepostedCnt = (TextView) mRootView.findViewById(R.id.reposted_count_text);
        mFavoritedCntIcon = (ImageView) mRootView.findViewById(R.id.favorited_count_icon);
        mRepostedCntIcon = (ImageView) mRootView.findViewById(R.id.reposted_count_icon);
        mFollowBtnText = (TextView)mRootView.findViewById(R.id.follow_btn_text);
        mFollowBtn = (FrameLayout) mRootView.findViewById(R.id.follow_button_layout);
        // Follow requests are delegated to the host, which must be a ProfileActivity.
        mFollowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ProfileActivity)getActivity()).requestFollow();
            }
        });

        mHofIcon = (ImageView) mRootView.findViewById(R.id.profile_hof);

        mPagerSlidingTabStrip.setDividerColor(Color.TRANSPARENT);
    }

    /**
     * Adds the three app-wide observers once each; all three are removed in onDestroy.
     */
    private void registerObserver() {
        if (mSettingDataObserver == null) {
            mSettingDataObserver = new SettingDataObserver() {
                // A profile launch signalled through settings finishes this screen's activity.
                @Override
                public void onProfileLaunch() {
                    getActivity().finish();
                }
            };
            PenUpApp.getApplication().getObserverAdapter().addObserver(mSettingDataObserver);
        }
        if (mArtistDataObserver == null) {
            // Updates for this artist redraw the header and store the item; the tab step runs only
            // when a non-zero tab was requested.
            mArtistDataObserver = new ArtistDataObserver(mArtistId) {
                @Override
                public void onArtistUpdated(final ArtistItem artistItem) {
                    updateProfile(artistItem);
                    if (mSelectedTab != 0) {
                        showTabIfNeeded();
                    }
                    mArtist = artistItem;
                }
            };
            PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistDataObserver);
        }
        if (mArtistBlockObserver == null) {
            // Block changes for this artist set the blocked flag and call scrollDownToBottom; an
            // unblock here does not clear the flag, since onBlockChanged does that. The link
            // values are then refreshed, and the view only when blocked or any link is present; &&
            // binds tighter than ||, so the homepage check is one term. A change to another artist
            // on the owner's own profile reloads the profile.
            mArtistBlockObserver = new ArtistBlockObserver() {
                @Override
                public void onArtistUpdated(final ArtistItem artistItem, boolean isBlocked) {
                    if (mArtistId.equals(artistItem.getId())) {
                        if (isBlocked) {
                            mIsBlockedUser = true;
                            scrollDownToBottom();
                        }
                        mTwitterId = artistItem.getTwitterIdAsString();
                        mFacebookId = artistItem.getFacebookIdAsString();
                        mHomePageUrl = artistItem.getHomepageUrl();
                        if (mIsBlockedUser || !mTwitterId.isEmpty() || !mFacebookId.isEmpty() ||
                                !TextUtils.isEmpty(mHomePageUrl) && mHomePageUrl.trim().length() > 0)
                            updateArtistProfile();
                    } else if (SsoManager.getInstance(getContext()).isMe(mArtistId)) {
                        requestProfile();
                    }
                }
            };
            PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBlockObserver);
        }
    }

    /**
     * Shows the cropped temp file as the avatar and returns true; after logging, it returns false
     * when the file is missing, is a directory, or does not decode.
     */
    boolean setLocalFileAvatar() {
        boolean result = false;
        File file = new File(getActivity().getExternalCacheDir(), "/avatar_temp.png");
        if (file.exists() && !file.isDirectory()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                PLog.e(TAG, PLog.LogCategory.UI, "Failed to decode cropped bitmap.");
            } else {
                mAvatarLoader.setAdjustAvatarDrawble(bitmap);
                result = true;
            }
        } else {
            PLog.e(TAG, PLog.LogCategory.IO, "Failed to access temp file, /avatar_temp.png");
        }
        return result;
    }

    /*
    * Check if user is blocked and update block area
    *
    *
    * */
    private void updateArtistProfile() {

        // If signed-in user is owner, user cannot block.
        if (!mIsMe) {
            // For other artists only: when blocked, the block area is sized to the visible window
            // height minus the header plus the tab strip, then shown; for example 1800 - 700 + 120
            // = 1220. The host menu is told the block state either way.
            if (mIsBlockedUser) {
                ViewGroup.LayoutParams params = mBlockArea.getLayoutParams();
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int blockArea = r.height()
                        - getResources().getDimensionPixelSize(R.dimen.profile_header_height) +
                        getResources().getDimensionPixelSize(R.dimen.profile_tab_height);
                params.height = blockArea;
                mBlockArea.setLayoutParams(params);
                mBlockArea.setVisibility(View.VISIBLE);
                scrollDownToBottom();
            } else {
                mBlockArea.setVisibility(View.GONE);
            }
            if (getActivity() instanceof ProfileActivity) {
                ((ProfileActivity) getActivity()).updateMenu(mIsBlockedUser);
                ((ProfileActivity) getActivity()).updateMenuItemVisibility();
            }
        }
    }

    /**
     * The unblock button in the block area opens the block dialog with state 2, the same state
     * requestBlockUser uses when the artist is already blocked.
     */
    private final View.OnClickListener mUnBlockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeBlockState(2);
        }
    };

    /**
     * Opens the block dialog for the current state: 2 when mIsBlockedUser is set, otherwise 1.
     */
    public void requestBlockUser() {
        if (mIsBlockedUser) {
            changeBlockState(2);
        } else {
            changeBlockState(1);
        }
    }

    /**
     * A dialog already showing under the same tag is removed before the new one is shown, so at
     * most one stays visible; the new dialog reports back through mOnBlockListener.
     */
    private void changeBlockState(int state) {
        BlockUserAlertDialogFragment fragment = (BlockUserAlertDialogFragment) getFragmentManager().
                findFragmentByTag("BlockUserAlertDialogFragment");
        if (fragment != null && fragment.getShowsDialog()) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }

        fragment = BlockUserAlertDialogFragment.newInstacne(
                state, mOnBlockListener);
        fragment.show(getFragmentManager(), "BlockUserAlertDialogFragment");
    }

    /**
     * onFollowChanged reloads the collection tab if it has been created, plus the following and
     * follower lists.
     */
    private final ProfileListener mProfileListener = new ProfileListener() {
        @Override
        public void onFollowChanged() {
            if (mCollectionListFragment == null) {
                PLog.e(TAG, PLog.LogCategory.UI, "CollectionList Tab didn't selected");
            } else {
                mCollectionListFragment.request();
            }
            mFollowingListFragment.request();
            mFollowerListFragment.request();
        }

        // onBlockChanged records the state. Without mArtist it only sets
        // mIsNeedRefreshListArtwork, so the next TOKEN_PROFILE reply repeats this call. With
        // mArtist it shows a toast naming the artist, toggles the follow button, moves the header
        // back to translation 0 on block, and updates the block area.
        @Override
        public void onBlockChanged(boolean isBlocked) {
            mIsBlockedUser = isBlocked;

            if (mArtist == null) {
                mIsNeedRefreshListArtwork = true;
            } else {
                String message = "";
                if (!mIsBlockedUser) {
                    message = String.format(getActivity().getResources().getString(R.string.text_unblocked_toast), mArtist.getName());
                    mFollowBtn.setEnabled(true);
                }else{
                    message = String.format(getActivity().getResources().getString(R.string.text_blocked_toast), mArtist.getName());
                    mFollowBtn.setEnabled(false);
                    ViewHelper.setTranslationY(mHeader, 0);
                }

                // The toast uses the application context, so it does not depend on this fragment's
                // activity.
                Toast.makeText(PenUpApp.getApplication().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                updateArtistProfile();
            }
        }
    };

    /**
     * Listener for follow and block changes, implemented by mProfileListener.
     */
    public interface ProfileListener {

        public void onFollowChanged();

        public void onBlockChanged(boolean blocked);
    }

    private void showTabIfNeeded() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Runs on every tab switch: it updates the FAB, aligns the new tab's scroll to the header's
     * visible height, enables the fanbook comment field only on its own tab, applies per-tab work,
     * then records the position and reports the screen.
     */
    @Override
    public void onPageSelected(int position) {
        setFabVisibility(position);
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mViewPagerAdapter.getScrollTabHolders();
        // Holders are looked up by their position key. Tabs without a stored holder give null.
        ScrollTabHolder currentHolder = scrollTabHolders.get(position);

        if (currentHolder != null) {
            // The header's visible height is its height plus its translation, for example 600 +
            // (-200) = 400; only POSTS, FAVORITE and default positions register holders, so other
            // tabs skip this step.
            currentHolder.adjustScroll((int) (mHeader.getHeight() + ViewHelper.getTranslationY(mHeader)));
        }

        HighlightedOverflowEditText commentEditText = null;
        if (mFanbookListFragment != null && mFanbookListFragment.getCommentView() != null) {
            commentEditText = (HighlightedOverflowEditText) mFanbookListFragment.getCommentView().findViewById(R.id.edit);
            // The comment field is disabled on every switch; only the FANBOOK case turns it back
            // on.
            commentEditText.setEnabled(false);
        }

        // position indexes ProfileTabItems.values() directly, so it must be below the enum's six
        // entries.
        switch (ProfileTabItems.values()[position]) {
            case POSTS:
                if (mArtworkProfileGridFragment != null) {
                    mArtworkProfileGridFragment.syncColumnCount();
                }
                break;
            case COLLECTION:
                GuideManager.showGuide(getActivity(), 4);
                break;
            case FANBOOK:
                if (mFanbookListFragment != null && mFanbookListFragment.getCommentView() != null) {
                    // commentEditText is non-null here because this case checks the same condition
                    // that assigned it above.
                    commentEditText.setEnabled(true);
                    if (!mIsViewPagerResized) {
                        ViewHelper.setTranslationY(mFanbookListFragment.getCommentView(), getVisibleDisplayHeight() - mActionBarHeight);
                    } else {
                        ViewHelper.setTranslationY(mFanbookListFragment.getCommentView(), getVisibleDisplayHeight() - mActionBarHeight -
                                mHeaderMovemnetY);
                    }
                }
                break;
            case FOLLOWING:
                break;
            case FOLLOWER:
                break;
            case FAVORITE:
                if (mFavoriteArtworkGridFragment != null) {
                    mFavoriteArtworkGridFragment.syncColumnCount();
                    // The favourites grid's loading layout is placed at mHeaderMovemnetY plus
                    // mHeaderHeight, below the header.
                    ViewHelper.setTranslationY(mFavoriteArtworkGridFragment.getLoadingLayout(), mHeaderMovemnetY + mHeaderHeight);
                }

                // FALL THROUGH
            default:
                break;
        }
        mLastTabPosition = position;

        sendScreenName(position);
    }

    /**
     * Reports a screen name made of the class name, the profile kind and the tab position, for
     * example com.sec.penup.ui.artist.ProfileFragment_MyProfile_0 for the owner's posts tab.
     */
    private void sendScreenName(int position) {
        StringBuilder screenNameId = new StringBuilder();
        screenNameId.append(getClass()
                .getName()
                .trim());
        screenNameId.append("_");
        if (mIsMe) {
            screenNameId.append("MyProfile_");
        } else {
            screenNameId.append("ArtistProfile_");
        }
        screenNameId.append(position);
        GoogleAnalyticsSender.sendScreenName(screenNameId.toString());
    }

    /**
     * The FAB is shown only on the POSTS tab of the owner's profile.
     */
    public void setFabVisibility(int position) {
        if (position == ProfileTabItems.POSTS.ordinal() && mIsMe) {
            mFab.setVisibility(View.VISIBLE);
        } else {
            mFab.setVisibility(View.GONE);
        }
    }

    /**
     * Calls adjustScroll(0) on the holder of the last selected tab; tabs without a holder are
     * skipped.
     */
    public void scrollDownToBottom() {
        SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mViewPagerAdapter.getScrollTabHolders();
        ScrollTabHolder currentHolder = scrollTabHolders.get(mLastTabPosition);
        if (currentHolder != null) {
            currentHolder.adjustScroll(0);
        }
    }

    @Override
    public void adjustScroll(int scrollHeight) {
    }

    public boolean isReadyToPullToRefresh() {
        return mIsReadyToPullToRefresh;
    }

    /**
     * Reads the header's current translation, caches it in mHeaderViewY and returns it.
     */
    public float getHeaderViewY() {
        mHeaderViewY = ViewHelper.getTranslationY(mHeader);
        return mHeaderViewY;
    }

    public int getScrollY() {
        return mScrollY;
    }

    @Override
    public void onScroll(View view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
    }

    /**
     * Turns the header's scroll into a 0 to 1 blend: ratio is the header translation over
     * mMinHeaderTranslation, and the blend stays 0 until ratio 0.8, then rises to 1 at ratio 1.
     * For example -147 / -196 = 0.75 gives 0, and -176.4 / -196 = 0.9 gives 0.5. The blend goes to
     * getToolbarColorTranslation between profile_toolbar_menu_default and new_white.
     */
    private void setToolbarColor() {
        float ratio = clamp(ViewHelper.getTranslationY(mHeader) / mMinHeaderTranslation, 0.0f, 1.0f);
        float interpolated = clamp(5.0f * ratio - 4.0f, 0.0f, 1.0f);

        getToolbarColorTranslation(R.color.profile_toolbar_menu_default, R.color.new_white, interpolated);
    }

    /**
     * Scroll of a staggered grid, as the header height minus its first child's top, floored at 0;
     * with a 600 header, a top of 450 gives 150 and a top of 700 gives 0. Returns 0 when the grid
     * has no children.
     */
    public int getScrollY(ExStaggeredGridView gridView) {
        View child = gridView.getChildAt(0);
        int scrollY = 0;
        if (child != null) {
            scrollY = mHeaderHeight - child.getTop();
            if (scrollY < 0) {
                scrollY = 0;
            }
        }
        return scrollY;
    }

    /**
     * From first visible position 2 onward, scroll is the header height minus the first child's
     * top; before that it is just -top, so a top of -120 gives 120. Returns 0 when the list has no
     * children.
     */
    public int getScrollY(AbsListView listView) {
        View child = listView.getChildAt(0);
        int scrollY = 0;
        if (child != null) {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int top = child.getTop();
            if (firstVisiblePosition >= 2) {
                scrollY = mHeaderHeight - top;
            } else {
                scrollY = -top;
            }
        }
        return scrollY;
    }

    /**
     * Moves and scales view1 toward view2's rectangle by the given fraction: 0 leaves it, 1
     * matches view2. With widths 100 and 50 at 0.5, scaleX is 1 + 0.5 × (0.5 − 1) = 0.75; with
     * centres 50 and 225, translateX is 0.5 × 175 = 87.5. The header's translation is subtracted
     * from the Y shift.
     */
    private void interpolate(View view1, View view2, float interpolation) {
        getOnScreenRect(mRect1, view1);
        getOnScreenRect(mRect2, view2);

        final float scaleX = 1.0f + interpolation * (mRect2.width() / mRect1.width() - 1.0f);
        final float scaleY = 1.0f + interpolation * (mRect2.height() / mRect1.height() - 1.0f);
        final float translateX = 0.5f * (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
        final float translateY = 0.5f * (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));

        ViewHelper.setTranslationX(view1, translateX);
        ViewHelper.setTranslationY(view1, translateY - ViewHelper.getTranslationY(mHeader));
        ViewHelper.setScaleX(view1, scaleX);
        ViewHelper.setScaleY(view1, scaleY);
    }

    /**
     * Fills rect from the view's layout bounds relative to its parent, not from absolute screen
     * coordinates.
     */
    private RectF getOnScreenRect(RectF rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    /**
     * Resolves the theme's actionBarSize to pixels once and caches it; a resolved value of 0 is
     * looked up again on the next call.
     */
    public int getActionBarHeight() {
        if (mActionBarHeight != 0) {
            return mActionBarHeight;
        }
        getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, mTypedValue, true);
        mActionBarHeight = TypedValue.complexToDimensionPixelSize(mTypedValue.data, getResources().getDisplayMetrics());
        return mActionBarHeight;
    }

    /**
     * Builds the tab fragments in ProfileTabItems order; titles and count come from the
     * profile_tab_array resource. Grid fragments are registered in mScrollTabHolders by position
     * for onPageSelected and scrollDownToBottom.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Read from resources when the adapter is constructed, so the fragment must be attached at
         * that point.
         */
        private final String[] TITLES = ProfileFragment.this.getResources().getStringArray(R.array.profile_tab_array);
        private ScrollTabHolder mListener;

        private SparseArrayCompat<ScrollTabHolder> mScrollTabHolders;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            mScrollTabHolders = new SparseArrayCompat< ScrollTabHolder >();
        }

        public void setTabHolderScrollingContent(ScrollTabHolder listener) {
            mListener = listener;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        /**
         * Called by FragmentPagerAdapter when a position has no fragment yet. The POSTS and
         * FAVORITE grids are built anew on each call and replace their fields; the other tabs
         * reuse their fields when already set.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            ScrollTabHolderFragment scrollTabHolderFragment;
            switch (ProfileTabItems.values()[position]) {
                case POSTS:
                    // The grid follows artwork events: a refresh re-requests, and updates, inserts
                    // and deletes are applied to the list in place. The callbacks go through the
                    // field, so they act on the most recent grid instance.
                    mArtworkProfileGridFragment = ArtworkGridBaseFragment.creator(new ArtworkProfileGridFragment(), mArtworkListController, ArtworkGridBaseFragment.ObserverSelector.custom
                            (new ArtworkGridBaseFragment.ObserverSelector.OnArtworkListener() {
                        @Override
                        public void onRefreshed() {
                            mArtworkProfileGridFragment.request();
                        }

                        @Override
                        public void onUpdated(ArtworkItem artworkItem) {
                            mArtworkProfileGridFragment.updateArtworkItem(artworkItem);
                        }

                        @Override
                        public void onInserted(ArtworkItem artworkItem) {
                            mArtworkProfileGridFragment.insertArtworkItem(artworkItem);
                        }

                        @Override
                        public void onDeleted(ArtworkItem artworkItem) {
                            mArtworkProfileGridFragment.deleteArtworkItem(artworkItem);
                        }
                    }));

                    mArtworkProfileGridFragment.setEmptyText(R.string.no_artworks);
                    mScrollTabHolders.put(position, mArtworkProfileGridFragment);

                    // mListener is this fragment, set through setTabHolderScrollingContent in
                    // initViewPager.
                    if (mListener != null) {
                        mArtworkProfileGridFragment.setScrollTabHolder(mListener, position);
                    }
                    fragment = mArtworkProfileGridFragment;
                    break;
                case COLLECTION:
                    // Created once and retained, receiving the artist id as its "artistId"
                    // argument.
                    Bundle bundle = new Bundle();
                    bundle.putString("artistId", mArtistId);
                    if (mCollectionListFragment == null) {
                        mCollectionListFragment = new CollectionListFragment();
                        mCollectionListFragment.setRetainInstance(true);
                        mCollectionListFragment.setArguments(bundle);
                    }
                    fragment = mCollectionListFragment;
                    break;
                case FANBOOK:
                    if (mFanbookListFragment == null) {
                        createFanbookList();
                    }
                    fragment = mFanbookListFragment;
                    break;
                case FOLLOWING:
                    if (mFollowingListFragment == null) {
                        createFollowingList();
                    }
                    fragment = mFollowingListFragment;
                    break;
                case FOLLOWER:
                    if (mFollowerListFragment == null) {
                        createFollowerList();
                    }
                    fragment = mFollowerListFragment;
                    break;
                // The favourites grid gets its own controller for this artist, and its feed dates
                // are hidden.
                case FAVORITE:
                    // create fragment
                    mFavoriteArtworkGridFragment = ArtworkProfileGridFragment.creator(new ArtworkProfileGridFragment(), ArtistController.createFavoriteListController(mRootView.getContext(), mArtistId, 30), ArtworkGridBaseFragment.ObserverSelector.custom
                            (new ArtworkGridBaseFragment.ObserverSelector.OnArtworkListener() {
                        @Override
                        public void onRefreshed() {
                            mFavoriteArtworkGridFragment.request();
                        }

                        @Override
                        public void onInserted(ArtworkItem artworkItem) {
                        }

                        @Override
                        public void onUpdated(ArtworkItem artworkItem) {
                            // Before mArtist is known, and on another artist's page, updates only
                            // refresh the item in place. On the owner's page a favourited item is
                            // inserted unless its id is already listed, in which case it is
                            // updated and the method returns; an unfavourited one is removed, and
                            // the artist is then refreshed so the counts follow.
                            if (mArtist == null) {
                                mFavoriteArtworkGridFragment.updateArtworkItem(artworkItem);
                            } else {
                                if (mIsMe) {
                                    // If unfavorite match with delete artwork
                                    boolean isFavorite = artworkItem.isFavorite();
                                    if (isFavorite) {
                                        ArrayList<ArtworkItem> items = mFavoriteArtworkGridFragment.getArtworkItemList();
                                        boolean isInstered = true;
                                        if (items != null) {
                                            String artworkId = artworkItem.getId();
                                            for (ArtworkItem item : items) {
                                                if (item.getId().equals(artworkId)) {
                                                    isInstered = false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isInstered) {
                                            mFavoriteArtworkGridFragment.insertArtworkItem(artworkItem);
                                        } else {
                                            mFavoriteArtworkGridFragment.updateArtworkItem(artworkItem);
                                            return;
                                        }
                                    } else {
                                        mFavoriteArtworkGridFragment.deleteArtworkItem(artworkItem);
                                    }

                                    PenUpApp.getApplication().getObserverAdapter().getAritstObservable().refreshItem(mArtist.getId());
                                } else {
                                    mFavoriteArtworkGridFragment.updateArtworkItem(artworkItem);
                                }
                            }
                        }

                        @Override
                        public void onDeleted(ArtworkItem artworkItem) {
                            mFavoriteArtworkGridFragment.deleteArtworkItem(artworkItem);
                        }
                    }));
                    mFavoriteArtworkGridFragment.setSupportFeedDate(false);
                    mFavoriteArtworkGridFragment.setEmptyText(R.string.empty_favorite_title);
                    // Load errors other than the blocked code show a dialog whose retry reloads
                    // this grid; an IllegalStateException from a detached fragment is logged and
                    // ignored.
                    mFavoriteArtworkGridFragment.setOnDataErrorListener(new ArtworkGridBaseFragment.OnDataErrorListener() {
                        @Override
                        public void onError(int type, Object object, BaseController.Error error, String errorCode) {
                            if (!ARTIST_BLOCKED_ERROR_CODE.equals(errorCode)) {
                                try {
                                    WinsetAlertDialogBuilder errorDialogBuilder = new WinsetAlertDialogBuilder(mRootView.getContext());
                                    errorDialogBuilder.setTitle(getString(
                                            R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[1]))
                                            .setMessage(R.string.error_dialog_unable_perform)
                                            .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            })
                                            .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    mFavoriteArtworkGridFragment.request();
                                                }
                                            }).show();
                                } catch (IllegalStateException e) {
                                    PLog.d(TAG, PLog.LogCategory.COMMON, "The response is received after fragment is detached from activity.");
                                }
                            }
                        }
                    });
                    mScrollTabHolders.put(position, mFavoriteArtworkGridFragment);
                    if (mListener != null) {
                        mFavoriteArtworkGridFragment.setScrollTabHolder(mListener, position);
                    }
                    fragment = mFavoriteArtworkGridFragment;
                    break;
                // Any other position gets a sample list, registered as a scroll holder.
                default:
                    scrollTabHolderFragment = (ScrollTabHolderFragment) SampleListFragment.newInstance(position);
                    mScrollTabHolders.put(position, scrollTabHolderFragment);
                    if (mListener != null) {
                        scrollTabHolderFragment.setScrollTabHolder(mListener);
                    }
                    fragment = scrollTabHolderFragment;
                    break;
            }
            return fragment;
        }

        public SparseArrayCompat<ScrollTabHolder> getScrollTabHolders() {
            return mScrollTabHolders;
        }

    }

    /**
     * Paging controllers for the following and follower lists of the given artist, built with the
     * root view's context.
     */
    private PagingListController<? extends FollowableItem> getFollowingController(String artistId) {
        return ArtistController.createFollowingListController(mRootView.getContext(), artistId);
    }

    private PagingListController<? extends FollowableItem> getFollowerController(String artistId) {
        return ArtistController.createFollowerListController(mRootView.getContext(), artistId);
    }

    /**
     * Builds the following tab, marked as the following tab on the owner's own page. Each finished
     * load asks the artist observable to refresh this artist id, so the header counts can follow
     * list changes.
     */
    private void createFollowingList() {
        mFollowingListFragment = new FollowableProfileListFragment();
        mFollowingListFragment.setController(getFollowingController(mArtistId));
        mFollowingListFragment.setArtistItem(mArtist);
        mFollowingListFragment.setEmptyText(R.string.empty_following_title);
        if (SsoManager.getInstance(getActivity()).isMe(mArtistId)) {
            mFollowingListFragment.setIsFollowingTab(true);
        }

        mFollowingListFragment.setOnRequestProcessListener(new BaseListFragment.OnRequestProcessListener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestDone(int token, Object object, Url url, Response response) {
                PenUpApp.getApplication().getObserverAdapter().getAritstObservable().refreshItem(mArtistId);
            }

            @Override
            public void onRequestError(int type, Object object, BaseController.Error error, String errorCode) {
                // No dialog for the blocked code or while the blocked view is shown; retry reloads
                // the list if it still exists.
                if (!ARTIST_BLOCKED_ERROR_CODE.equals(errorCode)) {
                    try {
                        if (!mIsBlockedUser) {
                            WinsetAlertDialogBuilder errorDialogBuilder = new WinsetAlertDialogBuilder(getContext());
                            errorDialogBuilder.setTitle(
                                    getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[1]))
                                    .setMessage(R.string.error_dialog_unable_perform)
                                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mFollowingListFragment != null) {
                                                mFollowingListFragment.request();
                                            }
                                        }
                                    }).show();
                        }
                    } catch (IllegalStateException e) {
                        PLog.d(TAG, PLog.LogCategory.COMMON, "The response is received after fragment is detached from activity.");
                    }
                }
            }
        });
    }

    /**
     * Same as createFollowingList but for followers, without the owner-specific flag.
     */
    private void createFollowerList() {
        mFollowerListFragment = new FollowableProfileListFragment();
        mFollowerListFragment.setController(getFollowerController(mArtistId));
        mFollowerListFragment.setArtistItem(mArtist);
        mFollowerListFragment.setEmptyText(R.string.empty_follower_title);

        mFollowerListFragment.setOnRequestProcessListener(new BaseListFragment.OnRequestProcessListener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestDone(int token, Object object, Url url, Response response) {
                PenUpApp.getApplication().getObserverAdapter().getAritstObservable().refreshItem(mArtistId);
            }

            @Override
            public void onRequestError(int type, Object object, BaseController.Error error, String errorCode) {
                if (!ARTIST_BLOCKED_ERROR_CODE.equals(errorCode)) {
                    try {
                        if (!mIsBlockedUser) {
                            WinsetAlertDialogBuilder errorDialogBuilder = new WinsetAlertDialogBuilder(getContext());
                            errorDialogBuilder.setTitle(
                                    getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[1]))
                                    .setMessage(R.string.error_dialog_unable_perform)
                                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mFollowerListFragment != null) {
                                                mFollowerListFragment.request();
                                            }
                                        }
                                    }).show();
                        }
                    } catch (IllegalStateException e) {
                        PLog.d(TAG, PLog.LogCategory.COMMON, "The response is received after fragment is detached from activity.");
                    }
                }
            }
        });
    }

    private void createFanbookList() {
    }

    /**
     * Blends two colour resources into an opaque colour. Each channel is 0xff minus (1 −
     * interpolated) × (end − start), written as two hex digits; toHexString gives a single digit
     * below 16, so a 0 is put in front. For example, end 0xff, start 0x40 and interpolated 0.5
     * give 0xff − (int)(0.5 × 191) = 160, written as a0.
     */
    private int getToolbarColorTranslation(int startColor, int endColor, float interpolated) {
        // Masking with 0x00ffffff drops alpha and %06x keeps leading zeros, so the string is
        // always six hex digits, red first: 0x0a0b0c becomes "0a0b0c".
        String startColorString = String.format("%06x", this.getResources().getColor(startColor) & 0x00ffffff);
        int startRed = Integer.parseInt(startColorString.substring(0, 2), 16);
        int startGreen = Integer.parseInt(startColorString.substring(2, 4), 16);
        int startBlue = Integer.parseInt(startColorString.substring(4, 6), 16);


        String endColorString = String.format("%06x", this.getResources().getColor(endColor) & 0x00ffffff);

        int endRed = Integer.parseInt(endColorString.substring(0, 2), 16);
        int endGreen = Integer.parseInt(endColorString.substring(2, 4), 16);
        int endBlue = Integer.parseInt(endColorString.substring(4, 6), 16);


        StringBuilder red = new StringBuilder();
        red.append(Integer.toHexString(0xff - (int) (((1 - interpolated) * (endRed - startRed)))));
        if (red.length() < 2) {
            red.insert(0, '0');
        }
        StringBuilder green = new StringBuilder();
        green.append(Integer.toHexString(0xff - (int) (((1 - interpolated) * (endGreen - startGreen)))));
        if (green.length() < 2) {
            green.insert(0, '0');
        }
        StringBuilder blue = new StringBuilder();
        blue.append(Integer.toHexString(0xff - (int) (((1 - interpolated) * (endBlue - startBlue)))));
        if (blue.length() < 2) {
            blue.insert(0, '0');
        }
        StringBuilder changeColor = new StringBuilder();
        changeColor.append(red)
                .append(green)
                .append(blue);
        changeColor.insert(0, '#');
        return Color.parseColor(changeColor.toString());
    }
}

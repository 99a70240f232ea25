/*
 * Shows one artist row on the home screen. bindArtist fills in the avatar, name, counts and
 * artwork thumbnails, and sets up taps that open the profile, an artwork's detail page, or follow
 * the artist. The layout is inflated once in the constructor, so bindArtist can be called again to
 * rebind the same view to another ArtistItem; it clears old thumbnails first. A follow tap goes to
 * requestFollow, which checks the network, shows a progress dialog, updates the artist's following
 * flag and sends a follow or unfollow through FollowController. Its listener then dismisses the
 * progress and either shows a toast and refreshes the counts, or reverts the flag and the toggle.
 */
package com.sec.penup.ui.widget.twowayview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.FollowController;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.tool.NetworkUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.MainActivity;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.ErrorDialogListener;
import com.sec.penup.ui.setup.SignInActivity;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.RoundedCornersImageView;
import com.sec.penup.winset.DialogUtils;
import com.sec.penup.winset.WinsetExtraTextLayout;

import java.util.ArrayList;
import java.util.List;

public class ArtistHomeItemView extends RelativeLayout {
    private static final String TAG = ArtistHomeItemView.class.getCanonicalName();

    /**
     * Child views found once in initView from the inflated layout; most methods below use them
     * without null checks, so both layout variants must contain every one of these ids.
     */
    private LinearLayout infoLayout;
    private RoundedAvatarImageView avatarImage;
    private TextView nameText;
    private WinsetExtraTextLayout extraText;
    private ToggleButton followButton;
    private ArtworkThumbnailListView thumbnailList;

    public ArtistHomeItemView(Context context) {
        super(context);
        initView(context);
    }

    public ArtistHomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ArtistHomeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Picks the 600dp layout on tablets and the phone layout otherwise, then runs the same id
     * lookups on either one. The context is cast to Activity, so this view throws
     * ClassCastException if inflated under a non-Activity context.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView;

        if (Utility.isTablet((Activity) getContext())) {
            contentView = inflater.inflate(R.layout.artist_item_home_600dp, null, false);
        } else {
            contentView = inflater.inflate(R.layout.artist_item_home, null, false);
        }

        // The content is added as the only child. It was inflated without a parent, so its root's
        // layout_ attributes were not applied, and RelativeLayout's default wrap_content params
        // are used instead.
        addView(contentView);
        infoLayout = (LinearLayout) contentView.findViewById(R.id.info);
        avatarImage = (RoundedAvatarImageView) contentView.findViewById(R.id.avatar_image);
        nameText = (TextView) contentView.findViewById(R.id.name);
        extraText = (WinsetExtraTextLayout) contentView.findViewById(R.id.extra);
        followButton = (ToggleButton) contentView.findViewById(R.id.follow);
        thumbnailList = (ArtworkThumbnailListView) contentView.findViewById(R.id.thumbnail);
    }

    /**
     * Uses the application context, so the toast does not depend on this view's activity. The
     * followable's name is put into the chosen following or unfollowing string through
     * String.format.
     */
    private void showFollowToast(FollowableItem followable, boolean isFollowing) {
        String name = followable.getName();
        int toastStringId = isFollowing ? R.string.toast_following : R.string.toast_unfollowing;
        Utility.showToast(PenUpApp.getInstance().getApplicationContext(),
                      String.format(getResources().getString(toastStringId), name), Toast.LENGTH_SHORT);
    }

    /**
     * A null id is only logged. With no network, it shows a retry dialog whose onRetry calls this
     * method again with the same id, so the check repeats until the network is back or the user
     * cancels. Otherwise it starts the detail activity with the id and the POPULAR_ARTIST
     * click-count referrer.
     */
    private void openArtworkDetail(final String artworkId) {
        if (artworkId == null) {
            PLog.error(TAG, PLog.LogCategory.COMMON, "artworkId is null...");
        } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // The context must be a FragmentActivity here, because the error dialog is shown
            // through it.
            DialogUtils.showDialog((FragmentActivity) getContext(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new ErrorDialogListener() {

                @Override
                public void onRetry(int requestCode, Intent data) {
                    openArtworkDetail(artworkId);
                }

                @Override
                public void onCancel(int requestCode, Intent data) {
                    // do nothing
                }
            }));
        } else {
            PLog.debug(TAG, PLog.LogCategory.COMMON, "requestArtworkDetail. artworkId : " + artworkId);
            Intent intent = new Intent(getContext(), ArtworkDetailActivity.class);
            intent.putExtra("artworkId", artworkId);
            intent.putExtra("extra_referrer", ClickCountController.Referrer.POPULAR_ARTIST);

            getContext().startActivity(intent);
        }
    }

    /**
     * Fills thumbnail slot i from list element i. A null entry is skipped but keeps its index, so
     * later artworks are not shifted into earlier slots. Each label is built from nameText, so
     * bindArtist must set the name before calling this.
     */
    private void showArtworks(final List<ArtworkSimpleItem> artworks) {

        thumbnailList.setVisibility(View.VISIBLE);
        int num = artworks.size();
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        for (int index = 0; index < num; index++) {
            final ArtworkSimpleItem artworkSimpleItem = artworks.get(index);
            if (artworkSimpleItem == null) {
                continue;
            }

            thumbnailList.setThumbnail(index, artworkSimpleItem.getSmallThumbnailUrl(), artworkSimpleItem.getRatio(), scaleType);
            // The thumbnail view may be null for an index; that entry then gets its image but no
            // accessibility label and no touch listener.
            final RoundedCornersImageView image = thumbnailList.getThumbnailView(index);
            if (image != null) {
                // Labels include the title when one exists, and otherwise fall back to the
                // artist-only string.
                if (artworkSimpleItem.getTitle() != null) {
                    Utility.setAccessibilityInfo(image, getResources().getString(R.string.artwork_by_artist_name_title_title, nameText.getText(), artworkSimpleItem.getTitle()),
                            getResources().getString(R.string.double_tap_to_go_to_detail_page));
                } else {
                    Utility.setAccessibilityInfo(image, getResources().getString(R.string.artwork_by_artist_name, nameText.getText()),
                            getResources().getString(R.string.double_tap_to_go_to_detail_page));
                }

                image.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        PLog.debug(TAG, PLog.LogCategory.COMMON, "The artwork is clicked. artworkId is " + artworkSimpleItem.getId());
                        openArtworkDetail(artworkSimpleItem.getId());
                        // Returning false leaves the touch event unconsumed, so the image's normal
                        // touch handling still runs after the detail page is requested.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * The listeners set here capture this artist, so rebinding the view replaces them with
     * listeners for the new artist.
     */
    public void bindArtist(final ArtistItem artist) {

        infoLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                intent.putExtra("artist_id", artist.getId());
                getContext().startActivity(intent);
                com.sec.penup.internal.analytics.AnalyticsLogger.logEvent("Home", "CLICK_POPULAR_ARTIST");
            }
        });

        avatarImage.loadImage(avatarImage.getContext(), artist.getAvatarThumbnailUrl());
        nameText.setText(artist.getName());
        extraText.setCounts(artist.getPostArtworkCount(), artist.getRepostArtworkCount(), artist.getFollowerCount());
        // Clears thumbnails from any earlier bind before deciding what to show, so a reused row
        // does not keep the previous artist's artworks.
        thumbnailList.clearThumbnails();

        // The row is shown when posts plus reposts is positive, even if the artwork list turns out
        // to be null. For example, 0 posts and 2 reposts shows the row, while 0 and 0 hides it
        // with GONE.
        if (artist.getPostArtworkCount() + artist.getRepostArtworkCount() > 0) {
            thumbnailList.setVisibility(View.VISIBLE);

            ArrayList<ArtworkSimpleItem> artworkList = artist.getArtworkList();
            if (artworkList == null) {
                PLog.debug(TAG, PLog.LogCategory.UI, "Artist has no artwork list.");
            } else {
                showArtworks(artworkList);
            }
        } else {
            thumbnailList.setVisibility(View.GONE);
        }

        // The signed-in user's own row hides the toggle with INVISIBLE rather than GONE, so its
        // space is kept and the rest of the row does not move.
        if (AuthManager.getInstance(getContext()).isCurrentUser(artist.getId())) {
            followButton.setVisibility(View.INVISIBLE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }

        // The description names the action a tap would perform: an artist already followed is
        // described as "unfollow".
        followButton.setContentDescription(
            artist.isFollowing() ? getResources().getString(R.string.profile_option_unfollow) : getResources()
                .getString(R.string.profile_option_follow));
        followButton.setChecked(artist.isFollowing());
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToggleButton toggleButton = (ToggleButton) v;

                // CompoundButton toggles its checked state before calling onClick, so isChecked
                // here is the state the user just asked for.
                if (AuthManager.getInstance(getContext()).isSignedIn()) {
                    if (artist != null) {
                        requestFollow(artist, toggleButton.isChecked(), toggleButton);

                        if (toggleButton.isChecked()) {
                            toggleButton.setContentDescription(toggleButton.getResources().getString(R.string.profile_option_unfollow));
                            com.sec.penup.internal.analytics.AnalyticsLogger.logEvent("Home", "FOLLOW_POPULAR_ARTIST");
                        } else {
                            toggleButton.setContentDescription(toggleButton.getResources().getString(R.string.profile_option_follow));
                        }
                    }
                } else {
                    // Not signed in: undo the automatic toggle and ask the host to sign in. The
                    // context must be a BaseActivity for this cast.
                    toggleButton.setChecked(false);
                    ((BaseActivity) getContext()).requestSignIn(SignInActivity.MessageType.FOLLOW);
                }
            }
        });

        Utility.applyButtonStyle((Activity) getContext(), followButton);
    }

    /**
     * The local model is updated to the new state before the request is sent, and it is rolled
     * back in onError together with the toggle, so both return to the previous state when the
     * server call fails.
     */
    protected void requestFollow(final ArtistItem artist, final boolean isFollowing, final ToggleButton followButton) {
        // With no network, the retry dialog calls requestFollow again with the same arguments;
        // nothing is changed in the model before this return.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            DialogUtils.showDialog((FragmentActivity) getContext(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new ErrorDialogListener() {

                @Override
                public void onRetry(int requestCode, Intent data) {
                    requestFollow(artist, isFollowing, followButton);
                }

                @Override
                public void onCancel(int requestCode, Intent data) {
                    // do nothing
                }
            }));
            return;
        }

        // The host must be a MainActivity; the listener also keeps it so it can dismiss the
        // progress dialog later.
        final MainActivity context = (MainActivity) getContext();
        com.sec.penup.ui.common.ProgressDialogHelper.showProgress(context, true);

        final FollowController followController = new FollowController(getContext());
        // The listener is attached before follow or unfollow is sent below, so the controller has
        // it in place when either callback runs.
        followController.setRequestListener(new BaseController.RequestListener() {

            @Override
            public void onError(int action, Object value, BaseController.Error error, String errorMessage) {
                // On error, the progress dialog is dismissed, the error logged, and the model and
                // toggle restored to the previous state. No toast is shown.
                com.sec.penup.ui.common.ProgressDialogHelper.showProgress(context, false);
                PLog.error(TAG, PLog.LogCategory.NETWORK, getClass().getCanonicalName() + " Error : " + error.toString());
                artist.setFollowing(!isFollowing);
                followButton.setChecked(!isFollowing);
                // For a failed follow (isFollowing true), the toggle ends up unchecked and is
                // described as "follow" again; a failed unfollow ends up checked and described as
                // "unfollow".
                followButton.setContentDescription(getResources().getString(
                        !isFollowing ? R.string.profile_option_unfollow : R.string.profile_option_follow));
            }

            // show toastPopup follow or unfollow success
            @Override
            public void onComplete(int action, Object value, Url url, Response response) {
                com.sec.penup.ui.common.ProgressDialogHelper.showProgress(context, false);
                // The toast uses the requested state: a successful unfollow shows the unfollowing
                // message.
                showFollowToast(artist, isFollowing);

                if (extraText != null) {
                    // Re-reads all three counts from the artist object after the request
                    // completes, rather than keeping the values shown at bind time.
                    extraText.setCounts(artist.getPostArtworkCount(), artist.getRepostArtworkCount(), artist.getFollowerCount());
                }
            }

        });

        artist.setFollowing(isFollowing);

        if (isFollowing) {
            followController.follow(0, artist);
        } else {
            followController.unfollow(1, artist);
        }
    }
}

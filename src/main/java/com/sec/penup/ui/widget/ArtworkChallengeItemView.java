/*
 * A grid cell that shows one challenge artwork: a thumbnail, the artist's avatar, the title, the
 * artist name, and badges for multi-post and winner. The constructors inflate one of three layouts
 * chosen by the view's tag and by tablet landscape, then set the image corners and avatar size for
 * the non-"1" layouts. bindArtwork fills the views and wires two clicks: the name opens the artist
 * profile, and the image loads the challenge's "popular" artwork list and opens the detail screen
 * at the bound position, passing the controller and list through ArtworkCache under
 * artworkListKey. Network and load failures offer a retry dialog, and a cancelable progress dialog
 * covers the request.
 */
package com.sec.penup.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ChallengeController;
import com.sec.penup.controller.ClickCountController;
import com.sec.penup.controller.request.RequestToken;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.tool.NetworkUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.common.server.Url;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkCache;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.DialogClickListener;
import com.sec.penup.winset.DialogHelper;
import com.sec.penup.winset.util.AppUtils;

import java.util.ArrayList;

public class ArtworkChallengeItemView extends RelativeLayout {
    private static final String logTag = ArtworkChallengeItemView.class.getCanonicalName();

    /**
     * The same key is used for every item; it stores the controller and list in ArtworkCache and
     * is sent to the detail screen so it can find them.
     */
    private String artworkListKey = "artwork_list_key";
    /**
     * Replaced on every image tap; the retry path in the error dialog reissues the request on the
     * same controller it was created with.
     */
    private ArtworkListController artworkListController;
    private RoundedCornerImageLayout artworkImageLayout;
    private RoundedAvatarPercentageImageView avatarView;
    private TextView titleView;
    private TextView artistView;
    private View profileNameView;
    private View multiPostView;
    private View winnerView;

    public ArtworkChallengeItemView(Context context) {
        super(context);
        initViews(context);
    }

    public ArtworkChallengeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ArtworkChallengeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = null;

        // A tag of "1" picks the challenge layout. Any other tag picks the other-type layout, or
        // its landscape variant on a tablet in landscape. The context is cast to Activity, so the
        // view must be created with an Activity context.
        if (getTag().toString().equals("1")) {
            rootView = inflater.inflate(R.layout.artwork_grid_item_challenge,this, true);
        } else if (Utility.isTablet((Activity) getContext()) &&
                getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootView = inflater.inflate(R.layout.artwork_grid_item_challenge_other_type_landscape, this, true);
        } else {
            rootView = inflater.inflate(R.layout.artwork_grid_item_challenge_other_type,this, true);
        }


        artworkImageLayout = (RoundedCornerImageLayout) rootView.findViewById(R.id.artwork);
        avatarView = (RoundedAvatarPercentageImageView) rootView.findViewById(R.id.feed_avatar);
        titleView = (TextView) rootView.findViewById(R.id.title);
        artistView = (TextView) rootView.findViewById(R.id.artist);
        profileNameView = rootView.findViewById(R.id.profilename);
        multiPostView = rootView.findViewById(R.id.multipost);
        winnerView = rootView.findViewById(R.id.winner);

        // Gives the artwork image a spoken label and a hint that a double tap opens the detail
        // page.
        Utility.setContentDescription(artworkImageLayout, getResources().getString(R.string.curation_artworks),
                getResources().getString(R.string.double_tap_to_go_to_detail_page));

        // Corner rounding and avatar sizing apply only to the other-type layouts; the "1" layout
        // keeps its defaults.
        if (!getTag().toString().equals("1")) {
            int cornerRadius = context.getResources().getDimensionPixelOffset(
                    R.dimen.home_item_radius);
            // For right-to-left layouts the radius moves from the first two corner arguments to
            // the last two, so the rounded side is mirrored.
            if (AppUtils.isRtl()) {
                artworkImageLayout.getImageView().setCornerRadius(0f, 0f, cornerRadius,
                        cornerRadius);
            } else {
                artworkImageLayout.getImageView().setCornerRadius(cornerRadius, cornerRadius, 0f,
                        0f);
            }

            // The avatar size percentage depends on the device and orientation: tablet landscape,
            // tablet portrait and phone each get their own value.
            if (Utility.isTablet((Activity) getContext())) {
                if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    avatarView.setAvatarSizePercentage(true, 23);
                } else {
                    avatarView.setAvatarSizePercentage(true, 39);
                }
            } else {
                avatarView.setAvatarSizePercentage(true, 44);
            }
        }
    }

    private void showProgress(boolean show, DialogInterface.OnCancelListener cancelListener) {
        // The context must be a BaseActivity. Once the activity is finishing, showing or hiding
        // the dialog is skipped.
        BaseActivity activity = (BaseActivity)getContext();
        if (!Utility.isActivityFinished(activity)) {
            activity.showProgressDialog(show, cancelListener);
        }
    }

    public void showImages() {
        artworkImageLayout.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
    }

    public void bindArtwork(final ArtworkItem artwork, final int position) {
        if (artwork != null) {
            // True only for position 0. For example, position 0 gets the first-item style and
            // position 3 the default style.
            if (position + 1 == 1) {
                artworkImageLayout.getImageView().setFirstItemStyle();
            } else {
                artworkImageLayout.getImageView().setDefaultStyle();
            }

            if (Utility.isTablet((Activity) getContext())) {
                // Tablets load the full thumbnail and phones the small one; for multi-post
                // artworks "_part" is appended, so a URL ending in "/abc" becomes "/abc_part".
                artworkImageLayout.loadImage(getContext(), artwork.getThumbnailUrl() + (artwork.isMultiPosting() ? "_part" : ""), null, ImageView.ScaleType.CENTER_CROP);
            } else {
                artworkImageLayout.loadImage(getContext(), artwork.getSmallThumbnailUrl() + (artwork.isMultiPosting() ? "_part" : ""), null, ImageView.ScaleType.CENTER_CROP);
            }

            avatarView.loadImage(getContext(), artwork.getArtist().getAvatarThumbnailUrl());

            titleView.setText(artwork.getTitle(getContext()));
            artistView.setText(artwork.getArtist().getName());

            // The multi-post and winner badges are set on every bind, so a recycled view never
            // keeps the previous artwork's badges.
            multiPostView.setVisibility(artwork.isMultiPosting() ? View.VISIBLE : View.GONE);

            winnerView.setVisibility(artwork.isWinner() ? View.VISIBLE : View.GONE);

            artworkImageLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    if (artwork != null) {
                        PLog.debug(logTag, PLog.LogCategory.COMMON, "Open artwork detail activity");

                        // When offline, a network error dialog is shown, and its positive button
                        // calls onClick again, which checks the connection again before going on.
                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            DialogHelper.showDialog((FragmentActivity) getContext(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new DialogClickListener() {
                                @Override
                                public void onPositiveClick(final int requestCode, final Intent data) {
                                    onClick(view);
                                }

                                @Override
                                public void onNegativeClick(final int requestCode, final Intent data) {
                                }
                            }));
                        } else {
                            // One token serves the first request and every retry from the error
                            // dialog; cancelling either progress dialog cancels it.
                            final RequestToken requestToken = new RequestToken();
                            showProgress(true, new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    requestToken.cancel();
                                }
                            });
                            // Each tap builds a new controller for this artwork's challenge with
                            // the "popular" list argument, and the later retry and cache steps use
                            // it.
                            artworkListController = ChallengeController.createArtworkListController(getContext(), artwork.getChallengeId(), "popular", false);
                            artworkListController.request(requestToken);
                            artworkListController.setRequestListener(new BaseController.RequestListener() {
                                @Override
                                public void onError(int id, Object containerData,
                                              BaseController.Error error, String errorMsg) {
                                    // The progress dialog is hidden before the error dialog; the
                                    // positive button shows it again and sends a new request with
                                    // the same controller and token.
                                    showProgress(false, null);
                                    DialogHelper.showDialog((FragmentActivity) getContext(),
                                            ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.ARTWORK_LOAD_FAIL, id,
                                            new DialogClickListener() {
                                                @Override
                                                public void onPositiveClick(int requestCode, Intent data) {
                                                    showProgress(true, new DialogInterface.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(DialogInterface dialog) {
                                                            requestToken.cancel();
                                                        }
                                                    });
                                                    artworkListController.request(requestToken);
                                                }

                                                @Override
                                                public void onNegativeClick(int requestCode, Intent data) {
                                                }
                                            }));
                                }

                                @Override
                                public void onComplete(int id, Object containerData,
                                              Url list, Response response) {
                                    showProgress(false, null);
                                    // Turns the response into items through the same controller
                                    // that sent the request.
                                    final ArrayList<ArtworkItem> artworkList = artworkListController.getList(list, response);
                                    final Intent intentArtworkDetail = new Intent(getContext(), ArtworkDetailActivity.class);
                                    // A null result, or one too short to hold this position, does
                                    // nothing beyond hiding the progress dialog.
                                    if (artworkList != null && artworkList.size() > position) {
                                        // The tapped position is reused as the index into the
                                        // fetched list; for example, position 2 opens the third
                                        // artwork in the list.
                                        intentArtworkDetail.putExtra(Intent.EXTRA_TITLE, artworkList.get(position).getTitle(getContext()));

                                        final Bundle artworkBundle = new Bundle();
                                        // The item goes in a nested bundle under
                                        // "artworkItemInfo", inside the "artwork" extra.
                                        artworkBundle.putParcelable("artworkItemInfo", (Parcelable) artworkList.get(position));
                                        intentArtworkDetail.putExtra("artwork", artworkBundle);
                                        intentArtworkDetail.putExtra("artwork_position", position);
                                        intentArtworkDetail.putExtra("artwork_scrap", false);
                                        intentArtworkDetail.putExtra("artwork_list_key", artworkListKey);
                                        intentArtworkDetail.putExtra("extra_referrer", ClickCountController.Referrer.CHALLENGE);
                                        // If a detail activity is already on top of this task it
                                        // is reused instead of stacked, and any activities above
                                        // an existing one are cleared.
                                        intentArtworkDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        // Both are cached under the key before launch, because the
                                        // detail screen finds them only by the key passed in the
                                        // extra.
                                        ArtworkCache.putController(artworkListKey, artworkListController);
                                        ArtworkCache.putList(artworkListKey, artworkList);
                                        // The result comes back to the hosting activity with
                                        // request code 1001.
                                        if (getContext() != null) {
                                            ((Activity) getContext()).startActivityForResult(intentArtworkDetail, 1001);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });

            profileNameView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Intent intent = new Intent(view.getContext(), ProfileActivity.class);
                    // Launched as a new task, with only the artist's id passed to the profile
                    // screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("artist_id", artwork.getArtist().getId());
                    if (getContext() != null) {
                        getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}

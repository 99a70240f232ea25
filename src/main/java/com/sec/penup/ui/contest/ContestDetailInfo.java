/*
 * Inflates the contest detail layout into this view and fills it from a ContestItem. It shows the
 * main image sized to the display, a strip of entry thumbnails ending in a navigation slot, the
 * host artist's avatar, name and signature, and the counts, status and dates. setContestDetail is
 * the entry point. It stores the contest in mContest, and the download, favorite and thumbnail
 * handlers read that field later. Taps open the artwork detail after a server fetch, the item list
 * activity for favorites or the full grid, or the artist profile after a sign-in check. Unblocking
 * works only after setFragmet and setController have been called, because the dialog is shown
 * through that fragment's child manager and the request goes through that controller.
 */
package com.sec.penup.ui.contest;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.ArtworkListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ContestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.controller.request.content.ImageUrl;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.internal.tool.ImageUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.ContestItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.artwork.ArtworkGridBaseFragment;
import com.sec.penup.ui.artwork.ArtworkManager;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.BlockUserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.BlockListener;
import com.sec.penup.ui.widget.ArtworkDescriptionTextView;
import com.sec.penup.ui.widget.ArtworkThumbnailListView;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public class ContestDetailInfo extends RelativeLayout {
    public static final String TAG = ContestDetailInfo.class.getSimpleName();
    /**
     * Reused holder for the display size, filled in getContestPaper only when the contest has a
     * positive image ratio.
     */
    private Point mContainerSize;
    /**
     * Null until setContestDetail runs. The click handlers and setBlockViewVisibility read this
     * field, not a passed argument.
     */
    private ContestItem mContest;

    private TextView mTitle;
    private TextView mStatus;
    private TextView mNumberArtwork;
    private TextView mFavoriteCount;
    private TextView mStartTime;
    private TextView mEndTime;
    private TextView mClickCount;
    private TextView mCommentCount;
    private RoundedAvatarImageView mMainArtistAvatar;
    private TextView mMainArtistName;
    private LoadingImageView mMainArtistSig;
    private ArtworkDescriptionTextView mDescription;
    private LoadingImageView mContestImagePaper;
    private ArtworkThumbnailListView mContestArtworkThumb;

    private ImageView mDownloadable;
    private TextView mBlockText;

    private LinearLayout mLayoutArtworkThumb;
    private LinearLayout mBlockedView;

    /**
     * User id of the contest's host, copied in setMainArtistData and sent to the profile screen as
     * artist_id.
     */
    private String mMainArtistId;

    /**
     * Null until setController is called; used only by the unblock listener.
     */
    private ContestController mController;
    /**
     * Null until setFragmet is called; its child fragment manager hosts the unblock dialog.
     */
    private Fragment mFragment;

    /**
     * Maps the server's status string to a display state. index selects the entry of the
     * contest_status_array resource, so entry 0 is shown for PENDING, 1 for STARTED and 2 for
     * ENDED.
     */
    public enum Status {
        PENDING(0, "pending"),
        STARTED(1, "started"),
        ENDED(2, "ended");

        public final int index;
        private final String type;

        Status(int index, String type) {
            this.index = index;
            this.type = type;
        }

        /**
         * Compares case-insensitively, so "Started" and "STARTED" both give STARTED. Any other
         * string, or a null contest (which is also logged), gives null.
         */
        public static Status getContestStatus(ContestItem contest) {
            Status status = null;
            if (contest == null) {
                PLog.e(TAG, PLog.LogCategory.COMMON, "contest is null!!");
            } else {
                String status1 = contest.getStatus();
                if (status1.equalsIgnoreCase(Status.PENDING.type)) {
                    status = Status.PENDING;
                } else if (status1.equalsIgnoreCase(Status.ENDED.type)) {
                    status = Status.ENDED;
                } else if (status1.equalsIgnoreCase(Status.STARTED.type)) {
                    status = Status.STARTED;
                }
            }
            return status;
        }

        /**
         * A null status gives an empty string. Otherwise the localized label is bold over its
         * whole length. STARTED is also coloured red and ENDED dark grey, while PENDING keeps the
         * default text colour.
         */
        public static CharSequence format(Status st, Context ct) {
            if (st == null) {
                return "";
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(st, ct));
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                switch (st) {
                    case STARTED:
                        builder.setSpan(new ForegroundColorSpan(Color.RED), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case ENDED:
                        builder.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                }
                return builder;
            }
        }

        private static CharSequence getString(Status st, Context ct) {
            // The resource array needs at least three entries, since ENDED reads index 2.
            return ct.getResources().getStringArray(R.array.contest_status_array)[st.index];
        }
    }

    public ContestDetailInfo(Context context) {
        super(context);
        init(context);
    }

    public ContestDetailInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContestDetailInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // With attachToRoot true the layout's views become children of this RelativeLayout, and
        // the returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.contest_detail_info, this, true);

        mTitle = (TextView) view.findViewById(R.id.title);
        mContestImagePaper = (LoadingImageView) view.findViewById(R.id.contest_paper);
        mDownloadable = (ImageView) view.findViewById(R.id.downloadable);
        mDownloadable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity, so this view must be created with an Activity
                // context. Guests in a BaseActivity get the sign-in dialog instead of a download.
                Activity activity = (Activity) context;
                if (activity instanceof BaseActivity) {
                    if (!SsoManager.getInstance(activity).hasAccount()) {
                        ((BaseActivity) activity).showSignInDialog();
                        return;
                    }
                }

                // With write permission, the main image file is downloaded using its image type as
                // the extension. Without it, this tap only requests the permission, with request
                // code 1.
                if (Utility.checkPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ArtworkManager.download(activity.getApplicationContext(),
                            ImageUrl.getUrl(mContest.getMainImageFile(), "." + mContest.getMainImageType()));
                } else {
                    Utility.requestPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            1);
                }
            }
        });

        mLayoutArtworkThumb = (LinearLayout) view.findViewById(R.id.layout_thumbnail);
        mContestArtworkThumb = (ArtworkThumbnailListView) view.findViewById(R.id.thumbnail);
        mNumberArtwork = (TextView) view.findViewById(R.id.number_artwork);

        mMainArtistAvatar = (RoundedAvatarImageView) view.findViewById(R.id.post_avatar);
        mMainArtistName = (TextView) view.findViewById(R.id.post_artist);
        mMainArtistSig = (LoadingImageView) view.findViewById(R.id.post_artist_signature);

        mDescription = (ArtworkDescriptionTextView) view.findViewById(R.id.description_tags);
        mClickCount = (TextView) view.findViewById(R.id.clickCount);
        mCommentCount = (TextView) view.findViewById(R.id.comment_count);
        mFavoriteCount = (TextView) view.findViewById(R.id.favorite);
        mFavoriteCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ContestDetailItemListActivity reads the contest parcel and this fragment type to
                // build the favorites list.
                Intent intent = new Intent(getContext(), ContestDetailItemListActivity.class);
                intent.putExtra("contest", mContest);
                intent.putExtra("contest_title", mContest.getTitle());
                intent.putExtra(ContestDetailItemListActivity.FRAGMENT_TYPE, "ContestFavoriteListFragment");
                getContext().startActivity(intent);
            }
        });
        mStatus = (TextView) view.findViewById(R.id.status);
        mStartTime = (TextView) view.findViewById(R.id.start_time);
        mEndTime = (TextView) view.findViewById(R.id.end_time);
        mBlockedView = (LinearLayout) view.findViewById(R.id.blocked_area);
        Button unblock = (Button) view.findViewById(R.id.unblock);
        // The unblock button belongs to the blocked area shown by setBlockViewVisibility(true).
        unblock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                unblockContest();
            }
        });
        mBlockText = (TextView) view.findViewById(R.id.blocked_user_text);

        mContainerSize = new Point();
    }

    /**
     * mContest is assigned first because loadArtworkThumb and the click handlers read the field
     * rather than the argument.
     */
    public void setContestDetail(ContestItem contest) {
        mContest = contest;
        getContestPaper(mContest);
        getContestDetail(mContest);
    }

    /**
     * Sizes the paper frame to the full display in pixels, for example 1080 by 1920. Only when the
     * image ratio is positive is the image view fitted inside that box by
     * ImageUtils.getMatchedRectInParent and its thumbnail loaded. Otherwise the image view keeps
     * its layout size and nothing is loaded. The download icon is shown only for downloadable
     * contests.
     */
    private void getContestPaper(ContestItem contest) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams) findViewById(R.id.frame_paper).getLayoutParams();
        llparams.width = displaymetrics.widthPixels;
        llparams.height = displaymetrics.heightPixels;
        if (contest.getImageRatio() > 0) {
            PLog.i(TAG, PLog.LogCategory.UI, "ContestPaper load image called.");
            LayoutParams params = (LayoutParams) mContestImagePaper.getLayoutParams();
            mContainerSize.x = displaymetrics.widthPixels;
            mContainerSize.y = displaymetrics.heightPixels;
            Rect rect = ImageUtils.getMatchedRectInParent(mContainerSize.x, mContainerSize.y, contest.getImageRatio());
            params.width = rect.width();
            params.height = rect.height();

            String mainImageUrl = contest.getMainImageThumbnailUrl();
            mContestImagePaper.load(mainImageUrl);
        }
        mDownloadable.setVisibility(contest.isDownloadable() ? View.VISIBLE : View.GONE);
    }

    /**
     * A null contest leaves the thumbnails, artist, text fields and avatar listeners untouched.
     */
    private void getContestDetail(ContestItem contest) {
        if (contest != null) {
            setArtworkThumbnail(contest);
            setMainArtistData(contest);
            setCommonContestData(contest);
            registerListener();
        }
    }

    /**
     * With a positive count and a non-empty list, the strip is filled. With a positive count but
     * no list, only a debug line is logged and the strip keeps its current visibility. With a
     * count of zero, the strip is hidden.
     */
    private void setArtworkThumbnail(ContestItem contest) {
        int artworkCount = contest.getArtworkCount();
        ArrayList<ArtworkSimpleItem> artworkSimpleItems = contest.getArtworkList();
        if (artworkCount > 0) {
            if (artworkSimpleItems != null && artworkSimpleItems.size() > 0) {
                loadArtworkThumb(artworkSimpleItems);
            } else {
                PLog.d(TAG, PLog.LogCategory.UI,
                        "requestArtworkThumbnail called > contestId : " + contest.getId());
            }
        } else {
            mLayoutArtworkThumb.setVisibility(View.GONE);
        }
    }

    private void loadArtworkThumb(ArrayList<ArtworkSimpleItem> artworkSimpleItems) {
        mLayoutArtworkThumb.setVisibility(View.VISIBLE);
        int artworkCount = mContest.getArtworkCount();
        // The plural form is chosen by artworkCount, so 1 and 12 can pick different wording.
        String strArtworkCount = getContext().getResources().getQuantityString(R.plurals.count_of_entered_post, artworkCount, artworkCount);
        mNumberArtwork.setText(String.format(strArtworkCount, artworkCount));

        // When the list is smaller than the column count, every item gets a slot. Otherwise one
        // column is kept for the navigation slot. For example, with 5 columns and 8 items, slots 0
        // to 3 get thumbnails and slot 4 is the nav slot. With 3 items, slots 0 to 2 get
        // thumbnails and the nav slot is slot 3.
        int col = mContestArtworkThumb.getNumColumns();
        // Clears earlier thumbnails, so calling this again, as setBlockViewVisibility(false) does,
        // redraws the strip from scratch.
        mContestArtworkThumb.resetView();
        int maxThumb;
        if (artworkSimpleItems.size() < col) {
            maxThumb = artworkSimpleItems.size();
        } else {
            maxThumb = col - 1;
        }

        for (int i = 0; i < maxThumb; i++) {
            mContestArtworkThumb.loadArtworkThumbnail(i,
                    artworkSimpleItems.get(i).getSmallThumbnailUrl(),
                    ImageView.ScaleType.CENTER_CROP);
        }

        // The slot after the thumbnails shows the count of remaining artworks
        String navCount = ">";
        // Subtracts a fixed 4 rather than maxThumb. With 12 artworks the label reads +8, and with
        // 4 or fewer it stays >.
        if (artworkCount - 4 > 0) {
            navCount = "+" + (artworkCount - 4);
        }

        mContestArtworkThumb.loadNavArtwork(maxThumb, navCount);
        registerThumbArtworkListener(artworkSimpleItems, maxThumb);
    }

    /**
     * Child i of the strip is thumbnail i and child maxThumb is the nav slot, so the strip must
     * hold at least maxThumb + 1 children. The list controller is built once per call and captured
     * by the nav-slot handler.
     */
    private void registerThumbArtworkListener(ArrayList<ArtworkSimpleItem> artworkSimpleItems,
                                              int maxThumb) {
        ContestController controller = new ContestController(getContext(), mContest.getId());
        final ArtworkListController artworkListController = controller.createArtworkListController();

        for (int i = 0; i < maxThumb; i++) {
            final String idSelected = artworkSimpleItems.get(i).getId();
            mContestArtworkThumb.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap fetches the full artwork before opening it. A progress dialog is
                    // shown before the request and hidden in both callbacks.
                    ArtworkController controller = new ArtworkController(
                            getContext(), idSelected, false);
                    controller.setRequestListener(new BaseController.RequestListener() {

                        @Override
                        public void onComplete(int token, Object cookie, Url url, Response response) {
                            // Hides the progress dialog before any early return, so a parse
                            // failure or a null artwork does not leave it showing.
                            UiCommon.showProgressDialog((BaseActivity) getContext(), false);
                            ArtworkItem artwork = null;
                            try {
                                // controller here is the ArtworkController declared in onClick,
                                // which shadows the outer ContestController.
                                artwork = controller.getDetail(response);
                            } catch (JSONException e) {
                                PLog.e(TAG, PLog.LogCategory.SERVER, e.getMessage(), e);
                                return;
                            }

                            if (artwork == null) {
                                return;
                            }
                            Intent intent = new Intent(getContext(), ArtworkDetailActivity.class);
                            // NEW_TASK with CLEAR_TOP reuses an ArtworkDetailActivity already in
                            // the task, clearing the activities above it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("artwork", artwork);
                            intent.putExtra("artwork_scrap", true);
                            getContext().startActivity(intent);
                        }

                        @Override
                        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                            UiCommon.showProgressDialog((BaseActivity) getContext(), false);
                            PLog.e(TAG, PLog.LogCategory.SERVER, "goto Artwork.onError // error = " + error);
                        }
                    });
                    UiCommon.showProgressDialog((BaseActivity) getContext(), true);
                    // The listener ignores the token, so the value 99 only tags the request.
                    controller.requestDetail(99);
                }
            });
        }
        // The nav slot opens the full grid. The contest parcel lets the list activity decide
        // whether to show its post button, and the list controller is passed as a parcelable so
        // the grid can page the entries.
        mContestArtworkThumb.getChildAt(maxThumb).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putParcelable("contest", mContest);
                args.putString("contest_id", mContest.getId());
                args.putString(Intent.EXTRA_TITLE, mContest.getTitle());
                args.putString(ContestDetailItemListActivity.FRAGMENT_TYPE, "ContestArtworkGridFragment");
                args.putParcelable("artwork_list_controller", artworkListController);
                args.putParcelable("observer_selector", ArtworkGridBaseFragment.ObserverSelector.all());
                Intent intent = new Intent(getContext(), ContestDetailItemListActivity.class);
                intent.putExtras(args);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * The signature view is only ever made visible here, never hidden, when a signature URL
     * exists.
     */
    private void setMainArtistData(ContestItem contest) {
        mMainArtistAvatar.load(contest.getUserImageUrl());
        if (contest.getUserSigUrl() != null) {
            mMainArtistSig.setVisibility(View.VISIBLE);
            mMainArtistSig.load(contest.getUserSigUrl());
        }
        mMainArtistName.setText(contest.getUserName());
        mMainArtistId = contest.getUserId();
    }

    /**
     * A null or empty description is hidden. Otherwise web URLs in it become tappable through
     * LinkMovementMethod. Counts pass through countFilter, and the block notice inserts the host's
     * user name.
     */
    private void setCommonContestData(ContestItem contest) {
        mTitle.setText(contest.getTitle());
        String desc = contest.getDescription();
        if (TextUtils.isEmpty(desc)) {
            mDescription.setVisibility(View.GONE);
        } else {
            mDescription.setVisibility(View.VISIBLE);
            mDescription.setText(desc);
            Linkify.addLinks(mDescription, Linkify.WEB_URLS);
            mDescription.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mClickCount.setText(com.sec.penup.internal.tool.TextUtils.countFilter(getContext(), contest.getViewCount()));
        mFavoriteCount.setText(com.sec.penup.internal.tool.TextUtils.countFilter(getContext(), contest.getFavoriteCount()));
        mStatus.setText(getStatus(contest, getContext()));
        mStartTime.setText(getDateFormat(contest.getStartDate()));
        mEndTime.setText(getDateFormat(contest.getEndDate()));
        mCommentCount.setText(com.sec.penup.internal.tool.TextUtils.countFilter(getContext(), contest.getCommentCount()));
        mBlockText.setText(String.format(getContext().getString(R.string.text_blocked_user_profile), mContest.getUserName()));
    }

    /**
     * Returns an empty string for a null contest or an unknown status string, so callers can set
     * it on a TextView directly.
     */
    public static CharSequence getStatus(ContestItem contest, Context context) {
        return Status.format(Status.getContestStatus(contest), context);
    }

    /**
     * The date is a millisecond timestamp; a null value throws a NullPointerException when it is
     * unboxed.
     */
    private String getDateFormat(Long date) {
        return DateUtil.formatDateContestString(new Date(date));
    }

    /**
     * Registered after the data is set, so taps use the mMainArtistId just copied.
     */
    private void registerListener() {
        mMainArtistAvatar.setOnClickListener(mInfoClickListener);
        mMainArtistName.setOnClickListener(mInfoClickListener);
    }

    /**
     * Shared by the avatar and the name. Guests in a BaseActivity get the sign-in dialog. Any
     * other view id falls through with no intent, so nothing starts.
     */
    private final OnClickListener mInfoClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            Activity activity = (Activity) getContext();
            if (activity instanceof BaseActivity) {
                if (!SsoManager.getInstance(activity).hasAccount()) {
                    ((BaseActivity) activity).showSignInDialog();
                    return;
                }
            }

            switch (v.getId()) {
                case R.id.post_avatar:
                case R.id.post_artist:
                    intent = new Intent(v.getContext(), ProfileActivity.class);
                    intent.putExtra("artist_id", mMainArtistId);
                    break;
                default:
                    break;
            }

            if (intent != null) {
                // SINGLE_TOP reuses a ProfileActivity that is already on top instead of stacking a
                // new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getContext().startActivity(intent);
            }
        }
    };

    /**
     * true shows the blocked area and hides the strip and the comment count. false restores the
     * comment count and reruns the thumbnail logic on mContest, which must already be set.
     */
    public void setBlockViewVisibility(boolean isVisibility) {
        if (isVisibility) {
            mBlockedView.setVisibility(View.VISIBLE);
            mLayoutArtworkThumb.setVisibility(View.GONE);
            mCommentCount.setVisibility(View.GONE);
        } else {
            mBlockedView.setVisibility(View.GONE);
            mCommentCount.setVisibility(View.VISIBLE);
            setArtworkThumbnail(mContest);
        }
    }

    public void setController(ContestController controller) {
        mController = controller;
    }

    public void setFragmet(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Removes a dialog still showing under the same tag before showing a new one, so two dialogs
     * never stack.
     */
    private void unblockContest() {
        BlockUserAlertDialogFragment fragment = (BlockUserAlertDialogFragment) mFragment.getChildFragmentManager()
                .findFragmentByTag("BlockUserAlertDialogFragment");

        if (fragment != null && fragment.getShowsDialog()) {
            mFragment.getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
        fragment = BlockUserAlertDialogFragment.newInstacne(2, mOnBlockListener);
        fragment.show(mFragment.getChildFragmentManager(), "BlockUserAlertDialogFragment");
    }

    /**
     * Only onUnBlock acts. It shows the progress dialog and asks the controller to unblock the
     * contest's host user. onBlock and onCancel do nothing.
     */
    private final BlockListener mOnBlockListener = new BlockListener() {
        @Override
        public void onUnBlock() {
            UiCommon.showProgressDialog((BaseActivity) getContext(), true);
            mController.unblock(2, mContest.getUserId());
        }

        @Override
        public void onBlock() {

        }

        @Override
        public void onCancel() {
        }
    };
}

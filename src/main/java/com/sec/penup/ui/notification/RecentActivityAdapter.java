/*
 * Binds each recent-activity entry to a list row and handles the row's taps. onBindViewHolder
 * picks the message text and icon from the entry's type, decides whether the artwork thumbnail and
 * follow toggle are visible, and stores the entry (or, for the toggle, its artist) as a tag keyed
 * by each view's own id. The four shared click listeners read that tag back to open a profile,
 * hand the entry to NotificationActionHandler, or follow and unfollow. Whether a row is still new
 * comes from the list controller's last check time and NotiManager's read flags, and opening an
 * unseen row marks it read.
 */
package com.sec.penup.ui.notification;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DateFormatter;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.controller.ActivityListController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.fcmpush.NotiManager;
import com.sec.penup.internal.fcmpush.NotificationActionHandler;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkSimpleItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.FollowableItem;
import com.sec.penup.model.IActivity;
import com.sec.penup.model.PageCommentItem;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.MessageView;

import java.util.Date;

import image.ImageUrlBuilder;
import adapters.FooterSizingAdapter;
import login.LoginChecker;
import app.push.PageNavigator;
import account.AccountSession;
import viewholder.ActivityViewHolder;

public class RecentActivityAdapter extends FooterSizingAdapter {
    public static final String TAG = "com.sec.penup.ui.notification.e";

    public RecentActivityAdapter(Context context, RecentActivityFragment fragment) {
        super(context, fragment);
    }

    /**
     * One listener of each kind is shared by all rows; which row was tapped is known only from the
     * tag set in onBindViewHolder.
     */
    public final View.OnClickListener onProfileClickListener = v -> onProfileClicked(v);
    public final View.OnClickListener onArtworkClickListener = v -> onArtworkClicked(v);
    public final View.OnClickListener onFollowClickListener = v -> onFollowToggleClicked(v);
    public final View.OnClickListener onItemClickListener = v -> onItemClicked(v);

    private void onProfileClicked(View v) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginDialog();
            return;
        }

        // Each clickable view is tagged under its own id, so getTag(v.getId()) yields the entry
        // bound to this row, or null if none was set.
        IActivity item = (IActivity) v.getTag(v.getId());
        if (item != null) {
            PageNavigator.goProfile(context, item.getArtist().getId());
        }
    }

    private void onArtworkClicked(View v) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginDialog();
            return;
        }

        IActivity item = (IActivity) v.getTag(v.getId());
        if (item != null) {
            // true marks a thumbnail tap; a whole-row tap passes false to the same handler.
            NotificationActionHandler.handle(context, item, true);
        }
    }

    private void onFollowToggleClicked(View v) {
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginDialog();
            return;
        }

        // A logged-in but unauthenticated account has the toggle forced back to unchecked and sees
        // a follow message instead of a request being sent.
        if (!AccountSession.getInstance(context).isAuthenticated()) {
            ((ToggleButton) v).setChecked(false);
            ((MessageView) context).showMessage(Enums.MessageType.FOLLOW);
            return;
        }

        // Clicks are blocked while the request is prepared; handleFollowToggle makes the button
        // clickable again once it has sent a request for a tagged item.
        v.setClickable(false);
        handleFollowToggle((ToggleButton) v);
    }

    private void onItemClicked(View v) {
        // A row without an entry is ignored before any login check happens.
        IActivity item = (IActivity) v.getTag(v.getId());
        if (item == null) {
            return;
        }

        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginDialog();
            return;
        }

        PLog.logInfo(TAG, PLog.LogCategory.UI, "item.getActivityType: " + item.getActivityType());
        NotificationActionHandler.handle(context, item, false);

        // Only entries not yet seen are marked read, so old entries leave the read set unchanged.
        if (!isAlreadySeen(item)) {
            dismissNotification(item);
        }
    }

    public final boolean isDrawingComment(IActivity item) {
        // The cast requires a CommentItem, so only comment-type entries may be passed in; an image
        // URL containing "http" marks a drawing comment.
        CommentItem commentItem = (CommentItem) item;
        return commentItem.getCommentImageUrl().contains("http");
    }

    // Seen if older than the last activity check or already marked as read
    public final boolean isAlreadySeen(IActivity item) {
        // The fragment's request controller must be an ActivityListController; its last check time
        // is the cut-off, in the same milliseconds as item dates.
        ActivityListController controller = (ActivityListController) fragment.getRequestController();
        long ms = controller.getLastActivityCheckTime();

        // Example: with the last check at 1000 ms, an entry dated 900 counts as seen, while one
        // dated 1200 stays new until NotiManager records its id as read.
        return item.getDate() <= ms || NotiManager.getInstance().isActivityRead(item.getActivityId());
    }

    public final void handleFollowToggle(ToggleButton button) {
        if (context == null) {
            return;
        }

        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginDialog();
            return;
        }

        // An unauthenticated account has the toggle unchecked here, so the request below becomes
        // an unfollow.
        if (!AccountSession.getInstance(context).isAuthenticated()) {
            button.setChecked(false);
        }

        FollowableItem followable = (FollowableItem) button.getTag(button.getId());
        if (followable != null) {
            // The toggle has already flipped when the click arrives, so its checked state is the
            // wanted end state: checked sends a follow, unchecked an unfollow. The label and
            // colour change at once, before the server answers.
            sendFollowRequest(followable, button.isChecked(), button);
            updateFollowButton(button, button.isChecked());
            button.setClickable(true);
        }
    }

    public final void sendFollowRequest(final FollowableItem followable, boolean follow, ToggleButton toggleButton) {
        if (context == null) {
            return;
        }

        ((BaseActivity) context).showProgressDialog(true);

        // The controller acts for the signed-in account id.
        AccountController controller = new AccountController(context, AccountSession.getInstance(context).getAccountId2());
        controller.setRequestListener(new BaseController.RequestListener2() {
            @Override
            public void onRequestSuccess(int requestId, Object resultData, Url url, Response response) {
                // Success flips the cached following flag rather than copying the requested value,
                // and notifyDataSetChanged rebinds the rows so their toggles show it.
                followable.setFollowing(!followable.isFollowing());
                notifyDataSetChanged();

                if (followable.getFollowingType() == FollowableItem.Type.ARTIST) {
                    ObservableManager.getInstance().getDataObserverAdapter().getArtistObservable().notifyArtistFollow(followable.getId());
                }
                showFollowToast(followable, followable.isFollowing());
                ((BaseActivity) context).showProgressDialog(false);
            }

            @Override
            public void onRequestFailure(int requestId, Object resultData, BaseController.Error errorCode, String
                    errorMsg) {
                // On failure the model is left as it was, so rebinding returns the toggle to the
                // artist's stored following state.
                notifyDataSetChanged();

                ((BaseActivity) context).showProgressDialog(false);
                PLog.logError("FollowableListFragment", PLog.LogCategory.NETWORK, getClass().getCanonicalName() + " Error : " + errorCode.toString());
            }
        });

        if (follow) {
            // Request id 0 marks a follow and 1 an unfollow; the listener above does not branch on
            // them.
            controller.follow(0, followable);
        } else {
            controller.unfollow(1, followable);
        }
    }

    public final void dismissNotification(IActivity item) {
        NotiManager.getInstance().setActivityRead(context, item.getActivityId());
    }

    public final void showFollowToast(FollowableItem item, boolean isFollowing) {
        String name = item.getName();

        // Only an artist follow picks a toast string, which is then formatted with the item's
        // name.
        int resId = 0;
        if (item.getFollowingType() == FollowableItem.Type.ARTIST) {
            resId = isFollowing ? R.string.toast_following : R.string.toast_unfollowing;
        }

        Context appContext = PenUpApp.getInstance().getApplicationContext();
        DisplayUtils.showToast(appContext, String.format(context.getString(resId), name), Toast.LENGTH_SHORT);
    }

    public final void updateFollowButton(ToggleButton button, boolean isFollowing) {
        // Following shows the unfollow label with black text and not following shows the follow
        // label with white text; the label is applied only as the content description.
        int resId = isFollowing ? R.string.profile_option_unfollow : R.string.profile_option_follow;
        if (isFollowing) {
            button.setTextColor(context.getColor(R.color.black));
        } else {
            button.setTextColor(context.getColor(R.color.always_white));
        }

        button.setContentDescription(context.getString(resId));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // View type 0 is an activity row; every other type is built by FooterSizingAdapter.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.winset_list_item_avatar, parent, false);
            vh = new ActivityViewHolder(view);
        } else {
            vh = super.onCreateViewHolder(parent, viewType);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders other than activity rows are bound entirely by the superclass.
        if (!(viewHolder instanceof ActivityViewHolder)) {
            super.onBindViewHolder(viewHolder, position);
            return;
        }

        ActivityViewHolder viewHolder1 = (ActivityViewHolder) viewHolder;

        // Adapter positions include header rows, so the index is shifted: with one header,
        // position 3 reads items[2].
        IActivity item = (IActivity) items.get(position - headerCount);
        ArtistSimpleItem artist = item.getArtist();
        ArtworkSimpleItem artwork = item.getArtwork();
        IActivity.Type type = item.getActivityType();
        int icon = -1;
        String mention = null;

        viewHolder1.contentView.setTag(viewHolder1.contentView.getId(), item);
        // The placeholder is set first so a recycled row does not keep the previous avatar while
        // the new one loads.
        viewHolder1.binding.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_profile_image));
        viewHolder1.binding.avatar.loadImage(context, artist.getAvatarThumbnailUrl());

        viewHolder1.binding.avatar.setTag(viewHolder1.binding.avatar.getId(), item);
        viewHolder1.binding.detailArea.setTag(viewHolder1.binding.detailArea.getId(), item);

        if (artwork != null && artwork.getThumbnailUrl() != null) {
            StringBuilder url = new StringBuilder(artwork.getThumbnailUrl());
            if (artwork.getIsMultiPosting()) {
                // A multi-posting artwork loads its thumbnail from the URL with "_part" appended.
                url.append("_part");
            }

            viewHolder1.binding.artworkThumbnail.loadImage(context, url.toString(), null, ImageView.ScaleType.CENTER_CROP);
            viewHolder1.binding.artworkThumbnail.setVisibility(View.VISIBLE);
            viewHolder1.binding.artworkThumbnail.setFocusable(true);
            viewHolder1.binding.artworkThumbnail.setTag(viewHolder1.binding.artworkThumbnail.getId(), item);
        } else {
            // Rows are recycled, so a row without artwork must hide the thumbnail and clear its
            // tag, which also makes a thumbnail click find no entry.
            viewHolder1.binding.artworkThumbnail.setVisibility(View.GONE);
            viewHolder1.binding.artworkThumbnail.setTag(viewHolder1.binding.artworkThumbnail.getId(), null);
            viewHolder1.binding.artworkThumbnail.setFocusable(false);
        }

        // The toggle is hidden on every row and shown again only in the FOLLOW case below; its tag
        // is the artist, which handleFollowToggle casts to FollowableItem.
        viewHolder1.binding.followToggle.setChecked(artist.isFollowing());
        viewHolder1.binding.followToggle.setVisibility(View.GONE);
        viewHolder1.binding.followToggle.setTag(viewHolder1.binding.followToggle.getId(), artist);
        updateFollowButton(viewHolder1.binding.followToggle, artist.isFollowing());

        viewHolder1.binding.avatar.setPadding(0, 0, 0, 0);
        String username = TextHelper.toMentionMarkup(artist.getUserName());
        switch (type) {
            case FAVORITE:
                mention = context.getString(R.string.notification_favorite, username);
                icon = R.drawable.penup_activities_ic_favorite;
                break;
            case COMMENT:
                if (isDrawingComment(item)) {
                    mention = context.getString(R.string.notification_drawing_comment, username);
                } else {
                    mention = context.getString(R.string.notification_comment_v1, username, item.getText());
                }
                icon = R.drawable.message;
                break;
            case COMMENT_ON_MYCOMMENT:
                // Without artwork no text is chosen, and the row's text is cleared further down.
                if (artwork != null) {
                    if (isDrawingComment(item)) {
                        mention = context.getString(R.string.notification_drawing_comment_v2, username
                                , artwork.getUserName(), artwork.getTitle(context));
                    } else {
                        mention = context.getString(R.string.notification_comment_v2, username
                                , artwork.getUserName(), artwork.getTitle(context));
                    }
                }
                icon = R.drawable.message;
                break;
            case REMIX:
                mention = context.getString(R.string.notification_uploaded_remix, username);
                icon = R.drawable.penup_activities_ic_remix;
                break;
            case NEW_REMIX:
                mention = context.getString(R.string.notification_new_remix, username);
                icon = R.drawable.penup_activities_ic_new_remix;
                break;
            case MENTION_COMMENT:
                mention = context.getString(R.string.notification_mention_v1, username);
                icon = R.drawable.message;
                break;
            case MENTION_COLORING_PAGE_COMMENT:
            case MENTION_BELTEVAN_PAGE_COMMENT:
                mention = context.getString(R.string.notification_mention_v1, username);
                icon = R.drawable.message;
                // Page-comment mentions show the page image from its file URL in the thumbnail,
                // overriding what the artwork check above set; the cast requires a
                // PageCommentItem.
                String imageUrl = ((PageCommentItem) item).getFileUrl();
                viewHolder1.binding.artworkThumbnail.loadImage(context, ImageUrlBuilder.buildUrl(imageUrl), null, ImageView.ScaleType.CENTER_CROP);
                viewHolder1.binding.artworkThumbnail.setVisibility(View.VISIBLE);
                viewHolder1.binding.artworkThumbnail.setFocusable(true);
                viewHolder1.binding.artworkThumbnail.setTag(viewHolder1.binding.artworkThumbnail.getId(), item);
                break;
            case MENTION_ARTWORK:
                mention = context.getString(R.string.notification_mention_v2, username);
                icon = R.drawable.message;
                break;
            case REPOST:
                mention = context.getString(R.string.notification_repost, username);
                icon = R.drawable.penup_activities_ic_repost;
                break;
            case FAVORITE_COMMENT:
                mention = context.getString(R.string.notification_favorite_comment, username);
                icon = R.drawable.penup_activities_ic_favorite;
                break;
            case FOLLOW:
                mention = context.getString(R.string.notification_follower, username);
                viewHolder1.binding.followToggle.setVisibility(View.VISIBLE);
                viewHolder1.binding.followToggle.setFocusable(true);
                icon = R.drawable.penup_activities_ic_follow;
                break;
            case REMOVE_ARTWORK:
                mention = context.getString(R.string.notification_removed_artwork);
                icon = R.drawable.penup_activities_ic_block;
                break;
            case REMOVE_COMMENT:
                mention = context.getString(R.string.notification_removed_comment);
                icon = R.drawable.penup_activities_ic_block;
                break;
            case PROFILEBLOCK:
                mention = context.getString(R.string.notification_user_profile_is_modified_by_admin);
                icon = R.drawable.penup_activities_ic_block;
                break;
            case FANBOOK:
                mention = context.getString(R.string.notification_fanbook, username, item.getText());
                icon = R.drawable.message;
                break;
            case FANBOOK_MENTION:
                mention = context.getString(R.string.notification_mention_v3, username);
                icon = R.drawable.message;
                break;
            // Unlisted types leave mention null and icon at -1.
            default:
                break;
        }

        // The mention markup made by toMentionMarkup is styled with the two colours below; a null
        // mention clears the text so a recycled row keeps no stale message.
        if (mention != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(mention);

            viewHolder1.contentText.setText(TextHelper.styleMentions(context, ssb,
                    ContextCompat.getColor(context, R.color.font_color),
                    ContextCompat.getColor(context, R.color.recent_activity_list_item_text)));
        } else {
            viewHolder1.contentText.setText(null);
        }
        viewHolder1.iconView.setImageResource(icon);
        viewHolder1.iconView.setColorFilter(ContextCompat.getColor(context, R.color.recent_activity_list_item_icon), PorterDuff.Mode.SRC_ATOP);

        viewHolder1.timeText.setText(DateFormatter.formatDate(context, new Date(item.getDate())));

        // The new badge is shown only on rows whose item has not been seen yet.
        viewHolder1.newBadge.setVisibility(!isAlreadySeen(item) ? View.VISIBLE : View.GONE);

        viewHolder1.binding.avatar.setOnClickListener(onProfileClickListener);
        viewHolder1.binding.artworkThumbnail.setOnClickListener(onArtworkClickListener);
        viewHolder1.binding.followToggle.setOnClickListener(onFollowClickListener);
        viewHolder1.itemView.setOnClickListener(onItemClickListener);

        String imageLabel = context.getString(R.string.hall_of_fame_artist_profile_image, artist.getUserName());
        DisplayUtils.setAccessibilityActionLabel(viewHolder1.binding.avatar, imageLabel, context.getString(R.string.double_tap_to_view_profile));
        DisplayUtils.setAccessibilityActionLabel(viewHolder1.binding.artworkThumbnail, context.getString(R.string.artwork), context.getString(R.string.double_tap_to_view_details));
        DisplayUtils.setContentDescription(viewHolder1.binding.detailArea, context.getString(R.string.double_tap_to_view_details));

        // The superclass bind runs last, after the row is fully set up.
        super.onBindViewHolder(viewHolder, position);
    }
}

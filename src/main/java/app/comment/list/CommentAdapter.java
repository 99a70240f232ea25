/*
 * Binds a comment thread list. Each entry of items, offset by headerCount, becomes one of three
 * row types: a full comment, a placeholder for a null slot, or a notice row for deleted, blocked
 * or flagged comments. Top-level comments open a thread and replies follow them. isLastInThread,
 * setRoundedBackground, setTopMargin and setIndentPadding style each row so that a thread's rows
 * round their top corners on the first row and their bottom corners on the last, and replies are
 * indented with smaller avatars. Every bind finishes in BaseListAdapter's default branch, since
 * the constructor fixes mode 1.
 */
package app.comment.list;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.DisplayUtils;
import com.sec.penup.common.tools.DateUtil;
import account2.SsoAccountManager;
import ui.viewholder.AvatarItemViewHolder;
import ui.viewholder.CommentViewHolder;
import ui.viewholder.LinearTextViewHolder;
import ui.viewholder.TextItemViewHolder;

import com.sec.penup.R;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.model.ReplyItem;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.view.adapter.ActionClickListener;
import com.sec.penup.ui.artwork.social.DragTouchListener;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushActionConsumer;
import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.BrushMatcher;
import com.sec.penup.ui.search.SearchClickHandler;
import com.sec.penup.ui.widget.RoundedAvatarImageView;

import java.util.Date;
import java.util.Optional;

public abstract class CommentAdapter extends BaseListAdapter
{
    /**
     * This single instance is attached to every interactive view of every row, so one listener
     * receives all of these touches.
     */
    public final DragTouchListener touchListener = new DragTouchListener(this, 5);
    public OnInsertListener replyActions;
    public OnCommentListener callbacks;
    public OnCommentChangedListener commentActions;
    /**
     * Shared listener for the name and like views; at bind time each of those views is tagged with
     * its row's CommentItem.
     */
    public View.OnClickListener onClickListener;

    public CommentAdapter(FragmentActivity activity, ScrollableFragment fragment)
    {
        // Mode 1 hides the list from accessibility while it is empty, and sends the final binding
        // step to BaseListAdapter's default branch.
        super(activity, fragment, 1);
    }

    @Override
    public final int getItemViewType(int position) {
        // The item index is the adapter position minus the header rows. With one header, position
        // 3 reads items[2]. Positions before the headers or past the list fall through to the base
        // type.
        int realPosition = position - headerCount;
        if (items != null && !items.isEmpty() && realPosition >= 0 && items.size() > realPosition) {
            BaseItem item = (BaseItem) items.get(realPosition);
            if (item == null) {
                // Removed item
                return 34;
            }

            if (item instanceof CommentItem) {
                CommentItem commentItem = (CommentItem) item;
                if (commentItem.isDeleted() || commentItem.isBlocked() || commentItem.isFlagged() || commentItem.isUserFlagged()) {
                    // Deleted, blocked or flagged comment
                    return 35;
                }
            }
        }
        // Non-null comments that are still visible, and entries that are not comments, get their
        // type from the base adapter.
        return super.getItemViewType(position);
    }

    public abstract void onItemsLoaded();

    /**
     * A read-only list binds no click or touch handlers on its comment rows; the comment lists
     * built on this adapter are all interactive.
     */
    public boolean isReadOnly() {
        return false;
    }

    public final boolean isLastInThread(int position) {
        // A row ends its thread when the entry after it is past the end or is a top-level comment.
        // With one header and four items, position 4 gives nextIndex 4, which equals the size, so
        // the result is true.
        int nextIndex = position + 1 - headerCount;
        if(items != null) {
            // A next entry that is a reply, null, or not a CommentItem keeps the thread open.
            if (nextIndex == items.size() || (nextIndex >= 0 && nextIndex < items.size() && items.get(nextIndex) instanceof CommentItem
                    && !((CommentItem) items.get(nextIndex)).isReply())) {
                return true;
            }
        }
        return false;
    }

    public abstract void onTextClicked(View view, String url);

    /**
     * An edited reply takes the place of the entry with its id, and only that row is redrawn. A
     * reply that is not in the list changes nothing.
     */
    public final void updateReply(ReplyItem reply) {
        if (items == null || reply == null || reply.getId() == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Only CommentItem entries are compared, by equals on their ids. The first match is
            // replaced and the scan stops, so a second entry with the same id is left alone.
            if (item instanceof CommentItem && reply.getId().equals(((CommentItem) item).getId())) {
                items.set(i, reply);
                // Adapter positions include the header rows, so the list index is shifted by
                // headerCount.
                notifyItemChanged(i + headerCount);
                return;
            }
        }
    }

    /**
     * Sets rounded background for comment item
     */
    public final void setRoundedBackground(RecyclerView.ViewHolder viewHolder, boolean isFirstInThread, boolean isLastInThread) {
        // Without resources neither the colour nor the radius can be read, so the row keeps its
        // current background.
        if (context == null || context.getResources() == null) return;

        Drawable background = viewHolder.itemView.getBackground();
        GradientDrawable gradientDrawable;

        // A recycled row already carries the drawable from an earlier bind, and it is reused
        // instead of allocating a new one.
        if (background instanceof GradientDrawable) {
            gradientDrawable = (GradientDrawable) background;
        } else {
            gradientDrawable = new GradientDrawable();
        }

        // Colour and radii are set on every bind because a reused drawable still holds the
        // previous row's corners.
        gradientDrawable.setColor(context.getColor(R.color.text_white_100));
        int radius = context.getResources().getDimensionPixelSize(R.dimen.comment_child_corner_radius);
        float firstItemCornerRadius = isFirstInThread ? radius : 0;
        float lastItemCornerRadius = isLastInThread ? radius : 0;

        // GradientDrawable reads the eight values as x/y radius pairs for top-left, top-right,
        // bottom-right and bottom-left. A thread's first row rounds its top edge and its last row
        // rounds its bottom edge; a lone comment rounds both.
        gradientDrawable.setCornerRadii(new float[]{firstItemCornerRadius,firstItemCornerRadius,
                firstItemCornerRadius,firstItemCornerRadius,
                lastItemCornerRadius,lastItemCornerRadius,
                lastItemCornerRadius,lastItemCornerRadius});

        viewHolder.itemView.setBackground(gradientDrawable);
    }

    /**
     * Adjusts the top margin for comment item
     */
    public final void setTopMargin(RecyclerView.ViewHolder viewHolder, CommentItem commentItem, int position) {
        // The first item and replies get no top margin
        int topMargin = (position == 0 || commentItem.isReply()) ? 0 : context.getResources().getDimensionPixelSize(R.dimen.comment_item_top_margin);
        // position is the adapter position, headers included. The cast requires the item view's
        // parent to give MarginLayoutParams, and it throws otherwise.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
        params.topMargin = topMargin;
        viewHolder.itemView.setLayoutParams(params);
    }

    /**
     * Sets indent padding and avatar size
     */
    public final void setIndentPadding(View itemView, RoundedAvatarImageView avatarImage, CommentItem commentItem) {
        boolean isReply = commentItem.isReply();
        int startPadding = isReply ?
                context.getResources().getDimensionPixelSize(R.dimen.comment_child_recycler_view_paddingStart) :
                context.getResources().getDimensionPixelSize(R.dimen.comment_recycler_view_paddingStart);
        // The indent goes on the left side, and top, right and bottom padding are reset to 0.
        itemView.setPadding(startPadding,0,0,0);

        // Adjust avatarImage size
        int avtarSize = isReply ?
                context.getResources().getDimensionPixelSize(R.dimen.comment_child_thumb_size) :
                context.getResources().getDimensionPixelSize(R.dimen.comment_avatar_size);

        // Width and height get the same value, so the avatar stays square at either size.
        ViewGroup.LayoutParams params = avatarImage.getLayoutParams();
        params.width = avtarSize;  // Set new width
        params.height = avtarSize; // Set new height
        avatarImage.setLayoutParams(params); // Apply updated layout params
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof CommentViewHolder) {
            CommentViewHolder holder = (CommentViewHolder) viewHolder;
            // The entry is cast to ArtworkSocialItem and then to CommentItem, so a comment row
            // must hold a CommentItem or the cast throws.
            ArtworkSocialItem item = (ArtworkSocialItem) items.get(position - headerCount);

            // Comment text starts hidden
            holder.getContentText().setVisibility(View.GONE);

            // Avatar Setup
            holder.getAvatar().showPlaceholder();
            holder.getAvatar().loadAvatar(context, item.getArtist().getAvatarThumbnailUrl());

            // Name
            holder.getNameText().setTextAppearance(R.style.WinsetTextAppearance_SP_2);
            holder.getNameText().setText((item.getArtist()).getName());

            // Like Button
            holder.getActionLayout().setVisibility(View.VISIBLE);

            // Shown only when signed in
            DisplayUtils.applyIconStyle(holder.getBadge());
            holder.getBadge().setVisibility(SsoAccountManager.getInstance(PenUpApp.instance.getApplicationContext()).isSignedIn() ? View.VISIBLE : View.INVISIBLE);

            // The artist badge is shown only on comments whose artist is the signed-in account.
            int artistBadgeIcon = SsoAccountManager.getInstance(context).isCurrentArtist(item.getArtist().getId()) ? View.VISIBLE : View.GONE;
            // This call sets the badge's final visibility for the row, based on whether the
            // comment's artist is the current account.
            holder.getBadge().setVisibility(artistBadgeIcon);

            String date = DateUtil.getRelativeDateText(context, item.getDate());
            CommentItem commentItem = (CommentItem) item;

            // Logic for handling stickers/images vs text
            if (date != null) {
                holder.getDateText().setText(date);
                // An image URL containing "http" selects the image layout. Anything else,
                // including null, shows the comment text instead.
                if (commentItem.getCommentImageUrl() != null && commentItem.getCommentImageUrl().contains("http")) {
                    holder.getRootLayout2().setVisibility(View.VISIBLE);
                    holder.getContentText().setVisibility(View.GONE);
                    // Corners of 20 dp are converted to pixels for the current density.
                    holder.getThumbnail().setRadius(DisplayUtils.dpToPixels(context, 20));
                    holder.getThumbnail().loadImage(context, commentItem.getCommentImageUrl(),
                            null, ImageView.ScaleType.FIT_CENTER);
                } else {
                    holder.getRootLayout2().setVisibility(View.GONE);
                    holder.getContentText().setVisibility(View.VISIBLE);
                    holder.getContentText().setPadding(0, DisplayUtils.dpToPixels(context, 4), 0, 0);
                    holder.getContentText().setText(item.getText());
                }
            }

            // Background and Margin adjusting based on commentThread type
            setRoundedBackground(holder, !commentItem.isReply(), isLastInThread(position));
            setTopMargin(holder, commentItem, position);

            // Indentation for replies
            setIndentPadding(holder.itemView, holder.getAvatar(), commentItem);

            // Set icons and accessibility
            if (context != null) {
                int likeIconRes;
                int likeTextRes;
                // The like state picks both the icon and the spoken label. The icon goes into the
                // view returned by getReplyIcon.
                if (commentItem.isFavorite()) {
                    likeIconRes = R.drawable.selector_detail_comment_like;
                    likeTextRes = R.string.artwork_social_list_content_description_liked;
                    DisplayUtils.setAccessibilityButtonLabel(holder.getActionLayout(), context.getResources().getString(likeTextRes));
                } else {
                    // Unliked comments use a separate icon in dark mode.
                    likeIconRes = DisplayUtils.isDarkMode() ? R.drawable.ic_penup_favorite : R.drawable.selector_pouplar_item_like;
                    likeTextRes = R.string.artwork_social_list_content_description_like;
                    DisplayUtils.setAccessibilityButtonLabel(holder.getActionLayout(), context.getString(likeTextRes));
                }
                Drawable likeIcon = context.getDrawable(likeIconRes);
                holder.getReplyIcon().setImageDrawable(likeIcon);
            }

            // Like count, capped at 9999
            if (commentItem.getFavoriteCount() > 9999) {
                holder.getCountText().setText("9999");
            } else {
                holder.getCountText().setText(String.valueOf(commentItem.getFavoriteCount()));
            }

            // Accessibility description
            String userName = commentItem.getArtist().getName();
            if (context != null) {
                DisplayUtils.setAccessibilityTitleAndDescription(holder.getContentFrame(),
                        context.getResources().getString(R.string.artwork_social_list_content_description_comment, userName),
                        context.getResources().getString(R.string.artwork_social_list_content_description_guide));
            }

            // Click Handlers
            if (!isReadOnly()) {
                SearchClickHandler clickListener = new SearchClickHandler(4, this, holder);

                // Name and like views share onClickListener; the tag carries the CommentItem for
                // this row.
                holder.getNameText().setOnClickListener(onClickListener);
                holder.getNameText().setTag(commentItem);
                holder.getActionLayout().setOnClickListener(onClickListener);
                holder.getActionLayout().setTag(commentItem);
                holder.getThumbnail().setOnClickListener(clickListener);
                // Taps on the thumbnail play no click sound.
                holder.getThumbnail().setSoundEffectsEnabled(false);
                holder.getContentFrame().setOnClickListener(clickListener);

                // Touch listener on the interactive views
                holder.itemView.setOnTouchListener(touchListener);
                holder.getContentFrame().setOnTouchListener(touchListener);
                holder.getNameText().setOnTouchListener(touchListener);
                holder.getContentText().setOnTouchListener(touchListener);
                holder.getThumbnail().setOnTouchListener(touchListener);
                holder.getActionLayout().setOnTouchListener(touchListener);
                holder.getBadge().setOnTouchListener(touchListener);

                // The listener captures the position at bind time, so it refers to the row as it
                // was when bound.
                holder.getBadge().setOnClickListener(new ActionClickListener(this, commentItem, position, 10));

                // Handle Reply
                holder.getReplyButton().setVisibility(View.VISIBLE);
                holder.getReplyButton().setOnClickListener(new SearchClickHandler(5, this, commentItem));
            }

        } else if (viewHolder instanceof TextItemViewHolder) {
            // Text rows also forward their touches to the shared drag listener.
            viewHolder.itemView.setOnTouchListener(touchListener);

        } else if (viewHolder instanceof LinearTextViewHolder) {
            LinearTextViewHolder holder = (LinearTextViewHolder) viewHolder;
            // The placeholder looks at the entry before it. With one header, position 3 gives
            // index 2 and reads items[1]. Index 0 or an index beyond the list leaves item null, so
            // nothing is bound.
            int currentPosition = position - headerCount;
            // Take the previous item, or null if out of range
            BaseItem item = null;
            if (items != null && currentPosition > 0 && items.size() >= currentPosition) {
                item = (BaseItem) items.get(currentPosition - 1);
            }

            if (item != null) {
                // A top-level entry is used as is. For a reply, the first entry accepted by
                // BrushMatcher is used instead, and BrushActionConsumer receives it together with
                // this row's position and holder.
                CommentItem commentItem = (CommentItem) item;
                (!commentItem.isReply()
                        ? Optional.of(commentItem)
                        : items.stream()
                        .filter(new BrushMatcher(commentItem, 1))
                        .findFirst())
                        .ifPresent(new BrushActionConsumer(this, position, holder, 2));
                // The placeholder rounds only its bottom corners.
                setRoundedBackground(holder, false, true);
            }

        } else if (viewHolder instanceof AvatarItemViewHolder) {
            AvatarItemViewHolder holder = (AvatarItemViewHolder) viewHolder;
            // Priority: deleted wins over user-flagged, which wins over blocked or flagged. A null
            // entry leaves the row unstyled.
            BaseItem item = (BaseItem) items.get(position - headerCount);
            if (item != null) {
                CommentItem commentItem = (CommentItem) item;
                int message = -1;
                if (commentItem.isDeleted()) {
                    message = R.string.comment_deleted_msg;
                } else if (commentItem.isUserFlagged()) {
                    message = R.string.comment_user_flagged_msg;
                } else if (commentItem.isBlocked() || commentItem.isFlagged()) {
                    message = R.string.comment_blocked_msg;
                }
                // -1 means none of the flags is set, and the name text is left as it was.
                if (message != -1) {
                    holder.getNameText().setText(context.getString(message));
                }
                setRoundedBackground(holder, !commentItem.isReply(), isLastInThread(position));
                setTopMargin(holder, commentItem, position);
                setIndentPadding(holder.itemView, holder.getAvatarImage(), commentItem);
            }
        }
        // Every holder type, comments included, also passes through the base adapter's binding.
        super.onBindViewHolder(viewHolder, position);
    }


    public abstract void onItemAction(View view, int actionId, CommentItem item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three custom types inflate the same layout and differ only in the holder class
        // wrapping it. Any other type is created by the base adapter.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.comment_item_parent_1, parent, false);
            return new CommentViewHolder(itemView);
        } else if (viewType == 34) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.comment_item_parent_1, parent, false);
            return new LinearTextViewHolder(itemView);
        } else if (viewType == 35) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.comment_item_parent_1, parent, false);
            return new AvatarItemViewHolder(itemView);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}

/*
 * Appends the replies of a CommentGroupItem, from startIndex to the end of its reply list, to the
 * holder's repliesContainer. It then rebuilds the more-replies area and registers a
 * ScrollOffsetPreDrawListener, which animates the item's growth and fades the new rows in. Visible
 * replies are inflated and bound through CommentViewHolder.bindComment, while deleted, blocked or
 * flagged ones go to CommentViewHolder.addHiddenComment.
 */
package com.sec.penup.ui.common.recyclerview.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


import com.sec.penup.R;
import com.sec.penup.model.CommentGroupItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.social.CommentAnchorHandler;
import com.sec.penup.ui.artwork.social.SocialItemClickHandler;

import java.util.List;

public final class CommentRefreshTask implements Runnable {
    public final CommentViewHolder holder;
    public final int startIndex;
    public final CommentGroupItem commentPage;
    public final Context context;
    public final View.OnClickListener clickListener;
    /**
     * Turns a reply into its own click listener; the result is cast to View.OnClickListener.
     */
    public final SocialItemClickHandler clickMapper;
    public final CommentAnchorHandler toggleHandler;
    public final SocialItemClickHandler deleteMapper;
    public final SocialItemClickHandler flagMapper;
    /**
     * Passed unchanged to ScrollOffsetPreDrawListener, together with startIndex.
     */
    public final int offset;
    public final int count;

    public CommentRefreshTask(
            CommentViewHolder holder,
            int startIndex,
            CommentGroupItem commentPage,
            Context context,
            View.OnClickListener clickListener,
            SocialItemClickHandler clickMapper,
            CommentAnchorHandler toggleHandler,
            SocialItemClickHandler deleteMapper,
            SocialItemClickHandler flagMapper,
            int offset,
            int count
    ) {
        this.holder = holder;
        this.startIndex = startIndex;
        this.commentPage = commentPage;
        this.context = context;
        this.clickListener = clickListener;
        this.clickMapper = clickMapper;
        this.toggleHandler = toggleHandler;
        this.deleteMapper = deleteMapper;
        this.flagMapper = flagMapper;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public final void run() {
        FrameLayout container = holder.getMoreRepliesContainer();
        LinearLayout linearLayout = holder.repliesContainer;

        // The more-replies area is emptied first and rebuilt below only if the page still has
        // more.
        container.removeAllViews();

        List list = commentPage.getReplies();
        int size = list.size();
        int index = startIndex;

        // A startIndex at or past the list size adds nothing, but the pre-draw listener is still
        // registered.
        for (; index < size; index++) {
            CommentItem reply = (CommentItem) list.get(index);

            // Any one of the four flags sends the reply to the hidden-comment row instead.
            if (!reply.isDeleted() && !reply.isBlocked() && !reply.isFlagged() && !reply.isUserFlagged()) {
                SocialItemClickHandler async = clickMapper;
                View.OnClickListener onClickListener = (View.OnClickListener) async.invoke(reply);

                LayoutInflater inflater = LayoutInflater.from(context);

                // Inflated against the container so it gets matching layout params, but not
                // attached; it is added explicitly next.
                View replyLayout = inflater.inflate(R.layout.list_item_avatar_comment, linearLayout, false);
                replyLayout.setBackground(null);

                linearLayout.addView(replyLayout);

                CommentViewHolder2 holder2 = new CommentViewHolder2(replyLayout);
                CommentViewHolder.bindComment(
                        context, holder2, reply, clickListener, onClickListener, toggleHandler, deleteMapper
                );
            } else {
                CommentViewHolder.addHiddenComment(context, linearLayout, reply);
            }

            // New replies start hidden and are faded in once laid out.
            int childCount = linearLayout.getChildCount() - 1;
            View repliesLayout = linearLayout.getChildAt(childCount);
            // Applied at the end of each iteration, so every row added in this loop is transparent
            // before its first draw.
            repliesLayout.setAlpha(0.0f);
        }

        if (commentPage.getHasMoreReplies()) {
            CommentViewHolder.addMoreReplies(context, container, commentPage, flagMapper);
        }

        int size1 = list.size();
        // Records the full reply count, not the number added from startIndex.
        commentPage.setPreExpandReplyCount(size1);

        int offset = this.offset;
        int count = this.count;
        int startIndex = this.startIndex;
        CommentViewHolder holder = this.holder;

        ScrollOffsetPreDrawListener drawListener = new ScrollOffsetPreDrawListener(holder, offset, count, startIndex);
        View view = holder.itemView;
        ViewTreeObserver observer = view.getViewTreeObserver();
        // The listener runs on the next pre-draw, after the new rows have been laid out, and then
        // removes itself.
        observer.addOnPreDrawListener(drawListener);
    }
}

/*
 * Adapter for an artwork's comment list that handles three user actions: the list finishing a
 * load, a tap on an artist name in a comment, and the menu button of a comment row. A name tap
 * opens that artist's profile when the network is up. A signed-out user of a MessageListener host
 * is sent to onClose instead. The row menu shows edit, flag and delete depending on whether the
 * comment is the user's own, the artwork is the user's own, or neither.
 */
package com.sec.penup.ui.artwork.social;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import account2.SsoAccountManager;
import com.sec.penup.R;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.common.MessageListener;
import app.comment.list.CommentAdapter;
import com.sec.penup.common.tools.DisplayUtils;
import app.util3.NetworkUtils;

public final class ArtworkCommentActionHandler extends CommentAdapter {
    public final ArtworkItem artwork;
    public final ArtworkCommentListFragment fragment;

    public ArtworkCommentActionHandler(FragmentActivity context, ArtworkCommentListFragment fragment, ArtworkItem artwork) {
        super(context, fragment);
        this.artwork = artwork;
        this.fragment = fragment;
    }

    @Override
    public final void onItemsLoaded() {
        // Each finished load collapses the fragment's sliding layout, so the panel never stays
        // expanded over fresh rows.
        fragment.slidingLayout.collapse();
    }

    @Override
    public final void onTextClicked(View view, String name) {
        if (name == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            NetworkUtils.showNetworkErrorToast();
            return;
        }

        // Only a host that implements MessageListener is closed for a missing account. Any other
        // host opens the profile even when signed out.
        if (context instanceof MessageListener && !SsoAccountManager.getInstance(context).hasAccount()) {
            ((MessageListener) context).onClose();
        } else {
            Intent intent = new Intent(view.getContext(), ProfileActivity.class);
            intent.putExtra("artist_id", name);
            fragment.startActivityForResult(intent, 0);
            // Setting this flag makes the base fragment's onActivityResult reload the mention
            // suggestions once the profile screen returns.
            fragment.refreshOnResume = true;
        }
    }

    @Override
    public final void onItemAction(View anchor, int position, CommentItem item) {
        if (context == null) {
            return;
        }
        PopupMenu popup = new PopupMenu(context, anchor);
        MenuInflater menuInflater = popup.getMenuInflater();
        Menu menu = popup.getMenu();
        menuInflater.inflate(R.menu.comment_context_menu, menu);
        DisplayUtils.setPopupOffsets(context, popup);
        MenuItem flagItem = menu.findItem(R.id.comment_flag);
        MenuItem edit = menu.findItem(R.id.comment_edit);
        MenuItem delete = menu.findItem(R.id.comment_delete);
        popup.setOnMenuItemClickListener(new com.facebook.internal.MultiActionCallback(this, item, position, 3));
        // The ownership check reads the row from items at position, not from the item argument.
        // The position >= 0 test keeps items.get from being called with -1.
        if (position >= 0 && SsoAccountManager.getInstance(context).isCurrentUser(((ArtworkSocialItem) items.get(position)).getArtist().getId())) { // My own comments
            // An own comment is editable only when its image URL has no "http" in it. For example,
            // a comment whose image URL is an http link gets delete but no edit.
            if (item.getCommentImageUrl().contains("http")) {
                edit.setVisible(false);
            } else {
                edit.setVisible(true);
            }
            flagItem.setVisible(false);
            delete.setVisible(true);
        } else if (artwork != null && SsoAccountManager.getInstance(context).isCurrentUser(artwork.getOriginArtist().getId())) { // My artwork's comments
            edit.setVisible(false);
            flagItem.setVisible(true);
            delete.setVisible(true);
        } else { // Others' own comments of artworks which are not mine.
            edit.setVisible(false);
            flagItem.setVisible(true);
            delete.setVisible(false);
        }
        popup.show();
    }
}

/*
 * Handles clicks on comment rows for the coloring and BelteVan comment lists. A row action opens a
 * popup whose items depend on whether the signed-in user wrote the comment. A name click opens the
 * artist's profile and marks the owning fragment so it refreshes when that screen returns, and a
 * finished load refreshes the fragment's scroll view. Every method branches on kind and repeats
 * the same steps, differing in the fragment type it casts to and the value handed to the menu
 * click handler.
 */
package com.sec.penup.ui.coloring.social;

import app.comment.list.CommentAdapter;
import app.comment.list.ScrollableFragment;
import app.util3.DisplayUtils;
import app.util3.NetworkUtils;
import account2.SsoAccountManager;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.artwork.social.BaseSocialFragment;
import com.sec.penup.ui.common.MessageListener;
import com.sec.penup.ui.beltevan.social.BelteVanPageCommentListRecyclerFragment;

/**
 * Comment row actions for two screens. kind 0 means fragment is a ColoringCommentListFragment, any
 * other value a BelteVanPageCommentListRecyclerFragment. fragment must be set before any click
 * or load callback, since the casts below dereference it.
 */
public final class CommentItemListener extends CommentAdapter {

    public BaseSocialFragment fragment;

    public final int kind;

    public CommentItemListener(FragmentActivity activity, ScrollableFragment scrollableFragment, int kind) {
        super(activity, scrollableFragment);
        this.kind = kind;
    }

    @Override
    public final void onItemAction(View view, int position, CommentItem commentItem) {
        PopupMenu popupMenu;
        switch (kind) {
            case 0: {
                if (context == null) {
                    return;
                }

                popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(2131755024, popupMenu.getMenu());
                DisplayUtils.setPopupOffsets(context, popupMenu);

                MenuItem report = popupMenu.getMenu().findItem(R.id.action_report);
                MenuItem delete = popupMenu.getMenu().findItem(R.id.action_delete);
                MenuItem edit = popupMenu.getMenu().findItem(R.id.action_edit);

                // Built with this listener, the comment and its position so the chosen item acts
                // on that row; the last argument is 4 here and 6 in the other branch.
                popupMenu.setOnMenuItemClickListener(new com.facebook.internal.a_2(this, commentItem, position, 4));

                // Ownership comes from the list item at position, not from commentItem, and a
                // negative position counts as someone else's comment. An own comment shows delete
                // and hides report, and shows edit unless its image URL contains "http". So an own
                // comment without such a URL offers edit and delete, an own comment with one
                // offers delete only, and anyone else's comment offers report only.
                if (position >= 0 && SsoAccountManager.getInstance(context).isCurrentUser(((ArtworkSocialItem) items.get(position)).getArtist().getId())) {
                    if (commentItem.getCommentImageUrl().contains("http")) {
                        edit.setVisible(false);
                    } else {
                        edit.setVisible(true);
                    }

                    report.setVisible(false);
                    delete.setVisible(true);
                } else {
                    edit.setVisible(false);
                    report.setVisible(true);
                    delete.setVisible(false);
                }

                popupMenu.show();
                return;
            }
            default: {
                if (context == null) {
                    return;
                }

                popupMenu = new PopupMenu(context, view);
                popupMenu.getMenuInflater().inflate(2131755024, popupMenu.getMenu());
                DisplayUtils.setPopupOffsets(context, popupMenu);

                MenuItem report = popupMenu.getMenu().findItem(R.id.action_report);
                MenuItem delete = popupMenu.getMenu().findItem(R.id.action_delete);
                MenuItem edit = popupMenu.getMenu().findItem(R.id.action_edit);

                popupMenu.setOnMenuItemClickListener(new com.facebook.internal.a_2(this, commentItem, position, 6));

                // Same ownership and visibility rules as the coloring branch.
                if (position >= 0 && SsoAccountManager.getInstance(context).isCurrentUser(((ArtworkSocialItem) items.get(position)).getArtist().getId())) {
                    if (commentItem.getCommentImageUrl().contains("http")) {
                        edit.setVisible(false);
                    } else {
                        edit.setVisible(true);
                    }

                    report.setVisible(false);
                    delete.setVisible(true);
                } else {
                    edit.setVisible(false);
                    report.setVisible(true);
                    delete.setVisible(false);
                }

                popupMenu.show();
                return;
            }
        }
    }

    @Override
    public final void onTextClicked(View view, String artistId) {
        switch (kind) {
            case 0: {
                if (artistId == null) {
                    return;
                }

                // When offline only a toast is shown. When online, a context that implements
                // MessageListener with no account signed in is closed instead of opening a
                // profile.
                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                }
                else {
                    if (context instanceof MessageListener && !SsoAccountManager.getInstance(context).hasAccount()){
                        ((MessageListener) context).onClose();
                    }
                    else {
                        // The profile starts for a result with request code 0, and pendingRefresh2
                        // makes BaseCommentListFragment.onActivityResult refresh the comments once
                        // on return. The flag is set after the start call, which returns before
                        // any result can arrive.
                        Intent intent = new Intent(view.getContext(), ProfileActivity.class);
                        intent.putExtra("artist_id", artistId);
                        ColoringCommentListFragment commentFragment = (ColoringCommentListFragment) fragment;
                        commentFragment.startActivityForResult(intent, 0);
                        commentFragment.pendingRefresh2 = true;
                    }
                }
                return;
            }
            default: {
                if (artistId == null) {
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable()) {
                    NetworkUtils.showNetworkErrorToast();
                }
                else {
                    if (context instanceof MessageListener && !SsoAccountManager.getInstance(context).hasAccount()){
                        ((MessageListener) context).onClose();
                    }
                    else {
                        Intent intent = new Intent(view.getContext(), ProfileActivity.class);
                        intent.putExtra("artist_id", artistId);
                        BelteVanPageCommentListRecyclerFragment commentFragment = (BelteVanPageCommentListRecyclerFragment) fragment;
                        commentFragment.startActivityForResult(intent, 0);
                        // The BelteVan fragment uses its own refreshOnResume flag for the same
                        // refresh on return.
                        commentFragment.refreshOnResume = true;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onItemsLoaded() {
        // Casts according to kind, so fragment must already be set to the matching type when the
        // adapter reports loaded items.
        switch (kind) {
            case 0: {
                ((ColoringCommentListFragment) this.fragment).scrollableResisterView.refresh();
                return;
            }
            default: {
                ((BelteVanPageCommentListRecyclerFragment) this.fragment).scrollableResisterView.refresh();
                return;
            }
        }
    }
}

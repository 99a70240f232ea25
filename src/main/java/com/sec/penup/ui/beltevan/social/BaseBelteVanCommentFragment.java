/*
 * Shared base for comment screens on a page. It holds the comment controller view, the mention
 * candidates for the editor and the dialog callbacks. refreshMentionFriends empties the mention
 * adapter, requests the signed-in profile's following list and then asks the subclass, through
 * loadMentionCandidates, for more candidates. Comment view state goes into the saved-instance
 * bundle and comes back in onViewStateRestored. There, listeners of recreated editor and delete
 * dialogs are rebound before the subclass rebinds its own in restoreDialogListeners. commentView,
 * commentAdapter and fragmentManager may be null, and each use here checks them first.
 */
package com.sec.penup.ui.beltevan.social;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.dialog.CommentDeleteDialog;

import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.account.FollowingController;
import com.sec.penup.common.ComponentHolder;
import com.sec.penup.controller.BelteVanCommentController;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.social.ArtworkCommentController;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.artwork.social.ReplyListController;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import com.sec.penup.winset.WinsetMentionEditText;

import account2.SsoAccountManager;

import app.listener.MentionListAdapter;

import ui.viewholder.CommentViewHolder;

import java.util.ArrayList;

public abstract class BaseBelteVanCommentFragment extends BaseBelteVanFragment<CommentViewHolder> {
    /**
     * Uses the canonical name of the concrete comment list fragment, so logs from this base share
     * that tag.
     */
    public static final String TAG = BelteVanPageCommentListRecyclerFragment.class.getCanonicalName();
    /** The same log tag under the name the request dispatchers use. */
    public static final String CLASS_NAME = TAG;
    public ArtworkCommentController commentView;
    /**
     * One-shot flag: when set, the next onActivityResult rebuilds the mention candidates and then
     * clears it.
     */
    public boolean refreshOnResume;
    public CommentItem selectedComment;
    public MentionListAdapter commentAdapter;
    public BelteVanCommentController commentRequest;
    public FragmentManager fragmentManager;
    public ReplyListController replyController;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared after the refresh so later results do not repeat it.
        if (this.refreshOnResume) {
            refreshMentionFriends();
            this.refreshOnResume = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArtworkCommentController artworkCommentController = this.commentView;
        if (artworkCommentController != null) {
            artworkCommentController.releaseResources();
        }
    }

    public abstract void loadMentionCandidates(WinsetMentionEditText winsetMentionEditText);

    public final void refreshMentionFriends() {
        ArtworkCommentController artworkCommentController = this.commentView;
        if (artworkCommentController == null) {
            return;
        }
        // Without a comment view or its edit text there is nothing to fill, so the refresh stops
        // before any request is sent.
        WinsetMentionEditText winsetMentionEditText = artworkCommentController.getBinding().commentView.getEditText();
        if (winsetMentionEditText == null) {
            return;
        }
        MentionListAdapter mentionListAdapter = this.commentAdapter;
        if (mentionListAdapter != null) {
            // Existing candidates are dropped first, so the requests below fill an empty list
            // instead of adding to stale entries.
            ArrayList items = mentionListAdapter.allItems;
            if (items != null) {
                items.clear();
                mentionListAdapter.notifyDataSetChanged();
            }
        }
        // The following list of the signed-in profile is fetched, and its listener gets the edit
        // text. The subclass then adds its own candidates.
        ArtistSimpleListRequest createFollowingRequest = FollowingController.createFollowingRequest(getContext(), SsoAccountManager.getInstance(getContext()).getProfileId());
        createFollowingRequest.setRequestListener(new ComponentHolder(this, createFollowingRequest, winsetMentionEditText, 11));
        createFollowingRequest.request();
        loadMentionCandidates(winsetMentionEditText);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArtworkCommentController artworkCommentController = this.commentView;
        if (artworkCommentController != null) {
            artworkCommentController.saveState(outState);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        FragmentManager a0_2Var = this.fragmentManager;
        if (a0_2Var != null) {
            // Recreated dialogs come back without listeners. A shown editor dialog gets
            // editorListener again and a shown delete dialog gets confirmListener again.
            CommentEditorAlertDialogFragment commentEditorAlertDialogFragment = (CommentEditorAlertDialogFragment) a0_2Var.findFragmentByTag("com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment");
            if (commentEditorAlertDialogFragment != null && commentEditorAlertDialogFragment.getShowsDialog()) {
                commentEditorAlertDialogFragment.setMDismissListener(this.editorListener);
            }
            CommentDeleteDialog commentDeleteDialog = (CommentDeleteDialog) this.fragmentManager.findFragmentByTag("c2.y");
            if (commentDeleteDialog != null && commentDeleteDialog.getShowsDialog()) {
                commentDeleteDialog.setCallback(this.confirmListener);
            }
            // Subclass dialogs are rebound only when fragmentManager is set, the same condition as
            // the two dialogs above.
            restoreDialogListeners();
        }
        // A null bundle means nothing was saved, so the comment view state is left as it is.
        if (bundle != null) {
            ArtworkCommentController artworkCommentController = this.commentView;
            if (artworkCommentController != null) {
                artworkCommentController.restoreState(bundle);
            }
        }
        // super runs only after the listeners and the comment view state are back in place.
        super.onViewStateRestored(bundle);
    }

    public abstract void restoreDialogListeners();

    /**
     * Built together with the fragment, so the same callback objects exist before any view state
     * is restored.
     */
    public final app.migration.CallbackDispatcher confirmListener = new app.migration.CallbackDispatcher(this, 25);
    public final CallbackDispatcher editorListener = new CallbackDispatcher(this, 13);
}

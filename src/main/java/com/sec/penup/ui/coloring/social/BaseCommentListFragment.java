/*
 * Shared base for comment list screens. It keeps the comment presenter, controller, adapter and
 * selected comment, and handles the lifecycle steps that do not depend on the subclass. After
 * recreation it reconnects listeners to comment dialogs found by tag, asks the subclass to
 * reattach its own dialogs through reattachDialogs, and saves or restores presenter state.
 * refreshComments clears the current list, requests the signed-in user's following list for the
 * comment edit text, then calls the subclass's setupEditText for its own requests.
 */
package com.sec.penup.ui.coloring.social;

import app.listener.MentionListAdapter;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.dialog.CommentDeleteDialog;

import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.account.FollowingController;
import account2.SsoAccountManager;
import com.sec.penup.common.ComponentHolder;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.social.ArtworkCommentController;
import com.sec.penup.ui.artwork.social.CallbackDispatcher;
import com.sec.penup.ui.artwork.social.ReplyListController;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import com.sec.penup.winset.WinsetMentionEditText;

import ui.viewholder.CommentViewHolder;

import app.observer.EventRouter;

import java.util.ArrayList;

public abstract class BaseCommentListFragment extends ColoringSocialFragment<CommentViewHolder> {

    /**
     * Used as the logging tag by every subclass, whatever the concrete class.
     */
    public static final String TAG = "com.sec.penup.ui.coloring.social.ColoringCommentListFragment";

    public CommentListController commentController;
    public ArtworkCommentController commentPresenter;
    public ReplyListController replyPresenter;
    public CommentItem selectedComment;
    public MentionListAdapter commentAdapter;

    public FragmentManager fragmentManager;
    /**
     * Set when a profile screen is opened from a comment, so the list is refreshed once when that
     * screen returns; cleared after the refresh.
     */
    public boolean pendingRefresh2;

    /**
     * A single instance given to the delete dialog both when it is first shown and when it is
     * reconnected in onViewStateRestored.
     */
    public final EventRouter commentDialogListener = new EventRouter(this, 17);

    /**
     * Reconnected as the dismiss listener of a comment editor dialog that survives recreation.
     */
    public final CallbackDispatcher flagDialogListener = new CallbackDispatcher(this, 4);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The refresh runs before the flag is cleared; a result with no pending flag leaves the
        // list unchanged.
        if (pendingRefresh2) {
            refreshComments();
            pendingRefresh2 = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (commentPresenter != null) {
            // Presenter state goes into the same bundle that onViewStateRestored later hands to
            // restoreState.
            commentPresenter.saveState(outState);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Dialog fragments come back after recreation without their listeners, so each one still
        // showing is found by its tag and given this fragment's listener again. fragmentManager is
        // set in the subclass's onCreateView; while it is null nothing is reattached.
        if (fragmentManager != null) {
            CommentEditorAlertDialogFragment dialog = (CommentEditorAlertDialogFragment) fragmentManager.findFragmentByTag(CommentEditorAlertDialogFragment.class.getName());
            if (dialog != null && dialog.getShowsDialog()) {
                dialog.setMDismissListener(flagDialogListener);
            }

            CommentDeleteDialog dialog1 = (CommentDeleteDialog) fragmentManager.findFragmentByTag("c2.y");
            if (dialog1 != null && dialog1.getShowsDialog()) {
                dialog1.setCallback(commentDialogListener);
            }

            reattachDialogs();
        }

        // Restores only when a saved bundle exists; super runs last so the listeners and presenter
        // state are already in place.
        if (savedInstanceState != null && commentPresenter != null) {
            commentPresenter.restoreState(savedInstanceState);
        }

        super.onViewStateRestored(savedInstanceState);
    }

    public abstract void reattachDialogs();

    /**
     * Returns without change when there is no presenter or edit text, so the list is cleared only
     * when the following requests can also be made.
     */
    public final void refreshComments() {
        if (commentPresenter == null) {
            return;
        }

        WinsetMentionEditText editText = commentPresenter.getBinding().commentView.getEditText();
        if (editText == null) {
            return;
        }

        if (commentAdapter != null) {
            ArrayList<?> commentItems = commentAdapter.allItems;
            if (commentItems != null) {
                commentItems.clear();
                commentAdapter.notifyDataSetChanged();
            }
        }

        // Requests the current profile's following list; the listener receives the request and the
        // edit text so the results can be applied to that edit text.
        ArtistSimpleListRequest followingRequest = FollowingController.createFollowingRequest(getContext(), SsoAccountManager.getInstance(getContext()).getProfileId());
        followingRequest.setRequestListener(new ComponentHolder(this, followingRequest, editText, 8));
        followingRequest.request();
        // Subclass hook, run after the following request has been issued.
        setupEditText(editText);
    }

    public abstract void setupEditText(WinsetMentionEditText editText);
}

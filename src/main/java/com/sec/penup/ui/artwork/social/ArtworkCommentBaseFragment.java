/*
 * Shared base for an artwork's comment screens. It holds the comment and reply controllers, the
 * mention adapter and the dialog listeners. After a return from a profile screen it rebuilds the
 * mention suggestions from the user's followings and from the subclass's own source. It passes
 * save, restore and destroy on to the comment helper. After recreation it reattaches its listeners
 * to comment dialogs that are still showing.
 */
package com.sec.penup.ui.artwork.social;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import account2.SsoAccountManager;
import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.account.FollowingController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.common.dialog.CommentActionListener;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment;
import com.sec.penup.winset.WinsetMentionEditText;
import dispatch.TypedCallback;
import app.listener.MentionListAdapter;
import app.migration.CallbackDispatcher;
import app.network.TaskDispatcher;
import ui.viewholder.CommentViewHolder;

public abstract class ArtworkCommentBaseFragment extends ArtworkSocialFragmentBase<CommentViewHolder> {
    /**
     * Holds the canonical name of ArtworkCommentListFragment, not of this class. The subclass uses
     * it as its log tag.
     */
    public static final String CLASS_NAME = ArtworkCommentListFragment.class.getCanonicalName();
    /**
     * The action handler sets this flag when it opens a profile. onActivityResult reads it once
     * and clears it.
     */
    public boolean refreshOnResume;
    public MentionListAdapter commentAdapter;
    public ArtworkCommentController commentHelper;
    public CommentListController commentController;
    public ReplyListController replyController;
    public CommentItem selectedComment;
    public FragmentManager fragmentManager;

    public abstract void loadMentionUsers(WinsetMentionEditText commentText);

    /**
     * Does nothing without a helper or an edit text. Otherwise it empties the suggestion list at
     * once, requests the current profile's followings, and then lets the subclass add its own
     * mention request.
     */
    public final void refreshMentionList() {
        if (commentHelper == null) {
            return;
        }

        WinsetMentionEditText commentText = commentHelper.getBinding().commentView.getEditText();
        if (commentText == null) {
            return;
        }

        if (commentAdapter != null) {
            commentAdapter.clear();
            commentAdapter.notifyDataSetChanged();
        }
        ArtistSimpleListRequest request = FollowingController.createFollowingRequest(getContext(),
                SsoAccountManager.getInstance(getContext()).getProfileId());
        // The followings result is delivered to a TaskDispatcher bound to this fragment, the
        // request and the edit text.
        request.setRequestListener(new TaskDispatcher(this, 7, request, commentText));
        request.request();
        loadMentionUsers(commentText);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clearing the flag after the refresh means each profile visit triggers exactly one
        // reload.
        if (refreshOnResume) {
            refreshMentionList();
            refreshOnResume = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentHelper != null) {
            commentHelper.releaseResources();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (commentHelper != null) {
            commentHelper.saveState(outState);
        }
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        // The subclass sets fragmentManager in onCreateView. While it is null, none of the three
        // dialogs gets its listener back.
        if (fragmentManager != null) {
            // A dialog that the system recreates by its tag has lost its listener. It is
            // reattached only while the dialog still shows as a dialog.
            CommentEditorAlertDialogFragment editorDialog = (CommentEditorAlertDialogFragment) fragmentManager.findFragmentByTag("com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment");
            if (editorDialog != null && editorDialog.getShowsDialog()) {
                editorDialog.setMDismissListener(commentEditorListener);
            }

            app.dialog.CommentDeleteDialog deleteDialog = (app.dialog.CommentDeleteDialog) fragmentManager.findFragmentByTag("c2.y");
            if (deleteDialog != null && deleteDialog.getShowsDialog()) {
                deleteDialog.setCallback(alertDialogListener);
            }

            restoreFlagDialog();
        }

        // The helper restores its state before the super call, and only when a saved bundle
        // exists.
        Bundle bundle = savedInstanceState;
        if (bundle != null) {
            if (commentHelper != null) {
                commentHelper.restoreState(bundle);
            }
        }

        super.onViewStateRestored(savedInstanceState);
    }

    public abstract void restoreFlagDialog();

    public final CallbackDispatcher alertDialogListener = new CallbackDispatcher(this, 13);

    public final TypedCallback commentEditorListener = new TypedCallback(this, 27);

    // The comment item menu's dialogs (androidx.media3.exoplayer.CommentMenuAndLayerTask): the flag chooser sends its
    // report itself, and a deleted comment reloads the list.
    public final FlagCommentReasonChooserAlertDialogFragment.SelectionListener flagReasonListener = categoryId -> {
    };

    /**
     * A comment action from the editor reloads the whole list through the current controller.
     * Dismissing the editor changes nothing.
     */
    public final CommentActionListener editorDialogListener = new CommentActionListener() {
        @Override
        public void onCommentAction(CommentItem comment) {
            if (getController() != null) {
                getController().request();
            }
        }

        @Override
        public void onDismissed() {
        }
    };

    /** The comments of this screen are artwork comments (the flag chooser's type). */
    public CommentView.Type getCommentType() {
        return CommentView.Type.ARTWORK;
    }

    /** The delete request's source type: 0 is an artwork comment (CommentActionController). */
    public int getCommentViewType() {
        return 0;
    }
}

/*
 * Shows an artist's fanbook comments in a list with a comment input box, and posts new comments
 * through an ArtistController. The controller listener set in onViewCreated routes results by
 * request type: 3 patches an edited comment in place, 4 reloads the list after a new comment, and
 * 5 reads the artist's fanbook count into the adapter. The comment mode given to setCommentMode
 * decides whether the list and input stay usable or are replaced by an empty-state message.
 * Observers are registered once per view and removed in onDestroyView. Unsent input text goes into
 * the saved state and comes back in onViewStateRestored.
 */
package com.sec.penup.ui.artist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import adapters.FastScrollListFragment;

import account.AccountSession;

import compat.ColorResolver;

import com.sec.penup.R;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.ArtistController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.common.MessageView;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.ui.common.dialog.CommentDeleteDialog;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.winset.WinsetDialogFragment;
import com.sec.penup.winset.WinsetMentionEditText;

import data.CommentListData;

import app.databinding.CommentBaseBinding;

import java.util.HashMap;

import listener.ActivityResultListener;

import login.LoginChecker;

import org.json.JSONException;

public class ArtistCommentListFragment extends FastScrollListFragment<CommentListData> {
    public ArtistCommentAdapter commentAdapter;
    public CommentBaseBinding binding;
    /**
     * Plain text of the last submitted comment, kept so that a failed post can put it back into
     * the cleared input.
     */
    public String commentText;
    public ArtistDataObserver artistObserver;
    public ArtistBlockObserver blockObserver;
    public AccountDataObserver accountObserver;
    /**
     * Mode string read by updateEmptyState: "0" shows comments, "1" turns them off, and "2" lets
     * only followers or subscribers comment.
     */
    public String commentMode;
    /**
     * Text from the "fanbook_comment" argument, placed in the input each time the view is created.
     */
    public String fanbookComment;
    public boolean isFollowing;
    public boolean isSubscribed;

    @Override
    public void initScrollIndicator() {
        // Without an attached activity there is no context, so no indicator is created.
        if (getActivity() == null) {
            return;
        }
        scrollIndicator = new androidx.appcompat.util.b_2(getActivity());
        scrollIndicator.e(0);
    }

    @Override
    public void onDataRequested() {
        // The host must be a ProfileBaseActivity or this cast throws.
        ProfileBaseActivity activity = (ProfileBaseActivity) getActivity();
        if (activity != null) {
            activity.updateProfile();
        }
    }

    /**
     * Dialogs that the fragment manager recreated come back without the callbacks set on the old
     * instances, so each one still showing as a dialog is pointed at the current adapter's
     * listener. It needs commentAdapter, which onViewCreated sets before onViewStateRestored calls
     * this.
     */
    public final void reattachDialogListeners() {
        FragmentManager fm = getHostFragmentManager();
        if (fm == null) {
            return;
        }
        FlagCommentReasonChooserAlertDialogFragment flagDialog = (FlagCommentReasonChooserAlertDialogFragment) fm.findFragmentByTag(
                FlagCommentReasonChooserAlertDialogFragment.TAG);
        if (flagDialog != null && flagDialog.getShowsDialog()) {
            flagDialog.setListener(commentAdapter.getFlagListener());
        }

        CommentDeleteDialog deleteDialog = (CommentDeleteDialog) fm.findFragmentByTag(CommentDeleteDialog.TAG);
        if (deleteDialog != null && deleteDialog.getShowsDialog()) {
            deleteDialog.setListener(commentAdapter.getDeleteListener());
        }

        CommentEditorAlertDialogFragment editDialog = (CommentEditorAlertDialogFragment) fm.findFragmentByTag(CommentEditorAlertDialogFragment.TAG);
        if (editDialog != null && editDialog.getShowsDialog()) {
            editDialog.setEditorListener(commentAdapter.getEditListener());
        }
    }

    /**
     * Runs after a successful edit (request type 3). It finds the first comment equal to the
     * adapter's targetComment, swaps in lastMentionText and redraws, so the whole list is not
     * reloaded. Non-comment rows are skipped.
     */
    public final void updateEditedComment() {
        if (items == null || commentAdapter.targetComment == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CommentItem) {
                CommentItem comment = (CommentItem) items.get(i);
                if (comment.equals(commentAdapter.targetComment)) {
                    comment.setComment(commentAdapter.lastMentionText);
                    commentAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    public ArtistCommentAdapter getListAdapter() {
        return commentAdapter;
    }

    public ArtistController getController() {
        return artistController;
    }

    public CommentView getCommentView() {
        return binding.commentView;
    }

    public final void registerAccountObserver() {
        // The null check stops a second registration while the current view lives; onDestroyView
        // clears the field so the next view registers again.
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    // Refreshes the input area once account data arrives, for example after
                    // sign-in.
                    binding.commentView.updateViews();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(accountObserver);
        }
    }

    public final void registerArtistObserver() {
        if (artistObserver == null) {
            artistObserver = new ArtistDataObserver(artistId) {
                @Override
                public void onArtistUpdated(ArtistItem artistItem) {
                    // Reloads the list whenever data for this artistId changes.
                    refreshList();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistObserver);
        }
    }

    public final void registerBlockObserver() {
        if (blockObserver == null) {
            blockObserver = new ArtistBlockObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
                    // Request type 5 returns the profile, which the controller listener uses to
                    // update the comment count shown in the adapter.
                    artistController.requestProfile(5);
                    refreshList();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(blockObserver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance survives configuration changes, so loader, commentMode and commentText
        // carry over to the next view.
        setRetainInstance(true);
        if (getArguments() != null) {
            artistId = getArguments().getString("artist_id");
            fanbookComment = getArguments().getString("fanbook_comment");
        }
    }

    public void setCommentMode(String mode, boolean isFollowing, boolean isSubscribed) {
        this.commentMode = mode;
        this.isFollowing = isFollowing;
        this.isSubscribed = isSubscribed;
        // Until onViewCreated has built the adapter this returns early; the stored mode is applied
        // later by onRequestSuccess.
        updateEmptyState();
    }

    public final void updateEmptyState() {
        // Before the view exists, or before a mode is known, nothing is changed.
        if (commentMode == null || commentAdapter == null) {
            return;
        }

        switch (commentMode) {
            case "1":
                // Comments off: the list is emptied, the message is shown in its place and the
                // input is hidden.
                commentAdapter.clear();
                commentAdapter.setLoading(true);
                setEmptyText(R.string.comments_are_turned_off);
                commentAdapter.notifyDataSetChanged();
                binding.commentView.setVisibility(View.GONE);
                return;
            case "2":
                // For example, isFollowing false and isSubscribed false hide everything behind the
                // follow prompt, while either one true falls through to the normal state below.
                if (!isFollowing && !isSubscribed) {
                    commentAdapter.clear();
                    commentAdapter.setLoading(true);
                    setEmptyText(R.string.fanbook_follow_to_add_comment);
                    commentAdapter.notifyDataSetChanged();
                    binding.commentView.setVisibility(View.GONE);
                    return;
                }
                break;
            case "0":
                // With 0 items loaded, loading is set to true, otherwise false.
                commentAdapter.setLoading(commentAdapter.getDataSize() == 0);
                break;
            default:
                // An unknown mode leaves the view as it is.
                return;
        }

        setEmptyText(R.string.empty_comments_title);
        binding.commentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestSuccess(int requestType, Object key, Url requestUrl, Response response) {
        super.onRequestSuccess(requestType, key, requestUrl, response);


        // With no signed-in account the method returns before updateEmptyState runs.
        BaseItem account = AccountSession.getInstance(getActivity()).getAccount();
        if (account == null) {
            return;
        }

        String accountId = account.getId();
        // A separate controller keyed by the account ID, not the artist ID, requests the signed-in
        // user's own profile.
        ArtistController controller = new ArtistController(getActivity(), accountId);
        controller.requestProfile(0);
        updateEmptyState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_recycler_fanbook, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // All three observers are dropped and nulled, because the retained fragment outlives this
        // view and the next one must register fresh observers that use its new binding.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artistObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(blockObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(accountObserver);
        artistObserver = null;
        blockObserver = null;
        accountObserver = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onViewStateRestored.
        outState.putString("dialog_text", binding.commentView.getText());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentActivity activity = getActivity();
        setRefreshEnabled(true);
        binding.commentView.submitComment(CommentView.Type.FANBOOK, artistId);

        if (fanbookComment != null) {
            // When there is saved state, onViewStateRestored runs later and replaces this text
            // with the saved input.
            binding.commentView.setText(fanbookComment);
        }

        listLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(this);
        }

        // A new controller is made for each view, but the loader is made only once because the
        // retained instance keeps it.
        artistController = new ArtistController(getActivity(), artistId);
        if (loader == null) {
            loader = artistController.createActivityList();
        }

        setLoader(loader);

        artistController.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onRequestSuccess(int requestType, Object key, Url url, Response response) {
                switch (requestType) {
                    case 3:
                        // An edit succeeded, so the loading indicator is hidden and the text is
                        // patched locally.
                        RequestCountHelper.showLoading(getActivity(), false);
                        updateEditedComment();
                        break;
                    case 4:
                        RequestCountHelper.showLoading(getActivity(), false);
                        // A new comment was added. The adapter is emptied and the first page
                        // requested again, so the new comment appears at the top;
                        // onCommentSubmitted has already scrolled to position 0.
                        commentAdapter.clear();
                        loader.request();
                        onDataReset();
                        break;
                    case 5:
                        try {
                            // A parse failure is only logged, and the count stays as it was.
                            ArtistItem item = artistController.parseArtist(response);
                            if (item != null) {
                                commentAdapter.setCommentCount(item.getFanbookCount());
                                commentAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onRequestFailure(int requestType, Object key, BaseController.Error error, String message) {
                // Every failure hides the loading indicator; only request type 4 gets extra
                // handling.
                RequestCountHelper.showLoading(getActivity(), false);
                switch (requestType) {
                    case 4:
                        // The input was cleared on submit, so the saved text is put back before
                        // the retry prompt.
                        binding.commentView.setText(commentText);

                        WinsetDialogFragment.showDialog(getActivity(), (ErrorDialog.newInstance(Enums.ErrorType.SAVE_FAIL,
                                requestType,
                                new ActivityResultListener() {
                                    @Override
                                    public void onCancel(int requestCode, Intent data) {
                                        // Cancelling the retry discards the restored text.
                                        binding.commentView.clearInput(getActivity());
                                    }

                                    @Override
                                    public void onConfirm(int requestCode, Intent data) {
                                        RequestCountHelper.showLoading(getActivity(), true);
                                        // The retry sends whatever the input holds now, with its
                                        // mention list, under the same request type 4.
                                        WinsetMentionEditText editText = binding.commentView.getEditText();
                                        artistController.addComment(4,
                                                editText.getTextMention(),
                                                editText.getMentionList());
                                    }
                                })));
                        break;
                }
            }
        });

        binding.commentView.setOnCommentListener(new CommentView.OnCommentListener() {
            @Override
            public void onSignInRequested() {

            }

            @Override
            public void onCommentSubmitted(WinsetMentionEditText editText) {

                if (getActivity() == null) {
                    return;
                }

                // Signed-out users are sent to sign-in and nothing is posted.
                if (!LoginChecker.isSignedIn()) {
                    LoginChecker.requestSignIn();
                    return;
                }

                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                RequestCountHelper.showLoading(getActivity(), true);
                HashMap<String, String> mention = editText.getMentionList();
                // The mention-formatted text and mention map go to the server, while only the
                // plain text is kept locally.
                artistController.addComment(4, editText.getTextMention(), mention);
                // Must be captured before clearInput empties the edit text, or a failed post would
                // have nothing to restore.
                commentText = editText.getText().toString();
                binding.commentView.clearInput(getActivity());
                recyclerView.scrollToPosition(0);
            }

            @Override
            public void onCommentCanceled() {
                // The host must implement MessageView for the cast below to succeed.
                if (getActivity() == null) {
                    return;
                }
                ((MessageView) getActivity()).showMessage(Enums.MessageType.COMMENT);
            }
        });

        commentAdapter = new ArtistCommentAdapter(activity, binding.commentView, artistId, this);

        // The adapter is told whether it sits in a ProfileActivity.
        if (activity instanceof ProfileActivity) {
            commentAdapter.setShowInProfile(true);
        }

        recyclerView.setBackgroundColor(ColorResolver.getColor(PenUpApp.getInstance().getApplicationContext(), R.color.light_theme_color));
        recyclerView.setAdapter(commentAdapter);
        setListAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();

        // Registered after the adapter and binding exist, since the observer callbacks refresh the
        // list and the input views.
        registerArtistObserver();
        registerBlockObserver();
        registerAccountObserver();

        // This is the default text; updateEmptyState replaces it according to the comment mode.
        setEmptyText(R.string.empty_comments_title);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Runs after onViewCreated, so the adapter whose listeners are reattached already exists.
        reattachDialogListeners();
        if (savedInstanceState != null) {
            String text = savedInstanceState.getString("dialog_text");
            binding.commentView.setText(text);
        }
    }
}

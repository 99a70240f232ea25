/*
 * Shows an artwork's comment list together with a text and drawing comment input, built on the
 * editor class it extends. onCreateView inflates the comment layout and nests the parent's list
 * view inside it. onViewCreated then wires the recycler view to an ArtworkCommentAdapter, a
 * comment loader from artworkController and three data observers. Submissions go through
 * artworkController with request type 4, and their results come back through onRequestComplete and
 * onRequestError, which reload the list, notify the shared comment observer and reset the input.
 * Edit, delete and flag dialogs live in the child fragment manager, and an older copy with the
 * same tag is removed before a new one is shown.
 */
package com.sec.penup.ui.artwork.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.UserMentionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ArtworkDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.ArtworkDetailActivity;
import com.sec.penup.ui.comment.CommentView;
import com.sec.penup.ui.common.MessageView;
import com.sec.penup.ui.common.dialog.CommentDeleteDialog;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import app.dialog.ErrorDialog;
import com.sec.penup.ui.common.dialog.FlagCommentReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.recyclerview.ExListLayoutManager;
import com.sec.penup.ui.common.RequestCountHelper;
import com.sec.penup.winset.WinsetDialogFragment;
import com.sec.penup.winset.WinsetMentionEditText;

import account.AccountSession;
import listener.ActivityResultListener;
import listener.ArtworkUpdateListener;
import mention.MentionAdapter;
import util.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtworkCommentListRecyclerFragment extends ArtworkCommentEditorFragment {
    /**
     * Created once by initCommentListController and handed to the base loader; the artwork
     * observer asks it to reload when the comment count changes.
     */
    public CommentListController commentListController;
    public ArtworkCommentAdapter commentAdapter;
    /**
     * Set in onCreateView only when getArtworkItem returns non-null; onEditTextReady and the
     * adapter read this copy.
     */
    public ArtworkItem artworkItem;
    /**
     * Both observers are registered in onViewCreated and removed from the shared ObservableManager
     * in onDestroy.
     */
    public ArtworkDataObserver artworkObserver;
    public AccountDataObserver accountObserver;
    /**
     * Passed to flag dialogs and reattached by restoreFlagDialogListener; an update reloads this
     * list and then notifies the shared comment observer so other listeners can refresh.
     */
    public final ArtworkUpdateListener updateListener = new ArtworkUpdateListener() {
        @Override
        public void onUpdated(BaseItem item) {
            reloadData();
            ObservableManager.getInstance().getDataObserverAdapter()
                    .getCommentObserver().notifyChanged();
        }
    };

    /**
     * Returns null while the binding or its comment view does not exist yet, so callers must check
     * the result.
     */
    public CommentView getCommentView() {
        if (binding != null && binding.mCommentView != null) {
            return binding.mCommentView;
        }
        return null;
    }

    /**
     * Returns without opening a dialog when no fragment manager is set or the artwork item is
     * missing.
     */
    public void showEditDialog(CommentItem selectedComment) {
        if (fragmentManager == null) {
            return;
        }

        // A showing dialog with the same tag is removed first, so a repeated tap does not stack a
        // second editor on top.
        CommentEditorAlertDialogFragment dialog = (CommentEditorAlertDialogFragment) fragmentManager.findFragmentByTag(CommentEditorAlertDialogFragment.TAG);
        if (dialog != null && dialog.getShowsDialog()) {
            fragmentManager.beginTransaction().remove(dialog).commit();
        }

        BaseItem item = getArtworkItem();

        if (item == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
            return;
        }

        dialog = CommentEditorAlertDialogFragment.newInstance(selectedComment, item.getId(), CommentEditorAlertDialogFragment.CommentType.ARTWORK);
        // Focus is taken off the inline comment input before the dialog opens, so the inline field
        // does not keep focus beneath it.
        View view = binding.mCommentView.findFocus();
        if (view != null) {
            view.clearFocus();
        }
        dialog.show(fragmentManager, CommentEditorAlertDialogFragment.TAG);

        // editListener comes from the parent class and receives the editor's result.
        dialog.setEditorListener(editListener);
    }

    public void showDeleteDialog(CommentItem selectedComment) {
        if (getActivity() == null || fragmentManager == null) {
            return;
        }

        // Kept in the inherited field before the dialog opens, so it is already set when
        // deleteListener runs.
        this.selectedComment = selectedComment;

        CommentDeleteDialog dialog = (CommentDeleteDialog) fragmentManager.findFragmentByTag(CommentDeleteDialog.TAG);
        if (dialog != null && dialog.getShowsDialog()) {
            fragmentManager.beginTransaction().remove(dialog).commit();
        }

        dialog = CommentDeleteDialog.newInstance(selectedComment, 0);
        dialog.show(fragmentManager, CommentDeleteDialog.TAG);

        dialog.setListener(deleteListener);
    }

    public void showFlagDialog(CommentItem comment) {
        if (getActivity() == null || fragmentManager == null) {
            return;
        }

        AccountSession accountSession = AccountSession.getInstance(getActivity());
        // A signed-out user gets the activity's onClose instead of a dialog; the cast requires the
        // host activity to implement MessageView.
        if (!accountSession.isAuthenticated()) {
            ((MessageView) getActivity()).onClose();
            return;
        }

        // An already flagged comment opens nothing.
        if (comment.isFlagged()) {
            return;
        }

        FlagCommentReasonChooserAlertDialogFragment dialog = (FlagCommentReasonChooserAlertDialogFragment) fragmentManager.findFragmentByTag(FlagCommentReasonChooserAlertDialogFragment.TAG);
        if (dialog != null && dialog.getShowsDialog()) {
            fragmentManager.beginTransaction().remove(dialog).commit();
        }

        // updateListener is given both to newInstance and again through setListener.
        dialog = FlagCommentReasonChooserAlertDialogFragment.newInstance(FlagCommentReasonChooserAlertDialogFragment.FLAG_TYPE.FLAG_COMMENT, comment, updateListener);
        dialog.show(fragmentManager, FlagCommentReasonChooserAlertDialogFragment.TAG);
        dialog.setListener(updateListener);
    }

    @Override
    public void onRequestComplete(int reqType, Object data, Url requestUrl, Response response) {
        // Taken from this fragment, else from its parent; it stays null when neither is attached,
        // and clearing the input for type 3 is then skipped.
        FragmentActivity fragmentActivity = null;
        if (getActivity() != null) {
            fragmentActivity = getActivity();
        } else if (getParentFragment() != null) {
            fragmentActivity = getParentFragment().getActivity();
        }

        switch (reqType) {
            // Request type 3: the response body replaces the text of the comment at editIndex
            // through updateCommentText, then the input is cleared.
            case 3:
                RequestCountHelper.showLoading(getActivity(), false);
                updateCommentText(response.getResult());
                if (fragmentActivity != null) {
                    binding.mCommentView.clearInput(fragmentActivity);
                }
                return;
            // Request type 4 is the type used by every submit call in this class: the list
            // reloads, the shared comment observer is notified, and either the drawing pad
            // refreshes or the text input clears, depending on isDrawingComment.
            case 4:
                RequestCountHelper.showLoading(getActivity(), false);
                reloadData();
                ObservableManager.getInstance().getDataObserverAdapter().getCommentObserver().notifyChanged();

                if (isDrawingComment) {
                    binding.mDrawingComments.refresh();
                } else {
                    binding.mCommentView.clearInput(fragmentActivity);
                }

                // A SCOM_4002 response code also shows the activity's load-fail dialog, but only
                // when the host is ArtworkDetailActivity.
                if (response != null && "SCOM_4002".equals(response.getCode())) {
                    if (getActivity() instanceof ArtworkDetailActivity) {
                        ((ArtworkDetailActivity) getActivity()).showLoadFailDialog();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestError(int reqType, Object data, BaseController.Error error) {
        // The loading indicator is hidden for every request type before the switch.
        RequestCountHelper.showLoading(getActivity(), false);

        switch (reqType) {
            case 4:
                // A failed submit puts the saved commentText back into the input so the typed text
                // is kept.
                binding.mCommentView.setText(commentText);

                if (getActivity() == null) {
                    break;
                }

                // A logged-out user sees the login prompt instead of the retry dialog.
                if (!LoginChecker.isLoggedIn()) {
                    LoginChecker.showLoginRequired();
                    break;
                }

                WinsetDialogFragment.show(getActivity(), ErrorDialog.newInstance(Enums.ERROR_TYPE.DATA_LOAD_FAIL, 0,
                        new ActivityResultListener() {
                            @Override
                            public void onPositive(int requestCode, Intent data) {
                                if (isDrawingComment) {
                                    Uri drawingUri = binding.mDrawingComments.getDrawUri();
                                    artworkController.submitDrawing(4, drawingUri);
                                } else {
                                    RequestCountHelper.showLoading(getActivity(), true);
                                    WinsetMentionEditText editText = binding.mCommentView.getEditText();
                                    artworkController.submitComment(4, editText.getTextMention(),
                                            editText.getMentionList());
                                }
                            }

                            @Override
                            public void onNegative(int requestCode, Intent data) {
                                refreshCommentList();
                            }
                        }));
        }
    }

    @Override
    public void registerArtistObserver() {
        // Registered only once; a follow change of any artist triggers updateFollowState, and
        // other artist updates are ignored.
        if (artistObserver == null) {
            artistObserver = new ArtistDataObserver() {
                @Override
                public void onArtistFollowUpdated(String artistId) {
                    updateFollowState();
                }

                @Override
                public void onArtistUpdated(ArtistItem item) {
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistObserver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.detail_comment, container, false);

        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Hides the up arrow; the cast requires the host to be an AppCompatActivity with a
            // support action bar.
            actionBar.setDisplayHomeAsUpEnabled(false);
            DisplayUtils.setupWindowInsets(getActivity().getWindow(), binding.mScrollView);
            DisplayUtils.setupInsetsAnimation(binding.mCommentView);
            DisplayUtils.setupInsetsAnimation(binding.mDrawingComments);
        }
        // Dialogs use the child fragment manager, so they belong to this fragment rather than to
        // the activity.
        fragmentManager = getChildFragmentManager();
        refreshOnResult = false;
        binding.mDrawingComments.setScrollView(binding.mScrollView);
        binding.mScrollView.setVerticalScrollBarEnabled(!DisplayUtils.isSpecialUiMode(getActivity()));
        binding.mCommentView.setDrawButtonVisibility(true);

        // A missing artwork is only logged: the input is not bound to an artwork and the
        // artworkItem field stays unset.
        ArtworkItem artworkItem = getArtworkItem();
        if (artworkItem == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            // Binds the input to this artwork's id as an ARTWORK comment.
            binding.mCommentView.submitComment(CommentView.Type.ARTWORK, artworkItem.getId());
            this.artworkItem = artworkItem;
        }

        // The list view built by the parent class is nested inside mCommentContainer.
        binding.mCommentContainer.addView(super.onCreateView(inflater, container, savedInstanceState));

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // A NullPointerException from release, such as when no binding exists, is printed and does
        // not stop the teardown below.
        try {
            binding.mDrawingComments.release();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Removes the account and artwork observers from the shared manager before the parent's
        // teardown.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(accountObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(artworkObserver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setSwipeEnabled(false);
        setAppBarEnabled(true);

        // The layout manager is cast to ExListLayoutManager; when it is null, no scroll listener
        // is set.
        listLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(this);
        }

        // Created before the observers are registered, since the artwork observer calls request on
        // this controller.
        initCommentListController();

        // The adapter is kept when the view is recreated; clicks on its rows go to
        // onCommentItemClick.
        if (commentAdapter == null) {
            commentAdapter = new ArtworkCommentAdapter(getActivity(), this, artworkItem, view1 -> onCommentItemClick(view1));
        }

        recyclerView.setAdapter(commentAdapter);
        // Set on the recycler view and also passed to the parent class through setAdapter.
        setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
        setTitleRes(R.string.empty_comments_title);

        // Each register call adds its observer only while its field is still null, so a recreated
        // view does not register duplicates.
        registerArtistObserver();
        registerAccountObserver();
        registerArtworkObserver();
    }

    @Override
    public void onDrawingSubmitted(Uri uri) {
        // Drawing and text submissions both use request type 4, whose result is handled in
        // onRequestComplete.
        artworkController.submitDrawing(4, uri);
    }

    @Override
    public void onTextCommentSubmitted(WinsetMentionEditText editText) {
        // The mention map collected by the edit text is sent together with its text in mention
        // form.
        HashMap<String, String> mentions = editText.getMentionList();
        artworkController.submitComment(4, editText.getTextMention(), mentions);
    }

    @Override
    public void restoreFlagDialogListener() {
        // Reattaches updateListener to a flag dialog that is still showing, such as one restored
        // by the fragment manager, since the listener is only set after creation.
        FlagCommentReasonChooserAlertDialogFragment dialog = (FlagCommentReasonChooserAlertDialogFragment) fragmentManager.findFragmentByTag(FlagCommentReasonChooserAlertDialogFragment.TAG);
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.setListener(updateListener);
        }
    }

    @Override
    public void onEditTextReady(WinsetMentionEditText editText) {
        // Without an artwork there is no id to load mention candidates for.
        if (artworkItem == null) {
            return;
        }
        // Loads the users that can be mentioned in this artwork's comments and feeds them to the
        // edit text's mention suggestions.
        UserMentionListController controller = AccountController.getArtworkCommentList(getContext(), artworkItem.getId());
        controller.setRequestListener(new BaseController.RequestListener() {
            @Override
            public void onRequestSuccess(int reqType, Object data, Url requestUrl, Response response) {
                HashMap<String, String> idMap = controller.parseUserIdMap(response);
                ArrayList<String> nameList = controller.parseMentionList(response);

                if (idMap == null || nameList == null) {
                    return;
                }

                // Clones are passed, so the edit text and the adapter get their own shallow copies
                // of the parsed collections.
                editText.addMentions((HashMap<String, String>) idMap.clone());
                // The mention adapter is created once and later updated with setItems; creation is
                // skipped if the fragment has no context.
                if (mentionAdapter == null) {
                    if (getContext() == null) {
                        return;
                    }
                    mentionAdapter = new MentionAdapter(getContext(), (ArrayList<String>) nameList.clone());
                    editText.setAdapter(mentionAdapter);

                } else {
                    mentionAdapter.setItems((ArrayList<String>) nameList.clone());
                }

            }

            @Override
            public void onRequestFailure(int reqType, Object data, BaseController.Error error, String message) {
                // A failure is only logged, and the current suggestions stay as they were.
                PLog.i(TAG, PLog.LogCategory.COMMON, error.toString());
            }
        });
        controller.request();
    }

    public final void registerAccountObserver() {
        // When account info is added, the input, the drawing pad's requests and the comment rows
        // are redrawn to reflect the new account data.
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    binding.mCommentView.updateViews();
                    binding.mDrawingComments.refreshRequests();
                    commentAdapter.notifyDataSetChanged();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(accountObserver);
        }
    }

    public final void registerArtworkObserver() {
        if (artworkObserver == null) {
            artworkObserver = new ArtworkDataObserver() {
                @Override
                public void onArtworkUpdate(ArtworkItem item) {
                    // Reloads only when the updated artwork has this artwork's origin id; the
                    // current item is read again on each event.
                    if ((getArtworkItem() != null) && item.getOriginArtworkId().equals(getArtworkItem().getOriginArtworkId())) {
                        requestData();
                    }
                }

                @Override
                public void onArtworkCommentListCountChanged() {
                    // A comment count change reported elsewhere reloads the list through the
                    // loader.
                    commentListController.request();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(artworkObserver);
        }
    }

    /**
     * Resets the active input: the drawing pad when drawing mode is on, otherwise the text input.
     */
    public final void refreshCommentList() {
        if (isDrawingComment) {
            binding.mDrawingComments.refresh();
        } else {
            binding.mCommentView.clearInput(getActivity());
        }
    }

    public final void updateCommentText(JSONObject commentObj) {
        try {
            CommentItem comment = new CommentItem(commentObj);
            // editIndex, kept by the parent class, is range-checked, so a stale or unset index
            // such as -1 leaves the items untouched; only the text is copied. Example: with 5
            // comments, index 4 is updated and index 5 is skipped, and the list redraws in both
            // cases.
            if (editIndex < commentAdapter.getDataCount() && editIndex >= 0) {
                ((CommentItem) commentAdapter.getItems().get(editIndex)).setComment(comment.getText());
            }
            commentAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onCommentItemClick(View view) {
        FragmentActivity activity = getActivity();
        // Clicks are handled only when the host activity implements MessageView, and only for
        // logged-in users.
        if (!(activity instanceof MessageView)) {
            return;
        }
        if (!LoginChecker.isLoggedIn()) {
            LoginChecker.showLoginRequired();
            return;
        }
        // Each clickable row view carries its CommentItem as its tag.
        CommentItem comment = (CommentItem) view.getTag();
        switch (view.getId()) {
            case R.id.comment_favorite:
                if (AccountSession.getInstance(activity).isAuthenticated()) {
                    // Toggles the favorite to the opposite of the comment's current state; an
                    // unauthenticated session shows the FAVORITES message instead.
                    onFavoriteClick(comment, activity, view, !comment.isFavorite());
                } else {
                    ((MessageView) activity).showMessage(Enums.MessageType.FAVORITES);
                }
                break;
            case R.id.firstLineTextView:
                // In drawing mode a tap on the text does nothing; otherwise the input gets focus
                // and a mention built from the tapped comment is merged into the existing input
                // text.
                if (isDrawingComment) {
                    break;
                }
                if (AccountSession.getInstance(activity).isAuthenticated()) {
                    binding.mCommentView.requestFocus();
                    binding.mCommentView.setText(createMentionText(binding.mCommentView.getEditableText(), comment));
                } else {
                    ((MessageView) activity).onClose();
                }
                break;
            default:
                break;
        }
    }

    public final void initCommentListController() {
        // Creates the loader only once, so a recreated view keeps the same controller.
        if (commentListController == null) {
            commentListController = artworkController.createCommentLoader();
            setLoader(commentListController);
        }
    }
}

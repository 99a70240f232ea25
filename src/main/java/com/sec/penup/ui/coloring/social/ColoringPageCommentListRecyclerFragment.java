/*
 * Shows the comment list for one coloring page and lets the user post text or drawing comments,
 * and mention, favorite, edit, delete and flag comments. onCreateView inflates the layout, binds
 * the comment input to the page id and nests the base fragment's list view; onViewCreated then
 * builds the adapter and the page controllers and registers artist, account and page observers,
 * which onDestroy removes. Request results arrive on two paths, the listener set in
 * setupCommentController and the onRequestComplete/onRequestError overrides; both treat type 3 as
 * an edited comment and type 4 as a posted comment. A failed post puts the typed text back and
 * offers a retry dialog that sends the request again.
 */
package com.sec.penup.ui.coloring.social;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import com.sec.penup.common.Enums;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.UserMentionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.internal.observer.AccountDataObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.internal.observer.ColoringPageDataObserver;
import com.sec.penup.internal.observer.ObservableManager;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ColoringPageItem;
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

import java.util.ArrayList;
import java.util.HashMap;

import account.AccountSession;

import listener.ActivityResultListener;
import listener.ArtworkUpdateListener;

import mention.MentionAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import resource.ColorResolver;

import status.LoginChecker;

public class ColoringPageCommentListRecyclerFragment extends ColoringPageCommentBaseFragment {
    /**
     * Built in setupCommentController for the current page id; its listener handles request types
     * 3, 4 and 5, and it issues the page-detail request (type 5) and retried text posts.
     */
    public ColoringPageController commentController;
    public ColoringPageCommentAdapter commentAdapter;
    public ColoringPageDataObserver coloringPageObserver;
    public AccountDataObserver accountObserver;

    /**
     * Assigned in onCreateView only when the page item is non-null; while it stays null,
     * onMentionsLoaded loads no mention suggestions.
     */
    public ColoringPageItem coloringPage;
    /**
     * The comment-list controller taken from commentController; it is the list loader and is
     * re-requested when page or artist data changes. It stays null until setup, and that null
     * check makes setupCommentController run its body at most once.
     */
    public CommentListController coloringPageController;

    /**
     * Runs after a comment is flagged: hides the loading indicator, drops the comment from the
     * adapter, notifies that the page was updated, and restores the empty-list title when no rows
     * remain. Values that are not a CommentItem only hide the loader.
     */
    public final ArtworkUpdateListener flagListener = new ArtworkUpdateListener() {
        @Override
        public void onCommentFlagged(BaseItem comment) {
            RequestCountHelper.showLoading(getActivity(), false);
            if (comment instanceof CommentItem) {
                commentAdapter.removeItem((CommentItem) comment);
                commentAdapter.notifyDataSetChanged();
                notifyColoringPageUpdated();

                if (commentAdapter.getDataSize() <= 0) {
                    setTitleRes(R.string.empty_comments_title);
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSwipeEnabled(false);
        setAppBarEnabled(true);
        // The cast result is null-checked because the recycler view may have no layout manager
        // set, and the scroll listener is then skipped.
        listLayoutManager = (ExListLayoutManager) recyclerView.getLayoutManager();
        if (listLayoutManager != null) {
            listLayoutManager.setScrollListener(ColoringPageCommentListRecyclerFragment.this);
        }
        // The base controller's comment list serves as the loader until setupCommentController
        // replaces it, which happens only when a page item is available.
        setLoader(getController().getCommentList());

        // The adapter is created only once, so a recreated view reuses the existing adapter and
        // the rows it already holds.
        if (commentAdapter == null) {
            commentAdapter = new ColoringPageCommentAdapter(getActivity(),
                    ColoringPageCommentListRecyclerFragment.this, this::handleCommentClick);
        }
        setupCommentController();
        recyclerView.setAdapter(commentAdapter);
        setListAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();
        // The empty-comments title is set up front; flagListener sets it again when flagging
        // removes the last comment.
        setTitleRes(R.string.empty_comments_title);

        // Observers are registered after the adapter exists, because the account observer calls
        // commentAdapter when it fires.
        registerArtistObserver();
        registerAccountObserver();
        registerColoringPageObserver();
    }

    /**
     * Click handler handed to the adapter; the clicked view's tag carries its CommentItem. Both
     * branches below cast the activity to MessageView, so any other activity makes the click a
     * no-op, and clicks are ignored with a message while LoginChecker reports unavailability.
     */
    private void handleCommentClick(View v) {
        final FragmentActivity activity = getActivity();
        if (!(activity instanceof MessageView)) {
            return;
        }
        if (!LoginChecker.isAvailable()) {
            LoginChecker.showUnavailableMessage();
            return;
        }

        CommentItem item = (CommentItem) v.getTag();
        final int viewId = v.getId();

        switch (viewId) {
            // Tapping a comment's first line adds a mention of that comment into the input text;
            // this is skipped in drawing mode, and signed-out users get the activity's onClose
            // instead.
            case R.id.firstLineTextView:
                if (drawingMode) {
                    return;
                }

                if (AccountSession.getInstance(activity).isAuthenticated()) {
                    binding.mCommentView.requestFocus();
                    CommentView commentView = binding.mCommentView;
                    commentView.setText(createMentionText(commentView.getEditableText(), item));
                } else {
                    ((MessageView) activity).onClose();
                }
                break;
            case R.id.comment_favorite:
                if (AccountSession.getInstance(activity).isAuthenticated()) {
                    // Sends the opposite of the current state, so a favorited comment is sent as
                    // false and an unfavorited one as true.
                    onFavoriteClick(item, activity, v, !item.isFavorite());
                } else {
                    ((MessageView) activity).showMessage(Enums.MessageType.FAVORITES);
                }
                break;
        }
    }
    /**
     * Creates the page controller and its comment-list loader, then wires the listener that
     * handles insert, edit and page-detail results. Does nothing when the page item is missing or
     * setup has already run.
     */
    public final void setupCommentController() {
        if (coloringPageController == null &&  getColoringPageItem() != null) {
            commentController = new ColoringPageController(getActivity(), getColoringPageItem().getId());
            coloringPageController = commentController.getCommentList();

            setLoader(coloringPageController);

            commentController.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onRequestSuccess(int requestType, Object requestObject, Url url, Response response) {
                    switch (requestType) {
                        // Type 3 returns an edited comment: the loader is hidden, the edit is
                        // applied to the list, and the input is cleared.
                        case 3:
                            RequestCountHelper.showLoading(getActivity(), false);
                            applyCommentUpdate(response.getResult());
                            binding.mCommentView.clearInput(getActivity());
                            break;

                        // Type 4 means a comment was posted: the list is requested again, and a
                        // page-detail request (type 5) follows.
                        case 4:
                            coloringPageController.request();
                            requestCommentList();
                            break;
                        // Page detail arrived: the page is broadcast as updated, and this
                        // fragment's own coloringPageObserver answers by requesting the list once
                        // more.
                        case 5:
                            ObservableManager.getInstance()
                                    .getDataObserverAdapter()
                                    .getColoringPageObservable()
                                    .notifyItemUpdated(getColoringPageItem());
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onRequestFailure(int requestType, Object requestObject, BaseController.Error error, String msg) {
                    RequestCountHelper.showLoading(getActivity(), false);
                    if (requestType == 4) {
                        // Puts the text that was being sent back into the input, so a failed post
                        // does not lose it.
                        binding.mCommentView.setText(commentText);
                        // Negative clears the input; positive shows the loader and re-sends
                        // whatever text and mentions the input holds at that moment, again as type
                        // 4.
                        ErrorDialog errorDlg = ErrorDialog.newInstance(Enums.ERROR_TYPE.SAVE_FAIL, 0, new ActivityResultListener() {
                            @Override
                            public void onNegativeClick(int resultCode, Intent data) {
                                binding.mCommentView.clearInput(getActivity());
                            }

                            @Override
                            public void onPositiveClick(int resultCode, Intent data) {
                                RequestCountHelper.showLoading(getActivity(), true);
                                WinsetMentionEditText replyText = binding.mCommentView.getEditText();
                                commentController.requestInsertComment(4,
                                        replyText.getTextMention(),replyText.getMentionList() );
                            }
                        });

                        WinsetDialogFragment.showDialog(getActivity(), errorDlg);
                    }
                }
            });
        }
    }

    /**
     * Registers at most once per fragment. When account info is added, the input views, drawing
     * views and list rows are redrawn, since they may depend on who is signed in.
     */
    public final void registerAccountObserver() {
        if (accountObserver == null) {
            accountObserver = new AccountDataObserver() {
                @Override
                public void notifyAccountInfoAdded() {
                    binding.mCommentView.updateViews();
                    binding.mDrawingComments.refreshViews();
                    commentAdapter.notifyDataSetChanged();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(accountObserver);
        }
    }

    /**
     * Registers at most once; any page update reloads the comment list through
     * coloringPageController.
     */
    public final void registerColoringPageObserver() {
        if (coloringPageObserver == null) {
            coloringPageObserver = new ColoringPageDataObserver() {
                @Override
                public void onColoringPageUpdate(ColoringPageItem page) {
                    coloringPageController.request();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(coloringPageObserver);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // A NullPointerException from a missing binding is only printed, so the observer
            // removals below still run.
            binding.mDrawingComments.release();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Removing both observers stops the shared ObservableManager from calling into this
        // fragment after it is destroyed.
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(accountObserver);
        ObservableManager.getInstance().getDataObserverAdapter().removeObserver(coloringPageObserver);

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The detail_comment layout wraps the base list view together with the text and drawing
        // inputs.
        binding = DataBindingUtil.inflate(inflater, R.layout.detail_comment, container, false);

        if (getActivity() != null) {
            ((AppCompatActivity) getActivity()).Y().Q(false);

            // Window and keyboard insets are applied only while an activity is attached.
            DisplayUtils.setupWindowInsets(getActivity().getWindow(), binding.mScrollView);
            DisplayUtils.setupInsetsAnimation(binding.mCommentView);
            DisplayUtils.setupInsetsAnimation(binding.mDrawingComments);
        }

        fragmentManager = R();
        reloadOnResult = false;
        binding.mDrawingComments.setScrollView(binding.mScrollView);
        // The scroll bar is hidden in the special UI mode reported by DisplayUtils.
        binding.mScrollView.setVerticalScrollBarEnabled(!DisplayUtils.isSpecialUiMode(getActivity()));
        binding.mCommentView.setDrawButtonVisibility(true);

        ColoringPageItem page = getColoringPageItem();

        // A missing page is logged with a stack trace; the input is then not bound to any page id
        // and coloringPage stays null.
        if (page == null) {
            PLog.LogCategory category = PLog.LogCategory.UI;
            PLog.logError(TAG, category,
                    "ColoringPage must not be null!!!");
            PLog.logError(TAG, category, Log.getStackTraceString(new Throwable()));
        } else {
            binding.mCommentView.submitComment(CommentView.Type.COLORING, page.getId());
            coloringPage = page;
        }

        // The base fragment's own list view is inflated and placed inside the comment container,
        // and the binding root, not that list view, is returned.
        binding.mCommentContainer.addView(super.onCreateView(inflater, container, savedInstanceState));
        binding.mCommentContainer.setBackgroundColor(ColorResolver.getColor(
                PenUpApp.getInstance().getApplicationContext(), R.color.window_background));
        return binding.getRoot();
    }

    @Override
    public void onMentionsLoaded(WinsetMentionEditText replyText) {
        if (coloringPage != null) {
            UserMentionListController listController = AccountController.getColoringCommentList(getContext(), coloringPage.getId());
            listController.setRequestListener(new BaseController.RequestListener() {
                @Override
                public void onRequestSuccess(int type, Object data, Url url, Response response) {
                    HashMap m = listController.parseUserIdMap(response);
                    ArrayList mentionPickerItemsArrayList = listController.parseMentionList(response);
                    if (m != null && mentionPickerItemsArrayList != null) {
                        replyText.addMentions((HashMap) m.clone());
                        // The mention adapter is created on the first successful load and updated
                        // in place afterwards; with no context left, nothing is created.
                        if (mentionAdapter == null) {
                            if (getContext() == null)
                                return;
                            mentionAdapter = new MentionAdapter(getContext(), (ArrayList) mentionPickerItemsArrayList.clone());
                            replyText.setAdapter(mentionAdapter);
                        } else {
                            mentionAdapter.updateItems((ArrayList) mentionPickerItemsArrayList.clone());
                        }
                    }
                }

                @Override
                public void onRequestFailure(int type, Object data, BaseController.Error error, String resultMessage) {
                    // A failed mention load is only logged; the input keeps working without
                    // suggestions.
                    PLog.logInfo(TAG, PLog.LogCategory.COMMON, error.toString());
                }
            });
            listController.request();
        }

    }
        /**
         * Clears whichever input is active: the drawing in drawing mode, otherwise the text.
         */
        public final void refreshContent() {
            if (drawingMode) {
                binding.mDrawingComments.clearDrawing();
            } else {
                binding.mCommentView.clearInput(getActivity());
            }
        }

    /**
     * Parses the server result into a CommentItem and copies its text into the row at
     * editedCommentPosition. With three rows, position 2 updates the third row, while position -1
     * or 3 changes no row but still redraws the list. A JSONException is printed and leaves the
     * list unchanged.
     */
    public final void applyCommentUpdate(JSONObject result) {
        try {
            CommentItem updatedComment = new CommentItem(result);
            if (editedCommentPosition < commentAdapter.getDataSize() && editedCommentPosition >= 0) {
                ((CommentItem) commentAdapter.getDataList().get(editedCommentPosition)).setComment(updatedComment.getText());
            }
            commentAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the flag-reason dialog only with an attached activity and a fragment manager, sends
     * signed-out users to onClose, and ignores comments that are already flagged. Any flag dialog
     * already shown under the same tag is removed first.
     */
    public void showFlagDialog(CommentItem comment) {
        if (getActivity() == null || fragmentManager == null) {
            return;
        }

        if (!AccountSession.getInstance(getActivity()).isAuthenticated()) {
            ((MessageView) getActivity()).onClose();
            return;
        }

        if (comment.isFlagged()) {
            return;
        }

        final FlagCommentReasonChooserAlertDialogFragment oldDialog = (FlagCommentReasonChooserAlertDialogFragment) fragmentManager.findFragmentByTag(FlagCommentReasonChooserAlertDialogFragment.TAG);
        if (oldDialog != null && oldDialog.getShowsDialog()) {
            fragmentManager.p().o(oldDialog).h();
        }

        FlagCommentReasonChooserAlertDialogFragment flagDlg = FlagCommentReasonChooserAlertDialogFragment.newInstance(FlagCommentReasonChooserAlertDialogFragment.FLAG_TYPE.FLAG_COMMENT, comment, flagListener);
        flagDlg.show(fragmentManager, FlagCommentReasonChooserAlertDialogFragment.TAG);
        // flagListener is given to newInstance and set again after show.
        flagDlg.setListener(flagListener);
    }

    /**
     * Drawing comments use the same request type 4 as text comments, so they share the success and
     * error handling in onRequestComplete and onRequestError.
     */
    @Override
    public void submitDrawingComment(Uri uri) {
        getController().requestInsertDrawingComment(4, uri);
    }

    @Override
    public void submitTextComment(WinsetMentionEditText commentText) {
        // The mention map goes with the plain text so the mentioned users are sent along with the
        // comment.
        HashMap<String, String> mentionMap = commentText.getMentionList();
        getController().requestInsertComment(4, commentText.getTextMention(), mentionMap);
    }

    /**
     * Opens the comment editor for one comment, replacing any editor dialog already shown. Focus
     * is cleared from the comment input first, and results are delivered to commentEditListener.
     */
    public void showCommentEditor(CommentItem comment) {
        if (fragmentManager == null) {
            return;
        }

        final CommentEditorAlertDialogFragment oldDialog = (CommentEditorAlertDialogFragment) fragmentManager.findFragmentByTag(CommentEditorAlertDialogFragment.TAG);
        if (oldDialog != null && oldDialog.getShowsDialog()) {
            fragmentManager.p().o(oldDialog).h();
        }

        BaseItem page = getColoringPageItem();
        // The old editor is already gone at this point, so a missing page leaves no editor on
        // screen, only a log entry with a stack trace.
        if (page == null) {
            PLog.LogCategory category = PLog.LogCategory.UI;
            PLog.logError(TAG, category,
                    "ColoringPageItem must not be null!!!");
            PLog.logError(TAG, category, Log.getStackTraceString(new Throwable()));
            return;
        }

        final CommentEditorAlertDialogFragment editDlg = CommentEditorAlertDialogFragment
                .newInstance(comment, page.getId(),
                        CommentEditorAlertDialogFragment.CommentType.ARTWORK);
        View focusView = binding.mCommentView.findFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        editDlg.show(fragmentManager, CommentEditorAlertDialogFragment.TAG);
        editDlg.setEditorListener(commentEditListener);
    }

    /**
     * Stores the comment in selectedComment, then shows a CommentDeleteDialog for it, replacing
     * any such dialog already shown; deleteDialogListener handles the choice.
     */
    public void showReplyDialog(final CommentItem comment) {
        if (fragmentManager == null) {
            return;
        }

        selectedComment = comment;

        final CommentDeleteDialog oldDialog = (CommentDeleteDialog) fragmentManager.findFragmentByTag(CommentDeleteDialog.TAG);
        if (oldDialog != null && oldDialog.getShowsDialog()) {
            fragmentManager.p().o(oldDialog).h();
        }

        CommentDeleteDialog deleteDialog = CommentDeleteDialog.newInstance(comment, 0);
        deleteDialog.show(fragmentManager, CommentDeleteDialog.TAG);
        deleteDialog.setListener(deleteDialogListener);
    }

    /**
     * Asks for page detail (type 5); its success broadcasts the page as updated, and
     * coloringPageObserver then reloads the list.
     */
    public final void requestCommentList() {
        commentController.requestPageDetail(5);
    }

    @Override
    public void onRequestComplete(int requestCode, Object extra, Url requestedUrl, Response result) {
        // Falls back to the parent fragment's activity when this fragment has none attached.
        FragmentActivity activity = getActivity();
        if (activity == null && getParentFragment() != null) {
            activity = getParentFragment().getActivity();
        }
        switch (requestCode) {
            case 3:
                // Type 3: the loader is hidden with getActivity(), but clearing the input needs
                // the fallback activity, and the step is skipped if none is found.
                RequestCountHelper.showLoading(getActivity(), false);
                applyCommentUpdate(result.getResult());
                if (activity == null) {
                    return;
                }
                binding.mCommentView.clearInput(activity);
                break;

            case 4:
                // Type 4: data is reloaded, then the input that sent the comment, drawing or text,
                // is cleared.
                requestData();
                if (drawingMode) {
                    binding.mDrawingComments.clearDrawing();
                } else {
                    binding.mCommentView.clearInput(activity);
                }
                break;
        }
    }

    @Override
    public void onRequestError(int requestCode, Object extra, BaseController.Error error) {
        RequestCountHelper.showLoading(getActivity(), false);
        switch (requestCode) {
            case 4:
                binding.mCommentView.setText(commentText);
                if (getActivity() == null) {
                    return;
                }
                if (!LoginChecker.isAvailable()) {
                    LoginChecker.showUnavailableMessage();
                    return;
                }
                ErrorDialog errorDlg = ErrorDialog.newInstance(Enums.ERROR_TYPE.DATA_LOAD_FAIL, 0, new ActivityResultListener() {
                    @Override
                    public void onNegativeClick(int resultCode, Intent data) {
                        // Declining the retry clears the active input through refreshContent.
                        refreshContent();
                    }

                    @Override
                    public void onPositiveClick(int resultCode, Intent data) {
                        // Retry re-sends the same kind of comment as before: the current drawing
                        // URI in drawing mode, otherwise the current text and mentions with the
                        // loader shown.
                        if (drawingMode) {
                            Uri uri = binding.mDrawingComments.getDrawUri();
                            getController().requestInsertDrawingComment(4, uri);
                        } else {
                            RequestCountHelper.showLoading(getActivity(), true);
                            WinsetMentionEditText replyText = binding.mCommentView.getEditText();
                            getController().requestInsertComment(4, replyText.getTextMention(),replyText.getMentionList());
                        }
                    }
                });
                WinsetDialogFragment.showDialog(getActivity(), errorDlg);
                break;
        }
    }

    @Override
    public void resetCommentInput() {
        FlagCommentReasonChooserAlertDialogFragment oldDialog = (FlagCommentReasonChooserAlertDialogFragment) fragmentManager.findFragmentByTag(FlagCommentReasonChooserAlertDialogFragment.TAG);
        if (oldDialog != null && oldDialog.getShowsDialog()) {
            oldDialog.setListener(flagListener);
        }
    }

    @Override
    public void registerArtistObserver() {

        if (artistDataObserver == null) {
            artistDataObserver = new ArtistDataObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artist) {
                    coloringPageController.request();
                }

                @Override
                public void onArtistFollowUpdated(String uuidUser) {
                    loadMentionSuggestions();
                }
            };
            ObservableManager.getInstance().getDataObserverAdapter().addObserver(artistDataObserver);
        }
    }

}

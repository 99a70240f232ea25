/*
 * Shows the comments of one coloring page in a recycler list and lets the user post text or
 * drawing comments through two tabs, as well as reply to, favorite, flag, edit or delete existing
 * comments. onCreateView builds the tab header with CommentTabManager and registers two data
 * observers that reload the list. onViewCreated attaches the adapter and a ColoringPageController
 * whose request listener dispatches results by token. onActivityCreated hooks the input views so
 * that they send add requests, with mIsCommentString acting as a guard against sending a second
 * add while one is in flight. Dialog fragments recreated by the system get their listeners back in
 * checkShowingDialog, and the draft text, keypad flag and edited index travel through the
 * saved-state bundle.
 */
package com.sec.penup.ui.coloring;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.BaseController.RequestListener;
import com.sec.penup.controller.ColoringPageController;
import com.sec.penup.controller.CommentItemController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.MentionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.coloringpage.ColoringPageDataObserver;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.ColoringPageItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artwork.CommentView;
import com.sec.penup.ui.comment.CommentTabManager;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.CommentDeleteAlertDialogFragment;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.ErrorAlertDialogFragment;
import com.sec.penup.ui.common.dialog.FlagReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnErrorDialogClickListener;
import com.sec.penup.ui.common.dialog.listener.OnFlagCompleteListener;
import com.sec.penup.ui.common.recyclerview.CommentListViewHolder;
import com.sec.penup.ui.widget.MentionEditTextAdapter;
import com.sec.penup.ui.common.recyclerview.ExRecyclerView;
import com.sec.penup.ui.widget.twowayview.ExListLayoutManager;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetMentionEditText;
import com.sec.penup.winset.WinsetMentionEditTextLayout;
import com.sec.penup.winset.WinsetTabTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Comment list fragment for a coloring page, built on the generic social recycler fragment with
 * CommentListViewHolder rows; the superclass supplies the list view, the controller plumbing and
 * the onColoringPageRequest* hooks overridden below.
 */
public class ColoringPageCommentListRecyclerFragment extends ColoringPageSocialRecyclerFragment<CommentListViewHolder> {
    private static final String TAG = ColoringPageCommentListRecyclerFragment.class.getSimpleName();

    /**
     * Captured from getActivity() at the end of onCreateView and exposed for outside callers.
     */
    public Activity mActivity;
    private ColoringPageController mColoringPageController;
    private ColoringPageItem mColoringPageItem;
    private CommentView mCommentView;
    private DrawingCommentView mDrawView;
    /**
     * Created once in onViewCreated and kept in a field, so a recreated view reuses the same
     * adapter and its list.
     */
    protected ColoringPageCommentListRecyclerAdapter mColoringPageCommentListRecyclerAdapter;
    /**
     * Non-null after the first onViewCreated; the null check there keeps the controller and its
     * listener from being created twice, and both observers call request() on it.
     */
    private CommentListController mListController;
    private CommentTabManager mTabManager;
    /**
     * When true, the next onActivityResult reloads the mention candidates and then clears this
     * flag; onCreateView starts it at false.
     */
    public boolean mNeedUpdate;
    /**
     * Shared by every mention reload: whichever response arrives first creates it and attaches it
     * to the edit text, and later responses only append to it.
     */
    private MentionEditTextAdapter mMentionAdapter;
    private ArtistDataObserver mArtistDataObserver;
    private ColoringPageDataObserver mColoringPageDataObserver;
    /**
     * Comment awaiting deletion, kept so that the retry path in the no-argument deleteItem() can
     * resend the request; cleared once deletion succeeds.
     */
    private CommentItem mCommentItemDelete;

    private WinsetTabTextView mDrawingComment;
    private WinsetTabTextView mTextComment;
    private LinearLayout mDrawingCommentTab;
    private LinearLayout mTextCommentTab;
    /**
     * Request tokens that tell completions apart in the listeners; TOKEN_ADD covers both text and
     * drawing comments.
     */
    private static final int TOKEN_ADD = 4;
    private static final int TOKEN_DELETE = 2;
    private static final int TOKEN_EDIT = 3;
    private static final int TOKEN_COMMENT = 5;
    /**
     * Position in the adapter list of the comment being edited; -1 means none, and
     * completeEditComment only touches an item when 0 <= index < list size. Saved and restored
     * across recreation.
     */
    public int mEditedIndex = -1;

    /**
     * Keys for the saved-state bundle written in onSaveInstanceState and read in restoreSavedData.
     */
    private static final String STATE_DIALOG_TEXT = "dialog_text";
    private static final String STATE_SHOWN_KEYPAD = "shown_keypad";
    private static final String STATE_INDEX_EDIT_COMMENT = "index_edit_comment";
    /**
     * Tokens for favorite and unfavorite requests; the listener in favoriteItem ignores their
     * results.
     */
    private static final int TOKEN_FAVORITE = 6;
    private static final int TOKEN_UNFAVORITE = 7;

    /**
     * Restored from STATE_SHOWN_KEYPAD; together with a restored draft it makes onActivityCreated
     * refocus the input and reopen the keypad.
     */
    private boolean misKeypad = false;
    /**
     * Copied from misKeypad in onPause and on restore; onStart reopens the keypad when it is true.
     */
    private boolean misKeypadOnScreenOff = false;

    /**
     * Tag of the tab whose add request is in flight, or null when none is; a non-null value makes
     * further send attempts do nothing until completion, a negative choice in the error dialog or
     * a cancel resets it.
     */
    private String mIsCommentString = null;
    /**
     * Text of the last text comment sent, captured before the input is reset so that a failed add
     * can put it back into the editor.
     */
    private String mCommentTextOnError = "";
    /**
     * Draft text restored from saved state and written back into the input in onActivityCreated.
     */
    private String mRotateCommentText;

    /**
     * Called by the flag dialog once a comment is flagged; it drops the comment from the local
     * list instead of reloading. It is also reattached in checkShowingDialog after recreation.
     */
    private final OnFlagCompleteListener mOnFlagCompleteListener = new OnFlagCompleteListener() {

        @Override
        public void onFlagComplete(BaseItem item) {

            UiCommon.showProgressDialog(getActivity(), false);

            CommentItem commentItem = (CommentItem) item;

            mColoringPageCommentListRecyclerAdapter.remove(commentItem);
            mColoringPageCommentListRecyclerAdapter.notifyDataSetChanged();
            syncUpdatedColoringPageItem();

            // Once the last comment has been removed, the list falls back to the empty-comments
            // message.
            if (mColoringPageCommentListRecyclerAdapter.getListSize() <= 0) {
                setEmptyText(R.string.empty_comments_title);
            }
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Called by the delete dialog. Success removes the row locally in the same way as flagging;
     * failure offers a network-error dialog whose retry calls deleteItem(), which resends the
     * delete for mCommentItemDelete.
     */
    private final CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener mOnCompleteDeleteCommentListener = new CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener() {
        @Override
        public void commentDeleted(CommentItem commentItem) {
            UiCommon.showProgressDialog(getActivity(), false);
            mColoringPageCommentListRecyclerAdapter.remove(commentItem);
            mColoringPageCommentListRecyclerAdapter.notifyDataSetChanged();
            syncUpdatedColoringPageItem();
            if (mColoringPageCommentListRecyclerAdapter.getListSize() <= 0) {
                setEmptyText(R.string.empty_comments_title);
            }
            // Cleared so that the retry path has nothing left to resend; deleteItem() does nothing
            // while this is null.
            mCommentItemDelete = null;
        }

        @Override
        public void errorDeleteComment() {
            UiCommon.showProgressDialog(getActivity(), false);
            ErrorAlertDialogFragment fragment = ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                @Override
                public void onPositiveClick(int i, Intent intent) {
                    deleteItem();
                }

                @Override
                public void onNegativeClick(int i, Intent intent) {

                }
            });
            WinsetBaseAlertDialogFragment.showDialog(getActivity(), fragment);
        }
    };

    /**
     * Called when the edit dialog confirms a change. When offline, the retry button reopens the
     * editor for the same item. When online, it sends editComment with the mention-encoded text
     * and mention map taken from the dialog's edit text, and the TOKEN_EDIT branches later hide
     * the progress dialog and apply the result.
     */
    private final CommentEditorAlertDialogFragment.onCommentChangedListener mOnCommentChangedListener = new CommentEditorAlertDialogFragment.onCommentChangedListener() {

        @Override
        public void onCommentChanged(final CommentItem item, WinsetMentionEditTextLayout mCommentEditorTextView) {
            // A detached fragment has no activity to show dialogs on, so the change is dropped.
            if (getActivity() == null) {
                return;
            }
            if (!NetworkUtil.isAvailable(getActivity())) { // case: device is not connected to the network.
                WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {

                    @Override
                    public void onPositiveClick(int requestCode, Intent data) {
                        editItem(item);
                    }

                    @Override
                    public void onNegativeClick(int requestCode, Intent data) {
                    }
                }));
            } else {
                TextUtils.stripMention(item.getText());

                // Hidden again when the TOKEN_EDIT completion arrives.
                UiCommon.showProgressDialog(getActivity(), true);

                getColoringPageController()
                        .editComment(TOKEN_EDIT, item, ((WinsetMentionEditText) mCommentEditorTextView.getEditText()).getTextMention(),
                                ((WinsetMentionEditText) mCommentEditorTextView.getEditText()).getList());
            }
        }
    };

    /**
     * Tab header clicks: sets the manager's current tag, swaps the backgrounds and text styles of
     * the two headers, and calls setPositiveListener on the selected input view; setPositiveButton
     * hands the same button to both views.
     */
    private final View.OnClickListener mHeaderListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.tab_comment:

                    mTabManager.setCurrentTag("tag_comment_text");

                    mTextCommentTab.requestFocus();
                    mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
                    mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_background_off);
                    mTextComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText_Selected);
                    mDrawingComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText);
                    mCommentView.setPositiveListener();
                    break;
                case R.id.tab_drawing:

                    mTabManager.setCurrentTag("tag_comment_drawing");

                    mDrawingCommentTab.requestFocus();
                    mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_background_off);
                    mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
                    mTextComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText);
                    mDrawingComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText_Selected);
                    mDrawView.setPositiveListener();
                    break;
            }

            // Runs for either tab and repeats the refresh sequence used in onCreateView, so the
            // header icons follow the new current tag.
            mTabManager.onTabChanged();
            mTabManager.resetTabHeaderView();
            mTabManager.setCurrentTabHeaderView();
        }
    };

    /**
     * Builds the comment window around the superclass's list view and sets up the two tabs. The
     * cast below assumes the host is an AppCompatActivity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.artwork_detail_comment, container, false);

        ((AppCompatActivity) getActivity()).getDelegate().setHandleNativeActionModesEnabled(false);

        mNeedUpdate = false;

        LinearLayout commentWindow = (LinearLayout) view.findViewById(R.id.comments_window);
        commentWindow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.new_white));

        Bundle bundle = getArguments();

        // The overlay margin applies only when arguments exist and "action_overlay" is true, which
        // is its default when the key is missing. It adds the theme's action bar height to the
        // bottom margin: for example, a 0 px margin and an action bar dimension that resolves to
        // 168 px give a margin of 168 px.
        if (container.getContext() != null && bundle != null && bundle.getBoolean("action_overlay", true)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentWindow.getLayoutParams();

            TypedValue tv = new TypedValue();
            // resolveAttribute is called with resolveRefs set to true, so tv.resourceId names the
            // dimension resource that getDimensionPixelSize reads.
            container.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            layoutParams.bottomMargin += getResources().getDimensionPixelSize(tv.resourceId);
        }

        mTextComment = (WinsetTabTextView) view.findViewById(R.id.comment_textview);
        mDrawingComment = (WinsetTabTextView) view.findViewById(R.id.drawing_textview);

        mCommentView = (CommentView) view.findViewById(R.id.text_comment);
        mDrawView = (DrawingCommentView) view.findViewById(R.id.draw_comment);

        mTextCommentTab = (LinearLayout) view.findViewById(R.id.tab_comment);
        mDrawingCommentTab = (LinearLayout) view.findViewById(R.id.tab_drawing);

        mTextCommentTab.setOnClickListener(mHeaderListener);
        mDrawingCommentTab.setOnClickListener(mHeaderListener);

        // A missing page item is only logged, with a stack trace; mColoringPageItem then stays
        // null, and later code such as onActivityResult and updateCommentListMention checks for
        // that.
        ColoringPageItem coloringPageItem = getColoringPageItem();

        if (coloringPageItem == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ColoringPage must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            mCommentView.setColoringPage(coloringPageItem.getId());
            mColoringPageItem = coloringPageItem;
        }

        // The text tab is registered first and styled as selected; the drawing tab gets a change
        // hook that hides the soft keyboard by using the comment edit text's window token.
        mTabManager = new CommentTabManager();
        mTabManager.addTab("tag_comment_text", mTextComment, mCommentView, R.drawable.ic_com_text_active, R.drawable.ic_com_text_default);
        mTextComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText_Selected);

        CommentTabManager.IDoTabChange hideKeyBoardChange = new CommentTabManager.IDoTabChange() {
            @Override
            public void doTabChange() {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCommentView.getEditText().getWindowToken(), 0);
            }
        };

        mTabManager.addTab("tag_comment_drawing", mDrawingComment, mDrawView, R.drawable.ic_com_drawing_active, R.drawable.ic_com_drawing_default);
        mTabManager.addDoTabChangeListencer("tag_comment_drawing", hideKeyBoardChange);

        // Called before the header refresh, so that getCurrentTag below reflects whatever state
        // the manager holds after it.
        mTabManager.handleViewStateRestored();

        // Both headers first get the selector, and then only the tab that is current gets the
        // selected background.
        mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_selector);
        mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_selector);

        mTabManager.onTabChanged();
        mTabManager.resetTabHeaderView();
        mTabManager.setCurrentTabHeaderView();

        if ("tag_comment_text".equals(mTabManager.getCurrentTag())) {
            mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
        } else {
            mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
        }

        // The superclass's view, which holds the recycler list, is inserted into the R.id.fragment
        // container of this layout.
        ViewGroup list = (ViewGroup) view.findViewById(R.id.fragment);
        list.addView(super.onCreateView(inflater, container, savedInstanceState));

        list.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.window_background));

        mActivity = getActivity();

        // Each observer is registered once per fragment because of its null check, and both are
        // removed in onDestroy.
        registerArtistDataObserver();
        registerColoringPageDataObserver();

        return view;
    }

    /**
     * Configures the recycler, creates the adapter and the page controller on first use, and
     * attaches them.
     */
    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRefresh(false);
        setCollapsing(true);
        mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);

        mLayoutManager = (ExListLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.setFragment(this);

        // Outside ColoringPageDetailActivity, the list gets a fixed height from a dimension
        // resource.
        if (!(getActivity() instanceof ColoringPageDetailActivity)) {
            mRecyclerView.getLayoutParams().height = getResources().getDimensionPixelOffset(
                    R.dimen.artwork_comment_dialog_list_height);
        }

        // This controller is replaced below on the first creation, when mListController is still
        // null; on later calls it is the one that stays.
        setController(getColoringPageController().createCommentListController());

        if (mColoringPageCommentListRecyclerAdapter == null) {
            // The row click listener reads the CommentItem stored as the clicked view's tag.
            mColoringPageCommentListRecyclerAdapter = new ColoringPageCommentListRecyclerAdapter(getActivity(),
                    this,
                    mColoringPageItem,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommentItem comment = (CommentItem) view.getTag();
                            switch (view.getId()) {
                                // Tapping a comment's first line appends an @mention of that
                                // comment's author to the draft and focuses the input.
                                case R.id.firstLineTextView:
                                    Editable txt = mCommentView.getEditableText();

                                    mCommentView.requestFocus();
                                    mCommentView.setText(getTextSpannable(txt, comment));
                                    break;
                                // Favoriting requires a BaseActivity host; a signed-in user
                                // toggles to the opposite of the comment's current state, and
                                // anyone else sees the sign-in dialog.
                                case R.id.comment_favorite:
                                    if (getActivity() instanceof BaseActivity) {

                                        if (AuthManager.getInstance(getActivity()).hasAccount()) {
                                            favoriteItem(comment, getActivity(), view, !comment.isFavorite());
                                        } else {
                                            ((BaseActivity) getActivity()).showSignInDialog();
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }

        if (mListController == null) {
            // A dedicated ColoringPageController for this page id; its comment list controller
            // becomes the fragment's list controller, and its listener handles the add, edit and
            // comment-count tokens.
            mColoringPageController = new ColoringPageController(getActivity(), getColoringPageItem().getId());
            mListController = mColoringPageController.createCommentListController();
            setController(mListController);

            mColoringPageController.setRequestListener(new RequestListener() {
                @Override
                public void onComplete(int token, Object object, Url url, Response response) {
                    switch (token) {
                        // Completion of the detail request from updateCommentCount. The page
                        // update is broadcast to observers, including this fragment's own
                        // ColoringPageDataObserver, which requests the list again.
                        case TOKEN_COMMENT:
                            PenUpApp.getApplication().getObserverAdapter().getColoringPageObservable().notifyColoringPageUpdate(getColoringPageItem());
                            break;
                        case TOKEN_EDIT:
                            UiCommon.showProgressDialog(getActivity(), false);

                            completeEditComment(response.getResult());
                            mCommentView.reset(getActivity());
                            break;
                        // Reloads the list, and then the detail request with TOKEN_COMMENT
                        // triggers the broadcast above.
                        case TOKEN_ADD:
                            mListController.request();
                            updateCommentCount();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onError(int token, Object object, BaseController.Error error, String errorString) {
                    // The progress dialog is hidden for every failing token, but only TOKEN_ADD
                    // gets a retry dialog. The retry resends whatever the editor holds at that
                    // moment through mColoringPageController, and the negative button clears the
                    // input.
                    UiCommon.showProgressDialog(getActivity(), false);

                    switch (token) {
                        case TOKEN_ADD:
                            // Puts the text captured before sending back into the editor, so that
                            // the retry has content to resend.
                            mCommentView.setText(mCommentTextOnError);
                            WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.SAVE_FAIL, 0, new OnErrorDialogClickListener() {
                                @Override
                                public void onPositiveClick(int requestCode, Intent data) {
                                    UiCommon.showProgressDialog(getActivity(), true);

                                    WinsetMentionEditText text = ((WinsetMentionEditText) mCommentView.getEditText());
                                    mColoringPageController.addComment(TOKEN_ADD, text.getTextMention(), text.getList());

                                }

                                @Override
                                public void onNegativeClick(int requestCode, Intent data) {
                                    mCommentView.reset(getActivity());
                                }
                            }));
                            break;
                        default:
                            break;
                    }

                }
            });
        }
        // The same adapter is given to both the recycler and the superclass, and the
        // empty-comments text is set in case the list has no rows.
        mRecyclerView.setAdapter(mColoringPageCommentListRecyclerAdapter);
        setAdapter(mColoringPageCommentListRecyclerAdapter);
        mColoringPageCommentListRecyclerAdapter.notifyDataSetChanged();
        setEmptyText(R.string.empty_comments_title);
    }

    /**
     * Hooks the send actions of both input views and restores the draft after a rotation. It runs
     * after onViewCreated, so the controllers already exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCommentView.setOnCommentListener(new CommentView.OnCommentListener() {

            @Override
            public void onCommentAdded(final WinsetMentionEditText text) {
                // When offline, the retry button calls onCommentAdded again, which checks the
                // network once more; cancelling the dialog clears the in-flight guard.
                if (!NetworkUtil.isAvailable(getActivity())) { // case: device is not connected to network
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {

                        @Override
                        public void onPositiveClick(int requestCode, Intent data) {
                            onCommentAdded(text);
                        }

                        @Override
                        public void onNegativeClick(int requestCode, Intent data) {
                        }

                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mIsCommentString = null;
                        }
                    }));
                } else if (mIsCommentString == null) {
                    mIsCommentString = "tag_comment_text";
                    UiCommon.showProgressDialog(getActivity(), true);
                    HashMap<String, String> list = text.getList();
                    getColoringPageController().addComment(TOKEN_ADD, text.getTextMention(), list);
                    // The sent text is captured before reset so that the error handlers can
                    // restore it.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    mCommentTextOnError = text.getText().toString();
                    mCommentView.reset(getActivity());
                }
            }
        });
        mDrawView.setOnDrawListener(new DrawingCommentView.OnDrawListener() {

            @Override
            public void onDrawAdded(final Uri drawUri) {
                if (!NetworkUtil.isAvailable(getActivity())) { // case: device is not connected to network
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {

                        @Override
                        public void onPositiveClick(int requestCode, Intent data) {
                            onDrawAdded(drawUri);
                        }

                        @Override
                        public void onNegativeClick(int requestCode, Intent data) {
                        }

                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mIsCommentString = null;
                        }
                    }));
                } else if (mIsCommentString == null) {
                    mIsCommentString = "tag_comment_drawing";
                    UiCommon.showProgressDialog(getActivity(), true);
                    getColoringPageController().addImageComment(TOKEN_ADD, drawUri);

                    mDrawView.startNew();
                }
            }
        });

        // After recreation, a restored draft with the keypad flag set brings back focus, keypad
        // and text; restoreSavedData has filled both fields by this point.
        if (mRotateCommentText != null && misKeypad) {
            mCommentView.requestFocus();
            mCommentView.showKeypad(getActivity());
            mCommentView.setText(mRotateCommentText);
        }

    }

    /**
     * Any artist update reloads the comment list; the null check keeps a repeated onCreateView
     * from adding a second observer.
     */
    private void registerArtistDataObserver() {
        if (mArtistDataObserver == null) {
            mArtistDataObserver = new ArtistDataObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artist) {
                    mListController.request();
                }
            };
            PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistDataObserver);
        }
    }

    /**
     * Any coloring page update reloads the comment list, including the update this fragment
     * broadcasts after adding a comment.
     */
    private void registerColoringPageDataObserver() {
        if (mColoringPageDataObserver == null) {
            mColoringPageDataObserver = new ColoringPageDataObserver() {
                @Override
                public void onColoringPageUpdate(ColoringPageItem coloringPage) {
                    mListController.request();
                }
            };
            PenUpApp.getApplication().getObserverAdapter().addObserver(mColoringPageDataObserver);
        }
    }

    /**
     * Listeners are reattached to dialogs that were recreated before the saved fields are read;
     * super is called last.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        checkShowingDialog();

        if (savedInstanceState != null) {
            restoreSavedData(savedInstanceState);
        }

        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Called only with the non-null bundle written by onSaveInstanceState, so all three keys are
     * present.
     */
    private void restoreSavedData(Bundle savedInstanceState) {

        misKeypad = savedInstanceState.getBoolean(STATE_SHOWN_KEYPAD);
        // Mirrored so that onStart reopens the keypad after the fragment is recreated.
        misKeypadOnScreenOff = misKeypad;
        mRotateCommentText = savedInstanceState.getString(STATE_DIALOG_TEXT);
        mEditedIndex = savedInstanceState.getInt(STATE_INDEX_EDIT_COMMENT);
    }

    /**
     * Dialogs that outlive a configuration change come back without listeners; each one is found
     * by the tag it was shown under and given the matching listener field.
     */
    private void checkShowingDialog() {
        CommentEditorAlertDialogFragment editorDialog = (CommentEditorAlertDialogFragment) getFragmentManager().findFragmentByTag(CommentEditorAlertDialogFragment.TAG);
        if (editorDialog != null && editorDialog.getShowsDialog()) {
            editorDialog.setListener(mOnCommentChangedListener);
        }

        CommentDeleteAlertDialogFragment deleteDialog = (CommentDeleteAlertDialogFragment) getFragmentManager().findFragmentByTag("CommentDeleteAlertDialogFragment");
        if (deleteDialog != null && deleteDialog.getShowsDialog()) {
            deleteDialog.setListener(mOnCompleteDeleteCommentListener);
        }

        FlagReasonChooserAlertDialogFragment flagReasonChooserDialog = (FlagReasonChooserAlertDialogFragment) getFragmentManager().findFragmentByTag("FlagReasonChooserAlertDialogFragment");
        if (flagReasonChooserDialog != null && flagReasonChooserDialog.getShowsDialog()) {
            flagReasonChooserDialog.setListener(mOnFlagCompleteListener);
        }
    }

    /**
     * Reopens the keypad when it was showing at the last pause or restore.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (misKeypadOnScreenOff) {
            mCommentView.requestFocus();
            mCommentView.showKeypad(getActivity());
        }
    }

    /**
     * Snapshots the keypad flag so that the next onStart, for example after the screen turns back
     * on, can restore it.
     */
    @Override
    public void onPause() {
        misKeypadOnScreenOff = misKeypad;

        super.onPause();
    }

    /**
     * Superclass hook for page controller completions. The activity may be null while the fragment
     * is detached, so the parent fragment's activity is used as a fallback for resetting the
     * input.
     */
    @Override
    protected void onColoringPageRequestComplete(int token, Object object, Url url, Response response) {
        Activity activity = getActivity();

        if (activity == null && getParentFragment() != null) {
            activity = getParentFragment().getActivity();
        }

        switch (token) {
            case TOKEN_EDIT:

                UiCommon.showProgressDialog(getActivity(), false);

                completeEditComment(response.getResult());
                if (activity != null) {

                    mCommentView.reset(activity);
                }
                break;
            // A successful add refreshes the list, resets whichever input the current tab shows,
            // and clears the guard so that the next comment can be sent.
            case TOKEN_ADD:

                executeListRefresh();
                if ("tag_comment_text".equalsIgnoreCase(getCurrentTab())) {
                    if (activity != null) {
                        mCommentView.reset(activity);
                    }
                } else {
                    mDrawView.startNew();
                }
                mIsCommentString = null;
                break;
        }

    }

    /**
     * Superclass hook for page controller failures. For a failed add it restores the text and
     * offers a retry. The retry resends from the current tab and leaves the guard set because a
     * new add is in flight, while a negative choice or a cancel clears the guard.
     */
    @Override
    protected void onColoringPageRequestError(int token, Object object, BaseController.Error error) {

        UiCommon.showProgressDialog(getActivity(), false);

        switch (token) {
            case TOKEN_ADD:
                mCommentView.setText(mCommentTextOnError);
                if (getActivity() != null) {
                    WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int requestCode, Intent data) {
                            if ("tag_comment_text".equalsIgnoreCase(getCurrentTab())) {
                                UiCommon.showProgressDialog(getActivity(), true);

                                WinsetMentionEditText text = ((WinsetMentionEditText) mCommentView.getEditText());
                                getColoringPageController().addComment(TOKEN_ADD, text.getTextMention(), text.getList());
                            } else {
                                Uri imageUri = mDrawView.getDrawUri();
                                getColoringPageController().addImageComment(TOKEN_ADD, imageUri);
                            }
                        }

                        @Override
                        public void onNegativeClick(int requestCode, Intent data) {
                            if ("tag_comment_text".equalsIgnoreCase(getCurrentTab())) {
                                if (getActivity() != null) {
                                    mCommentView.reset(getActivity());
                                }
                            } else {
                                mDrawView.startNew();
                            }
                            mIsCommentString = null;
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mIsCommentString = null;
                        }
                    }));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Parses the server result into a CommentItem and copies only its text into the row at
     * mEditedIndex. For example, with 5 rows an index of 2 updates the third row, while -1 or 5
     * just redraws the list. On a JSONException the trace is printed and the list is left
     * unchanged.
     */
    private void completeEditComment(JSONObject result) {
        try {
            CommentItem responseItem = new CommentItem(result);

            if (mEditedIndex < mColoringPageCommentListRecyclerAdapter.getListSize() && mEditedIndex >= 0) {
                CommentItem item = (CommentItem) mColoringPageCommentListRecyclerAdapter.getList().get(mEditedIndex);
                item.setComment(responseItem.getText());
            }
            mColoringPageCommentListRecyclerAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When mNeedUpdate is set, reloads the mention candidates from two sources: the accounts the
     * user follows and the commenters on this page. Each response adds name entries to the edit
     * text and thumbnail rows to the shared adapter, which is emptied first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (mNeedUpdate) {

            final WinsetMentionEditText text = ((WinsetMentionEditText) mCommentView.getEditText());

            if (mMentionAdapter != null) {
                mMentionAdapter.clearList();
            }

            final MentionListController followingListController = PenUpAccountManager.createFollowingMentionListController(getContext());
            followingListController.setRequestListener(new RequestListener() {

                @Override
                public void onComplete(int token, Object object, Url url, Response response) {
                    HashMap<String, String> followingList = followingListController.getList(url, response);
                    text.addListItems(followingList);

                    ArrayList<HashMap<String, String>> mentionList = followingListController.getThumbnailList(url, response);

                    if (mMentionAdapter == null) {

                        mMentionAdapter = new MentionEditTextAdapter(getContext(), mentionList);

                        text.setAdapter(mMentionAdapter);
                    } else {
                        mMentionAdapter.addListItems(mentionList);
                    }
                }

                @Override
                public void onError(int token, Object object, BaseController.Error error, String errorString) {
                    PLog.d(TAG, PLog.LogCategory.COMMON, error.toString());
                }
            });

            followingListController.request();

            // Commenters are fetched only when the page item is known.
            if (mColoringPageItem != null) {
                final MentionListController commentListController = PenUpAccountManager.createColoringPageCommentMentionListController(getContext(), mColoringPageItem.getId());
                commentListController.setRequestListener(new RequestListener() {
                    @Override
                    public void onComplete(int token, Object object, Url url, Response response) {
                        HashMap<String, String> commentList = commentListController.getList(url, response);
                        text.addListItems(commentList);

                        ArrayList<HashMap<String, String>> mentionList = commentListController.getThumbnailList(url, response);

                        if (mMentionAdapter == null) {

                            mMentionAdapter = new MentionEditTextAdapter(getContext(), mentionList);

                            text.setAdapter(mMentionAdapter);
                        } else {
                            mMentionAdapter.addListItems(mentionList);
                        }
                    }

                    @Override
                    public void onError(int token, Object object, BaseController.Error error, String errorString) {
                        PLog.d(TAG, PLog.LogCategory.COMMON, error.toString());
                    }
                });

                commentListController.request();
            }
            // Cleared once the requests have been issued, so later results do nothing until the
            // flag is set again.
            mNeedUpdate = false;
        }
    }

    /**
     * Already flagged comments are ignored. Any visible flag dialog is removed before a new one is
     * shown under the same tag, which checkShowingDialog uses to find it again.
     */
    public void flagItem(CommentItem item) {

        if (!item.isFlagged()) {

            FlagReasonChooserAlertDialogFragment fragment = (FlagReasonChooserAlertDialogFragment) getFragmentManager()
                    .findFragmentByTag("FlagReasonChooserAlertDialogFragment");
            if (fragment != null && fragment.getShowsDialog()) {
                getFragmentManager().beginTransaction().remove(fragment).commit();
            }

            fragment = FlagReasonChooserAlertDialogFragment.newInstance(FlagReasonChooserAlertDialogFragment.FLAG_TYPE.FLAG_COMMENT, item,
                    mOnFlagCompleteListener);
            fragment.show(getFragmentManager(), "FlagReasonChooserAlertDialogFragment");
            fragment.setListener(mOnFlagCompleteListener);

        }
    }

    /**
     * Remembers the item for the retry path, replaces any visible delete dialog, and shows a new
     * one with the delete listener attached.
     */
    public void deleteItem(CommentItem item) {

        mCommentItemDelete = item;

        CommentDeleteAlertDialogFragment fragment = (CommentDeleteAlertDialogFragment) getFragmentManager().findFragmentByTag(
                "CommentDeleteAlertDialogFragment");
        if (fragment != null && fragment.getShowsDialog()) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }

        fragment = CommentDeleteAlertDialogFragment.newInstance(item, 0);
        fragment.show(getFragmentManager(), "CommentDeleteAlertDialogFragment");
        fragment.setListener(mOnCompleteDeleteCommentListener);
    }

    /**
     * When offline, the retry button calls this method again with the same arguments. When online,
     * the row is updated right away through setFavorite and then the request is sent; its results
     * are not acted on, so the local change stands.
     */
    public void favoriteItem(final CommentItem item, final Activity activity, final View favoriteTextView, final Boolean favoriteButtonStatePressed) {
        if (!NetworkUtil.isAvailable(activity)) { // case: device is not connected to the network.
            WinsetBaseAlertDialogFragment.showDialog(getActivity(), ErrorAlertDialogFragment.newInstance(ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0, new OnErrorDialogClickListener() {

                @Override
                public void onPositiveClick(int requestCode, Intent data) {
                    favoriteItem(item, activity, favoriteTextView, favoriteButtonStatePressed);
                }

                @Override
                public void onNegativeClick(int requestCode, Intent data) {
                }

            }));
        } else {
            setFavorite(item, favoriteTextView, favoriteButtonStatePressed);

            final CommentItemController itemController = new CommentItemController(activity, item.getId());

            itemController.setRequestListener(new RequestListener() {
                @Override
                public void onError(int token, Object object, BaseController.Error error, String message) {
                }

                @Override
                public void onComplete(int token, Object object, Url url, Response response) {
                }
            });

            if (favoriteButtonStatePressed) {
                itemController.favorite(TOKEN_FAVORITE, null, item);
            } else {
                itemController.unfavorite(TOKEN_UNFAVORITE, null, item);
            }
        }
    }

    /**
     * Updates the model and the row's favorite label. It tints the start compound drawable with
     * the on or off colour, using mutate so that the tint does not spread to other users of the
     * same drawable, and moves the count by one. The shown count is capped: 10000 displays "9999"
     * and 42 displays "42".
     */
    public void setFavorite(CommentItem item, View favoriteTextView, Boolean favoriteButtonStatePressed) {
        item.setFavorite(favoriteButtonStatePressed);

        TextView favoriteText = (TextView) favoriteTextView.findViewById(R.id.favorite);

        if (favoriteButtonStatePressed) {
            favoriteText.getCompoundDrawablesRelative()[0].mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on),
                    PorterDuff.Mode.MULTIPLY);
            item.setFavoriteCount(item.getFavoriteCount() + 1);
        } else {
            favoriteText.getCompoundDrawablesRelative()[0].mutate().setColorFilter(ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off),
                    PorterDuff.Mode.MULTIPLY);
            item.setFavoriteCount(item.getFavoriteCount() - 1);
        }

        if (item.getFavoriteCount() > 9999) {
            favoriteText.setText("9999");
        } else {
            favoriteText.setText(String.valueOf(item.getFavoriteCount()));
        }
    }

    /**
     * Replaces any visible editor dialog and opens a new one for the item. Requires a page item;
     * completeEditComment later relies on mEditedIndex, which this method does not set.
     */
    public void editItem(CommentItem item) {
        CommentEditorAlertDialogFragment fragment = (CommentEditorAlertDialogFragment) getFragmentManager().findFragmentByTag(CommentEditorAlertDialogFragment.TAG);
        if (fragment != null && fragment.getShowsDialog()) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }

        ColoringPageItem coloringPageItem = getColoringPageItem();
        if (coloringPageItem == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ColoringPageItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            fragment = CommentEditorAlertDialogFragment.newInstance(item, coloringPageItem.getId(), CommentEditorAlertDialogFragment.CommentType.ARTWORK);

            // Clears any focus inside the comment input before the editor dialog takes over.
            View focusedView = mCommentView.findFocus();

            if (focusedView != null) {
                focusedView.clearFocus();
            }
            fragment.show(getFragmentManager(), CommentEditorAlertDialogFragment.TAG);
            fragment.setListener(mOnCommentChangedListener);
        }
    }

    /**
     * Stores the draft text, keypad flag and edited index that restoreSavedData reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(STATE_DIALOG_TEXT, mCommentView.getText());
        outState.putBoolean(STATE_SHOWN_KEYPAD, misKeypad);
        outState.putInt(STATE_INDEX_EDIT_COMMENT, mEditedIndex);
    }

    /**
     * Requests the page detail with TOKEN_COMMENT; its completion broadcasts the page update.
     */
    private void updateCommentCount() {
        mColoringPageController.requestDetail(TOKEN_COMMENT);
    }

    @Override
    public void onComplete(int token, Object object, Url url, Response response) {
        super.onComplete(token, object, url, response);

    }

    @Override
    public void onError(int token, Object object, BaseController.Error error, String errorString) {
        super.onError(token, object, error, errorString);

    }

    /**
     * Tears down the tab manager and unregisters the observer fields set in onCreateView before
     * the superclass is destroyed.
     */
    @Override
    public void onDestroy() {

        if (mTabManager != null) {
            mTabManager.handleDestroyView();
        }
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mColoringPageDataObserver);
        super.onDestroy();
    }

    public Spannable getTextSpannable(Editable text, CommentItem item) {
        String name = item.getArtist().getUserName();
        Spannable placeholderSpan = new SpannableString(name);
        final HashMap<String, String> listItem = new HashMap<String, String>();
        listItem.put("MentionUserName", name);
        listItem.put("MentionUserId", item.getArtist().getId());
        if (name.length() > 0) {
            placeholderSpan.setSpan(new WinsetMentionEditText.ArtistSpan() {

                @Override
                public HashMap<String, String> getItem() {
                    return listItem;

                }

            }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return new SpannableStringBuilder(text).append('@').append(placeholderSpan).append(" ");
    }

    /**
     * Returns the tag of the current tab, either "tag_comment_text" or "tag_comment_drawing".
     */
    public String getCurrentTab() {
        return mTabManager.getCurrentTag();
    }

    /**
     * A blocked user is removed from the input's mention candidates. Otherwise both candidate
     * sources are reloaded in the same way as in onActivityResult, but only when the page item is
     * known.
     */
    public void updateCommentListMention(String userId, boolean isBlocked) {
        if (isBlocked) {
            mCommentView.getEditText().removeBlockedUser(userId);
        } else {
            if (mColoringPageItem != null) {
                if (mMentionAdapter != null) {
                    mMentionAdapter.clearList();
                }

                final MentionListController followingListController = PenUpAccountManager.createFollowingMentionListController(getContext());
                followingListController.setRequestListener(new RequestListener() {

                    @Override
                    public void onComplete(int token, Object object, Url url, Response response) {
                        HashMap<String, String> followingList = followingListController.getList(url, response);
                        mCommentView.getEditText().addListItems(followingList);

                        ArrayList<HashMap<String, String>> mentionList = followingListController.getThumbnailList(url, response);

                        if (mMentionAdapter == null) {
                            mMentionAdapter = new MentionEditTextAdapter(getContext(), mentionList);

                            mCommentView.getEditText().setAdapter(mMentionAdapter);
                        } else {
                            mMentionAdapter.addListItems(mentionList);
                        }
                    }

                    @Override
                    public void onError(int token, Object object, BaseController.Error error, String errorString) {
                        PLog.d(TAG, PLog.LogCategory.COMMON, error.toString());
                    }
                });

                followingListController.request();

                final MentionListController commentListController = PenUpAccountManager.createColoringPageCommentMentionListController(getContext(),
                        mColoringPageItem.getId());
                commentListController.setRequestListener(new RequestListener() {
                    @Override
                    public void onComplete(int token, Object object, Url url, Response response) {
                        HashMap<String, String> commentList = commentListController.getList(url, response);
                        mCommentView.getEditText().addListItems(commentList);

                        ArrayList<HashMap<String, String>> mentionList = commentListController.getThumbnailList(url, response);

                        if (mMentionAdapter == null) {
                            mMentionAdapter = new MentionEditTextAdapter(getContext(), mentionList);

                            mCommentView.getEditText().setAdapter(mMentionAdapter);
                        } else {
                            mMentionAdapter.addListItems(mentionList);
                        }
                    }

                    @Override
                    public void onError(int token, Object object, BaseController.Error error, String errorString) {
                        PLog.d(TAG, PLog.LogCategory.COMMON, error.toString());
                    }
                });

                commentListController.request();
            }
        }
    }

    /**
     * Hands one button to both input views; a null button is ignored. Only the text view gets
     * setPositiveListener here, while the tab click handler sets it for whichever view is
     * selected.
     */
    public void setPositiveButton(Button button) {
        if (button != null) {
            if (mCommentView != null) {
                mCommentView.setPositiveButton(button);
                mCommentView.setPositiveListener();
            }

            if (mDrawView != null) {
                mDrawView.setPositiveButton(button);
            }
        }
    }

    /**
     * Retry path from errorDeleteComment that resends the delete for the remembered comment. A
     * failure routes back to errorDeleteComment, which shows the retry dialog again, and a success
     * goes through commentDeleted, which clears mCommentItemDelete.
     */
    private void deleteItem() {
        if (mCommentItemDelete != null) {
            final CommentItemController itemController = new CommentItemController(getActivity(), mCommentItemDelete.getId());
            itemController.setRequestListener(new RequestListener() {
                @Override
                public void onError(int token, Object object, BaseController.Error error, String message) {
                    UiCommon.showProgressDialog(getActivity(), false);
                    mOnCompleteDeleteCommentListener.errorDeleteComment();
                }

                @Override
                public void onComplete(int token, Object object, Url url, Response response) {
                    UiCommon.showProgressDialog(getActivity(), false);
                    mOnCompleteDeleteCommentListener.commentDeleted(mCommentItemDelete);

                }
            });
            itemController.delete(TOKEN_DELETE, null, mCommentItemDelete);

        }
    }
}

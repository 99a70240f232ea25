/*
 * Shows an artwork's comment list in a recycler view under a two-tab composer, one tab for text
 * comments and one for drawing comments, and handles adding, editing, deleting, flagging and
 * favoriting comments. New comments go to mArtworkController with TOKEN_ADD, and the outcome comes
 * back through onArtworkRequestComplete or onArtworkRequestError. mIsCommentString records which
 * tab started the pending add and blocks a second add until it is cleared. Edits, deletes and
 * flags run through dialog fragments, and checkShowingDialog reattaches their listeners after the
 * fragment is recreated. Data observers registered in onViewCreated reload the list and are
 * removed in onDestroy. Composer text and keypad state are saved in onSaveInstanceState and
 * brought back in onViewStateRestored, onActivityCreated and onStart.
 */
package com.sec.penup.ui.artwork;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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
import android.util.DisplayMetrics;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentItemController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.MentionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.artwork.ArtworkDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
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

public class ArtworkCommentListRecyclerFragment extends
        ArtworkSocialRecyclerFragment<CommentListViewHolder> {
    /**
     * Log tag passed to every PLog call in this class.
     */
    private static final String TAG = ArtworkCommentListRecyclerFragment.class
            .getSimpleName();
    /**
     * Bundle keys written together in onSaveInstanceState and read back together in
     * restoreSavedData; the three must stay in step.
     */
    private static final String STATE_SHOWN_KEYPAD = "shown_keypad";
    private static final String STATE_DIALOG_TEXT = "dialog_text";
    private static final String STATE_INDEX_EDIT_COMMENT = "index_edit_comment";
    /**
     * Threshold on the ratio of full screen width to window width, checked in onResume. With a
     * 1440 px screen and a 720 px window the ratio is 2.0, above 1.75, so the compact color view
     * is used; a 1080 px window gives about 1.33, so the normal one is kept.
     */
    private static final float DENSITY_SCREEN_WIDTH = 1.75f;
    /**
     * onActivityResult reloads the mention candidates only while this is true and resets it
     * afterwards; onCreateView also resets it to false.
     */
    public boolean mNeedUpdate;
    private CommentView mCommentView;
    private WinsetTabTextView mTextComment;
    private WinsetTabTextView mDrawingComment;
    private LinearLayout mTextCommentTab;
    private LinearLayout mDrawingCommentTab;
    /**
     * Tracks which composer is showing, by the tags "tag_comment_text" and "tag_comment_drawing";
     * many branches in this class compare against these literal strings.
     */
    private CommentTabManager mTabManager;
    /**
     * List controller taken from mArtworkController once; the data observers call request() on it
     * to reload the comments.
     */
    private CommentListController mController;
    private DrawingCommentView mDrawView;
    /**
     * Built lazily by whichever mention-list response arrives first; later responses add their
     * rows to it instead of replacing it.
     */
    private MentionEditTextAdapter mMentionAdapter;
    private ArtistDataObserver mArtistDataObserver;
    private ArtworkDataObserver mArtorkDataObserver;
    private ArtistBlockObserver mArtistBlockObserver;
    private ScrollView mScroll;
    /**
     * Comment picked for deletion by deleteItem(CommentItem); the no-argument deleteItem retry
     * reads it, and a successful delete clears it.
     */
    private CommentItem mCommentItemDelete;
    /**
     * Created once in onViewCreated and kept across view recreation, so the loaded comments
     * survive while this fragment instance lives.
     */
    protected ArtworkCommentListRecyclerAdapter mArtworkCommentListRecyclerAdapter;
    private ArtworkItem mArtworkItem;

    /**
     * Request tokens tell the controller callbacks which call finished; onArtworkRequestComplete
     * acts on TOKEN_EDIT and TOKEN_ADD, and onArtworkRequestError acts only on TOKEN_ADD.
     */
    private static final int TOKEN_DELETE = 2;
    private static final int TOKEN_EDIT = 3;
    private static final int TOKEN_ADD = 4;
    private static final int TOKEN_COMMENT = 5;
    private static final int TOKEN_FAVORITE = 6;
    private static final int TOKEN_UNFAVORITE = 7;
    /**
     * Full device screen width in pixels, read from system resources in onViewCreated and compared
     * with the window width in onResume.
     */
    private int mWidthResources;
    /**
     * Position in the adapter list of the comment being edited; -1 means none, and
     * completeEditComment ignores any value outside the list. It is kept across recreation through
     * STATE_INDEX_EDIT_COMMENT.
     */
    public int mEditedIndex = -1;
    /**
     * Composer text taken from saved state; onActivityCreated puts it back together with the
     * keypad when misKeypad is set.
     */
    private String mRotateCommentText;
    /**
     * Whether the keypad was shown, set through setRotateShownKeypad or restoreSavedData, and
     * saved with the instance state.
     */
    private boolean misKeypad = false;
    /**
     * Copy of misKeypad taken in onPause and on restore; onStart reopens the keypad when it is
     * true.
     */
    private boolean misKeypadOnScreenOff = false;
    /**
     * Set by the block observer when the artwork's own artist is blocked; onResume then closes the
     * parent dialog.
     */
    private boolean mIsBlockedArtistCommentList = false;
    /**
     * Null while no add is pending; otherwise the tag of the tab that sent it. The add handlers
     * send nothing while it is non-null, which stops double submission; completion, a negative
     * choice in the error dialog, or cancelling an error dialog set it back to null.
     */
    private String mIsCommentString = null;
    /**
     * Plain text of the last text comment sent, copied before the composer is reset so
     * onArtworkRequestError can put it back.
     */
    private String mCommentTextOnError = "";

    /**
     * Once a flag is done, syncUpdatedArtworkItem refreshes the artwork; cancelling does nothing.
     */
    private final OnFlagCompleteListener mOnFlagCompleteListener = new OnFlagCompleteListener() {

        @Override
        public void onFlagComplete(BaseItem item) {
            syncUpdatedArtworkItem();
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Receives the outcome of a comment delete. On error it hides the progress dialog and offers a
     * network-error retry that calls deleteItem() again on mCommentItemDelete.
     */
    private final CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener mOnCompleteDeleteCommentListener = new CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener() {
        @Override
        public void commentDeleted(CommentItem item) {
            syncUpdatedArtworkItem();
            // Cleared so that a later retry cannot delete the same comment a second time.
            mCommentItemDelete = null;
        }

        @Override
        public void errorDeleteComment() {
            UiCommon.showProgressDialog(getActivity(), false);
            ErrorAlertDialogFragment errorDialogFragment = ErrorAlertDialogFragment.newInstance(
                    ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR, 0,
                    new OnErrorDialogClickListener() {
                        @Override
                        public void onPositiveClick(int token, Intent data) {
                            deleteItem();
                        }

                        @Override
                        public void onNegativeClick(int token, Intent data) {
                        }
                    });
            WinsetBaseAlertDialogFragment.showDialog(getActivity(),
                    errorDialogFragment);
        }

    };

    /**
     * Called by the editor dialog with the changed comment and the editor layout, whose edit text
     * supplies the text and the mentions to send.
     */
    private final CommentEditorAlertDialogFragment.onCommentChangedListener mOnCommentChangedListener = new CommentEditorAlertDialogFragment.onCommentChangedListener() {
        @Override
        public void onCommentChanged(final CommentItem item,
                WinsetMentionEditTextLayout mCommentEditorTextView) {
            // The dialog can outlive this fragment's attachment, so nothing is done once the
            // activity is gone.
            if (getActivity() == null) {
                return;
            }

            // With no network a retry dialog is shown, and its positive button reopens the editor
            // for the same item through editItem.
            if (!NetworkUtil.isAvailable(getActivity())) {
                WinsetBaseAlertDialogFragment
                        .showDialog(
                                getActivity(),
                                ErrorAlertDialogFragment
                                        .newInstance(
                                                ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR,
                                                0,
                                                new OnErrorDialogClickListener() {
                                                    @Override
                                                    public void onPositiveClick(
                                                            int token,
                                                            Intent data) {
                                                        editItem(item);
                                                    }

                                                    @Override
                                                    public void onNegativeClick(
                                                            int token,
                                                            Intent data) {
                                                    }
                                                }));
            } else {
                TextUtils.stripMention(item.getText());

                // This progress dialog is hidden again in onArtworkRequestComplete for TOKEN_EDIT
                // or in onArtworkRequestError.
                UiCommon.showProgressDialog(getActivity(), true);
                // Sends the mention-formatted text together with the map of mentioned users; the
                // answer returns under TOKEN_EDIT and is applied by completeEditComment.
                mArtworkController.editComment(
                        TOKEN_EDIT,
                        item,
                        ((WinsetMentionEditText) mCommentEditorTextView
                                .getEditText()).getTextMention(),
                        ((WinsetMentionEditText) mCommentEditorTextView
                                .getEditText()).getList());
            }
        }
    };

    /**
     * Shared by both tab headers. It switches the current tag, swaps the selected and unselected
     * backgrounds and text styles, and points the dialog's positive button at the composer now
     * showing.
     */
    private final View.OnClickListener mHeaderListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tab_comment:
                    mTabManager.setCurrentTag("tag_comment_text");
                    mTextCommentTab.requestFocus();
                    mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
                    mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_background_off);
                    mTextComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText_Selected);
                    mDrawingComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText);
                    // Rebinds the button handed over earlier through setPositiveButton so it
                    // submits a text comment.
                    mCommentView.setPositiveListener();
                    break;
                case R.id.tab_drawing:
                    mTabManager.setCurrentTag("tag_comment_drawing");
                    mDrawingCommentTab.requestFocus();
                    mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_background_off);
                    mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
                    mTextComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText);
                    mDrawingComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText_Selected);
                    // Rebinds the same button so it submits a drawing instead.
                    mDrawView.setPositiveListener();
                    break;
            }
            // Runs for any clicked id, so the tab manager always refreshes its content and headers
            // after a click.
            mTabManager.onTabChanged();
            mTabManager.resetTabHeaderView();
            mTabManager.setCurrentTabHeaderView();
        }

    };

    /**
     * Builds the fragment with the artwork under "artwork" and the overlay flag under
     * "action_overlay"; onCreateView reads the flag to decide whether to leave room for the action
     * bar.
     */
    public static ArtworkCommentListRecyclerFragment newInstance(
            ArtworkItem artworkItem, boolean actionOverlay) {
        final ArtworkCommentListRecyclerFragment fragment = new ArtworkCommentListRecyclerFragment();
        final Bundle args = new Bundle();

        args.putParcelable("artwork", artworkItem);
        args.putBoolean("action_overlay", actionOverlay);

        fragment.setArguments(args);

        return fragment;
    }

    public ScrollView getScrollView() {
        return mScroll;
    }

    /**
     * Sets up the recycler view, adapter and observers once the view from onCreateView exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRefresh(false);
        setCollapsing(true);
        mRecyclerView = (ExRecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLongClickable(true);
        mLayoutManager = (ExListLayoutManager) mRecyclerView
                .getLayoutManager();
        mLayoutManager.setFragment(this);

        // Outside ArtworkDetailActivity the list gets a fixed height from a dimension resource
        // instead of its layout height.
        if (!(getActivity() instanceof ArtworkDetailActivity)) {
            mRecyclerView.getLayoutParams().height = getResources()
                    .getDimensionPixelOffset(
                            R.dimen.artwork_comment_dialog_list_height);
        }

        // Guarded by null checks, so a recreated view reuses the existing controller and adapter
        // rather than building new ones.
        if (mController == null) {
            mController = mArtworkController
                    .createCommentListController();
            setController(mController);
        }
        if (mArtworkCommentListRecyclerAdapter == null) {
            // onCreateView runs before this method, so mArtworkItem has already been set here, or
            // is still null if the artwork was missing.
            mArtworkCommentListRecyclerAdapter = new ArtworkCommentListRecyclerAdapter(
                    getActivity(), this, mArtworkItem, mCommentItemClickListener);
        }
        mRecyclerView.setAdapter(mArtworkCommentListRecyclerAdapter);
        setAdapter(mArtworkCommentListRecyclerAdapter);

        mArtworkCommentListRecyclerAdapter.notifyDataSetChanged();
        setEmptyText(R.string.empty_comments_title);

        // Resources.getSystem() reports the whole display, not this window, which is what the
        // ratio check in onResume needs.
        mWidthResources = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Each register method adds its observer only while its field is null, so calling
        // onViewCreated again does not register duplicates.
        registerArtistDataObserver();
        registerArtworkDataObserver();
        registerBlockObserver();
    }

    /**
     * Handles taps inside a comment row; the row's CommentItem is read from the clicked view's
     * tag.
     */
    private final View.OnClickListener mCommentItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommentItem comment = (CommentItem) v.getTag();

            switch (v.getId()) {
                // In the text tab, tapping a comment's first line appends an @mention of its
                // author to the composer; in the drawing tab the tap does nothing.
                case R.id.firstLineTextView: {
                    if ("tag_comment_text".equals(mTabManager.getCurrentTag())) {
                        mCommentView.requestFocus();
                        mCommentView
                                .setText(getTextSpannable(
                                        mCommentView.getEditableText(),
                                        comment));
                    }
                    break;
                }
                // Favoriting needs a BaseActivity host; without a signed-in account the sign-in
                // dialog is shown and no request is made.
                case R.id.comment_favorite: {
                    if (getActivity() instanceof BaseActivity) {
                        if (AuthManager.getInstance(getActivity())
                                .hasAccount()) {
                            // Passes the opposite of the current state, so a favorited comment is
                            // unfavorited and the other way round.
                            favoriteItem(comment, getActivity(), v,
                                    !comment.isFavorite());
                        } else {
                            ((BaseActivity) getActivity())
                                    .showSignInDialog();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Inflates the detail layout inside ArtworkDetailActivity and the plain comment layout
     * elsewhere, builds both composer tabs, and embeds the list view from the superclass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView;
        if (getActivity() instanceof ArtworkDetailActivity) {
            rootView = inflater.inflate(R.layout.artwork_detail_comment,
                    container, false);
        } else {
            rootView = inflater.inflate(R.layout.artwork_comment, container,
                    false);
        }
        ((AppCompatActivity) getActivity()).getDelegate()
                .setHandleNativeActionModesEnabled(false);
        mNeedUpdate = false;
        LinearLayout commentWindow = (LinearLayout) rootView
                .findViewById(R.id.comments_window);
        commentWindow.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.new_white));
        Bundle args = getArguments();
        // The flag defaults to true when it is missing. When set, the theme's actionBarSize
        // attribute is resolved and its pixel size added to the bottom margin, so the comment
        // window sits above the action bar.
        if (container.getContext() != null && args != null
                && args.getBoolean("action_overlay", true)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentWindow
                    .getLayoutParams();
            final TypedValue tv = new TypedValue();
            container.getContext().getTheme()
                    .resolveAttribute(android.R.attr.actionBarSize, tv, true);
            params.bottomMargin += getResources()
                    .getDimensionPixelSize(tv.resourceId);
        }
        mTextComment = (WinsetTabTextView) rootView
                .findViewById(R.id.comment_textview);
        mDrawingComment = (WinsetTabTextView) rootView
                .findViewById(R.id.drawing_textview);
        mCommentView = (CommentView) rootView
                .findViewById(R.id.text_comment);
        mDrawView = (DrawingCommentView) rootView
                .findViewById(R.id.draw_comment);
        mDrawView.setArtworkCommentListRecyclerFragment(this);
        mTextCommentTab = (LinearLayout) rootView.findViewById(R.id.tab_comment);
        mDrawingCommentTab = (LinearLayout) rootView.findViewById(R.id.tab_drawing);
        mTextCommentTab.setOnClickListener(mHeaderListener);
        mDrawingCommentTab.setOnClickListener(mHeaderListener);
        mScroll = (ScrollView) rootView.findViewById(R.id.comment_layout);

        // A missing artwork is logged with a stack trace but does not stop setup; the composer
        // then gets no artwork id and mArtworkItem keeps its old value.
        ArtworkItem artworkItem = getArtworkItem();
        if (artworkItem == null) {
            PLog.e(TAG, PLog.LogCategory.UI,
                    "ArtworkItem must not be null!!!");

            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            mCommentView.setArtwork(artworkItem.getId());
            mArtworkItem = artworkItem;
        }
        // A new tab manager is built on each view creation, with the text tab added first.
        mTabManager = new CommentTabManager();
        mTabManager.addTab("tag_comment_text",
                mTextComment, mCommentView,
                R.drawable.ic_com_text_active,
                R.drawable.ic_com_text_default);
        mTextComment.setTextAppearance(getContext(), R.style.TextAppearance_TabText_Selected);

        // Registered only for the drawing tab, so switching to drawing hides the soft keyboard
        // that belongs to the text composer.
        CommentTabManager.IDoTabChange hideKeyBoardChange = new CommentTabManager.IDoTabChange() {

            @Override
            public void doTabChange() {
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCommentView.getEditText()
                                .getWindowToken(),
                        0);
            }
        };
        mTabManager.addTab("tag_comment_drawing",
                mDrawingComment, mDrawView,
                R.drawable.ic_com_drawing_active,
                R.drawable.ic_com_drawing_default);
        mTabManager.addDoTabChangeListencer(
                "tag_comment_drawing",
                hideKeyBoardChange);

        mTabManager.handleViewStateRestored();

        // Both headers get the selector first; the current tab's header is then given the selected
        // background just below.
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

        // The superclass builds the list view, and it is inserted into this layout's R.id.fragment
        // container.
        final ViewGroup list = (ViewGroup) rootView
                .findViewById(R.id.fragment);
        list.addView(super.onCreateView(inflater, container,
                savedInstanceState));
        list.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.window_background));
        return rootView;
    }

    /**
     * Attaches the submit handlers for both composers and, after a rotation, restores the text
     * composer.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCommentView
                .setOnCommentListener(new CommentView.OnCommentListener() {

                           @Override
                           public void onCommentAdded(final WinsetMentionEditText text) {

                               // Offline, a retry dialog is shown; its positive button runs
                               // onCommentAdded again with the same edit text, and cancelling it
                               // clears the pending-add guard.
                               if (!NetworkUtil.isAvailable(getActivity())) {
                                   WinsetBaseAlertDialogFragment
                                           .showDialog(
                                                   getActivity(),
                                                   ErrorAlertDialogFragment
                                                           .newInstance(
                                                                   ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR,
                                                                   0,
                                                                   new OnErrorDialogClickListener() {
                                                                       @Override
                                                                       public void onPositiveClick(
                                                                               int token,
                                                                               Intent data) {
                                                                           onCommentAdded(text);
                                                                       }

                                                                       @Override
                                                                       public void onNegativeClick(
                                                                               int token,
                                                                               Intent data) {

                                                                       }
                                                                   },
                                                                   new DialogInterface.OnCancelListener() {
                                                                       @Override
                                                                       public void onCancel(
                                                                               DialogInterface dialog) {
                                                                           mIsCommentString = null;
                                                                       }
                                                                   }));
                               } else {
                                   // Only one add may be pending; while the guard is set, another
                                   // tap is ignored.
                                   if (mIsCommentString == null) {
                                       mIsCommentString = "tag_comment_text";

                                       UiCommon.showProgressDialog(
                                               getActivity(), true);
                                       HashMap<String, String> temp = text
                                               .getList();

                                       mArtworkController.addComment(TOKEN_ADD,
                                               text.getTextMention(), temp);
                                       // Keeps the keyboard hidden while the add is running.
                                       getActivity()
                                               .getWindow()
                                               .setSoftInputMode(
                                                       WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                       // Copied before reset() below empties the composer, so a
                                       // failed add can put the text back.
                                       mCommentTextOnError = text.getText()
                                               .toString();

                                       mCommentView.reset(getActivity());
                                   }
                               }
                           }
                       }
                );

        // Drawing comments follow the same path as text ones: offline retry, pending-add guard,
        // progress dialog, then an image upload under TOKEN_ADD.
        mDrawView.setOnDrawListener(new DrawingCommentView.OnDrawListener() {

                                        @Override
                                        public void onDrawAdded(final Uri drawUri) {
                                            if (!NetworkUtil.isAvailable(getActivity())) {
                                                WinsetBaseAlertDialogFragment
                                                        .showDialog(
                                                                getActivity(),
                                                                ErrorAlertDialogFragment
                                                                        .newInstance(
                                                                                ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR,
                                                                                0,
                                                                                new OnErrorDialogClickListener() {
                                                                                    @Override
                                                                                    public void onPositiveClick(
                                                                                            int token,
                                                                                            Intent data) {
                                                                                        onDrawAdded(drawUri);

                                                                                    }

                                                                                    @Override
                                                                                    public void onNegativeClick(
                                                                                            int token,
                                                                                            Intent data) {

                                                                                    }
                                                                                },
                                                                                new DialogInterface.OnCancelListener() {
                                                                                    @Override
                                                                                    public void onCancel(
                                                                                            DialogInterface dialog) {
                                                                                        mIsCommentString = null;
                                                                                    }
                                                                                }));
                                            } else {
                                                if (mIsCommentString == null) {
                                                    mIsCommentString = "tag_comment_drawing";

                                                    UiCommon.showProgressDialog(
                                                            getActivity(), true);
                                                    mArtworkController
                                                            .addImageComment(
                                                                    TOKEN_ADD,
                                                                    drawUri);


                                                    // The canvas is cleared as soon as the upload is
                                                    // sent.
                                                    mDrawView.startNew();
                                                }
                                            }
                                        }
                                    }

        );
        // After a rotation, the saved text and the keypad are brought back only if the keypad was
        // showing at save time.
        if (mRotateCommentText != null && misKeypad) {
            mCommentView.requestFocus();
            mCommentView.showKeypad(getActivity());
            mCommentView.setText(mRotateCommentText);
        }
    }


    /**
     * Any artist update reloads the comment list, so changed author details appear.
     */
    private void registerArtistDataObserver() {
        if (mArtistDataObserver == null) {
            mArtistDataObserver = new ArtistDataObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artistItem) {
                    mController.request();
                }
            };
            PenUpApp.getApplication()
                    .getObserverAdapter().addObserver(mArtistDataObserver);
        }
    }

    /**
     * Any artwork update reloads the comment list.
     */
    private void registerArtworkDataObserver() {
        if (mArtorkDataObserver == null) {
            mArtorkDataObserver = new ArtworkDataObserver() {
                @Override
                public void onArtworkUpdate(ArtworkItem artwork) {
                    mController.request();
                }
            };
            PenUpApp.getApplication()
                    .getObserverAdapter().addObserver(mArtorkDataObserver);
        }
    }

    /**
     * If the artwork's own artist is blocked while this list sits in
     * ArtworkCommentListDialogFragment, the dialog is marked for closing in onResume; every other
     * block change just reloads the list.
     */
    private void registerBlockObserver() {
        if (mArtistBlockObserver == null) {
            mArtistBlockObserver = new ArtistBlockObserver() {
                @Override
                public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
                    if (isBlocked
                            && artistItem.getId().equals(getArtworkItem().getArtist().getId())
                            && getParentFragment() instanceof ArtworkCommentListDialogFragment) {
                        mIsBlockedArtistCommentList = true;
                    } else {
                        mController.request();
                    }
                }
            };
            PenUpApp.getApplication()
                    .getObserverAdapter().addObserver(mArtistBlockObserver);
        }
    }


    /**
     * Listeners are reattached to any recreated dialogs before the saved composer state is
     * applied.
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
     * misKeypadOnScreenOff is copied from misKeypad so that onStart reopens the keypad. getInt
     * returns 0 if the key is absent, but onSaveInstanceState always writes it.
     */
    private void restoreSavedData(Bundle savedInstanceState) {
        misKeypad = savedInstanceState
                .getBoolean(STATE_SHOWN_KEYPAD);
        misKeypadOnScreenOff = misKeypad;
        mRotateCommentText = savedInstanceState
                .getString(STATE_DIALOG_TEXT);
        mEditedIndex = savedInstanceState.getInt(STATE_INDEX_EDIT_COMMENT);
        mCommentView.setText(mRotateCommentText);
    }

    /**
     * Dialog fragments recreated by the FragmentManager do not keep their listener fields, so they
     * are found by tag and bound to this instance again. The tags must match those used in
     * flagItem, deleteItem and editItem.
     */
    private void checkShowingDialog() {
        CommentEditorAlertDialogFragment editorDialog = (CommentEditorAlertDialogFragment) getFragmentManager()
                .findFragmentByTag(CommentEditorAlertDialogFragment.TAG);

        if (editorDialog != null && editorDialog.getShowsDialog()) {
            editorDialog.setListener(mOnCommentChangedListener);
        }

        CommentDeleteAlertDialogFragment deleteDialog = (CommentDeleteAlertDialogFragment) getFragmentManager()
                .findFragmentByTag("CommentDeleteAlertDialogFragment");

        if (deleteDialog != null && deleteDialog.getShowsDialog()) {
            deleteDialog.setListener(mOnCompleteDeleteCommentListener);
        }
        FlagReasonChooserAlertDialogFragment flagReasonChooserDialog = (FlagReasonChooserAlertDialogFragment) getFragmentManager()
                .findFragmentByTag(
                        "FlagReasonChooserAlertDialogFragment");

        if (flagReasonChooserDialog != null
                && flagReasonChooserDialog.getShowsDialog()) {
            flagReasonChooserDialog.setListener(mOnFlagCompleteListener);
        }
    }

    /**
     * Records whether the keypad is showing; the value is saved with the instance state and drives
     * keypad restoration.
     */
    public void setRotateShownKeypad(boolean isKeypad) {
        misKeypad = isKeypad;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reopens the keypad when it was showing at the last pause or restore, for example after
        // the screen turns back on.
        if (misKeypadOnScreenOff) {
            mCommentView.requestFocus();
            mCommentView.showKeypad(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set only when the parent is ArtworkCommentListDialogFragment, so the cast
        // holds. Dismissing while allowing state loss avoids an exception if state has already
        // been saved.
        if (mIsBlockedArtistCommentList) {
            ((ArtworkCommentListDialogFragment) getParentFragment())
                    .dismissAllowingStateLoss();
        }

        // Measures the current window, which can be narrower than the screen, for example in split
        // view.
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);

        final int penUpWidth = displayMetrics.widthPixels;

        // Use the compact color view when the window is much narrower than the screen
        if ((float) mWidthResources / (float) penUpWidth > DENSITY_SCREEN_WIDTH) {
            mDrawView.scaleColorView(true);
        } else {
            mDrawView.scaleColorView(false);
        }
    }

    @Override
    public void onPause() {
        // Snapshot taken here so that onStart can reopen the keypad when the fragment comes back.
        misKeypadOnScreenOff = misKeypad;
        super.onPause();
    }

    /**
     * Handles completed artwork requests. The activity falls back to the parent fragment's
     * activity when this fragment has none.
     */
    @Override
    protected void onArtworkRequestComplete(int token, Object cookie,
            Url url, Response response) {
        Activity activity = getActivity();
        if (activity == null && getParentFragment() != null) {
            activity = getParentFragment().getActivity();
        }
        switch (token) {
            case TOKEN_EDIT:
                UiCommon.showProgressDialog(getActivity(), false);
                // Copies the server's comment text into the list entry being edited.
                completeEditComment(response.getResult());
                if (activity != null) {
                    mCommentView.reset(activity);
                }
                break;
            case TOKEN_ADD:
                // A successful add refreshes the artwork, empties the composer of the tab now
                // showing, and clears the guard so the next add can be sent.
                syncUpdatedArtworkItem();
                // This branches on the tab currently shown, not on mIsCommentString, which records
                // the tab that sent the comment.
                if ("tag_comment_text".equalsIgnoreCase(getCurrentTab())) {
                    if (activity != null) {
                        mCommentView.reset(activity);
                    }
                } else {
                    mDrawView.startNew();
                }
                mIsCommentString = null;
                break;
            default:
                break;
        }
    }

    /**
     * Hides the progress dialog for every failed request, but shows an error only for a failed
     * add.
     */
    @Override
    protected void onArtworkRequestError(int token, Object cookie,
            BaseController.Error error) {
        UiCommon.showProgressDialog(getActivity(), false);
        switch (token) {
            case TOKEN_ADD:
                // Puts back the text that was removed when the failed text comment was sent.
                if ("tag_comment_text".equals(mIsCommentString)) {
                    mCommentView.setText(mCommentTextOnError);
                }
                if (getActivity() != null) {
                    WinsetBaseAlertDialogFragment
                            .showDialog(
                                    getActivity(),
                                    ErrorAlertDialogFragment
                                            .newInstance(
                                                    ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR,
                                                    0,
                                                    new OnErrorDialogClickListener() {
                                                        // Retry sends the current composer's content again
                                                        // under TOKEN_ADD, picking text or drawing by the
                                                        // tab now showing.
                                                        @Override
                                                        public void onPositiveClick(
                                                                int token,
                                                                Intent data) {
                                                            if ("tag_comment_text".equalsIgnoreCase(getCurrentTab())) {
                                                                UiCommon.showProgressDialog(
                                                                        getActivity(),
                                                                        true);
                                                                WinsetMentionEditText text = mCommentView
                                                                        .getEditText();
                                                                mArtworkController
                                                                        .addComment(
                                                                                TOKEN_ADD,
                                                                                text.getTextMention(),
                                                                                text.getList());
                                                            } else {
                                                                Uri imgURi = mDrawView
                                                                        .getDrawUri();

                                                                mArtworkController
                                                                        .addImageComment(
                                                                                TOKEN_ADD,
                                                                                imgURi);
                                                            }
                                                        }

                                                        // Giving up discards the pending comment: the
                                                        // composer of the tab that sent it is emptied and
                                                        // the guard is cleared.
                                                        @Override
                                                        public void onNegativeClick(
                                                                int token,
                                                                Intent data) {
                                                            if (mIsCommentString.
                                                                    equalsIgnoreCase("tag_comment_text")) {
                                                                if (getActivity() != null) {
                                                                    mCommentView
                                                                            .reset(getActivity());
                                                                }
                                                            } else {
                                                                mDrawView
                                                                        .startNew();
                                                            }
                                                            mIsCommentString = null;
                                                        }
                                                    },
                                                    new DialogInterface.OnCancelListener() {
                                                        // Cancelling clears the guard but leaves the
                                                        // composer as it is.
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
     * Parses the edit response into a CommentItem and copies its text into the list entry at
     * mEditedIndex, but only when the index lies in [0, size). With 5 comments, an index of 5 or
     * -1 changes nothing, although the list is still redrawn. On a JSONException the stack trace
     * is printed and the list is not redrawn.
     */
    private void completeEditComment(JSONObject result) {
        try {
            CommentItem responseItem = new CommentItem(result);
            if (mEditedIndex < mArtworkCommentListRecyclerAdapter.getListSize()
                    && mEditedIndex >= 0) {
                CommentItem item = (CommentItem) mArtworkCommentListRecyclerAdapter.getList()
                        .get(mEditedIndex);
                item.setComment(responseItem.getText());
            }
            mArtworkCommentListRecyclerAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * While mNeedUpdate is set, the mention candidates are rebuilt: the adapter list is emptied,
     * then the followed artists and the commenters on this artwork are requested. Each response
     * adds names to the edit text and rows to the adapter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mNeedUpdate) {
            final WinsetMentionEditText text = mCommentView.getEditText();
            if (mMentionAdapter != null) {
                mMentionAdapter.clearList();
            }
            final MentionListController followingListController = PenUpAccountManager
                    .createFollowingMentionListController(getContext());
            followingListController
                    .setRequestListener(new BaseController.RequestListener() {

                        @Override
                        public void onComplete(int token, Object cookie,
                                               Url url, Response response) {
                            HashMap<String, String> temp = followingListController
                                    .getList(url, response);
                            text.addListItems(temp);
                            ArrayList<HashMap<String, String>> thumbnailList = followingListController
                                    .getThumbnailList(url, response);
                            // Whichever response arrives first creates the adapter and attaches it
                            // to the edit text; the other adds to it.
                            if (mMentionAdapter == null) {
                                mMentionAdapter = new MentionEditTextAdapter(
                                        getContext(), thumbnailList);
                                text.setAdapter(mMentionAdapter);
                            } else {
                                mMentionAdapter.addListItems(thumbnailList);
                            }
                        }

                        @Override
                        public void onError(int token, Object cookie,
                                            BaseController.Error error, String message) {
                            PLog.d(TAG, PLog.LogCategory.COMMON,
                                    error.toString());
                        }
                    });
            followingListController.request();

            // Commenters can only be requested when the artwork is known.
            if (mArtworkItem != null) {
                final MentionListController commentListController = PenUpAccountManager
                        .createCommentMentionListController(getContext(),
                                mArtworkItem.getId());
                commentListController
                        .setRequestListener(new BaseController.RequestListener() {

                            @Override
                            public void onComplete(int token, Object cookie,
                                                   Url url, Response response) {
                                HashMap<String, String> temp = commentListController
                                        .getList(url, response);
                                text.addListItems(temp);
                                ArrayList<HashMap<String, String>> thumbnailList = commentListController
                                        .getThumbnailList(url, response);
                                if (mMentionAdapter == null) {
                                    mMentionAdapter = new MentionEditTextAdapter(
                                            getContext(), thumbnailList);
                                    text.setAdapter(mMentionAdapter);
                                } else {
                                    mMentionAdapter
                                            .addListItems(thumbnailList);
                                }
                            }

                            @Override
                            public void onError(int token, Object cookie,
                                                BaseController.Error error, String message) {
                                PLog.d(TAG, PLog.LogCategory.COMMON,
                                        error.toString());
                            }
                        });
                commentListController.request();
            }
            // The flag is cleared as soon as the requests are sent, not when their responses
            // arrive.
            mNeedUpdate = false;
        }
    }

    /**
     * Does nothing for a comment already flagged or while detached. Any flag dialog already
     * showing is removed before a new one opens, so only one exists under the tag.
     */
    public void flagItem(CommentItem item) {
        if (!item.isFlagged() && !isDetached()) {
            FlagReasonChooserAlertDialogFragment fragment = (FlagReasonChooserAlertDialogFragment) getFragmentManager()
                    .findFragmentByTag("FlagReasonChooserAlertDialogFragment");
            if (fragment != null && fragment.getShowsDialog()) {
                getFragmentManager().beginTransaction().remove(fragment)
                        .commit();
            }

            fragment = FlagReasonChooserAlertDialogFragment
                    .newInstance(
                            FlagReasonChooserAlertDialogFragment.FLAG_TYPE.FLAG_COMMENT,
                            item, mOnFlagCompleteListener);
            fragment.show(getFragmentManager(),
                    "FlagReasonChooserAlertDialogFragment");
            // The listener is set again after show(), in the same way the other dialogs are
            // handled in checkShowingDialog.
            fragment.setListener(mOnFlagCompleteListener);
        }
    }

    /**
     * Remembers the comment so the no-argument deleteItem can retry it, then replaces any delete
     * dialog already showing with a new confirmation dialog.
     */
    public void deleteItem(CommentItem item) {
        mCommentItemDelete = item;
        CommentDeleteAlertDialogFragment fragment = (CommentDeleteAlertDialogFragment) getFragmentManager()
                .findFragmentByTag("CommentDeleteAlertDialogFragment");

        if (fragment != null && fragment.getShowsDialog()) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }

        fragment = CommentDeleteAlertDialogFragment.newInstance(item, 0);
        fragment.show(getFragmentManager(),
                "CommentDeleteAlertDialogFragment");
        fragment.setListener(mOnCompleteDeleteCommentListener);
    }

    /**
     * Updates the heart and count before the request is sent. A failed request undoes that change,
     * and a successful response is not used afterwards. With no network, nothing changes and a
     * retry dialog is shown instead.
     */
    public void favoriteItem(final CommentItem item,
                             final Activity activity, final View v, final Boolean state) {
        if (!NetworkUtil.isAvailable(activity)) {
            WinsetBaseAlertDialogFragment
                    .showDialog(
                            getActivity(),
                            ErrorAlertDialogFragment
                                    .newInstance(
                                            ErrorAlertDialogFragment.ERROR_TYPE.NETWORK_ERROR,
                                            0,
                                            new OnErrorDialogClickListener() {
                                                @Override
                                                public void onPositiveClick(
                                                        int token,
                                                        Intent data) {
                                                    favoriteItem(item, activity,
                                                            v, state);
                                                }

                                                @Override
                                                public void onNegativeClick(
                                                        int token,
                                                        Intent data) {
                                                }
                                            }));
            return;
        }
        // The change is applied to the item and the row before the request is sent.
        setFavorite(item, v, state);
        CommentItemController itemController = new CommentItemController(
                activity, item.getId());
        itemController.setRequestListener(new BaseController.RequestListener() {

            @Override
            public void onError(int token, Object cookie, BaseController.Error error,
                                String message) {
                // Reverses both changes: favoriting from a count of 4 shows 5, and a failure sets
                // it back to 4 and unmarks it.
                item.setFavorite(!state);
                item.setFavoriteCount(item.getFavoriteCount() + (state ? -1 : 1));
                mArtworkCommentListRecyclerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete(int token, Object cookie, Url url,
                                   Response response) {

            }
        });
        // true sends a favorite request and false an unfavorite request, each with its own token.
        if (state) {
            itemController.favorite(TOKEN_FAVORITE, null, item);
        } else {
            itemController.unfavorite(TOKEN_UNFAVORITE, null, item);
        }
    }

    /**
     * Sets the item's favorite flag, tints the start drawable of the row's R.id.favorite text with
     * the on or off color, and moves the count by one. mutate() keeps the tint from reaching other
     * views that share the drawable. The count is drawn capped: 12000 is shown as "9999", and 9999
     * also shows "9999".
     */
    public void setFavorite(CommentItem item, View v, Boolean state) {
        item.setFavorite(state);
        TextView favoriteText = (TextView) v.findViewById(R.id.favorite);
        if (state) {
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
     * Replaces any editor dialog already showing. With no artwork it logs and opens nothing;
     * otherwise it takes focus away from the composer and opens the editor with the comment
     * changed listener attached.
     */
    public void editItem(final CommentItem item) {
        CommentEditorAlertDialogFragment fragment = (CommentEditorAlertDialogFragment) getFragmentManager()
                .findFragmentByTag(CommentEditorAlertDialogFragment.TAG);

        if (fragment != null && fragment.getShowsDialog()) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }
        ArtworkItem artworkItem = getArtworkItem();
        if (artworkItem == null) {
            PLog.e(TAG, PLog.LogCategory.UI,
                    "ArtworkItem must not be null!!!");

            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
        fragment = CommentEditorAlertDialogFragment.newInstance(item,
                artworkItem.getId(),
                CommentEditorAlertDialogFragment.CommentType.ARTWORK);

        View focusedView = mCommentView.findFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
        }
        fragment.show(getFragmentManager(),
                CommentEditorAlertDialogFragment.TAG);
        fragment.setListener(mOnCommentChangedListener);
        }

    }


    /**
     * Saves the composer text, keypad state and edited index under the keys that restoreSavedData
     * reads.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_DIALOG_TEXT, mCommentView.getText());
        outState.putBoolean(STATE_SHOWN_KEYPAD, misKeypad);
        outState.putInt(STATE_INDEX_EDIT_COMMENT, mEditedIndex);
    }

    private void updateCommentCount() {
        mArtworkController.requestDetail(TOKEN_COMMENT);
    }

    @Override
    public void onComplete(final int token, final Object cookie, final Url url,
                           final Response response) {
        super.onComplete(token, cookie, url, response);

    }
    /**
     * Removes the three observers added in onViewCreated and lets the tab manager clean up before
     * the superclass is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mTabManager != null) {
            mTabManager.handleDestroyView();
        }
        PenUpApp.getApplication().getObserverAdapter()
                .removeObserver(mArtistDataObserver);
        PenUpApp.getApplication().getObserverAdapter()
                .removeObserver(mArtorkDataObserver);
        PenUpApp.getApplication().getObserverAdapter()
                .removeObserver(mArtistBlockObserver);
        super.onDestroy();
    }

    public Spannable getTextSpannable(Editable s, CommentItem comment) {
        String username = comment.getArtist().getUserName();
        Spannable span = new SpannableString(username);
        final HashMap<String, String> item = new HashMap<>();
        item.put("MentionUserName", username);
        item.put("MentionUserId", comment.getArtist().getId());
        span.setSpan(new WinsetMentionEditText.ArtistSpan() {
            @Override
            public HashMap<String, String> getItem() {
                return item;
            }
        }, 0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new SpannableStringBuilder(s).append('@').append(span)
                .append(" ");
    }

    /**
     * Returns the tag of the composer tab now showing; it needs mTabManager, which is created in
     * onCreateView.
     */
    public String getCurrentTab() {
        return mTabManager.getCurrentTag();
    }

    /**
     * When state is true, the user id is passed to the edit text's removeBlockedUser. Otherwise
     * the mention candidates are reloaded from the followed artists and this artwork's commenters,
     * in the same way as in onActivityResult, but only when the artwork is known.
     */
    public void updateCommentListMention(String UserId, boolean state) {
        if (state) {
            mCommentView.getEditText().removeBlockedUser(UserId);
        } else {
            if (mArtworkItem != null) {
                if (mMentionAdapter != null) {
                    mMentionAdapter.clearList();
                }
                final MentionListController followingListController = PenUpAccountManager
                        .createFollowingMentionListController(getContext());
                followingListController
                        .setRequestListener(new BaseController.RequestListener() {

                            @Override
                            public void onComplete(int token, Object cookie,
                                                   Url url, Response response) {
                                HashMap<String, String> temp = followingListController
                                        .getList(url, response);
                                mCommentView.getEditText().addListItems(temp);
                                ArrayList<HashMap<String, String>> thumbnailList = followingListController
                                        .getThumbnailList(url, response);
                                if (mMentionAdapter == null) {
                                    mMentionAdapter = new MentionEditTextAdapter(
                                            getContext(), thumbnailList);
                                    mCommentView.getEditText().setAdapter(
                                            mMentionAdapter);
                                } else {
                                    mMentionAdapter.addListItems(thumbnailList);
                                }
                            }

                            @Override
                            public void onError(int token, Object cookie,
                                                BaseController.Error error, String message) {
                                PLog.d(TAG, PLog.LogCategory.COMMON,
                                        error.toString());
                            }
                        });
                followingListController.request();

                final MentionListController commentListController = PenUpAccountManager
                        .createCommentMentionListController(getContext(),
                                mArtworkItem.getId());
                commentListController
                        .setRequestListener(new BaseController.RequestListener() {

                            @Override
                            public void onComplete(int token, Object cookie,
                                                   Url url, Response response) {
                                HashMap<String, String> temp = commentListController
                                        .getList(url, response);
                                mCommentView.getEditText().addListItems(temp);
                                ArrayList<HashMap<String, String>> thumbnailList = commentListController
                                        .getThumbnailList(url, response);
                                if (mMentionAdapter == null) {
                                    mMentionAdapter = new MentionEditTextAdapter(
                                            getContext(), thumbnailList);
                                    mCommentView.getEditText().setAdapter(
                                            mMentionAdapter);
                                } else {
                                    mMentionAdapter.addListItems(thumbnailList);
                                }
                            }

                            @Override
                            public void onError(int token, Object cookie,
                                                BaseController.Error error, String message) {
                                PLog.d(TAG, PLog.LogCategory.COMMON,
                                        error.toString());
                            }
                        });
                commentListController.request();
            }
        }

    }

    /**
     * Gives the dialog's positive button to both composers and binds it to the one now showing; a
     * null button is ignored. mTabManager must already exist.
     */
    public void setPositiveButton(Button btn) {
        if (btn != null) {
            if (mCommentView != null) {
                mCommentView.setPositiveButton(btn);
            }
            if (mDrawView != null) {
                mDrawView.setPositiveButton(btn);
            }
            if ("tag_comment_text".equals(mTabManager.getCurrentTag())) {
                mCommentView.setPositiveListener();
            } else {
                mDrawView.setPositiveListener();
            }
        }
    }

    /**
     * Sends the delete for mCommentItemDelete, doing nothing when it is null. Both callbacks hide
     * the progress dialog. An error goes back to errorDeleteComment, whose retry calls this method
     * again, so the user can keep retrying until the delete succeeds or they decline.
     */
    private void deleteItem() {

        if (mCommentItemDelete != null) {
            CommentItemController itemController = new CommentItemController(
                    getActivity(), mCommentItemDelete.getId());
            itemController.setRequestListener(new BaseController.RequestListener() {

                @Override
                public void onError(int token, Object cookie, BaseController.Error error,
                                    String message) {
                    UiCommon.showProgressDialog(getActivity(), false);
                    mOnCompleteDeleteCommentListener.errorDeleteComment();

                }

                @Override
                public void onComplete(int token, Object cookie, Url url,
                                       Response response) {
                    UiCommon.showProgressDialog(getActivity(), false);
                    mOnCompleteDeleteCommentListener
                            .commentDeleted(mCommentItemDelete);
                }
            });
            itemController.delete(TOKEN_DELETE, null, mCommentItemDelete);
        }
    }
}

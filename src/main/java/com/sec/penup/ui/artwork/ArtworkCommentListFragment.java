/*
 * Shows the comments of one artwork as a list, with a composer that has a text tab and a drawing
 * tab, and sends new, edited, deleted, flagged and favorited comments through the artwork and
 * comment controllers. onCreateView builds the tabs and registers the artist observers.
 * onActivityCreated then creates the adapter, the comment list controller and the listeners that
 * post text or drawings, so it relies on the views found in onCreateView. mIsCommentString holds
 * the tag of the tab whose post is in flight, and a new post is only started while it is null.
 * Edits are matched to their row through mEditedIndex, which the row popup sets before it opens
 * the editor.
 */
package com.sec.penup.ui.artwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.PenUpApp;
import com.sec.penup.R;
import com.sec.penup.account.SsoManager;
import com.sec.penup.controller.ArtworkController;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.CommentItemController;
import com.sec.penup.controller.CommentListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.internal.observer.artist.ArtistDataObserver;
import com.sec.penup.internal.observer.block.ArtistBlockObserver;
import com.sec.penup.internal.tool.DateUtil;
import com.sec.penup.internal.tool.NetworkUtil;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.internal.tool.TextUtils;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtistSimpleItem;
import com.sec.penup.model.ArtworkItem;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.BaseItem;
import com.sec.penup.model.CommentItem;
import com.sec.penup.ui.artist.ProfileActivity;
import com.sec.penup.ui.comment.CommentTabManager;
import com.sec.penup.ui.comment.drawing.DrawingCommentView;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.common.CustomMovementMethod;
import com.sec.penup.ui.common.MainActivity;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.CommentDeleteAlertDialogFragment;
import com.sec.penup.ui.common.dialog.CommentEditorAlertDialogFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.ui.common.dialog.FlagReasonChooserAlertDialogFragment;
import com.sec.penup.ui.common.dialog.listener.OnFlagCompleteListener;
import com.sec.penup.ui.guide.GuideManager;
import com.sec.penup.ui.widget.HighlightedOverflowEditText;
import com.sec.penup.ui.widget.LoadingImageView;
import com.sec.penup.ui.widget.MentionAutoCompleteTextView;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.ui.widget.pulltorefresh.PullToRefreshPagingListView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row adapter is an inner class because it reads mActivity and calls onListItemClick on this
 * fragment.
 */
@SuppressLint("ValidFragment")
public class ArtworkCommentListFragment extends ArtworkSocialFragment {

    /**
     * Created once in onActivityCreated and reused while non-null, so rows already loaded stay in
     * place when the view is rebuilt; the flag and delete listeners remove rows from it directly.
     */
    protected CommentListAdapter mCommentListAdapter;
    /**
     * Adapter position of the comment being edited. The popup's edit button sets it and
     * completeEditComment reads it. It stays -1 until an edit starts and is saved and restored
     * with the instance state.
     */
    private int mEditedIndex = -1;
    /**
     * Page parsed in onComplete and read by update, which appends or replaces adapter rows with
     * it.
     */
    private List<? extends ArtworkSocialItem> mCommentList;
    /**
     * Whether the keypad was showing. setRotateShownKeypad and restoreSavedData write it, and
     * onSaveInstanceState stores it.
     */
    private boolean misKeypad = false;
    /**
     * Copy of misKeypad taken in onPause and in restoreSavedData; onStart opens the keypad again
     * when it is true.
     */
    private boolean misKeypadOnScreenOff = false;
    private static final String STATE_SHOWN_KEYPAD = "shown_keypad";
    private static final String STATE_DIALOG_TEXT = "dialog_text";
    private static final String STATE_INDEX_EDIT_COMMENT = "index_edit_comment";
    /**
     * These two tab tags name the tabs in CommentTabManager and are also the values stored in
     * mIsCommentString to mark which tab started a post.
     */
    private static final String TAB_COMMENT_TEXT = "tag_comment_text";
    private static final String TAB_COMMENT_DRAWING = "tag_comment_drawing";
    /**
     * Request tokens tell replies apart in the request listeners and in the onArtworkRequest
     * hooks. TOKEN_COMMENT marks the artwork detail request sent after a post, TOKEN_ADD a new
     * text or drawing comment, and TOKEN_EDIT an edited comment.
     */
    private static final int TOKEN_COMMENT = 5;
    private static final int TOKEN_ADD = 4;
    private static final int TOKEN_EDIT = 3;
    /**
     * Tokens passed to CommentItemController for favorite and unfavorite requests; their replies
     * are only used for rollback on error.
     */
    private static final int TOKEN_FAVORITE = 6;
    private static final int TOKEN_UNFAVORITE = 7;
    private static final String TAG = "ArtworkCommentListFragment";
    private CommentView mCommentView;
    private DrawingCommentView mDrawView;
    private Context mContext;
    private LinearLayout mTextCommentTab;
    private LinearLayout mDrawingCommentTab;
    private CommentTabManager mTabManager;
    /**
     * Created on the first onActivityCreated for this artwork's id. It sends the detail request in
     * updateCommentCount and carries the request listener set up there.
     */
    private ArtworkController mArtworkController;
    private CommentListController mListController;
    private ArtworkItem mArtworkItem;
    private ArtistDataObserver mArtistDataObserver;
    private ArtistBlockObserver mArtistBlockObserver;
    /**
     * Set when a row opens a profile screen, so that onActivityResult asks the comment box to
     * request its following list again, once.
     */
    private boolean mNeedUpdate;
    /**
     * Draft text read back from saved state and put back into the comment box together with the
     * keypad.
     */
    private String mRotateCommentText;
    /**
     * Host activity captured in onCreateView; the adapter uses it for resources and to choose
     * padding and widths by host type.
     */
    private Activity mActivity;
    /**
     * Set when the artwork's own artist gets blocked while this list sits inside
     * ArtworkCommentListDialogFragment; onResume then dismisses that parent dialog instead of
     * reloading the list.
     */
    private boolean mIsBlockedArtistCommentList = false;
    /**
     * Null when no post is in flight, otherwise TAB_COMMENT_TEXT or TAB_COMMENT_DRAWING.
     * Completion, the OK button or a cancelled dialog set it back to null, which allows the next
     * post.
     */
    private String mIsCommentString = null;
    /**
     * Text of the last submitted comment. The box is cleared as soon as a comment is sent, so
     * error handlers copy this back to let the user retry.
     */
    private String mCommentTextOnError = "";

    /**
     * Runs when a flag dialog finishes. It hides the progress dialog, drops the flagged comment
     * from the list, syncs the artwork item and switches to the empty view once no rows remain.
     */
    private final OnFlagCompleteListener mOnFlagCompleteListener = new OnFlagCompleteListener() {
        @Override
        public void onFlagComplete(BaseItem item) {
            UiCommon.showProgressDialog(getActivity(), false);
            CommentItem commentItem = (CommentItem) item;
            mCommentListAdapter.remove(commentItem);
            mCommentListAdapter.notifyDataSetChanged();
            syncUpdatedArtworkItem();
            if (mCommentListAdapter.getCount() <= 0) {
                showEmpty();
            }
        }

        @Override
        public void onCancel() {
        }
    };
    /**
     * Runs after a delete dialog succeeds, with the same steps as the flag listener: hide
     * progress, remove the row, sync the artwork and show the empty view when the list becomes
     * empty.
     */
    private final CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener mOnCompleteDeleteCommentListener = new CommentDeleteAlertDialogFragment.OnCompleteDeleteCommentListener() {
        @Override
        public void commentDeleted(CommentItem item) {
            UiCommon.showProgressDialog(getActivity(), false);
            mCommentListAdapter.remove(item);
            mCommentListAdapter.notifyDataSetChanged();
            syncUpdatedArtworkItem();
            if (mCommentListAdapter.getCount() <= 0) {
                showEmpty();
            }
        }
    };
    /**
     * Receives the text confirmed in the edit dialog. Offline, it shows a network dialog whose
     * retry opens the editor again. Online, it sends the edit under TOKEN_EDIT, and the reply
     * updates the row at mEditedIndex.
     */
    private final CommentEditorAlertDialogFragment.onCommentChangedListener mOnCommentChangedListener = new CommentEditorAlertDialogFragment.onCommentChangedListener() {

        @Override
        public void onCommentChanged(final CommentItem item, HighlightedOverflowEditText mCommentEditorTextView) {

            // A detached fragment has no activity for dialogs, so the callback then does nothing.
            if (getActivity() != null) {
                if (!NetworkUtil.isAvailable(getActivity())) {
                    new WinsetAlertDialogBuilder(getActivity())
                            .setTitle(R.string.error_dialog_network_issue)
                            .setMessage(R.string.error_dialog_network_error)
                            .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The retry opens a fresh editor for the same item;
                                    // mEditedIndex is not touched, so the reply still targets the
                                    // row chosen from the popup.
                                    editItem(item);
                                }
                            })
                            .show();
                } else {
                    TextUtils.stripMention(item.getText());

                    UiCommon.showProgressDialog(getActivity(), true);
                    // Sends the editor's mention-encoded text together with its map of mentioned
                    // users, not the plain text.
                    getArtworkController().editComment(TOKEN_EDIT, item, mCommentEditorTextView.getTextMention(),
                            mCommentEditorTextView.getList());

                }
            }
        }
    };

    /**
     * Tab header click handler. It marks the chosen tab as current, gives it the selected
     * background and the other tab the off background, then refreshes the tab manager.
     */
    private final View.OnClickListener mHeaderListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.tab_comment: {
                    mTabManager.setCurrentTag(TAB_COMMENT_TEXT);
                    mTextCommentTab.requestFocus();
                    mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
                    mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_background_off);
                    break;
                }
                case R.id.tab_drawing: {
                    mTabManager.setCurrentTag(TAB_COMMENT_DRAWING);
                    mDrawingCommentTab.requestFocus();
                    mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_background_off);
                    mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_background);

                    break;
                }
            }

            // The same three calls as at the end of onCreateView's tab setup. They run after
            // setCurrentTag so the manager works on the newly chosen tab.
            mTabManager.onTabChanged();
            mTabManager.resetTabHeaderView();
            mTabManager.setCurrentTabHeaderView();
        }
    };

    /**
     * Creates the fragment with the artwork under "artwork" and the overlay flag under
     * "action_overlay". onCreateView reads the flag and, when it is true, raises the comment
     * window above the action bar.
     */
    public static ArtworkCommentListFragment newInstance(ArtworkItem artworkItem, boolean whetherOverlayAction) {
        ArtworkCommentListFragment fragment = new ArtworkCommentListFragment();
        Bundle args = new Bundle();
        args.putParcelable("artwork", artworkItem);
        args.putBoolean("action_overlay", whetherOverlayAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The next line casts the host to AppCompatActivity to turn off native action modes, so
        // any other host type throws ClassCastException here.
        View view = inflater.inflate(R.layout.artwork_comment, container, false);

        ((AppCompatActivity) getActivity()).getDelegate().setHandleNativeActionModesEnabled(false);

        // Cleared on each new view, so a profile return only triggers the following-list request
        // for a profile opened from this view.
        mNeedUpdate = false;

        LinearLayout commentWindow = (LinearLayout) view.findViewById(R.id.comments_window);
        commentWindow.setBackgroundColor(getResources().getColor(R.color.new_white));
        Bundle bundle = getArguments();
        if (container.getContext() != null && bundle != null) {
            // The flag defaults to true when missing. The bottom margin grows by the theme's
            // action bar height: a 56dp bar on a 3x density screen adds 168 pixels.
            boolean mWhetherOverlayAction = getArguments().getBoolean("action_overlay", true);
            if (mWhetherOverlayAction) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) commentWindow.getLayoutParams();
                TypedValue tv = new TypedValue();
                container.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                params.bottomMargin += getResources().getDimensionPixelSize(tv.resourceId);
            }
        }

        TextView textComment = (TextView) view.findViewById(R.id.comment_textview);
        TextView drawingComment = (TextView) view.findViewById(R.id.drawing_textview);
        mCommentView = (CommentView) view.findViewById(R.id.text_comment);
        mDrawView = (DrawingCommentView) view.findViewById(R.id.draw_comment);
        mTextCommentTab = (LinearLayout) view.findViewById(R.id.tab_comment);
        mDrawingCommentTab = (LinearLayout) view.findViewById(R.id.tab_drawing);
        mTextCommentTab.setOnClickListener(mHeaderListener);
        mDrawingCommentTab.setOnClickListener(mHeaderListener);

        mContext = getActivity();

        // A missing artwork is only logged with a stack trace. The view is still built, but
        // mArtworkItem stays null and the comment box gets no artwork id.
        ArtworkItem artworkItem = getArtworkItem();

        if (artworkItem == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            mCommentView.setArtwork(artworkItem.getId());
            mArtworkItem = artworkItem;
        }

        // The text tab is registered first and the drawing tab second. The keyboard-hiding
        // callback is attached only to the drawing tab, so switching to drawing closes the text
        // box's soft keyboard.
        mTabManager = new CommentTabManager(mContext);
        mTabManager.addTab(TAB_COMMENT_TEXT, textComment, mCommentView, R.drawable.ic_com_text_active,
                R.drawable.ic_com_text_default);
        CommentTabManager.IDoTabChange hideKeyBoardChange = new CommentTabManager.IDoTabChange() {
            @Override
            public void doTabChange() {
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCommentView.getEditText().getWindowToken(), 0);
            }
        };
        mTabManager.addTab(TAB_COMMENT_DRAWING, drawingComment, mDrawView, R.drawable.ic_com_drawing_active,
                R.drawable.ic_com_drawing_default);
        mTabManager.addDoTabChangeListencer(TAB_COMMENT_DRAWING, hideKeyBoardChange);

        // Both tabs first get the selector background. After the manager restores its state, only
        // the tab it reports as current is overwritten with the solid selected background.
        mTabManager.handleViewStateRestored();
        mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_selector);
        mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_selector);

        mTabManager.onTabChanged();
        mTabManager.resetTabHeaderView();
        mTabManager.setCurrentTabHeaderView();
        if (TAB_COMMENT_TEXT.equals(mTabManager.getCurrentTag())) {
            mTextCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
        } else {
            mDrawingCommentTab.setBackgroundResource(R.drawable.comment_tab_background);
        }
        // The parent's list view is created by super.onCreateView and placed inside this layout's
        // R.id.fragment container, below the composer tabs.
        ViewGroup list = (ViewGroup) view.findViewById(R.id.fragment);
        list.addView(super.onCreateView(inflater, container, savedInstanceState));

        setEmptyText(R.string.empty_comments_title);

        mActivity = getActivity();
        // Each register method checks for null, so a rebuilt view does not add a second observer;
        // onDestroy removes both.
        registerArtistDataObserver();
        registerBlockObserver();

        return view;
    }

    @Override
    public View onCreateListView(LayoutInflater inflater, ViewGroup container) {
        // Supplies a pull-to-refresh paging list as the list view.
        return new PullToRefreshPagingListView(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The controller set here is replaced at the next step by mListController the first time
        // this method runs.
        setController(getArtworkController().createCommentListController());

        // The click listener passed in handles two views in each row. A username tap appends an
        // @mention of that author to the comment box. A favorite tap toggles the like, and only
        // when the host is a BaseActivity.
        if (mCommentListAdapter == null) {
            mCommentListAdapter = new CommentListAdapter(getActivity(), this, mArtworkItem, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentItem comment = (CommentItem) v.getTag();
                    switch (v.getId()) {
                        case R.id.username:
                            // getTextSpannable keeps the existing draft and appends "@name " with
                            // an artist span, so the box can turn it into a mention.
                            mCommentView.setText(getTextSpannable(mCommentView.getEditableText(), comment));
                            break;
                        case R.id.comment_favorite:
                            if (getActivity() instanceof BaseActivity) {
                                // Signed-out users get the sign-in dialog. Signed-in users get the
                                // opposite of the comment's current favorite state.
                                if (SsoManager.getInstance(getActivity()).hasAccount()) {
                                    favoriteItem(comment, getActivity(), v, !comment.isFavorite());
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

        setListAdapter(mCommentListAdapter);

        // Inside MainActivity the list draws no dividers between rows.
        if (getActivity() instanceof MainActivity) {
            getListView().setDivider(null);
        }

        GuideManager.showGuide(getActivity(), 2);

        // Runs only on the first call. It builds this fragment's own artwork and comment list
        // controllers, and the request listener below handles add, edit and comment-count replies
        // sent through mArtworkController.
        if (mListController == null) {
            mArtworkController = new ArtworkController(getActivity(), getArtworkItem().getId());
            mListController = mArtworkController.createCommentListController();
            setController(mListController);
            mArtworkController.setRequestListener(new BaseController.RequestListener() {

                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                    // Every error first hides the progress dialog. Only TOKEN_ADD shows anything
                    // more: the submitted text goes back into the box and a dialog offers retry or
                    // OK.
                    UiCommon.showProgressDialog(getActivity(), false);
                    switch (token) {

                        case TOKEN_ADD:
                            mCommentView.setText(mCommentTextOnError);
                            new WinsetAlertDialogBuilder(getActivity())
                                    .setTitle(R.string.error_dialog_failure_to_save_changes)
                                    .setMessage(R.string.error_dialog_unable_perform)
                                    .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            UiCommon.showProgressDialog(getActivity(), true);
                                            HighlightedOverflowEditText text = mCommentView.getEditText();
                                            // Retry sends the restored box text with its mention
                                            // map through mArtworkController under TOKEN_ADD
                                            // again.
                                            mArtworkController.addComment(TOKEN_ADD, text.getTextMention(),
                                                    text.getList());
                                        }
                                    })
                                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // OK discards the restored draft by resetting the
                                            // comment box.
                                            mCommentView.reset(getActivity());

                                        }
                                    })
                                    .show();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                    // TOKEN_EDIT writes the server's text into the edited row. TOKEN_ADD reloads
                    // the list and requests the artwork detail. That detail reply arrives as
                    // TOKEN_COMMENT and is broadcast to artwork observers.
                    switch (token) {
                        case TOKEN_EDIT:
                            UiCommon.showProgressDialog(getActivity(), false);
                            completeEditComment(response.getResult());
                            mCommentView.reset(getActivity());

                            break;
                        case TOKEN_ADD:
                            mListController.request();
                            updateCommentCount();
                            break;
                        case TOKEN_COMMENT:
                            PenUpApp.getApplication().getObserverAdapter().getArtworkObservable()
                                    .notifyArtworkUpdate(getArtworkItem());
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        // Called when the user submits text. Offline, it shows a network dialog whose retry calls
        // this handler again with the same edit text; cancelling the dialog clears the in-flight
        // marker.
        mCommentView.setOnCommentListener(new CommentView.OnCommentListener() {
            @Override
            public void onCommentAdded(final HighlightedOverflowEditText text) {
                if (!NetworkUtil.isAvailable(getActivity())) {
                    new WinsetAlertDialogBuilder(getActivity())
                            .setTitle(R.string.error_dialog_network_issue)
                            .setMessage(R.string.error_dialog_network_error)
                            .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HighlightedOverflowEditText text1 = text;
                                    onCommentAdded(text1);
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    mIsCommentString = null;
                                }
                            })
                            .show();
                } else {
                    // While a post is in flight, mIsCommentString is non-null and further submits
                    // are ignored. This blocks double posting until a reply, the OK button or a
                    // cancel clears it.
                    if (mIsCommentString == null) {
                        mIsCommentString = TAB_COMMENT_TEXT;
                        UiCommon.showProgressDialog(getActivity(), true);
                        HashMap<String, String> list = text.getList();
                        HashMap<String, String> commentlist = text.getCommentList();

                        // Combines the mention map with the comment-list map. For example, {a}
                        // plus {b} sends {a, b}, and a key found in both keeps the comment-list
                        // value because putAll overwrites it. When only the comment-list map
                        // exists it is sent alone; when both are null, null is sent.
                        if ((list != null) && (commentlist != null)) {
                            list.putAll(commentlist);
                        } else if ((list == null) && commentlist != null) {
                            list = commentlist;
                        }
                        getArtworkController().addComment(TOKEN_ADD, text.getTextMention(), list);
                        // Keeps the soft keyboard hidden for the window after sending.
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        // Saved before reset clears the box, so the error handlers can restore
                        // exactly what was sent.
                        mCommentTextOnError = text.getText().toString();
                        mCommentView.reset(getActivity());
                    }
                }
            }
        });

        // Drawing counterpart of the text handler. It uses the same offline retry dialog and the
        // same in-flight guard, sends the drawing's URI as an image comment, and clears the canvas
        // right after sending.
        mDrawView.setOnDrawListener(new DrawingCommentView.OnDrawListener() {
            @Override
            public void onDrawAdded(final Uri drawUri) {
                if (!NetworkUtil.isAvailable(getActivity())) {
                    new WinsetAlertDialogBuilder(getActivity())
                            .setTitle(R.string.error_dialog_network_issue)
                            .setMessage(R.string.error_dialog_network_error)
                            .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri uri = drawUri;
                                    onDrawAdded(uri);
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mIsCommentString = null;
                        }
                    })
                            .show();
                } else {
                    if (mIsCommentString == null) {
                        mIsCommentString = TAB_COMMENT_DRAWING;
                        UiCommon.showProgressDialog(getActivity(), true);
                        getArtworkController().addImageComment(TOKEN_ADD, drawUri);
                        // The canvas is cleared at once. A failed post's retry reloads the drawing
                        // through loadDrawingComment before resending.
                        mDrawView.startNew();
                    }
                }
            }
        });
        // Brings back the keypad and the draft text when both a saved draft and the keypad flag
        // are present.
        if (mRotateCommentText != null && misKeypad) {
            mCommentView.requestFocus();
            mCommentView.showKeypad(getActivity());
            mCommentView.setText(mRotateCommentText);
        }
    }

    /**
     * Reloads the comment list when any artist changes, since each row shows its author's name and
     * avatar.
     */
    private void registerArtistDataObserver() {
        if (mArtistDataObserver == null) {
            mArtistDataObserver = new ArtistDataObserver() {

                @Override
                public void onArtistUpdated(ArtistItem artistItem) {
                    mListController.request();
                }
            };

            PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistDataObserver);
        }
    }

    /**
     * When the blocked artist owns this artwork and the list sits inside
     * ArtworkCommentListDialogFragment, it only sets a flag; onResume then closes the dialog. Any
     * other block or unblock reloads the list.
     */
    private void registerBlockObserver() {
        if (mArtistBlockObserver == null) {
            mArtistBlockObserver = new ArtistBlockObserver() {

                @Override
                public void onArtistUpdated(ArtistItem artistItem, boolean isBlocked) {
                    if (isBlocked && artistItem.getId().equals((getArtworkItem().getArtist().getId()))
                            && getParentFragment() instanceof ArtworkCommentListDialogFragment) {
                        mIsBlockedArtistCommentList = true;
                    } else {
                        mListController.request();
                    }
                }
            };

            PenUpApp.getApplication().getObserverAdapter().addObserver(mArtistBlockObserver);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Dialog fragments that survive recreation still hold listeners from the old instance.
        // Attaching this instance's listeners first makes their results update the current list.
        checkShowingDialog();
        // State is only read when a saved bundle exists; a fresh start keeps the field defaults.
        if (savedInstanceState != null) {
            restoreSavedData(savedInstanceState);
        }
        super.onViewStateRestored(savedInstanceState);
    }

    private void restoreSavedData(Bundle savedInstanceState) {
        // After recreation the saved keypad flag is also copied to misKeypadOnScreenOff, so
        // onStart reopens the keypad. A missing edit index key reads as 0.
        misKeypad = savedInstanceState.getBoolean(STATE_SHOWN_KEYPAD);
        misKeypadOnScreenOff = misKeypad;
        mRotateCommentText = savedInstanceState.getString(STATE_DIALOG_TEXT);
        mEditedIndex = savedInstanceState.getInt(STATE_INDEX_EDIT_COMMENT);
    }

    /**
     * Looks up each dialog by the tag it was shown with and rebinds the matching listener when
     * that dialog is still displayed as a dialog.
     */
    private void checkShowingDialog() {
        CommentEditorAlertDialogFragment editorDialog = (CommentEditorAlertDialogFragment) getFragmentManager().findFragmentByTag("CommentEditorAlertDialogFragment");
        if (editorDialog != null) {
            if (editorDialog.getShowsDialog()) {
                editorDialog.setListener(mOnCommentChangedListener);
            }
        }

        CommentDeleteAlertDialogFragment deleteDialog = (CommentDeleteAlertDialogFragment) getFragmentManager().findFragmentByTag("CommentDeleteAlertDialogFragment");
        if (deleteDialog != null) {
            if (deleteDialog.getShowsDialog()) {
                deleteDialog.setListener(mOnCompleteDeleteCommentListener);
            }
        }

        FlagReasonChooserAlertDialogFragment flagReasonChooserDialog = (FlagReasonChooserAlertDialogFragment) getFragmentManager()
                .findFragmentByTag("FlagReasonChooserAlertDialogFragment");
        if (flagReasonChooserDialog != null) {
            if (flagReasonChooserDialog.getShowsDialog()) {
                flagReasonChooserDialog.setListener(mOnFlagCompleteListener);
            }
        }
    }


    /**
     * Lets the host record whether the keypad is up, so onSaveInstanceState stores it for the next
     * instance.
     */
    public void setRotateShownKeypad(boolean isKeypad) {
        misKeypad = isKeypad;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reopens the keypad after the screen comes back when it was showing at pause or at
        // restore.
        if (misKeypadOnScreenOff) {
            mCommentView.requestFocus();
            mCommentView.showKeypad(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closing happens here rather than in the observer callback. dismissAllowingStateLoss
        // permits it even if state has already been saved.
        if (mIsBlockedArtistCommentList) {
            ((ArtworkCommentListDialogFragment) getParentFragment()).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        // Snapshots the keypad flag before pausing, so onStart can restore it.
        misKeypadOnScreenOff = misKeypad;
        super.onPause();
    }

    /**
     * Handles completed artwork requests by token. When this fragment is detached, it takes the
     * activity from the parent fragment to reset the text box. For TOKEN_ADD it refreshes the
     * list, clears the composer tab that posted, and clears the in-flight marker.
     */
    @Override
    protected void onArtworkRequestComplete(int token, Object cookie, Url url, Response response) {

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
            case TOKEN_ADD:
                executeListRefresh();
                if (mIsCommentString.equalsIgnoreCase(TAB_COMMENT_TEXT)) {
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
     * Handles a failed artwork request. For TOKEN_ADD a text draft is restored, and a dialog is
     * shown only while the fragment is attached. The in-flight marker stays set during the dialog,
     * so its buttons know which tab posted.
     */
    @Override
    protected void onArtworkRequestError(int token, Object cookie, BaseController.Error error) {

        UiCommon.showProgressDialog(getActivity(), false);
        switch (token) {
            case TOKEN_ADD:
                // Drawings need no restoring here, because retry reloads the saved drawing from
                // the drawing view.
                if (TAB_COMMENT_TEXT.equals(mIsCommentString)) {
                    mCommentView.setText(mCommentTextOnError);
                }
                if (getActivity() != null) {
                    new WinsetAlertDialogBuilder(getActivity())
                            .setTitle(R.string.error_dialog_failure_to_save_changes)
                            .setMessage(R.string.error_dialog_unable_perform)
                            .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry resends the restored box text, or reloads the saved
                                    // drawing and resends its URI. The marker stays set, so the
                                    // next reply still knows which tab posted.
                                    if (mIsCommentString.equalsIgnoreCase(TAB_COMMENT_TEXT)) {
                                        UiCommon.showProgressDialog(getActivity(), true);
                                        HighlightedOverflowEditText text = mCommentView.getEditText();
                                        getArtworkController().addComment(TOKEN_ADD, text.getTextMention(), text.getList());
                                    } else {
                                        mDrawView.loadDrawingComment();
                                        Uri imageUri = mDrawView.getDrawUri();
                                        getArtworkController().addImageComment(TOKEN_ADD, imageUri);
                                    }
                                }
                            })
                            .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // OK gives up the post: it clears the composer of the posting
                                    // tab and resets the marker so a new comment can be sent.
                                    if (mIsCommentString.equalsIgnoreCase(TAB_COMMENT_TEXT)) {
                                        if (getActivity() != null) {
                                            mCommentView.reset(getActivity());
                                        }
                                    } else {
                                        mDrawView.startNew();
                                    }
                                    mIsCommentString = null;
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    mIsCommentString = null;
                                }
                            })
                            .show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Keeps the parsed page in mCommentList before passing the reply to the parent, because update
     * builds rows from this field.
     */
    @Override
    public void onComplete(int token, Object cookie, Url url, Response response) {
        mCommentList = mController.getRefreshList(url, response);
        super.onComplete(token, cookie, url, response);
    }

    @Override
    public void update(List<? extends ArtworkSocialItem>list) {
        // Skips the work when the fragment is no longer attached, since rows need the activity.
        if (getActivity() == null || isDetached()) {
            return;
        }

        // A non-empty page replaces the rows, unless the URL is a paging URL, in which case it is
        // appended. For example, a first page of 20 gives 20 rows, and a following paging page of
        // 20 gives 40.
        if (mCommentList != null && !mCommentList.isEmpty() && getListView() != null) {
            PLog.d(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName() + "update count " + mCommentList.size());
            boolean isUpdate = mListController.isPaging(mUrl);
            if (!isUpdate) {
                mCommentListAdapter.clear();
            }
            mCommentListAdapter.addAll(mCommentList);

            mCommentListAdapter.notifyDataSetChanged();
        }

        // The empty view is shown when no rows remain, or when no page was parsed at all.
        if (mCommentListAdapter.getCount() <= 0 || mCommentList == null) {
            showEmpty();
        }

    }

    /**
     * Builds a CommentItem from the edit reply and copies only its text into the adapter row at
     * mEditedIndex. If the JSON cannot be parsed, the stack trace is printed and the row keeps its
     * old text.
     */
    private void completeEditComment(JSONObject result) {
        try {
            CommentItem responseItem = new CommentItem(result);
            CommentItem item = (CommentItem) mCommentListAdapter.getItem(mEditedIndex);
            item.setComment(responseItem.getText());
            mCommentListAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onListItemClick(View v, int position) {
        // Positions past the last adapter row are ignored; a click at position count or beyond
        // does nothing.
        if (position <= mCommentListAdapter.getCount() - 1) {
            ArtworkSocialItem item = mCommentListAdapter.getItem(position);
            Activity activity = getActivity();
            // Signed-out users in a BaseActivity are asked to sign in. Everyone else opens the
            // author's profile, and mNeedUpdate is set so the following list is requested again on
            // return.
            if (activity instanceof BaseActivity && !SsoManager.getInstance(activity).hasAccount()) {
                ((BaseActivity) activity).showSignInDialog();
            } else {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                intent.putExtra("artist_id", item.getArtist().getId());
                startActivityForResult(intent, 0);
                mNeedUpdate = true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only once after a profile opened from this list returns, whatever the request or
        // result code.
        if (mNeedUpdate) {
            HighlightedOverflowEditText text = mCommentView.getEditText();
            text.requestFollowingList();
            mNeedUpdate = false;
        }
    }

    public void flagItem(CommentItem item) {

        // Comments that are already flagged get no dialog. A flag dialog still showing under the
        // same tag is removed before a new one opens.
        if (!item.isFlagged()) {
            FlagReasonChooserAlertDialogFragment fragment = (FlagReasonChooserAlertDialogFragment) getFragmentManager()
                    .findFragmentByTag("FlagReasonChooserAlertDialogFragment");
            if (fragment != null && fragment.getShowsDialog()) {
                getFragmentManager().beginTransaction().remove(fragment).commit();
            }

            fragment = FlagReasonChooserAlertDialogFragment.newInstacne(FlagReasonChooserAlertDialogFragment.FLAG_TYPE.FLAG_COMMENT, item,
                    mOnFlagCompleteListener);
            fragment.show(getFragmentManager(), "FlagReasonChooserAlertDialogFragment");
            // The listener is set again after show, on top of the one passed to newInstacne, so
            // the completion still reaches mOnFlagCompleteListener.
            fragment.setListener(mOnFlagCompleteListener);
        }
    }

    public void deleteItem(CommentItem item) {
        // Any delete dialog still showing is removed first, so at most one dialog exists under
        // this tag.
        CommentDeleteAlertDialogFragment fragment = (CommentDeleteAlertDialogFragment) getFragmentManager()
                .findFragmentByTag("CommentDeleteAlertDialogFragment");

        if (fragment != null && fragment.getShowsDialog()) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }

        fragment = CommentDeleteAlertDialogFragment.newInstance(item, 0);
        fragment.show(getFragmentManager(), "CommentDeleteAlertDialogFragment");
        fragment.setListener(mOnCompleteDeleteCommentListener);
    }

    /**
     * The row is updated before the request is sent. A failed request undoes that change, and a
     * successful result does not change the row.
     */
    public void favoriteItem(final CommentItem item, final Activity activity, final View v, final Boolean state) {

        if (!NetworkUtil.isAvailable(activity)) {
            new WinsetAlertDialogBuilder(activity)
                    .setTitle(R.string.error_dialog_network_issue)
                    .setMessage(R.string.error_dialog_network_error)
                    .setNegativeButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            favoriteItem(item, activity, v, state);
                        }
                    })
                    .show();
        } else {
            // The row is changed before the request is sent. setFavorite flips the flag, adjusts
            // the count by one and redraws the heart.
            setFavorite(item, v, state);

            CommentItemController itemController = new CommentItemController(activity, item.getId());
            itemController.setRequestListener(new BaseController.RequestListener() {

                @Override
                public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
                    // Undoes the early change. For example, liking a comment with 5 likes shows 6
                    // at once, and a failed request sets the flag back and the count back to 5.
                    item.setFavorite(!state);
                    item.setFavoriteCount(item.getFavoriteCount() + (state ? -1 : 1));
                    mCommentListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onComplete(int token, Object cookie, Url url, Response response) {
                }
            });

            if (state) {
                itemController.favorite(TOKEN_FAVORITE, null, item);
            } else {
                itemController.unfavorite(TOKEN_UNFAVORITE, null, item);
            }
        }
    }

    /**
     * Sets the flag, tints the first compound drawable of the favorite text on or off, and moves
     * the count by one. mutate() keeps the tint from reaching other views that share the drawable.
     */
    public void setFavorite(CommentItem item, View v, Boolean state) {
        item.setFavorite(state);

        TextView favoriteText = (TextView) v.findViewById(R.id.favorite);
        if (state) {
            favoriteText.getCompoundDrawables()[0].mutate().setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
            item.setFavoriteCount(item.getFavoriteCount() + 1);
        } else {
            favoriteText.getCompoundDrawables()[0].mutate().setColorFilter(
                    ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY);
            item.setFavoriteCount(item.getFavoriteCount() - 1);
        }

        // Counts above 9999 are shown as "9999"; a count of 10000 displays as 9999.
        if (item.getFavoriteCount() > 9999) {
            favoriteText.setText("9999");
        } else {
            favoriteText.setText(item.getFavoriteCount() + "");
        }
    }

    public void editItem(CommentItem item) {
        // Any editor dialog still showing is removed before a new one is opened under the same
        // tag.
        CommentEditorAlertDialogFragment fragment = (CommentEditorAlertDialogFragment) getFragmentManager()
                .findFragmentByTag("CommentEditorAlertDialogFragment");
        if (fragment != null && fragment.getShowsDialog()) {
            getFragmentManager().beginTransaction().remove(fragment).commit();
        }

        ArtworkItem artworkItem = getArtworkItem();
        // Without an artwork the editor is not opened; the problem is only logged with a stack
        // trace.
        if (artworkItem == null) {
            PLog.e(TAG, PLog.LogCategory.UI, "ArtworkItem must not be null!!!");
            PLog.e(TAG, PLog.LogCategory.UI, Log.getStackTraceString(new Throwable()));
        } else {
            fragment = CommentEditorAlertDialogFragment.newInstance(item, artworkItem.getId(),
                    CommentEditorAlertDialogFragment.CommentType.ARTWORK);
            // Clears focus from the comment box before the editor opens, so the box does not keep
            // its keyboard and cursor behind the dialog.
            View focusedView = mCommentView.findFocus();
            if (focusedView != null) {
                focusedView.clearFocus();
            }

            fragment.show(getFragmentManager(), "CommentEditorAlertDialogFragment");
            fragment.setListener(mOnCommentChangedListener);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the draft text, the keypad flag and the edit index; restoreSavedData reads the
        // same keys.
        savedInstanceState.putString(STATE_DIALOG_TEXT, mCommentView.getText());
        savedInstanceState.putBoolean(STATE_SHOWN_KEYPAD, misKeypad);
        savedInstanceState.putInt(STATE_INDEX_EDIT_COMMENT, mEditedIndex);
    }

    /**
     * Asks mArtworkController for the artwork detail under TOKEN_COMMENT. The listener in
     * onActivityCreated passes that reply on to the artwork observers.
     */
    private void updateCommentCount() {
        mArtworkController.requestDetail(TOKEN_COMMENT);
    }

    @Override
    public void onDestroy() {
        // Tab state is released and both artist observers are removed, so later artist changes no
        // longer reach this fragment.
        if (mTabManager != null) {
            mTabManager.handleDestroyView();
        }
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistDataObserver);
        PenUpApp.getApplication().getObserverAdapter().removeObserver(mArtistBlockObserver);
        super.onDestroy();
    }

    /**
     * Builds rows for comment items. Each row has avatar, name, time, favorite count, and either
     * text or an image, plus a more button that opens a popup with edit, delete and flag. Every
     * item is cast to CommentItem, so the list may only hold comments.
     */
    public class CommentListAdapter extends ArrayAdapter<ArtworkSocialItem> {
        private final LayoutInflater mInflater;
        private final View.OnClickListener mListener;
        private final ArtworkItem mArtworkItem;
        Fragment mFragment;

        public CommentListAdapter(Context context, Fragment fragment, ArtworkItem artworkItem,
                View.OnClickListener listener) {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0);

            mInflater = LayoutInflater.from(context);
            mListener = listener;
            mArtworkItem = artworkItem;
            mFragment = fragment;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            ViewHolder holder;
            final ArtworkSocialItem item = getItem(position);
            // A new row is inflated and its child views are cached in a ViewHolder tag. Recycled
            // rows reuse that holder instead of calling findViewById again.
            if (view == null) {
                view = mInflater.inflate(R.layout.artwork_social_list_item, null);
                holder = new ViewHolder();
                holder.view = (LinearLayout) view.findViewById(R.id.content);
                holder.avatar = (RoundedAvatarImageView) view.findViewById(R.id.avatar);
                holder.name = (TextView) view.findViewById(R.id.username);
                holder.favoriteLayout = (LinearLayout) view.findViewById(R.id.comment_favorite);
                holder.favoriteText = (TextView) view.findViewById(R.id.favorite);
                holder.time = (TextView) view.findViewById(R.id.time);
                holder.extra = (TextView) view.findViewById(R.id.extra);
                holder.imageExtra = (LoadingImageView) view.findViewById(R.id.imageExtra);
                holder.more = (ImageView) view.findViewById(R.id.comment_more);

                holder.more.setVisibility(View.VISIBLE);
                // Below Lollipop the more button's tint is applied through a color filter.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    holder.more.setColorFilter(ContextCompat.getColor(getContext(), R.color.comment_more_button_background_tint),
                            PorterDuff.Mode.MULTIPLY);
                }
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Rows inside MainActivity get the dialog-style swipeable background.
            if (getContext() instanceof MainActivity) {
                holder.view.setBackgroundResource(R.drawable.swipeable_list_item_background_for_dialog);
            }

            int max_width;

            // Phones showing ArtworkDetailActivity use the activity username width; tablets and
            // other hosts use the general width.
            if (mActivity instanceof ArtworkDetailActivity && !Utility.isTablet(mActivity)) {
                max_width = (int) mActivity.getResources()
                        .getDimension(R.dimen.artwork_detail_activity_username_max_width);
            } else {
                max_width = (int) mActivity.getResources()
                        .getDimension(R.dimen.artwork_detail_username_max_width);
            }
            holder.name.setMaxWidth(max_width);

            holder.avatar.load(item.getArtist().getAvatarThumbnailUrl());
            holder.name.setText(item.getArtist().getUserName());
            holder.favoriteLayout.setVisibility(View.VISIBLE);

            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopup(v, position, (CommentItem) item);
                }
            });
            // When no timestamp can be built, the body and padding are not set, so a recycled row
            // keeps the previous row's content.
            String timeStamp = DateUtil
                    .getTimeStamp(getContext(), new Date(item.getDate()));
            CommentItem comment = (CommentItem) item;
            if (timeStamp != null) {
                holder.time.setText(timeStamp);
                int padding_left = holder.view.getPaddingLeft();
                int padding_right = holder.view.getPaddingRight();
                int padding_top = (int) mActivity.getResources().getDimension(R.dimen.drawing_comment_item_padding_top);
                int padding_bottom = (int) mActivity.getResources().getDimension(R.dimen.drawing_comment_item_padding_bottom);
                // A comment whose image URL contains "http" is treated as a drawing comment: it
                // shows the image and hides the text. Outside ArtworkDetailActivity it also uses
                // the larger dialog bottom padding.
                if (comment.getcommentImageUrl().contains("http")) {
                    if (!(mActivity instanceof ArtworkDetailActivity)) {
                        padding_bottom = (int) mActivity.getResources().getDimension(R.dimen.drawing_comment_item_padding_bottom_dialog);
                    }
                    holder.imageExtra.setVisibility(View.VISIBLE);
                    holder.extra.setVisibility(View.GONE);
                    holder.imageExtra.load(comment.getcommentImageUrl());
                } else {
                    holder.imageExtra.setVisibility(View.GONE);
                    holder.extra.setVisibility(View.VISIBLE);
                    holder.extra.setText(item.getText());

                }
                holder.view.setPadding(padding_left, padding_top, padding_right, padding_bottom);
            }
            // The heart tint and count are set again on every bind, because recycled rows may hold
            // another comment's state.
            if (comment.isFavorite()) {
                holder.favoriteText.getCompoundDrawables()[0].mutate().setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_on), PorterDuff.Mode.MULTIPLY);
            } else {
                holder.favoriteText.getCompoundDrawables()[0].mutate().setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.artwork_grid_item_large_favorite_off), PorterDuff.Mode.MULTIPLY);
            }

            if (comment.getFavoriteCount() > 9999) {
                holder.favoriteText.setText("9999");
            } else {
                holder.favoriteText.setText(comment.getFavoriteCount() + "");
            }
            // The name and favorite views carry the comment as their tag for the shared listener.
            // Time and image taps also go to that listener, but it has no case for their ids and
            // so does nothing.
            holder.name.setOnClickListener(mListener);
            holder.name.setTag(comment);
            holder.favoriteLayout.setOnClickListener(mListener);
            holder.favoriteLayout.setTag(comment);
            holder.time.setOnClickListener(mListener);
            holder.imageExtra.setOnClickListener(mListener);
            holder.imageExtra.setSoundEffectsEnabled(false);

            // A tap on the row body opens the author's profile through onListItemClick.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListItemClick(v, position);
                }
            });
            final ViewHolder holder1 = holder;
            // Gives the text focus on touch and returns false, so the custom movement method still
            // handles the touch.
            holder.extra.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    holder1.extra.requestFocus();
                    return false;
                }
            });
            holder.extra.setMovementMethod(new CustomMovementMethod());
            return view;
        }

        /**
         * Opens a focusable popup under the more button. The signed-in user's relation to the
         * comment and to the artwork decides which of edit, delete and flag are shown.
         */
        private void showPopup(View anchor, final int position, final CommentItem comment) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View popupView = inflater.inflate(R.layout.comment_more_menu_layout, null);
            final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // The popup gets a solid white background.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            final int OFFSET_X = getResources().getDimensionPixelOffset(R.dimen.popup_margin_left_anchor);
            final int OFFSET_Y = getResources().getDimensionPixelOffset(R.dimen.popup_margin_top_anchor);

            popupWindow.showAsDropDown(anchor, OFFSET_X, OFFSET_Y);

            Button edit = (Button) popupView.findViewById(R.id.edit);
            Button delete = (Button) popupView.findViewById(R.id.delete);
            Button flag = (Button) popupView.findViewById(R.id.flagging);

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the row position before the editor opens, so the reply updates this
                    // row.
                    mEditedIndex = position;
                    ((ArtworkCommentListFragment) mFragment).editItem(comment);
                    popupWindow.dismiss();
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ArtworkCommentListFragment) mFragment).deleteItem(comment);
                    popupWindow.dismiss();
                }
            });

            flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ArtworkCommentListFragment) mFragment).flagItem(comment);
                    popupWindow.dismiss();
                }
            });

            // Own comments can be deleted (and edited if text); the artwork owner can delete others' comments
            if (SsoManager.getInstance(getContext()).isMe(getItem(position).getArtist().getId())) {
                // Drawing comments have no edit option; only text comments can be edited by their
                // author.
                if (comment.getcommentImageUrl().contains("http")) {
                    edit.setVisibility(View.GONE);
                } else {
                    edit.setVisibility(View.VISIBLE);
                }
                flag.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
            } else if (SsoManager.getInstance(getContext()).isMe(mArtworkItem.getArtist().getId())) {
                // The artwork owner may delete or flag other people's comments but not edit them.
                edit.setVisibility(View.GONE);
                flag.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
            } else {
                // Any other viewer may only flag.
                edit.setVisibility(View.GONE);
                flag.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
            }
        }

        /**
         * Caches a row's child views; getView stores it in the row's tag.
         */
        private class ViewHolder {
            LinearLayout view;
            RoundedAvatarImageView avatar;
            TextView name;
            LinearLayout favoriteLayout;
            TextView favoriteText;
            TextView time;
            TextView extra;
            LoadingImageView imageExtra;
            ImageView more;
        }
    }

    public Spannable getTextSpannable(Editable s, CommentItem comment) {
        String username = comment.getArtist().getUserName();
        Spannable spannable = new SpannableString(username);
        final ArtistSimpleItem item = new ArtistSimpleItem(comment.getArtist().getId(), username);
        spannable.setSpan(new MentionAutoCompleteTextView.ArtistSpan() {
            @Override
            public ArtistSimpleItem getItem() {
                return item;
            }
        }, 0, username.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannableStringBuilder(s).append('@').append(spannable).append(" ");
    }

    /**
     * A blocked user is removed from the comment box's mention candidates. An unblock asks again
     * for the following list and for the mention list of this artwork's commenters, but only when
     * the artwork is known.
     */
    public void updateCommentListMention(String userId, boolean isBlocked) {
        if (isBlocked) {
            mCommentView.getEditText().removeBlockedUser(userId);
        } else {
            if (mArtworkItem != null) {
                mCommentView.getEditText().requestFollowingList();
                mCommentView.getEditText().requestCommentListAtMention(mArtworkItem.getId());
            }
        }
    }

}

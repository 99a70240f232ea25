/*
 * Provides a comment input bar: a mention-aware text field with a length limit and a send button
 * enabled only while the trimmed text is non-empty. On creation it requests the following list for
 * mention suggestions. setArtwork, setColoringPage or setArtist each start one more mention list
 * request and wire up the button. Each request answers in onComplete with its token, which picks
 * the controller that parses the response, adds the names to the field and feeds thumbnails into
 * one shared adapter. The button checks sign-in and hands the edit text to the OnCommentListener,
 * which must be set by then.
 */
package com.sec.penup.ui.artwork;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sec.penup.R;
import com.sec.penup.account.PenUpAccountManager;
import com.sec.penup.account.auth.AuthManager;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.MentionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.ui.common.BaseActivity;
import com.sec.penup.ui.widget.MentionEditTextAdapter;
import com.sec.penup.winset.WinsetMentionEditText;
import com.sec.penup.winset.WinsetMentionEditTextLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentView extends RelativeLayout implements BaseController.RequestListener {
    private static final String TAG = CommentView.class.getSimpleName();
    /**
     * Each controller gets its own token so onComplete can tell whose response arrived.
     */
    private static final int TOKEN_ARTWORK_COMMENT = 2;
    private static final int TOKEN_FANBOOK = 3;
    private static final int TOKEN_FOLLOWING = 1;
    private static final int TOKEN_COLORING_PAGE_COMMENT = 4;

    private WinsetMentionEditTextLayout mEditText;
    private Button mButton;
    private OnCommentListener mListener;
    private MentionListController mFollowingListController;
    private MentionListController mFanbookListController;
    private MentionListController mCommentListController;
    private MentionListController mColoringPageCommentListController;
    private MentionEditTextAdapter mAdapter;
    /**
     * Read from resources, applied as the field's max length and checked again in
     * beforeTextChanged.
     */
    private int mLimit;
    private Toast mToast;
    /**
     * The text as it was before the latest edit, saved only while the length is at or under the
     * limit.
     */
    private String mPreviousComment;
    /**
     * Kept so setButtonEnabled can restore the state after the button is swapped.
     */
    private boolean mIsButtonEnabled = false;

    private OnClickListener mOkButtonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Signed-out users inside a BaseActivity get the sign-in dialog and nothing is sent;
            // otherwise mListener must be non-null.
            if (checkHasAccount()) {
                PLog.d(TAG, PLog.LogCategory.UI, "Comment Text : " + mEditText.getText().toString());
                mListener.onCommentAdded((WinsetMentionEditText) mEditText.getEditText());
            }
        }
    };

    public CommentView(Context context) {
        super(context);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View commentView = LayoutInflater.from(context).inflate(R.layout.comment, this, true);
        mButton = (Button) commentView.findViewById(R.id.button);
        Utility.setAccessibilityNodeDescriptionInfo(mButton, getResources().getString(R.string.dialog_ok));
        // Starts disabled because the field is still empty.
        mButton.setEnabled(mIsButtonEnabled);

        mLimit = getResources().getInteger(R.integer.comment_max_length);

        mEditText = (WinsetMentionEditTextLayout) commentView.findViewById(R.id.edit_comment);
        mEditText.setHintText(R.string.artwork_detail_comments_hint);
        mEditText.setMaxLength(mLimit);
        mEditText.disableEmoticonInput();
        mEditText.setMaxLines(getResources().getInteger(R.integer.comment_max_lines));
        mEditText.setTextWatcher(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // l is how far the current length exceeds the limit, e.g. limit 100 and length 100
                // give 0, so spans are removed; at 101 nothing is removed or saved.
                int l = s.length() - mLimit;
                if (l <= 0) {
                    // Drop mention spans inside the range about to be replaced
                    Spannable editable = (Spannable) s;
                    WinsetMentionEditText.ArtistSpan[] mentionSpans = editable.getSpans(start, start + count,
                            WinsetMentionEditText.ArtistSpan.class);
                    for (WinsetMentionEditText.ArtistSpan span : mentionSpans) {
                        editable.removeSpan(span);
                    }
                    mPreviousComment = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as empty and keeps the button disabled; any edit
                // also clears a shown error.
                int length = TextUtils.getTrimmedLength(s);
                mIsButtonEnabled = length > 0;
                mButton.setEnabled(mIsButtonEnabled);
                mEditText.hideError();
            }
        });

        // The following list is requested for every instance at once, before any target is set.
        mFollowingListController = PenUpAccountManager.createFollowingMentionListController(getContext());
        mFollowingListController.setToken(TOKEN_FOLLOWING);
        mFollowingListController.setRequestListener(this);
        mFollowingListController.request();
    }

    public void setArtwork(String artworkId) {
        if (TextUtils.isEmpty(artworkId)) {
            // Both null and empty ids throw.
            throw new IllegalArgumentException("artwork id must not be null");
        }

        mCommentListController = PenUpAccountManager.createCommentMentionListController(getContext(), artworkId);
        mCommentListController.setToken(TOKEN_ARTWORK_COMMENT);
        mCommentListController.setRequestListener(this);
        mCommentListController.request();
        // Until one of the target setters or setPositiveListener runs, the button has no click
        // listener from this class.
        mButton.setOnClickListener(mOkButtonListener);
    }

    public void setColoringPage(String coloringPageId) {
        if (TextUtils.isEmpty(coloringPageId)) {
            throw new IllegalArgumentException("coloringPageId must not be null");
        }

        mColoringPageCommentListController = PenUpAccountManager
                .createColoringPageCommentMentionListController(getContext(), coloringPageId);
        mColoringPageCommentListController.setToken(TOKEN_COLORING_PAGE_COMMENT);
        mColoringPageCommentListController.setRequestListener(this);
        mColoringPageCommentListController.request();
        mButton.setOnClickListener(mOkButtonListener);
    }

    public void setArtist(String artistId) {
        if (TextUtils.isEmpty(artistId)) {
            throw new IllegalArgumentException("artist id must not be null");
        }

        mFanbookListController = PenUpAccountManager.createFanbookMentionListController(getContext(), artistId);
        mFanbookListController.setToken(TOKEN_FANBOOK);
        mFanbookListController.setRequestListener(this);
        mFanbookListController.request();

        // The fanbook path differs only in its log label and passes the same edit text to the same
        // callback.
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkHasAccount()) {
                    PLog.d(TAG, PLog.LogCategory.UI, "Fanbook Text : " + mEditText.getText().toString());
                    mListener.onCommentAdded((WinsetMentionEditText) mEditText.getEditText());
                }
            }
        });
    }

    private boolean checkHasAccount() {
        Context context = getContext();
        AuthManager authManager = AuthManager.getInstance(context);
        // With no account outside a BaseActivity, this still returns true, so the comment goes to
        // the listener.
        if (!authManager.hasAccount()) {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showSignInDialog();
                return false;
            }
        }
        return true;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        mListener = listener;
    }

    public void reset(Context context) {
        if (context != null) {
            // Clears the text, then hides the keyboard; a null context does nothing at all.
            mEditText.setText("");

            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void showKeypad(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput toggles, so a keyboard already shown is hidden by this call.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }

    public void hideKeyboard(Context context) {
        // Unlike reset and showKeypad, the context is not checked for null here.
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    public WinsetMentionEditText getEditText() {
        return (WinsetMentionEditText) mEditText.getEditText();
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public Editable getEditableText() {
        return mEditText.getText();
    }

    public void setText(String description) {
        mEditText.setText(description);
        // The cursor is placed at the end of the text the length filter kept.
        mEditText.getEditText().setSelection(mEditText.getEditText().length());
    }

    public void setText(Spannable description) {
        // Within the limit, the text is set and the cursor moved to its end. Over the limit, the
        // text is set and an error naming the limit is shown, leaving the cursor where it is.
        if (description.length() <= getResources().getInteger(R.integer.comment_max_length)) {
            mEditText.setText(description);
            mEditText.getEditText().setSelection(description.length());
        } else {
            mEditText.setText(description);
            mEditText.showError(getResources().getString(R.string.maximum_character_limit_exceeded,
                    getResources().getInteger(R.integer.comment_max_length)));
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Forwards the listener to the inner field, so focus of the field, not of this layout, is
        // reported.
        mEditText.setOnFocusChangeListener(l);
    }

    public void setButtonEnabled() {
        if (mButton != null) {
            // Reapplies the last state afterTextChanged computed.
            mButton.setEnabled(mIsButtonEnabled);
        }
    }

    public void setPositiveButton(Button btn) {
        if (mButton != null) {
            // The old button is hidden and replaced. The new one gets no listener or enabled state
            // until setPositiveListener runs.
            mButton.setVisibility(View.GONE);
            mButton = btn;
            mButton.setVisibility(View.VISIBLE);
        }
    }

    public void setPositiveListener() {
        if (mButton != null) {
            // Attaches the shared comment listener even when setArtist had set the fanbook one.
            mButton.setOnClickListener(mOkButtonListener);
            setButtonEnabled();
        }
    }

    public interface OnCommentListener {
        public void onCommentAdded(WinsetMentionEditText editText);
    }

    @Override
    public void onComplete(int token, Object obj, Url url, Response result) {
        HashMap<String, String> list = null;
        ArrayList<HashMap<String, String>> tempList = null;

        switch (token) {
            case TOKEN_FOLLOWING:
                list = mFollowingListController.getList(url, result);
                tempList = mFollowingListController.getThumbnailList(url, result);
                break;
            case TOKEN_ARTWORK_COMMENT:
                list = mCommentListController.getList(url, result);
                tempList = mCommentListController.getThumbnailList(url, result);
                break;
            case TOKEN_FANBOOK:
                list = mFanbookListController.getList(url, result);
                tempList = mFanbookListController.getThumbnailList(url, result);
                break;
            case TOKEN_COLORING_PAGE_COMMENT:
                list = mColoringPageCommentListController.getList(url, result);
                tempList = mColoringPageCommentListController.getThumbnailList(url, result);
                break;
            default:
                // Unknown tokens leave the field and adapter untouched.
                return;
        }

        ((WinsetMentionEditText) mEditText.getEditText()).addListItems(list);

        // The first response creates and attaches the adapter; later ones append to it, so
        // suggestions from all requests pile up in arrival order.
        if (mAdapter == null) {
            mAdapter = new MentionEditTextAdapter(getContext(), tempList);
            mEditText.setAdapter(mAdapter);
        } else {
            mAdapter.addListItems(tempList);
        }
    }

    @Override
    public void onError(int token, Object obj, BaseController.Error error, String result) {
        // Errors are only logged: suggestions from that request are missing, and the button is
        // unaffected.
        PLog.d(TAG, PLog.LogCategory.COMMON, error.toString());
    }
}

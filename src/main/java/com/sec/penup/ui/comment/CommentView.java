/*
 * Provides the comment box under social pages. It has an edit field with a length cap and mention
 * support, a send button, a draw button, and a login prompt that is shown instead of the edit
 * field when no one can comment. On construction it wires the three controls to
 * CommentClickListener, builds the tappable login guide text and asks for the current user's
 * following list. loadCommentList later asks for the comment list for one content type. Both
 * requests report to one ActionDispatcher and are told apart by requestId 1 and 2. While the view
 * is attached, block and follow changes from the shared observer call reset. reset clears mentions
 * and list items and sends both requests again.
 */
package com.sec.penup.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.g_2;

import app.dialog.MapSpan;
import app.dialogs.InputWatcher;
import app.listener.MentionListAdapter;
import app.observer.EventRouter;
import app.util2.AppUtils;
import app.util3.ActionDispatcher;
import app.util3.DisplayUtils;

import ColorCompat.ColorResources;

import account2.SsoAccountManager;

import com.sec.penup.R;
import com.sec.penup.account.ArtistSimpleListRequest;
import com.sec.penup.account.FollowingController;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.PenUpApp;
import com.sec.penup.internal.observer.ArtistBlockObserver;
import com.sec.penup.internal.observer.ArtistDataObserver;
import com.sec.penup.model.ArtistItem;
import com.sec.penup.model.ArtworkSocialItem;
import com.sec.penup.model.content.artist.Fanbook;
import com.sec.penup.model.content.coloring.Coloring;
import com.sec.penup.model.content.beltevan.BelteVan;
import com.sec.penup.ui.setup.DataObserverAdapter;
import com.sec.penup.winset.WinsetCommentEditTextLayout;
import com.sec.penup.winset.WinsetMentionEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentView extends RelativeLayout {
    /**
     * This one listener serves both userRequest (requestId 1) and commentRequest (requestId 2).
     */
    public final ActionDispatcher requestListener = new ActionDispatcher(this, 18);
    public final WinsetCommentEditTextLayout editLayout;
    public Button sendButton;
    public final ImageView iconView;
    public final ImageButton drawButton;
    public final TextView guideText;
    /**
     * The constructor reads this only once. It is false there, so the send button starts disabled.
     */
    public boolean sendEnabled;
    public ArtistSimpleListRequest userRequest;
    public ArtistSimpleListRequest commentRequest;
    public MentionListAdapter commentAdapter;
    public final int maxLength;
    public final FrameLayout loginPrompt;
    /**
     * This stays null until setOnCommentListener is called. CommentClickListener checks it before
     * each callback.
     */
    public OnCommentListener listener;

    public WinsetMentionEditText getEditText() {
        return editLayout.getEditText();
    }

    public Editable getEditableText() {
        return editLayout.getText();
    }

    public String getText() {
        return editLayout.getText().toString();
    }

    public void setText(String text) {
        // A null text is ignored. Otherwise the cursor is moved to the end of the new text.
        if (text != null) {
            editLayout.setText(text);
            editLayout.getEditText().setSelection(editLayout.getEditText().length());
        }
    }

    public void setText(Spannable spannableText) {
        // Text longer than comment_max_length is set without placing the cursor. Only text within
        // the limit gets its selection at its own length.
        if (spannableText.length() > getResources().getInteger(R.integer.comment_max_length)) {
            editLayout.setText(spannableText);
        } else {
            editLayout.setText(spannableText);
            editLayout.getEditText().setSelection(spannableText.length());
        }
    }

    public enum Type {
        FANBOOK,
        ARTWORK,
        COLORING,
        LIVE_DRAWING
    }

    /**
     * Any block or unblock of any artist resets the view.
     */
    public final ArtistBlockObserver artistBlockObserver = new ArtistBlockObserver() {
        @Override
        public void onArtistUpdated(ArtistItem artist, boolean isBlock) {
            reset(CommentView.this);
        }
    };

    /**
     * Only follow changes reset the view. Plain artist updates are ignored.
     */
    public final ArtistDataObserver artistDataObserver = new ArtistDataObserver() {
        @Override
        public void onArtistUpdated(ArtistItem artist) {
        }

        @Override
        public void onArtistFollowUpdated(String targetId) {
            reset(CommentView.this);
        }
    };

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CommentClickListener guideClickListener = new CommentClickListener(this, 0);
        CommentClickListener sendClickListener = new CommentClickListener(this, 1);
        CommentClickListener drawClickListener = new CommentClickListener(this, 2);
        boolean areEmptyTotal = false;
        View view = LayoutInflater.from(context).inflate(R.layout.comment_view_layout, this, true);
        loginPrompt = (FrameLayout) view.findViewById(R.id.login_prompt);
        guideText = (TextView) view.findViewById(R.id.guide_text);
        // The guide string is formatted with "<" and ">" as markers around the link part. 60 and
        // 62 are the char codes of those two characters. For example, "Tap <Sign in> first" gives
        // linkContent "Sign in" and the shown text "Tap Sign in first".
        String guideStr = context.getString(R.string.login_guide_title, "<", ">");
        String linkContent = guideStr.substring(guideStr.indexOf(60) + 1, guideStr.indexOf(62));
        guideStr = guideStr.replace("<", "").replace(">", "");
        SpannableStringBuilder builder = new SpannableStringBuilder(guideStr);
        // The marked part gets a clickable span and a highlight style. LinkMovementMethod is set
        // so those spans receive taps.
        AppUtils.setClickableSpans(builder, linkContent, areEmptyTotal, new CommentViewRunnable(this, 0));
        AppUtils.highlightText(context, builder, linkContent, R.style.SocialFriendTagTextAppearance);
        guideText.setMovementMethod(LinkMovementMethod.getInstance());
        guideText.setText(builder);
        guideText.setOnClickListener(guideClickListener);
        this.sendButton = (Button) view.findViewById(R.id.send_button);
        this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
        this.drawButton = (ImageButton) view.findViewById(R.id.draw_button);
        this.sendButton.setOnClickListener(sendClickListener);
        this.drawButton.setOnClickListener(drawClickListener);
        String sendDesc = getResources().getString(R.string.comment_button);
        DisplayUtils.setAccessibilityLabel(this.sendButton, sendDesc);
        this.sendButton.setEnabled(this.sendEnabled);
        this.iconView.setColorFilter(ColorResources.getColor(context, 2131100835), PorterDuff.Mode.SRC_ATOP);
        this.iconView.setAlpha(0.3f);
        this.maxLength = getResources().getInteger(R.integer.comment_max_length);
        this.editLayout = (WinsetCommentEditTextLayout) view.findViewById(R.id.comment_edit_text_layout);
        this.editLayout.setHintText(R.string.comment_hint);
        // The edit field is capped at the comment_max_length resource value, which is also kept in
        // maxLength.
        this.editLayout.applyFilters(this.maxLength, true);
        this.editLayout.editText.setPrivateImeOptions("disableImage=true");
        this.editLayout.editText.setBackgroundResource(2131101432);
        this.editLayout.getEditText().setMaxLines(getResources().getInteger(R.integer.comment_max_line));
        this.editLayout.setTextWatcher(new InputWatcher(this, 5));
        // The login state is applied before the following request is sent, so the field or the
        // prompt is shown from the start.
        updateLoginState();
        // The following list for the signed-in profile is requested as soon as the view is built.
        this.userRequest = FollowingController.createFollowingRequest(getContext(), SsoAccountManager.getInstance(context).getProfileId());
        this.userRequest.requestId = 1;
        this.userRequest.setRequestListener(requestListener);
        this.userRequest.request();
    }

    public static SpannableStringBuilder buildMentionText(CharSequence text, ArtworkSocialItem artworkSocialItem) {
        String id = artworkSocialItem.getArtist().getName();
        SpannableString span = new SpannableString(id);
        HashMap values = new HashMap<>();
        values.put("MentionUserName", id);
        values.put("MentionUserId", artworkSocialItem.getArtist().getId());
        span.setSpan(new MapSpan(values, 2), 0, id.length(), 33);
        return new SpannableStringBuilder(text).append('@').append(span).append(" ");
    }

    /**
     * Both checks must hold. It uses the application context so it can be static and called from
     * CommentClickListener.
     */
    public static boolean canWriteComment() {
        return SsoAccountManager.getInstance(PenUpApp.application.getApplicationContext()).isSignedIn()
                && SsoAccountManager.getInstance(PenUpApp.application.getApplicationContext()).hasAccount();
    }

    public final void insertMention(ArtworkSocialItem artworkSocialItem, boolean isShowKeyboard) {
        // Passing "" means the mention replaces the field's text instead of being added to it.
        setText(buildMentionText("", artworkSocialItem));
        if (isShowKeyboard) {
            this.editLayout.getEditText().requestFocus();
            // The runnable is posted 500 ms after focus is requested.
            this.editLayout.postDelayed(new CommentViewRunnable(this, 1), 500L);
        }
    }

    public final void clearAndHideKeyboard(Activity activity) {
        this.editLayout.setText("");
        g_2.i0(activity, getWindowToken());
    }

    public final void loadCommentList(Type type, String id) {
        switch (type) {
            case ARTWORK:
                // Each type builds its own request. COLORING and LIVE_DRAWING add limit 0 to the
                // comment URL, and FANBOOK uses the fanbook list URL with key "activityList".
                this.commentRequest = FollowingController.createCommentRequest(getContext(), id);
                break;
            case COLORING:
                this.commentRequest = new ArtistSimpleListRequest(getContext(), Url.appendParameters(Url.withAppendedId(Coloring.PAGE_COMMENT_URL, id),
                        new Url.Parameter("limit", 0)), "commentList", 3);
                break;
            case LIVE_DRAWING:
                this.commentRequest = new ArtistSimpleListRequest(getContext(),
                        Url.appendParameters(Url.withAppendedId(BelteVan.PAGE_COMMENT_URL, id), new Url.Parameter("limit", 0)),
                        "commentList", 4);
                break;
            case FANBOOK:
                this.commentRequest = new ArtistSimpleListRequest(getContext(), Url.withAppendedId(Fanbook.LIST_URL, id), "activityList", 2);
                break;
            default:
                break;
        }
        // requestId 2 lets the shared listener tell this result from the following list, which
        // uses 1.
        this.commentRequest.requestId = 2;
        this.commentRequest.setRequestListener(requestListener);
        this.commentRequest.request();
    }

    public final void updateLoginState() {
        // The values 0 and 8 are View.VISIBLE and View.GONE. When someone can comment, the edit
        // field shows and the prompt hides; otherwise the reverse, and the draw button is also
        // dimmed and disabled.
        if (canWriteComment()) {
            this.drawButton.setAlpha(1.0f);
            this.drawButton.setEnabled(true);
            this.editLayout.setVisibility(0);
            this.loginPrompt.setVisibility(8);
            return;
        }
        this.drawButton.setAlpha(0.3f);
        this.drawButton.setEnabled(false);
        this.editLayout.setVisibility(8);
        this.loginPrompt.setVisibility(0);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.artistBlockObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).registerObserver(this.artistDataObserver);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.artistBlockObserver);
        ((DataObserverAdapter) EventRouter.getInstance().target).unregisterObserver(this.artistDataObserver);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // State saved by onSaveInstanceState is a Bundle, so the super state is unwrapped from it
        // and the text is put back. Any other state goes straight to the super call.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable superInstanceState = bundle.getParcelable("KEY_INSTANCE_STATE");
            String text = bundle.getString("KEY_TEXT");
            this.editLayout.setText(text);
            super.onRestoreInstanceState(superInstanceState);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The super state and the current text are wrapped together so that onRestoreInstanceState
        // can split them again.
        bundle.putParcelable("KEY_INSTANCE_STATE", super.onSaveInstanceState());
        bundle.putString("KEY_TEXT", this.editLayout.getText().toString());
        return bundle;
    }

    public static void reset(CommentView view) {
        // The mention map and the adapter items are cleared in place, if present, before both
        // requests are sent again.
        HashMap mentionMap = view.editLayout.getEditText().mentionMap;
        if (mentionMap != null) {
            mentionMap.clear();
        }

        MentionListAdapter commentAdapter = view.commentAdapter;
        if (commentAdapter != null) {
            ArrayList items = commentAdapter.items;
            if (items != null) {
                items.clear();
                commentAdapter.notifyDataSetChanged();
            }
        }

        // Each request is resent only if it exists; commentRequest exists only after
        // loadCommentList.
        if (view.userRequest != null) {
            view.userRequest.request();
        }
        if (view.commentRequest != null) {
            view.commentRequest.request();
        }
    }

    public void setEditTextEnabled(boolean enable) {
        this.editLayout.setEditTextEnabled(enable);
        // The values 1 and 2 are IMPORTANT_FOR_ACCESSIBILITY_YES and NO, so the draw button leaves
        // accessibility along with the field.
        this.drawButton.setImportantForAccessibility(enable ? 1 : 2);
    }

    public void setDrawButtonVisibility(boolean visible) {
        if (this.drawButton != null) {
            if (visible) {
                this.drawButton.setVisibility(0);
            } else {
                this.drawButton.setVisibility(8);
            }
        }
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    public void setPositiveButton(Button button) {
        // The built-in button is hidden and replaced. The new button gets no click listener here,
        // and later calls hide whichever button was set last.
        if (this.sendButton != null) {
            this.sendButton.setVisibility(8);
            this.sendButton = button;
            this.sendButton.setVisibility(0);
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        // The focus listener goes to the edit layout, not this view, so it reports focus changes
        // of the text field.
        this.editLayout.setOnFocusChangeListener(listener);
    }
}

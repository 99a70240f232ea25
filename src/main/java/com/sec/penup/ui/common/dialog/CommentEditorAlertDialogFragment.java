/*
 * Shows an edit dialog for an existing comment and hands the edited text to a
 * CommentEditorListener when OK is pressed. The editor is prefilled with the comment text, and
 * stored mention markup in it is turned into mention spans. While the content view is built it
 * fires two asynchronous mention-list requests. One is for the user's following list, tagged 1.
 * The other is tagged 2 or 3 by comment type. onRequestSuccess routes each response by that tag
 * into the editor's mention map and autocomplete adapter. setupDialog must fill the item, id, type
 * and restored text from arguments or saved state before createContentView reads them.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sec.penup.R;
import com.sec.penup.account.AccountController;
import account.AccountSession;
import com.sec.penup.common.server.Url;
import com.sec.penup.common.tools.DisplayUtils;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.TextHelper;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.UserMentionListController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.model.CommentItem;
import com.sec.penup.winset.WinsetAlertBuilder;
import com.sec.penup.winset.WinsetDialogFragment;
import com.sec.penup.winset.WinsetEditTextLayout;
import com.sec.penup.winset.WinsetMentionEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mention.MentionAdapter;

public class CommentEditorAlertDialogFragment extends WinsetDialogFragment implements BaseController.RequestListener2 {
    public static final String TAG = CommentEditorAlertDialogFragment.class.getCanonicalName();

    public WinsetEditTextLayout editLayout;
    public String editedCommentName;
    public CommentItem commentItem;
    public String commentId;
    /**
     * Chooses which of the two comment-list requests createContentView sends, besides the
     * following-list request it always sends.
     */
    public CommentType type;

    public CommentEditorListener editorListener;
    public MentionAdapter mentionAdapter;
    public UserMentionListController mentionRequest;
    public UserMentionListController artworkRequest;
    public UserMentionListController fanbookRequest;

    /**
     * Holds the text as first shown in the editor; the text watcher compares against it so that OK
     * stays disabled until the user changes something.
     */
    public Spannable spannedText;
    /**
     * Carries the OK button state across recreation: it is captured in onSaveInstanceState, read
     * back in setupDialog and applied in onStart.
     */
    public boolean positiveButtonEnabled = false;

    public enum CommentType {
        ARTWORK,
        FANBOOK
    }

    /**
     * OK passes the original item and the whole edit layout to the listener, which reads the new
     * text from the layout; Cancel only hides the soft keyboard.
     */
    public DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            switch (i) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (editorListener != null) {
                        editorListener.onCommentSubmit(commentItem, editLayout);
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    Activity activity = getActivity();
                    Utility.hideSoftInput(activity, editLayout.getEditText().getWindowToken());
                    break;
            }

        }
    };

    public static void fullScrollDown(ScrollView scrollView) {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
    }

    /**
     * Posting the scroll defers it to a later pass of the view's message queue, so it runs after
     * the content has been laid out with the new text.
     */
    public static void scrollToBottom(final ScrollView scrollView) {
        scrollView.post(() -> fullScrollDown(scrollView));
    }

    /**
     * The three values travel in the arguments so setupDialog can read them back on first
     * creation; the keys must match the ones setupDialog uses.
     */
    public static CommentEditorAlertDialogFragment newInstance(CommentItem item, String commentId, CommentType type) {
        Bundle args = new Bundle();
        args.putParcelable("comment_item", item);
        args.putString("comment_id", commentId);
        args.putSerializable("type", type);
        CommentEditorAlertDialogFragment fragment = new CommentEditorAlertDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public WinsetAlertBuilder createBuilder() {
        Activity activity = getActivity();
        WinsetAlertBuilder builder = new WinsetAlertBuilder(activity);
        builder.setTitle(R.string.edit_comment_title)
                .setPositiveButton(R.string.dialog_ok, clickListener)
                .setNegativeButton(R.string.dialog_cancel, clickListener);
        builder.setView(createContentView());
        return builder;
    }

    /**
     * Returns null when the fragment is detached; otherwise it wires the editor, prefills it, puts
     * the caret at the end and starts the mention requests.
     */
    public final View createContentView() {
        Activity activity = getActivity();
        if (activity == null) return null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup root = DisplayUtils.getContentRoot(activity);
        View view = inflater.inflate(R.layout.comment_editor, root, false);
        int maxLength = getResources().getInteger(R.integer.comment_max_length);
        editLayout = (WinsetEditTextLayout) view.findViewById(R.id.edit);
        editLayout.setTextWatcher(textWatcher);
        editLayout.setHintText(R.string.artwork_detail_comments_hint);
        editLayout.disableImageInput();
        editLayout.applyMaxLength(maxLength, true);
        final ScrollView scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        editLayout.setScrollListener(() -> scrollToBottom(scrollView));

        // editedCommentName is only set from saved state, so after recreation the user's
        // in-progress markup wins over the comment's stored text.
        if (editedCommentName == null) {
            if (commentItem != null) {
                spannedText = buildMentionText(commentItem.getText());
            }
        } else {
            spannedText = buildMentionText(editedCommentName);
        }
        editLayout.setText(spannedText);
        // Exceptions here are only printed, so a failed caret placement does not stop the dialog
        // from being built.
        try {
            if (editLayout.getEditText().getText() != null) {
                editLayout.getEditText().setSelection(editLayout.getEditText().getText().length());
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request tokens: 1 = following artists, 2 = artwork commenters, 3 = fanbook commenters
        switch (type) {
            case ARTWORK:
                artworkRequest = AccountController.getArtworkCommentList(getContext(), commentId);
                artworkRequest.setToken(2);
                artworkRequest.setRequestListener(this);
                artworkRequest.request();
                break;
            case FANBOOK:
                fanbookRequest = AccountController.getFanbookActivityList(getContext(), commentId);
                fanbookRequest.setToken(3);
                fanbookRequest.setRequestListener(this);
                fanbookRequest.request();
                break;
        }
        editLayout.getEditText().requestFocus();

        // The following-list request is sent for every comment type, so suggestions still arrive
        // even if the type-specific request fails.
        String userId = AccountSession.getInstance(getContext()).getAccountId2();
        mentionRequest = AccountController.getFollowingArtistList(getContext(), userId);
        mentionRequest.setToken(1);
        mentionRequest.setRequestListener(this);
        mentionRequest.request();

        return view;
    }

    // Converts stored mention markup "@[name|id]" into "@name" text carrying mention spans
    public final Spannable buildMentionText(String mention) {
        // For example, "@[ann|7] hi @[bob|9]" is shown as "@ann hi @bob", with spans on "ann" and
        // "bob" that carry the ids 7 and 9.
        final String MENTION_REGEX = "@\\[([^\\|]+)\\|([^]]+)\\]";
        Pattern mentionPattern = Pattern.compile(MENTION_REGEX);
        Matcher matcher = mentionPattern.matcher(mention);
        // The visible text comes from this replaceAll, while the matcher keeps scanning the
        // original markup to pull each name and id pair in order.
        String convertMention = mention.replaceAll(MENTION_REGEX, "@$1");

        SpannableStringBuilder builder = new SpannableStringBuilder(convertMention);
        int index = 0;
        String username;
        String userid;
        while (matcher.find()) {
            username = matcher.group(1);
            userid = matcher.group(2);
            if (username == null) {
                break;
            }
            // These two keys are what the mention span hands back through getUserData.
            HashMap userData = new HashMap();
            userData.put("MentionUserName", username);
            userData.put("MentionUserId", userid);

            SpannableString mentionSpan = new SpannableString(username);
            mentionSpan.setSpan(new WinsetMentionEditText.MentionSpan() {
                @Override
                public HashMap getUserData() {
                    return userData;
                }
            }, 0, username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Searching from index keeps repeated names in order. In the example, "@ann" is found
            // at 0, so from is 1 and index becomes 5, and "@bob" is then found at 8.
            int from = convertMention.indexOf("@" + username, index);
            // If a name cannot be found past index, the loop stops and any later mentions stay
            // plain text without spans.
            if (from == -1) {
                break;
            } else {
                // Adding 1 skips the '@', so the span covers only the name; index then moves past
                // "@name".
                from += 1;
                index = from + username.length() + 1;
            }

            // The replacement has the same length as the text it replaces, so offsets found in
            // convertMention stay valid for later matches.
            builder.replace(from, from + username.length(), mentionSpan);
        }
        return builder;
    }

    public void setEditorListener(CommentEditorListener editorListener) {
        this.editorListener = editorListener;
    }

    /**
     * Ignores responses after detach and any unknown tag. Every response adds its id map to the
     * editor. The first response creates the adapter, and later ones go to updateItems. Responses
     * may arrive in any order.
     */
    @Override
    public void onRequestSuccess(int requestId, Object id, Url url, Response response) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        UserMentionListController mentionListController;
        HashMap userIdMap;

        switch (requestId) {
            case 1:
                mentionListController = mentionRequest;
                userIdMap = mentionListController.parseUserIdMap(response);
                break;
            case 2:
                mentionListController = artworkRequest;
                userIdMap = mentionListController.parseUserIdMap(response);
                break;
            case 3:
                mentionListController = fanbookRequest;
                userIdMap = mentionListController.parseUserIdMap(response);
                break;

            default:
                return;
        }

        ArrayList userList = mentionListController.parseMentionList(response);

        editLayout.getEditText().addMentions(userIdMap);
        if (mentionAdapter == null) {
            mentionAdapter = new MentionAdapter(activity, userList);
            editLayout.getEditText().setAdapter(mentionAdapter);
        } else {
            mentionAdapter.updateItems(userList);
        }
    }

    @Override
    public void onRequestFailure(int requestId, Object id, BaseController.Error result, String errorMessage) {
        PLog.logInfo(TAG, PLog.LogCategory.COMMON, result.toString());
    }

    /**
     * setupDialog runs first because createBuilder builds the content view from the fields it
     * fills; touches outside the dialog do not cancel it.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setupDialog(savedInstanceState);
        dialog = createBuilder().create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Saved state takes precedence over arguments; with neither, the fields stay unset.
     */
    @Override
    public void setupDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            editedCommentName = savedInstanceState.getString("edited_comment_name");
            commentItem = savedInstanceState.getParcelable("comment_item");
            commentId = savedInstanceState.getString("comment_id");
            type = (CommentType) savedInstanceState.getSerializable("type");
            positiveButtonEnabled = savedInstanceState.getBoolean("is_positive_button_enabled", false);
        } else {
            if (getArguments() == null) return;

            commentItem = getArguments().getParcelable("comment_item");
            commentId = getArguments().getString("comment_id");
            type = (CommentType) getArguments().getSerializable("type");
        }
    }

    /**
     * The text is saved in mention markup form, so buildMentionText can rebuild the spans when the
     * dialog is restored.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("edited_comment_name", editLayout.getEditText().getTextMention());
        outState.putParcelable("comment_item", commentItem);
        outState.putString("comment_id", commentId);
        outState.putSerializable("type", type);
        positiveButtonEnabled = positiveButton.isEnabled();
        outState.putBoolean("is_positive_button_enabled", positiveButtonEnabled);
    }

    /**
     * The saved OK state is applied only after the base onStart. The keyboard is forced visible
     * only when positiveButton exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (positiveButton != null) {
            positiveButton.setEnabled(positiveButtonEnabled);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (positiveButton == null) {
                return;
            }
            boolean enabled;
            // With "@ann hi" as the initial text, leaving it unchanged or typing only spaces
            // (trimmed length 0) keeps OK disabled; "@ann hey" enables it.
            if (!spannedText.toString().equals(s.toString()) && TextHelper.trimmedLength(s) > 0) {
                enabled = true;
            } else {
                enabled = false;
            }
            positiveButton.setEnabled(enabled);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public interface CommentEditorListener {
        void onCommentSubmit(CommentItem commentItem, WinsetEditTextLayout editLayout);
    }
}

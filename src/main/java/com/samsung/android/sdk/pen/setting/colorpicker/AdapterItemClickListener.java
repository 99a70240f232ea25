/*
 * Routes item clicks from an adapter-backed list to one of three owners, chosen by the type code
 * given at construction: a color swatch view, a description editor that inserts the picked
 * suggestion, or a mention edit text that turns the picked entry into a mention span. Each
 * instance holds only its owner view and that code, and the code is read on every click.
 */
package com.samsung.android.sdk.pen.setting.colorpicker;

import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sec.penup.R;
import com.sec.penup.ui.artist.MentionSpan;
import com.sec.penup.ui.post.DescriptionEditView;
import com.sec.penup.ui.post.SuggestionAdapter;
import com.sec.penup.winset.WinsetMentionEditText;

import java.util.HashMap;

public final /* synthetic */ class AdapterItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Selects the branch: 0 for the swatch, 1 for the description editor, and any other value for
     * the mention edit text. It is final, so one instance always takes the same branch.
     */
    public final /* synthetic */ int type;
    /**
     * Cast to the branch's expected type on each click, so a mismatched view and code fails with
     * ClassCastException at click time, not at construction.
     */
    public final /* synthetic */ View view;

    public /* synthetic */ AdapterItemClickListener(View view, int i) {
        this.type = i;
        this.view = view;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int i2 = this.type;
        View view2 = this.view;
        switch (i2) {
            case 0:
                // The adapter, clicked row view, position and id are passed on unchanged, and
                // nothing else happens here.
                SpenColorSwatchView.onSwatchItemClick((SpenColorSwatchView) view2, adapterView, view, i, j);
                return;
            case 1:
                DescriptionEditView descriptionEditView = (DescriptionEditView) view2;
                int defaultValue = DescriptionEditView.DEFAULT_VALUE;
                // The click-processing flag is raised only around replaceText and lowered right
                // after, so it is true exactly while the suggestion is inserted.
                descriptionEditView.getEditTextLayout().getEditText().setAdapterClickProcessing(true);
                SuggestionAdapter suggestionAdapter = descriptionEditView.mentionHandler;
                // Position i indexes the suggestions list directly; with no mention handler, the
                // text passed on is null.
                String str = suggestionAdapter != null ? (String) suggestionAdapter.suggestions.get(i) : null;
                descriptionEditView.getEditTextLayout().getEditText().replaceText(str);
                descriptionEditView.getEditTextLayout().getEditText().setAdapterClickProcessing(false);
                return;
            default:
                WinsetMentionEditText winsetMentionEditText = (WinsetMentionEditText) view2;
                String mentionUserName;
                // Raised before any checks; the paths that reach the end clear it again, but a
                // null adapter or a negative position returns with it still set.
                winsetMentionEditText.clickProcessingEnabled = true;
                ArrayAdapter adapter = winsetMentionEditText.adapter;
                // A negative position, such as AdapterView.INVALID_POSITION (-1), skips the lookup
                // entirely.
                if (adapter != null && i >= 0) {
                    // Each adapter item is expected to be a HashMap of mention fields keyed by
                    // strings; any other item type fails the cast.
                    HashMap hashMap = (HashMap) adapter.getItem(i);
                    if (hashMap != null) {
                        mentionUserName = (String) hashMap.get("MentionUserName");
                        // An entry without a name produces no span, and the flag is cleared before
                        // leaving.
                        if (mentionUserName == null) {
                            winsetMentionEditText.clickProcessingEnabled = false;
                            return;
                        }
                        SpannableString spannableString = new SpannableString(mentionUserName);
                        // The copy always holds the name, and holds the id and thumbnail URL only
                        // when present, so absent keys stay absent rather than mapping to null.
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("MentionUserName", mentionUserName);
                        String mentionUserId = (String) hashMap.get("MentionUserId");
                        if (mentionUserId != null) {
                            hashMap2.put("MentionUserId", mentionUserId);
                        }
                        // The variable is reused here to hold the thumbnail URL.
                        mentionUserId = (String) hashMap.get("MentionThumbnailUrl");
                        if (mentionUserId != null) {
                            hashMap2.put("MentionThumbnailUrl", mentionUserId);
                        }
                        // The end index is exclusive, so the range 0..length covers the whole name. 33
                        // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                        spannableString.setSpan(new MentionSpan(hashMap2, 3), 0, mentionUserName.length(), 33);
                        winsetMentionEditText.replaceText(spannableString);
                        // The check runs after replaceText, so getText() already includes the name
                        // and the name's length is added once more. For example, with a limit of
                        // 100, text now 95 long and a 10-character name gives 105 > 100, so a
                        // space is appended at the end.
                        if (winsetMentionEditText.getText().length() + spannableString.length() > winsetMentionEditText.getResources().getInteger(R.integer.winset_comment_max_length) && winsetMentionEditText.getEditableText() != null) {
                            winsetMentionEditText.getEditableText().insert(winsetMentionEditText.length(), " ");
                        }
                    }
                    // Reached whenever a valid position was looked up, including when the item is
                    // null, so the flag is cleared on those paths.
                    winsetMentionEditText.clickProcessingEnabled = false;
                }
                return;
        }
    }
}

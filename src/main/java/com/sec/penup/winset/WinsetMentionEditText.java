/*
 * An autocomplete field for @-mentions. A tokenizer and a threshold decide when suggestions
 * filter, and a single click listener handles picks. Text replacement from a pick happens only
 * while clickProcessing is set. Mention spans carry a map with the user's name and id;
 * getTextMention rewrites spanned mentions into a bracketed name-and-id form, and isFilteredText
 * drops spans whose text no longer fits the name.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import com.sec.penup.R;
import com.sec.penup.ui.artist.MentionSpan;
import com.sec.penup.ui.post.SuggestionClickListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WinsetMentionEditText extends MultiAutoCompleteTextView {

    /**
     * Null until addMentions first gets a non-null map. That first map is kept as the same object,
     * and later maps are put into it.
     */
    public HashMap mentionMap;
    public ArrayAdapter adapter;
    public boolean clickProcessing;
    /**
     * Registered in the constructor and also returned by the overridden getter, so callers always
     * get this listener.
     */
    public final SuggestionClickListener itemClickListener = new SuggestionClickListener(this, 1);

    public WinsetMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The number of characters that must be typed in a token before suggestions are filtered.
        setThreshold(getResources().getInteger(R.integer.mention_threshold));
        setTokenizer(new MentionTokenizer());
        setOnItemClickListener(itemClickListener);
    }

    public <T extends ArrayAdapter> void setAdapter(T adapter) {
        this.adapter = adapter;
        // The adapter is kept in a field as well as handed to the superclass, then notified so its
        // list refreshes.
        super.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
    }

    public void setAdapterClickProcessing(boolean adapterClickProcessing) {
        clickProcessing = adapterClickProcessing;
    }

    /**
     * Positions the drop-down at the cursor when the popup is not showing, then filters.
     */
    @Override
    public final void performFiltering(CharSequence text, int start, int end, int keyCode) {
        Layout textLayout = getLayout();

        // Placement happens only while the popup is closed, so the open drop-down does not move as
        // the user keeps typing.
        if (!isPopupShowing() && (textLayout != null)) {
            // start is the first index of the current token, so start - 1 is the character just
            // before it.
            int cursorPos = start - 1;
            int cursorX = (int)textLayout.getPrimaryHorizontal(cursorPos);
            int line = textLayout.getLineForOffset(cursorPos);
            int baseline = textLayout.getLineBaseline(line);
            int ascent = textLayout.getLineAscent(line);
            int cursorY = baseline + ascent;
            Point point = new Point(cursorX, cursorY);
            // Negated, so a positive dimension moves the drop-down upward.
            int dimensionOffset = 0 - getResources().getDimensionPixelOffset(R.dimen.mention_dropdown_offset);

            setDropDownHorizontalOffset(point.x);
            setDropDownVerticalOffset(dimensionOffset);
        }

        super.performFiltering(text, start, end, keyCode);
    }

    @Override
    public final void replaceText(CharSequence text) {
        // Unless the flag has been set through setAdapterClickProcessing, choosing a suggestion
        // leaves the text unchanged.
        if (clickProcessing) {
            super.replaceText(text);
        }
    }

    public final void addMentions(HashMap mentionList) {
        if (mentionList == null) {
            return;
        }

        // A null list returns early above; when no map exists yet, even an empty list becomes the
        // map.
        if (mentionMap == null) {
            mentionMap = mentionList;
        } else if (mentionList.size() != 0) {
            mentionMap.putAll(mentionList);
        }
    }

    public HashMap<String, String> getMentionList() {
        return mentionMap;
    }

    @Override
    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public String getTextMention() {
        Spanned spanned = getText();
        String text = spanned.toString();
        // A mention is '@' followed by characters other than '!' or '@' (a name may hold a space).
        // For example, "hi @anna! x" matches "@anna"; what follows the name is kept after it.
        String patternMention = "@([^!@]+)";
        Pattern pattern = Pattern.compile(patternMention);
        Matcher matcher = pattern.matcher(text);
        StringBuffer output = new StringBuffer();

        while (matcher.find()) {
            int spanStart = matcher.start();
            int spanEnd = matcher.end();
            String mentionText = matcher.group();

            // When several spans overlap the match, the last one returned supplies the name and
            // id.
            MentionSpan[] spans = spanned.getSpans(spanStart, spanEnd, MentionSpan.class);

            if (spans.length == 0) {
                continue;
            }

            String userName = (String) spans[spans.length - 1].getMentionMap().get("MentionUserName");

            if (!mentionText.contains("@" + userName)) {
                continue;
            }

            int userNameIndex = mentionText.indexOf("@" + userName);
            String preText = userNameIndex > 0 ? mentionText.substring(0,userNameIndex) : "";
            String userId = (String) spans[spans.length - 1].getMentionMap().get("MentionUserId");

            // For the text "@anna hello" with a span named "anna" and id "7", preText is "" and
            // this is 0+1+4=5. afterText is then substring(5, 11) = " hello", and the output is
            // "@[anna|7] hello".
            int preAndUserNameEndPoint = preText.length() + 1 + userName.length();
            int groupLength = matcher.group().length();
            String afterText = groupLength - preAndUserNameEndPoint > 0 ? matcher.group().substring(preText.length() +1 + userName.length(), matcher.group().length()) : "";

            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
                continue;
            }

            // quoteReplacement keeps any '$' or '\\' in the parts literal instead of reading them
            // as group references.
            matcher.appendReplacement(output, Matcher.quoteReplacement(
                    String.format("%1$s@[%2$s|%3$s]%4$s", preText, userName, userId, afterText)));
        }
        // Matches skipped with continue are not lost: the next appendReplacement or this
        // appendTail copies them with the surrounding text.
        matcher.appendTail(output);
        return output.toString();
    }

    /**
     * Drops the mention spans whose text was edited (no longer the chosen user's name), so an
     * edited mention is sent as typed. Returns true when a span was dropped.
     */
    public boolean isFilteredText(Editable s) {
        boolean filtered = false;
        // The spans are fetched once before the loop, so removing one inside it does not disturb
        // the iteration.
        for (MentionSpan span : s.getSpans(0, s.length(), MentionSpan.class)) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            String userName = (String) span.getMentionMap().get("MentionUserName");
            // A span is kept only while its text is a prefix of the stored name. With the name
            // "anna", a span over "ann" stays but one over "annb" is dropped. Empty spans and
            // spans without a name are dropped as well.
            if (start >= end || userName == null
                    || !userName.startsWith(s.subSequence(start, end).toString())) {
                s.removeSpan(span);
                filtered = true;
            }
        }
        return filtered;
    }
}

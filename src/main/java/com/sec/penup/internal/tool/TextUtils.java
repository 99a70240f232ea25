/*
 * Static text helpers for hashtags, mentions, spans, input limits and count labels, keeping no
 * shared mutable state. parseTag is the core hashtag scanner: parseHashTag and containsHashTag
 * build on its output, and isHashTag expects a list it produced, ordered by start. The mention
 * helpers share one token shape, "@[name|id]": createMention and createMentionEmpty write it,
 * while parseMention, stripMention and setMentionStyle turn it back into readable text. The
 * remaining methods add appearance, color or click spans, build EditText length filters, or turn
 * counts into short localized labels.
 */
package com.sec.penup.internal.tool;

import android.content.Context;
import androidx.annotation.ColorInt;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;

import com.sec.penup.common.tools.PLog;
import android.view.View;
import android.widget.EditText;

import com.sec.penup.R;
import com.sec.penup.model.ArtistSimpleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {
    private static final String TAG = "TextUtils";

    public static final String HASHTAG_PREFIX = "#";
    public static final char HASHTAG_PREFIX_CHAR = '#';

    private TextUtils() {
    }

    /**
     * One hashtag found by parseTag: name is the text after the '#' run, and start and end are
     * offsets into the scanned input with end exclusive; start stays mutable so checkPrefix can
     * move it after filtering.
     */
    public static class Tag {
        private final String name;
        private final int end;
        private int start;

        protected Tag(String name, int start, int end) {
            this.name = name;
            this.start = start;
            this.end = end;
        }

        /**
         * Moves start forward over a run of '#' so it rests on the last '#' before the name; e.g.
         * "##cat" at 0 ends with start 1. The loop stops one short of end, so start never passes
         * into the name's last character.
         */
        private void checkPrefix(CharSequence input) {
            for (int i = start, lastIndex = end - 1; i < lastIndex; i++) {
                if (input.charAt(i + 1) == HASHTAG_PREFIX_CHAR) {
                    start++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * The concatenation yields a String, so any spans on tag are not carried over.
     */
    public static CharSequence attachHashtagPrefix(CharSequence tag) {
        return HASHTAG_PREFIX + tag;
    }

    /**
     * Keeps the spans of tag and applies the text appearance only to the added '#'.
     */
    public static CharSequence attachHashtagPrefix(Spanned tag, Context context, int resourceId) {
        SpannableStringBuilder newTag = new SpannableStringBuilder(HASHTAG_PREFIX);
        newTag.append(tag).setSpan(new TextAppearanceSpan(context, resourceId), 0,
                HASHTAG_PREFIX.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        return newTag;
    }

    public static ArrayList<Tag> parseTag(CharSequence input) {
        // Matches one or more '#' followed by word characters, '-' or '.'; group 2 is the name
        // without the '#'s, so "#a.b-c" gives "a.b-c", and a '#' always ends a name.
        Pattern pattern = Pattern.compile("(" + HASHTAG_PREFIX + "+([\\w[-][.]]+))");

        // pick up all matching tags
        int offset = 0;
        final int end = input.length();
        ArrayList<Tag> matchedTags = new ArrayList<Tag>();
        do {
            // Each search runs on the rest of the input after the previous match, so matcher
            // positions are relative and are shifted by offset below.
            Matcher matcher = pattern.matcher(input.subSequence(offset, end));
            if (false == matcher.find()) {
                break;
            }

            int start = offset + matcher.start();
            offset += matcher.end();
            // A match counts only at the input start, after whitespace, or directly after the
            // previous accepted tag, so "a#b" yields nothing while "#a#b" yields two tags.
            boolean accept = false;
            // start equal to 0 means the match is at the start of input and needs no
            // preceding-character check; otherwise start is at least 1 and
            // charAt(start - 1) is in range.
            if (start == 0) {
                accept = true;
            } else if (Character.isWhitespace(input.charAt(start - 1))) {
                accept = true;
            } else {
                int size = matchedTags.size();
                if (size > 0 && matchedTags.get(size - 1).end == start) {
                    accept = true;
                }
            }

            if (accept) {
                matchedTags.add(new Tag(matcher.group(2), start, offset));
            }
        } while (offset < end);

        // pick up tags that are followed by whitespace or end or tag
        ArrayList<Tag> tags = matchedTags;
        // Repeats until a pass removes nothing, because dropping a tag can break the adjacency its
        // predecessor relied on. Trace "#a#b!": pass one keeps "#a" (it ends where "#b" starts)
        // and drops "#b" (followed by '!'); pass two drops "#a", now followed by '#'; pass three
        // starts empty and returns.
        while (true) {
            ArrayList<Tag> accepts = new ArrayList<Tag>();
            int size = tags.size();
            Tag tag;
            for (int i = 0; i < size; i++) {
                boolean tail = i == size - 1;
                tag = tags.get(i);
                Tag nextTag = tail ? null : tags.get(i + 1);
                // A tag survives if whitespace follows it, if it touches the next tag, or, as the
                // last tag, if it reaches the end of input; the short-circuit means charAt is
                // reached only when tag.end lies inside the input.
                if (tail ? tag.end == end || Character.isWhitespace(input.charAt(tag.end))
                        : tag.end == nextTag.start || Character.isWhitespace(input.charAt(tag.end))) {
                    accepts.add(tag);
                }
            }

            // Prefix trimming waits until the set is stable, since the adjacency tests above
            // compare the untrimmed start values.
            if (tags.size() == accepts.size()) {
                for (int i = 0; i < accepts.size(); i++) {
                    accepts.get(i).checkPrefix(input);
                }
                return accepts;
            } else {
                tags = accepts;
            }
        }
    }

    /**
     * Returns names in first-seen order, skipping any that equal an earlier name ignoring case and
     * keeping the first spelling, so "#Cat #cat #dog" gives [Cat, dog]. The linear scan per tag
     * makes this quadratic in the tag count.
     */
    public static ArrayList<String> parseHashTag(CharSequence input) {
        ArrayList<String> hashtagList = new ArrayList<String>();
        ArrayList<Tag> tags = parseTag(input);
        for (Tag tag : tags) {
            String candidate = tag.name;
            boolean exist = false;
            int listSize = hashtagList.size();
            for (int i = 0; i < listSize; i++) {
                if (candidate.equalsIgnoreCase(hashtagList.get(i))) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                hashtagList.add(tag.name);
            }
        }
        return hashtagList;
    }

    /**
     * Compares names without their '#', ignoring case, so inputTag should be "cat" rather than
     * "#cat".
     */
    public static boolean containsHashTag(CharSequence input, String inputTag) {
        for (Tag tag : parseTag(input)) {
            if (tag.name.equalsIgnoreCase(inputTag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * inputString is a word with its leading '#', and offset is where its last '#' sits in the
     * text that produced tags, since checkPrefix moved start there. The scan stops at the first
     * tag starting past offset, relying on parseTag's ascending start order.
     */
    public static boolean isHashTag(String inputString, int offset, ArrayList<Tag> tags) {
        for (Tag tag : tags) {
            if (tag.start == offset && HASHTAG_PREFIX_CHAR == inputString.charAt(0)
                    && tag.name.equalsIgnoreCase(inputString.substring(1))) {
                return true;
            } else if (tag.start > offset) {
                break;
            }
        }

        return false;
    }

    public static String createMention(String inputText, HashMap<String, String> mentionList) {
        if (!android.text.TextUtils.isEmpty(inputText)) {
            if (null != mentionList && 0 < mentionList.size()) {
                Pattern pattern = Pattern.compile("@([^ ]+)");
                Matcher matcher = pattern.matcher(inputText);

                StringBuffer s = new StringBuffer();
                while (matcher.find()) {
                    String findString = matcher.group(1);
                    String id = mentionList.get(findString);
                    if (android.text.TextUtils.isEmpty(id)) {
                        PLog.d(TAG, PLog.LogCategory.COMMON,
                                findString + " cannot be found in your mention list.");
                    } else {
                        // quoteReplacement keeps any '$' or '\' in the name or id literal instead
                        // of reading them as group references.
                        matcher.appendReplacement(s, Matcher.quoteReplacement(String.format("@[%1$s|%2$s]", findString, id)));
                    }
                }
                matcher.appendTail(s);

                inputText = s.toString();
            }
        }
        return inputText;
    }

    /**
     * Reverses createMention: each "@[name|id]" is written to stringBuffer as the bare name,
     * without '@', and an ArtistSimpleItem(id, name) is collected in text order, so "hi
     * @[bob|42]!" appends "hi bob!" and yields one item. Empty input returns null and leaves the
     * buffer untouched; text without tokens is appended whole with an empty list.
     */
    public static ArrayList<ArtistSimpleItem> parseMention(CharSequence input, StringBuffer stringBuffer) {
        ArrayList<ArtistSimpleItem> mentionList = null;
        if (!android.text.TextUtils.isEmpty(input)) {
            Pattern pattern = Pattern.compile("@\\[([^\\|]+)\\|([^]]+)\\]");
            Matcher matcher = pattern.matcher(input);

            mentionList = new ArrayList<>();

            while (matcher.find()) {
                String findString = matcher.group(1);
                String id = matcher.group(2);
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(findString));
                mentionList.add(new ArtistSimpleItem(id, findString));
            }
            matcher.appendTail(stringBuffer);

        }
        return mentionList;
    }

    public static String stripMention(String str) {
        return str.replaceAll("@\\[([^\\|]+)\\|([^]]+)\\]", "@$1");
    }

    public static String toHighlightSyntax(String text) {
        return "!" + text;
    }

    /**
     * Styles only the first occurrence. A marked "!query" wins over a plain query and loses its
     * '!'; e.g. "see !cat" with "cat" becomes "see cat", styled from 4 to 7. If neither form is
     * found the builder comes back unchanged, and an empty query does nothing.
     */
    public static Spanned highlight(Context context, SpannableStringBuilder spannable, String query,
            int resourceId) {
        if (!android.text.TextUtils.isEmpty(query)) {
            String string = spannable.toString();
            String mark = toHighlightSyntax(query);
            int index = string.indexOf(mark);
            if (index < 0) {
                index = string.indexOf(query);
                if (index < 0) {
                    Log.e(TAG, "no found \"" + query + "\" in " + spannable);
                    return spannable;
                }
            } else {
                spannable.replace(index, index + mark.length(), query);
            }
            spannable.setSpan(new TextAppearanceSpan(context, resourceId), index,
                    query.length() + index, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spanned highlightNumber(Context context, Spannable spannable, int resourceId) {
        // The k+ alternative is tried first, so "12k+" is styled as a whole.
        Pattern p = Pattern.compile("\\d+k\\+|\\d+");
        Matcher m = p.matcher(spannable);
        while (m.find()) {
            spannable.setSpan(new TextAppearanceSpan(context, resourceId), m.start(), m.end(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static Spanned highlightNumberInBrackets(Context context, Spannable spannable, int resourceId) {
        // The brackets are part of the styled range and bare numbers outside brackets stay
        // unstyled; "(3)" and "(12k+)" match, "(1.5k)" does not.
        Pattern p = Pattern.compile("\\(\\d+\\)|\\(\\d+k\\+\\)");
        Matcher m = p.matcher(spannable);
        while (m.find()) {
            spannable.setSpan(new TextAppearanceSpan(context, resourceId), m.start(), m.end(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Wraps each case-insensitive match in a font tag, keeping the matched text's own case, so
     * "Cat cat" with "cat" gives two tags with both spellings. An empty keyword returns origin
     * unchanged.
     */
    public static String toHtmlHighlighting(String origin, String keyword, @ColorInt int color) {
        if (!android.text.TextUtils.isEmpty(keyword)) {

            // The keyword is quoted, so it is matched literally.
            Pattern p = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(origin);
            StringBuffer stringBuffer = new StringBuffer();
            while (m.find()) {
                String matchedString = m.group();
                StringBuilder sb = new StringBuilder();
                sb.append("<font color =\"#");
                // adding 0x1000000 drops the alpha byte of an opaque color
                String hex = Integer.toHexString(0x1000000 + color);
                // toHexString drops leading zeros: opaque blue 0xFF0000FF wraps to 0x000000FF,
                // giving "ff", which this loop pads to "0000ff".
                while (hex.length() < 6) {
                    hex = "0" + hex;
                }
                sb.append(hex).append("\">").append(matchedString).append("</font>");
                m.appendReplacement(stringBuffer, Matcher.quoteReplacement(sb.toString()));
            }
            m.appendTail(stringBuffer);
            origin = stringBuffer.toString();
        }

        return origin;
    }

    /**
     * Length filter that, besides truncating like InputFilter.LengthFilter, briefly changes the
     * field's input type once no room is left.
     */
    static class LengthFilter extends InputFilter.LengthFilter {

        private final int mMax;
        private final EditText mEdit;

        public LengthFilter(EditText edit, int max) {
            super(max);
            mEdit = edit;
            mMax = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            // Room left after the replaced range is removed; e.g. max 10, a full 10-character
            // field and a plain insert give keep 0.
            int keep = mMax - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                int inputType = mEdit.getInputType();
                // Fields already carrying the no-suggestions flag skip the toggle; others get the
                // flag added and then their original type restored.
                boolean isClass = (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
                if (!isClass) {
                    mEdit.setInputType(inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    mEdit.setInputType(inputType); // this code line is to hide imm.
                }
            }
            // Truncation is left to the platform filter, which keeps at most keep characters of
            // the inserted text.
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }

    /**
     * Also notifies the listener when an edit would push the text past max; source must be
     * non-empty, so deletions never notify. E.g. max 5, "abcd" plus typed "xy": 4 + 2 exceeds 5,
     * the listener fires and the parent keeps only "x". The listener is called directly, so a
     * non-null one is required.
     */
    public static class LengthFilterWithCallback extends LengthFilter {

        private final int mMaxLength;
        private final OnReachedMaxLengthListener mListener;

        public LengthFilterWithCallback(EditText edit, int max, OnReachedMaxLengthListener listener) {
            super(edit, max);
            mMaxLength = max;
            mListener = listener;
        }

        public interface OnReachedMaxLengthListener {
            void onReachedMaxLength();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
            int selectedLength = dend - dstart;
            int insertedLength = end - start;
            int expendedLength = insertedLength - selectedLength;
            if (dest.length() + expendedLength > mMaxLength) {
                if (source.length() > 0) {
                    mListener.onReachedMaxLength();
                }
            }
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
    /**
     * Wraps the filter in the one-element array form that EditText.setFilters takes.
     */
    public static InputFilter[] createLengthFilters(EditText edit, int max) {
        return new InputFilter[] {
            createLengthFilter(edit, max)
        };
    }

    public static InputFilter createLengthFilter(EditText edit, int max) {
        return new LengthFilter(edit, max);
    }

    public static InputFilter createLengthFilterWithCallback(EditText edit, int max, LengthFilterWithCallback.OnReachedMaxLengthListener listener) {
        return new LengthFilterWithCallback(edit, max, listener);
    }


    /*
     * normalCountFilter()
     * count < 1 : count_zero string.
     * count/1000 < 10 : the raw count.
     * 10 <= count/1000 < 1000 : thousand format with count/1000.
     * count/1000 >= 1000 : million format with count/1000000.
     */
    public static String normalCountFilter(Context context, int count) {
        if (context == null) {
            return String.format("%1$d", 0);
        }

        String displayCount = "";

        // count < 1 covers zero and negatives. Worked values: 9999 gives "9999" since 9999/1000 is
        // 9; 10000 and 999999 use the thousand format with 10 and 999; 1000000 uses the million
        // format with 1. Integer division truncates, so 15999 shows 15.
        if (count < 1) {
            displayCount = context.getResources().getString(R.string.count_zero);
        } else if (0 <= count / 1000 && count / 1000 < 10) {
            displayCount = String.valueOf(count);
        } else if (10 <= count / 1000 && count / 1000 < 1000) {
            displayCount = String.format(context.getString(R.string.display_count_thousand), count / 1000);
        } else if (count / 1000 >= 1000) {
            displayCount = String.format(context.getString(R.string.display_count_million), count / 1000000);
        }
        return displayCount;
    }

    public static boolean isEmpty(CharSequence str) {
        return android.text.TextUtils.isEmpty(str);
    }

    /**
     * Builds a token in the "@[name|id]" form with a fixed id part, so setMentionStyle,
     * parseMention and stripMention treat it like any other mention.
     */
    public static String createMentionEmpty(String id) {
        return String.format("@[%s|" + "0000000000000000" + "]", id);
    }

    /**
     * Both int arguments are used directly as color values for ForegroundColorSpan. The whole text
     * gets the link color first; each mention token then gets the mention color and is replaced by
     * its bare name.
     */
    public static Spannable setMentionStyle(Context context, SpannableStringBuilder spannableStringBuilder, int resMentionSpanId, int resLinkSpanId) {
        spannableStringBuilder.setSpan(new ForegroundColorSpan(resLinkSpanId), 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        Pattern pattern = Pattern.compile("@\\[([^\\|]+)\\|([^]]+)\\]");
        Matcher matcher = pattern.matcher(spannableStringBuilder);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // INCLUSIVE_INCLUSIVE lets this span stay on the shorter name that replaces the token
            // on the next line.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(resMentionSpanId), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.replace(start, end, matcher.group(1));

            // Replacing changes the text length and leaves the old matcher's positions stale, so a
            // new matcher rescans from the start.
            matcher = pattern.matcher(spannableStringBuilder);
        }

        return spannableStringBuilder;
    }

    /**
     * keyword is compiled as a regular expression, unlike toHtmlHighlighting which quotes it, so
     * characters such as '.' or '+' act as regex syntax. Each match gets its own span running the
     * same runnable, after which postInvalidate asks the clicked view to redraw.
     */
    public static void makeClickableSpan(Spannable spannable, String keyword, final Runnable runnable) {
        Pattern p = Pattern.compile(keyword);
        Matcher m = p.matcher(spannable);
        while (m.find()) {

            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    runnable.run();
                    view.postInvalidate();
                }
            }, m.start(), m.end(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Arabic as the default language goes to arabicCountFilter, with no thousand or million
     * shortening; every other language goes through normalCountFilter. A null context gives "0".
     */
    public static String countFilter(Context context, int count) {
        if (context == null) {
            return String.format("%1$d", 0);
        }

        String locale = Locale.getDefault().getLanguage();

        if (locale.equals("ar")) {
            return arabicCountFilter(context, count);
        } else {
            return normalCountFilter(context, count);
        }
    }

    // Formats the count with the localized number format.
    public static String arabicCountFilter(Context context, int count) {
        return context.getString(R.string.format_for_number, count);
    }

    public static String capitalizeSentences(String text) {
        // Only the first character of the whole string is uppercased and the rest lowercased, both
        // in the default locale: "hELLO. wORLD" gives "Hello. world". text needs at least one
        // character for substring(0, 1).
        return text.substring(0, 1).toUpperCase()
                + text.toLowerCase().substring(1);
    }
}

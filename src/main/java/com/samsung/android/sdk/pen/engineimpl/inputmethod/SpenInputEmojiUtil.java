/*
 * Recognizes emoji in text for the pen input method. It offers code point range checks, turns the
 * "0x..." code strings from SpenInputEmojiList into UTF-16, and builds a regex that matches any
 * listed emoticon. The pattern is built on the first search call and kept in a static field that
 * all five search methods reuse, so it reflects the list as it was at that moment. Searches return
 * a boolean, or a char index into the given sequence with -1 when nothing matches.
 * removeBrokenEmojiChar trims surrogate halves left at either end of a cut string.
 */
package com.samsung.android.sdk.pen.engineimpl.inputmethod;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpenInputEmojiUtil {
    /**
     * Inclusive bounds 0x1F100..0x1F1FF for isEnclosedAlphanumSuppplement; the emoji pair below
     * gives 0x1F300..0x1F6FF for isEmoji.
     */
    private static final int alphanumSupEndCodePoint = 127487;
    private static final int alphanumSupStartCodePoint = 127232;
    private static final int emojiEndCodePoint = 128767;
    private static final int emojiStartCodePoint = 127744;
    /**
     * Null until the first search call fills it from getPattern.
     */
    private static Pattern EMOJI_PATTERN = null;

    /**
     * Compares only bits 10..15 against 0xD800, so any value whose low 16 bits fall in
     * 0xD800..0xDBFF passes.
     */
    public static boolean isHighSurrogate(int cp) {
        return (64512 & cp) == 55296;
    }

    private static boolean isLowSurrogate(int cp) {
        return (64512 & cp) == 56320;
    }

    // Combines a surrogate pair; the result is narrowed to a char.
    private static int getUnicode(int high, int low) {
        if (isHighSurrogate((char) high) && isLowSurrogate((char) low)) {
            return (char) ((high << 10) + (low - 56613888));
        }
        return high;
    }

    public static boolean isEmoji(int codePoint) {
        return emojiStartCodePoint <= codePoint && codePoint <= emojiEndCodePoint;
    }

    public static boolean isEnclosedAlphanumSuppplement(int codePoint) {
        return alphanumSupStartCodePoint <= codePoint && codePoint <= alphanumSupEndCodePoint;
    }

    /**
     * Builds a new pattern on every call. Each sequence is quoted, so regex metacharacters in it
     * match literally. At each position the alternatives are tried in list order, so an earlier
     * code that is a prefix of a later one wins. The trailing '|' is overwritten by the closing
     * parenthesis.
     */
    public static Pattern getPattern() {
        StringBuilder deleteCode = new StringBuilder(SpenInputEmojiList.getEmoticonMap().length * 2);
        deleteCode.append('(');
        for (SpenInputEmojiInfo emojiInfo : SpenInputEmojiList.getEmoticonMap()) {
            deleteCode.append(Pattern.quote(unicodeToUTF16(emojiInfo.getEmoticonCode())));
            deleteCode.append('|');
        }
        deleteCode.replace(deleteCode.length() - 1, deleteCode.length(), ")");
        return Pattern.compile(deleteCode.toString());
    }

    // Converts a "0x..." code point string into its UTF-16 form, using a surrogate pair above four hex digits.
    public static String unicodeToUTF16(String emoticonCode) {
        // Integer.decode reads the "0x" prefix; the length test below assumes exactly that
        // two-character prefix, so "0x1F600" counts as five digits.
        int utf16UniCode2 = Integer.decode(emoticonCode).intValue();
        String utf16UniCode3 = "";
        if (emoticonCode.length() - 2 > 4) {
            String utf16L = "0x" + Integer.toHexString((utf16UniCode2 & 1023) | 56320);
            String utf16H = "0x" + Integer.toHexString(((((utf16UniCode2 & 2031616) >> 16) - 1) << 6) | 55296 | ((utf16UniCode2 & 64512) >> 10));
            utf16UniCode3 = utf16UniCode3 + ((char) Integer.decode(utf16H).intValue()) + ((char) Integer.decode(utf16L).intValue());
        } else {
            // Four or fewer digits fit in one char; the cast keeps the low 16 bits.
            utf16UniCode3 = utf16UniCode3 + ((char) utf16UniCode2);
        }
        return utf16UniCode3;
    }

    public static boolean hasEmojiString(CharSequence s) {
        boolean ret = false;
        // Only IllegalStateException is caught, and it leaves the result false.
        try {
            if (EMOJI_PATTERN == null) {
                EMOJI_PATTERN = getPattern();
            }
            if (EMOJI_PATTERN != null) {
                Matcher matcher = EMOJI_PATTERN.matcher(s);
                if (matcher.find()) {
                    ret = true;
                }
            }
        } catch (IllegalStateException e) {
        }
        return ret;
    }

    /**
     * Index of the first char of the earliest match in the whole sequence.
     */
    public static int startEmojiString(CharSequence s) {
        int ret = -1;
        try {
            if (EMOJI_PATTERN == null) {
                EMOJI_PATTERN = getPattern();
            }
            if (EMOJI_PATTERN != null) {
                Matcher matcher = EMOJI_PATTERN.matcher(s);
                if (matcher.find()) {
                    ret = matcher.start();
                }
            }
        } catch (IllegalStateException e) {
        }
        return ret;
    }

    /**
     * Index one past the last char of the earliest match.
     */
    public static int endEmojiString(CharSequence s) {
        int ret = -1;
        try {
            if (EMOJI_PATTERN == null) {
                EMOJI_PATTERN = getPattern();
            }
            if (EMOJI_PATTERN != null) {
                Matcher matcher = EMOJI_PATTERN.matcher(s);
                if (matcher.find()) {
                    ret = matcher.end();
                }
            }
        } catch (IllegalStateException e) {
        }
        return ret;
    }

    /**
     * find(start) resets the matcher and searches from start; a start outside 0..length throws
     * IndexOutOfBoundsException, which is not caught here.
     */
    public static int startEmojiString(CharSequence s, int start) {
        int ret = -1;
        try {
            if (EMOJI_PATTERN == null) {
                EMOJI_PATTERN = getPattern();
            }
            if (EMOJI_PATTERN != null) {
                Matcher matcher = EMOJI_PATTERN.matcher(s);
                if (matcher.find(start)) {
                    ret = matcher.start();
                }
            }
        } catch (IllegalStateException e) {
        }
        return ret;
    }

    /**
     * Same start rule as the overload above; returns the end of the first match at or after start.
     */
    public static int endEmojiString(CharSequence s, int start) {
        int ret = -1;
        try {
            if (EMOJI_PATTERN == null) {
                EMOJI_PATTERN = getPattern();
            }
            if (EMOJI_PATTERN != null) {
                Matcher matcher = EMOJI_PATTERN.matcher(s);
                if (matcher.find(start)) {
                    ret = matcher.end();
                }
            }
        } catch (IllegalStateException e) {
        }
        return ret;
    }

    public static String removeBrokenEmojiChar(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String emojiString = string;
        int lastCharIndex = string.length() - 1;
        if (Character.isHighSurrogate(emojiString.charAt(lastCharIndex))) {
            emojiString = string.substring(0, lastCharIndex);
        }
        if (TextUtils.isEmpty(emojiString)) {
            return "";
        }
        if (Character.isLowSurrogate(emojiString.charAt(0))) {
            return emojiString.substring(1);
        }
        return emojiString;
    }
}

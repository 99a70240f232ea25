/*
 * Describes one styled text range: a type code from 11 to 16 fixed at construction, start and end
 * positions, an expansion mode, and type-specific values. Each type-specific setter acts only when
 * the type matches and otherwise does nothing, while the matching getter returns a default (0,
 * 0.0f or opaque black). The mArg1 slot holds the enabled flag, color or hypertext type depending
 * on mType. A date-time subtype sticks only if setHypertextType(5) runs first on a type 16 span.
 */
package com.samsung.android.sdk.pen.engineimpl.hyperlink;

import com.samsung.android.sdk.pen.SpenError;

import java.util.HashMap;

public class SpenTextSpan {
    public static final int DATETIME_TYPE_ENGLISH_DATE = 5;
    public static final int DATETIME_TYPE_ENGLISH_DATE_TIME = 7;
    public static final int DATETIME_TYPE_ENGLISH_KEYWORD_DATE = 9;
    public static final int DATETIME_TYPE_ENGLISH_KEYWORD_TIME = 10;
    public static final int DATETIME_TYPE_ENGLISH_TIME = 6;
    public static final int DATETIME_TYPE_ENGLISH_TIME_DATE = 8;
    public static final int DATETIME_TYPE_KOREAN_DATE = 11;
    public static final int DATETIME_TYPE_KOREAN_DATE_TIME = 13;
    public static final int DATETIME_TYPE_KOREAN_KEYWORD_DATE = 15;
    public static final int DATETIME_TYPE_KOREAN_KEYWORD_TIME = 16;
    public static final int DATETIME_TYPE_KOREAN_TIME = 12;
    public static final int DATETIME_TYPE_KOREAN_TIME_DATE = 14;
    public static final int DATETIME_TYPE_NONE = 0;
    public static final int DATETIME_TYPE_STANDARD_DATE = 1;
    public static final int DATETIME_TYPE_STANDARD_DATE_TIME = 3;
    public static final int DATETIME_TYPE_STANDARD_TIME = 2;
    public static final int DATETIME_TYPE_STANDARD_TIME_DATE = 4;
    public static final int DATETIME_TYPE_WESTERN_DATE = 17;
    public static final int DATETIME_TYPE_WESTERN_DATE_TIME = 18;
    public static final int DATETIME_TYPE_WESTERN_KEYWORD_DATE = 20;
    public static final int DATETIME_TYPE_WESTERN_KEYWORD_TIME = 21;
    public static final int DATETIME_TYPE_WESTERN_TIME_DATE = 19;
    public static final int HYPERTEXT_TYPE_ADDRESS = 4;
    public static final int HYPERTEXT_TYPE_DATETIME = 5;
    public static final int HYPERTEXT_TYPE_EMAIL = 2;
    public static final int HYPERTEXT_TYPE_NONE = 0;
    public static final int HYPERTEXT_TYPE_PHONE = 3;
    public static final int HYPERTEXT_TYPE_URL = 1;
    /**
     * Expansion modes 0 to 3, the only values setExpansion accepts; the default mExpansion of 3 is
     * SPAN_EXCLUSIVE_INCLUSIVE.
     */
    public static final int SPAN_EXCLUSIVE_EXCLUSIVE = 2;
    public static final int SPAN_EXCLUSIVE_INCLUSIVE = 3;
    public static final int SPAN_INCLUSIVE_EXCLUSIVE = 0;
    public static final int SPAN_INCLUSIVE_INCLUSIVE = 1;
    /**
     * Span types 11 to 16 are the only ones init accepts.
     */
    public static final int TYPE_BOLD = 11;
    public static final int TYPE_FONT_SIZE = 15;
    public static final int TYPE_FOREGROUND_COLOR = 14;
    public static final int TYPE_HYPERTEXT = 16;
    public static final int TYPE_ITALIC = 12;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_UNDERLINE = 13;
    // Enabled flag for bold/italic/underline, color for foreground, hypertext type for hypertext spans
    private int mArg1 = 0;
    /**
     * Date-time subtype, read and written only while mType is 16 and mArg1 is 5.
     */
    private int mArg2 = 0;
    /**
     * Integer-keyed strings kept for any span type, independent of mArg1 and mArg2.
     */
    private HashMap<Integer, String> mCustomData = new HashMap<>();
    private int mEnd = 0;
    private int mExpansion = 3;
    private float mFontSize = 0.0f;
    private int mStart = 0;
    private int mType = 0;

    public SpenTextSpan(int type) {
        init(type, 0, 0, 3);
    }

    public SpenTextSpan(int type, int start, int end, int expansion) {
        // Only the type is checked here; positions and expansion are stored as given.
        init(type, start, end, expansion);
    }

    private void init(int type, int start, int end, int expansion) {
        // Any type outside 11 to 16 is passed to SpenError.ThrowUncheckedException with code 3.
        if (type != 11 && type != 12 && type != 13 && type != 14 && type != 15 && type != 16) {
            SpenError.ThrowUncheckedException(3);
        }
        this.mType = type;
        this.mStart = start;
        this.mEnd = end;
        this.mExpansion = expansion;
        // Bold, italic and underline spans start enabled.
        if (type == 11 || type == 12 || type == 13) {
            this.mArg1 = 1;
        }
    }

    public String getCustomData(int index) {
        return this.mCustomData.get(Integer.valueOf(index));
    }

    public int getDateTimeType() {
        // A hypertext span typed 5 returns mArg2; a hypertext span typed 1, or any non-hypertext
        // span, yields 0.
        if (this.mType != 16 || this.mArg1 != 5) {
            return 0;
        }
        return this.mArg2;
    }

    public int getEnd() {
        return this.mEnd;
    }

    public int getExpansion() {
        return this.mExpansion;
    }

    public float getFontSize() {
        return this.mType != 15 ? 0.0f : this.mFontSize;
    }

    public int getForegroundColor() {
        // -16777216 is 0xFF000000, opaque black, returned for non-color spans.
        return this.mType != 14 ? -16777216 : this.mArg1;
    }

    public int getHypertextType() {
        return this.mType != 16 ? 0 : this.mArg1;
    }

    public int getStart() {
        return this.mStart;
    }

    public int getType() {
        return this.mType;
    }

    public boolean hasCustomData(int index) {
        return this.mCustomData.containsKey(Integer.valueOf(index));
    }

    public boolean isPropertyEnabled() {
        if (this.mType == 11 || this.mType == 12 || this.mType == 13) {
            return this.mArg1 != 0;
        } else {
            return true;
        }
    }

    public void setCustomData(int index, String customData) {
        this.mCustomData.put(Integer.valueOf(index), customData);
    }

    public void setDateTimeType(int dateTimeType) {
        // Ignored unless setHypertextType(5) ran first; changing the hypertext type later leaves
        // mArg2 stored, so it reappears if the type returns to 5.
        if (this.mType == 16 && this.mArg1 == 5) {
            this.mArg2 = dateTimeType;
        }
    }

    public void setExpansion(int expansion) {
        // Valid range is 0 to 3, matching the SPAN_ constants.
        if (expansion < 0 || expansion > 3) {
            SpenError.ThrowUncheckedException(3);
        }
        this.mExpansion = expansion;
    }

    public void setFontSize(float fontSize) {
        if (this.mType == 15) {
            this.mFontSize = fontSize;
        }
    }

    public void setForegroundColor(int color) {
        if (this.mType == 14) {
            this.mArg1 = color;
        }
    }

    public void setHypertextType(int hypertextType) {
        if (this.mType == 16) {
            this.mArg1 = hypertextType;
        }
    }

    public void setPosition(int start, int end) {
        // Equal start and end is allowed, giving an empty span.
        if (start > end) {
            SpenError.ThrowUncheckedException(3);
        }
        this.mStart = start;
        this.mEnd = end;
    }

    public void setProrpertyEnabled(boolean enabled) {
        // Other types keep mArg1 as is, since it holds their color or hypertext type.
        if (this.mType == 11 || this.mType == 12 || this.mType == 13) {
            this.mArg1 = enabled ? 1 : 0;
        }
    }
}

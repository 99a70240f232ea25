/*
 * Models one styled range of text, such as bold, a colour, a font size or hypertext, and reads and
 * writes it as big-endian binary through a RandomAccessFile. Type, start, end and expansion are
 * fixed at construction and later set through validated setters, while the type-specific value
 * sits in the shared slots mArg1, mArg2 and mFontSize. Each setter and getter checks mType first,
 * so a value meant for another type is ignored on set and replaced by a default on get. Optional
 * integer-keyed string data travels with the span and is serialized after the fixed fields.
 */
package com.samsung.android.sdk.composer.document.textspan;

import android.util.Log;

import com.samsung.android.sdk.pen.SpenError;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class SpenTextSpan {
    public static final int DATETIME_TYPE_ENGLISH_DATE = 5;
    public static final int DATETIME_TYPE_ENGLISH_DATE_TIME = 7;
    public static final int DATETIME_TYPE_ENGLISH_KEYWORD_DATE = 9;
    public static final int DATETIME_TYPE_ENGLISH_KEYWORD_TIME = 10;
    public static final int DATETIME_TYPE_ENGLISH_TIME = 6;
    public static final int DATETIME_TYPE_ENGLISH_TIME_DATE = 8;
    public static final int DATETIME_TYPE_KOREAN_KEYWORD_DATE = 15;
    public static final int DATETIME_TYPE_NONE = 0;
    public static final int DATETIME_TYPE_STANDARD_DATE = 1;
    public static final int DATETIME_TYPE_STANDARD_DATE_TIME = 3;
    public static final int DATETIME_TYPE_STANDARD_TIME = 2;
    public static final int DATETIME_TYPE_STANDARD_TIME_DATE = 4;
    public static final int DATETIME_TYPE_WESTERN_KEYWORD_DATE = 20;
    public static final int HYPERTEXT_TYPE_ADDRESS = 4;
    public static final int HYPERTEXT_TYPE_DATETIME = 5;
    public static final int HYPERTEXT_TYPE_EMAIL = 2;
    public static final int HYPERTEXT_TYPE_FORMULA = 6;
    public static final int HYPERTEXT_TYPE_NONE = 0;
    public static final int HYPERTEXT_TYPE_PHONE = 3;
    public static final int HYPERTEXT_TYPE_URL = 1;
    public static final int SPAN_EXCLUSIVE_EXCLUSIVE = 2;
    public static final int SPAN_EXCLUSIVE_INCLUSIVE = 3;
    public static final int SPAN_INCLUSIVE_EXCLUSIVE = 0;
    public static final int SPAN_INCLUSIVE_INCLUSIVE = 1;
    private static final int SPAN_VERSION = 1;
    public static final int TYPE_BACKGROUND_COLOR = 17;
    public static final int TYPE_BOLD = 11;
    public static final int TYPE_COMPOSING = 18;
    public static final int TYPE_FONT_SIZE = 15;
    public static final int TYPE_FOREGROUND_COLOR = 14;
    public static final int TYPE_HYPERTEXT = 16;
    public static final int TYPE_ITALIC = 12;
    public static final int TYPE_NONE = 0;
    public static final int TYPE_UNDERLINE = 13;
    public static final int DATETIME_TYPE_KOREAN_DATE = 11;
    public static final int DATETIME_TYPE_KOREAN_DATE_TIME = 13;
    public static final int DATETIME_TYPE_KOREAN_KEYWORD_TIME = 16;
    public static final int DATETIME_TYPE_KOREAN_TIME = 12;
    public static final int DATETIME_TYPE_KOREAN_TIME_DATE = 14;
    public static final int DATETIME_TYPE_WESTERN_DATE = 17;
    public static final int DATETIME_TYPE_WESTERN_DATE_TIME = 18;
    public static final int DATETIME_TYPE_WESTERN_KEYWORD_TIME = 21;
    public static final int DATETIME_TYPE_WESTERN_TIME_DATE = 19;
    /**
     * Extra strings keyed by caller-chosen ids; writeBinary emits them in HashMap iteration order,
     * so their order in the file is not fixed.
     */
    private HashMap<Integer, String> mCustomData = new HashMap<>();
    private int mType = 0;
    private int mStart = 0;
    private int mEnd = 0;
    /**
     * Multiplexed value: the on/off flag for types 11, 12, 13 and 18, the colour for 14 and 17,
     * and the hypertext kind for 16.
     */
    private int mExpansion = 3;
    private int mArg1 = 0;
    /**
     * Holds the date-time kind, and only when the span is hypertext of kind 5.
     */
    private int mArg2 = 0;
    /**
     * Used only by type 15; in the binary layout it takes the slot that every other type gives to
     * mArg1.
     */
    private float mFontSize = 0.0f;

    /**
     * Accepts only types 11 to 18 and expansions 0 to 3, so TYPE_NONE cannot be built. Start and
     * end are not compared here, unlike in setPosition.
     */
    private void init(int type, int start, int end, int expansion) {
        if (type < 11 || type > 18) {
            SpenError.ThrowUncheckedException(3);
        }
        if (expansion < 0 || expansion > 3) {
            SpenError.ThrowUncheckedException(3);
        }
        this.mType = type;
        this.mStart = start;
        this.mEnd = end;
        this.mExpansion = expansion;
        // Toggle-style spans begin enabled, so a new bold span reports isPropertyEnabled() as
        // true.
        if (type == 11 || type == 12 || type == 13 || type == 18) {
            this.mArg1 = 1;
        }
    }

    public SpenTextSpan(int type) {
        init(type, 0, 0, 3);
    }

    public SpenTextSpan(int type, int start, int end, int expansion) {
        init(type, start, end, expansion);
    }

    /**
     * Rejects a reversed range; start equal to end is allowed.
     */
    public void setPosition(int start, int end) {
        if (start > end) {
            SpenError.ThrowUncheckedException(3);
        }
        this.mStart = start;
        this.mEnd = end;
    }

    public void setExpansion(int expansion) {
        if (expansion < 0 || expansion > 3) {
            SpenError.ThrowUncheckedException(3);
        }
        this.mExpansion = expansion;
    }

    public void setForegroundColor(int color) {
        if (this.mType == 14) {
            this.mArg1 = color;
        }
    }

    public void setBackgroundColor(int color) {
        if (this.mType == 17) {
            this.mArg1 = color;
        }
    }

    /**
     * Ignored for any type other than the four toggle types.
     */
    public void setProrpertyEnabled(boolean enable) {
        if (this.mType == 11 || this.mType == 12 || this.mType == 13 || this.mType == 18) {
            this.mArg1 = enable ? 1 : 0;
        }
    }

    public void setFontSize(float size) {
        // The negated test also rejects NaN, since every comparison with NaN is false.
        if (!(size > 0.0f)) {
            SpenError.ThrowUncheckedException(3);
        } else if (this.mType == 15) {
            this.mFontSize = size;
        }
    }

    public void setHypertextType(int hyperTextType) {
        if (hyperTextType < 0 || hyperTextType > 6) {
            SpenError.ThrowUncheckedException(3);
        }
        if (this.mType == 16) {
            this.mArg1 = hyperTextType;
        }
    }

    /**
     * Stores only when the span is already hypertext of kind 5, so setHypertextType(5) must come
     * first or the value is silently dropped.
     */
    public void setDateTimeType(int dateTimeType) {
        if (dateTimeType < 0 || dateTimeType > 21) {
            SpenError.ThrowUncheckedException(3);
        }
        if (this.mType == 16 && this.mArg1 == 5) {
            this.mArg2 = dateTimeType;
        }
    }

    public void setCustomData(int id, String value) {
        this.mCustomData.put(Integer.valueOf(id), value);
    }

    public boolean hasCustomData(int id) {
        boolean result = this.mCustomData.containsKey(Integer.valueOf(id));
        return result;
    }

    public String getCustomData(int id) {
        String value = this.mCustomData.get(Integer.valueOf(id));
        return value;
    }

    public int getType() {
        return this.mType;
    }

    public int getStart() {
        return this.mStart;
    }

    public int getEnd() {
        return this.mEnd;
    }

    public int getExpansion() {
        return this.mExpansion;
    }

    public int getForegroundColor() {
        // Any type other than 14 gets the fixed default -16777216, never mArg1.
        return this.mType == 14 ? this.mArg1 : -16777216;
    }

    public int getBackgroundColor() {
        return this.mType == 17 ? this.mArg1 : -16777216;
    }

    public float getFontSize() {
        if (this.mType == 15) {
            return this.mFontSize;
        }
        return 0.0f;
    }

    public int getHypertextType() {
        return this.mType == 16 ? this.mArg1 : 0;
    }

    public int getDateTimeType() {
        return (this.mType == 16 && this.mArg1 == 5) ? this.mArg2 : 0;
    }

    public boolean isPropertyEnabled() {
        // Types without an on/off flag always count as enabled; a toggle type is enabled when
        // mArg1 is not 0.
        return (this.mType != 11 && this.mType != 12 && this.mType != 13 && this.mType != 18) || this.mArg1 != 0;
    }

    /**
     * Compares through the getters, so slots that do not belong to the type are ignored. For
     * example, two bold spans with equal range and expansion match whenever their flags agree.
     */
    public boolean isSame(SpenTextSpan span) {
        if (span == null || span.getType() != getType() || span.getStart() != getStart() || span.getEnd() != getEnd() || span.getExpansion() != getExpansion()) {
            return false;
        }
        switch (span.getType()) {
            case 11:
            case 12:
            case 13:
            case 18:
                return span.isPropertyEnabled() == isPropertyEnabled();
            case 14:
                return span.getForegroundColor() == getForegroundColor();
            case 15:
                return span.getFontSize() == getFontSize();
            case 16:
                return span.getHypertextType() == getHypertextType() && span.getDateTimeType() == getDateTimeType();
            case 17:
                return span.getBackgroundColor() == getBackgroundColor();
            // Spans of an unknown type never compare equal, not even with themselves.
            default:
                return false;
        }
    }

    /**
     * Works only between spans of the same type, because type is not copyable. setPosition can
     * throw if the source range is reversed.
     */
    public boolean copy(SpenTextSpan span) {
        if (span == null || span.getType() != getType()) {
            return false;
        }
        setPosition(span.getStart(), span.getEnd());
        setExpansion(span.getExpansion());
        switch (span.getType()) {
            case 11:
            case 12:
            case 13:
            case 18:
                setProrpertyEnabled(span.isPropertyEnabled());
                return true;
            case 14:
                setForegroundColor(span.getForegroundColor());
                return true;
            case 15:
                // Assigned directly because setFontSize would throw on a source size of 0.
                this.mFontSize = span.getFontSize();
                return true;
            case 16:
                // Hypertext kind is set before date-time kind because setDateTimeType only stores
                // once mArg1 is 5.
                setHypertextType(span.getHypertextType());
                setDateTimeType(span.getDateTimeType());
                return true;
            case 17:
                setBackgroundColor(span.getBackgroundColor());
                return true;
            default:
                return false;
        }
    }

    /**
     * Counts a fixed 36 bytes plus, for each custom entry, a 4-byte key, a 4-byte length and two
     * bytes per char. For example, one entry with value "ab" gives 36 + 4 + 4 + 4 = 48.
     */
    public int getBinarySize() {
        int fixedSize = 12 + 12 + 12;
        int size = fixedSize;
        for (Integer num : this.mCustomData.keySet()) {
            int key = num.intValue();
            String value = this.mCustomData.get(Integer.valueOf(key));
            size = size + 4 + 4 + (value != null ? value.length() * 2 : 0);
        }
        return size;
    }

    /**
     * Starts at the start field. The type int that writeBinary puts first is not read here, so the
     * stream must already be past it and the span built with that type.
     */
    public boolean readBinary(RandomAccessFile raf) throws IOException {
        this.mStart = raf.readInt();
        this.mEnd = raf.readInt();
        this.mExpansion = raf.readInt();
        String str = "SpenTextSpan";
        Log.d(str, "readBinary() type : " + this.mType + " / start : " + this.mStart + " / end : " + this.mEnd + " / extension : " + this.mExpansion);
        // Skips the version int that writeBinary always writes as 1; its value is not checked.
        raf.readInt();
        if (this.mType == 15) {
            this.mFontSize = raf.readFloat();
        } else {
            this.mArg1 = raf.readInt();
        }
        this.mArg2 = raf.readInt();
        Log.d(str, "readBinary() FontSize : " + this.mFontSize + " / mArg1 : " + this.mArg1 + " / mArg2 : " + this.mArg2);
        // Custom data is replaced only when the count is positive; with 0 or a negative count the
        // existing entries stay.
        int customSize = raf.readInt();
        if (customSize > 0) {
            // Each entry needs at least 8 bytes, a key and a length, so a count that cannot fit in
            // the remaining file is rejected. The long cast keeps the multiplication from
            // overflowing.
            if ((long) customSize * 8 > raf.length() - raf.getFilePointer()) {
                throw new IOException("readBinary() invalid customSize : " + customSize);
            }
            if (this.mCustomData == null) {
                this.mCustomData = new HashMap<>();
            }
            this.mCustomData.clear();
            Log.d(str, "readBinary() customSize : " + customSize);
            for (int i = 0; i < customSize; i++) {
                int key = raf.readInt();
                String value = readString(raf);
                this.mCustomData.put(Integer.valueOf(key), value);
            }
        }
        return true;
    }

    /**
     * Reads a char count followed by that many UTF-16BE chars. A count of 0 or less yields null,
     * so an empty string written by writeString reads back as null.
     */
    private String readString(RandomAccessFile raf) throws IOException {
        StringBuilder result;
        int len = raf.readInt();
        if (len > 0) {
            // Guards against a length larger than the rest of the file before any buffer work.
            if ((long) len * 2 > raf.length() - raf.getFilePointer()) {
                throw new IOException("readString() invalid length : " + len);
            }
            // 1024 bytes per chunk plus 2 spare bytes so a surrogate pair at a chunk edge can be
            // finished in the same buffer.
            byte[] temp = new byte[1026];
            StringBuilder result2 = new StringBuilder(len);
            int remaining = len * 2;
            // Example: 600 chars are 1200 bytes. One 1024-byte chunk leaves 176; if byte 1022
            // opens a high surrogate, 2 more are read and 174 remain for the tail read.
            while (remaining > 1024) {
                int read = raf.read(temp, 0, 1024);
                int remaining2 = remaining - 1024;
                // If the chunk ends with a high surrogate, read its low surrogate too so the pair is not split
                if (((temp[1022] & 255) >> 2) == 54 && remaining2 >= 2) {
                    int read2 = raf.read(temp, 1024, 2);
                    read += read2;
                    remaining2 -= read2;
                }
                result2.append(new String(temp, 0, read, StandardCharsets.UTF_16BE));
                remaining = remaining2;
                result = result2;
            }
            StringBuilder result3 = result2;
            if (remaining > 0) {
                // The tail is under 1024 bytes here, so it fits the buffer without a surrogate
                // check.
                int read3 = raf.read(temp, 0, remaining);
                result = result3;
                result.append(new String(temp, 0, read3, StandardCharsets.UTF_16BE));
            } else {
                result = result3;
            }
        } else {
            result = null;
        }
        if (result == null) {
            return null;
        }
        return result.toString();
    }

    /**
     * Writes a char count and then two big-endian bytes per char. Null and empty both give a count
     * of 0 with no chars.
     */
    private void writeString(RandomAccessFile raf, String str) throws IOException {
        int len = 0;
        if (str != null && str.length() > 0) {
            len = str.length();
        }
        raf.writeInt(len);
        if (len > 0) {
            raf.writeChars(str);
        }
    }

    /**
     * The layout is type, start, end, expansion, version, then a float font size for type 15 or
     * mArg1 for other types, then mArg2, the custom entry count, and each key with its string.
     */
    public boolean writeBinary(RandomAccessFile raf) throws IOException {
        int customSize;
        raf.writeInt(this.mType);
        raf.writeInt(this.mStart);
        raf.writeInt(this.mEnd);
        raf.writeInt(this.mExpansion);
        // Literal version marker; readBinary reads and discards it.
        raf.writeInt(1);
        String str = "SpenTextSpan";
        Log.d(str, "writeBinary() type : " + this.mType + " / start : " + this.mStart + " / end : " + this.mEnd + " / extension : " + this.mExpansion);
        if (this.mType == 15) {
            raf.writeFloat(this.mFontSize);
        } else {
            raf.writeInt(this.mArg1);
        }
        raf.writeInt(this.mArg2);
        Log.d(str, "writeBinary() mFontSize : " + this.mFontSize + " / mArg1 : " + this.mArg1 + " / mArg2 : " + this.mArg2);
        if (this.mCustomData == null || this.mCustomData.size() <= 0) {
            customSize = 0;
        } else {
            customSize = this.mCustomData.size();
        }
        Log.d(str, "writeBinary() customSize: " + customSize);
        raf.writeInt(customSize);
        // Entries are written only when the count written above is positive, so the count always
        // matches the entries that follow.
        if (!(this.mCustomData == null || this.mCustomData.size() <= 0)) {
            for (Integer num : this.mCustomData.keySet()) {
                int key = num.intValue();
                String value = this.mCustomData.get(Integer.valueOf(key));
                raf.writeInt(key);
                writeString(raf, value);
            }
        }
        return true;
    }
}

package com.samsung.android.sdk.pen.document.textspan;

/**
 * Base of the character spans of a text (colour, font, bold, composing ...): the span's type, set by
 * each subclass, and the range from start to end with its expansion flags.
 */
public class SpenTextSpanBase {
    private final int mType;
    private int mStartPosition;
    private int mEndPosition;
    private int mExpansionType;

    protected SpenTextSpanBase(int type) {
        mType = type;
    }

    protected SpenTextSpanBase(int type, int start, int end, int expansionType) {
        mType = type;
        mStartPosition = start;
        mEndPosition = end;
        mExpansionType = expansionType;
    }

    public int getType() {
        return mType;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    public int getEndPosition() {
        return mEndPosition;
    }

    public int getExpansionType() {
        return mExpansionType;
    }
}

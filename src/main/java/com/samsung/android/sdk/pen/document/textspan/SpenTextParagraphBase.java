package com.samsung.android.sdk.pen.document.textspan;

/**
 * Base of the paragraph settings of a text (alignment, spacing, predefined style ...): the type, set
 * by each subclass, and the range from start to end that it covers.
 */
public class SpenTextParagraphBase {
    private final int mType;
    private int mStartPosition;
    private int mEndPosition;

    protected SpenTextParagraphBase(int type) {
        mType = type;
    }

    protected SpenTextParagraphBase(int type, int start, int end) {
        mType = type;
        mStartPosition = start;
        mEndPosition = end;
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
}

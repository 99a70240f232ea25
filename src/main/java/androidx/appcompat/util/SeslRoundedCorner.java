package androidx.appcompat.util;

import android.content.Context;

/**
 * The maker's rounded-corner helper: which corners of a view are rounded and in what colour each
 * rounded corner is filled.
 */
public class SeslRoundedCorner {
    public static final int ROUNDED_CORNER_NONE = 0;
    public static final int ROUNDED_CORNER_TOP_LEFT = 1;
    public static final int ROUNDED_CORNER_TOP_RIGHT = 2;
    public static final int ROUNDED_CORNER_BOTTOM_LEFT = 4;
    public static final int ROUNDED_CORNER_BOTTOM_RIGHT = 8;
    public static final int ROUNDED_CORNER_ALL = 15;

    private final Context mContext;
    private final boolean mIsMutate;
    private int mRoundedCorners = ROUNDED_CORNER_ALL;
    private final int[] mCornerColors = new int[4];

    public SeslRoundedCorner(Context context, boolean isMutate) {
        mContext = context;
        mIsMutate = isMutate;
    }

    /** Sets the rounded corners, a mask of the ROUNDED_CORNER_ flags. */
    public void setRoundedCorners(int corners) {
        if ((corners & ~ROUNDED_CORNER_ALL) != 0) {
            throw new IllegalArgumentException("Use wrong rounded corners to the param, corners = " + corners);
        }
        mRoundedCorners = corners;
    }

    /** Sets the fill colour of each corner named in the mask. */
    public void setRoundedCornerColor(int corners, int color) {
        if (corners == ROUNDED_CORNER_NONE) {
            throw new IllegalArgumentException("There is no rounded corner on = " + this);
        }
        if ((corners & ~ROUNDED_CORNER_ALL) != 0) {
            throw new IllegalArgumentException("Use wrong rounded corners to the param, corners = " + corners);
        }
        for (int i = 0; i < 4; i++) {
            if ((corners & (1 << i)) != 0) {
                mCornerColors[i] = color;
            }
        }
    }
}

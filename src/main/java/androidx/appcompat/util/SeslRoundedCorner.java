package androidx.appcompat.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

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
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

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

    /**
     * Fills the area outside a quarter circle in each rounded corner of the view with that corner's
     * colour, so the view's content looks rounded there. Runs after the children are drawn.
     */
    public void drawRoundedCorner(View view, Canvas canvas) {
        float r = 26 * mContext.getResources().getDisplayMetrics().density;
        int w = view.getWidth();
        int h = view.getHeight();
        for (int i = 0; i < 4; i++) {
            if ((mRoundedCorners & (1 << i)) == 0) {
                continue;
            }
            float x = (i & 1) == 0 ? 0 : w - r;
            float y = (i & 2) == 0 ? 0 : h - r;
            mPath.reset();
            mPath.addRect(x, y, x + r, y + r, Path.Direction.CW);
            float cx = (i & 1) == 0 ? r : w - r;
            float cy = (i & 2) == 0 ? r : h - r;
            Path circle = new Path();
            circle.addOval(new RectF(cx - r, cy - r, cx + r, cy + r), Path.Direction.CW);
            mPath.op(circle, Path.Op.DIFFERENCE);
            mPaint.setColor(mCornerColors[i]);
            canvas.drawPath(mPath, mPaint);
        }
    }
}

package com.samsung.android.sdk.pen.engine.edgeEffect;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.EdgeEffect;

/**
 * The overscroll glow at the edges of a canvas that is panned past its end. Each edge has its own
 * EdgeEffect; the parent view that draws them is the one the canvas is attached to.
 */
public class SpenEdgeEffectManager {
    private final EdgeEffect mTop;
    private final EdgeEffect mBottom;
    private final EdgeEffect mLeft;
    private final EdgeEffect mRight;
    private View mView;
    private ViewParent mParent;
    private int mWidth;
    private int mHeight;

    public SpenEdgeEffectManager(Context context, View view) {
        mView = view;
        mTop = new EdgeEffect(context);
        mBottom = new EdgeEffect(context);
        mLeft = new EdgeEffect(context);
        mRight = new EdgeEffect(context);
    }

    public void attachToParentView(ViewParent parent) {
        mParent = parent;
    }

    /**
     * The start position is not used: the edges are those of the screen area.
     */
    public void setScreenInfo(int width, int height, int startX, int startY) {
        mWidth = width;
        mHeight = height;
        mTop.setSize(width, height);
        mBottom.setSize(width, height);
        mLeft.setSize(height, width);
        mRight.setSize(height, width);
    }

    /**
     * Pulls the glow of each named edge by the overscroll distance, relative to the screen size.
     */
    public void showEdgeEffect(boolean top, boolean bottom, boolean left, boolean right, float absDeltaX,
            float absDeltaY) {
        if (mWidth == 0 || mHeight == 0) {
            return;
        }
        if (top) {
            mTop.onPull(absDeltaY / mHeight);
        }
        if (bottom) {
            mBottom.onPull(absDeltaY / mHeight);
        }
        if (left) {
            mLeft.onPull(absDeltaX / mWidth);
        }
        if (right) {
            mRight.onPull(absDeltaX / mWidth);
        }
        if (mParent instanceof View) {
            ((View) mParent).postInvalidateOnAnimation();
        } else if (mView != null) {
            mView.postInvalidateOnAnimation();
        }
    }

    public void close() {
        mTop.finish();
        mBottom.finish();
        mLeft.finish();
        mRight.finish();
        mView = null;
        mParent = null;
    }
}

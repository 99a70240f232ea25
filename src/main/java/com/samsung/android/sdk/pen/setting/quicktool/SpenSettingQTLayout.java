package com.samsung.android.sdk.pen.setting.quicktool;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.penup.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The round quick-tools panel: a centre view, views placed on its edge at an angle (degrees,
 * clockwise from the right), and a root layout (R.id.root_layout) that the tools' panels go into.
 */
public class SpenSettingQTLayout extends FrameLayout {

    private static final long ANIMATION_DURATION = 200;

    private final ConstraintLayout mRootLayout;
    private final List<View> mEdgeViews = new ArrayList<>();
    private final List<Integer> mEdgeAngles = new ArrayList<>();

    public SpenSettingQTLayout(Context context) {
        super(context);
        mRootLayout = new ConstraintLayout(context);
        mRootLayout.setId(R.id.root_layout);
        addView(mRootLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Inflates the layout into the centre of the panel and returns it. */
    public View addCenterView(int layoutId, int width, int height) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view, new LayoutParams(width, height, Gravity.CENTER));
        return view;
    }

    public void addEdgeView(View view, int angle, int index) {
        addEdgeView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, angle, index);
    }

    public void addEdgeView(View view, int width, int height, int angle) {
        addEdgeView(view, width, height, angle, getChildCount());
    }

    /** Adds the view on the panel's edge at the angle; index is its place among the children. */
    public void addEdgeView(View view, int width, int height, int angle, int index) {
        mEdgeViews.add(view);
        mEdgeAngles.add(angle);
        addView(view, Math.min(index, getChildCount()), new LayoutParams(width, height, Gravity.CENTER));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float cx = (right - left) / 2f;
        float cy = (bottom - top) / 2f;
        for (int i = 0; i < mEdgeViews.size(); i++) {
            View view = mEdgeViews.get(i);
            float radius = Math.min(cx, cy) - Math.max(view.getWidth(), view.getHeight()) / 2f;
            double angle = Math.toRadians(mEdgeAngles.get(i));
            view.setTranslationX((float) (radius * Math.cos(angle)));
            view.setTranslationY((float) (radius * Math.sin(angle)));
        }
    }

    /** Lays the panel out again after its tools changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    /** Fades the panel in or out, reporting to the listener. */
    public void setVisibilityWithAnimation(final int visibility, final OnVisibilityAnimationListener listener) {
        animate().cancel();
        if (listener != null) {
            listener.onAnimationStart(visibility);
        }
        if (visibility == VISIBLE) {
            setAlpha(0f);
            setVisibility(VISIBLE);
        }
        animate().alpha(visibility == VISIBLE ? 1f : 0f).setDuration(ANIMATION_DURATION).withEndAction(() -> {
            setVisibility(visibility);
            setAlpha(1f);
            if (listener != null) {
                listener.onAnimationEnd(visibility, false);
            }
        }).start();
    }

    /** Drops the tools; the panel is not used again. */
    public void close() {
        animate().cancel();
        mEdgeViews.clear();
        mEdgeAngles.clear();
        mRootLayout.removeAllViews();
        removeAllViews();
    }
}

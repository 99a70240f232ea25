/*
 * Wraps the horizontal and vertical panning bars found in a given view, toggling their visibility
 * and forwarding each pan gesture from either bar to one shared scroll listener. The constructor
 * looks up both bars at once, so the view passed in must contain them. The listener may be set
 * later, and pans that arrive before then are dropped.
 */
package com.sec.penup.ui.drawing;

import android.view.View;

import com.sec.penup.R;

class DrawingPanningBarHandler {
    private DrawingPanningBar mHorizontalPanningBar;
    private DrawingPanningBar mVerticalPanningBar;

    private OnScrollChangeListener mScrollChangeListener;

    public DrawingPanningBarHandler(View v) {
        initLayout(v);
    }

    /**
     * A null listener is ignored, so once a listener is set it cannot be cleared through this
     * method.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        if (listener != null) {
            mScrollChangeListener = listener;
        }
    }

    public void showVerticalPanningBar() {
        if (mVerticalPanningBar != null) {
            mVerticalPanningBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideVerticalPanningBar() {
        if (mVerticalPanningBar != null) {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            mVerticalPanningBar.setVisibility(View.GONE);
        }
    }

    public void showHorizontalPanningBar() {
        if (mHorizontalPanningBar != null) {
            mHorizontalPanningBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideHorizontalPanningBar() {
        if (mHorizontalPanningBar != null) {
            mHorizontalPanningBar.setVisibility(View.GONE);
        }
    }

    private void initLayout(View v) {
        mHorizontalPanningBar = (DrawingPanningBar) v.findViewById(R.id.horizontal_panning_bar);
        mHorizontalPanningBar.setActionListener(new DrawingPanningBar.ActionListener() {

            @Override
            public void onPan(float distanceX, float distanceY) {
                // Both bars pass their distances through unchanged, so the listener cannot tell
                // which bar produced the pan.
                if (mScrollChangeListener != null) {
                    mScrollChangeListener.onRequestScroll(distanceX, distanceY);
                }
            }
        });
        mVerticalPanningBar = (DrawingPanningBar) v.findViewById(R.id.vertical_panning_bar);
        mVerticalPanningBar.setActionListener(new DrawingPanningBar.ActionListener() {

            @Override
            public void onPan(float distanceX, float distanceY) {
                if (mScrollChangeListener != null) {
                    mScrollChangeListener.onRequestScroll(distanceX, distanceY);
                }
            }
        });
    }

    public interface OnScrollChangeListener {
        void onRequestScroll(float distanceX, float distanceY);
    }
}

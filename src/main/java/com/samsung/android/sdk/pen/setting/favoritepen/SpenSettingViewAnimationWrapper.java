/*
 * Wraps one View and exposes single-int setters for its height, width, start and end margin and
 * each padding side. Each setter reads the view's current layout params or padding, changes one
 * value and writes the result back. After close() drops the view, every setter does nothing.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SpenSettingViewAnimationWrapper {

    /**
     * The target view. It is null after close(), and each setter checks for that first.
     */
    private View mView;

    public SpenSettingViewAnimationWrapper(View view) {
        mView = view;
    }

    /**
     * Only the reference is cleared. The view keeps whatever size, margins and padding were last
     * set.
     */
    public void close() {
        mView = null;
    }

    /**
     * The height is written into the existing params and then reassigned through setLayoutParams
     * so the view requests a new layout. A view with no params yet is left untouched.
     */
    public void setHeight(int height) {
        if (mView != null) {
            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.height = height;
                mView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * The margin changes only when the params are RelativeLayout, LinearLayout or FrameLayout
     * params. Any other params type returns without a change.
     */
    public void setMarginEnd(int marginEnd) {
        if (mView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams;

            if (mView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                marginLayoutParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();

                if (marginLayoutParams == null) {
                    return;
                }
            } else if (mView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                marginLayoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();

                if (marginLayoutParams == null) {
                    return;
                }
            } else if (mView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                marginLayoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();

                if (marginLayoutParams == null) {
                    return;
                }
            } else {
                return;
            }

            // This is the relative end margin, so it maps to the right side in left-to-right
            // layouts and to the left side in right-to-left layouts.
            marginLayoutParams.setMarginEnd(marginEnd);

            mView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * This follows the same params-type rules as setMarginEnd, but sets the start margin instead.
     */
    public void setMarginStart(int marginStart) {
        if (mView != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams;

            if (mView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                marginLayoutParams = (RelativeLayout.LayoutParams) mView.getLayoutParams();

                if (marginLayoutParams == null) {
                    return;
                }
            } else if (mView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                marginLayoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();

                if (marginLayoutParams == null) {
                    return;
                }
            } else if (mView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                marginLayoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();

                if (marginLayoutParams == null) {
                    return;
                }
            } else {
                return;
            }

            marginLayoutParams.setMarginStart(marginStart);

            mView.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Each padding setter passes the other three current sides back unchanged. For example,
     * padding (4,4,4,4) with setPaddingBottom(10) becomes (4,4,4,10).
     */
    public void setPaddingBottom(int paddingBottom) {
        if (mView != null) {
            mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), mView.getPaddingRight(), paddingBottom);
        }
    }

    /**
     * Left and right here are absolute sides, not start and end, so layout direction does not
     * affect them.
     */
    public void setPaddingLeft(int paddingLeft) {
        if (mView != null) {
            mView.setPadding(paddingLeft, mView.getPaddingTop(), mView.getPaddingRight(), mView.getPaddingBottom());
        }
    }

    public void setPaddingRight(int paddingRight) {
        if (mView != null) {
            mView.setPadding(mView.getPaddingLeft(), mView.getPaddingTop(), paddingRight, mView.getPaddingBottom());
        }
    }

    public void setPaddingTop(int paddingTop) {
        if (mView != null) {
            mView.setPadding(mView.getPaddingLeft(), paddingTop, mView.getPaddingRight(), mView.getPaddingBottom());
        }
    }

    /**
     * This mirrors setHeight, including skipping a view that has no params.
     */
    public void setWidth(int width) {
        if (mView != null) {
            ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();

            if (layoutParams != null) {
                layoutParams.width = width;
                mView.setLayoutParams(layoutParams);
            }
        }
    }
}

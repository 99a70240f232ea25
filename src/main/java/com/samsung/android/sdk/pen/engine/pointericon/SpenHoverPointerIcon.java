package com.samsung.android.sdk.pen.engine.pointericon;

import android.content.Context;
import android.view.View;

/**
 * The pointer icon that a hovering pen shows over a canvas view. The engine sets the style of the
 * current tool; the tool tip is an optional label beside it.
 */
public class SpenHoverPointerIcon {
    private Context mContext;
    private View mView;
    private int mPenIconStyle = 0;
    private boolean mToolTipEnabled = false;

    public SpenHoverPointerIcon(Context context, View view) {
        mContext = context;
        mView = view;
    }

    public void setPenIconStyle(int style) {
        mPenIconStyle = style;
    }

    public int getPenIconStyle() {
        return mPenIconStyle;
    }

    public void setToolTipEnabled(boolean enabled) {
        mToolTipEnabled = enabled;
    }

    public boolean isToolTipEnabled() {
        return mToolTipEnabled;
    }

    public void removeHoveringIcon() {
        if (mView != null) {
            mView.setPointerIcon(null);
        }
    }

    public void close() {
        mView = null;
        mContext = null;
    }
}

package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Image helper of the pen settings views. unbindDrawables lets a closed view tree drop its
 * drawables, so their bitmaps are not held by callbacks after the popup is gone.
 */
public class SPenUtilImage {
    private Context mContext;

    public SPenUtilImage(Context context, String packageName, float ratio) {
        this.mContext = context;
    }

    /**
     * Clears the drawable callbacks and images of the view and of every view below it. A null view
     * is ignored.
     */
    public void unbindDrawables(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        view.setBackground(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindDrawables(group.getChildAt(i));
            }
        }
    }

    public void close() {
        this.mContext = null;
    }
}

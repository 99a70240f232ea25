/*
 * Swaps the stylus hover icon of one view for a drawable supplied by the caller. The constructor
 * stores the context and view and creates a platform pointer-icon wrapper. setPointerIcon then
 * does one of two things. Given a drawable, it installs a hover listener that shows the drawable
 * on hover enter and restores the default stylus icon on hover exit. Given null, it removes the
 * listener and restores the default icon at once.
 */
package com.samsung.android.sdk.pen.pointericon;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.spen.libwrapper.PointerIconWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

/**
 * Shows a custom pointer icon while the S Pen hovers over a view.
 */
public class SpenPointerIcon {

    private Context mContext = null;
    private View mView = null;
    private Drawable mDrawable = null;

    /**
     * Stays null when creation fails, which turns every setPointerIcon call into a no-op.
     */
    private PointerIconWrapper mPointerIconWrapper = null;

    public SpenPointerIcon(Context context, View view) {
        if (context == null) {
            throw new IllegalArgumentException("context is null.");
        }
        if (view == null) {
            throw new IllegalArgumentException("view is null.");
        }
        mContext = context;
        mView = view;
        try {
            // A PlatformException here is only printed, so construction still succeeds without a
            // wrapper.
            mPointerIconWrapper = PointerIconWrapper.create(mContext);
        } catch (PlatformException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever hover listener the view already had, in both branches. The drawable is
     * read from mDrawable each time a hover event arrives.
     */
    public void setPointerIcon(Drawable icon) {
        if (mPointerIconWrapper == null) {
            return;
        }
        if (mView == null) {
            throw new IllegalArgumentException("view is null.");
        }
        if (icon == null) {
            mDrawable = null;
            mView.setOnHoverListener(null);
            try {
                mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, PointerIconWrapper.TYPE_STYLUS_DEFAULT);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        } else {
            mDrawable = icon;
            mView.setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_HOVER_ENTER:
                            try {
                                mPointerIconWrapper.setHoveringSpenIcon(mView, mDrawable, new Point(0, 0));
                            } catch (PlatformException e) {
                                e.printStackTrace();
                            }
                            break;
                        case MotionEvent.ACTION_HOVER_EXIT:
                            try {
                                mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, PointerIconWrapper.TYPE_STYLUS_DEFAULT);
                            } catch (PlatformException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                    // Returning false leaves the hover event unconsumed, so the view's own hover
                    // handling still runs.
                    return false;
                }
            });
        }
    }
}

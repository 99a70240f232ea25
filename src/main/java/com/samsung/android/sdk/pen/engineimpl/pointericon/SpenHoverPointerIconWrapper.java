/*
 * Drives the stylus hover pointer icon through a platform PointerIconWrapper, which exists only
 * when the device reports the hovering UI feature; the icon-setting methods return early without
 * it. The custom drawable is either given directly or built lazily from a tooltip's pen image. A
 * hover enter, a new pointer drawable or a new hover point arms a 30 ms delayed message that sets
 * mIsUpdated, and the next hover event that is neither enter nor exit then applies the custom icon
 * and clears the flag. Hover exit restores the default icon, and the more-icon switch is posted to
 * this Handler and applied in run().
 */
package com.samsung.android.sdk.pen.engineimpl.pointericon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.sdk.pen.engineimpl.tooltip.SpenToolTip;
import com.samsung.android.spen.libwrapper.PointerIconWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

public class SpenHoverPointerIconWrapper extends Handler implements Runnable {

    /**
     * Icon type codes passed to setHoveringSpenIcon; the custom code maps to the wrapper's null
     * type.
     */
    public static final int HOVERING_SPENICON_CUSTOM = PointerIconWrapper.TYPE_NULL;
    public static final int HOVERING_SPENICON_DEFAULT = PointerIconWrapper.TYPE_STYLUS_DEFAULT;
    public static final int HOVERING_SPENICON_CURSOR = PointerIconWrapper.TYPE_TEXT;
    public static final int HOVERING_SPENICON_MORE = PointerIconWrapper.TYPE_STYLUS_MORE;

    /**
     * Static, so the last type applied by any instance is what getIconType reports and what run()
     * compares against.
     */
    private static int mIconType = HOVERING_SPENICON_DEFAULT;
    private Context mContext;
    private View mView;
    private SpenToolTip mToolTip;
    private String mPenName;
    private int mPenColor;
    private float mPenSize;

    private Drawable mHoverDrawable = null;
    private Point mHoverPoint = null;

    private boolean mIsSpenIconMore = false;
    /**
     * True once the delay has passed; the next hover move then applies the custom icon, and
     * setCustomHoveringSpenIcon clears it again.
     */
    private boolean mIsUpdated = false;

    private PointerIconWrapper mPointerIconWrapper = null;
    /**
     * Delay in milliseconds between arming and mIsUpdated turning true.
     */
    private final int SET_UPDATE_DELAY = 30;

    private SetUpdateHandle mSetUpdateHander = new SetUpdateHandle();

    public SpenHoverPointerIconWrapper(Context context, View view) {
        this.mContext = context;
        this.mView = view;

        // Without a non-null PackageManager that reports the feature, mPointerIconWrapper stays
        // null and the icon-setting methods do nothing.
        boolean isHoverEnable = false;
        PackageManager packageManager = context.getPackageManager();

        if ((packageManager != null) && (packageManager.hasSystemFeature("com.sec.feature.hovering_ui"))) {
            isHoverEnable = true;
        }

        if (isHoverEnable) {
            try {
                // A PlatformException also leaves the wrapper null, with the same effect as a
                // missing feature.
                mPointerIconWrapper = PointerIconWrapper.create(context);
            } catch (PlatformException e) {

            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that built this object; its only job is to raise mIsUpdated.
     */
    private class SetUpdateHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            mIsUpdated = true;
        }
    }

    public static int getIconType() {
        return mIconType;
    }

    /*
     * Drops the context and view references to avoid memory leaks.
     */
    public void close() {
        mContext = null;
        mView = null;
    }

    public Drawable getPointerDrawable() {
        // Builds the drawable from the tooltip data stored by the tooltip overload of
        // setPointerDrawable, and returns null when neither a drawable nor a tooltip is set.
        if (mHoverDrawable == null) {
            if (mToolTip != null) {
                createPointDrawable();
            }
        }

        return mHoverDrawable;
    }

    public void onHoverEvent(MotionEvent eventHovering) {
        if (eventHovering.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            // Each enter restarts the delay: an enter at 0 ms followed by a move at 10 ms leaves
            // the current icon, while a move at 40 ms finds mIsUpdated true and applies the custom
            // one.
            mSetUpdateHander.removeMessages(0);
            mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
        } else if (eventHovering.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            removeHoveringIcon();
        } else {
            if (mIsUpdated) {
                setCustomHoveringSpenIcon();
            }
        }
    }

    /**
     * Sets the pointer icon as a default pen icon.
     */
    public boolean removeHoveringIcon() {
        // Returns false without touching the icon when hover support is absent or no custom
        // drawable was ever set or built.
        if (mPointerIconWrapper == null || mHoverDrawable == null) {
            return false;
        }

        // Cancelling the pending message and clearing the flag keeps a later hover move from
        // reapplying the custom icon until a new delay has elapsed.
        mSetUpdateHander.removeMessages(0);

        mIsUpdated = false;

        try {
            // The default icon type is set first, then the custom icon is removed; an exception
            // from either step makes the method return false.
            setHoveringSpenIcon(HOVERING_SPENICON_DEFAULT);
            mPointerIconWrapper.removeHoveringSpenCustomIcon();
        } catch (PlatformException e) {
            return false;
        }

        return true;
    }

    @Override
    public void run() {
        if (mPointerIconWrapper == null) {
            return;
        }

        // Sets the icon only when the requested state differs from mIconType, so repeated posts
        // with the same value make no wrapper call.
        if (mIsSpenIconMore) {
            if (getIconType() != HOVERING_SPENICON_MORE) {
                setHoveringSpenIcon(HOVERING_SPENICON_MORE);
            }
        } else {
            if (getIconType() == HOVERING_SPENICON_MORE) {
                setHoveringSpenIcon(HOVERING_SPENICON_DEFAULT);
            }
        }
    }

    public void setCustomHoveringSpenIcon() {
        if (mPointerIconWrapper == null) {
            return;
        }

        // The flag is spent before the null checks below, so a move with no hover point or no
        // drawable source still uses up the update and waits for the next armed delay.
        mSetUpdateHander.removeMessages(0);

        mIsUpdated = false;

        if (mHoverPoint == null) {
            return;
        }

        if (mHoverDrawable == null) {
            if (mToolTip == null) {
                return;
            }
            createPointDrawable();
        }

        try {
            // Passes the stored hover point together with the drawable, whether it was given
            // directly or just built from the tooltip.
            mPointerIconWrapper.setHoveringSpenIcon(mView, mHoverDrawable, mHoverPoint);
        } catch (PlatformException e) {

        }
    }

    public void setCustomHoveringSpenIcon(Drawable icon, Point point) {
        if (mPointerIconWrapper == null) {
            return;
        }

        try {
            mPointerIconWrapper.setHoveringSpenIcon(mView, icon, point);
        } catch (PlatformException e) {

        }
    }

    public void setCustomHoveringSpenIcon(Drawable icon, Point point, int type) {
        if (mPointerIconWrapper == null) {
            return;
        }

        try {
            mPointerIconWrapper.setHoveringSpenIcon(mView, icon, point, type);
        } catch (PlatformException e) {

        }
    }

    public void setHoveringSpenIcon(int type) {
        if (mPointerIconWrapper == null) {
            return;
        }

        try {
            mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, type);
            // mIconType changes only when the wrapper call does not throw.
            mIconType = type;
        } catch (PlatformException e) {

        }
    }

    public void setHoveringSpenIcon(int type, int theme) {
        if (mPointerIconWrapper == null) {
            return;
        }

        try {
            mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, type, theme);
            mIconType = type;
        } catch (PlatformException e) {

        }
    }

    public synchronized void setPenHoverPoint(String pointerType) {
        if (mHoverPoint == null) {
            mHoverPoint = new Point();
        }

        mSetUpdateHander.removeMessages(0);
        mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);

        // Null or the eraser's name gives (50, 50); any other pen type gets (50, 100) above
        // Android M and (30, 50) on M or lower.
        if (pointerType == null || pointerType.compareTo("com.samsung.android.sdk.pen.pen.preload.Eraser") == 0) {
            mHoverPoint.set(50, 50);
        } else {
            int annotationPenSize;
            int annotationPenSize2;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                annotationPenSize = 50;
                annotationPenSize2 = 100;
            } else {
                annotationPenSize = 30;
                annotationPenSize2 = 50;
            }
            mHoverPoint.set(annotationPenSize, annotationPenSize2);
        }
    }

    public void setPointerDrawable(Drawable drawable) {
        if (mPointerIconWrapper == null) {
            return;
        }

        // A null drawable also drops the tooltip, so getPointerDrawable and
        // setCustomHoveringSpenIcon cannot rebuild the drawable from stale pen data.
        if (drawable == null) {
            mToolTip = null;
        }

        mHoverDrawable = drawable;

        mSetUpdateHander.removeMessages(0);
        mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
    }

    public void setPointerDrawable(SpenToolTip tooltip, String penName, int penColor, float penSize) {
        // Clearing the drawable makes the next use rebuild it from the tooltip, name, colour and
        // size stored here.
        mHoverDrawable = null;

        mToolTip = tooltip;
        mPenName = penName;
        mPenColor = penColor;
        mPenSize = penSize;

        mSetUpdateHander.removeMessages(0);
        mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
    }

    public void setSpenIconMore(boolean isActiveMoreIcon) {
        if (mPointerIconWrapper == null) {
            return;
        }

        mIsSpenIconMore = isActiveMoreIcon;

        // Queues run() on this Handler's Looper, where the more or default icon is applied.
        post(this);
    }

    private void createPointDrawable() {
        // Needs mToolTip to be non-null; both callers check it before calling.
        mHoverDrawable = mToolTip.getDrawablePenImage(mPenName, mPenColor, mPenSize);
    }

}

package com.samsung.android.sdk.pen.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.samsung.android.spen.libwrapper.PointerIconWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

/**
 * Controls the pen hovering pointer icon of a view.
 */
public class SpenHoverPointerIconWrapper extends Handler implements Runnable {

    /**
     * Sets a custom icon.
     */
    public static final int HOVERING_SPENICON_CUSTOM = PointerIconWrapper.TYPE_NULL;

    /**
     * Sets the operation mode to the default icon mode.
     */
    public static final int HOVERING_SPENICON_DEFAULT = PointerIconWrapper.TYPE_STYLUS_DEFAULT;

    /**
     * Sets the operation mode to the text cursor mode.
     */
    public static final int HOVERING_SPENICON_CURSOR = PointerIconWrapper.TYPE_TEXT;

    /**
     * Sets the operation mode to the more mode.
     */
    public static final int HOVERING_SPENICON_MORE = PointerIconWrapper.TYPE_STYLUS_MORE;

    private static int mIconType = HOVERING_SPENICON_DEFAULT;

    private Drawable mHoverDrawable = null;
    private Point mHoverPoint = null;
    private Context mContext;
    private View mView;
    private SpenToolTip mToolTip;
    private String mPenName;
    private int mPenColor;
    private float mPenSize;
    private boolean mIsSpenIconMore = false;
    private boolean mIsUpdated = false;
    private PointerIconWrapper mPointerIconWrapper = null;

    /**
     * Debounce delay in milliseconds. Each change restarts it, so mIsUpdated is set only once
     * changes have stopped for 30 ms.
     */
    private final int SET_UPDATE_DELAY = 30;
    private SetUpdateHandle mSetUpdateHander;

    /**
     * The constructor of {@link SpenHoverPointerIconWrapper}.
     *
     * @param context The application's context.
     * @param spenSurfaceView The view currently being used.
     */
    public SpenHoverPointerIconWrapper(Context context, View spenSurfaceView) {
        // Both handlers use the looper of the thread calling the constructor, so it must be built
        // on a thread that has a looper, normally the UI thread.
        mSetUpdateHander = new SetUpdateHandle();
        mContext = context;
        mView = spenSurfaceView;

        PackageManager pm = context.getPackageManager();
        // Without the hovering feature, or if create fails, mPointerIconWrapper stays null and
        // every icon method below does nothing.
        boolean hasIconSystemFeature = (pm != null) && pm.hasSystemFeature("com.sec.feature.hovering_ui");
        if (hasIconSystemFeature) {
            try {
                mPointerIconWrapper = PointerIconWrapper.create(context);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    private void createPointDrawable() {
        mHoverDrawable = mToolTip.getDrawableImage(mPenName, mPenColor, mPenSize);
    }

    /**
     * Obtains the pen icon type.
     * 
     * @return The pen icon type
     */
    public static int getIconType() {
        return mIconType;
    }

    /**
     * Closes the variables that are used by SpenHoverPointerIconWrapper. This method must be called for destroy.
     */
    public void close() {
        // After close, later calls pass a null context and view to the wrapper.
        mContext = null;
        mView = null;
    }

    /**
     * Obtains the pointer drawable that is used as a tooltip for hovering events.
     * <P>
     * If no drawable has been set but a tooltip has been defined in
     * {@link #setPointerDrawable(SpenToolTip, String, int, float)}, the drawable is created from that tooltip.
     *
     * @return The pointer drawable, or null if neither a drawable nor a tooltip has been defined.
     */
    public Drawable getPointerDrawable() {
        if (mHoverDrawable == null) {
            if (mToolTip != null) {
                // The drawable is built from the tooltip once and then cached until a
                // setPointerDrawable call replaces it.
                createPointDrawable();
            }
        }
        return mHoverDrawable;
    }

    /**
     * Obtains an event to obtain the tooltip.
     * <P>
     * This method must be put in an overriding method for {@link View#onHoverEvent(MotionEvent)}.
     *
     * @param event The point event used to display the tooltip for a hovering event of Spen.
     */
    public void onHoverEvent(MotionEvent event) {
        // Event when hovering is detected.
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            mSetUpdateHander.removeMessages(0);
            // Removing first restarts the 30 ms timer instead of queuing a second message.
            mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            removeHoveringIcon();
        } else {
            // The custom icon is applied on a later hover move, once the delayed message has set
            // mIsUpdated, and only once per update.
            if (mIsUpdated) {
                setCustomHoveringSpenIcon();
            }
        }
    }

    /**
     * Removes the hovering icon of the pen.
     * 
     * @return {@code true} if the hovering icon is successfully removed; {@code false} otherwise.
     */
    public boolean removeHoveringIcon() {
        boolean ret = false;
        // Nothing is removed when no drawable has been set, and the method then returns false.
        if (mPointerIconWrapper != null) {
            if (mHoverDrawable != null) {
                // Cancels any pending update so a later hover move does not bring the custom icon
                // back.
                mSetUpdateHander.removeMessages(0);
                mIsUpdated = false;
                try {
                    // The default icon type is restored before the custom icon is removed.
                    setHoveringSpenIcon(HOVERING_SPENICON_DEFAULT);
                    mPointerIconWrapper.removeHoveringSpenCustomIcon();
                    ret = true;
                } catch (PlatformException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * A Handle class to set the tooltip when updating the pointer drawable.
     */
    private class SetUpdateHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            mIsUpdated = true;
        }
    }

    /**
     * Posted from setSpenIconMore. The icon type changes only when it differs from the requested
     * "more" state.
     */
    @Override
    public void run() {
        if (mPointerIconWrapper != null) {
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
    }

    /**
     * Sets the custom hovering icon from the current pointer drawable and hover point.
     * <P>
     * If no drawable has been set, it is created from the tooltip; nothing is done if no tooltip has been defined.
     */
    public void setCustomHoveringSpenIcon() {
        if (mPointerIconWrapper != null) {
            mSetUpdateHander.removeMessages(0);
            // Clearing the flag makes one update apply the icon once, not on every move.
            mIsUpdated = false;

            // Until setPenHoverPoint has been called there is no hotspot, so nothing is applied.
            if (mHoverPoint != null) {
                if (mHoverDrawable == null) {
                    // With neither a drawable nor a tooltip there is nothing to show.
                    if (mToolTip == null) {
                        return;
                    }
                    createPointDrawable();
                }
                try {
                    mPointerIconWrapper.setHoveringSpenIcon(mView, mHoverDrawable, mHoverPoint);
                } catch (PlatformException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets a custom icon when the pen is hovering.
     *
     * @param drawable The Drawable resource of the hovering icon.
     * @param point The coordinates to display an icon for a hovering event of Spen.
     */
    public void setCustomHoveringSpenIcon(Drawable drawable, Point point) {
        if (mPointerIconWrapper != null) {
            try {
                mPointerIconWrapper.setHoveringSpenIcon(mView, drawable, point);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets a custom icon when the pen is hovering.
     *
     * @param drawable The Drawable resource of the hovering icon.
     * @param point The coordinates to display an icon for a hovering event of Spen.
     * @param dpi The resolution used for the icon.
     */
    public void setCustomHoveringSpenIcon(Drawable drawable, Point point, int dpi) {
        if (mPointerIconWrapper != null) {
            try {
                mPointerIconWrapper.setHoveringSpenIcon(mView, drawable, point, dpi);
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the operation mode of the pen's hovering icon. This must be called when setting or changing the hovering icon.
     * 
     * @param iconType The icon type of the hovering icon.
     */
    public void setHoveringSpenIcon(int iconType) {
        if (mPointerIconWrapper != null) {
            try {
                mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, iconType);
                mIconType = iconType;
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the icon type when using an overlaying view with the pen is hovering.
     * 
     * @param iconType The icon type of the hovering icon.
     * @param isOverlaid Whether or not to display the hovering event over the floating window.
     */
    public void setHoveringSpenIcon(final int iconType, final int isOverlaid) {
        if (mPointerIconWrapper != null) {
            try {
                mPointerIconWrapper.setHoveringSpenIcon(mContext, mView, iconType, isOverlaid);
                mIconType = iconType;
            } catch (PlatformException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes the hover point of the pen tip according to the pen name.
     * 
     * @param penName The penName of the pen tip. This method is called when the pen name is generated or changes.
     */
    public synchronized void setPenHoverPoint(String penName) {
        if (mHoverPoint == null) {
            mHoverPoint = new Point();
        }

        // A new hover point also restarts the delayed update so the icon is reapplied with it.
        mSetUpdateHander.removeMessages(0);
        mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
        // Hotspot offsets: a null name and the eraser use (50, 50). Other pens use (50, 100) above
        // API 23 and (30, 50) otherwise.
        if (penName == null) {
            mHoverPoint.set(50, 50);
        } else if (penName.compareTo("com.samsung.android.sdk.pen.pen.preload.Eraser") == 0) {
            mHoverPoint.set(50, 50);
        } else if (android.os.Build.VERSION.SDK_INT > 23) {
            mHoverPoint.set(50, 100);
        } else {
            mHoverPoint.set(30, 50);
        }
    }

    /**
     * Defines the drawable resource of a view that is displayed when a pen hovering event occurs.
     * 
     * @param drawable The drawable resource of the hovering icon. Passing null also clears the tooltip.
     */
    public void setPointerDrawable(Drawable drawable) {
        // The call is ignored entirely when the pointer icon wrapper is unavailable.
        if (mPointerIconWrapper != null) {
            // Clearing the tooltip stops getPointerDrawable and setCustomHoveringSpenIcon from
            // rebuilding a drawable from it.
            if (drawable == null) {
                mToolTip = null;
            }
            mHoverDrawable = drawable;
            mSetUpdateHander.removeMessages(0);
            mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
        }
    }

    /**
     * Sets a pointer drawable for a tooltip that is displayed when a pen hovering event occurs.
     * 
     * @param toolTip The customized tooltip.
     * @param penName The penName for a tooltip.
     * @param penColor The pen color for a tooltip.
     * @param penSize The pen size for a tooltip.
     */
    public void setPointerDrawable(SpenToolTip toolTip, String penName, int penColor, float penSize) {
        // The drawable is dropped so it is rebuilt lazily from the new tooltip values.
        mHoverDrawable = null;
        mToolTip = toolTip;
        mPenName = penName;
        mPenColor = penColor;
        mPenSize = penSize;
        mSetUpdateHander.removeMessages(0);
        mSetUpdateHander.sendEmptyMessageDelayed(0, SET_UPDATE_DELAY);
    }

    /**
     * Sets whether or not the mode is based on the more mode in a hovering event.
     * 
     * @param isSpenIconMore Whether or not the operation mode is set to the more mode display.
     */
    public void setSpenIconMore(boolean isSpenIconMore) {
        if (mPointerIconWrapper != null) {
            mIsSpenIconMore = isSpenIconMore;
            // The mode switch runs later on this handler's thread, not inside the caller.
            post(this);
        }
    }
}

/*
 * Wraps the drawing screen's views and inspects touches before its children get them. When a
 * SpenSettingEvlaTec child is added, the layout keeps a reference to it and reflectively looks up
 * a hidden hit-test method on that child's superclass. On a coloring activity, each ACTION_UP is
 * rescaled into the child's coordinates and tested, and a hit the activity allows is intercepted.
 * On SpenBelteVanActivity, a touch-down pauses any running playback instead.
 */
package com.sec.penup.ui.drawing;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.sdk.pen.settingui.SpenSettingEvlaTec;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.ToastUtils;
import com.sec.penup.ui.common.BaseActivity;

import java.lang.reflect.Method;

public class DraviRenLayout extends FrameLayout {

    private static final String TAG = DraviRenLayout.class.getCanonicalName();
    private BaseActivity activity;
    private SpenSettingEvlaTec evlaTec;
    private Method penTypeMethod;

    /**
     * The context is cast to BaseActivity, so inflating this layout from any other context throws
     * ClassCastException.
     */
    public DraviRenLayout(Context context) {
        super(context);
        activity = (BaseActivity) context;
    }

    public DraviRenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseActivity) context;
    }

    // The hit test lives in a non-public method of the brush layout's superclass
    private void findPenTypeMethod() {
        try {
            penTypeMethod = evlaTec.getClass().getSuperclass().getDeclaredMethod("isPenTypeLayoutArea", MotionEvent.class);
            penTypeMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // On failure penTypeMethod keeps its previous value. If no lookup has succeeded it is
            // null, and dispatchPenTouch then returns false.
            e.printStackTrace();
        }
    }

    /**
     * The parameter shadows the field; both are the same activity when called from
     * onInterceptTouchEvent. Any exception, from reflection or from the casts, is printed and
     * yields false.
     */
    private boolean dispatchPenTouch(MotionEvent event, SpenActivity activity) {
        if (penTypeMethod != null && activity != null) {
            MotionEvent motionEvent = null;
            try {
                float x = event.getX();
                float y = event.getY();

                PLog.log(TAG, PLog.LogCategory.COMMON, "onInterceptTouchEvent - MotionEvent X, Y (BEFORE) : " + x + ", " + y);

                float scale = activity.getScaleFactor();
                float screenHeight = activity.getScreenHeight();
                PLog.log(TAG, PLog.LogCategory.COMMON, "onInterceptTouchEvent - ScaleFactor : " + scale);
                PLog.log(TAG, PLog.LogCategory.COMMON, "onInterceptTouchEvent - screenHeight : " + screenHeight);

                float touchX = 0.0f;
                float touchY = 0.0f;

                // Landscape rotates the point as well as scaling it. With screenHeight 1000, scale
                // 2 and a touch at (300, 400), touchX = (1000 - 400) / 2 = 300 and touchY = 300 /
                // 2 = 150; portrait gives (150, 200).
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    PLog.log(TAG, PLog.LogCategory.COMMON, "onInterceptTouchEvent - ORIENTATION_LANDSCAPE");
                    touchX = (screenHeight - event.getY()) / scale;
                    touchY = event.getX() / scale;
                } else {
                    PLog.log(TAG, PLog.LogCategory.COMMON, "onInterceptTouchEvent - ORIENTATION_PORTRAIT");
                    touchX = (event.getX()) / scale;
                    touchY = (event.getY()) / scale;
                }

                // A new event is built instead of changing the incoming one, so the hit test gets
                // rescaled coordinates while the original event is left as it was. The copy is
                // recycled in the finally block.
                motionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), touchX, touchY, event.getMetaState());

                if (motionEvent != null) {
                    PLog.log(TAG, PLog.LogCategory.COMMON, "onInterceptTouchEvent - MotionEvent X, Y (AFTER) : " + motionEvent.getX() + ", " + motionEvent.getY());
                }

                boolean result = (boolean) penTypeMethod.invoke(evlaTec, motionEvent);

                if (result && this.activity != null) {
                    // This cast succeeds because the method is only reached when the activity is a
                    // SpenColoringActivity.
                    if (((SpenColoringActivity) this.activity).canInterceptPenTypeTouch()) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (motionEvent != null) {
                    motionEvent.recycle();
                }
            }
        }
        return false;
    }

    @Override
    public void addView(View child) {
        if (child instanceof SpenSettingEvlaTec) {
            // The loop keeps the last matching child, so only one existing SpenSettingEvlaTec is
            // removed before the new one is registered.
            View oldView = null;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof SpenSettingEvlaTec) {
                    oldView = getChildAt(i);
                }
            }

            if (oldView != null) {
                removeView(oldView);
            }

            // Only this single-argument addView is overridden, so children added through other
            // addView overloads are not tracked.
            evlaTec = (SpenSettingEvlaTec) child;
            findPenTypeMethod();
        }
        super.addView(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PLog.log(TAG, PLog.LogCategory.COMMON, "onInterceptTouchEvent : " + ev.getAction());
        if (activity instanceof SpenColoringActivity) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                boolean result = dispatchPenTouch(ev, (SpenActivity) activity);

                // Returning true takes the gesture from the children and routes it to this
                // layout's own touch handling. A blocked interaction lets it pass through.
                if (result && !ToastUtils.isInteractionBlocked(activity)) {
                    return true;
                }
            }
        } else if (activity instanceof SpenBelteVanActivity) {
            // Playback is paused on touch-down without intercepting; the event still falls through
            // to super.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                SpenBelteVanActivity belteVanActivity = (SpenBelteVanActivity) activity;
                if (belteVanActivity.isPlaybackRunning()) {
                    belteVanActivity.pausePlayback();
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}

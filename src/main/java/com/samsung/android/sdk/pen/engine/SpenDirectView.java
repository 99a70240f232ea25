/*
 * Wraps a drawing engine in an Android View. construct picks one of two engine implementations,
 * and almost every public method then forwards to it, returning null, 0, 0.0 or false when no
 * engine is set. Touch input is the one place with logic of its own. When outside-touch rejection
 * is on and the tool type's action is 2, onTouchEvent clips each stroke to the view's drawing
 * rect. A stroke that leaves the rect is closed with a synthetic up at the boundary, and one that
 * comes back is reopened with a synthetic down there, both built by sendRejectionEvent from the
 * event's history. mIsRejectedEvent and the saved previous touch position carry this state between
 * calls, so events must arrive in their normal order.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.SpenSettingViewTextInterface;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SPenLogInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Meets the six setting-view interfaces only by forwarding to the engine; no pen, eraser, remover,
 * selection or text setting is stored in this class.
 */
public class SpenDirectView extends View
        implements SpenSettingViewEraserInterface, SpenSettingViewInterface, SpenSettingViewPenInterface,
        SpenSettingViewRemoverInterface, SpenSettingViewSelectionInterface, SpenSettingViewTextInterface
{
    /**
     * Equals the 200 ms limit that onTouchEvent applies, as a literal, when it decides whether to
     * drop a late pointer-down event.
     */
    private static final int GESTURE_REJECTION_TIMEOUT = 200;
    private static final String TAG = "SpenDirectView";
    /**
     * Direction values (LEFT, RIGHT, NONE) and effect types (SHADOW, SLIDE) are separate sets, so
     * 0 means LEFT in one and SHADOW in the other; which set a value belongs to has to be known
     * from where it is used.
     */
    public static final int PAGE_TRANSITION_EFFECT_LEFT = 0;
    public static final int PAGE_TRANSITION_EFFECT_NONE = 2;
    public static final int PAGE_TRANSITION_EFFECT_RIGHT = 1;
    public static final int PAGE_TRANSITION_EFFECT_TYPE_SHADOW = 0;
    public static final int PAGE_TRANSITION_EFFECT_TYPE_SLIDE = 1;
    public static final String STROKE_FRAME_KEY = "STROKE_FRAME";
    public static final int STROKE_FRAME_RETAKE = 2;
    public static final int STROKE_FRAME_TAKE = 1;
    /**
     * Assigned in construct, which every constructor calls; each forwarding method still checks it
     * for null before use.
     */
    SpenInDirectViewInterface mSpenInDirectView = null;
    /**
     * True while the current stroke is outside the drawing rect and withheld from the engine. A
     * down resets it, and it flips each time the stroke crosses the boundary in the clipping path.
     */
    private boolean mIsRejectedEvent;
    /**
     * Off by default; only setRejectionOutsideTouch changes it, and onTouchEvent reads it on every
     * event.
     */
    private boolean mIsRejectionOutsideTouch;
    /**
     * Last x seen in the clipping path of onTouchEvent. sendRejectionEvent uses it, with
     * mPrevTouchY, as the far end of the crossing segment when no history sample lies across the
     * boundary.
     */
    private float mPrevTouchX;
    private float mPrevTouchY;

    private boolean mIsHoverPointer = false;

    /**
     * All three constructors pass their arguments to View and then call construct, so an engine is
     * chosen before any of them returns.
     */
    public SpenDirectView(Context context)
    {
        super(context);
        this.construct(context);
    }

    public SpenDirectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.construct(context);
    }

    public SpenDirectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.construct(context);
    }

    /**
     * Logs the point at error level when r does not contain it; returns nothing and changes no
     * state.
     */
    private void check(RectF r, float x, float y) {
        if (!(r.contains(x, y)))
            Log.e("SpenDirectView", new StringBuilder().append("check ").append(x).append(",").append(y).toString());
    }

    /**
     * Uses SpenHwuiInDirectView when its static isSupported check passes, and SpenInDirectView
     * otherwise. Both get the context and this view, and this is the only place in the class that
     * assigns the engine.
     */
    private void construct(Context context)
    {
        Log.d("SpenDirectView", "construct");
        if (SpenHwuiInDirectView.isSupported()) {
            this.mSpenInDirectView = new SpenHwuiInDirectView(context, this);
        } else {
            this.mSpenInDirectView = new SpenInDirectView(context, this);
        }
    }

    // Finds where the stroke crosses the view bounds and injects a synthetic event there,
    // followed by the remaining history as move events.
    private boolean sendRejectionEvent(MotionEvent event, int action)
    {
        // Each synthetic event carries exactly one pointer, copied from pointer 0 of the source
        // event, so any other pointers in the source are left out.
        int st2ArrayCoords = 1;
        int st1ArrayCoords = 1;

        // Crossing is tested against the same drawing rect, in view coordinates, that onTouchEvent
        // used to decide whether the event was inside.
        Rect rect = new Rect();
        getDrawingRect(rect);
        RectF rf = new RectF(rect);

        // If no history sample lies on the other side of the rect, the crossing segment runs to
        // the previous touch position saved by onTouchEvent, and rejectIndex stays -1.
        int rejectIndex = -1;
        float eventX = event.getX();
        float eventY = event.getY();
        float rejectWindowX = mPrevTouchX;
        float rejectWindowY = mPrevTouchY;
        boolean currentInside = rf.contains(eventX, eventY);

        // Walks history from newer to older, starting one before the last sample, and stops at the
        // first sample on the other side of the rect from the current position. Until then eventX
        // and eventY follow the last same-side point, so the segment from there to the
        // rejectWindow point is the one that crosses an edge. With a history of 0 or 1 samples the
        // loop does not run.
        for (int h = event.getHistorySize() - 2; h >= 0; --h)
        {
            float st1X = event.getHistoricalX(h);
            float st1Y = event.getHistoricalY(h);
            if (rf.contains(st1X, st1Y) != currentInside)
            {
                rejectIndex = h;
                rejectWindowX = st1X;
                rejectWindowY = st1Y;
                break;
            }
            eventX = st1X;
            eventY = st1Y;
        }

        MotionEvent st2 = null;
        MotionEvent st2Late = null;
        // If no edge lies on the segment, the synthetic point stays at the same-side end (eventX,
        // eventY).
        float pointX = eventX;
        float pointY = eventY;
        float dydx;
        // Exact float comparisons pick out vertical and horizontal segments, so the slope form
        // below never divides by zero. A vertical segment is tested only against top and bottom, a
        // horizontal one only against left and right.
        if (rejectWindowX - eventX == 0.0F) {
            if (((rect.top >= eventY) && (rect.top <= rejectWindowY)) || ((rect.top <= eventY) && (rect.top >= rejectWindowY)))
            {
                pointY = rect.top;
            }
            if (((rect.bottom >= eventY) && (rect.bottom <= rejectWindowY)) || ((rect.bottom <= eventY) && (rect.bottom >= rejectWindowY)))
            {
                // Bottom is moved in by 1 because RectF.contains excludes the bottom and right
                // edges, and the synthetic point has to count as inside. When both top and bottom
                // match, bottom wins because it is checked last.
                pointY = rect.bottom - 1;
            }
        } else if (rejectWindowY - eventY == 0.0F) {
            if (((rect.left >= eventX) && (rect.left <= rejectWindowX)) || ((rect.left <= eventX) && (rect.left >= rejectWindowX)))
            {
                pointX = rect.left;
            }
            // Example: rect 0,0,100,100, current point (150,50) outside, previous (90,50) inside.
            // The y values match, so this branch runs; the right edge 100 lies between 150 and 90,
            // and the point becomes (99,50).
            if (((rect.right >= eventX) && (rect.right <= rejectWindowX)) || ((rect.right <= eventX) && (rect.right >= rejectWindowX)))
            {
                pointX = rect.right - 1;
            }
        } else {
            // Uses the line y = dydx * x + b through both ends. Each edge crossing that falls
            // between the ends overwrites the point, so at a corner the later check wins, top or
            // bottom over left or right. Example: ends (120,60) and (80,40), rect 0,0,100,100:
            // dydx 0.5, b 0; leftY 0, topX 0 and bottomX 200 miss, rightY 50 hits, giving (99,50).
            dydx = (rejectWindowY - eventY) / (rejectWindowX - eventX);
            float b = eventY - dydx * eventX;
            float leftY = rect.left * dydx + b;
            if (((leftY >= eventY) && (leftY <= rejectWindowY)) || ((leftY <= eventY) && (leftY >= rejectWindowY)))
            {
                pointX = rect.left;
                pointY = leftY;
            }
            float rightY = rect.right * dydx + b;
            if (((rightY >= eventY) && (rightY <= rejectWindowY)) || ((rightY <= eventY) && (rightY >= rejectWindowY)))
            {
                pointX = rect.right - 1;
                pointY = rightY;
            }
            // dydx cannot be zero here: equal y values already took the horizontal branch, so this
            // division is defined.
            float topX = (rect.top - b) / dydx;
            if (((topX >= eventX) && (topX <= rejectWindowX)) || ((topX <= eventX) && (topX >= rejectWindowX)))
            {
                pointX = topX;
                pointY = rect.top;
            }
            float bottomX = (rect.bottom - b) / dydx;
            if (((bottomX >= eventX) && (bottomX <= rejectWindowX)) || ((bottomX <= eventX) && (bottomX >= rejectWindowX)))
            {
                pointX = bottomX;
                pointY = rect.bottom - 1;
            }
        }
        // The boundary event copies pointer 0 and every other field from the source event and
        // replaces only x, y and the action. Its down time and event time are both the source's
        // event time.
        MotionEvent.PointerProperties[] st1Id = new MotionEvent.PointerProperties[st1ArrayCoords];
        st1Id[0] = new MotionEvent.PointerProperties();
        event.getPointerProperties(0, st1Id[0]);
        MotionEvent.PointerCoords[] st1Coords = new MotionEvent.PointerCoords[st1ArrayCoords];
        st1Coords[0] = new MotionEvent.PointerCoords();
        event.getPointerCoords(0, st1Coords[0]);
        st1Coords[0].x = pointX;
        st1Coords[0].y = pointY;
        MotionEvent st1 = MotionEvent.obtain(event.getEventTime(), event.getEventTime(), action, st1ArrayCoords, st1Id, st1Coords, event.getMetaState(), event.getButtonState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags(), event.getSource(), event.getFlags());

        boolean bool = false;
        // Up path: the history samples before the crossing are sent as moves, then the boundary
        // event closes the stroke. The loop stops at rejectIndex, so it sends nothing when
        // rejectIndex is -1.
        if (action == 1) {
            for (int i = 0; i <= rejectIndex; ++i) {
                st2ArrayCoords = 1;
                MotionEvent.PointerProperties[] st2Id = new MotionEvent.PointerProperties[st2ArrayCoords];
                st2Id[0] = new MotionEvent.PointerProperties();
                event.getPointerProperties(0, st2Id[0]);
                MotionEvent.PointerCoords[] st2Coords = new MotionEvent.PointerCoords[st2ArrayCoords];
                st2Coords[0] = new MotionEvent.PointerCoords();
                event.getHistoricalPointerCoords(0, i, st2Coords[0]);
                st2 = MotionEvent.obtain(event.getEventTime(), event.getEventTime(), 2, st2ArrayCoords, st2Id, st2Coords, event.getMetaState(), event.getButtonState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags(), event.getSource(), event.getFlags());

                // Each obtained event is recycled right after dispatch, which returns it to
                // MotionEvent's pool, so the engine cannot rely on holding it after onTouchEvent
                // returns.
                this.mSpenInDirectView.onTouchEvent(st2);
                st2.recycle();
            }
            Log.i("SpenDirectView", new StringBuilder().append("generateRejectionPoint up ").append(st1.getX()).append(", ").append(st1.getY()).toString());
            // On this path only the up event's result is returned; the results of the replayed
            // moves are discarded.
            bool = this.mSpenInDirectView.onTouchEvent(st1);
            st1.recycle();
        } else {
            Log.i("SpenDirectView", new StringBuilder().append("generateRejectionPoint down ").append(st1.getX()).append(", ").append(st1.getY()).toString());
            this.mSpenInDirectView.onTouchEvent(st1);
            st1.recycle();
            for (int i = rejectIndex + 1; i < event.getHistorySize(); ++i) {
                st2ArrayCoords = 1;
                MotionEvent.PointerProperties[] st2Id = new MotionEvent.PointerProperties[st2ArrayCoords];
                MotionEvent.PointerCoords[] st2Coords = new MotionEvent.PointerCoords[st2ArrayCoords];
                st2Id[0] = new MotionEvent.PointerProperties();
                event.getPointerProperties(0, st2Id[0]);
                st2Coords[0] = new MotionEvent.PointerCoords();
                event.getHistoricalPointerCoords(0, i, st2Coords[0]);
                st2Late = MotionEvent.obtain(event.getEventTime(), event.getEventTime(), 2, st2ArrayCoords, st2Id, st2Coords, event.getMetaState(), event.getButtonState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags(), event.getSource(), event.getFlags());

                bool = this.mSpenInDirectView.onTouchEvent(st2Late);
                st2Late.recycle();
            }
        }

        return bool;
    }

    public void cancelStrokeFrame() {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.cancelStrokeFrame();
    }

    public Bitmap captureCurrentView(boolean keepPageBackground)
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.captureCurrentView(keepPageBackground);
    }

    public Bitmap capturePage(float scale)
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.capturePage(scale);
    }

    public Bitmap capturePage(float size, int captureSize)
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.capturePage(size, captureSize);
    }

    public void changeStrokeFrame(SpenObjectContainer container) {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.changeStrokeFrame(container);
    }

    public void close()
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.close();
    }

    public void closeControl()
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.closeControl();
    }

    public void doAutoRecognition()
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.doAutoRecognition();
    }

    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList, int bgColor)
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.drawObjectList(objectList, bgColor);
    }

    public Bitmap drawObjectList(ArrayList<SpenObjectBase> objectList, int width, int height, int bgColor)
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.drawObjectList(objectList, width, height, bgColor);
    }

    /**
     * Without an engine this returns 0, which is also a valid color int (fully transparent), so
     * the result alone does not show whether an engine exists.
     */
    public int getBlankColor()
    {
        if (this.mSpenInDirectView == null) {
            return 0;
        }
        return this.mSpenInDirectView.getBlankColor();
    }

    public int getCanvasHeight()
    {
        if (this.mSpenInDirectView == null) {
            return 0;
        }
        return this.mSpenInDirectView.getCanvasHeight();
    }

    public int getCanvasWidth()
    {
        if (this.mSpenInDirectView == null) {
            return 0;
        }
        return this.mSpenInDirectView.getCanvasWidth();
    }

    public SpenControlBase getControl()
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.getControl();
    }

    public SpenSettingEraserInfo getEraserSettingInfo()
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.getEraserSettingInfo();
    }

    public PointF getFrameStartPosition() {
        if (this.mSpenInDirectView == null)
            return null;
        else {
            return this.mSpenInDirectView.getFrameStartPosition();
        }
    }

    public float getMaxZoomRatio()
    {
        if (this.mSpenInDirectView == null) {
            return 0.0F;
        }
        return this.mSpenInDirectView.getMaxZoomRatio();
    }

    public float getMinZoomRatio()
    {
        if (this.mSpenInDirectView == null) {
            return 0.0F;
        }
        return this.mSpenInDirectView.getMinZoomRatio();
    }

    /**
     * getPageDoc, both setPageDoc overloads and update lock this view's monitor, so these four
     * never overlap; the other forwarders take no lock.
     */
    public synchronized SpenPageDoc getPageDoc()
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.getPageDoc();
    }

    public PointF getPan()
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.getPan();
    }

    public SpenSettingPenInfo getPenSettingInfo()
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.getPenSettingInfo();
    }

    public SpenSettingRemoverInfo getRemoverSettingInfo()
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.getRemoverSettingInfo();
    }

    public SpenSettingSelectionInfo getSelectionSettingInfo()
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.getSelectionSettingInfo();
    }

    public SpenSettingTextInfo getTextSettingInfo()
    {
        if (this.mSpenInDirectView == null) {
            return null;
        }
        return this.mSpenInDirectView.getTextSettingInfo();
    }

    /**
     * The code returned for a tool type decides clipping: onTouchEvent clips only events whose
     * tool type maps to 2 here.
     */
    public int getToolTypeAction(int toolType)
    {
        if (this.mSpenInDirectView == null) {
            return 0;
        }
        return this.mSpenInDirectView.getToolTypeAction(toolType);
    }

    public float getZoomRatio()
    {
        if (this.mSpenInDirectView == null) {
            return 0.0F;
        }
        return this.mSpenInDirectView.getZoomRatio();
    }

    public boolean isDoubleTapEnabled()
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isDoubleTapEnabled();
    }

    public boolean isEditableTextBox()
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isEditableTextBox();
    }

    /**
     * isScrollBarEnabled is checked first. It returns false without an engine, so the direct call
     * below never reaches a null engine, and a disabled scroll bar overrides the horizontal
     * setting.
     */
    public boolean isHorizontalScrollBarEnabled()
    {
        if (!(isScrollBarEnabled())) {
            return false;
        }
        return this.mSpenInDirectView.isHorizontalScrollBarEnabled();
    }

    public boolean isHorizontalSmartScrollEnabled()
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isHorizontalSmartScrollEnabled();
    }

    public boolean isHyperTextViewEnabled() {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isHyperTextViewEnabled();
    }

    public boolean isScrollBarEnabled()
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isScrollBarEnabled();
    }

    public boolean isSmartScaleEnabled()
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isSmartScaleEnabled();
    }

    public boolean isToolTipEnabled()
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isToolTipEnabled();
    }

    /**
     * Same gating as the horizontal case: the vertical setting counts only while scroll bars are
     * enabled overall.
     */
    public boolean isVerticalScrollBarEnabled()
    {
        if (!(isScrollBarEnabled())) {
            return false;
        }
        return this.mSpenInDirectView.isVerticalScrollBarEnabled();
    }

    public boolean isVerticalSmartScrollEnabled()
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isVerticalSmartScrollEnabled();
    }

    public boolean isZoomable()
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.isZoomable();
    }

    /**
     * super runs before the engine is told, so the view is already attached when the engine
     * handles it; detach follows the same order.
     */
    protected void onAttachedToWindow()
    {
        Log.d("SpenDirectView", " onAttachedToWindow()");
        super.onAttachedToWindow();

        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.onAttachedToWindow();
    }

    protected void onConfigurationChanged(Configuration newConfig)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.onConfigurationChanged(newConfig);
    }

    protected void onDetachedFromWindow()
    {
        Log.d("SpenDirectView", " onDetachedFromWindow()");
        super.onDetachedFromWindow();

        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.onDetachedFromWindow();
    }

    /**
     * Without an engine nothing is drawn, not even View's own onDraw. With one, the engine draws
     * first and View's drawing comes after it.
     */
    protected void onDraw(Canvas canvas)
    {
        if (this.mSpenInDirectView != null) {
            this.mSpenInDirectView.doDraw(canvas);
            super.onDraw(canvas);
        }
    }

    /**
     * Hover events skip the outside-touch clipping in onTouchEvent and go to the engine unchanged.
     */
    public boolean onHoverEvent(MotionEvent event)
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.onHoverEvent(event);
    }

    /**
     * As in onDraw, View's own onLayout runs only when an engine exists, after the engine has
     * handled the new bounds.
     */
    protected void onLayout(boolean change, int left, int top, int right, int bottom)
    {
        if (this.mSpenInDirectView != null) {
            this.mSpenInDirectView.onLayout(change, left, top, right, bottom);
            super.onLayout(change, left, top, right, bottom);
        }
    }

    /**
     * Returns whether the event was consumed. A dropped late pointer-down returns false, and so
     * does a non-move event inside the rect while the stroke is rejected. Swallowed outside events
     * and any event on an empty rect return true.
     */
    @SuppressLint({ "ClickableViewAccessibility" })
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean ret = false;
        if (this.mSpenInDirectView == null) {
            return ret;
        }
        Log.d("SpenDirectView", new StringBuilder().append("onTouchEvent Action:").append(event.getAction()).append(" ToolType:").append(event.getToolType(0)).append(" History:").append(event.getHistorySize()).toString());

        // Masking with 0xFF removes the pointer-index bits and leaves the action code: 0 down, 1
        // up, 2 move, 5 pointer down.
        int action = event.getAction() & 0xFF;
        // Actions 211 to 213 are grouped as stylusButtonEvent and always skip clipping.
        boolean stylusButtonEvent = (action >= 211) && (action <= 213);

        // Action 211 also records a log entry through SPenLogInjector with the app's package name,
        // then goes on to normal handling.
        if (action == 211)
        {
            SPenLogInjector.insertLog(getContext(), "P001", getContext().getPackageName());
        }

        // A second pointer that goes down more than 200 ms after the gesture's down is dropped
        // whether or not rejection is on. Example: down at 1000 ms, pointer down at 1150 ms is
        // handled, at 1250 ms is dropped.
        if ((action == 5) && (event.getEventTime() - event.getDownTime() > 200L))
        {
            Log.d("SpenDirectView", "onTouchEvent reject pointer down event");
        }
        else
        {
            // Clipping applies only when rejection is on, the tool type maps to action 2, and the
            // event is not a stylus button event. Otherwise the event goes to the engine unchanged
            // and the saved previous position is not updated.
            if ((!(this.mIsRejectionOutsideTouch)) || (this.mSpenInDirectView.getToolTypeAction(event.getToolType(0)) != 2) || (stylusButtonEvent))
            {
                ret = this.mSpenInDirectView.onTouchEvent(event);
            }
            else
            {
                Rect rect = new Rect();
                getDrawingRect(rect);
                RectF rf = new RectF(rect);

                // An empty drawing rect, as before layout, swallows every event and reports it
                // handled.
                if ((rf.width() <= 0.0F) || (rf.height() <= 0.0F)) {
                    ret = true;
                }
                else
                {
                    boolean currentInside = rf.contains(event.getX(), event.getY());

                    if (currentInside)
                    {
                        // A down inside starts a fresh stroke and clears any rejection left over
                        // from the previous one.
                        if (action == 0) {
                            this.mIsRejectedEvent = false;

                            ret = this.mSpenInDirectView.onTouchEvent(event);
                        } else if (this.mIsRejectedEvent)
                        {
                            // A move back inside after rejection reopens the stroke in the engine
                            // through a boundary down. Other actions inside while rejected,
                            // including the up, are neither forwarded nor reported as handled.
                            if (action == 2) {
                                Log.i("SpenDirectView", "onTouchEvent() resume event");

                                this.mIsRejectedEvent = false;
                                ret = sendRejectionEvent(event, 0);
                            }
                        }
                        else {
                            ret = this.mSpenInDirectView.onTouchEvent(event);
                        }
                    }
                    else
                    {
                        // A down outside rejects the stroke from its start; the engine sees
                        // nothing until a move enters the rect.
                        if (action == 0) {
                            this.mIsRejectedEvent = true;

                            ret = true;
                        } else if (!(this.mIsRejectedEvent)) {
                            Log.i("SpenDirectView", "onTouchEvent() reject event");

                            this.mIsRejectedEvent = true;
                            ret = sendRejectionEvent(event, 1);
                        }
                        else
                        {
                            ret = true;
                        }
                    }
                }

                // Saved for every event in the clipping path, swallowed ones included, so the next
                // sendRejectionEvent has a far end for the crossing segment.
                this.mPrevTouchX = event.getX();
                this.mPrevTouchY = event.getY();
            }
        }

        return ret;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.onWindowFocusChanged(hasWindowFocus);
    }

    /**
     * Retakes from an existing frame container, whereas takeStrokeFrame starts from a list of
     * strokes; both pass the activity, parent and listener to the engine unchanged.
     */
    public void retakeStrokeFrame(Activity act, ViewGroup parent, SpenObjectContainer frame, SpenStrokeFrameListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.retakeStrokeFrame(act, parent, frame, listener);
    }

    public void semSetPointerIcon(int pointerType, PointerIcon pointerIcon)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.semSetPointerIcon(pointerType, pointerIcon);
    }

    public void setAutoRecognition(boolean isEnable)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setAutoRecognition(isEnable);
    }

    public void setAutoReconitionListener(AutoRecognitionListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setAutoReconitionListener(listener);
    }

    /**
     * The engine gets the color first, then View's own background. Without an engine neither
     * changes.
     */
    public void setBackgroundColor(int color)
    {
        if (this.mSpenInDirectView != null) {
            this.mSpenInDirectView.setBackgroundColor(color);
            super.setBackgroundColor(color);
        }
    }

    public void setBackgroundColorChangeListener(Object key, SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setBackgroundColorChangeListener(key, listener);
    }

    public void setBlankColor(int color)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setBlankColor(color);
    }

    public void setColorPickerListener(SpenColorPickerListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setColorPickerListener(listener);
    }

    public void setControl(SpenControlBase control)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setControl(control);
    }

    public void setControlListener(SpenControlListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setControlListener(listener);
    }

    public void setDoubleTapEnabled(boolean isEnable)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setDoubleTapEnabled(isEnable);
    }

    public void setEraserChangeListener(SpenEraserChangeListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setEraserChangeListener(listener);
    }

    public void setEraserSettingInfo(SpenSettingEraserInfo info)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setEraserSettingInfo(info);
    }

    public void setFlickListener(SpenFlickListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setFlickListener(listener);
    }

    public void setHorizontalScrollBarEnabled(boolean isEnable)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setHorizontalScrollBarEnabled(isEnable);
    }

    public void setHorizontalSmartScrollEnabled(boolean isEnable, Rect fixed, Rect exception, int leftOffset, int rightOffset)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setHorizontalSmartScrollEnabled(isEnable, fixed, exception, leftOffset, rightOffset);
    }

    public void setHoverListener(SpenHoverListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setHoverListener(listener);
    }

    public void setHyperTextListener(SpenHyperTextListener l) {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setHyperTextListener(l);
    }

    public void setHyperTextViewEnabled(boolean isEnable) {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setHyperTextViewEnabled(isEnable);
    }

    public void setLongPressListener(SpenLongPressListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setLongPressListener(listener);
    }

    public boolean setMaxZoomRatio(float zoomRatio)
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.setMaxZoomRatio(zoomRatio);
    }

    public boolean setMinZoomRatio(float zoomRatio)
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.setMinZoomRatio(zoomRatio);
    }

    public synchronized boolean setPageDoc(SpenPageDoc doc, int width, int height, float zoomRatio)
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.setPageDoc(doc, width, height, zoomRatio);
    }

    public synchronized boolean setPageDoc(SpenPageDoc pageDoc, boolean isReset)
    {
        if (this.mSpenInDirectView == null) {
            return false;
        }
        return this.mSpenInDirectView.setPageDoc(pageDoc, isReset);
    }

    public void setPageEffectListener(SpenPageEffectListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setPageEffectListener(listener);
    }

    public void setPan(PointF pan)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setPan(pan);
    }

    public void setPenChangeListener(SpenPenChangeListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setPenChangeListener(listener);
    }

    public void setPenDetachmentListener(SpenPenDetachmentListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setPenDetachmentListener(listener);
    }

    public void setPenSettingInfo(SpenSettingPenInfo info)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setPenSettingInfo(info);
    }

    public void setPreTouchListener(SpenTouchListener listener) {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setPreTouchListener(listener);
    }

    /**
     * The only setter that stays on this view instead of reaching the engine, so it works without
     * one and takes effect from the next onTouchEvent. Switching it off mid-stroke leaves
     * mIsRejectedEvent as it is until the next down in the clipping path.
     */
    public void setRejectionOutsideTouch(boolean rejectionOutsideTouch) {
        this.mIsRejectionOutsideTouch = rejectionOutsideTouch;
    }

    public void setRemoverChangeListener(SpenRemoverChangeListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setRemoverChangeListener(listener);
    }

    public void setRemoverSettingInfo(SpenSettingRemoverInfo info)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setRemoverSettingInfo(info);
    }

    public void setScrollBarEnabled(boolean isEnable)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setScrollBarEnabled(isEnable);
    }

    public void setSelectionChangeListener(SpenSelectionChangeListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setSelectionChangeListener(listener);
    }

    public void setSelectionSettingInfo(SpenSettingSelectionInfo info)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setSelectionSettingInfo(info);
    }

    public void setSetPageDocListener(SpenSetPageDocListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setSetPageDocListener(listener);
    }

    public void setShapeChangeListener(SpenShapeChangeListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setShapeChangeListener(listener);
    }

    public void setSmartScaleEnabled(boolean isEnable, Rect area, int l, int r, float f1, float f2)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setSmartScaleEnabled(isEnable, area, l, r, f1, f2);
    }

    public void setTextChangeListener(SpenTextChangeListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setTextChangeListener(listener);
    }

    public void setTextScrollListener(SpenTextScrollListener l)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setTextScrollListener(l);
    }

    public void setTextSettingInfo(SpenSettingTextInfo info)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setTextSettingInfo(info);
    }

    public void setToolTipEnabled(boolean isEnable)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setToolTipEnabled(isEnable);
    }

    public void setToolTypeAction(int toolType, int Action)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setToolTypeAction(toolType, Action);
    }

    public void setTouchListener(SpenTouchListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setTouchListener(listener);
    }

    public void setUnderline(boolean isEnable) {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setUnderline(isEnable);
    }

    public void setVerticalScrollBarEnabled(boolean isEnable)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setVerticalScrollBarEnabled(isEnable);
    }

    public void setVerticalSmartScrollEnabled(boolean isEnable, Rect fixed, Rect exception, int topOffset, int bottomOffset)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setVerticalSmartScrollEnabled(isEnable, fixed, exception, topOffset, bottomOffset);
    }

    public void setZoom(float zoomRatio, float x, float y)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setZoom(zoomRatio, x, y);
    }

    public void setZoomAnimationListener(SpenZoomAnimationListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setZoomAnimationListener(listener);
    }

    public void setZoomListener(SpenZoomListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setZoomListener(listener);
    }

    public void setZoomable(boolean isEnable)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.setZoomable(isEnable);
    }

    public void showThumbnail(boolean isShowing)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.showThumbnail(isShowing);
    }

    public void stopAnimation()
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.stopAnimation();
    }

    public void stopTouch(boolean isStop)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.stopTouch(isStop);
    }

    public void takeStrokeFrame(Activity act, ViewGroup parent, List<SpenObjectStroke> list, SpenStrokeFrameListener listener)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.takeStrokeFrame(act, parent, list, listener);
    }

    /**
     * Locks the same monitor as getPageDoc and setPageDoc, so a refresh cannot run while a page is
     * being set.
     */
    public synchronized void update()
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.update();
    }

    /**
     * Undo and redo each pass SpenPageDoc history records to the engine unchanged; without an
     * engine the records are ignored.
     */
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] infos)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.updateRedo(infos);
    }

    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] infos)
    {
        if (this.mSpenInDirectView != null)
            this.mSpenInDirectView.updateUndo(infos);
    }

    /**
     * Callback type for setAutoReconitionListener. This class only passes the listener to the
     * engine and never calls onRecognized itself.
     */
    public static abstract interface AutoRecognitionListener
    {
        public abstract void onRecognized(int result);
    }
}

/*
 * Turns a touch sequence on a view into one of four swipe directions and reports it to a single
 * registered listener. onTouch records the down point. On the up event it compares the
 * displacement along each axis: the larger axis wins, and a swipe fires only if the displacement
 * along it is over MIN_DISTANCE. The matching on...Swipe method then logs and forwards a direction
 * constant. An up event within DOUBLE_CLICK_TIME_DELTA of the previous up is ignored.
 * setSwipeDetectListener must be called before any swipe is detected, because the forwarding
 * methods call the listener directly.
 */
package com.samsung.android.sdk.pen.settingui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * SpenSwipeDetector.
 * Detects horizontal and vertical swipes across a view.
 */
class SpenSwipeDetector implements View.OnTouchListener {

    /**
     * SwipeDetectListener.
     * Provide a callback to controller to notify swipe events.
     */
    public static interface SwipeDetectListener {

        /**
         * When a swipe event has been detected.
         * @param swipType
         *        It can be SWIPE_LEFT_TO_RIGHT, SWIPE_RIGHT_TO_LEFT, SWIPE_UP_TO_DOWN, SWIPE_DOWN_TO_UP.
         *        Callback to controller to notify swipe event.
         */
        public void onSwipe(int swipType);
    }

    static final String TAG = "SpenSwipeDetector";

    /**
     * The displacement along the winning axis must be strictly greater than this, in the units
     * MotionEvent.getX and getY report.
     */
    static final int MIN_DISTANCE = 100;
    public static final int SWIPE_LEFT_TO_RIGHT = 0 ;
    public static final int SWIPE_RIGHT_TO_LEFT = 1 ;
    public static final int SWIPE_UP_TO_DOWN = 2 ;
    public static final int SWIPE_DOWN_TO_UP = 3 ;
    /**
     * If two up events are closer together than this, the second is logged as a double click and
     * not checked for a swipe.
     */
    private static final long DOUBLE_CLICK_TIME_DELTA = 400;//milliseconds

    /**
     * downX and downY keep the last ACTION_DOWN point, which the next ACTION_UP reads. upX and upY
     * keep only the last up point.
     */
    private float downX, downY, upX, upY;
    /**
     * Wall-clock time of the previous ACTION_UP. Because it starts at 0, the first up event is
     * never taken as a double click.
     */
    private long lastClickTime = 0;

    public SpenSwipeDetector() {
    }

    public void onDownSwipe() {
        Log.i(TAG, "onTopToBottomSwipe!");
        mSwipeListener.onSwipe(SWIPE_UP_TO_DOWN);
    }

    public void onLeftSwipe() {
        Log.i(TAG, "LeftToRightSwipe!");
        mSwipeListener.onSwipe(SWIPE_LEFT_TO_RIGHT);
    }

    public void onRightSwipe() {
        Log.i(TAG, "RightToLeftSwipe!");
        mSwipeListener.onSwipe(SWIPE_RIGHT_TO_LEFT);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean sendEvent = false ;
        // Only ACTION_DOWN and ACTION_UP are handled. Moves and all other actions fall through and
        // return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                long clickTime = System.currentTimeMillis();
                if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
                    Log.i(TAG, "onTouch double click!");
                    // The time is updated even on a double click, so a quick run of taps keeps
                    // every later up event suppressed.
                    lastClickTime = clickTime;
                    break;
                }
                lastClickTime = clickTime;

                upX = event.getX();
                upY = event.getY();

                // Each delta is down minus up. Example: down at x=300 and up at x=150 gives
                // deltaX=150, which is over 100 and positive, so onRightSwipe reports
                // SWIPE_RIGHT_TO_LEFT.
                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // swipe horizontal
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        // left or right
                        if (deltaX > 0) {
                            this.onRightSwipe();
                            sendEvent = true ;
                        } else if (deltaX < 0) {
                            this.onLeftSwipe();
                            sendEvent = true ;
                        }
                    }
                } else {
                    // Ties between the axes land here. A negative deltaY means the finger moved
                    // toward larger y, down the screen, so it reports SWIPE_UP_TO_DOWN.
                    if (Math.abs(deltaY) > MIN_DISTANCE) {
                        // top or down
                        if (deltaY < 0) {
                            this.onDownSwipe();
                            sendEvent = true ;
                        } else if (deltaY > 0) {
                            this.onUpSwipe();
                            sendEvent = true ;
                        }
                    }
                }

                break;
            }
        }
        // Returns true only when a swipe was reported, so the up event is consumed only in that
        // case.
        return sendEvent ;
    }

    public void onUpSwipe() {
        Log.i(TAG, "onBottomToTopSwipe!");
        mSwipeListener.onSwipe(SWIPE_DOWN_TO_UP);
    }

    /**
     * SwipeDetectListener.
     */
    private SwipeDetectListener mSwipeListener;


    /**
     * setSwipeDetectListener.
     * @param l SwipeDetectListener
     */
    public void setSwipeDetectListener(SwipeDetectListener l) {
        mSwipeListener = l;
    }
}

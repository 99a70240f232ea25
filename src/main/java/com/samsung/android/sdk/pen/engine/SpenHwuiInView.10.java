package com.samsung.android.sdk.pen.engine;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import java.util.ArrayList;

/**
 * Connects view-level gestures, pad events and animations to the native canvas handle. A handle of
 * 0 means there is no canvas, and most callbacks then do nothing.
 */
class SpenHwuiInView  implements Application.ActivityLifecycleCallbacks,
        ComponentCallbacks2,
        SpenInViewHWUIInterface {

    /**
     * Turns pan, zoom and flick gestures into canvas pan, zoom and listener calls.
     */
    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {

        @Override
        public boolean onFlick(int direction) {
            boolean ret = false;

            // With no native canvas, the flick is reported as not handled.
            if(nativeCanvas!= 0) {

                Log.d("SpenHwuiInView", "onFlick direction = " + direction);

                // While a page turn, image animation or page drag is running, the flick is
                // consumed without reaching the listener, so it cannot start another turn.
                boolean turningPage = Native_isWorkingAnimation(nativeCanvas) ||
                        (mImageAnimation != null && mImageAnimation.isWorking()) ||
                        (mPageDragHandler != null && mPageDragHandler.isWorking());

                if (turningPage == false) {
                    if (mFlickListener != null) {
                        ret = mFlickListener.onFlick(direction);
                    }
                } else {
                    ret = true;
                }
            }
            return ret;

        }

        @Override
        public void onChangePan(float panX, float panY) {
            if(nativeCanvas!= 0) {
                // style 3: control that is kept open while panning
                if((mControl != null)&&(mControl.getStyle() != 3))
                    closeControl();
                setPan(new PointF(panX, panY));
            }
        }


        @Override
        public void onChangeScale(float scaleFactor, float pivotX, float pivotY) {
            if((mControl != null)&&(mControl.getStyle() != 3))
                closeControl();

            setZoom(scaleFactor, pivotX, pivotY);
        }

        @Override
        public void onUpdate() {
        }

        @Override
        public void onUpdateScreenFrameBuffer() {
        }

    }

    /**
     * Sends text-editing events to the text listener or the shape listener, depending on the type
     * of the object under control.
     */
    private class OnTextActionListener implements SpenTextBoxInterface.ActionListener {

        // object types: 2 = text box, 7 = shape

        @Override
        public void onFocusChanged(boolean hasFocus) {
            if (mControl != null) {
                SpenObjectBase textBox = mControl.getObjectBase();
                if (textBox != null) {
                    if (textBox.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onFocusChanged(hasFocus);
                        }
                    } else if (textBox.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextFocusChanged(hasFocus);
                        }
                    }
                }
            }
        }

        @Override
        public void onMoreButtonDown(SpenObjectShape objectShape) {
            if (objectShape.getType() == 2) {
                if (mTextChangeListener != null) {
                    // The cast is reached only for type 2, the text box type.
                    mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) objectShape);
                }
            } else if(objectShape.getType() == 7) {
                if (mShapeChangeListener != null) {
                    mShapeChangeListener.onTextMoreButtonDown(objectShape);
                }
            }
        }

        @Override
        public boolean onSelectionChanged(int start, int end) {
            if (mControl != null) {
                SpenObjectBase textBox = mControl.getObjectBase();
                if (textBox != null) {
                    if (textBox.getType() == 2) {
                        if (mTextChangeListener != null) {
                            // Only text boxes return the listener's answer. Shapes, other types
                            // and a missing control or listener all fall through to true.
                            return mTextChangeListener.onSelectionChanged(start, end);
                        }
                    } else if(textBox.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextSelectionChanged(start, end);
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onSettingTextInfoChanged(SpenSettingTextInfo settingTextInfo) {
            if (mControl != null) {
                SpenObjectBase textBox = mControl.getObjectBase();
                if (textBox != null) {
                    if (textBox.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onChanged(settingTextInfo, 0);
                        }
                    } else if(textBox.getType() == 7){
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextChanged(settingTextInfo,0);
                        }
                    }
                }
            }
        }

        @Override
        public void onUpdateCursorRect(RectF cursorRect) {
            if (mControl != null) {
                SpenObjectBase textBox = mControl.getObjectBase();
                if (textBox != null) {
                    if (textBox.getType() == 2) {
                        if (mTextChangeListener != null) {

                        }
                    } else if(textBox.getType() == 7) {
                        if (mShapeChangeListener != null) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles callbacks from the zoom pad that overlays the canvas.
     */
    private class OnNotePadActionListener implements SpenNotePad.ActionListener {

        @Override
        public void onCancelStroke() {
            Log.i("SpenHwuiInView", "onCancelStroke() ");
            cancelStroke();
        }

        @Override
        public boolean onCropBitmap(Bitmap padBitmap, RectF rect, boolean bFullUpdate) {
            boolean bCompleted = false;

            if(nativeCanvas!= 0) {
                Log.i("SpenHwuiInView", " onCropBitmap() " + bFullUpdate);
                if (!bFullUpdate) {

                    Log.d("SpenHwuiInView", " crop partial update floating pad");

                    SpenEngineUtil.absoluteCoordinate(rect, rect, mDeltaX, mDeltaY, mRatio);

                    Rect frameRect = new Rect();
                    SpenEngineUtil.ExtendRectFromRectF(frameRect, rect);
                    // Copying the integer Rect back gives the partial redraw whole-pixel edges in
                    // absolute coordinates.
                    rect.set(frameRect);
                    drawPartOfNativeLayer(padBitmap, rect);
                    bCompleted = true;

                } else {

                    Log.d("SpenHwuiInView", " crop FULL update floating pad");
                    // A full update redraws the whole bitmap area from the first zoom pad layer.
                    // This branch leaves bCompleted false.
                    drawPartOfNativeLayer(mZoomPadLayer.get(0), new RectF(0, 0, mBitmapWidth, mBitmapHeight));
                }
            }
            return bCompleted;
        }

        @Override
        public void onChangePan(float panX, float panY) {
            if(nativeCanvas!= 0) {

                Log.i("SpenHwuiInView", " onChangePan() ");

                // After the native pan changes, the pad is given the new pan, zoom and screen
                // start so both stay aligned.
                Native_setPan(nativeCanvas, panX, panY, false);
                updateScreen();

                if ((mNotePad != null) && (mNotePad.isEnabled())) {
                    mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                    mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
                }
            }
        }

        @Override
        public boolean onMoveCanvas(float deltaY) {
            boolean bMoved = false;

            if(nativeCanvas!= 0) {
                Log.i("SpenHwuiInView", "onMoveCanvas() " + mScreenStartY);

                // The int cast truncates toward zero, so 10 + 2.7 becomes 12. The dropped fraction
                // is not carried into the next move.
                mScreenStartY = (int) (mScreenStartY + deltaY);
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
                Native_updateScreen(nativeCanvas);
                if (mControl != null)
                    mControl.fit();

                bMoved = true;
            }
            return bMoved;
        }

        @Override
        public boolean onPreTouch(MotionEvent event) {

            // A true result from the pre-touch listener marks the event as consumed, and the pad
            // goes no further with it.
            if (mPreTouchListener != null && mPreTouchListener.onTouch(mView, event)) {
                Log.v("SpenHwuiInView", "Performance pretouch listener has consumed action = " + event.getAction());
                return true;
            }

            return false;
        }

        @Override
        public boolean onPostTouch(MotionEvent event) {

            // The post-touch listener is asked the same way, after the pad has handled the event.
            if (mTouchListener != null && mTouchListener.onTouch(mView, event)) {
                Log.v("SpenHwuiInView", "Performance posttouch listener has consumed action = " + event.getAction());
                return true;
            }

            return false;
        }

        @Override
        public void onSizeChanged() {
            Log.i("SpenHwuiInView", " onSizeChanged() ");
            if (mNotePad != null) {
                // Centres the content vertically. A screen height of 1000 and 600 gives a start of
                // (1000 - 600) / 2 = 200. Content taller than the screen gives a negative start.
                mScreenStartY = (int) ((float) (mScreenHeight - mRtoBmpItstScrHeight) / 2f);
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            }
        }

        @Override
        public void onStop() {
            Log.d("SpenHwuiInView", " onStop() called");
            if(nativeCanvas!= 0) {
                // The order matters: the native pad state is turned off and the pad view removed,
                // the canvas variables refreshed, and the screen start restored before redrawing.
                // The control is refitted after that, and the listener is told last.
                Native_setNotePadState(nativeCanvas, false);

                if (mParentLayout != null)
                    mParentLayout.removeView(mNotePad);

                getVariableForOnUpdateCanvas();

                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                updateScreen();
                if (mControl != null)
                    mControl.fit();

                if (mZoomPadListener != null)
                    mZoomPadListener.onStop();
            }
        }

        @Override
        public void onUpdate(MotionEvent event) {
            if ((nativeCanvas != 0) && (mPageDoc != null) && (event != null)) {

                // The native side receives the tool type of the first pointer only.
                Native_onTouch(nativeCanvas, event, event.getToolType(0));

            }
        }

        @Override
        public void onViewTouchEvent(MotionEvent event, float offsetX, float offsetY, float scaleX, float scaleY) {

            if((nativeCanvas!= 0) && (mNotePad != null)) {
                float x, y;
                x = event.getX();
                y = event.getY();
                // The pointer index bits are masked off because the rebuilt event has just one
                // pointer, so a pointer action would otherwise refer to an index that does not
                // exist.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                long downTime = event.getDownTime();
                long eventTime = event.getEventTime();
                int metaState = event.getMetaState();
                int buttonState = event.getButtonState();
                float xPrecision = event.getXPrecision();
                float yPrecision = event.getYPrecision();
                int deviceId = event.getDeviceId();
                int edgeFlags = event.getEdgeFlags();
                int source = event.getSource();
                int flags = event.getFlags();

                // Only the first pointer is rebuilt, always with id 0, so a multi-touch event
                // reaches the native canvas as a single-pointer event.
                int pointerCount = 1;
                MotionEvent.PointerProperties[] pointerPropertiesArr = new MotionEvent.PointerProperties[pointerCount];
                pointerPropertiesArr[0] = new MotionEvent.PointerProperties();
                pointerPropertiesArr[0].toolType = event.getToolType(0);

                MotionEvent.PointerCoords[] pointerCoordsArr = new MotionEvent.PointerCoords[pointerCount];
                pointerCoordsArr[0] = new MotionEvent.PointerCoords();
                pointerPropertiesArr[0].id = 0;
                // Maps the touch from the pad's own view into canvas screen space: scale, shift by
                // the pad offset, then remove the screen start. For example, x 100, scaleX 2,
                // offsetX 10 and mScreenStartX 30 give 100*2 + 10 - 30 = 180.
                pointerCoordsArr[0].x = x * scaleX + offsetX - mScreenStartX;
                pointerCoordsArr[0].y = y * scaleY + offsetY - mScreenStartY;

                MotionEvent newMotionEvent = MotionEvent.obtain(downTime, eventTime, action, pointerCount,
                        pointerPropertiesArr, pointerCoordsArr, metaState, buttonState, xPrecision, yPrecision,
                        deviceId, edgeFlags, source, flags
                );
                Native_onTouch(nativeCanvas, newMotionEvent, newMotionEvent.getToolType(0));
                // The rebuilt event comes from the MotionEvent pool and is returned only after the
                // native call has used it.
                newMotionEvent.recycle();
            }
        }
    }

    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {

        @Override
        public void onChangeScale(float scaleRatio, float offsetX, float offsetY) {
            setZoom(scaleRatio, offsetX, offsetY);
        }

        @Override
        public void onCompleted() {
            // The size change is applied before the listener hears that the animation finished.
            deltaZoomSizeChanged();

            if (mZoomAnimationListener != null)
                mZoomAnimationListener.onCompleleZoomAnimation();
        }
    }

    private class OnImageAnimationListener implements SpenGLImageAnimation.Listener {

        @Override
        public void onUpdate(RectF rect, float alpha) {
            if(nativeCanvas!= 0) {
                // The animation state is set on every frame, so updates still draw even if the
                // state was cleared in between.
                Native_setImgAniState(nativeCanvas, 1);
                // Alpha arrives on a 0–255 scale and the native side takes a fraction, so 127.5
                // becomes 0.5. alpha is a float, so no integer division happens.
                Native_updateImgAniParams(nativeCanvas, rect, alpha/255);
                Native_updateScreen(nativeCanvas);
            }
        }

        @Override
        public void onFinish() {
            if(nativeCanvas!= 0)
            {
                // Clearing the state and redrawing once removes the last animation frame before
                // the listener is notified.
                Native_setImgAniState(nativeCanvas, 0);
                Native_updateScreen(nativeCanvas);

                Log.d("SpenHwuiInView", "onCompleleImageAnimation()");
                if (mImageAnimationListener != null)
                    mImageAnimationListener.onCompleleImageAnimation();
            }
        }
    }

    private SpenControlBase mControl;
    private SpenGLImageAnimation mImageAnimation;
    private SpenNotePad mNotePad;
    private float mRatio, mDeltaX, mDeltaY;
    private int mBitmapWidth= 0;
    private int mBitmapHeight= 0;
    private ViewGroup mParentLayout;
    private View mView;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private int mRtoBmpItstScrHeight = 0;
    private SpenPageDoc mPageDoc = null;
    private ArrayList<Bitmap> mZoomPadLayer = null;

    private SpenFlickListener mFlickListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenZoomPadListener mZoomPadListener = null;
    private SpenImageAnimationListener mImageAnimationListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private SpenGLPageDragHandler mPageDragHandler = null;

    private float mMaxDeltaX;
    private float mMaxDeltaY;

    private long nativeCanvas;

    public static class DisplayInfo {
        public int width;
        public int height;

        public float density;
    }

    public static class BitmapInfo {
        public Bitmap bitmap;
        public RectF rect;
        public float ratioX;
        public float ratioY;
    }

    private class OnMorphingAnimation implements SpenMorphingAnimationHandler.Listener {
        private int mAlpha = 200;
        @Override
        public void onFinish() {
            // Refresh first, then end the temporary stroke and cancel the live stroke, then reset
            // alpha for the next run.
            update();
            stopTemporaryStroke();
            cancelStroke();
            mAlpha = 200;
        }

        @Override
        public void onUpdate(ArrayList<SpenObjectBase> srcList, ArrayList<SpenObjectBase> dstList) {
            drawTemporaryObject(srcList, dstList, mAlpha);

            // The first frame draws at 200, then 150, 100 and 50, after which alpha stays clamped
            // at 50. onFinish resets it so the next morph starts again at 200.
            mAlpha -= 50;
            if (mAlpha < 50) {
                mAlpha = 50;
            }
        }
    }
}

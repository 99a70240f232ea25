package com.samsung.android.sdk.pen.engine;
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
 * Connects a native GL canvas handle to the note pad, text box, gesture, animation and page-drag
 * callbacks. A nativeCanvas value of 0 means there is no native canvas, and most callbacks return
 * early in that case.
 */
class SpenGLInView implements SpenInViewInterface {
    private View mView;
    private long nativeCanvas;
    private float mDeltaX;
    private float mDeltaY;
    private float mRatio;
    private SpenNotePad mNotePad;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private int mBitmapWidth = 0;
    private int mBitmapHeight = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;
    private int mRtoBmpItstScrHeight = 0;
    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;
    private SpenControlBase mControl;
    private ArrayList<Bitmap> mZoomPadLayer = null;
    private SpenFlickListener mFlickListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenTextScrollListener mTextScrollListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenTouchListener mTouchListener = null;
    private SpenTouchListener mPreTouchListener = null;
    private SpenZoomPadListener mZoomPadListener = null;
    private SpenPageDragListener mPageDragListener = null;
    private SpenImageAnimationListener mImageAnimationListener = null;
    private SpenZoomAnimationListener mZoomAnimationListener = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private boolean mIsSkipTouch;
    private SpenGLImageAnimation mImageAnimation;
    private ViewGroup mParentLayout;

    private class OnNotePadActionListener implements SpenNotePad.ActionListener {
        public void onChangePan(float deltaX, float deltaY) {
            if (nativeCanvas != 0) {
                Log.i("SpenGLInView", " onChangePan() ");

                Native_setPan(nativeCanvas, deltaX, deltaY, false);

                updateScreen();
                if (mNotePad != null && mNotePad.isEnabled()) {
                    // The pad receives the pan and zoom fields as they stand after the screen
                    // update.
                    mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                    mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
                }
            }
        }

        public void onUpdate(MotionEvent e) {
            // Touches reach the native canvas only once a page document is set.
            if (nativeCanvas != 0 && mPageDoc != null && e != null) {
                Native_onTouch(nativeCanvas, e, e.getToolType(0));
            }
        }

        public void onCancelStroke() {
            Log.i("SpenGLInView", "onCancelStroke() ");

            cancelStroke();
        }

        public void onViewTouchEvent(MotionEvent ev, float deltax, float deltay, float ratiox, float ratioy) {
            if (nativeCanvas != 0 && mNotePad != null) {
                float x = ev.getX();
                float y = ev.getY();
                // Masking keeps only the action code and drops the pointer-index bits, which would
                // not match the single-pointer clone.
                int action = ev.getAction() & MotionEvent.ACTION_MASK;
                long downTime = ev.getDownTime();
                long eventTime = ev.getEventTime();
                int metaState = ev.getMetaState();
                int btnState = ev.getButtonState();
                final float xPrecision = ev.getXPrecision();
                final float yPrecision = ev.getYPrecision();
                final int deviceId = ev.getDeviceId();
                final int edgeFlags = ev.getEdgeFlags();
                final int source = ev.getSource();
                final int flags = ev.getFlags();

                final MotionEvent.PointerProperties[] pointerProperties =
                        new MotionEvent.PointerProperties[] { new MotionEvent.PointerProperties() };
                pointerProperties[0].toolType = ev.getToolType(0);

                final MotionEvent.PointerCoords[] pointerCoords =
                        new MotionEvent.PointerCoords[] { new MotionEvent.PointerCoords() };

                // The clone carries only the first pointer, with id 0, so any other fingers in the
                // original event are dropped before the native canvas sees it.
                pointerProperties[0].id = 0;
                // Maps the touch from the pad's own view into canvas space: scale by the pad
                // ratio, add the pad offset, then remove the screen start. With x = 100, ratiox =
                // 2, deltax = 50 and mScreenStartX = 10, the result is 100 * 2 + 50 - 10 = 240.
                pointerCoords[0].x = x * ratiox + deltax - mScreenStartX;
                pointerCoords[0].y = y * ratioy + deltay - mScreenStartY;

                MotionEvent cloneEvent = MotionEvent.obtain(downTime, eventTime, action, 1, pointerProperties, pointerCoords,
                        metaState, btnState, xPrecision, yPrecision, deviceId, edgeFlags, source, flags);
                Native_onTouch(nativeCanvas, cloneEvent, cloneEvent.getToolType(0));
                // The clone comes from MotionEvent.obtain, so it is returned to the pool once the
                // native call has used it.
                cloneEvent.recycle();
            }
        }

        public void onSizeChanged() {
            Log.i("SpenGLInView", " onSizeChanged() ");
            if (mNotePad != null) {
                // Centres the drawn area vertically. With mScreenHeight = 1000 and
                // mRtoBmpItstScrHeight = 600, the start is 200. The value goes negative when the
                // intersect height exceeds the screen.
                mScreenStartY = (int)((float)(mScreenHeight - mRtoBmpItstScrHeight) / 2);
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);

                mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            }
        }

        public boolean onPreTouch(MotionEvent ev) {
            if (mPreTouchListener != null) {
                // A pre-touch listener that returns true consumes the event, and this method then
                // reports it as handled.
                if (mPreTouchListener.onTouch(mView, ev)) {
                    Log.v("SpenGLInView", "Performance pretouch listener has consumed action = " + ev.getAction());
                    return true;
                }
            }

            return false;
        }

        public boolean onPostTouch(MotionEvent ev) {
            if (mTouchListener != null) {
                if (mTouchListener.onTouch(mView, ev)) {
                    Log.v("SpenGLInView", "Performance posttouch listener has consumed action = " + ev.getAction());
                    return true;
                }
            }

            return false;
        }

        public boolean onMoveCanvas(float deltaY) {
            if (nativeCanvas == 0) {
                return false;
            }

            Log.i("SpenGLInView", "onMoveCanvas() " + mScreenStartY);
            // The compound assignment truncates the float sum to int, so 10 + 2.7 becomes 12 and
            // fractional moves can be lost.
            mScreenStartY += deltaY;
            Native_setScreenStartPointY(nativeCanvas, mScreenStartY);

            mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            Native_updateScreen(nativeCanvas);

            if (mControl != null) {
                mControl.fit();
            }

            return true;
        }

        public boolean onCropBitmap(Bitmap bmp, RectF screenRect, boolean fullUpdate) {
            if (nativeCanvas == 0) {
                return false;
            }

            Log.i("SpenGLInView", " onCropBitmap() " + fullUpdate);
            if (!fullUpdate) {
                Log.d("SpenGLInView", " crop partial update floating pad");
                // cropCoord is the same object as screenRect, so the caller's rect is converted to
                // absolute coordinates in place.
                RectF cropCoord = screenRect;
                SpenEngineUtil.absoluteCoordinate(screenRect, cropCoord, mDeltaX, mDeltaY, mRatio);

                Rect iCropCoord = new Rect();
                // Grows the rect outward to whole pixels, so the crop covers every partially
                // touched pixel.
                SpenEngineUtil.ExtendRectFromRectF(iCropCoord, cropCoord);
                cropCoord.set(iCropCoord);
                drawPartOfNativeLayer(bmp, cropCoord);
                return true;
            } else {
                Log.d("SpenGLInView", " crop FULL update floating pad");
                // A full update always redraws the whole page into the first zoom pad layer, so
                // that list must hold at least one bitmap. It returns false even though it drew,
                // while a partial update returns true.
                Bitmap targetBitmap = mZoomPadLayer.get(0);
                RectF cropRect = new RectF(0, 0, mBitmapWidth, mBitmapHeight);
                drawPartOfNativeLayer(targetBitmap, cropRect);
                return false;
            }
        }

        public void onStop() {
            Log.d("SpenGLInView", " onStop() called");
            if (nativeCanvas == 0) {
                return;
            }

            // The notepad state is switched off and the pad view removed before the screen start
            // is recomputed and pushed, so the redraw uses the layout without the pad.
            Native_setNotePadState(nativeCanvas, false);
            if (mParentLayout != null) mParentLayout.removeView(mNotePad);

            getVariableForOnUpdateCanvas();
            Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
            updateScreen();

            if (mControl != null) {
                mControl.fit();
            }

            if (mZoomPadListener != null) {
                mZoomPadListener.onStop();
            }
        }
    }

    private class OnTextActionListener implements SpenTextBoxInterface.ActionListener {
        public void onFocusChanged(boolean hasFocus) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    // Type 2 objects go to the text listener and are cast to SpenObjectTextBox
                    // further down. Type 7 objects go to the shape listener. All other types are
                    // ignored.
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onFocusChanged(hasFocus);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextFocusChanged(hasFocus);
                        }
                    }
                }
            }
        }

        public boolean onSelectionChanged(int start, int end) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            return mTextChangeListener.onSelectionChanged(start, end);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextSelectionChanged(start, end);
                        }
                    }
                }
            }
            // Returns true whenever the text listener did not answer, including for shape objects
            // and when there is no control.
            return true;
        }

        public void onSettingTextInfoChanged(SpenSettingTextInfo textInfo) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null) {
                    if (object.getType() == 2) {
                        if (mTextChangeListener != null) {
                            mTextChangeListener.onChanged(textInfo, 0);
                        }
                    } else if (object.getType() == 7) {
                        if (mShapeChangeListener != null) {
                            mShapeChangeListener.onTextChanged(textInfo, 0);
                        }
                    }
                }
            }
        }

        public void onMoreButtonDown(SpenObjectShape object) {
            // The object is not null-checked here, unlike in the other callbacks.
            if (object.getType() == 2) {
                if (mTextChangeListener != null) {
                    mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) object);
                }
            } else if (object.getType() == 7) {
                if (mShapeChangeListener != null) {
                    mShapeChangeListener.onTextMoreButtonDown(object);
                }
            }
        }

        public void onUpdateCursorRect(RectF rect) {
            if (mControl != null) {
                SpenObjectBase object = mControl.getObjectBase();
                if (object != null && object.getType() == 2) {
                    if (mTextScrollListener != null) {
                        mTextScrollListener.onUpdateCursorRect(rect);
                    }
                }
            }
        }
    }

    private class OnSmartScaleGestureDetectorListener implements SpenSmartScaleGestureDetector.Listener {
        public void onChangePan(float deltaX, float deltaY) {
            if (nativeCanvas != 0) {
                // Controls with style 3 stay open while panning and zooming. Every other style is
                // closed first.
                if (mControl != null && mControl.getStyle() != 3) {
                    closeControl();
                }
                setPan(new PointF(deltaX, deltaY));
            }
        }

        public void onChangeScale(float scale, float focusX, float focusY) {
            if (mControl != null && mControl.getStyle() != 3) {
                closeControl();
            }
            setZoom(scale, focusX, focusY);
        }

        public void onUpdate() {
        }

        public void onUpdateScreenFrameBuffer() {
        }

        public boolean onFlick(int direction) {
            if (nativeCanvas == 0) {
                return false;
            }

            Log.d("SpenGLInView", "onFlick direction = " + direction);

            // While any animation or page drag is running, the flick is reported as consumed and
            // never reaches the flick listener.
            if (Native_isWorkingAnimation(nativeCanvas)
                || (mImageAnimation != null && mImageAnimation.isWorking())
                || (mPageDragHandler != null && mPageDragHandler.isWorking())) {
                return true;
            }

            boolean flicked = false;
            if (mFlickListener != null) {
                flicked = mFlickListener.onFlick(direction);
            }

            return flicked;
        }
    }

    private class OnImageAnimationListener implements SpenGLImageAnimation.Listener {
        public void onUpdate(RectF rect, float alpha) {
            if (nativeCanvas == 0) return;

            Native_setImgAniState(nativeCanvas, 1);
            // Alpha arrives on a 0 to 255 scale and is passed to native code as 0 to 1. For
            // example, 128 becomes about 0.502.
            Native_updateImgAniParams(nativeCanvas, rect, alpha / 255f);
            Native_updateScreen(nativeCanvas);

            onUpdateCanvas();
        }

        public void onFinish() {
            if (nativeCanvas == 0) return;

            Native_setImgAniState(nativeCanvas, 0);
            Native_updateScreen(nativeCanvas);

            Log.d("SpenGLInView", "onCompleleImageAnimation()");
            if (mImageAnimationListener != null) {
                mImageAnimationListener.onCompleleImageAnimation();
            }
        }
    }

    private class OnPageDragListener implements SpenGLPageDragHandler.Listener {
        public void onDrawAnimation(final Rect window, final Rect srcCurPage, final Rect dstCurPage,
                                    final Rect srcPrevPage, final Rect srcNextPage, int state, boolean isAniFinish) {
            if (nativeCanvas == 0) return;

            // The shadow bitmap is prepared before the drag state and rects reach native code.
            createShadowDragBitmap();
            Native_setDragState(nativeCanvas, state);
            Native_updateDragRects(nativeCanvas, new RectF(window), new RectF(srcCurPage),
                    new RectF(dstCurPage), new RectF(srcPrevPage), new RectF(srcNextPage));

            // On the last frame the screen is not refreshed here. onFinish redraws through
            // onUpdateCanvas instead.
            if (!isAniFinish) Native_updateScreen(nativeCanvas);
        }

        public void onRelease(int page) {
            if (mPageDragListener != null) {
                Log.v("SpenGLInView", "page drag: onRelease " +
                        (page == 0 ? "left" : (page == 1 ? "right" : "none")));
                mPageDragListener.onRelease(page);
            }
        }

        public void onFinish(int page, float deltaX) {
            if (nativeCanvas == 0) return;

            // 0 = left, 1 = right, anything else = no page change
            if (page == 0) {
                // Rotates the three page slots to the left: the previous page becomes current,
                // current becomes next, and the old next page fills the freed previous slot.
                // Native_loadCachePageDoc(0) mirrors this swap on the native side, and the bitmap
                // size is then taken from the new current page.
                if (mPrevPageDoc != null) {
                    SpenPageDoc pageDoc = mNextPageDoc;
                    mNextPageDoc = mPageDoc;
                    mPageDoc = mPrevPageDoc;
                    mPrevPageDoc = pageDoc;

                    Native_loadCachePageDoc(nativeCanvas, 0);

                    mBitmapWidth = mPageDoc.getWidth();
                    mBitmapHeight = mPageDoc.getHeight();
                }
                // Runs even when there was no previous page and no swap happened.
                deltaZoomSizeChanged();
                if (mPageDragListener != null) {
                    Log.v("SpenGLInView", "page drag: onFinish left");
                    mPageDragListener.onFinish(0);
                }
            } else if (page == 1) {
                // Mirror of the left case: the next page becomes current, current becomes
                // previous, and the old previous page fills the next slot.
                if (mNextPageDoc != null) {
                    SpenPageDoc pageDoc = mPrevPageDoc;
                    mPrevPageDoc = mPageDoc;
                    mPageDoc = mNextPageDoc;
                    mNextPageDoc = pageDoc;

                    Native_loadCachePageDoc(nativeCanvas, 1);

                    mBitmapWidth = mPageDoc.getWidth();
                    mBitmapHeight = mPageDoc.getHeight();
                }
                deltaZoomSizeChanged();
                if (mPageDragListener != null) {
                    Log.v("SpenGLInView", "page drag: onFinish right");
                    mPageDragListener.onFinish(1);
                }
            } else {
                Log.v("SpenGLInView", "page drag: onFinish none");
                if (mPageDragListener != null) {
                    // The listener gets 2 for every page value other than 0 or 1.
                    mPageDragListener.onFinish(2);
                }
            }

            onUpdateCanvas();
            // Touch input resumes only after the drag has fully settled and the canvas has been
            // redrawn.
            mIsSkipTouch = false;
        }

        public void onFinished() {
            if (nativeCanvas == 0) return;

            Log.d("SpenGLInView", "page drag: onFinished()");

            Native_setDragState(nativeCanvas, 0);
        }

        public void onDrag() {
            if (mPageDragListener != null) {
                mPageDragListener.onDrag();
            }
        }

        public void onUpdate() {
            if (nativeCanvas == 0) return;

            onUpdateCanvas();
        }
    }

    private class OnZoomAnimationListener implements SpenZoomAnimation.Listener {
        public void onChangeScale(float scale, float focusX, float focusY) {
            setZoom(scale, focusX, focusY);
        }

        public void onCompleted() {
            // The zoom size is recalculated once, after the animation ends, not on every scale
            // step.
            deltaZoomSizeChanged();
            if (mZoomAnimationListener != null) {
                mZoomAnimationListener.onCompleleZoomAnimation();
            }
        }
    }

    private class OnMorphingAnimation implements SpenMorphingAnimationHandler.Listener {
        /**
         * Each update draws with the current alpha, then lowers it by 50 down to a floor of 50:
         * 200, 150, 100, 50, 50 and so on. onFinish resets it to 200.
         */
        private int mAlpha = 200;

        public void onUpdate(ArrayList<SpenObjectBase> srcArray,
                ArrayList<SpenObjectBase> dstArray) {
            drawTemporaryObject(srcArray, dstArray, mAlpha);
            mAlpha -= 50;
            if (mAlpha < 50) {
                mAlpha = 50;
            }
        }

        public void onFinish() {
            // Refreshes first, then drops the temporary stroke and cancels the stroke, so no faded
            // morph frame is left on screen.
            update();
            stopTemporaryStroke();
            cancelStroke();
            mAlpha = 200;
        }
    }

    public static class DisplayInfo {
        public int width;
        public int height;
        public float density;
    }

    /**
     * Plain holder for a bitmap, its rect and its x and y scale ratios.
     */
    public static class BitmapInfo {
        public Bitmap bitmap;
        public RectF rect;
        public float ratioX;
        public float ratioY;
    }
}

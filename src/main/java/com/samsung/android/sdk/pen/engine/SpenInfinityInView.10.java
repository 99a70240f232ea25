package com.samsung.android.sdk.pen.engine;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class SpenInfinityInView implements
        ComponentCallbacks2,
        SpenInViewHWUIInterface,
        Application.ActivityLifecycleCallbacks
{
    private Context                             mContext = null;
    private View                                mView;
    private SpenPageDoc                         mPageDoc = null;
    private ArrayList<Bitmap>                   mZoomPadLayer = null;

    private boolean                             mMagicPenEnabled = true;
    private SpenSettingViewPenInterface.SpenBackgroundColorChangeListener mBackgroundColorChangeListener = null;

    private SpenStrokeFrameListener             mThisStrokeFrameListener = null;
    private SpenStrokeFrameListener             mUpdateStrokeFrameListener = null;

    private SpenTouchListener                   mTouchListener = null;
    private SpenTouchListener                   mPreTouchListener = null;

    private SpenZoomPadListener                 mZoomPadListener = null;

    private ViewGroup mParentLayout;
    private int mBitmapWidth    = 0;
    private int mBitmapHeight   = 0;
    private int mScreenHeight   = 0;
    private int mScreenStartX   = 0;
    private int mScreenStartY   = 0;
    private int mRtoBmpItstScrHeight = 0;
    private SpenNotePad                         mNotePad;
    private SpenControlBase                     mControl;
    private long nativeCanvas;

    private float mDeltaX;
    private float mDeltaY;
    private float mRatio;
    private float mMaxDeltaX;
    private float mMaxDeltaY;
    private SpenStrokeFrame                     mStrokeFrame;
    private SpenAutoRecognizer                  mAutoRecognizer;
    private int mStrokeFrameType;
    private boolean                             mIsTemporaryStroking;
    private boolean                             mIsMorphing;


    @Override
    public void startZoomPad() {
        Log.d("SpenInfinityInView", "startZoomPad() called");
        // Returns early when there is no native canvas, note pad, parent layout or page, or when
        // the note pad is already running, so it is never added to the layout twice.
        if (nativeCanvas == 0 || mNotePad == null || mParentLayout == null
                || mPageDoc == null || mNotePad.isEnabled()) {
            return;
        }
        // Any open control is closed first; if a stroke frame is still active after that, the zoom
        // pad does not start.
        closeControl();
        if (mStrokeFrame != null) {
            return;
        }
        resetEraserInfo();

        // A temporary stroke is stopped and the current stroke cancelled so no half-drawn input is
        // carried into the zoom pad.
        if (mIsTemporaryStroking) {
            stopTemporaryStroke();
        }
        cancelStroke();

        mParentLayout.addView(mNotePad);

        Bitmap referenceBitmap = Bitmap.createBitmap(
                mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        Native_getBackgroundBitmap(nativeCanvas, referenceBitmap);

        // Layer bitmaps left from an earlier zoom pad session are recycled before new ones are
        // allocated, so repeated starts do not pile up native bitmap memory.
        if (!mZoomPadLayer.isEmpty()) {
            for (Bitmap bitmap : mZoomPadLayer) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mZoomPadLayer.clear();
        }

        // One full-size ARGB_8888 bitmap per page layer; each costs mBitmapWidth * mBitmapHeight *
        // 4 bytes, e.g. 1080 x 1920 gives about 8 MB per layer.
        for (int i = 0; i < mPageDoc.getLayerCount(); i++) {
            Bitmap tmp = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            mZoomPadLayer.add(tmp);
        }

        // Only layer 0 is filled from the native canvas here; later layers start out blank.
        drawPartOfNativeLayer(mZoomPadLayer.get(0),
                new RectF(0, 0, mBitmapWidth, mBitmapHeight));

        // Screen start and pan/zoom are handed to the note pad before start() so it opens with the
        // canvas's current view.
        mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
        mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
        mNotePad.setLayer(mZoomPadLayer);
        mNotePad.start(mParentLayout, mBitmapWidth, mBitmapHeight);
        mNotePad.setReference(referenceBitmap);

        // The native side is told about the note pad only after it is fully set up and attached to
        // the parent layout.
        Native_setNotePadState(nativeCanvas, true);
    }

    @Override
    public void stopAnimation() {
        if (mAutoRecognizer != null && mIsMorphing) {
            mAutoRecognizer.stop();
        }
    }

    @Override
    public void stopReplay() {
        if (nativeCanvas != 0) {
            if (Native_stopReplay(nativeCanvas) == false) {
                int err = SpenError.getError();
                SpenError.ThrowUncheckedException(err);
            }
        }
    }

    @Override
    public void stopTemporaryStroke() {
        if (nativeCanvas != 0) {
            mIsTemporaryStroking = false;
            Native_stopTemporaryStroke(nativeCanvas);
            updateNotepad();
        }
    }

    @Override
    public void stopTouch(boolean useStrokeImage) {
        if (nativeCanvas != 0) {
            Native_stopTouch(nativeCanvas, useStrokeImage);
        }
    }

    @Override
    public void stopZoomPad() {
        if (nativeCanvas == 0 || mNotePad == null) {
            return;
        }
        mNotePad.stop();
        if (!mZoomPadLayer.isEmpty()) {
            for (Bitmap bitmap : mZoomPadLayer) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            mZoomPadLayer.clear();
        }
    }

    @Override
    public boolean surfaceChanged(Surface surface, int width, int height){
        boolean ret = false;
        if( nativeCanvas == 0 ) {
            return ret;
        }

        return ret;
    }

    @Override
    public boolean surfaceCreated(Surface surface) {
        boolean ret = false;
        if (nativeCanvas == 0) {
            return ret;
        }

        return ret;
    }

    @Override
    public void surfaceDestroyed() {
        if (nativeCanvas == 0) {
            return;
        }
    }

    /**
     * Moves the given strokes out of the page into a hidden, non-rotatable container tagged
     * "STROKE_FRAME" and hands it, with a capture of the view, to a new SpenStrokeFrame.
     */
    @Override
    public void takeStrokeFrame(
            Activity view,
            ViewGroup parentLayout,
            List<SpenObjectStroke> strokes,
            SpenStrokeFrameListener listener) {

        if (mPageDoc == null || !mPageDoc.isValid()) {
            SpenError.ThrowUncheckedException(8,
                    "The vies has not SpenPageDoc instance. please use to call setPageDoc.");
        }
        if (view == null || parentLayout == null || strokes == null || listener == null) {
            throw new IllegalArgumentException(
                    "Arguments is null. activity = " + view
                            + " viewgroup = " + parentLayout
                            + " stroke = " + strokes
                            + " listener = " + listener);
        }
        // Both camera checks cancel with code 33; the device-policy case passes an empty
        // container, while camera-in-use passes null, so listeners must handle both.
        if (!SpenEngineUtil.checkMDMCameraLock(mContext)) {
            listener.onCanceled(33, new SpenObjectContainer());
            return;
        }

        if (SpenEngineUtil.isCameraInUse()) {
            listener.onCanceled(33, null);
            return;
        }

        // While the note pad is enabled the call returns without calling the listener at all.
        if (mNotePad != null && mNotePad.isEnabled()) {
            return;
        }

        SpenObjectContainer strokeContainer = new SpenObjectContainer();
        // An empty image object is placed first, ahead of the strokes.
        strokeContainer.appendObject(new SpenObjectImage());
        for (SpenObjectStroke stroke : strokes) {
            // Each stroke is removed from the page before update() so the canvas is redrawn
            // without it.
            mPageDoc.removeObject(stroke);
            strokeContainer.appendObject(stroke);
        }
        update();

        SpenObjectContainer background = new SpenObjectContainer();
        background.appendObject(new SpenObjectImage());

        SpenObjectContainer layout = new SpenObjectContainer();
        layout.setRotatable(false);
        layout.setVisibility(false);
        layout.appendObject(strokeContainer);
        layout.appendObject(background);
        layout.setExtraDataInt("STROKE_FRAME", 1);

        // The caller's listener is stored separately; the frame itself reports to
        // mThisStrokeFrameListener.
        mUpdateStrokeFrameListener = listener;
        Bitmap magicPenBg = null;
        // Only the first stroke's pen name is checked, so an empty list throws here; a magic pen
        // frame also gets a copy of the background.
        if (strokes.get(0).getPenName().equals("com.samsung.android.sdk.pen.pen.preload.MagicPen")) {
            try {
                magicPenBg = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                Log.e("SpenInfinityInView", "Out of memory error");
                // On out of memory the strokes have already been removed from the page and the
                // listener is not told.
                return;
            }

            if (magicPenBg != null) {
                Native_getBackgroundBitmap(nativeCanvas, magicPenBg);
            }
        }

        mStrokeFrame = new SpenStrokeFrame();
        mStrokeFrame.take(
                view,
                captureCurrentView(true),
                magicPenBg,
                mPageDoc.getWidth(),
                mPageDoc.getHeight(),
                mStrokeFrameType,
                layout,
                mThisStrokeFrameListener,
                getPan(),
                getZoomRatio(),
                getFrameStartPosition(),
                parentLayout);
    }

    @Override
    synchronized public void update() {
        if (nativeCanvas != 0) {
            Native_update(nativeCanvas);
            if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                // The magic pen is enabled when the background alpha is 255 or the page has a
                // background image; for example 0x80FFFFFF with no image gives alpha 128, so it is
                // disabled.
                boolean enable = ((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 255
                        | mPageDoc.hasBackgroundImage();
                // The listener fires only when the state flips, not on every update.
                if (enable != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(enable);
                    mMagicPenEnabled = enable;
                }
            }
            updateNotepad();
        }
    }

    @Override
    public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas != 0) {
            // An empty list is rejected just like null, and nothing is sent to the native side.
            if (userDataList == null || userDataList.length == 0) {
                Log.e("SpenInfinityInView", "The parameter 'userDataList' cannot be null.");
                return;
            }
            if (Native_updateRedo(nativeCanvas, userDataList, userDataList.length) == false) {
                int err = SpenError.getError();
                SpenError.ThrowUncheckedException(err);
            }
            // After history changes objects may have moved, so the control is refitted and the
            // note pad refreshed.
            fitControlToObject();
            updateNotepad();
        }
    }

    @Override
    public void updateScreen() {
        // Screen updates are skipped unless the replay state is 0.
        if (nativeCanvas != 0 && getReplayState() == 0) {
            Log.d("SpenInfinityInView", "updateScreen");
            Native_updateScreen(nativeCanvas);
        }
    }

    @Override
    public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] userDataList) {
        if (nativeCanvas != 0) {
            if (userDataList == null || userDataList.length == 0) {
                Log.e("SpenInfinityInView", "The parameter 'userDataList' cannot be null.");
                return;
            }

            // An active stroke frame is cancelled before undo so its removed strokes are not left
            // out of step with the undone page.
            if (mStrokeFrame != null) {
                cancelStrokeFrame();
            }

            if (Native_updateUndo(nativeCanvas, userDataList, userDataList.length) == false) {
                int err = SpenError.getError();
                SpenError.ThrowUncheckedException(err);
            }

            fitControlToObject();
            updateNotepad();
        }
    }

    @Override
    synchronized public void updateWithAnimation() {
        if (nativeCanvas != 0) {
            Native_updateWithAnimation(nativeCanvas);
            if (mPageDoc != null && mPageDoc.isValid() && mBackgroundColorChangeListener != null) {
                boolean enable = ((mPageDoc.getBackgroundColor() >> 24) & 0xff) == 255
                        | mPageDoc.hasBackgroundImage();
                if (enable != mMagicPenEnabled) {
                    mBackgroundColorChangeListener.onChanged(enable);
                    mMagicPenEnabled = enable;
                }
            }
        }
    }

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

    /**
     * Holds the view weakly so a pending message does not keep a released view alive.
     */
    private static class SetPageDocHandler extends Handler {
        private final WeakReference<SpenInfinityInView> mSpenInfinityView;

        SetPageDocHandler(SpenInfinityInView v) {
            mSpenInfinityView = new WeakReference<SpenInfinityInView>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            SpenInfinityInView view = mSpenInfinityView.get();
            if (view != null) {
                Log.d("SpenInfinityInView", "SetPageDocHandler");
                view.onUpdateCanvas(null, false);
                view.updateNotepad();
            }
        }
    }

    private class OnNotePadActionListener implements SpenNotePad.ActionListener{

        @Override
        public void onCancelStroke() {
            Log.i("SpenInfinityInView", "onCancelStroke() ");
            cancelStroke();
        }

        @Override
        public void onChangePan(float deltaX, float deltaY) {
            if (nativeCanvas != 0) {
                Log.i("SpenInfinityInView", " onChangePan() ");
                Native_setPan(nativeCanvas, deltaX, deltaY, false);
                updateScreen();
                if(mNotePad != null && mNotePad.isEnabled()) {
                    mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                    mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
                }
            }
        }

        @Override
        public boolean onCropBitmap(Bitmap bitmap, RectF rect, boolean bFullScreen) {

            if (nativeCanvas == 0) {
                return false;
            }

            Log.i("SpenInfinityInView", " onCropBitmap() " + bFullScreen);
            if (!bFullScreen) {
                Log.d("SpenInfinityInView", " crop partial update floating pad");
                // For a partial crop the rect is changed in place from screen to page coordinates
                // and widened to whole pixels before drawing.
                SpenEngineUtil.absoluteCoordinate(rect, rect, mDeltaX, mDeltaY, mRatio);
                Rect pa = new Rect();
                SpenEngineUtil.ExtendRectFromRectF(pa, rect);
                rect.set(pa);
                drawPartOfNativeLayer(bitmap, rect);
                return true;
            } else {
                Log.d("SpenInfinityInView", " crop FULL update floating pad");
                // A full-screen crop redraws only layer 0, and false is returned even though the
                // bitmap was refreshed.
                drawPartOfNativeLayer(mZoomPadLayer.get(0),
                        new RectF(0, 0, mBitmapWidth, mBitmapHeight));
            }
            return false;
        }

        @Override
        public boolean onMoveCanvas(float dy) {

            if (nativeCanvas == 0) {
                return false;
            }

            Log.i("SpenInfinityInView", "onMoveCanvas() " + mScreenStartY);
            // The fractional part of dy is dropped, so many small moves can drift from the real
            // offset.
            mScreenStartY = (int)(mScreenStartY + dy);
            Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
            // mNotePad is used without a null check; this callback only comes from a live note
            // pad.
            mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            Native_updateScreen(nativeCanvas);

            if (mControl != null) {
                mControl.fit();
            }

            return true;
        }

        @Override
        public boolean onPostTouch(MotionEvent event) {
            if (mTouchListener != null) {
                if (mTouchListener.onTouch(mView, event)) {
                    Log.v("SpenInfinityInView", "Performance posttouch listener has consumed action = " + event.getAction());
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onPreTouch(MotionEvent event) {
            if (mPreTouchListener != null) {
                if (mPreTouchListener.onTouch(mView, event)) {
                    Log.v("SpenInfinityInView", "Performance pretouch listener has consumed action = " + event.getAction());
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onSizeChanged() {
            Log.i("SpenInfinityInView", " onSizeChanged() ");
            if (mNotePad != null) {
                // Centres the visible strip vertically; for example a screen height of 1920 and a
                // strip of 1000 gives a start of 460.
                mScreenStartY = (int)((mScreenHeight - mRtoBmpItstScrHeight)/2.0f);
                // nativeCanvas is not checked here, unlike the other callbacks.
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                mNotePad.setPanAndZoom(mDeltaX, mDeltaY, mMaxDeltaX, mMaxDeltaY, mRatio);
                mNotePad.setScreenStart(mScreenStartX, mScreenStartY);
            }
        }

        @Override
        public void onStop() {
            Log.d("SpenInfinityInView", " onStop() called");
            if (nativeCanvas != 0) {
                // The native note pad state is cleared before the view is removed, so native
                // drawing stops before the pad leaves the layout.
                Native_setNotePadState(nativeCanvas, false);

                if (mParentLayout != null) {
                    mParentLayout.removeView(mNotePad);
                }

                // Screen variables are recomputed and the native start point reset so the canvas
                // goes back to its normal layout.
                getVariableForOnUpdateCanvas();
                Native_setScreenStartPointY(nativeCanvas, mScreenStartY);
                updateScreen();

                if (mControl != null) {
                    mControl.fit();
                }
                if( mZoomPadListener != null ){
                    mZoomPadListener.onStop();
                }
            }
        }

        @Override
        public void onUpdate(MotionEvent event) {
            if (nativeCanvas != 0 && mPageDoc != null && event != null) {
                Native_onTouch(nativeCanvas, event, event.getToolType(0));
            }
        }

        @Override
        public void onViewTouchEvent(MotionEvent mainEvent, float deltaX, float deltaY, float ratioX, float ratioY) {
            if (nativeCanvas != 0 && mNotePad != null) {
                // Get basic data from event
                float x = mainEvent.getX();
                float y = mainEvent.getY();
                int action = mainEvent.getAction();
                // ACTION_MASK removes the pointer index bits; the rebuilt event has just one
                // pointer with id 0.
                action &= MotionEvent.ACTION_MASK;
                long downTime = mainEvent.getDownTime();
                long eventTime = mainEvent.getEventTime();
                int metaState = mainEvent.getMetaState();
                int buttonState = mainEvent.getButtonState();
                float xPrec = mainEvent.getXPrecision();
                float yPrec = mainEvent.getYPrecision();
                int deviceId = mainEvent.getDeviceId();
                int edgeFlags = mainEvent.getEdgeFlags();
                int source = mainEvent.getSource();
                int flags = mainEvent.getFlags();

                // Create pointer data for new event
                MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[1];
                properties[0] = new MotionEvent.PointerProperties();
                properties[0].toolType = mainEvent.getToolType(0);
                MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[1];
                coords[0] = new MotionEvent.PointerCoords();
                properties[0].id = 0;
                // Maps pad coordinates to canvas coordinates: pan offset plus scaled position,
                // minus the screen start.
                coords[0].x = deltaX + x * ratioX - mScreenStartX;
                coords[0].y = deltaY + y * ratioY - mScreenStartY;

                // Create new event
                MotionEvent event = MotionEvent.obtain(downTime,
                        eventTime, action, 1, properties, coords, metaState,
                        buttonState, xPrec, yPrec, deviceId,
                        edgeFlags, source, flags);

                // Perform touch event
                Native_onTouch(nativeCanvas, event, event.getToolType(0));
                // The obtained event is recycled once native handling returns, because
                // MotionEvent.obtain draws from a shared pool.
                event.recycle();
            }
        }

    }

    private class actionLinkRunnable implements Runnable {
        private int mId;

        actionLinkRunnable(int id) {
            this.mId = id;
        }

        @Override
        public void run() {
            closeActionLink();
        }
    }
}

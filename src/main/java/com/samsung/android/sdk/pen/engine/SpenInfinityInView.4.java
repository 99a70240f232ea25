package com.samsung.android.sdk.pen.engine;
import android.annotation.TargetApi;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Trace;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectContainer;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenObjectLine;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenObjectStroke;
import com.samsung.android.sdk.pen.document.SpenObjectTextBox;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenControlUtil;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

class SpenInfinityInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2,
        SpenInViewHWUIInterface {
    private static final int SDK_VERSION = Build.VERSION.SDK_INT;

    private long nativeCanvas;

    // Screen informations
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mScreenStartX = 0;
    private int mScreenStartY = 0;

    // Note bitmap information
    private int mRatioBitmapWidth = 0;
    private int mRtoBmpItstScrWidth = 0;
    private int mRtoBmpItstScrHeight = 0;

    private float mDeltaX;
    private float mDeltaY;
    private float mRatio;

    private Context mContext = null;

    private SpenControlBase mControl;
    private boolean mIsControlSelect;

    private SpenPageDoc mPageDoc = null;
    private SpenPageDoc mPrevPageDoc = null;
    private SpenPageDoc mNextPageDoc = null;

    private SpenControlListener mControlListener = null;
    private SpenTextChangeListener mTextChangeListener = null;
    private SpenShapeChangeListener mShapeChangeListener = null;
    private SpenZoomListener mZoomListener = null;
    ArrayList<SpenObjectBase> mSelectObjectList = null;

    private Toast mRemoverToastMessage;

    private GestureDetector mGestureDetector = null;

    private SpenScrollBar mScroll = null;
    private SpenGLPageDragHandler mPageDragHandler = null;
    private SpenGLImageAnimation mImageAnimation;

    private Timer mShapeRecognitionTimer;

    private SpenSettingTextInfo mTextSettingInfo = null;
    private SpenTextMeasure mTextMeasure;

    private SpenMorphingAnimationHandler mMorphingAnimationHandler;
    private SpenAutoRecognizer mAutoRecognizer;
    private boolean mbAutoRecogniztion;

    private Path mTouchPath;

    private boolean mIsDrawingCachePageDocCompleted;

    private DisplayInfo mDisplayInfo;

    private long mThreadId;

    private View mView;

    private boolean mIsTouchPre;

    private boolean mIsStrokeDrawing;
    private boolean mIsEraserDrawing;

	@TargetApi(18)
    private void printTrace(MotionEvent event) {
        if (SpenInfinityInView.SDK_VERSION >= 18) {
            int size = event.getHistorySize();
            for (int i = 0; i < size; i++) {
                Trace.beginSection("SPenSDK InputPosition historicalX : " + event.getHistoricalX(i) + " , historicalY : " + event.getHistoricalY(i));
                Trace.endSection();
            }
            Trace.beginSection("SPenSDK InputPosition X : " + event.getX() + " , Y : " + event.getY());
            Trace.endSection();
            Trace.beginSection("SPenSDK InputPosition rawX : " + event.getRawX() + " , rawY : " + event.getRawY());
            Trace.endSection();
        }
    }
   

    /**
     * The page-drag gesture is active only for finger input, and only when the scaled bitmap fits
     * within the screen width. It is skipped until the drawing cache for the neighbouring pages is
     * complete. This method always returns false so later handlers still get the event.
     */
    private boolean onTouchPageDrag(MotionEvent event, int toolType) {
        if (toolType == MotionEvent.TOOL_TYPE_FINGER) {

            if (mRatioBitmapWidth <= mScreenWidth) {

            	if(mIsDrawingCachePageDocCompleted == false){
            		return false;
            	}

                // Screen size, canvas geometry and the three page docs are captured once at DOWN,
                // so they stay fixed for the rest of the drag.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPageDragHandler != null) {
                        mPageDragHandler.setScreenResolution(mScreenWidth, mScreenHeight);
                        mPageDragHandler.setCanvasInfo(mScreenStartX, mScreenStartY,
                                mRtoBmpItstScrWidth, mRtoBmpItstScrHeight);
                        mPageDragHandler.setPageDoc(mPrevPageDoc, mPageDoc, mNextPageDoc);
                    }
                }

                if (mPrevPageDoc != null || mNextPageDoc != null) {
                    if (mPageDragHandler != null) {
                        PointF pan = getPan();
                        if (pan != null) {
                            mPageDragHandler.onTouch(event, pan.y);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tracks the pen path of stroke input (stylus or tool type 8) and of eraser input (mouse or
     * eraser). Any UP, CANCEL, second pointer or pen-button action ends the current drawing state.
     * It never consumes the event.
     */
    private boolean onTouchLongPressSkip(MotionEvent event, int toolType) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            if (toolType == MotionEvent.TOOL_TYPE_STYLUS
                    || toolType == 8) {
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());

            } else if (toolType == MotionEvent.TOOL_TYPE_MOUSE
                    || toolType == MotionEvent.TOOL_TYPE_ERASER) {
                mIsEraserDrawing = true;
                mTouchPath.reset();
                mTouchPath.moveTo(event.getX(), event.getY());

            }
        } else {
        	if( mIsStrokeDrawing || mIsEraserDrawing){
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL
                        || action == MotionEvent.ACTION_POINTER_DOWN
                        || action == SpenEngineUtil.ACTION_PEN_DOWN
                        || action == SpenEngineUtil.ACTION_PEN_UP
                        || action == SpenEngineUtil.ACTION_PEN_MOVE) {
                    mIsStrokeDrawing = false;
                    mIsEraserDrawing = false;

                    Log.d("SpenInfinityInView", "onTouchLongPressSkip - mIsStrokeDrawing:false");
                } else if (action == MotionEvent.ACTION_MOVE) {
                    mTouchPath.lineTo(event.getX(), event.getY());
                }
            }
        }

        return false;
    }

    /**
     * Handles shape recognition for tool type 8. DOWN cancels any pending recognition and starts a
     * new temporary stroke. UP schedules the morphing 600 ms later, so a DOWN within that window
     * drops the earlier recognition and strokes keep collecting.
     */
    private boolean onTouchRecognition(MotionEvent event, int toolType) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN && toolType == 8) {
            if (mShapeRecognitionTimer != null) {
                mShapeRecognitionTimer.cancel();
                mShapeRecognitionTimer = null;
            }
            startTemporaryStroke();
        } else if (action == MotionEvent.ACTION_UP && toolType == 8) {
            // Runs on the Timer's background thread. The page, zoom and temporary strokes are
            // handed to mMorphingAnimationHandler as a Message, so the animation work happens on
            // that handler's thread.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mMorphingAnimationHandler != null) {
                        mMorphingAnimationHandler.setZoomRatio(getZoomRatio());
                        mMorphingAnimationHandler.setPageDoc(mPageDoc);
                        ArrayList<SpenObjectStroke> tempStroke = getTemporaryStroke();
                        Message msg = new Message();
                        msg.obj = tempStroke;
                        mMorphingAnimationHandler.sendMessage(msg);
                    }
                }
            };

            // Timer.cancel() leaves a Timer unusable, which is why a cancelled timer is always set
            // to null. A fresh Timer is created here whenever the field is null.
            if (mShapeRecognitionTimer == null) {
                mShapeRecognitionTimer = new Timer();
            }

            Log.d("SpenInfinityInView", "Recognition Start Timer!!");
            mShapeRecognitionTimer.schedule(timerTask, 600);
        }
        return false;
    }

    private boolean onTouchAutoRecognition(MotionEvent event, int toolType) {
        if (mAutoRecognizer == null) {
            return false;
        }
        if (toolType == MotionEvent.TOOL_TYPE_STYLUS && mbAutoRecogniztion) {
            mAutoRecognizer.setZoomRatio(getZoomRatio());
            mAutoRecognizer.onTouch(event, toolType);
            return false;
        }
        return false;
    }

    /**
     * Returns true whenever a touch-enabled control of any style other than 3 exists, so the event
     * is consumed here. It also records whether the touch came from tool type 7, which later
     * decides whether the soft input is shown for text boxes and shapes.
     */
    private boolean onTouchControl(MotionEvent event, int toolType) {
        int action = event.getActionMasked();
        mIsTouchPre = false;

        if(toolType == 7){
        	mIsTouchPre = true;
        }

        // A new DOWN always clears mIsControlSelect before the early return below, so the flag
        // never carries over from a previous gesture.
        if (action == MotionEvent.ACTION_DOWN || action == SpenEngineUtil.ACTION_PEN_DOWN) {
            mIsControlSelect = false;
        }

        if (mControl == null || mControl.isTouchEnabled() == false || mControl.getStyle() == 3) {
        	return false;
        }

        if (mIsControlSelect) {
            if (action == MotionEvent.ACTION_UP) {
                mIsControlSelect = false;
            }
            mControl.onTouchEvent(event);
            // After the control has seen the event, it is rewritten to MOVE so the gesture
            // detector below does not get a second DOWN or UP for a touch the control already
            // handled.
            event.setAction(MotionEvent.ACTION_MOVE);
        } else {
            if (action == MotionEvent.ACTION_UP || action == SpenEngineUtil.ACTION_PEN_UP) {
                // A tap that lifts outside the selected control closes the control.
                closeControl();
                mIsTouchPre = false;
            }
        }

        // Shifts the event from view coordinates to canvas coordinates, because the gesture
        // detector works relative to the screen start. This changes the caller's MotionEvent in
        // place.
        event.offsetLocation(-mScreenStartX, -mScreenStartY);

        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }

        return true;
    }

    private void onShowRemoverMessage() {
        Log.d("SpenInfinityInView", "onShowRemoverMessage");
        mRemoverToastMessage.cancel();
        mRemoverToastMessage = Toast.makeText(mContext,
                getResourceString("pen_string_unable_to_erase_heavy_lines"),
                Toast.LENGTH_SHORT);
        mRemoverToastMessage.show();
    }

    /**
     * Redraws the canvas for a changed region. The order is: native animation first, then the
     * page-drag animation, then the image animation, then the native screen update. An image
     * animation that is still running draws itself and returns early, so the view is not
     * invalidated on that path.
     */
    private void onUpdateCanvas(RectF region, boolean slowmode) {
        if (nativeCanvas == 0L || mView == null)
            return;

        if (mPageDoc != null) {
            if (Native_isWorkingAnimation(nativeCanvas)) {
                Log.i("SpenInfinityInView", "thread animation running...");
            } else {
                if (mPageDragHandler != null && mPageDragHandler.isWorking() && mPageDragHandler.isTap() == false) {
                    mPageDragHandler.drawAnimation(null);
                } else {
                    if (mImageAnimation != null) {
                        if (mImageAnimation.isWorking()) {
                            mImageAnimation.drawAnimation();
                            return;
                        }
                    }
                    Native_updateScreen(nativeCanvas);

                    if (mScroll != null && mScroll.isScroll()) {
                        mScroll.invalidate();
                    }
                }
            }
        } else {
            Native_updateScreen(nativeCanvas);
        }
        // invalidate() may only be called on the thread saved in mThreadId. Any other thread, such
        // as a Timer or native callback thread, must use postInvalidate(), which queues the redraw
        // on the UI thread.
        if (mThreadId == Thread.currentThread().getId() && mView != null) {
            mView.invalidate();
        } else {
            mView.postInvalidate();
        }

    }

    /**
     * Stores the new pan and zoom, then passes them on in order: dotted line and highlight first,
     * then drag handler, image animation, listener, and finally the open control. An open text box
     * or shape is refitted before onZoom so it redraws at the new scale.
     */
    private void onZoom(float deltaX, float deltaY, float deltaRatio) {
        if (nativeCanvas == 0L) {
            return;
        }
        mDeltaX = deltaX;
        mDeltaY = deltaY;
        mRatio = deltaRatio;
        updateDottedLine();
        updateHighlight();

        deltaZoomSizeChanged();

        if (mPageDragHandler != null) {
            mPageDragHandler.setPanY(mDeltaY);
        }

        if (mImageAnimation != null) {
            mImageAnimation.setCanvasInformation(mScreenStartX, mScreenStartY, mDeltaX, mDeltaY, mRatio);
        }

        if (mZoomListener != null) {
            mZoomListener.onZoom(deltaX, deltaY, deltaRatio);
        }

        if (mControl != null) {
            if (mControl instanceof SpenControlTextBox) {
                ((SpenControlTextBox) mControl).fitInternal(false);
            } else if (mControl instanceof SpenControlShape) {
                ((SpenControlShape) mControl).fitInternal(false);
            }
            mControl.onZoom();
        }
    }

    /**
     * Builds the control for a new selection. An action 0 that repeats the current list returns
     * false without change. A control that does not accept touch blocks the reselection.
     */
    private boolean onSelectObject(ArrayList<SpenObjectBase> objectList, int contextMenuId, int action, float bx,
                                   float by, int toolType) {
        if (mControl != null) {
            if (action == 0 && objectList.equals(mSelectObjectList)) {
                return false;
            }
            if (mControl.isTouchEnabled() == false)
                return false;
            closeControl();
        }

        // check if list is empty
        if (mSelectObjectList.isEmpty() == false) {
            mSelectObjectList.clear();
            mSelectObjectList = null;
            mSelectObjectList = new ArrayList<SpenObjectBase>();
        }

        mSelectObjectList = objectList;

        if (mSelectObjectList == null) {
            Log.d("SpenInfinityInView", "onSelectObject ObjectList is nulll");
            return false;
        }

        if (mSelectObjectList.size() == 0) {
            Log.d("SpenInfinityInView", "onSelectObject : selected list size is zero.");
            return false;
        }

        ArrayList<Rect> infoRectList = new ArrayList<Rect>();
        ArrayList<SpenContextMenuItemInfo> itemInfo = new ArrayList<SpenContextMenuItemInfo>();
        ArrayList<Integer> contextMenuStyle = new ArrayList<Integer>();
        PointF contextMenuPoint = new PointF(bx, by);

        // create document rect
        RectF boundaryRect = new RectF();
        Rect recalReact = new Rect(0, 0, 0, 0);

        Log.d("SpenInfinityInView", "onSelectObject : objectList.size() =" + mSelectObjectList.size());

        // Converts each object's document rect to screen coordinates. recalReact ends up as the
        // union of all of them. A single null object aborts the whole selection.
        for (int i = 0; i < mSelectObjectList.size(); i++) {
            SpenObjectBase objectTemp = mSelectObjectList.get(i);
            if (objectTemp == null) {
                Log.d("SpenInfinityInView", "onSelectObject : object is null.");
                return false;
            }

            Rect objectRect = new Rect();
            SpenEngineUtil.relativeCoordinate(boundaryRect, objectTemp.getRect(),
                    mDeltaX, mDeltaY, mRatio);
            boundaryRect.round(objectRect);
            infoRectList.add(objectRect);
            recalReact.union(objectRect);
        }

        Log.d("SpenInfinityInView", "onSelectObject : boundaryRect finished");

        // create default context menu
        contextMenuStyle.add(0);

        SpenControlBase control = null;

        // More than one object gets a list control. The listener may veto it by returning false,
        // and the method still returns true because the event was handled.
        if (mSelectObjectList.size() > 1){

            if (mControlListener != null) {
                if (!mControlListener
                        .onCreated(mSelectObjectList, infoRectList, itemInfo,
                                contextMenuStyle, action, contextMenuPoint)) {
                    return true;
                }
            }

            // The objects are selected in the page doc only if nothing is selected yet, so an
            // existing selection is left as it is.
            if (mPageDoc.getSelectedObjectCount() == 0) {
                try {
                    mPageDoc.selectObject(mSelectObjectList);
                } catch (IllegalArgumentException e) {
                    Log.e("SpenInfinityInView", "selectObject : object is not in current layer");
                    return false;
                } catch (IllegalStateException e) {
                    Log.e("SpenInfinityInView", "selectObject : pageDoc is not loaded");
                    return false;
                }
            }

            SpenControlList list = new SpenControlList(mContext, mPageDoc);
            list.setStyle(contextMenuStyle.get(0));
            list.setContextMenu(itemInfo);
            list.setObject(mSelectObjectList);

            list.setDrawHighlight(true);
            setControl(list);

            return true;

        } else {

            SpenObjectBase obj = mSelectObjectList.get(0);

            if (mPageDoc.getSelectedObjectCount() == 0) {
                try {
                    mPageDoc.selectObject(obj);
                } catch (IllegalArgumentException e) {
                    Log.e("SpenInfinityInView", "selectObject : object is not in current layer");
                    return false;
                } catch (IllegalStateException e) {
                    Log.e("SpenInfinityInView", "selectObject : pageDoc is not loaded");
                    return false;
                }
            }

            switch (obj.getType()) {
                case 4: {
                    Log.d("SpenInfinityInView", "TYPE_CONTAINER");
                    control = new SpenControlContainer(mContext, mPageDoc);
                    ((SpenControlContainer) control).setObject((SpenObjectContainer) obj);
                    break;
                }
                case 1: {
                    Log.d("SpenInfinityInView", "TYPE_STROKE");
                    control = new SpenControlStroke(mContext, mPageDoc);
                    ((SpenControlStroke) control).setObject((SpenObjectStroke) obj);
                    control.setDrawHighlight(true);
                    break;
                }
                case 3: {
                    Log.d("SpenInfinityInView", "TYPE_IMAGE");
                    control = new SpenControlImage(mContext, mPageDoc);
                    ((SpenControlImage) control).setObject((SpenObjectImage) obj);
                    break;
                }
                case 2: {
                    Log.d("SpenInfinityInView", "TYPE_TEXT_BOX");

                    boolean bIsEditable = true;
                    // A text box is read-only when any of tool types 1 to 4 has action 6.
                    // Otherwise it is read-only only when the selecting action is 2.
                    if ((getToolTypeAction(1) != 6)
                            && (getToolTypeAction(2) != 6)) {
                        if ((getToolTypeAction(3) != 6)
                                && (getToolTypeAction(4) != 6)) {
                            if (action == 2) {
                                bIsEditable = false;
                            }
                        } else {
                            bIsEditable = false;
                        }
                    } else {
                        bIsEditable = false;
                    }

                    if (mTextSettingInfo == null) {
                        mTextSettingInfo = new SpenSettingTextInfo();
                    }
                    SpenEngineUtil.applyTextSetting((SpenObjectShape) obj, mTextSettingInfo);

                    control = new SpenControlTextBox(mContext, mPageDoc);
                    ((SpenControlTextBox) control).setObject((SpenObjectTextBox) obj);
                    if (action == 0 && bIsEditable) {
                        ((SpenControlTextBox) control).setShowSoftInputEnable(mIsTouchPre);
                    }
                    ((SpenControlTextBox) control).setEditable(bIsEditable);
                    break;
                }
                case 7: {
                    Log.d("SpenInfinityInView", "TYPE_SHAPE");

                    boolean bIsEditable = false;
                    // A shape's text is editable only when the selection came from action 1 and
                    // one of tool types 1 to 3 has action 7.
                    if (((getToolTypeAction(1) == 7)
                            || (getToolTypeAction(2) == 7)
                            || (getToolTypeAction(3) == 7))
                            && (action == 1)) {
                        bIsEditable = true;
                    }

                    if (mTextSettingInfo == null) {
                        mTextSettingInfo = new SpenSettingTextInfo();
                    }
                    SpenEngineUtil.applyTextSetting((SpenObjectShape) obj, mTextSettingInfo);

                    control = new SpenControlShape(mContext, mPageDoc);
                    ((SpenControlShape) control).setObject((SpenObjectShape) obj);
                    if (bIsEditable) {
                        ((SpenControlShape) control).setShowSoftInputEnable(mIsTouchPre);
                    }
                    ((SpenControlShape) control).setEditable(bIsEditable);
                    break;
                }
                case 8: {
                    Log.d("SpenInfinityInView", "TYPE_LINE");
                    control = new SpenControlLine(mContext, mPageDoc);
                    ((SpenControlLine) control).setObject((SpenObjectLine) obj);
                    break;
                }
            }

            // The listener may change itemInfo and contextMenuStyle before the control reads them.
            // A false return cancels the control but still reports the event as handled.
            if (mControlListener != null
                    && mControlListener.onCreated(mSelectObjectList, infoRectList, itemInfo, contextMenuStyle,
                    action, contextMenuPoint) == false) {
                return true;
            }

            if (control != null) {
                control.setStyle(contextMenuStyle.get(0));
                control.setContextMenu(itemInfo);
                // for key control
                control.setFocusable(true);
                control.requestFocus();
                control.setNextFocusDownId(R.id.sdk_widget_pen_view);
                control.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (mControl != null) {
                                mControl.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN,
                                        KeyEvent.KEYCODE_DPAD_RIGHT));
                            }
                        }
                    }
                });

                setControl(control);
                return true;
            } else {
                return false;
            }
        }
    }

	/**
	 * Detects a tool type 7 tap on the "more" button of a text box or shape whose text overflows
	 * its frame. Returns false when that object is already being edited in the open control.
	 */
	private boolean onTextCueButtonDown(MotionEvent event, int toolType) {
		boolean ret = false;
		
        if (event.getAction() == MotionEvent.ACTION_DOWN && toolType == 7) {
            // Only the right and bottom of the rect are used, which turns the tap point into
            // document coordinates.
            RectF docRect = new RectF(0, 0, event.getX() - mScreenStartX, event.getY() - mScreenStartY);
            SpenEngineUtil.absoluteCoordinate(docRect, docRect, mDeltaX, mDeltaY, mRatio);

            PointF tapPoint = new PointF(docRect.right, docRect.bottom);
            SpenObjectShape obj = null;

            if (mPageDoc != null) {
                obj = (SpenObjectShape) mPageDoc.findTopObjectAtPosition(66,
                        tapPoint.x, tapPoint.y);
            }
            
    		float min_height = 0;
    		RectF rect = null;
    		int screenValue = 0;
    		float dpi = 0;

            if (obj != null) {
                if (mControl != null && mControl instanceof SpenTextBoxInterface
                        && mControl.getObjectBase().equals(obj)
                        && ((SpenTextBoxInterface) mControl).isEditable()) {
                    return ret;
                } else {
                    PointF pTemp = new PointF(tapPoint.x, tapPoint.y);

                    float objRot = obj.getRotation();

                    rect = new RectF();
                    SpenEngineUtil.getTextRegionRect(obj, rect);
                    // For a rotated object, the tap is rotated back around the text region's
                    // centre by (360 - rotation). This puts the hit test in the object's unrotated
                    // frame.
                    if (objRot != 0) {
                        pTemp = SpenControlUtil.getRotatePoint((int) pTemp.x,
                                (int) pTemp.y, rect.centerX(), rect.centerY(),
                                360.0f
                                        - obj.getRotation());
                    }

                    pTemp.offset(-rect.left, -rect.top);
                    
                    if(mTextMeasure == null) mTextMeasure = new SpenTextMeasure();
                    mTextMeasure.setObjectText(obj);
                    min_height = mTextMeasure.getMinHeight();
                    
                    if (mDisplayInfo.width < mDisplayInfo.height) {
                        screenValue = mDisplayInfo.width;
                    } else {
                        screenValue = mDisplayInfo.height;
                    }
                    
                    dpi = mDisplayInfo.density;
                    // The button zone is the corner square measured from the bottom-right of the
                    // text region. Its size is 5 dp plus 54/1280 of the shorter screen side. For
                    // example, a 1080 px short side at density 3 gives 15 + 45.56, about 60.6 px.
                    // The zone is checked only when the text's minimum height exceeds the region.
                    if (min_height > rect.height() && pTemp.x > rect.width() - 5 * dpi - (screenValue * 54) / 1280.0f
                            && pTemp.x <= rect.width() && pTemp.y > rect.height() - 5 * dpi - (screenValue * 54) / 1280.0f
                            && pTemp.y <= rect.height()) {
                    	
                        if (obj.getType() == 2) {
                        	
                            if (mTextChangeListener != null) {
                                mTextChangeListener.onMoreButtonDown((SpenObjectTextBox) obj);
                                ret = true;
                            }
                        } else if (obj.getType() == 7) {
                            if (mShapeChangeListener != null) {
                                mShapeChangeListener.onTextMoreButtonDown(obj);
                                ret = true;
                            }
                        }
                        
                    }
                    
                    // The measurer is released and set to null after every check, so each tap
                    // creates a new one.
                    try {
                    	mTextMeasure.finalize();
    				} catch (Throwable e) {
    					Log.d("SpenInfinityInView", "text measure finalize fail");
    				}
                    mTextMeasure = null;
                    return ret;
                }

            }
        }
        return false;
	}

    private void onStartDrawStroke() {
        Log.d("SpenInfinityInView", "onStartDrawStroke - mIsStrokeDrawing:true");
        mIsStrokeDrawing = true;
    }

    /**
     * Native finalisation must run on the main looper. The handle values are captured as finals
     * because the fields may change before the posted task runs. Returns false if the post fails.
     */
    private boolean postFinalizeOnHwuiThread(final long nativeCanvas, final long nativeFunctor) {
        Log.d("SpenInfinityInView", "postFinalizeOnHwuiThread() start");
        final Handler handler = new Handler(Looper.getMainLooper());
        return handler.post(new Runnable() {
            @Override
            public void run() {
                Native_finalizeOnHwuiThread(nativeCanvas, nativeFunctor);
            }
        });
    }
}

package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.samsung.android.sdk.pen.document.textspan.SpenHyperTextSpan;
import com.samsung.android.sdk.pen.document.textspan.SpenTextSpanBase;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.sdk.pen.util.SpenHoverPointerIconWrapper;
import java.util.ArrayList;

/**
 * Adapter between a host View and a native canvas held in nativeCanvas, where 0 means no canvas
 * exists. The private on* methods pass canvas events to the registered listeners, and each one
 * returns quietly when its listener is null.
 */
class SpenGLInView implements SpenInViewInterface {
    private View mView;
    private ViewGroup mParentLayout;
    private DisplayInfo mDisplayInfo;

    private int mScreenStartX = 0;
    private int mScreenStartY = 0;

    private Context mContext = null;
    private SpenPageDoc mPageDoc = null;
    private SpenControlListener mControlListener = null;
    private SpenColorPickerListener mColorPickerListener = null;
    private SpenPageEffectListener mPageEffectListener = null;
    private SpenHyperTextListener mHyperTextListener = null;
    private SpenReplayListener mReplayListener = null;
    private SpenLayeredReplayListener mLayeredReplayListener = null;
    private SpenSetPageDocListener mSpenSetPageDocListener = null;
    private SpenSettingTextInfo mTextSettingInfo = null;
    private boolean mIsTouchPre;
    ArrayList<SpenObjectBase> mSelectObjectList = null;
    private SpenGLImageAnimation mImageAnimation;

    private SpenControlBase mControl;
    private SpenHoverPointerIconWrapper mHoverPointer = null;
    private long mHoverEnterTime;
    private SpenHyperTextSpan mHoverSpan;
    private SpenTextMeasure mTextMeasure;
    private float mDeltaX;
    private float mDeltaY;
    private float mRatio;

    private int mScreenOrientation;
    private Handler mUpdateHandler;
    private Toast mRemoverToastMessage;
    private long nativeCanvas;

    public static boolean isSupported() {
        return Native_isSupported();
    }

    /**
     * When a text box control is shown, the picked color is blended with the control's own pixel
     * at that point, weighted by that pixel's alpha. The result is always opaque. For example,
     * with an under pixel of alpha 128 and red 200 and a picked red of 0, alphaScale is about
     * 0.502 and the red channel becomes (int) 100.39 = 100.
     */
    private void onColorPickerChanged(int rawX, int rawY, int color) {
        Log.d("SpenGLInView", "onColorPickerChanged color" + color);
        if (mColorPickerListener != null) {
            if (mControl != null && mControl instanceof SpenTextBoxInterface) {
                // rawX and rawY are relative to the screen start, so the start offset is added
                // back before the control is sampled.
                int underColor = mControl.getPixel(mScreenStartX + rawX, mScreenStartY + rawY);
                // An under pixel of 0 (fully transparent) leaves the picked color unchanged.
                if (underColor != 0) {
                    float alphaScale = ((float) Color.alpha(underColor)) / 255;
                    float pickScale = 1.0f - alphaScale;

                    color = Color.argb(255,
                            (int) (Color.red(underColor) * alphaScale + Color.red(color) * pickScale),
                            (int) (Color.green(underColor) * alphaScale + Color.green(color) * pickScale),
                            (int) (Color.blue(underColor) * alphaScale + Color.blue(color) * pickScale));
                }
            }
            mColorPickerListener.onChanged(color, rawX, rawY);
        }
    }

    private void onCompleted() {
        Log.d("SpenGLInView", "Replay onCompleted");
        if (mReplayListener != null) {
            mReplayListener.onCompleted();
        }
        if (mLayeredReplayListener != null) {
            mLayeredReplayListener.onCompleted();
        }
    }

    /**
     * Returns true only for a hover move that reaches a new type-3 hyper text span. The first move
     * over a span records the time and switches the pointer icon. A later move over the same span,
     * more than 300 ms after that time, shows the preview and resets the time to -1. Any failed
     * check clears the hover state and returns false.
     */
    private boolean onHoverHyperText(MotionEvent e) {
        boolean isUsedEvent = false;
        if (e == null || nativeCanvas == 0 || mPageDoc == null || !mPageDoc.isValid()
                || mView == null || mHoverPointer == null || mParentLayout == null) {
            return false;
        }

        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_EXIT) {
            resetVariableForHoverHyperText();
            return false;
        }

        if (!SpenEngineUtil.isLinkPreviewEnabled(mContext, e.getToolType(0))) {
            return false;
        }

        if (action != MotionEvent.ACTION_HOVER_MOVE) {
            return false;
        }
        // This shifts the caller's event in place into view coordinates, and the caller sees the
        // shifted location afterwards.
        e.offsetLocation(-mScreenStartX, -mScreenStartY);

        // A rect anchored at 0,0 carries the point through absoluteCoordinate; its right and
        // bottom edges end up as the point in page coordinates.
        RectF evtRect = new RectF(0, 0, e.getX(), e.getY());
        SpenEngineUtil.absoluteCoordinate(evtRect, evtRect, mDeltaX, mDeltaY, mRatio);
        PointF evtPoint = new PointF(evtRect.right, evtRect.bottom);

        // 2: text box objects
        SpenObjectTextBox text = null;
        if (mPageDoc != null) {
            text = (SpenObjectTextBox) mPageDoc.findTopObjectAtPosition(2, evtPoint.x, evtPoint.y);
        }
        if ((text == null) || (!text.isSelectable()) || (!text.isVisible())) {
            resetVariableForHoverHyperText();
            return false;
        }

        // No preview is shown over the text box that is currently open for editing.
        if ((mControl != null) && (mControl instanceof SpenTextBoxInterface)
                && (mControl.getObjectBase().equals(text)) && ((SpenTextBoxInterface) mControl).isEditable()) {
            resetVariableForHoverHyperText();
            return false;
        }

        if (text.getText() == null) {
            resetVariableForHoverHyperText();
            return false;
        }

        String strText = text.getText();
        int nLength = strText.length();
        if (nLength <= 0) {
            resetVariableForHoverHyperText();
            return false;
        }

        PointF pointRot = new PointF(evtPoint.x, evtPoint.y);
        float fAngle = text.getRotation();
        RectF drawnRect = text.getDrawnRect();
        RectF orgRect = text.getRect();
        // The point is rotated by -angle (360 - angle) about the drawn center, so it can be tested
        // against unrotated text rects. With an angle of 90, a point 10 right of the center maps
        // to 10 above it.
        if (fAngle != 0) {
            double rad = ((360 - fAngle) / 180.0) * Math.PI;
            double cosValue = Math.cos(rad);
            double sinValue = Math.sin(rad);

            double diffXd = pointRot.x - drawnRect.centerX();
            double diffYd = pointRot.y - drawnRect.centerY();
            pointRot.x = (float) (cosValue * diffXd - sinValue * diffYd)
                    + drawnRect.centerX();
            pointRot.y = drawnRect.centerY()
                    + (float) (sinValue * diffXd + cosValue * diffYd);
        }

        // Rects from SpenTextMeasure are relative to the object's top-left, so the point is moved
        // into that frame.
        pointRot.offset(-orgRect.left, -orgRect.top);
        if (mTextMeasure == null) {
            mTextMeasure = new SpenTextMeasure();
        }

        mTextMeasure.setObjectText(text);
        int nTargetIndex = -1;
        int nIndex = 0;
        // Linear scan; the first character whose rect contains the point wins.
        while (nIndex < nLength) {
            RectF txtRect = mTextMeasure.getTextRect(nIndex);
            if ((txtRect != null) && (txtRect.contains(pointRot.x, pointRot.y))) {
                nTargetIndex = nIndex;
                break;
            }

            nIndex++;
        }

        if ((nTargetIndex < 0) || (nTargetIndex >= nLength)) {
            resetVariableForHoverHyperText();
            return false;
        }

        ArrayList<SpenTextSpanBase> spans = text.findTextSpan(nTargetIndex, nTargetIndex);
        if (spans == null) {
            resetVariableForHoverHyperText();
            return false;
        }
        // hyper text type 3 is the one previewed on hover
        SpenHyperTextSpan hyperText = null;
        for (int i = 0; i < spans.size(); i++) {
            SpenTextSpanBase span = spans.get(i);
            if ((span != null) && (span instanceof SpenHyperTextSpan)) {
                if (((SpenHyperTextSpan) span).getHyperTextType() == 3) {
                    hyperText = (SpenHyperTextSpan) span;
                    break;
                }
            }
        }

        if (hyperText == null) {
            resetVariableForHoverHyperText();
            return false;
        }
        // Span bounds are clamped to 0..nLength before substring is called.
        int nStart = 0;
        if (hyperText.getStart() > 0) {
            nStart = hyperText.getStart();
        }
        int nEnd = nLength;
        if (hyperText.getEnd() <= nLength) {
            nEnd = hyperText.getEnd();
        }
        String strHyper = text.getText().substring(nStart, nEnd);
        if ((strHyper == null) || (strHyper.length() <= 0)) {
            resetVariableForHoverHyperText();
            return false;
        }

        // Work is done only when the hovered span differs from the last previewed one by start or
        // end.
        if ((mHoverSpan == null) || (nStart != mHoverSpan.getStart())
                || (nEnd != mHoverSpan.getEnd())) {
            if (mHoverEnterTime > 0) {
                if ((System.currentTimeMillis() - mHoverEnterTime) > 300) {
                    if (mHoverSpan != null) {
                        // The preview of the previous span is dismissed before a new one is shown.
                        SpenEngineUtil.dismissHermes(mContext);
                    }
                    mHoverEnterTime = -1;
                    mHoverSpan = hyperText;
                    RectF hoverRect = mTextMeasure.getTextRect(nTargetIndex);
                    if (hoverRect == null) {
                        resetVariableForHoverHyperText();
                        return false;
                    }
                    hoverRect.offset(orgRect.left, orgRect.top);

                    // The character rect goes back from page to view coordinates, then screen
                    // offsets are added, then it is rotated about the object's center so it
                    // matches the drawn text.
                    SpenEngineUtil.relativeCoordinate(hoverRect, hoverRect, mDeltaX, mDeltaY, mRatio);
                    SpenEngineUtil.relativeCoordinate(orgRect, orgRect, mDeltaX, mDeltaY, mRatio);

                    hoverRect.offset(mScreenStartX, mScreenStartY);
                    orgRect.offset(mScreenStartX, mScreenStartY);
                    if (fAngle != 0) {
                        Matrix matrix = new Matrix();
                        matrix.reset();
                        matrix.setRotate(fAngle, orgRect.centerX(), orgRect.centerY());
                        matrix.mapRect(hoverRect);
                    }

                    Rect parentRect = new Rect();
                    mView.getGlobalVisibleRect(parentRect);
                    hoverRect.offset(parentRect.left, parentRect.top);
                    RectF screenRect = new RectF(0, 0, mDisplayInfo.width, mDisplayInfo.height);
                    // The display size is treated as portrait, so its sides are swapped in
                    // landscape before clipping.
                    if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            || mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        screenRect = new RectF(0, 0, mDisplayInfo.height, mDisplayInfo.width);
                    }
                    hoverRect.intersect(screenRect);

                    // The rect is narrowed to 1 px at the pointer's raw x. It keeps the row's
                    // vertical extent, so the preview anchors at the pointer.
                    hoverRect.left = (int) e.getRawX();
                    hoverRect.right = hoverRect.left + 1;

                    Rect hoverRectInt = new Rect((int) hoverRect.left, (int) hoverRect.top,
                            (int) hoverRect.right, (int) hoverRect.bottom);
                    SpenEngineUtil.showHermes(mContext, strHyper, hoverRectInt);
                }
            } else {
                mHoverEnterTime = System.currentTimeMillis();
                if (mHoverPointer != null) {
                    mHoverPointer.setSpenIconMore(true);
                }
            }

            isUsedEvent = true;
        }

        return isUsedEvent;
    }

    /**
     * A text box is passed to the listener as is. For a shape, its text, spans and paragraphs are
     * copied into a new text box, so the listener always receives a text box. Other object types
     * are ignored.
     */
    private void onHyperText(String strData, int type, int handle) {
        if ((mHyperTextListener == null) || (mPageDoc == null)) {
            return;
        }

        // 2: text box, 7: shape
        SpenObjectBase object = mPageDoc.getObjectByRuntimeHandle(handle);
        if (object.getType() == 2) {
            mHyperTextListener.onSelected(strData, type, (SpenObjectTextBox) object);
        } else if (object.getType() == 7) {
            SpenObjectTextBox objectTextBox = new SpenObjectTextBox(false);
            objectTextBox.setText(((SpenObjectShape) object).getText());
            objectTextBox.setTextSpan(((SpenObjectShape) object).getTextSpan());
            objectTextBox.setTextParagraph(((SpenObjectShape) object).getTextParagraph());
            mHyperTextListener.onSelected(strData, type, objectTextBox);
        }
    }

    private void onNotifyImageAnimation(int result, int left, int top, int right, int bottom) {
        Log.d("SpenGLInView", "onNotifyImageAnimation=" + result + " left=" + left + " top=" + top
                + " right=" + right + " bottom=" + bottom);
        Rect rect = new Rect(left, top, right, bottom);
        // Only a result of 1 starts the image animation; any exception it throws is logged and
        // dropped.
        if (result == 1) {
            try {
                mImageAnimation.startAnimation(rect);
            } catch (Exception e) {
                Log.d("SpenGLInView", "onNotifyImageAnimation=" + e.getMessage());
            }
        }
    }

    /**
     * Callback method to notify to be animation end
     */
    private void onPageAnimationEnd() {
        // The work is posted to the update handler. nativeCanvas is checked again inside the
        // runnable because the canvas may be gone by the time it runs. Order: listener, stop the
        // animation, update the notepad, redraw.
        if (nativeCanvas != 0 && mView != null) {
            if (mUpdateHandler != null) {
                mUpdateHandler.post(new Runnable() {
                    public void run() {
                        if (nativeCanvas == 0) {
                            Log.w("SpenGLInView", "in animation mUpdateHandler.post() nativeCanvas == 0");
                            return;
                        }
                        if (mPageEffectListener != null) {
                            mPageEffectListener.onFinish();
                        }

                        Native_onPageAnimationStop(nativeCanvas);
                        updateNotepad();
                        Native_updateScreen(nativeCanvas);
                        Log.i("SpenGLInView", "animation onFinish page turn call");
                    }
                });
            }
        }
    }

    private void onPageDocCompleted(int mode) {
        Log.d("SpenGLInView", "onPageDocCompleted");
        if (mSpenSetPageDocListener != null) {
            mSpenSetPageDocListener.onCompleted(mPageDoc);
        }
    }

    private void onProgressChanged(int totalPage, int currentStep) {
        if (mReplayListener != null) {
            mReplayListener.onProgressChanged(totalPage, currentStep);
        }
    }

    /**
     * The plain replay listener also receives progress here, without the layer count.
     */
    private void onProgressChanged(int totalPage, int totalLayer, int currentStep) {
        if (mReplayListener != null) {
            mReplayListener.onProgressChanged(totalPage, currentStep);
        }

        if (mLayeredReplayListener != null) {
            mLayeredReplayListener.onProgressChanged(totalPage, totalLayer, currentStep);
        }
    }

    /**
     * Returns true when the selection is handled, which includes the listener declining the
     * default UI. Selecting the same list again with toolType 0 while a control is open does
     * nothing. A control with touch disabled blocks a new selection.
     */
    private boolean onSelectObject(ArrayList<SpenObjectBase> objectList, int menu, int toolType,
            float x, float y, int eventTime) {
        if ((mControl != null) && (toolType == 0)
                && (objectList.equals(mSelectObjectList))) {
            return false;
        }

        if (mControl != null) {
            if (!mControl.isTouchEnabled()) {
                return false;
            }
            closeControl();
        }

        if (!mSelectObjectList.isEmpty()) {
            mSelectObjectList.clear();
            mSelectObjectList = null;
            mSelectObjectList = new ArrayList<SpenObjectBase>();
        }
        // The field now refers to the caller's list itself, not a copy.
        mSelectObjectList = objectList;

        if (objectList == null) {
            Log.d("SpenGLInView", "onSelectObject ObjectList is nulll");
            return false;
        }
        if (objectList.size() == 0) {
            Log.d("SpenGLInView", "onSelectObject : selected list size is zero.");
            return false;
        }

        ArrayList<Rect> rectList = new ArrayList<Rect>();
        ArrayList<SpenContextMenuItemInfo> menuList = new ArrayList<SpenContextMenuItemInfo>();
        ArrayList<Integer> menuStypeList = new ArrayList<Integer>();
        Rect boundaryRect;
        PointF pos = new PointF(x, y);
        RectF boundaryRectF = new RectF();
        boundaryRect = new Rect(0, 0, 0, 0);

        Log.d("SpenGLInView", "onSelectObject : objectList.size() =" + objectList.size());
        // A single null entry aborts the whole selection. Each object rect is converted to view
        // coordinates and rounded.
        for (int i = 0; i < objectList.size(); i++) {
            SpenObjectBase object = objectList.get(i);
            if (object == null) {
                Log.d("SpenGLInView", "onSelectObject : object is null.");
                return false;
            }

            Rect objRect = new Rect();
            SpenEngineUtil.relativeCoordinate(boundaryRectF, object.getRect(), mDeltaX, mDeltaY,
                    mRatio);
            boundaryRectF.round(objRect);
            rectList.add(objRect);

            boundaryRect.union(objRect);
        }
        Log.d("SpenGLInView", "onSelectObject : boundaryRect finished");

        // Style 0 is the default. The listener may replace it and fill menuList before the control
        // reads both.
        menuStypeList.add(0);

        // With several objects, the listener is asked before the page doc selection. If it
        // declines, the page doc is left unselected.
        if (objectList.size() > 1) {
            if (mControlListener != null) {
                boolean createUI = mControlListener.onCreated(mSelectObjectList, rectList,
                        menuList, menuStypeList, toolType, pos);
                if (!createUI) {
                    return true;
                }
            }

            // The page doc is selected only when nothing is selected in it already.
            if (mPageDoc.getSelectedObjectCount() == 0) {
                try {
                    mPageDoc.selectObject(mSelectObjectList);
                } catch (IllegalArgumentException e) {
                    Log.e("SpenGLInView", "selectObject : object is not in current layer");
                    return false;
                } catch (IllegalStateException e) {
                    Log.e("SpenGLInView", "selectObject : pageDoc is not loaded");
                    return false;
                }
            }
            SpenControlList spenControlList = new SpenControlList(mContext, mPageDoc);
            spenControlList.setStyle(menuStypeList.get(0));
            spenControlList.setContextMenu(menuList);
            spenControlList.setObject(mSelectObjectList);
            setControl(spenControlList);

            return true;
        }

        SpenObjectBase object = objectList.get(0);
        if (mPageDoc.getSelectedObjectCount() == 0) {
            try {
                mPageDoc.selectObject(object);
            } catch (IllegalArgumentException e) {
                Log.e("SpenGLInView", "selectObject : object is not in current layer");
                return false;
            } catch (IllegalStateException e) {
                Log.e("SpenGLInView", "selectObject : pageDoc is not loaded");
                return false;
            }
        }

        SpenControlBase control = null;
        switch (object.getType()) {
        case 1:
            Log.d("SpenGLInView", "TYPE_STROKE");
            control = new SpenControlStroke(mContext, mPageDoc);
            ((SpenControlStroke) control).setObject((SpenObjectStroke) object);
            break;

        case 2:
            Log.d("SpenGLInView", "TYPE_TEXT_BOX");
            boolean editable = true;
            // tool action 6: text is only viewed
            if ((getToolTypeAction(1) == 6)
                    || (getToolTypeAction(2) == 6)
                    || (getToolTypeAction(3) == 6)
                    || (getToolTypeAction(4) == 6)
                    || (toolType == 2)) {
                // Tool type 2 always opens the text box read-only.
                editable = false;
            }
            if (mTextSettingInfo == null) {
                mTextSettingInfo = new SpenSettingTextInfo();
            }
            SpenEngineUtil.applyTextSetting((SpenObjectShape) object, mTextSettingInfo);
            control = new SpenControlTextBox(mContext, mPageDoc);
            ((SpenControlTextBox) control).setObject((SpenObjectTextBox) object);

            // Soft input is configured only for tool type 0 when the box is editable.
            if ((toolType == 0) && editable) {
                ((SpenControlTextBox) control).setShowSoftInputEnable(mIsTouchPre);
            }

            ((SpenControlTextBox) control).setEditable(editable);
            break;

        case 3:
            Log.d("SpenGLInView", "TYPE_IMAGE");
            control = new SpenControlImage(mContext, mPageDoc);
            ((SpenControlImage) control).setObject((SpenObjectImage) object);
            break;

        case 4:
            Log.d("SpenGLInView", "TYPE_CONTAINER");
            control = new SpenControlContainer(mContext, mPageDoc);
            ((SpenControlContainer) control).setObject((SpenObjectContainer) object);
            break;

        case 8:
            Log.d("SpenGLInView", "TYPE_LINE");
            control = new SpenControlLine(mContext, mPageDoc);
            ((SpenControlLine) control).setObject((SpenObjectLine) object);
            break;

        case 7:
            Log.d("SpenGLInView", "TYPE_SHAPE");
            // A shape's text is editable only with tool type 1 and action 7 on one of tool types 1
            // to 3.
            editable = false;

            // tool action 7: shape text is only viewed
            if (((getToolTypeAction(1) == 7)
                    || (getToolTypeAction(2) == 7) || (getToolTypeAction(3) == 7))
                    && (toolType == 1)) {
                editable = true;
            }
            if (mTextSettingInfo == null) {
                mTextSettingInfo = new SpenSettingTextInfo();
            }
            SpenEngineUtil.applyTextSetting((SpenObjectShape) object, mTextSettingInfo);
            control = new SpenControlShape(mContext, mPageDoc);
            ((SpenControlShape) control).setObject((SpenObjectShape) object);

            if (editable) {
                ((SpenControlShape) control).setShowSoftInputEnable(mIsTouchPre);
            }

            ((SpenControlShape) control).setEditable(editable);
            break;

        default:
            // Unknown types get no control. The listener is still asked, and false is returned if
            // it accepts.
            break;
        }

        // For a single object, the listener is asked after the page doc selection, so declining
        // here leaves the object selected.
        if (mControlListener != null) {
            boolean createUI = mControlListener.onCreated(mSelectObjectList, rectList, menuList,
                    menuStypeList, toolType, pos);
            if (!createUI) {
                return true;
            }
        }

        if (control != null) {
            control.setStyle(menuStypeList.get(0));
            control.setContextMenu(menuList);
            control.setFocusable(true);
            control.requestFocus();
            control.setNextFocusDownId(240784);
            // When the control regains focus, a DPAD_RIGHT key-down is sent to whichever control
            // is current at that moment.
            control.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (mControl != null) {
                            mControl.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
                                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                        }
                    }
                }
            });
            setControl(control);
            return true;
        }
        return false;
    }

    private void onShowRemoverMessage() {
        Log.d("SpenGLInView", "onShowRemoverMessage");
        // The previous toast is cancelled, so repeated calls replace it instead of queuing.
        mRemoverToastMessage.cancel();
        mRemoverToastMessage = Toast.makeText(mContext,
                getResourceString("pen_string_unable_to_erase_heavy_lines"),
                Toast.LENGTH_SHORT);
        mRemoverToastMessage.show();
    }

}

package com.samsung.android.sdk.pen.engine;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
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

class SpenHwuiInView implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, SpenInViewHWUIInterface
    {
	private int mScreenOrientation;
	private View mView;
	private ViewGroup mParentLayout;
	private SpenControlBase mControl;
	private int mScreenStartX = 0;
	private int mScreenStartY = 0;
	private boolean mIsTouchPre;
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

	ArrayList<SpenObjectBase> mSelectObjectList = null;

	private SpenHoverPointerIconWrapper mHoverPointer = null;
	private DisplayInfo mDisplayInfo;
	private long mHoverEnterTime;
	private SpenHyperTextSpan mHoverSpan;
	private SpenTextMeasure mTextMeasure;
	private float mDeltaX, mDeltaY, mRatio;
	private long nativeCanvas;
	private SpenGLImageAnimation mImageAnimation;
	private Toast mRemoverToastMessage;
	private Handler mUpdateHandler;

	private void onColorPickerChanged(int x, int y, int color) {
	    Log.d("SpenHwuiInView", "onColorPickerChanged color" + color);
		if (mColorPickerListener != null) {
			// Only a text box control has a background to blend with. A fully transparent pixel
			// leaves the picked colour unchanged.
			if (mControl != null && mControl instanceof SpenTextBoxInterface) {
				int BGcolor = mControl.getPixel(mScreenStartX + x, mScreenStartY + y);
				if (BGcolor != Color.TRANSPARENT) {
					// Blends the picked colour under the text box background by the background's
					// alpha, and the result is always opaque. For background alpha 128 (ratio ≈
					// 0.5), background red 200 and picked red 100 give about 150.
					float ratio = (float) Color.alpha(BGcolor) / 255;
					color = Color.argb(255, (int) ((float) Color.red(BGcolor) * ratio + (float) Color.red(color) * (1 - ratio)),
									  (int) ((float) Color.green(BGcolor) * ratio + (float) Color.green(color) * (1 - ratio)),
									  (int) ((float) Color.blue(BGcolor) * ratio + (float) Color.blue(color) * (1 - ratio)));
				}
			}

			mColorPickerListener.onChanged(color, x, y);
		}
	}

	private void onCompleted() {
		Log.d("SpenHwuiInView", "Replay onCompleted");
		if (mReplayListener != null) {
			mReplayListener.onCompleted();
		}
		if(mLayeredReplayListener != null)
		{
			mLayeredReplayListener.onCompleted();
		}
	}

	private boolean onHoverHyperText(MotionEvent event) {
		if(event==null ||nativeCanvas==0||mPageDoc==null ||!mPageDoc.isValid()|| mView==null|| mHoverPointer==null|| mParentLayout==null)
		{
			return false;
		}
		final int type = event.getActionMasked();
		if(type == MotionEvent.ACTION_HOVER_EXIT){
			resetVariableForHoverHyperText();
		return false;
		}else if(!SpenEngineUtil.isLinkPreviewEnabled(mContext, event.getToolType(0))){
		return false;
		}else if (type == MotionEvent.ACTION_HOVER_MOVE)
		{
		// Shifts the caller's event in place, so anything reading it afterwards sees view-relative
		// coordinates.
		event.offsetLocation(-mScreenStartX, -mScreenStartY);
		RectF RelativeRect = new RectF(0, 0, event.getX(), event.getY());
		SpenEngineUtil.absoluteCoordinate(RelativeRect, RelativeRect, mDeltaX, mDeltaY, mRatio);
		PointF AbsPoint = new PointF(RelativeRect.right, RelativeRect.bottom);
		SpenObjectTextBox obj = null;
		if(mPageDoc != null){
			final SpenObjectBase objectBase = mPageDoc.findTopObjectAtPosition(SpenObjectBase.TYPE_TEXT_BOX,AbsPoint.x, AbsPoint.y);
			obj = (SpenObjectTextBox) objectBase;
		}

		if(obj == null || !obj.isSelectable() || !obj.isVisible()){
			resetVariableForHoverHyperText();
			return false;
		}
		else if(mControl != null && (mControl instanceof SpenTextBoxInterface) && mControl.getObjectBase().equals(obj)
			&& ((SpenTextBoxInterface)mControl).isEditable()){
			resetVariableForHoverHyperText();
			return false;
		}


		if(obj.getText() == null){
			resetVariableForHoverHyperText();
			return false;
		}

		int textLen = obj.getText().length();

		if (textLen <= 0){
			resetVariableForHoverHyperText();
			return false;
		}

		PointF ptRel = new PointF(AbsPoint.x, AbsPoint.y);
		float rotate = obj.getRotation();
		RectF drawnRect = obj.getDrawnRect();
		RectF boundRect = obj.getRect();

		// Undoes the object's rotation around the drawn rect's centre so the point can be tested
		// against unrotated text rects. For rotate 90, beta is 270°, so a=0 and b=-1, which gives
		// x' = dy + cx and y' = -dx + cy.
		if (rotate != 0) {
			final double dPI = Math.PI;
			double beta = (360 - rotate) / 180.0 * dPI;
			double a = Math.cos(beta);
			double b = Math.sin(beta);
			double rotatedX = ptRel.x - drawnRect.centerX();
			double rotatedY = ptRel.y - drawnRect.centerY();
				ptRel.x = (float) (a * rotatedX - b * rotatedY)	+ drawnRect.centerX();
				ptRel.y = (float) (b * rotatedX + a * rotatedY)+ drawnRect.centerY();
		}

		ptRel.offset(-boundRect.left, -boundRect.top);

			// Get the TextSpan
			int index = -1;

			if (mTextMeasure == null) {
				mTextMeasure = new SpenTextMeasure();
			}

			mTextMeasure.setObjectText(obj);

			for (int i = 0; i < textLen; i++) {
				RectF rc = mTextMeasure.getTextRect(i);
				if (rc != null && rc.contains(ptRel.x, ptRel.y)) {
					index = i;
					break;
				}
			}

			if (index < 0 || index >= textLen) {
				resetVariableForHoverHyperText();
				return false;
			}

			ArrayList<SpenTextSpanBase> listRet;
			SpenHyperTextSpan textSpan = null;
			listRet = obj.findTextSpan(index, index);

			if (listRet == null) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Only spans whose hypertext type is 3 produce a preview; the first match wins.
			for (int i = 0; i < listRet.size(); i++) {
				SpenTextSpanBase spanBase = listRet.get(i);
				if (spanBase != null && spanBase instanceof SpenHyperTextSpan
					&& ((SpenHyperTextSpan) spanBase).getHyperTextType() == 3) {
					textSpan = (SpenHyperTextSpan) spanBase;
					break;
					}
			}

			if (textSpan == null) {
				resetVariableForHoverHyperText();
				return false;
			}

			// Clamps the span to [0, textLen] so substring cannot go out of range.
			int startIndex = textSpan.getStart() > 0 ? textSpan.getStart() : 0;

			int endIndex = textSpan.getEnd() <= textLen ? textSpan.getEnd() : textLen;

			String orgText = obj.getText().substring(startIndex, endIndex);
			if (orgText == null || orgText.length() <= 0) {
				resetVariableForHoverHyperText();
				return false;
			}

			// A preview appears only after two hover moves over a new span at least 300 ms apart.
			// The first move stamps mHoverEnterTime, and a later move past the delay shows the
			// preview. After that, mHoverSpan equals this span, so further moves over it do
			// nothing until the pointer reaches a different span.
			if(mHoverSpan == null || startIndex != mHoverSpan.getStart() || endIndex != mHoverSpan.getEnd()){
				if (mHoverEnterTime > 0) {
				// hover delay in ms
				if (System.currentTimeMillis() - mHoverEnterTime > 300L) {
					if(mHoverSpan != null){
						SpenEngineUtil.dismissHermes(mContext);
					}

					// -1 marks the preview as shown. The next different span then restarts the
					// delay instead of showing at once.
					mHoverEnterTime = -1;
					mHoverSpan = textSpan;

					RectF textMeasuredRect = mTextMeasure.getTextRect(index);

					if (textMeasuredRect == null) {
						resetVariableForHoverHyperText();
						return false;
					}

					textMeasuredRect.offset(boundRect.left, boundRect.top);

					SpenEngineUtil.relativeCoordinate(textMeasuredRect, textMeasuredRect, mDeltaX, mDeltaY, mRatio);
					SpenEngineUtil.relativeCoordinate(boundRect, boundRect, mDeltaX, mDeltaY, mRatio);

					textMeasuredRect.offset(mScreenStartX, mScreenStartY);
					boundRect.offset(mScreenStartX, mScreenStartY);

					// Reapplies the object's rotation in screen space. mapRect yields the
					// axis-aligned bounds of the rotated character rect.
					if (rotate != 0) {
						Matrix matrix = new Matrix();
						matrix.reset();
						matrix.setRotate(rotate, boundRect.centerX(), boundRect.centerY());
						matrix.mapRect(textMeasuredRect);
					}

					Rect parentVisibleRect = new Rect();
					mView.getGlobalVisibleRect(parentVisibleRect);
					textMeasuredRect.offset(parentVisibleRect.left, parentVisibleRect.top);

					RectF viewRect = new RectF(0, 0, mDisplayInfo.width, mDisplayInfo.height);
					RectF changedRect;

					// For orientations 0 and 8 the display width and height are swapped before
					// clipping.
					if (mScreenOrientation == 0 || mScreenOrientation == 8) {
						changedRect = new RectF(0, 0, mDisplayInfo.height, mDisplayInfo.width);
					} else {
						changedRect = viewRect;
					}

					textMeasuredRect.intersect(changedRect);

					// The horizontal extent becomes a 1-pixel strip at the pointer's raw X. The
					// preview anchors at the pointer but keeps the text line's vertical span.
					textMeasuredRect.left = (int) event.getRawX();
					textMeasuredRect.right = textMeasuredRect.left + 1;

					Rect textRect = new Rect((int) textMeasuredRect.left, (int) textMeasuredRect.top,
							(int) textMeasuredRect.right, (int) textMeasuredRect.bottom);

					SpenEngineUtil.showHermes(mContext, orgText, textRect);
					}
				}
			else {
				mHoverEnterTime = System.currentTimeMillis();
				if (mHoverPointer != null) {
					mHoverPointer.setSpenIconMore(true);
				}
			}
		return true;
		}
		}
		else
		{
			return false;
		}
	return false;
	}

	private void onHyperText(String input, int id, int runtimeHandle) {
		if (mHyperTextListener != null && mPageDoc != null) {
			SpenObjectBase obj = mPageDoc.getObjectByRuntimeHandle(runtimeHandle);
			if (obj.getType() == SpenObjectBase.TYPE_TEXT_BOX) {
				mHyperTextListener.onSelected(input, id, (SpenObjectTextBox) obj);
			} else if (obj.getType() == SpenObjectBase.TYPE_SHAPE) {
				// A shape is wrapped in a temporary text box carrying its text, spans and
				// paragraphs, so the listener always receives a text box. Other object types are
				// not reported.
				SpenObjectTextBox obj2 = new SpenObjectTextBox(false);
				obj2.setText(((SpenObjectShape) obj).getText());
				obj2.setTextSpan(((SpenObjectShape) obj).getTextSpan());
				obj2.setTextParagraph(((SpenObjectShape) obj).getTextParagraph());
				mHyperTextListener.onSelected(input, id, obj2);
			}
		}
	}

	private void onNotifyImageAnimation(int visible, int left, int top, int right, int bottom) {
        Log.d("SpenHwuiInView", "onNotifyImageAnimation=" + visible + " left=" + left +" top=" + top +" right=" + right +" bottom=" +bottom);

        Rect rect = new Rect(left, top, right, bottom);
        // Only a value of 1 starts the animation. Failures are logged and otherwise ignored.
        if (visible == 0x01) {
            try {
                mImageAnimation.startAnimation(rect);
            } catch ( Exception e ) {
                Log.d("SpenHwuiInView", "onNotifyImageAnimation=" + e.getMessage() );
            }
        }
    }

	private void onPageAnimationEnd() {
        if (nativeCanvas != 0 && mView != null && mUpdateHandler != null ) {
            mUpdateHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the posted task because the canvas can be released
                    // between posting and running.
                    if (nativeCanvas != 0) {
                        if (mPageEffectListener != null) {
                            mPageEffectListener.onFinish();
                        }

                        // The animation is stopped before the notepad is updated and the screen
                        // redrawn.
                        Native_onPageAnimationStop(nativeCanvas);
                        updateNotepad();
                        Native_updateScreen(nativeCanvas);

                        Log.i("SpenHwuiInView", "animation onFinish page turn call");
                    } else {
                        Log.w("SpenHwuiInView", "in animation mUpdateHandler.post() nativeCanvas == 0");
                    }
                }
            });
        }
    }
	private void onPageDocCompleted(int status) {
		Log.d("SpenHwuiInView", "onPageDocCompleted");
		if (mSpenSetPageDocListener != null) {
			mSpenSetPageDocListener.onCompleted(mPageDoc);
		}
	}

	private void onProgressChanged(int pageIndex, int totalCount) {
		if (mReplayListener != null) {
			mReplayListener.onProgressChanged(pageIndex, totalCount);
		}
	}

	/**
	 * The plain replay listener gets the same progress without the layer index.
	 */
	private void onProgressChanged(int pageIndex, int layerIndex, int totalCount) {
		if (mReplayListener != null) {
			mReplayListener.onProgressChanged(pageIndex, totalCount);
		}
		if(mLayeredReplayListener != null)
		{
			mLayeredReplayListener.onProgressChanged(pageIndex,layerIndex, totalCount);
		}
	}

	private boolean onSelectObject(ArrayList<SpenObjectBase> objectList, int selectedObjectCount,
			int screenTouchedNumber, float mTouchPositionX, float mTouchPositionY, int actionMasked) {
		// With a control already open, a zero-touch callback for an equal list is ignored so the
		// control is not rebuilt.
		if (null != mControl && screenTouchedNumber == 0
				&& objectList.equals(mSelectObjectList)) {
			return false;
		}
		if (mControl != null) {
			if (!mControl.isTouchEnabled())
				return false;
			closeControl();
		}

		if (!mSelectObjectList.isEmpty()) {
			mSelectObjectList.clear();
			mSelectObjectList = null;
			mSelectObjectList = new ArrayList<SpenObjectBase>();
		}
		mSelectObjectList = objectList;
		if (objectList == null) {
			Log.d("SpenHwuiInView", "onSelectObject ObjectList is nulll");
			return false;
		}
		int objectListSize = objectList.size();
		if (objectListSize == 0) {
			Log.d("SpenHwuiInView", "onSelectObject : selected list size is zero.");
			return false;
		}

		ArrayList<Rect> rectList = new ArrayList<Rect>();
		ArrayList<SpenContextMenuItemInfo> menuList = new ArrayList<SpenContextMenuItemInfo>();
		ArrayList<Integer> styleList = new ArrayList<Integer>();
		PointF point = new PointF(mTouchPositionX, mTouchPositionY);
		RectF rect = new RectF();
		Rect boundaryRect = new Rect(0, 0, 0, 0);

		Log.d("SpenHwuiInView", "onSelectObject : objectList.size() =" + objectList.size());

		for (int i = 0; i < objectList.size(); i++) {
			SpenObjectBase object = objectList.get(i);
			// One null entry aborts the whole selection.
			if (object == null) {
				Log.d("SpenHwuiInView", "onSelectObject : object is null.");
				return false;
			}
			Rect newRect = new Rect();
			SpenEngineUtil.relativeCoordinate(rect, object.getRect(), mDeltaX, mDeltaY, mRatio);
			rect.round(newRect);
			rectList.add(newRect);
			boundaryRect.union(newRect);
		}

		Log.d("SpenHwuiInView", "onSelectObject : boundaryRect finished");
		// Seeds the default style. The listener may overwrite it, and index 0 is read when the
		// control is styled.
		styleList.add(0);
		if (objectList.size() > 1) {
			if (mControlListener != null) {
				// onCreated returning false means the listener handled the selection, so no
				// built-in control is shown.
				boolean isHandled = !mControlListener.onCreated(objectList, rectList, menuList, styleList, screenTouchedNumber,
						point);
				if (isHandled)
					return true;
			}

			// The page doc is asked to select only when nothing is selected yet. Either failure
			// aborts with no control.
			if (mPageDoc.getSelectedObjectCount() == 0) {
				try {
					mPageDoc.selectObject(objectList);
				} catch (IllegalArgumentException e) {
					Log.e("SpenHwuiInView", "selectObject : object is not in current layer");
					return false;
				} catch (IllegalStateException e) {
					Log.e("SpenHwuiInView", "selectObject : pageDoc is not loaded");
					return false;
				}
			}

			SpenControlList controlList = new SpenControlList(mContext, mPageDoc);
			controlList.setStyle(styleList.get(0));
			controlList.setContextMenu(menuList);
			controlList.setObject(objectList);
			setControl(controlList);

			return true;
		}

		SpenControlBase control = null;
		SpenObjectBase object = objectList.get(0);
		if (mPageDoc.getSelectedObjectCount() == 0) {
			try {
				mPageDoc.selectObject(object);
			} catch (IllegalArgumentException e) {
				Log.e("SpenHwuiInView", "selectObject : object is not in current layer");
				return false;
			} catch (IllegalStateException e) {
				Log.e("SpenHwuiInView", "selectObject : pageDoc is not loaded");
				return false;
			}
		}

		boolean editable = false;
		switch (object.getType()) {
		case SpenObjectBase.TYPE_STROKE:
			Log.d("SpenHwuiInView", "TYPE_STROKE");
			control = new SpenControlStroke(mContext, mPageDoc);
			((SpenControlStroke) control).setObject((SpenObjectStroke) object);
			break;

		case SpenObjectBase.TYPE_IMAGE:
			Log.d("SpenHwuiInView", "TYPE_IMAGE");
			control = new SpenControlImage(mContext, mPageDoc);
			((SpenControlImage) control).setObject((SpenObjectImage) object);
			break;

		case SpenObjectBase.TYPE_CONTAINER:
			Log.d("SpenHwuiInView", "TYPE_CONTAINER");
			control = new SpenControlContainer(mContext, mPageDoc);
			((SpenControlContainer) control).setObject((SpenObjectContainer) object);
			break;

		case SpenObjectBase.TYPE_LINE:
			Log.d("SpenHwuiInView", "TYPE_LINE");
			control = new SpenControlLine(mContext, mPageDoc);
			((SpenControlLine) control).setObject((SpenObjectLine) object);
			break;

		case SpenObjectBase.TYPE_TEXT_BOX:
			Log.d("SpenHwuiInView", "TYPE_TEXT_BOX");
			editable = false;
			// A text box is editable only when none of tool types 1 to 4 maps to action 6. A touch
			// count of 2 always makes it read-only.
			if (getToolTypeAction(1) != 6
					&& getToolTypeAction(2) != 6
					&& getToolTypeAction(3) != 6
					&& getToolTypeAction(4) != 6) {
				editable = true;
			}

			if (screenTouchedNumber == 2) {
				editable = false;
			}

			if (mTextSettingInfo == null) {
				mTextSettingInfo = new SpenSettingTextInfo();
			}

			SpenEngineUtil.applyTextSetting((SpenObjectShape) object, mTextSettingInfo);
			control = new SpenControlTextBox(mContext, mPageDoc);
			((SpenControlTextBox) control).setObject((SpenObjectTextBox) object);

			// The soft keyboard follows mIsTouchPre only for a zero-touch selection.
			if (screenTouchedNumber == 0 && editable) {
				((SpenControlTextBox) control).setShowSoftInputEnable(mIsTouchPre);
			}

			((SpenControlTextBox) control).setEditable(editable);
			break;

		case SpenObjectBase.TYPE_SHAPE:
			Log.d("SpenHwuiInView", "TYPE_SHAPE");
			editable = false;
			// A shape becomes editable only when one of tool types 1 to 3 maps to action 7 and the
			// touch count is 1.
			if (getToolTypeAction(1) == 7
					|| getToolTypeAction(2) == 7
					|| getToolTypeAction(3) == 7) {
				if (screenTouchedNumber == 1) {
					editable = true;
				}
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
		}

		// The listener runs after the control is built but before it is attached. If the listener
		// handles it, the built control is discarded.
		if (mControlListener != null) {
			boolean isHandled = !mControlListener.onCreated(objectList, rectList, menuList, styleList, screenTouchedNumber,
					point);
			if (isHandled)
				return true;
		}

		if (control != null) {
			control.setStyle(styleList.get(0));
			control.setContextMenu(menuList);

			control.setFocusable(true);
			control.requestFocus();

			control.setNextFocusDownId(240784);
			// When the control gains focus, a DPAD_RIGHT key-down is sent to the current control.
			control.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus && mControl != null) {
						mControl.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN,
								KeyEvent.KEYCODE_DPAD_RIGHT));
					}
				}
			});

			setControl(control);
			return true;
		}

		return false;
	}

	private void onShowRemoverMessage() {
		Log.d("SpenHwuiInView", "onShowRemoverMessage");
		// Cancels the previous toast so repeated messages replace each other instead of queueing.
		// The field must hold a toast before this runs.
		mRemoverToastMessage.cancel();
		mRemoverToastMessage = Toast.makeText(mContext, getResourceString("pen_string_unable_to_erase_heavy_lines"),
				Toast.LENGTH_SHORT);
		mRemoverToastMessage.show();
	}
	}

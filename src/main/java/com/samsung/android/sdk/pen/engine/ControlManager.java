/*
 * Keeps at most one control view over a canvas. setControl closes any earlier control, installs a
 * BaseControlListener, fits the new control and adds it to the canvas view's parent. Touch, hover,
 * tool-type and colour-picker input is then sent to that control. The control's callbacks come
 * back through BaseControlListener, which gets pan, zoom, frame, capture and redraw from the
 * canvas-side ActionListener and passes events on to the optional SpenControlListener. A close
 * ends in onClosed, which detaches the view, clears the page selection and sets mControl to null.
 */
package com.samsung.android.sdk.pen.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingTextInfo;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectShape;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.util.SpenEngineUtil;
import com.samsung.android.spen.libwrapper.CscFeatureWrapper;
import com.samsung.android.spen.libwrapper.utils.PlatformException;

import java.util.ArrayList;

class ControlManager
{
	private static final String TAG = "ControlManager";
	
	/**
	 * Canvas-side hooks for coordinates, images, pixel reads and redraws; each use in this class
	 * first checks mActionListener for null.
	 */
	interface ActionListener
	{
		public void onVisibleUpdated(ArrayList<SpenObjectBase> objList, boolean visible, boolean drawImmediately, int selectedHandle);
		public void setPan(PointF pt);
		public PointF getPan();
		public float getZoomRatio();
		public RectF getFrameRect();
		public Bitmap captureCurrentView();
		public Drawable getHoveringImage();
		public int getToolTypeAction(int toolType);
		public int getCanvasPixel(int x, int y);
		public void update();
	}
	
	private Context mContext = null;
	private View mView = null;
	
	private ArrayList<SpenObjectBase> mSelectObjectList = new ArrayList<SpenObjectBase> ();
	
	/**
	 * Set by setControl and cleared by any down event or by a forwarded ACTION_UP, so only the
	 * rest of the gesture in progress when the control was set is forwarded to it.
	 */
	private boolean mIsControlSelect = false;
	private boolean mIsTouchPre = false;
	
	private SpenControlBase mControl;
	private ActionListener mActionListener;
	private	SpenControlListener mControlListener=null;
	private	SpenShapeChangeListener mShapeChangeListener=null;
	private SpenPageDoc mPageDoc;
	private SpenSettingTextInfo mTextSettingInfo;
	
	private boolean mDisableDoubleTapTextSelection = true;
	
	ControlManager(Context context, View view, ActionListener actionListener)
	{
		mContext = context;
		mView = view;
		mActionListener = actionListener;
		try {
			CscFeatureWrapper cscFeatureWrapper = CscFeatureWrapper.create(context);
			// A missing key reads as false; if the wrapper cannot be created, the flag falls back
			// to true, matching its field initializer.
			mDisableDoubleTapTextSelection = cscFeatureWrapper.getBoolean("CscFeature_Framework_DisableDoubleTapTextSelection", false);
		} catch (PlatformException e) {
			mDisableDoubleTapTextSelection = true;
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Maps each object's document rect into view coordinates with the current pan and zoom, then
	 * rounds it to a Rect. Null entries are skipped, so the result can be shorter than objList. It
	 * is empty when mActionListener is null.
	 */
	private ArrayList<Rect> getRelativeRectFromObjectList(ArrayList<SpenObjectBase> objList)
	{
		ArrayList<Rect> rectList = new ArrayList<Rect> ();
		if (mActionListener != null) {
			RectF tempRect = new RectF();
			
			for (int index=0;index<objList.size();index++) {
				SpenObjectBase object = objList.get(index);
				if (object == null) {
					Log.d(TAG, "onSelectObject : object is null.");
					continue;
				}
				
				Rect outRect = new Rect();
				PointF pan = mActionListener.getPan();
				float zoomRatio = mActionListener.getZoomRatio();
				
				SpenEngineUtil.relativeCoordinate(tempRect, object.getRect(), pan.x, pan.y, zoomRatio);
				tempRect.round(outRect);
				rectList.add(outRect);
			}
		}
		return rectList;
	}
	
	/**
	 * Releases only the context, view and page references; any open control and the listeners are
	 * kept, so closeControl is a separate step.
	 */
	public void close()
	{
		mContext = null;
		mView = null;
		mPageDoc = null;
	}
	
	/**
	 * mControl is not cleared here; BaseControlListener.onClosed removes the control from its
	 * parent and sets mControl to null.
	 */
	public void closeControl()
	{
		mSelectObjectList.clear();
		if (mControl != null) {
			try {
				mControl.close();
			} catch (IllegalArgumentException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Treats the tap as consumed whenever a control exists, and does nothing else.
	 */
	public boolean onDoubleTap(MotionEvent event)
	{
		if (mControl == null) {
			return false;
		}
		return true;
	}
	
	public boolean onTextCueButtonDown(MotionEvent event, int pageNum)
	{
		return false;
	}
	
	/**
	 * Returns true for every event while a touch-enabled control whose style is not 3 exists. When
	 * the control was set mid-gesture, the rest of that gesture goes to the control. Otherwise an
	 * up or pen-up closes the control.
	 */
	public boolean onTouchEvent(MotionEvent event, int toolType)
	{
		boolean handled = false;
		int action = event.getActionMasked();
		
		
		mIsTouchPre = (toolType == 7);
		
		// A fresh down ends any forwarding left from setControl, so the new gesture does not drive
		// the control and its up will close it.
		if (action == MotionEvent.ACTION_DOWN
				|| action == SpenEngineUtil.ACTION_PEN_DOWN)
		{
			mIsControlSelect = false;
		}
		
		// style 3 controls do not take touch input here
		if (mControl != null && mControl.isTouchEnabled()
				&& mControl.getStyle() != 3)
		{
			handled = true;
			if (mIsControlSelect) {
				if (action == MotionEvent.ACTION_UP)
				{
					mIsControlSelect = false;
				}
				
				mControl.onTouchEvent(event);
				
				// The caller's event is rewritten only after the control has seen the original, so
				// a forwarded ACTION_UP reaches later handlers as a move.
				event.setAction(MotionEvent.ACTION_MOVE);
				
			} else if (action == MotionEvent.ACTION_UP
					|| action == SpenEngineUtil.ACTION_PEN_UP
		    		) {
		    	closeControl();
		    	
		    	mIsTouchPre = false;
		    }
		}
		
		return handled;
	}
	
	public void setPan(PointF pan)
	{
	}
	
	public void onZoom(float scale, float focusX, float focusY)
	{
	}
	
	public boolean onSelectObject(ArrayList<SpenObjectBase> objList, int pageNum, int pointType, float pointX, float pointY, int toolType)
	{
		return false;
	}

	/**
	 * A null control throws through SpenError with code 7. The old control is closed before it is
	 * replaced, and the listener is installed before fit(). mView must still be set, which means
	 * close() has not been called, because its parent is read here.
	 */
	public void setControl(SpenControlBase control)
	{
		if (control == null) {
			SpenError.ThrowUncheckedException(7, " control instance must not be null");
		}
		
		// if a control exists, first close it.
		if( mControl != null ) {
			mControl.close();
			mControl = null;
		}
		
		Log.d(TAG, "setControl");
		
		// Lets the rest of the current gesture reach the new control; see onTouchEvent.
		mIsControlSelect = true;
		mControl = control;
		mControl.setListener(new BaseControlListener());
		mControl.fit();
		
		// add a control in View.
		ViewGroup parent = (ViewGroup)mView.getParent();
		if( parent != null ) {
			parent.addView(mControl);
		}
	}
	
	/**
	 * Returns true whenever any control exists, even one that is not a text box, which then gets
	 * nothing applied. With no control, info is only stored in mTextSettingInfo and false is
	 * returned.
	 */
	public boolean setTextSettingInfo(SpenSettingTextInfo info)
	{
		boolean isApplied = false;
		if (mControl != null) {
			if (mControl instanceof SpenTextBoxInterface) {
				((SpenTextBoxInterface)mControl).setTextSettingInfo(info);
			}
			SpenObjectBase obj = mControl.getObjectBase();
			if (obj != null) {
				
			}
			isApplied = true;
		} else {
			mTextSettingInfo = info;
		}
		return isApplied;
	}
	
	/**
	 * Null unless the control is a text box; the info stored by setTextSettingInfo is not
	 * consulted.
	 */
	public SpenSettingTextInfo getTextSettingInfo()
	{
		if (mControl != null && mControl instanceof SpenTextBoxInterface) {
			return ((SpenTextBoxInterface)mControl).getTextSettingInfo();
		}
		return null;
	}
	
	public SpenControlBase getControl()
	{
		return mControl;
	}
	
	/**
	 * Checks only the first object in the control's list: if the page no longer contains it, the
	 * control is closed, otherwise it is refitted. setPageDoc must have been called, and the list
	 * must be non-empty.
	 */
	public void fitControlToObject()
	{
		if (mControl != null) {
			ArrayList<SpenObjectBase> objList = mControl.getObjectList();
			if (!mPageDoc.isObjectContained(objList.get(0)))
			{
				closeControl();
			} else {
				mControl.fit();
			}
		}
	}
	
	public void setControlListener(SpenControlListener listener) {
		mControlListener = listener;
	}
	
	public void setShapeChangeListener(SpenShapeChangeListener listener)
	{
		mShapeChangeListener = listener;
	}

	
	public void setPageDoc(SpenPageDoc pageDoc)
	{
		mPageDoc = pageDoc;
	}
	
	public boolean isEditableTextBox()
	{
		if (mControl != null && mControl instanceof SpenTextBoxInterface
				&& ((SpenTextBoxInterface)mControl).isEditable()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Only ACTION_HOVER_ENTER is handled. The conditions short-circuit left to right, so the list
	 * and page are known to be non-null before get(0) runs.
	 */
	public void onHoverEvent(MotionEvent event) {
		if( event.getAction() == MotionEvent.ACTION_HOVER_ENTER ) {
			if( mControl != null && mControl.getObjectList() != null && mPageDoc != null 
				&& mPageDoc.isObjectContained(mControl.getObjectList().get(0))) {
				mControl.onCanvasHoverEnter();
			}
		}
	}
	
	public void setTouchEnabled(boolean isTouchEnabled) {
		if (mControl != null) {
			mControl.setTouchEnabled(isTouchEnabled);
		}
	}
	
	/**
	 * Tool type 5 leaves touch enablement unchanged; for any other tool type, an action of 5
	 * disables touch on the control and any other action enables it.
	 */
	public void setToolTypeAction(int toolType, int toolTypeAction) {
		if (mControl != null && toolType != 5) {
			if( toolTypeAction == 5) {
				mControl.setTouchEnabled (false);
			} else {
				mControl.setTouchEnabled (true);
			}
		}
	}
	
	/**
	 * Blends the control's pixel at (x, y) over colorValue by that pixel's alpha and returns an
	 * opaque result. For example, red 255 at alpha 51 over a red of 100 gives 255*0.2 + 100*0.8 =
	 * 131. A zero pixel, or a control that is not a text box, returns colorValue unchanged,
	 * including its alpha.
	 */
	public int onColorPickerChanged (int x, int y, int colorValue) {
		if(mControl != null && mControl instanceof SpenTextBoxInterface) {
			
			//Get color information on position x, y
			int pixel = mControl.getPixel(x, y);
			if (pixel != 0)
			{	
				float alpha = (float)Color.alpha(pixel) / 255.0f;
				float beta = 1.0f - alpha;
				
				// blend the control pixel over the given color
				int red = (int)((float)Color.red(pixel) * alpha + (float)Color.red(colorValue) * beta);
				int green = (int)((float)Color.green(pixel) * alpha + (float)Color.green(colorValue) * beta);
				int blue = (int)((float)Color.blue(pixel) * alpha + (float)Color.blue(colorValue) * beta);
				
				return Color.argb(255, red, green, blue);
			} else {
				return colorValue;
			}
		} else {
			return colorValue;
		}
	}
	
	/**
	 * Installed on each control by setControl; it answers the control's requests for background,
	 * pixels, coordinates and scrolling through mActionListener, and passes change, menu,
	 * rotation, rect and close events to mControlListener.
	 */
	private class BaseControlListener implements SpenControlBase.ActionListener
	{

		@Override
		public Bitmap onRequestBackground() {
			// A background capture is supplied only when the canvas view is a SurfaceView; any
			// other view gets null.
			if (mActionListener != null && mView instanceof SurfaceView) {
				return mActionListener.captureCurrentView();
			}
			return null;
		}

		@Override
		public Drawable onRequestHoveringImage() {
			if (mActionListener == null) {
				return null;
			}
			return mActionListener.getHoveringImage();
		}
		
		@Override
		public int onRequestPixel(int x, int y) {
			if (mActionListener == null) {
				return 0;
			}
			return mActionListener.getCanvasPixel(x, y);
		}

		@Override
		public void onVisibleUpdated(ArrayList<SpenObjectBase> objList,
				boolean visible, boolean drawImmediately) {
			
			Log.d(TAG, "onVisibleUpdated : visible = " + (visible ? "true":"false")
					+ ", drawImmediately = " + (drawImmediately ? "true":"false"));
			
			if (mActionListener != null) {
				// Needs mControl and its object to be non-null; that object's runtime handle is
				// passed as the selected handle.
				mActionListener.onVisibleUpdated(objList, visible, drawImmediately, mControl.getObjectBase().getRuntimeHandle());
			}
		}
		
		@Override
		public void onRequestCoordinateInfo(SpenControlBase.CoordinateInfo output) {
			if (mActionListener != null) {
				RectF rect = mActionListener.getFrameRect();
				output.frameRect.set(rect);
				output.pan = mActionListener.getPan();
				output.zoomRatio = mActionListener.getZoomRatio();
			}
		}

		/**
		 * Adds the deltas to the current pan and writes it back, so pan (10, 20) scrolled by (5,
		 * -3) becomes (15, 17).
		 */
		@Override
		public void onRequestScroll(float x, float y) {
			if (mActionListener != null) {
				PointF pan = mActionListener.getPan();
				pan.x += x;
				pan.y += y;
				mActionListener.setPan(pan);
			}
		}

		@Override
		public void onObjectChanged(ArrayList<SpenObjectBase> objList) {
			Log.d(TAG, "onObjectChanged");
			// Changes reported after onClosed has set mControl to null are dropped without
			// notifying anyone.
			if (mControl != null) {
				if( mControlListener != null )
					mControlListener.onObjectChanged(objList);
				
				if (mActionListener != null) {
					mActionListener.update();
				}
			}
		}

		@Override
		public void onMenuSelected(ArrayList<SpenObjectBase> objList, int itemID) {
			if( mControlListener != null )
				mControlListener.onMenuSelected(objList, itemID);
		}

		@Override
		public void onClosed(ArrayList<SpenObjectBase> objList) {
			Log.d(TAG, "BaseControlListener onClosed");
			if (mControl != null) {
				ViewGroup parent = (ViewGroup)mView.getParent();
				if( parent != null ) {
					parent.removeView(mControl);
				}
			}
			
			if( mPageDoc != null && mPageDoc.isValid() ) {
				try {
					mPageDoc.selectObject((SpenObjectBase) null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			
			mControl = null;
			if( mControlListener != null )
				mControlListener.onClosed(objList);
			
			if (mPageDoc != null && mPageDoc.isValid() && mPageDoc.getObjectCount(true) > 0 && mActionListener != null) {
				mActionListener.update();
			}
		}

		@Override
		public void onRotationChanged(float angle, SpenObjectBase object) {
			if( mControlListener != null )
				mControlListener.onRotationChanged(angle, object);
		}
		
		@Override
		public void onRectChanged(RectF currentRect, SpenObjectBase object) {
			if( mControlListener != null )
				mControlListener.onRectChanged(currentRect, object);
		}
	}
	
	/**
	 * Returns true from onSelectionChanged and ignores every other text-box callback.
	 */
	private class OnTextActionListener implements SpenTextBoxInterface.ActionListener
	{

		@Override
		public void onFocusChanged(boolean focused) {
		}

		@Override
		public boolean onSelectionChanged(int start, int end) {			
			return true;
		}
		
		@Override
		public void onUpdateCursorRect(RectF rect) {
		}
		
		@Override
		public void onMoreButtonDown(SpenObjectShape object)
		{
		}

		@Override
		public void onSettingTextInfoChanged(SpenSettingTextInfo info) {
		}
	}
}

/*
 * Wraps a SurfaceView around a SpenSimpleInView delegate, created in construct(), which does the
 * drawing, touch, zoom, capture and pen settings; nearly every public method just forwards to it.
 * Events raised by the delegate travel back through an ImplListener bridge into ListenerManager,
 * which holds the listeners the app registered. Surface lifecycle reaches the delegate through
 * HolderCallback, and screen rotation is read from the default display and pushed to it. After
 * close() the delegate field is null, so forwarding methods do nothing and getters return null, 0
 * or false.
 */
package com.samsung.android.sdk.pen.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.PointerIcon;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.sdk.pen.SpenError;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.SpenSettingRemoverInfo;
import com.samsung.android.sdk.pen.SpenSettingSelectionInfo;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engineimpl.inviewListener.ImplListener;
import com.samsung.android.sdk.pen.engineimpl.simpleview.SpenInSimpleViewInterface;
import com.samsung.android.sdk.pen.engineimpl.simpleview.SpenSimpleInView;

/**
 * The SpenSimpleSurfaceView class provides access to a simple view for
 * Canvas to draw a canvas using Spen.
 */
public class SpenSimpleSurfaceView extends SurfaceView implements SpenSimpleViewInterface
{
	private static final String TAG = "SpenSimpleSurfaceView";
	
	/**
	 * Each capture flag occupies its own bits, so callers can OR them together for capturePage.
	 */
	public final static int CAPTURE_BACKGROUND_COLOR = 0x10000000;
	public final static int CAPTURE_BACKGROUND_IMAGE = 0x01000000;
	
	public final static int CAPTURE_FOREGROUND_ALL = 0x00000111;
	/**
	 * Combines all three flags: 0x00000111 | 0x10000000 | 0x01000000 = 0x11000111.
	 */
	public final static int CAPTURE_ALL = (CAPTURE_FOREGROUND_ALL | 
			CAPTURE_BACKGROUND_COLOR | CAPTURE_BACKGROUND_IMAGE);
	
	/**
	 * The delegate that does the real work; every forwarding method null-checks it because close()
	 * clears it.
	 */
	private SpenInSimpleViewInterface mSpenSurfaceInView = null;
	
	/**
	 * Stores the app's listeners and receives the events relayed by the ImplListener bridge;
	 * close() closes it but does not null it.
	 */
	private ListenerManager mListenerManager;
	/**
	 * Kept as a field so close() can unregister exactly this callback from the holder.
	 */
	private HolderCallback mHolderCallback = null;
	/**
	 * Its onOrientationChanged is called directly here (from construct and surfaceChanged) to push
	 * the current display rotation to the delegate.
	 */
	private OrientationEventListener mOrientationListener = null;
	/**
	 * Control calls (close, closeControl, setControlListener, setPageDoc) reach it only while it
	 * is non-null.
	 */
	private SpenControlManager mControlManager = null;
	
	/**
	 * The SpenSimpleSurfaceView class provides access to a simple SurfaceView
	 * for Canvas to draw a canvas using Spen.
	 * 
	 * @param context The context for the activity.
	 */
	public SpenSimpleSurfaceView(Context context)
	{
		super(context);
		
		// All three constructors run the same setup after the SurfaceView super constructor.
		construct(context);
	}
	
	/**
	 * The SpenSimpleSurfaceView class provides access to a simple SurfaceView
	 * for Canvas to draw a canvas using Spen.
	 * 
	 * @param context The context for the activity.
	 * @param attrs
	 */
	public SpenSimpleSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		construct(context);
	}
	
	/**
	 * The SpenSimpleSurfaceView class provides access to a simple SurfaceView
	 * for Canvas to draw a canvas using Spen.
	 * 
	 * @param context The context for the activity.
	 * @param attrs
	 * @param defStyleAttr
	 */
	public SpenSimpleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		
		construct(context);
	}

	// Constructor for creating variables
	private void construct(final Context context)
	{
		Log.d(TAG, "construct");

		// The delegate is built first because the bridge, the surface callback and the initial
		// orientation push below all call into it.
		mSpenSurfaceInView = new SpenSimpleInView(0, context, this);
		mSpenSurfaceInView.construct(null);
		
		// Created before the bridge so the anonymous callbacks below can reach it.
		mListenerManager = new ListenerManager(context);
		// Every bridge method forwards unchanged to ListenerManager; the two touch callbacks
		// return its boolean to the delegate as the handled result.
		mSpenSurfaceInView.setImplListener(new ImplListener() {

			@Override
			public void onPenChanged(SpenSettingPenInfo info) {
				mListenerManager.onPenChanged(info);
			}
			
			@Override
			public void onEraserChanged(SpenSettingEraserInfo info) {
				mListenerManager.onEraserChanged(info);
			}

			@Override
			public void onPageDocCompleted() {
				// The event carries no page, so the page is read from the delegate at the moment
				// of the callback.
				mListenerManager.onPageDocCompleted(mSpenSurfaceInView.getPageDoc());
			}

			@Override
			public void onSelectionChanged(SpenSettingSelectionInfo info) {
				mListenerManager.onSelectionChanged(info);
			}			
			
			@Override
			public void onLongPressed(MotionEvent event) {
				mListenerManager.onLongPress(event);
			}

			@Override
			public void onColorPickerChanged(int action, int color, int type) {
				mListenerManager.onColorPickerChanged(action, color, type);
			}
			
			@Override
			public void onZoom(float initZoomRatio, float curZoomRatio, float zoomRatio) {
				mListenerManager.onZoom(initZoomRatio, curZoomRatio, zoomRatio);
			}
			
			@Override
			public void onRemoverChanged(SpenSettingRemoverInfo info) {
				mListenerManager.onRemoverChanged(info);
			}

			@Override
			public boolean onPreTouchView(View view, MotionEvent event) {
				// Returning true here reports the touch as handled by the app's pre-touch
				// listener.
				return mListenerManager.onPreTouchView(view, event);
			}
			
			@Override
			public boolean onTouchView(View view, MotionEvent event) {
				return mListenerManager.onTouchView(view, event);
			}

			@Override
			public void onCompleleZoomAnimation() {
				mListenerManager.onCompleleZoomAnimation();
			}
		});
		
		SurfaceHolder holder = getHolder();
		mHolderCallback = new HolderCallback();
		// Registering the callback routes surface create, change and destroy to the delegate.
		holder.addCallback(mHolderCallback);
		// RGBA_8888 gives the surface an 8-bit alpha channel per pixel.
		holder.setFormat(PixelFormat.RGBA_8888);
		
		// The orientation degrees argument is ignored; the rotation comes from the default
		// display's getRotation().
		mOrientationListener = new OrientationEventListener(context) {
			@Override
			public void onOrientationChanged(int orientation) {
				if (mSpenSurfaceInView != null) {
					// Looked up on each call, so the delegate always receives the display rotation
					// current at that moment.
					Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
					mSpenSurfaceInView.setScreenOrientation(display.getRotation());
				}
			}
		};
		// Pushes the initial rotation once; 0 is passed only because the argument is ignored.
		mOrientationListener.onOrientationChanged(0);
	}

	@Override
	public void cancelStroke()
	{
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.cancelStroke();
		}
	}
	
	@Override
	public Bitmap captureCurrentView(boolean hasBackground)
	{
		// Stays null, so callers get null when the view has been closed.
		Bitmap bitmap = null;
		if(mSpenSurfaceInView != null)
		{
			bitmap = mSpenSurfaceInView.captureCurrentView(hasBackground); 
		}
		return bitmap;
	}

	public Bitmap captureOnBackground() {
		Bitmap bitmap = null;
		if (mSpenSurfaceInView != null) {
			bitmap = mSpenSurfaceInView.captureOnBackground();
		}
		return bitmap;
	}

	@Override
	public Bitmap capturePage(float zoomRatio, int captureFlag)
	{
		Bitmap bitmap = null;
		if(mSpenSurfaceInView != null)
		{
			bitmap = mSpenSurfaceInView.capturePage(zoomRatio, captureFlag); 
		}
		return bitmap;
	}
	
	@Override
	public void close()
	{
		Log.d(TAG, "close");
		// The null guard makes a second close() a no-op.
		if(mSpenSurfaceInView != null)
		{	
			if(mControlManager != null)
			{
				// Teardown order: control manager, listener manager, delegate, then surface
				// callback and orientation listener, and finally the delegate reference.
				mControlManager.close();
			}
			
			mListenerManager.close();
			mSpenSurfaceInView.close(0, 0L);
			
			// Unregistering stops later surface events from reaching the HolderCallback after the
			// delegate is closed.
			getHolder().removeCallback(mHolderCallback);
			mHolderCallback = null;
			
			mOrientationListener.disable();
			mOrientationListener = null;
			
			mSpenSurfaceInView = null;
		}
	}

	@Override
	public void closeControl()
	{
		if(mSpenSurfaceInView != null)
		{
			if(mControlManager != null)
			{
				mControlManager.closeControl();
			}
		}
	}

	@Override
	public int getBlankColor()
	{
		// Returns 0x00000000 (fully transparent) when closed.
		return mSpenSurfaceInView == null ? 0x00000000 : mSpenSurfaceInView.getBlankColor();
	}

	@Override
	public int getCanvasHeight() {
		return mSpenSurfaceInView == null ? 0 : mSpenSurfaceInView.getCanvasHeight();
	}
	
	@Override
	public int getCanvasWidth() {
		return mSpenSurfaceInView == null ? 0 : mSpenSurfaceInView.getCanvasWidth();
	}
	
	@Override
	public SpenSettingEraserInfo getEraserSettingInfo()
	{
		return mSpenSurfaceInView == null ? null : mSpenSurfaceInView.getEraserSettingInfo();
	}
	
	/**
	 * Gets the current frame start position value.<br>
	 * @return The current frame start position value.
	 */
	public PointF getFrameStartPosition()
	{
		return mSpenSurfaceInView == null ? null : mSpenSurfaceInView.getFrameStartPosition();
	}
	
	@Override
	public float getMaxZoomRatio() {
		// Zoom getters report 0 once closed, so callers cannot tell a closed view from a zero
		// value.
		return mSpenSurfaceInView == null ? 0f : mSpenSurfaceInView.getMaxZoomRatio();
	}
	
	@Override
	public float getMinZoomRatio() {
		return mSpenSurfaceInView == null ? 0f : mSpenSurfaceInView.getMinZoomRatio();
	}
	
	@Override
	public PointF getPan() {
		return mSpenSurfaceInView == null ? null : mSpenSurfaceInView.getPan();
	}
	
	@Override
	public SpenSettingPenInfo getPenSettingInfo()
	{
		return mSpenSurfaceInView == null ? null : mSpenSurfaceInView.getPenSettingInfo();
	}
	
	@Override
	public SpenSettingRemoverInfo getRemoverSettingInfo()
	{
		return mSpenSurfaceInView == null ? null : mSpenSurfaceInView.getRemoverSettingInfo();
	}
	
	@Override
	@Deprecated
	public SpenSettingSelectionInfo getSelectionSettingInfo()
	{
		return mSpenSurfaceInView == null ? null : mSpenSurfaceInView.getSelectionSettingInfo();
	}
	
	@Override
	public int getToolTypeAction(int toolType)
	{
		return mSpenSurfaceInView == null ? 0 : mSpenSurfaceInView.getToolTypeAction(toolType);
	}
	
	@Override
	public float getZoomRatio() {
		return mSpenSurfaceInView == null ? 0.0f : mSpenSurfaceInView.getZoomRatio();
	}
	
	@Override
	public boolean isScrollBarEnabled() {
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.isScrollBarEnabled();
	}

	@Override
	public boolean isToolTipEnabled() {
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.isToolTipEnabled();
	}

	@Override
	public boolean isZoomable() {
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.isZoomable();
	}
	
	@SuppressLint("WrongCall")
	@Override
	protected void onAttachedToWindow()
	{
		Log.d(TAG, " onAttachedToWindow()");
		// The SurfaceView superclass is attached first, then the delegate is told.
		super.onAttachedToWindow();
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.onAttachedToWindow();
		}
	}
	
	@SuppressLint("WrongCall")
	@Override
	protected void onDetachedFromWindow()
	{
		Log.d(TAG, " onDetachedFromWindow()");
		super.onDetachedFromWindow();
		
		if(mSpenSurfaceInView != null)
		{
			// The delegate is notified after the superclass has finished detaching.
			mSpenSurfaceInView.onDetachedFromWindow(0L);
		}
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.onHoverEvent(event);
	}
	
	@SuppressLint("WrongCall")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Both the delegate and the superclass layout run only while the delegate exists; after
		// close() layout does nothing.
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.onLayout(changed, left, top, right, bottom);
			super.onLayout(changed, left, top, right, bottom);
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Returning false when closed leaves the touch unconsumed, so it can pass to other views.
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.onTouchEvent(event);
	}
	
	public void semSetPointerIcon(int type, PointerIcon icon)
	{
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.semSetPointerIcon(type, icon);
		}
	}
	
	@Override
	@Deprecated
	public void setBackground(Drawable background)
	{
		// Standard View background setters are rejected with SpenError code 13; this view exposes
		// setTransparentBackgroundColor and setTransparentBackgroundImage instead.
		SpenError.ThrowUncheckedException(13, " : setBackground not supported");
	}

	@Override
	@Deprecated
	public void setBackgroundColor(int color)
	{
		SpenError.ThrowUncheckedException(13, " : setBackgroundColor not supported");
	}
	
	@Override
	public void setBackgroundColorChangeListener(Object obj, SpenSettingViewPenInterface.SpenBackgroundColorChangeListener listener) {
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.setBackgroundColorChangeListener(obj, listener);
		}
	}

	@Override
	@Deprecated
	public void setBackgroundDrawable(Drawable background)
	{
		SpenError.ThrowUncheckedException(13, " : setBackgroundDrawable not supported");
	}

	@Override
	@Deprecated
	public void setBackgroundResource(int resid)
	{
		SpenError.ThrowUncheckedException(13, " : setBackgroundResource not supported");
	}
	
	@Override
	public void setBlankColor(int color)
	{
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.setBlankColor(color);
		}
	}

	@Override
	public void setColorPickerListener(SpenColorPickerListener newColorPickerListener)
	{
		if(mSpenSurfaceInView != null)
		{
			// This setter, like the eraser and long-press setters, is gated on the delegate, so it
			// is ignored after close(). Setters gated on mListenerManager still store listeners
			// after close().
			mListenerManager.setColorPickerListener(newColorPickerListener);
		}
	}

	@Override
	public void setControlListener(SpenControlListener newControlListener)
	{
		if(mSpenSurfaceInView != null)
		{
			if(mControlManager != null)
			{
				mControlManager.setControlListener(newControlListener);
			}
		}
	}

	public void setDoubleTapZoomable(boolean zoomable) {
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.setDoubleTapZoomable(zoomable);
		}
	}
	
	public void setEraserChangeListener(SpenEraserChangeListener newEraserChangeLister)
	{
		if(mSpenSurfaceInView != null)
		{
			mListenerManager.setEraserChangeListener(newEraserChangeLister);
		}
	}

	@Override
	public void setEraserSettingInfo(SpenSettingEraserInfo info) {
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.setEraserSettingInfo(info);
		}
	}
	
	@Override
	public boolean setForceStretchView(boolean enable, int width, int height) {
		// Returns false when closed, so a caller cannot tell "closed" from "not applied".
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.setForceStretchView(enable, width, height);
	}
	
	@Override
	public void setLongPressListener(SpenLongPressListener newLongPressListener)
	{
		if(mSpenSurfaceInView != null)
		{
			mListenerManager.setLongPressListener(newLongPressListener);
		}
	}
	
	@Override
	public boolean setMaxZoomRatio(float maxZoomRatio)
	{
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.setMaxZoomRatio(maxZoomRatio);
	}

	@Override
	public boolean setMinZoomRatio(float minZoomRatio)
	{
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.setMinZoomRatio(minZoomRatio);
	}
	
	@Override
	public boolean setPageDoc(SpenPageDoc page, boolean setLayout) {
		boolean status = false;
		if (mSpenSurfaceInView != null) {
			// The control manager receives the page before the delegate switches to it.
			if (mControlManager != null) {
				mControlManager.setPageDoc(page);
			}
			// Returns false when closed; otherwise the delegate's result is returned.
			status = mSpenSurfaceInView.setPageDoc(page, setLayout);
		}
		return status;
	}
	
	@Override
	public void setPan(PointF pan) {
		if(mSpenSurfaceInView != null) {
			mSpenSurfaceInView.setPan(pan);
		}
	}

	@Override
	public void setPenChangeListener(SpenPenChangeListener newPenChangeListener)
	{
		// Gated on mListenerManager, which close() does not clear, so this still stores the
		// listener after close().
		if(mListenerManager != null)
		{
			mListenerManager.setPenChangeListener(newPenChangeListener);
		}
	}
	
	@Override
	public void setPenDetachmentListener(SpenPenDetachmentListener listener) {
		if (mListenerManager != null) {
			mListenerManager.setPenDetachmentListener(listener);
		}
	}

	@Override
	public void setPenSettingInfo(SpenSettingPenInfo info)
	{
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.setPenSettingInfo(info);
		}
	}
	
	@Override
	public void setPreTouchListener(SpenTouchListener listener) {
		if (mListenerManager != null) {
			mListenerManager.setPreTouchListener(listener);
		}
	}

	@Override
	public void setRemoverChangeListener(SpenRemoverChangeListener newRemoverChangeLister)
	{
		if(mListenerManager != null)
		{
			mListenerManager.setRemoverChangeListener(newRemoverChangeLister);
		}
	}

	@Override
	public void setRemoverSettingInfo(SpenSettingRemoverInfo info) {
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.setRemoverSettingInfo(info);
		}
	}
	
	@Override
	public void setScrollBarEnabled(boolean enable) {
		if (mSpenSurfaceInView != null) {
			mSpenSurfaceInView.setScrollBarEnabled(enable);
		}
	}

	@Override
	@Deprecated
	public void setSelectionChangeListener(SpenSelectionChangeListener newSelectionChangeListener)
	{
		if(mListenerManager != null)
		{
			mListenerManager.setSelectionChangeListener(newSelectionChangeListener);
		}
	}
	
	@Override
	@Deprecated
	public void setSelectionSettingInfo(SpenSettingSelectionInfo info)
	{
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.setSelectionSettingInfo(info);
		}
	}
	
	@Override
	public void setSetPageDocListener(SpenSetPageDocListener listener) {
		if (mListenerManager != null) {
			mListenerManager.setSetPageDocListener(listener);
		}
	}
	
	@Override
	public void setToolTipEnabled(boolean enable) {
		if (mSpenSurfaceInView != null) {
			mSpenSurfaceInView.setToolTipEnabled(enable);
		}
	}

	@Override
	public void setToolTypeAction(int toolType, int action)
	{
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.setToolTypeAction(toolType, action);
		}
	}

	@Override
	public void setTouchListener(SpenTouchListener newTouchListener)
	{
		if(mListenerManager != null)
		{
			mListenerManager.setTouchListener(newTouchListener);
		}
	}

	@Override
	public boolean setTransparentBackgroundColor(boolean enable, int color) {
		// Returns false when closed, the same value the delegate returns on failure.
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.setTransparentBackgroundColor(enable, color);
	}

	@Override
	public boolean setTransparentBackgroundImage(Bitmap bitmap, int alpha) {
		return mSpenSurfaceInView == null ? false : mSpenSurfaceInView.setTransparentBackgroundImage(bitmap, alpha);
	}
	
	@Override
	public void setZoom(float scaleX, float scaleY, float zoomRatio) {
		if(mSpenSurfaceInView != null) {
			// Arguments keep the interface order: center x, center y, then the ratio.
			mSpenSurfaceInView.setZoom(scaleX, scaleY, zoomRatio);
		}
	}

	public void setZoomAnimationListener(SpenZoomAnimationListener listener) {
		if(mListenerManager != null) {
			mListenerManager.setZoomAnimationListener(listener);
		}
	}
	
	@Override
	public void setZoomListener(SpenZoomListener newZoomListener)
	{
		if(mListenerManager != null)
		{
			mListenerManager.setZoomListener(newZoomListener);
		}
	}
	
	@Override
	public void setZoomable(boolean zoomable) {
		if(mSpenSurfaceInView != null) {
			mSpenSurfaceInView.setZoomable(zoomable);
		}
	}
	
	@Override
	public void update()
	{
		if(mSpenSurfaceInView != null)
		{
			// Asks the delegate to redraw with its current settings; ignored once closed.
			mSpenSurfaceInView.update();
		}
	}
	
	@Override
	public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] infoArray)
	{
		if(mSpenSurfaceInView != null)
		{
			// The history records are passed to the delegate unchanged, so it can refresh the
			// affected areas.
			mSpenSurfaceInView.updateRedo(infoArray);
		}
	}
	
	@Override
	public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] infoArray)
	{
		if(mSpenSurfaceInView != null)
		{
			mSpenSurfaceInView.updateUndo(infoArray);
		}
	}
	
	/**
	 * Relays surface lifecycle events to the delegate, each guarded in case close() has already
	 * run.
	 */
	private class HolderCallback implements SurfaceHolder.Callback
	{
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, 
				int width, int height)
		{
			if(mSpenSurfaceInView != null)
			{
				// The rotation is refreshed before the new size is handed over, so the delegate
				// sees both together.
				mOrientationListener.onOrientationChanged(0);
				Log.i(TAG, "surfaceChanged, width = " + width + ", height = " + height);
				mSpenSurfaceInView.surfaceChanged(holder.getSurface(), width, height);
			}
		}
	
		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			if(mSpenSurfaceInView != null)
			{
				// Hands over the Surface object itself, not the holder.
				mSpenSurfaceInView.surfaceCreated(holder.getSurface());
			}
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			if(mSpenSurfaceInView != null)
			{
				// Lets the delegate stop using the surface; no Surface is passed.
				mSpenSurfaceInView.surfaceDestroyed();
			}
		}
	}
}

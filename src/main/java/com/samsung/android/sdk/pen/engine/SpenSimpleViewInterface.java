package com.samsung.android.sdk.pen.engine;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.samsung.android.sdk.pen.SpenSettingViewEraserInterface;
import com.samsung.android.sdk.pen.SpenSettingViewInterface;
import com.samsung.android.sdk.pen.SpenSettingViewPenInterface;
import com.samsung.android.sdk.pen.SpenSettingViewRemoverInterface;
import com.samsung.android.sdk.pen.SpenSettingViewSelectionInterface;
import com.samsung.android.sdk.pen.document.SpenPageDoc;

/**
 * The SpenSimpleViewInterface class provides access to a simple view for
 * Canvas to draw a Canvas using Spen.
 */
public interface SpenSimpleViewInterface extends 
	SpenSettingViewEraserInterface, SpenSettingViewInterface, SpenSettingViewPenInterface,
	SpenSettingViewRemoverInterface, SpenSettingViewSelectionInterface
{
	/**
	 * Cancels drawing for drawing operations in progress.
	 */
	public void cancelStroke();
	
	/**
	 * Captures the current view and returns a bitmap object using the Canvas
	 * editing operation.
	 * 
	 * @param isBack
	 * 			Determines whether the background image needs to be also drawn.
	 * @return The current view as a bitmap object.
	 */
	public Bitmap captureCurrentView(boolean isBack);

	/**
	 * Captures the current view with Canvas using the specified zoom ratio and
	 * capture flags.
	 * 
	 * @param zoomRatio
	 *            The ratio to use to zoom in/out on the Canvas to capture.
	 * @param captureFlag
	 *            The value to specify what to capture.
	 *            <li>CAPTURE_BACKGROUND_COLOR</li>
     *            <li>CAPTURE_BACKGROUND_IMAGE</li>
     *            <li>CAPTURE_FOREGROUND_ALL</li>
     *            <li>CAPTURE_ALL</li>
     *            <p>Multiple flags can be ORed. (excluding CAPTURE_ALL).</p>
	 * @return The bitmap object of the current Canvas.
	 */
	public Bitmap capturePage(float zoomRatio, int captureFlag);

	/**
	 * Releases resources of this view.
	 */
	public void close();

	/**
	 * Gets the color of the blank space on a blank space page.
	 * 
	 * @return The color of a blank space.
	 */
	public int getBlankColor();
	
	/**
	 * Gets the current maximum zoom factor value.
	 * 
	 * @return The maximum zoom factor value
	 */
	public float getMaxZoomRatio();
	
	/**
	 * Gets the current minimum zoom factor value.
	 * 
	 * @return The minimum zoom factor value
	 */
	public float getMinZoomRatio();
	
	/**
	 * Gets the current pan value.
	 * @return The current pan value.
	 */
	public PointF getPan();

	/**
	 * Gets the current zoom factor value.
	 * 
	 * @return The current zoom factor value
	 */
	public float getZoomRatio();

	/**
	 * Checks scroll bar is enabled.
	 * 
	 * @return {@code true} if enabled, {@code false} otherwise.
	 */
	public boolean isScrollBarEnabled();

	/**
	 * Checks tool tip is enabled.
	 * 
	 * @return {@code true} if enabled, {@code false} otherwise.
	 */
	public boolean isToolTipEnabled();

	/**
	 * Checks whether the view with which zoom-related processing has been set
	 * can be used.
	 * 
	 * @return {@code true} if zoomable, {@code false} otherwise.
	 */
	public boolean isZoomable();

	/**
	 * Sets the color of the blank space on a blank space page.
	 * 
	 * @param color The alpha/red/green/blue value (0xAARRGGBB).
	 */
	public void setBlankColor(int color);

	/**
	 * Sets the listener to receive the event that a color is selected from the
	 * Eye dropper item.
	 * 
	 * @param listener The listener to set.
	 */
	public void setColorPickerListener(SpenColorPickerListener listener);

	/**
	 * Sets the listener to receive the event to call the SpenControlBase
	 * objects.
	 * 
	 * @param listener The listener to set.
	 */
	public void setControlListener(SpenControlListener listener);
	
	/**
	 * Sets to use dynamic auto fit-in.
	 * 
	 * @param autoStretch		The using flag for dynamic auto fit-in.
	 * @param stretchWidth 		The target width of dynamic auto fit-in.
	 * @param stretchHeight		The target height of dynamic auto fit-in.
	 * @return					The {@code true} if dynamic autofit-in is applied, {@code false} otherwise.
	 */
	public boolean setForceStretchView(boolean autoStretch, int stretchWidth, int stretchHeight);
	
	/**
	 * Sets the listener to receive events that occur due to keeping the pen
	 * pressed.
	 * 
	 * @param listener The listener to set.
	 */
	public void setLongPressListener(SpenLongPressListener listener);
	
	/**
	 * Sets the maximum zoom factor value.
	 * 
	 * <p>If you set the maximum zoom factor, objects may not be drawn.
	 * 
	 * @param maxZoomRatio The maximum zoom value.
	 * 					If this value is smaller than zoom ratio value, the zoom ratio value will be changed for minimum value.<br>
	 * 					If this value is 100 or less, zoom will not be available.<br>
	 * 					
	 * @return The boolean true is returned if the set parameter is changed successfully, and false is returned otherwise
	 */
	public boolean setMaxZoomRatio(float maxZoomRatio);

	/**
	 * Sets the minimum zoom factor value.
	 * 
	 * <p>If you set the minimum zoom factor, objects may not be drawn.
	 * 
	 * @param minZoomRatio The minimum zoom value.
	 * 					If this value is bigger than zoom ratio value, the zoom ratio value will be changed for maximum value.<br>
	 * 					If this value is 100 or less, zoom will not be available.<br>
	 * 					
	 * @return    		The boolean true is returned if the set parameter is changed successfully, and false is returned otherwise
	 */
	public boolean setMinZoomRatio(float minZoomRatio);
	
	/**
	 * Sets a new page object to the current view.
	 * 
	 * @param page
	 *            The new page object to set to the Canvas.
	 * @param isReset
	 *            Specify whether to check again whether auto-fit is required for the background image and
	 *            to reset settings such as the Canvas zoom ratio and position.
	 */
	public boolean setPageDoc(SpenPageDoc page, boolean isReset);
	
	/**
	 * Sets a new pan value.
	 * 
	 * @param pan The new pan value.
	 */
	public void setPan(PointF pan);
	
	/**
	 * Sets the listener to receive changes in the pen item.
	 * 
	 * @param listener The listener to set.
	 */
	public void setPenChangeListener(SpenPenChangeListener listener);
	
	/**
	 * Sets the listener to receive the detachment event of the pen that can use hovering. <br>
	 * Only the pen that supports pen detachment can generate this event.
	 * 
	 * @param listener The listener to set.
	 */
	public void setPenDetachmentListener(SpenPenDetachmentListener listener);
	
	/**
	 * Sets the listener to receive the touch event before the
	 * SpenSimpleViewInterface{@code} object receives the touch event and processes the touch.
	 * 
	 * @param listener The listener to set.
	 */
	public void setPreTouchListener(SpenTouchListener listener);
	
	/**
	 * Sets the listener to receive changes in the remover item, front shape
	 * property, and back shape property.
	 * 
	 * @param listener The listener to set.
	 */
	public void setRemoverChangeListener(SpenRemoverChangeListener listener);

	/**
	 * Sets the status of the scroll bar in the view.
	 * 
	 * @param enable
	 *            Determines whether the scroll bar will appear. If true, the scroll bar will
	 *            be displayed). The default is false.
	 */
	public void setScrollBarEnabled(boolean enable);
	
	/**
	 * Sets the listener to receive changes in the selection item and front
	 * shape information.
	 * 
	 * @deprecated This API is no longer available.
	 * @param listener The listener to set.
	 */
	@Deprecated
	public void setSelectionChangeListener(SpenSelectionChangeListener listener);

	/**
	 * Sets a listener to receive page setting events of page objects.
	 * 
	 * @param listener The listener to set.
	 */
	public void setSetPageDocListener(SpenSetPageDocListener listener);
	
	/**
	 * Sets the status of the tool tip in the view.
	 * 
	 * 
	 * @param enable
	 *            Determines whether the tool tip appears. If true, the tool tip is displayed.
	 */
	public void setToolTipEnabled(boolean enable);
	
	/**
	 * Sets the listener to receive touch events.
	 * 
	 * @param listener The listener to set.
	 */
	public void setTouchListener(SpenTouchListener listener);
	
	/**
	 * Sets a color to the transparent background.
	 * <br>
	 * @param transparentEnable  enables or disables transparent background color.
	 * <br>
	 * @param color     The color value to set (an ALPHA/RGB value (0xAARRGGBB)).
	 * 					The alpha value is not applied. The background color cannot be set in the history of the page document. 
	 * 					The attached view is a view that is visible on the part where the transparent background has been set.
	 * @return The boolean true is returned if the color is changed successfully, and false is returned otherwise
	 */
	public boolean setTransparentBackgroundColor(boolean transparentEnable, int color);
	
	/**
	 * Sets a image to the transparent background.
	 * <br>
	 * @param bitmap  The bitmap image to be set as background.<br>
	 * 		If the bitmap is null, the image which is previously set will be removed.
	 * <br>
	 * @param alpha opacity(0~100)
	 * @return The boolean true is returned if the color is changed successfully, and false is returned otherwise
	 */
	public boolean setTransparentBackgroundImage(Bitmap bitmap, int alpha);
	
	/** 
	 * Sets the zoom value and location based on the specified center point.
	 * <br>
	 * @param zoomRatio The value of the new zoom value (100.0 corresponds to 100%.)
	 * <br>
	 * @param scaleX The x value of the new center.
	 * <br>
	 * @param scaleY The y value of the new center.
	 */
	public void setZoom(float scaleX, float scaleY, float zoomRatio);
	
	/**
	 * Sets the listener to receive events that occur due to zoom-in/out
	 * operations.
	 * 
	 * @param listener The listener to set.
	 */
	public void setZoomListener(SpenZoomListener listener);

	/**
	 * Enables or disables zoom. When you execute new {@code SpenSimpleSurfaceView},  
	 * the initial values will be set for zooming in or out.
	 * 
	 * <p>When you specify {@code true}, the initial values are reset for zooming in/out.</p>
	 * 
	 * @param zoomable The value to enable zoom.
	 */
	public void setZoomable(boolean zoomable);
	
	/**
	 * Updates the Canvas view with the current settings.
	 */
	public void update();
	
	/**
	 * Updates the Canvas view with the updated redo-related information.
	 * 
	 * @param updateInfo
	 *            The updated information about multiple page history objects
	 *            that can be redone.
	 * @see SpenPageDoc.HistoryUpdateInfo
	 */
	public void updateRedo(SpenPageDoc.HistoryUpdateInfo[] updateInfo);

	/**
	 * Updates the Canvas view with the updated undo-related information.
	 * 
	 * @param updateInfo
	 *            The updated information about multiple page history objects
	 *            that can be canceled (undone).
	 * @see SpenPageDoc.HistoryUpdateInfo
	 */
	public void updateUndo(SpenPageDoc.HistoryUpdateInfo[] updateInfo);
}

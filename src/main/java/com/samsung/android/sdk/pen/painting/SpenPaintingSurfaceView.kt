/*
 * A SurfaceView that hosts a painting canvas and passes most public calls, input events and
 * lifecycle callbacks to a SpenPaintingViewImpl, while it owns the surface plumbing around that
 * impl. Construction creates a SpenDrawLoopSurface and builds the impl on it. attachFlavor then
 * wires the impl's native-backed helpers, the draw loop is registered as the SurfaceHolder
 * callback with an RGBA_8888 format, and an orientation listener is prepared. Window visibility
 * and screen state switch that listener on and off, and it pushes display rotation into the impl.
 * close tears these pieces down in order and nulls the impl, after which every forwarding member
 * returns its fallback value instead of reaching the impl.
 */
package com.samsung.android.sdk.pen.painting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager

import com.samsung.android.sdk.pen.SpenSettingFillColorInfo
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenPaintingDoc
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener
import com.samsung.android.sdk.pen.engine.SpenEraserChangeListener
import com.samsung.android.sdk.pen.engine.SpenLayeredPaintingReplayListener
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener
import com.samsung.android.sdk.pen.engine.SpenReplayAnchorListener
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopSurface
import com.samsung.android.sdk.pen.engine.resource.SpenResources
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingControlManager
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingGestureController
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlManager
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingGestureController
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingPositioner
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener


open class SpenPaintingSurfaceView : SurfaceView, AutoCloseable {
    companion object {
        /**
         * Each term sits in separate bits, so this equals the bitwise OR of the other capture
         * flags: 268435456 + 16777216 + 1048576 + 273 = 286261521.
         */
        const val CAPTURE_ALL = 286261521
        const val CAPTURE_BACKGROUND_COLOR = 268435456
        const val CAPTURE_BACKGROUND_IMAGE = 16777216
        /**
         * 273 is CAPTURE_IMAGE (256) plus CAPTURE_TEXTBOX (16) plus CAPTURE_STROKE (1). Those
         * three stay private, so callers outside the class combine only the public flags.
         */
        const val CAPTURE_FOREGROUND_ALL = 273
        private const val CAPTURE_IMAGE = 256
        const val CAPTURE_PAPER = 1048576
        private const val CAPTURE_STROKE = 1
        private const val CAPTURE_TEXTBOX = 16
        const val BACKGROUND_IMAGE_MODE_CENTER = 0
        const val BACKGROUND_IMAGE_MODE_FIT = 2
        const val BACKGROUND_IMAGE_MODE_STRETCH = 1
        const val BACKGROUND_IMAGE_MODE_TILE = 3
        
        private const val TAG = "SpenPaintingView"
    }
    
    /**
     * Owned by this view. The impl is built on it, it receives SurfaceHolder callbacks, onLayout
     * feeds it the view size, and close closes it after the impl.
     */
    private var mSPenDrawLoopSurface: SpenDrawLoopSurface? = null
    /**
     * Null before construct runs and after close. Every forwarding member checks it with ?., so
     * calls on a closed view fall back to false, 0, null or the stated default rather than
     * throwing. JvmField exposes it as a plain field with no accessors.
     */
    @JvmField
    internal var mViewImpl: SpenPaintingViewImpl?
    private var mOrientationListener: OrientationEventListener? = null
    /**
     * Holds the same object as mSPenDrawLoopSurface, typed as the callback, so close can remove
     * exactly the instance that construct added.
     */
    private var mHolderCallback: SurfaceHolder.Callback? = null
    
    /**
     * Shared body of all three constructors, and its order matters. The draw loop surface must
     * exist before the impl, which takes it as a constructor argument. attachFlavor runs on the
     * new impl before the holder callback is added and before the surface format is set.
     */
    private fun construct(context: Context) {
        Log.i(TAG, "construct")
        
        mSPenDrawLoopSurface = SpenDrawLoopSurface()
        
        mViewImpl = SpenPaintingViewImpl(context, this, mSPenDrawLoopSurface!!)
        attachFlavor(mViewImpl!!)
        
        val holder = holder
        // This assignment compiles only because SpenDrawLoopSurface is a SurfaceHolder.Callback,
        // so the draw loop itself receives the surface created, changed and destroyed events.
        mHolderCallback = mSPenDrawLoopSurface
        holder.addCallback(mHolderCallback)
        // Requests a 32-bit surface with 8 bits for each of red, green, blue and alpha.
        holder.setFormat(PixelFormat.RGBA_8888)
        
        // Forwards the display rotation to the view implementation on orientation changes
        mOrientationListener = object : OrientationEventListener(context) {
            // The listener is created disabled here; onWindowVisibilityChanged and
            // onScreenStateChanged turn it on. The orientation argument, in degrees, is only
            // logged. The value pushed to the impl is the default display's rotation constant,
            // queried again on each callback.
            override fun onOrientationChanged(orientation: Int) {
                // Inside the anonymous object, this refers to the listener, so the lock is the
                // listener instance, not the view.
                synchronized(this) {
                    if (mViewImpl != null) {
                        Log.i(TAG, "onOrientationChanged, orientation = $orientation")
                        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = wm.defaultDisplay
                        mViewImpl?.setScreenOrientation(display.rotation)
                    }
                }
            }
        }
        
        // Points the shared SpenResources at this view's resources and registers the view. close
        // undoes the registration as its first step.
        SpenResources.setResources(resources)
        SpenResources.registerResourceView(this)
    }
    
    constructor(context: Context) : super(context) {
        // Kotlin requires a property without an initializer to be assigned in every secondary
        // constructor when there is no primary one. construct then replaces this null with the
        // real impl.
        mViewImpl = null
        construct(context)
    }
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mViewImpl = null
        construct(context)
    }
    
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mViewImpl = null
        construct(context)
    }
    
    fun cancelSelectionChange() {
        mViewImpl?.cancelSelectionChange()
    }
    
    /**
     * Returns null once the view is closed, as do the other capture methods below.
     */
    fun captureLayer(scaleRatio: Float, currentLayer: Int): Bitmap? {
        return mViewImpl?.captureLayer(scaleRatio, currentLayer)
    }
    
    fun capturePage(scaleRatio: Float, captureOption: Int): Bitmap? {
        return mViewImpl?.capturePage(scaleRatio, captureOption)
    }
    
    fun captureRect(rect: RectF?): Bitmap? {
        return mViewImpl?.captureRect(rect)
    }
    
    fun clearCurrentLayer(): Boolean {
        return mViewImpl?.clearCurrentLayer() ?: false
    }
    
    /**
     * Unregistering runs on every call, but the rest runs only while mViewImpl is set, so a second
     * close does no further teardown. The impl is closed before its holder callback is removed and
     * before the draw loop it was built on is closed.
     */
    override fun close() {
        SpenResources.unregisterResourceView(this)
        
        if (mViewImpl != null) {
            mViewImpl?.let {
                it.close()
            }
            // From here on, every forwarding member becomes a no-op that returns its fallback.
            mViewImpl = null
            
            holder.removeCallback(mHolderCallback)
            mHolderCallback = null
            
            if (mOrientationListener != null) {
                mOrientationListener?.let {
                    it.disable()
                }
                mOrientationListener = null
            }
            
            if (mSPenDrawLoopSurface != null) {
                mSPenDrawLoopSurface?.let {
                    it.close()
                }
            }
        }
    }
    
    fun commitStroke() {
        mViewImpl?.commitStroke()
    }
    
    fun deleteSelectedBitmap() {
        mViewImpl?.deleteSelectedBitmap()
    }
    
    val blankColor: Int
        get() = mViewImpl?.getBlankColor() ?: 0
    
    val canvasHeight: Int
        get() = mViewImpl?.getCanvasHeight() ?: 0
    
    val canvasWidth: Int
        get() = mViewImpl?.getCanvasWidth() ?: 0
    
    val controlManager: SpenIPaintingControlManager?
        get() {
            return mViewImpl?.getControlManager()
        }
    
    val eraserSettingInfo: SpenSettingPenInfo?
        get() = mViewImpl?.getEraserSettingInfo()
    
    val fillColorInfo: SpenSettingFillColorInfo?
        get() = mViewImpl?.getFillColorInfo()
    
    val gestureController: SpenIPaintingGestureController?
        get() = mViewImpl?.getGestureController()
    
    val penSettingInfo: SpenSettingPenInfo?
        get() = mViewImpl?.getPenSettingInfo()
    
    val positioner: SpenIPaintingPositioner?
        get() = mViewImpl?.getPositioner()
    
    /**
     * Falls back to -1 after close, while the other replay getters fall back to 0.
     */
    val replayAnchorBitmapInterval: Int
        get() = mViewImpl?.getReplayAnchorBitmapInterval() ?: -1
    
    val replayDuration: Int
        get() = mViewImpl?.getReplayDuration() ?: 0
    
    val replayFrameCount: Int
        get() = mViewImpl?.getReplayFrameCount() ?: 0
    
    val replayState: Int
        get() = mViewImpl?.getReplayState() ?: 0
    
    val selectedBitmap: Bitmap?
        get() = mViewImpl?.getSelectedBitmap()
    
    fun getToolTypeAction(toolType: Int): Int {
        return mViewImpl?.getToolTypeAction(toolType) ?: 0
    }
    
    fun getValidRect(left: Int, top: Int, width: Int, height: Int): RectF? {
        return mViewImpl?.getValidRect(left, top, width, height)
    }
    
    fun hasLayerMask(maskType: Int): Boolean {
        return mViewImpl?.hasLayerMask(maskType) ?: false
    }
    
    val isPaperEnabled: Boolean
        get() = mViewImpl?.isPaperEnabled() ?: false
    
    val isSelectedBitmap: Boolean
        get() = mViewImpl?.isSelectedBitmap() ?: false
    
    val isToolTipEnabled: Boolean
        get() = mViewImpl?.isToolTipEnabled() ?: false
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mViewImpl?.onAttachedToWindow()
    }
    
    /**
     * The impl sees the event, but its result is discarded; the return value comes from the
     * SurfaceView default handling.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        mViewImpl?.onGenericMotionEvent(event)
        return super.onGenericMotionEvent(event)
    }
    
    /**
     * Only the impl decides here. super is never called, so default hover handling does not run,
     * and after close every hover returns false.
     */
    override fun onHoverEvent(event: MotionEvent): Boolean {
        return mViewImpl?.onHoverEvent(event) ?: false
    }
    
    /**
     * The impl is told first, then the draw loop gets the size from the bounds. For example, left
     * 0, top 100, right 1080 and bottom 2000 give 1080 by 1900.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        mViewImpl?.onLayout(changed, left, top, right, bottom)
        mSPenDrawLoopSurface?.setScreenSize(right - left, bottom - top)
        super.onLayout(changed, left, top, right, bottom)
    }
    
    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        // This acts only while the window is visible, so a screen turning on never enables the
        // listener for a hidden window. With the window visible, SCREEN_STATE_OFF disables the
        // listener and any other state enables it.
        if (mOrientationListener != null && windowVisibility == View.VISIBLE) {
            if (screenState == View.SCREEN_STATE_OFF) {
                mOrientationListener?.disable()
            } else {
                mOrientationListener?.enable()
            }
        }
    }
    
    /**
     * Runs only the SurfaceView default; the size reaches the draw loop through onLayout instead.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }
    
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A touch is consumed only if the impl says so. After close every touch returns false, so
        // the event is reported as unhandled.
        return mViewImpl?.onTouchEvent(event) ?: false
    }
    
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        mViewImpl?.onWindowFocusChanged(hasWindowFocus)
    }
    
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The listener follows window visibility: VISIBLE enables it and any other value disables
        // it. After close the field is null and nothing happens.
        if (mOrientationListener != null) {
            if (visibility == View.VISIBLE) {
                mOrientationListener?.enable()
            } else {
                mOrientationListener?.disable()
            }
        }
    }
    
    fun pauseReplay(): Boolean {
        return mViewImpl?.pauseReplay() ?: false
    }
    
    fun rasterize(rasterOption: Int) {
        mViewImpl?.rasterize(rasterOption)
    }
    
    fun requestReadyForSave(): Boolean {
        return mViewImpl?.requestReadyForSave() ?: false
    }
    
    fun requestUndoRedoFile(redoId: Int): String {
        return mViewImpl?.requestUndoRedoFile(redoId) ?: ""
    }
    
    fun resumeReplay(): Boolean {
        return mViewImpl?.resumeReplay() ?: false
    }
    
    fun selectCurrentLayerContent(): Boolean {
        return mViewImpl?.selectCurrentLayerContent() ?: false
    }
    
    fun setBlankColor(color: Int) {
        mViewImpl?.setBlankColor(color)
    }
    
    fun setColorPickerListener(listener: SpenColorPickerListener?) {
        mViewImpl?.setColorPickerListener(listener)
    }
    
    fun setColoringArea(maskArray: IntArray) {
        mViewImpl?.setColoringArea(maskArray)
    }
    
    fun setColoringEnabled(enable: Boolean) {
        mViewImpl?.setColoringEnabled(enable)
    }
    
    fun setColoringForegroundEnabled(enable: Boolean) {
        mViewImpl?.setColoringForegroundEnabled(enable)
    }
    
    fun setContextMenuListener(listener: SpenContextMenuListener?) {
        mViewImpl?.setContextMenuListener(listener)
    }
    
    fun setEraserChangeListener(listener: SpenEraserChangeListener?) {
        mViewImpl?.setEraserChangeListener(listener)
    }
    
    fun setEraserSettingInfo(info: SpenSettingPenInfo?) {
        mViewImpl?.setEraserSettingInfo(info)
    }
    
    fun setFillColorInfo(info: SpenSettingFillColorInfo?) {
        mViewImpl?.setFillColorInfo(info)
    }
    
    fun setFrontBufferRenderingEnabled(enable: Boolean): Boolean {
        return mViewImpl?.setFrontBufferRenderingEnabled(enable) ?: false
    }
    
    fun setIntersectSelection(isIntersect: Boolean) {
        mViewImpl?.setIntersectSelection(isIntersect)
    }
    
    fun setLayerBitmap(bitmap: Bitmap, layerIndex: Int, forceClearLayer: Boolean): Boolean {
        return mViewImpl?.setLayerBitmap(bitmap, layerIndex, forceClearLayer) ?: false
    }
    
    fun setLayerMask(layer: Int, bitmap: Bitmap?) {
        mViewImpl?.setLayerMask(layer, bitmap)
    }
    
    fun setMouseWheelZoomEnabled(enable: Boolean) {
        mViewImpl?.setMouseWheelZoomEnabled(enable)
    }
    
    /**
     * Locks on this view instance, so concurrent setPaintingDoc calls run one at a time. The
     * orientation callback locks on its own listener object instead.
     */
    @Synchronized
    fun setPaintingDoc(doc: SpenPaintingDoc?, addHistory: Boolean): Boolean {
        return mViewImpl?.setPaintingDoc(doc, addHistory) ?: false
    }
    
    fun setPaperEnabled(enable: Boolean) {
        mViewImpl?.setPaperEnabled(enable)
    }
    
    fun setPenChangeListener(listener: SpenPenChangeListener?) {
        mViewImpl?.setPenChangeListener(listener)
    }
    
    fun setPenSettingInfo(info: SpenSettingPenInfo?) {
        mViewImpl?.setPenSettingInfo(info)
    }
    
    fun setPreTouchListener(listener: SpenTouchListener?) {
        mViewImpl?.setPreTouchListener(listener)
    }
    
    fun setPredictionEnabled(enable: Boolean) {
        mViewImpl?.setPredictionEnabled(enable)
    }
    
    fun setReplayAnchorBitmapEnabled(enable: Boolean) {
        mViewImpl?.setReplayAnchorBitmapEnabled(enable)
    }
    
    fun setReplayAnchorBitmapInterval(interval: Int): Boolean {
        return mViewImpl?.setReplayAnchorBitmapInterval(interval) ?: false
    }
    
    fun setReplayAnchorListener(listener: SpenReplayAnchorListener?) {
        mViewImpl?.setReplayAnchorListener(listener)
    }
    
    fun setReplayListener(listener: SpenLayeredPaintingReplayListener?) {
        mViewImpl?.setReplayListener(listener)
    }
    
    fun setReplayPosition(position: Int): Boolean {
        return mViewImpl?.setReplayPosition(position) ?: false
    }
    
    fun setReplaySpeed(scale: Int): Boolean {
        return mViewImpl?.setReplaySpeed(scale) ?: false
    }
    
    fun setSelectedBitmap(bitmap: Bitmap?, rect: RectF): Boolean {
        return mViewImpl?.setSelectedBitmap(bitmap, rect) ?: false
    }
    
    fun setSelectionType(type: Int) {
        mViewImpl?.setSelectionType(type)
    }
    
    fun setSketchImage(image: Bitmap?, width: Int, height: Int): Boolean {
        return mViewImpl?.setSketchImage(image, width, height) ?: false
    }
    
    fun setStrokeToShapeEnabled(enable: Boolean) {
        mViewImpl?.setStrokeToShapeEnabled(enable)
    }
    
    fun setToolTipEnabled(enable: Boolean) {
        mViewImpl?.setToolTipEnabled(enable)
    }
    
    fun setToolTypeAction(toolType: Int, actionType: Int) {
        mViewImpl?.setToolTypeAction(toolType, actionType)
    }
    
    fun setTouchListener(listener: SpenTouchListener?) {
        mViewImpl?.setTouchListener(listener)
    }
    
    fun startActionMode() {
        mViewImpl?.startActionMode()
    }
    
    fun startReplay(): Boolean {
        return mViewImpl?.startReplay() ?: false
    }
    
    fun stopActionMode() {
        mViewImpl?.stopActionMode()
    }
    
    fun stopReplay(): Boolean {
        return mViewImpl?.stopReplay() ?: false
    }
    
    fun updateRedo(redoInfos: Array<SpenHistoryUpdateInfo>?) {
        mViewImpl?.updateRedo(redoInfos)
    }
    
    fun updateUndo(undoInfos: Array<SpenHistoryUpdateInfo>?) {
        mViewImpl?.updateUndo(undoInfos)
    }
}

/**
 * Builds the view core, gesture controller and positioner on the impl's native handles. Unlike the
 * other three objects, the control manager is built without a handle from the view; the positioner
 * and control manager reach the view only through adapters inside FlavorBindingsImpl.
 */
internal fun attachFlavor(viewImpl: SpenPaintingViewImpl) {
    // construct calls this right after building the impl and before the holder callback is added,
    // so the three handle getters run on a freshly created impl.
    val viewCore = SpenPaintingViewCore(viewImpl.getViewCoreNativeHandle())
    val gestureController = SpenPaintingGestureController(viewImpl.getGestureControllerNativeHandle())
    val positioner = SpenPaintingPositioner(viewImpl.getPositionerNativeHandle())
    val controlManager = SpenPaintingControlManager()
    viewImpl.attachFlavor(
        viewCore,
        gestureController,
        FlavorBindingsImpl(PaintingPositionerAdapter(positioner), PaintingControlManagerAdapter(controlManager)),
        false
    )
}

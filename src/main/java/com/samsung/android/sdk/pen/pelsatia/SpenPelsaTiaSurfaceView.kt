/*
 * Hosts a painting canvas on a SurfaceView and hands almost all of its work to
 * SpenPelsaTiaViewImpl. One SpenDrawLoopSurface is created per view and passed to the impl; it
 * also serves as the SurfaceHolder callback, so surface events go straight to it. construct()
 * links the impl, an application-wide activity lifecycle callback, the surface holder, an
 * orientation listener and SpenResources. Touch, hover, layout, focus and configuration events,
 * along with nearly every public call, pass through to mViewImpl. close() takes these apart and
 * sets mViewImpl to null, so later calls do nothing and getters return their ?: fallbacks.
 */
package com.samsung.android.sdk.pen.pelsatia

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager

import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopSurface
import com.samsung.android.sdk.pen.engine.resource.SpenResources
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingControlManager
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingGestureController
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.pelsatia.guide.SpenIPelsaTiaGuideManager
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener

/**
 * Caller-facing methods use a safe call on mViewImpl. After close() nulls it, setters do nothing
 * and getters return the value after ?:. Only captureLayer is open among them, so subclasses can
 * override that one capture path.
 */
open class SpenPelsaTiaSurfaceView : SurfaceView {
    /**
     * Kept only so close() can reach the Application to unregister the lifecycle callback. It is
     * cleared at the end of close().
     */
    private var mContext: Context? = null
    /**
     * The same instance is handed to the impl and registered as the holder callback. lockDrawing
     * and unlockDrawing call it directly and skip the impl.
     */
    private var mDrawLoopSurface: SpenDrawLoopSurface? = null
    /**
     * Holds the exact callback object added to the holder, so close() can remove that same object.
     */
    private var mHolderCallback: SurfaceHolder.Callback? = null
    /**
     * Created disabled in construct(). It is switched on and off only by onWindowVisibilityChanged
     * and onScreenStateChanged, and disabled and dropped in close().
     */
    private var mOrientationListener: OrientationEventListener? = null

    /**
     * Public and nullable. A non-null value means the view is open; close() sets it to null, and
     * every forwarding method checks it.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    var mViewImpl: SpenPelsaTiaViewImpl? = null
    /**
     * Built by the property initializer, which runs before the constructor bodies call
     * construct(). It is therefore non-null when registered. close() nulls it after unregistering.
     */
    private var mLifecycleCallback: LifecycleCallback? = LifecycleCallback()

    /**
     * Registered on the Application, so it fires for every activity in the process, not just the
     * one showing this view. Being inner, it reads mViewImpl when each callback fires. Only pause
     * and resume act.
     */
    inner class LifecycleCallback : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(
            activity: Activity,
            bundle: Bundle?,
        ) {
        }

        override fun onActivityPaused(activity: Activity) {
            Log.i(TAG, "onActivityPaused")
            // Passes the pause on to the impl. The safe call covers the case where close() already
            // cleared mViewImpl.
            mViewImpl?.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Log.i(TAG, "onActivityResumed")
            mViewImpl?.onResume()
        }

        override fun onActivitySaveInstanceState(
            activity: Activity,
            outState: Bundle,
        ) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    /**
     * Only ordinal is sent to the impl, as in applyEffect, initEffect and closeEffect. Inserting
     * or reordering entries changes the numbers it receives; for example, BLUR is currently 4 and
     * NOISE 13.
     */
    enum class EffectType {
        COLOR_BALANCE,
        HSL_ADJUSTMENT,
        NEGATIVE,
        GRAYSCALE,
        BLUR,
        MOTION_BLUR,
        PERSPECTIVE_BLUR,
        SHARPEN,
        HALFTONE,
        SOLARIZE,
        VIGNETTE,
        BRIGHTNESS_CONTRAST,
        CURVES,
        NOISE,
    }

    /**
     * Each constructor hands off to the matching SurfaceView constructor and then runs the same
     * construct() setup.
     */
    constructor(context: Context) : super(context) {
        construct(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        construct(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        construct(context)
    }

    /**
     * Order matters here. The draw loop must exist before the impl, which takes it as non-null via
     * !!. The lifecycle callback is registered before the holder callback, and SpenResources is
     * registered last.
     */
    private fun construct(context: Context) {
        Log.i("SpenPelsaTiaView", "construct")
        mContext = context
        mDrawLoopSurface = SpenDrawLoopSurface()

        mViewImpl =
            SpenPelsaTiaViewImpl(
                context,
                this,
                mDrawLoopSurface!!,
            )

        (mContext?.applicationContext as Application).registerActivityLifecycleCallbacks(mLifecycleCallback)

        // The SurfaceHolder of this SurfaceView, through which surface lifecycle events are
        // delivered.
        val holder = holder
        // The draw loop itself is the SurfaceHolder.Callback. Surface created, changed and
        // destroyed events go to it rather than to the impl.
        mHolderCallback = mDrawLoopSurface
        holder.addCallback(mHolderCallback)
        // Requests a 32-bit RGBA surface format for the canvas.
        holder.setFormat(PixelFormat.RGBA_8888)

        // Created here but not enabled. It starts only once onWindowVisibilityChanged sees
        // VISIBLE.
        mOrientationListener =
            object : OrientationEventListener(context) {
                override fun onOrientationChanged(orientation: Int) {
                    // context here is construct's parameter, captured by the anonymous object.
                    val ctx = context
                    // Inside the anonymous listener, this is the OrientationEventListener, so this
                    // lock is not the view's monitor and does not exclude setPelsaTiaDoc.
                    synchronized(this) {
                        // let works on a local reference. If close() nulls mViewImpl during the
                        // callback, the impl fetched at entry is still used, and a null value
                        // skips the block.
                        mViewImpl?.let { viewImpl ->
                            Log.i(TAG, "onOrientationChanged, orientation = $orientation")
                            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            // The impl gets the display's rotation constant (Surface.ROTATION_0 to
                            // ROTATION_270), not the 0-359 degree orientation the listener
                            // reports. Unknown orientation values still lead to a rotation read.
                            val rotation = wm.defaultDisplay.rotation
                            viewImpl.setScreenOrientation(rotation)
                        }
                    }
                }
            }
        // SpenResources is static and shared. This view's resources are installed and the view is
        // registered; close() unregisters it.
        SpenResources.setResources(resources)
        SpenResources.registerResourceView(this)
    }

    private fun setTfLiteAssets(
        assetManager: AssetManager?,
        modelName: String?,
        labelsName: String?,
    ) {
        mViewImpl?.setTfLiteAssets(assetManager, modelName, labelsName)
    }

    /**
     * Sends the enum's ordinal. For example, EffectType.SHARPEN sends 7.
     */
    fun applyEffect(effectType: EffectType) {
        mViewImpl?.applyEffect(effectType.ordinal)
    }

    fun cancelSelectionChange() {
        mViewImpl?.cancelSelectionChange()
    }

    /**
     * Returns null once the view is closed.
     */
    open fun captureLayer(
        scale: Float,
        bgColor: Int,
    ): Bitmap? = mViewImpl?.captureLayer(scale, bgColor)

    fun capturePage(
        scale: Float,
        type: SpenPelsaTiaType.CaptureType,
    ): Bitmap? = mViewImpl?.capturePage(scale, type)

    fun captureRect(
        srcRect: RectF?,
    ): Bitmap? = mViewImpl?.captureRect(srcRect)

    fun clearCurrentLayer() {
        mViewImpl?.clearCurrentLayer()
    }

    fun clearGuideAnchorPoints() {
        mViewImpl?.clearGuideAnchorPoints()
    }

    /**
     * SpenResources is unregistered before the null check, so it happens on every call. The rest
     * runs once, because a second call finds mViewImpl null and returns. The impl is closed before
     * the holder callback is removed and before the draw loop is closed.
     */
    fun close() {
        SpenResources.unregisterResourceView(this)
        if (mViewImpl == null) {
            return
        }
        mViewImpl?.close()
        mViewImpl = null

        // Removing the callback stops surface events from reaching a draw loop that is about to be
        // closed.
        this.holder.removeCallback(mHolderCallback)
        mHolderCallback = null

        // Disabled before being dropped, so the sensor listener does not keep firing after close.
        if (mOrientationListener != null) {
            mOrientationListener?.disable()
            mOrientationListener = null
        }

        mDrawLoopSurface?.close()
        (mContext?.applicationContext as Application).unregisterActivityLifecycleCallbacks(mLifecycleCallback)
        // Cleared after the unregister above, which still needed it to reach the Application.
        mContext = null
        mLifecycleCallback = null
    }

    fun closeEffect(effectType: EffectType) {
        mViewImpl?.closeEffect(effectType.ordinal)
    }

    fun deleteSelectedBitmap() {
        mViewImpl?.deleteSelectedBitmap()
    }

    fun flipLayer(
        layerIndex: Int,
        isHorizontal: Boolean,
    ) {
        mViewImpl?.flipLayer(layerIndex, isHorizontal)
    }

    /**
     * Returns false when closed.
     */
    fun getAnglePointFixed(): Boolean = mViewImpl?.getAnglePointFixed() ?: false

    /**
     * With no impl, a new PointF(0, 0) is returned on each call.
     */
    fun getAnglePointPosition(index: Int): PointF = mViewImpl?.getAnglePointPosition(index) ?: PointF(0f, 0f)

    /**
     * Falls back to 15.0f when closed, not 0.
     */
    fun getAutoShapeSnapAngle(): Float = mViewImpl?.getAutoShapeSnapAngle() ?: 15.0f

    fun getBlankColor(): Int = mViewImpl?.getBlankColor() ?: Color.TRANSPARENT

    fun getBrushAttributeInfo(): SpenSettingBrushAttributeInfo? = mViewImpl?.getBrushAttributeInfo()

    fun getBrushInfo(): SpenSettingBrushInfo? = mViewImpl?.getBrushInfo()

    /**
     * Both canvas dimensions report 0 when mViewImpl is null.
     */
    fun getCanvasHeight(): Int = mViewImpl?.getCanvasHeight() ?: 0

    fun getCanvasWidth(): Int = mViewImpl?.getCanvasWidth() ?: 0

    fun getControlManager(): SpenIPaintingControlManager? = mViewImpl?.getControlManager()

    fun getEllipseControlRect(): RectF? = mViewImpl?.getEllipseControlRect()

    fun getFillColorInfo(): SpenSettingFillColorInfo? = mViewImpl?.getFillColorInfo()

    fun getGestureController(): SpenIPaintingGestureController? = mViewImpl?.getGestureController()

    fun getGuideAnglePointFixed(): Boolean = mViewImpl?.getGuideAnglePointFixed() ?: false

    fun getGuideColor(): Int = mViewImpl?.getGuideColor() ?: 0

    fun getGuideManager(): SpenIPelsaTiaGuideManager? = mViewImpl?.getGuideManager()

    fun getGuideOpacity(): Float = mViewImpl?.getGuideOpacity() ?: 1.0f

    fun getGuideThickness(): Float = mViewImpl?.getGuideThickness() ?: 1.0f

    /**
     * -1 is the fallback when closed, as with getSymmetryType.
     */
    fun getGuideType(): Int = mViewImpl?.getGuideType() ?: -1

    fun getGuideViewRect(): RectF? = mViewImpl?.getGuideViewRect()

    fun getMaxLayerCount(layerType: Int): Int = mViewImpl?.getMaxLayerCount(layerType) ?: 0

    fun getPerspectiveGuideColor(colorType: Int): Int =
        mViewImpl?.getPerspectiveGuideColor(colorType) ?: 0

    fun getPositioner(): SpenIPaintingPositioner? = mViewImpl?.getPositioner()

    fun getSecondBrushAttributeInfo(): SpenSettingBrushAttributeInfo? = mViewImpl?.getSecondBrushAttributeInfo()

    fun getSelectedBitmap(): Bitmap? = mViewImpl?.getSelectedBitmap()

    fun getSelectionHoverPreviewEnabled(): Boolean = mViewImpl?.getSelectionHoverPreviewEnabled() ?: false

    /**
     * Unlike most boolean getters here, the fallback is true.
     */
    fun getShowControlLine(): Boolean = mViewImpl?.getShowControlLine() ?: true

    fun getSymmetryType(): Int = mViewImpl?.getSymmetryType() ?: -1

    /**
     * Falls back to 0 when closed.
     */
    fun getToolTypeAction(toolType: Int): Int = mViewImpl?.getToolTypeAction(toolType) ?: 0

    fun getValidRect(
        top: Int,
        bottom: Int,
        left: Int,
        right: Int,
    ): RectF? = mViewImpl?.getValidRect(top, bottom, left, right)

    fun hasActiveSelection(): Boolean = mViewImpl?.hasActiveSelection() ?: false

    fun hasLayerMask(layerIndex: Int): Boolean = mViewImpl?.hasLayerMask(layerIndex) ?: false

    fun initEffect(effectType: EffectType) {
        mViewImpl?.initEffect(effectType.ordinal)
    }

    fun inverseActiveSelection(): Boolean = mViewImpl?.inverseActiveSelection() ?: false

    fun isAutoShapeMagneticRotationEnabled(): Boolean = mViewImpl?.isAutoShapeMagneticRotationEnabled() ?: false

    fun isAutoShapeManipulating(): Boolean = mViewImpl?.isAutoShapeManipulating() ?: false

    fun isAutoShapeManipulationEnabled(): Boolean = mViewImpl?.isAutoShapeManipulationEnabled() ?: false

    fun isGuideAnchorPointEnabled(index: Int): Boolean = mViewImpl?.isGuideAnchorPointEnabled(index) ?: false

    fun isSelectedBitmap(): Boolean = mViewImpl?.isSelectedBitmap() ?: false

    fun isToolTipEnabled(): Boolean = mViewImpl?.isToolTipEnabled() ?: false

    /**
     * Calls the draw loop directly with fixed arguments 0 and false, skipping the impl.
     * unlockDrawing is the matching call.
     */
    fun lockDrawing() {
        mDrawLoopSurface?.lockDrawing(0, false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mViewImpl?.onAttachedToWindow()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.i("SpenPelsaTiaView", "onConfigurationChanged")
        mViewImpl?.onConfigurationChanged(newConfig)
    }

    /**
     * The impl sees the event first, but its result is ignored. The return value comes from
     * SurfaceView.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        mViewImpl?.onGenericMotionEvent(event)
        return super.onGenericMotionEvent(event)
    }

    /**
     * The impl's result is returned without calling super, and it is false after close.
     */
    override fun onHoverEvent(event: MotionEvent): Boolean = mViewImpl?.onHoverEvent(event) ?: false

    /**
     * The impl is told first, then the draw loop's screen size is set from the new bounds. For
     * example, left 0, right 1080, top 0, bottom 2000 gives 1080 by 2000. super runs last.
     */
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        mViewImpl?.onLayout(changed, left, top, right, bottom)
        mDrawLoopSurface?.setScreenSize(
            (right - left),
            (bottom - top),
        )
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Only acts while the window is visible. Turning the screen on does not start the listener for
     * a hidden window, and after close the null field stops it.
     */
    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        if (mOrientationListener != null && windowVisibility == View.VISIBLE) {
            if (screenState == View.SCREEN_STATE_OFF) {
                mOrientationListener?.disable()
            } else {
                mOrientationListener?.enable()
            }
        }
    }

    /**
     * Only calls super. Size changes reach the draw loop through onLayout instead.
     */
    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * The impl decides whether the touch is consumed. After close this returns false, so Android
     * stops sending the rest of that gesture to the view.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = mViewImpl?.onTouchEvent(event) ?: false

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        mViewImpl?.onWindowFocusChanged(hasWindowFocus)
    }

    /**
     * VISIBLE enables the listener. INVISIBLE and GONE disable it, so it only follows rotation
     * while the window can be seen.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (mOrientationListener != null) {
            if (visibility == View.VISIBLE) {
                mOrientationListener?.enable()
            } else {
                mOrientationListener?.disable()
            }
        }
    }

    fun performSelection() {
        mViewImpl?.performSelection()
    }

    fun rasterize(layerIndex: Int) {
        mViewImpl?.rasterize(layerIndex)
    }

    fun requestReadyForSave() {
        mViewImpl?.requestReadyForSave()
    }

    /**
     * Returns an empty string when the view is closed.
     */
    fun requestUndoRedoFile(actionType: Int): String = mViewImpl?.requestUndoRedoFile(actionType) ?: ""

    fun resetActiveSelection() {
        mViewImpl?.resetActiveSelection()
    }

    fun restoreCurrentSelection() {
        mViewImpl?.restoreCurrentSelection()
    }

    fun selectCurrentLayerContent() {
        mViewImpl?.selectCurrentLayerContent()
    }

    fun setAnchorPointBitmap(bitmap: Bitmap) {
        mViewImpl?.setAnchorPointBitmap(bitmap)
    }

    fun setAnchorPointRadius(radius: Float) {
        mViewImpl?.setAnchorPointRadius(radius)
    }

    fun setAnglePointBitmap(bitmap: Bitmap) {
        mViewImpl?.setAnglePointBitmap(bitmap)
    }

    fun setAnglePointFixed(isFixed: Boolean) {
        mViewImpl?.setAnglePointFixed(isFixed)
    }

    fun setAnglePointPosition(
        index: Int,
        x: Float,
        y: Float,
    ) {
        mViewImpl?.setAnglePointPosition(index, x, y)
    }

    fun setAnglePointRadius(radius: Float) {
        mViewImpl?.setAnglePointRadius(radius)
    }

    fun setAutoShapeMagneticRotationEnabled(enabled: Boolean) {
        mViewImpl?.setAutoShapeMagneticRotationEnabled(enabled)
    }

    fun setAutoShapeManipulationEnabled(enabled: Boolean) {
        mViewImpl?.setAutoShapeManipulationEnabled(enabled)
    }

    fun setAutoShapeSnapAngle(angle: Float) {
        mViewImpl?.setAutoShapeSnapAngle(angle)
    }

    fun setBlankColor(color: Int) {
        mViewImpl?.setBlankColor(color)
    }

    fun setBrushAttributeInfo(
        brushAttrInfo: SpenSettingBrushAttributeInfo?,
        mode: SpenSettingBrushType.BrushMode,
    ) {
        mViewImpl?.setBrushAttributeInfo(brushAttrInfo, mode)
    }

    fun setBrushInfo(
        brushInfo: SpenSettingBrushInfo?,
        mode: SpenSettingBrushType.BrushMode,
    ) {
        mViewImpl?.setBrushInfo(brushInfo, mode)
    }

    fun setColorPickerListener(listener: SpenColorPickerListener?) {
        mViewImpl?.setColorPickerListener(listener)
    }

    fun setColoringArea(
        areaType: Int,
        bitmap: Bitmap?,
    ) {
        mViewImpl?.setColoringArea(areaType, bitmap)
    }

    fun setColoringForegroundEnabled(enabled: Boolean) {
        mViewImpl?.setColoringForegroundEnabled(enabled)
    }

    fun setContextMenuListener(listener: SpenContextMenuListener?) {
        mViewImpl?.setContextMenuListener(listener)
    }

    fun setControlLineParams(
        width: Float,
        color: Int,
    ) {
        mViewImpl?.setControlLineParams(width, color)
    }

    fun setCurrentBrushMode(mode: SpenSettingBrushType.BrushMode) {
        mViewImpl?.setCurrentBrushMode(mode)
    }

    fun setDrawNonStrokePreviewOnTouchEnabled(enabled: Boolean) {
        mViewImpl?.setDrawNonStrokePreviewOnTouchEnabled(enabled)
    }

    fun setEllipseMovePointRadius(radius: Float) {
        mViewImpl?.setEllipseMovePointRadius(radius)
    }

    fun setEllipseParams(
        centerX: Float,
        centerY: Float,
        radius: Float,
    ) {
        mViewImpl?.setEllipseParams(centerX, centerY, radius)
    }

    fun setFillColorInfo(fillColorInfo: SpenSettingFillColorInfo?) {
        mViewImpl?.setFillColorInfo(fillColorInfo)
    }

    fun setFrontBufferRenderingEnabled(enabled: Boolean) {
        mViewImpl?.setFrontBufferRenderingEnabled(enabled)
    }

    fun setGridSize(gridSize: Int) {
        mViewImpl?.setGridSize(gridSize)
    }

    fun setGuideAnchorPoint(
        index: Int,
        isActive: Boolean,
        x: Float,
        y: Float,
    ) {
        mViewImpl?.setGuideAnchorPoint(index, isActive, x, y)
    }

    fun setGuideAnchorPointEnabled(
        index: Int,
        enabled: Boolean,
    ) {
        mViewImpl?.setGuideAnchorPointEnabled(index, enabled)
    }

    fun setGuideAnglePointFixed(isFixed: Boolean) {
        mViewImpl?.setGuideAnglePointFixed(isFixed)
    }

    fun setGuideColor(color: Int) {
        mViewImpl?.setGuideColor(color)
    }

    fun setGuideOpacity(opacity: Float) {
        mViewImpl?.setGuideOpacity(opacity)
    }

    fun setGuideThickness(thickness: Float) {
        mViewImpl?.setGuideThickness(thickness)
    }

    fun setGuideType(type: SpenPelsaTiaType.DrawingGuideType) {
        mViewImpl?.setGuideType(type)
    }

    fun setGuidesEnabled(enabled: Boolean) {
        mViewImpl?.setGuidesEnabled(enabled)
    }

    fun setHoverOption(type: SpenPelsaTiaType.HoverType) {
        mViewImpl?.setHoverOption(type)
    }

    fun setIntersectSelection(intersect: Boolean) {
        mViewImpl?.setIntersectSelection(intersect)
    }

    fun setLayerBitmap(
        bitmap: Bitmap,
        layerIndex: Int,
        isVisible: Boolean,
    ) {
        mViewImpl?.setLayerBitmap(bitmap, layerIndex, isVisible)
    }

    fun setLayerMask(
        layerIndex: Int,
        bitmap: Bitmap?,
    ) {
        mViewImpl?.setLayerMask(layerIndex, bitmap)
    }

    fun setMagicWandSettings(
        threshold: Float,
        antiAlias: Boolean,
        contiguous: Boolean,
    ) {
        mViewImpl?.setMagicWandSettings(threshold, antiAlias, contiguous)
    }

    fun setMouseWheelZoomEnabled(enabled: Boolean) {
        mViewImpl?.setMouseWheelZoomEnabled(enabled)
    }

    fun setMultiSelectionMode(mode: Int) {
        mViewImpl?.setMultiSelectionMode(mode)
    }

    fun setPerspectiveGradientParams(
        opacity: Float,
        color: Int,
        startX: Int,
        startY: Int,
        isEnabled: Boolean,
    ) {
        mViewImpl?.setPerspectiveGradientParams(opacity, color, startX, startY, isEnabled)
    }

    fun setPerspectiveGuideColor(
        colorType: Int,
        color: Int,
    ) {
        mViewImpl?.setPerspectiveGuideColor(colorType, color)
    }

    fun setPreTouchListener(listener: SpenTouchListener?) {
        mViewImpl?.setPreTouchListener(listener)
    }

    fun setPredictionEnabled(enabled: Boolean) {
        mViewImpl?.setPredictionEnabled(enabled)
    }

    @Synchronized
    fun setPelsaTiaDoc(
        doc: SpenPelsaTiaDoc?,
        keepInstance: Boolean,
    ) {
        mViewImpl?.setPelsaTiaDoc(doc, keepInstance)
    }

    fun setRotationalMode(enabled: Boolean) {
        mViewImpl?.setRotationalMode(enabled)
    }

    fun setSecondBrushAttributeInfo(
        brushAttrInfo: SpenSettingBrushAttributeInfo?,
        mode: SpenSettingBrushType.BrushMode,
    ) {
        mViewImpl?.setSecondBrushAttributeInfo(brushAttrInfo, mode)
    }

    fun setSelectedBitmap(
        bitmap: Bitmap?,
        rect: RectF,
    ) {
        mViewImpl?.setSelectedBitmap(bitmap, rect)
    }

    fun setSelectionHoverPreviewEnabled(enabled: Boolean) {
        mViewImpl?.setSelectionHoverPreviewEnabled(enabled)
    }

    fun setSelectionListener(listener: SpenSelectionListener?) {
        mViewImpl?.setSelectionListener(listener)
    }

    fun setSelectionType(type: Int) {
        mViewImpl?.setSelectionType(type)
    }

    fun setShowControlLine(show: Boolean) {
        mViewImpl?.setShowControlLine(show)
    }

    fun setSketchImage(
        bitmap: Bitmap,
        layerIndex: Int,
        layerType: Int,
    ) {
        mViewImpl?.setSketchImage(bitmap, layerIndex, layerType)
    }

    fun setStrokeToShapeEnabled(enabled: Boolean) {
        mViewImpl?.setStrokeToShapeEnabled(enabled)
    }

    fun setSymmetryType(type: SpenPelsaTiaType.SymmetryType) {
        mViewImpl?.setSymmetryType(type)
    }

    fun setToolTipEnabled(enabled: Boolean) {
        mViewImpl?.setToolTipEnabled(enabled)
    }

    fun setToolTypeAction(
        toolType: Int,
        action: Int,
    ) {
        mViewImpl?.setToolTypeAction(toolType, action)
    }

    fun setTouchListener(listener: SpenTouchListener?) {
        mViewImpl?.setTouchListener(listener)
    }

    fun showGuideControls(show: Boolean) {
        mViewImpl?.showGuideControls(show)
    }

    fun showGuideLines(show: Boolean) {
        mViewImpl?.showGuideLines(show)
    }

    fun startActionMode() {
        mViewImpl?.startActionMode()
    }

    fun stopActionMode() {
        mViewImpl?.stopActionMode()
    }

    fun unlockDrawing() {
        mDrawLoopSurface?.unlockDrawing()
    }

    fun updateBlur(
        radius: Float,
        isEnabled: Boolean,
    ) {
        mViewImpl?.updateBlur(radius, isEnabled)
    }

    fun updateBrightnessContrast(
        brightness: Int,
        contrast: Int,
    ) {
        mViewImpl?.updateBrightnessContrast(brightness, contrast)
    }

    /**
     * The arrays are passed by reference, unchanged.
     */
    fun updateColorBalance(
        shadow: IntArray,
        midtone: IntArray,
        highlight: IntArray,
        keepLuminance: Boolean,
    ) {
        mViewImpl?.updateColorBalance(shadow, midtone, highlight, keepLuminance)
    }

    /**
     * All four curve point arrays are forwarded in master, red, green, blue order.
     */
    fun updateCurves(
        masterCurvePoints: Array<PointF>,
        redCurvePoints: Array<PointF>,
        greenCurvePoints: Array<PointF>,
        blueCurvePoints: Array<PointF>,
    ) {
        mViewImpl?.updateCurves(masterCurvePoints, redCurvePoints, greenCurvePoints, blueCurvePoints)
    }

    fun updateGrayscale(isEnabled: Boolean) {
        mViewImpl?.updateGrayscale(isEnabled)
    }

    fun updateHalftone(
        dotSize: Float,
        angle: Float,
        isEnabled: Boolean,
    ) {
        mViewImpl?.updateHalftone(dotSize, angle, isEnabled)
    }

    fun updateHslAdjustment(
        hue: Int,
        saturation: Int,
        luminosity: Int,
    ) {
        mViewImpl?.updateHslAdjustment(hue, saturation, luminosity)
    }

    fun updateMotionBlur(
        radius: Float,
        angle: Float,
        distance: Float,
        isEnabled: Boolean,
    ) {
        mViewImpl?.updateMotionBlur(radius, angle, distance, isEnabled)
    }

    fun updateNegative(isEnabled: Boolean) {
        mViewImpl?.updateNegative(isEnabled)
    }

    fun updateNoise(
        amount: Int,
        size: Int,
        density: Int,
        seed: Int,
        colorMode: Int,
        opacity: Int,
        isEnabled: Boolean,
    ) {
        mViewImpl?.updateNoise(amount, size, density, seed, colorMode, opacity, isEnabled)
    }

    fun updatePerspectiveBlur(
        radius: Float,
        strength: Float,
        focusX: Float,
        focusY: Int,
        noiseAmount: Float,
        isEnabled: Boolean,
    ) {
        mViewImpl?.updatePerspectiveBlur(radius, strength, focusX, focusY, noiseAmount, isEnabled)
    }

    /**
     * A null array is passed on as is; the impl decides how to handle it.
     */
    fun updateRedo(infos: Array<SpenHistoryUpdateInfo>?) {
        mViewImpl?.updateRedo(infos)
    }

    fun updateSharpen(
        amount: Float,
        isEnabled: Boolean,
    ) {
        mViewImpl?.updateSharpen(amount, isEnabled)
    }

    fun updateSolarize(
        threshold: Float,
        radius: Float,
        strength: Float,
        isEnabled: Boolean,
        wrapAround: Boolean,
    ) {
        mViewImpl?.updateSolarize(threshold, radius, strength, isEnabled, wrapAround)
    }

    /**
     * Same pass-through as updateRedo, for the undo direction.
     */
    fun updateUndo(infos: Array<SpenHistoryUpdateInfo>?) {
        mViewImpl?.updateUndo(infos)
    }

    fun updateVignette(
        x: Float,
        y: Float,
    ) {
        mViewImpl?.updateVignette(x, y)
    }

    /**
     * TAG matches the literal tag used in construct() and onConfigurationChanged, so all of this
     * view's logs share one tag.
     */
    companion object {
        /**
         * Used by the lifecycle and orientation log lines.
         */
        private const val TAG = "SpenPelsaTiaView"
    }
}

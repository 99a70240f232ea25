/*
 * Connects an Android View to a native painting engine through one handle, nativePainting, which
 * is created during construction and set back to 0 by close. Nearly every entry point checks that
 * handle first and returns a neutral value when it is 0. Public methods mostly delegate to inner
 * binding objects, one per concern: document, listeners, pen settings, flavor, replay, selection
 * and capture, and zoom. These bindings call static JNI functions and share the outer fields, such
 * as the cached pen, eraser and fill settings, the laid-out screen size and the allowed touch
 * rectangle. The expected order is construction (native init), then attachFlavor (view core,
 * gesture controller, context menu, front-buffer pad, prediction), then setPaintingDoc, layout and
 * input, and finally close. The notes-flavor flag chosen at attach selects touch filtering, edge
 * effects and the zoom path: a delta-zoom data source for notes, a positioner otherwise.
 */
package com.samsung.android.sdk.pen.painting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo
import com.samsung.android.sdk.pen.SpenSettingPenInfo
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenPaintingDoc
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener
import com.samsung.android.sdk.pen.engine.SpenEraserChangeListener
import com.samsung.android.sdk.pen.engine.SpenIGestureController
import com.samsung.android.sdk.pen.engine.SpenLatencyConfiguration
import com.samsung.android.sdk.pen.engine.SpenLayeredPaintingReplayListener
import com.samsung.android.sdk.pen.engine.SpenPenChangeListener
import com.samsung.android.sdk.pen.engine.SpenPenSound
import com.samsung.android.sdk.pen.engine.SpenReplayAnchorListener
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.samsung.android.sdk.pen.engine.deltaZoom.SpenZoomListener
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface
import com.samsung.android.sdk.pen.engine.edgeEffect.SpenEdgeEffectManager
import com.samsung.android.sdk.pen.engine.fbrDrawPad.SpenFbrDrawPad
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon
import com.samsung.android.sdk.pen.engine.resource.SpenResources
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingControlManager
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingGestureController
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.pen.SpenPenUtil
import com.samsung.android.sdk.pen.util.SpenLogInjector
import com.samsung.android.sdk.pen.view.SpenConfiguration
import com.samsung.android.sdk.pen.view.SpenDisplay
import com.samsung.android.sdk.pen.view.SpenMotionEvent
import com.samsung.android.sdk.pen.view.context.SpenContext
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenu
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener
import com.samsung.android.sdk.pen.view.gesture.SpenGesture
import com.samsung.android.spen.R
import com.samsung.android.spen.libwrapper.MotionEventWrapper

class SpenPaintingViewImpl(context: Context, view: View, drawLoop: SpenDrawLoopInterface) {
    /**
     * Document-level operations on the native object. Canvas size comes from the bound
     * SpenPaintingDoc, not from native.
     */
    inner class PaintingDocumentBinding {
        /**
         * Returns 0 when the native object is gone or no document is bound. The capture methods
         * size their bitmaps from this, and setForceStretchView uses it to derive stretch ratios.
         */
        fun getCanvasWidth(): Int {
            if (nativePainting == 0L) {
                return 0
            }
            val doc = getPaintingDoc()
            return doc?.width ?: 0
        }

        /**
         * Same rules as getCanvasWidth, with height in place of width.
         */
        fun getCanvasHeight(): Int {
            if (nativePainting == 0L) {
                return 0
            }
            val doc = getPaintingDoc()
            return doc?.height ?: 0
        }

        /**
         * This lock is on the binding instance. The outer setPaintingDoc wrapper also holds the
         * outer instance's lock, which is the monitor shared by getPaintingDoc,
         * requestReadyForSave, setScreenOrientation and the finalize block in close.
         */
        @Synchronized
        fun setPaintingDoc(doc: SpenPaintingDoc?, updateBuffer: Boolean): Boolean {
            if (nativePainting == 0L) {
                Log.e(TAG, "Native canvas is null!")
                return false
            }
            // A null doc detaches the current document in native, clears the field and reports
            // false, the same value as a failure.
            if (doc == null) {
                Log.e(TAG, "setPaintingDoc is closed")
                Native_setPaintingDoc(nativePainting, null, updateBuffer)
                paintingDoc = null
                return false
            }
            // Binding the same instance again returns true at once. The depth map, the paper image
            // and the pen sound are not reloaded in that case.
            if (doc == getPaintingDoc()) {
                Log.e(TAG, "setPaintingDoc is same")
                return true
            }
            // The field is set before native accepts the document and is reset to null if native
            // rejects it. The paper depth map is decoded and sent to native before the document
            // itself, on every switch to a different document.
            paintingDoc = doc
            mDepthDrawable = mContext.resources.getDrawable(R.drawable.paper_kent_depthmap) as BitmapDrawable
            mDepthBitmap = mDepthDrawable?.bitmap
            Native_setPaperDepthMap(nativePainting, mDepthBitmap)
            if (!Native_setPaintingDoc(nativePainting, doc, updateBuffer)) {
                Log.e(TAG, "setPaintingDoc failed")
                paintingDoc = null
                return false
            }
            // isPaperEnabled is read only here, so toggling it takes effect on the next different
            // document. When it is set, the paper texture is handed to native as a sketch image
            // with backgroundType 3 and opacity 100, after coloring foreground has been enabled.
            if (isPaperEnabled) {
                mPaperDrawable = null
                mPaperDrawable = mContext.resources.getDrawable(R.drawable.paper_kent) as BitmapDrawable
                mPaperBitmap = null
                mPaperBitmap = mPaperDrawable?.bitmap

                setColoringForegroundEnabled(true)
                setSketchImage(mPaperBitmap, 3, 100)
            }
            // Pen sound is re-registered, and its style is refreshed from the view core's current
            // pen. initPenSoundInfo does nothing before attachFlavor, because mViewCore is still
            // null then.
            mPenSound?.registerPenSoundSolution()
            initPenSoundInfo(mViewCore?.getPenStyle())
            return true
        }

        /**
         * Sends undo history records to native together with their count. A null or empty array is
         * only logged, and the Boolean that native returns is discarded.
         */
        fun updateUndo(userDataList: Array<SpenHistoryUpdateInfo>?) {
            if (nativePainting == 0L) {
                return
            }
            if (userDataList.isNullOrEmpty()) {
                Log.e(TAG, "The parameter 'userDataList' cannot be null.")
            } else {
                Native_updateUndo(nativePainting, userDataList, userDataList.size)
            }
        }

        /**
         * Mirror of updateUndo for redo records, with the same null and empty handling.
         */
        fun updateRedo(userDataList: Array<SpenHistoryUpdateInfo>?) {
            if (nativePainting == 0L) {
                return
            }
            if (userDataList.isNullOrEmpty()) {
                Log.e(TAG, "The parameter 'userDataList' cannot be null.")
            } else {
                Native_updateRedo(nativePainting, userDataList, userDataList.size)
            }
        }
    }

    /**
     * Holds one slot per listener kind. Setting a listener replaces the earlier one and null
     * clears it. Each dispatch or on* method calls its listener only when one is present, so
     * events that arrive with no listener are dropped.
     */
    inner class PaintingEventBinding {
        private var touchListener: SpenTouchListener? = null
        private var preTouchListener: SpenTouchListener? = null
        private var colorPickerListener: SpenColorPickerListener? = null
        private var penChangeListener: SpenPenChangeListener? = null
        private var eraserChangeListener: SpenEraserChangeListener? = null
        private var replayListener: SpenLayeredPaintingReplayListener? = null
        private var replayAnchorListener: SpenReplayAnchorListener? = null

        /**
         * The listener is kept in mContextMenuListener. The menu, if attachFlavor has already
         * created it, receives a SpenPaintingViewContextMenuListener that forwards to it.
         */
        fun bindContextMenuListener(listener: SpenContextMenuListener?) {
            mContextMenuListener = listener
            // A new wrapper is built on every call, even for a null listener. It is given the
            // outer instance, so it reads mContextMenuListener at the time of each callback.
            mContextMenu?.setContextMenuListener(SpenPaintingViewContextMenuListener(this@SpenPaintingViewImpl))
        }

        fun setPreTouchListener(listener: SpenTouchListener?) {
            preTouchListener = listener
        }

        fun setColorPickerListener(listener: SpenColorPickerListener?) {
            colorPickerListener = listener
        }

        fun setPenChangeListener(listener: SpenPenChangeListener?) {
            penChangeListener = listener
        }

        fun setEraserChangeListener(listener: SpenEraserChangeListener?) {
            eraserChangeListener = listener
        }

        fun setReplayListener(listener: SpenLayeredPaintingReplayListener?) {
            replayListener = listener
        }

        fun setReplayAnchorListener(listener: SpenReplayAnchorListener?) {
            replayAnchorListener = listener
        }

        fun setTouchListener(listener: SpenTouchListener?) {
            touchListener = listener
        }

        /**
         * Returns true only when a pre-touch listener exists and consumes the event. onTouchEvent
         * then returns before native drawing, pen sound and the normal touch listener see the
         * event. The log reports milliseconds since onTouchEvent began.
         */
        fun dispatchPreTouch(view: View, motionEvent: MotionEvent, action: Int, preTouchStartMs: Long): Boolean {
            if (preTouchListener != null &&
                preTouchListener?.onTouch(view, motionEvent) == true
            ) {
                Log.v(
                    TAG,
                    "onTouchEvent Performance onPreTouchViewTimeInMillis has consumed action=$action, " +
                        "elapsed=${System.currentTimeMillis() - preTouchStartMs}"
                )
                return true
            }
            return false
        }

        /**
         * The listener's return value is ignored. It runs after native and pen sound have handled
         * the event, so it cannot block drawing.
         */
        fun dispatchTouch(view: View, motionEvent: MotionEvent) {
            touchListener?.onTouch(view, motionEvent)
        }

        fun dispatchEraserChanged(settingInfo: SpenSettingPenInfo) {
            eraserChangeListener?.onChanged(settingInfo)
        }

        fun dispatchPenChanged(settingInfo: SpenSettingPenInfo) {
            penChangeListener?.onChanged(settingInfo)
        }

        /**
         * Native reports integer coordinates. The listener receives them as floats and in the
         * order (color, x, y).
         */
        fun onColorPickerChanged(x: Int, y: Int, color: Int) {
            Log.i(TAG, "onColorPickerChanged color$color")
            colorPickerListener?.onColorPicked(color, x.toFloat(), y.toFloat())
        }

        fun onReplayCompleted() {
            Log.i(TAG, "Replay onCompleted")
            replayListener?.onCompleted()
        }

        fun onReplayProgressChanged(current: Int, total: Int, state: Int, mode: Int) {
            Log.i(TAG, "Replay onProgressChanged = $current")
            replayListener?.onProgressChanged(current, total, state, mode)
        }

        fun onCaptureCompleted() {
            Log.i(TAG, "AnchorBitmap onCaptureCompleted")
            replayAnchorListener?.onCaptureCompleted()
        }

        /**
         * Drops all seven listeners held here. mContextMenuListener lives on the outer class and
         * is not part of this set.
         */
        fun clear() {
            touchListener = null
            preTouchListener = null
            colorPickerListener = null
            penChangeListener = null
            eraserChangeListener = null
            replayListener = null
            replayAnchorListener = null
        }
    }

    /**
     * Applies pen, eraser and fill settings and caches the last accepted value of each. An equals
     * check against the cache skips repeated identical settings.
     */
    inner class PaintingPenBinding {
        fun setPenSettingInfo(info: SpenSettingPenInfo?) {
            // The call is skipped when there is no native object, when info is null, or when info
            // equals the cache. The comparison runs before any size conversion.
            if (nativePainting != 0L && info != null &&
                !mCurPenInfo.equals(info)
            ) {
                // A nonzero sizeLevel replaces info.size in place on the caller's object with the
                // dp size derived from pen name and level. For example, level 5 overwrites
                // whatever size the caller set. Level 0 keeps the given size.
                if (info.sizeLevel != 0) {
                    info.size = SpenPenUtil.convertSizeLevelToDpSize(mContext, info.name, info.sizeLevel)
                    Log.i(TAG, "setPenSettingInfo size2=${info.size}")
                }

                // The cache is updated before the settings are applied. getPenSettingInfo
                // therefore returns the new value even when mDisplay or mViewCore is null and
                // nothing reaches the view core.
                mCurPenInfo = SpenSettingPenInfo(info)
                applyPenSettingInfo(info)
            }
        }

        fun getPenSettingInfo(): SpenSettingPenInfo? {
            return mCurPenInfo
        }

        /**
         * Fill color has no size conversion and goes straight to native instead of through the
         * view core.
         */
        fun setFillColorInfo(info: SpenSettingFillColorInfo?) {
            if (nativePainting != 0L && info != null &&
                !mCurFillColorInfo.equals(info)
            ) {
                mCurFillColorInfo = SpenSettingFillColorInfo(info)
                Native_setFillColorInfo(nativePainting, info)
            }
        }

        fun getFillColorInfo(): SpenSettingFillColorInfo? {
            return mCurFillColorInfo
        }

        /**
         * Same flow as setPenSettingInfo, including the in-place size conversion, but for the
         * eraser cache.
         */
        fun setEraserSettingInfo(info: SpenSettingPenInfo?) {
            if (nativePainting != 0L && info != null &&
                !mCurEraserInfo.equals(info)
            ) {
                if (info.sizeLevel != 0) {
                    info.size = SpenPenUtil.convertSizeLevelToDpSize(mContext, info.name, info.sizeLevel)
                    Log.i(TAG, "setEraserSettingInfo size2=${info.size}")
                }

                mCurEraserInfo = SpenSettingPenInfo(info)
                applyEraserSettingInfo(info)
            }
        }

        fun getEraserSettingInfo(): SpenSettingPenInfo? {
            return mCurEraserInfo
        }

        /**
         * The order is: view core (only when a display exists), then the log, then the pen sound
         * style, and last the listener. Listeners therefore see a state that has already been
         * applied.
         */
        private fun applyPenSettingInfo(settingInfo: SpenSettingPenInfo) {
            mDisplay?.let {
                mViewCore?.setPenSettingInfo(settingInfo, it)
            }
            printSettingPenInfoLog(settingInfo)
            initPenSoundInfo(settingInfo.name)
            paintingEventBinding.dispatchPenChanged(settingInfo)
        }

        /**
         * Unlike the pen path, this leaves the pen sound style unchanged.
         */
        private fun applyEraserSettingInfo(settingInfo: SpenSettingPenInfo) {
            mDisplay?.let {
                mViewCore?.setEraserSettingInfo(settingInfo, it)
            }
            printSettingPenInfoLog(settingInfo)
            paintingEventBinding.dispatchEraserChanged(settingInfo)
        }
    }

    /**
     * Holds the objects supplied by the flavor bindings. In the notes flavor it drives the edge
     * effect and delta-zoom paths. In the other flavor it links the control manager to native and
     * routes scrolling to the positioner.
     */
    internal inner class PaintingFlavorBinding {
        private var flavorBindings: PaintingFlavorBindings? = null
        private var edgeEffectManager: SpenEdgeEffectManager? = null
        private var notesDeltaZoom: NotesDeltaZoomDataSource? = null
        private var isNotesFlavor = false

        /**
         * Replaces all references. notesDeltaZoom is taken from the bindings whatever the flavor,
         * so the zoom getters depend on what the bindings return.
         */
        fun attach(flavorBindings: PaintingFlavorBindings, isNotesFlavor: Boolean) {
            this.isNotesFlavor = isNotesFlavor
            this.flavorBindings = flavorBindings
            this.edgeEffectManager = flavorBindings.getEdgeEffectManager()
            this.notesDeltaZoom = flavorBindings.getDeltaZoom()
            // Only the non-notes flavor hands the control manager's native handle to native. When
            // there is no control manager, 0 is passed.
            if (!isNotesFlavor) {
                Native_setControlManager(nativePainting, flavorBindings.getControlManager()?.getNativeHandle() ?: 0L)
            }
        }

        fun isNotesFlavor(): Boolean = isNotesFlavor

        /**
         * Closes the flavor bindings and returns to the non-notes defaults. Afterwards the zoom
         * getters yield 0, null or false.
         */
        fun close() {
            flavorBindings?.close()
            flavorBindings = null
            edgeEffectManager = null
            notesDeltaZoom = null
            isNotesFlavor = false
        }

        fun closeViewCoreIfNeeded(viewCore: SpenPaintingViewCore?) {
        }

        /**
         * Only the notes flavor attaches its edge effect to the view's parent.
         */
        fun onAttachedToWindow(parent: ViewParent?) {
            if (isNotesFlavor) {
                edgeEffectManager?.attachToParentView(parent)
            }
        }

        /**
         * Passes the laid-out size to the edge effect with zero offsets.
         */
        fun onLayout(width: Int, height: Int) {
            if (isNotesFlavor) {
                edgeEffectManager?.setScreenInfo(width, height, 0, 0)
            }
        }

        /**
         * Anything other than a pointer-class ACTION_SCROLL returns true for the non-notes flavor
         * and false for notes. A scroll returns true for notes and false otherwise, after the view
         * has been zoomed or panned. With wheel zoom on, a scale of 1.0 and VSCROLL +1, the new
         * scale is 1.05 at the pointer; VSCROLL -2 gives 0.9.
         */
        fun onGenericMotionEvent(ev: MotionEvent): Boolean {
            val isPointer = (ev.source and InputDevice.SOURCE_CLASS_POINTER) != 0
            if (!isPointer || ev.action != MotionEvent.ACTION_SCROLL) {
                return !isNotesFlavor
            }
            if (ev.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                Log.v(TAG, "ACTION_SCROLL:Zoom Out = ${ev.getAxisValue(MotionEvent.AXIS_VSCROLL)}")
            } else {
                Log.v(TAG, "ACTION_SCROLL:Zoom In = ${ev.getAxisValue(MotionEvent.AXIS_VSCROLL)}")
            }
            return if (isNotesFlavor) {
                onNotesGenericMotionEventInternal(ev)
            } else {
                flavorBindings?.getPositioner()?.let { positioner ->
                    if (mouseWheelZoomEnabled) {
                        // A missing scale is treated as 0, so the new scale becomes just the wheel
                        // delta times ZOOM_RATIO_STEP.
                        val curScale = positioner.scale ?: 0f
                        positioner.setScale(curScale + ev.getAxisValue(MotionEvent.AXIS_VSCROLL) * ZOOM_RATIO_STEP, ev.x, ev.y)
                    } else {
                        // Scrolling pans against the wheel direction. HSCROLL +1 moves translation
                        // x by -5 (PAN_SCROLL_STEP), and VSCROLL +1 moves y by -5. The result is
                        // written back through setTranslation.
                        positioner.translation.let {
                            it.x = it.x - ev.getAxisValue(MotionEvent.AXIS_HSCROLL) * PAN_SCROLL_STEP
                            it.y = it.y - ev.getAxisValue(MotionEvent.AXIS_VSCROLL) * PAN_SCROLL_STEP
                            positioner.setTranslation(it.x, it.y)
                        }
                    }
                }
                false
            }
        }

        /**
         * The notes path reports the scroll as handled even when no delta-zoom source exists or no
         * pan is available.
         */
        private fun onNotesGenericMotionEventInternal(ev: MotionEvent): Boolean {
            val zoom = notesDeltaZoom ?: return true
            if (mouseWheelZoomEnabled) {
                val curScale = zoom.zoomScale
                zoom.setZoomScale(curScale + ev.getAxisValue(MotionEvent.AXIS_VSCROLL) * ZOOM_RATIO_STEP, ev.x, ev.y)
            } else {
                zoom.pan?.let { pan ->
                    pan.x -= ev.getAxisValue(MotionEvent.AXIS_HSCROLL) * PAN_SCROLL_STEP
                    pan.y -= ev.getAxisValue(MotionEvent.AXIS_VSCROLL) * PAN_SCROLL_STEP
                    zoom.setPan(pan)
                }
            }
            return true
        }

        /**
         * Ignored outside the notes flavor. Native edge events reach here through the outer
         * onShowEdgeEffect.
         */
        fun showEdgeEffect(
            top: Boolean,
            bottom: Boolean,
            left: Boolean,
            right: Boolean,
            absDeltaX: Float,
            absDeltaY: Float
        ) {
            if (!isNotesFlavor) {
                return
            }
            edgeEffectManager?.showEdgeEffect(top, bottom, left, right, absDeltaX, absDeltaY)
        }

        /**
         * Returns null when no flavor is attached or when the object is not of the expected
         * interface.
         */
        fun getControlManager(): SpenIPaintingControlManager? {
            return flavorBindings?.getControlManager() as? SpenIPaintingControlManager
        }

        fun getPositioner(): SpenIPaintingPositioner? {
            return flavorBindings?.getPositioner() as? SpenIPaintingPositioner
        }

        /**
         * These delta-zoom accessors fall back to 0, null or false when no notes delta-zoom source
         * is held. The setters then do nothing.
         */
        fun getMinZoomScale(): Float = notesDeltaZoom?.minZoomScale ?: 0f

        fun getMaxZoomScale(): Float = notesDeltaZoom?.maxZoomScale ?: 0f

        fun getZoomScale(): Float = notesDeltaZoom?.zoomScale ?: 0f

        fun getPan(): PointF? = notesDeltaZoom?.pan

        fun getDelta(): PointF? = notesDeltaZoom?.delta

        fun setMinZoomScale(minZoomScale: Float): Boolean = notesDeltaZoom?.setMinZoomScale(minZoomScale) ?: false

        fun setMaxZoomScale(maxZoomScale: Float): Boolean = notesDeltaZoom?.setMaxZoomScale(maxZoomScale) ?: false

        fun setZoomScale(scale: Float, zoomCenterX: Float, zoomCenterY: Float) {
            notesDeltaZoom?.setZoomScale(scale, zoomCenterX, zoomCenterY)
        }

        fun setPan(pan: PointF?) {
            notesDeltaZoom?.setPan(pan)
        }

        fun setDelta(x: Float, y: Float) {
            notesDeltaZoom?.setDelta(x, y)
        }

        fun isZoomable(): Boolean = notesDeltaZoom?.isZoomable ?: false

        fun setZoomable(isZoomable: Boolean) {
            notesDeltaZoom?.setZoomable(isZoomable)
        }

        fun setZoomListener(listener: SpenZoomListener?) {
            notesDeltaZoom?.setZoomListener(listener)
        }

        fun setMargin(left: Float, top: Float, right: Float, bottom: Float) {
            notesDeltaZoom?.setMargin(left, top, right, bottom)
        }
    }

    /**
     * Each call forwards to native. With no native object, state, duration and frame count return
     * 0 and commands return false.
     */
    inner class PaintingReplayBinding {
        fun getReplayState(): Int {
            if (nativePainting == 0L) {
                return 0
            }
            return Native_getReplayState(nativePainting)
        }

        fun getReplayDuration(): Int {
            if (nativePainting == 0L) {
                return 0
            }
            return Native_getReplayDuration(nativePainting)
        }

        fun getReplayFrameCount(): Int {
            if (nativePainting == 0L) {
                return 0
            }
            return Native_getReplayFrameCount(nativePainting)
        }

        /**
         * -1 rather than 0 marks a missing native object, so it can be told apart from an interval
         * that native returns.
         */
        fun getReplayAnchorBitmapInterval(): Int {
            if (nativePainting == 0L) {
                return -1
            }
            return Native_getReplayAnchorBitmapInterval(nativePainting)
        }

        fun startReplay(): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_startReplay(nativePainting)
        }

        fun pauseReplay(): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_pauseReplay(nativePainting)
        }

        fun resumeReplay(): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_resumeReplay(nativePainting)
        }

        fun stopReplay(): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_stopReplay(nativePainting)
        }

        fun setReplaySpeed(speed: Int): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_setReplaySpeed(nativePainting, speed)
        }

        fun setReplayPosition(position: Int): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_setReplayPosition(nativePainting, position)
        }

        fun setReplayAnchorBitmapEnabled(enable: Boolean) {
            if (nativePainting == 0L) {
                return
            }
            Native_setReplayAnchorBitmapEnabled(nativePainting, enable)
        }

        fun setReplayAnchorBitmapInterval(frameCount: Int): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_setReplayAnchorBitmapInterval(nativePainting, frameCount)
        }
    }

    /**
     * Capture, selection and layer operations on native, plus showing and hiding the context menu.
     */
    internal inner class PaintingSelectionBinding {
        /**
         * The bitmap matches the last laid-out screen size. mScreenWidth and mScreenHeight are
         * written only in the notes-flavor branch of onLayout. While either is 0, SpenError is
         * raised with code 4.
         */
        fun captureCurrentView(isDrawSelectionMark: Boolean): Bitmap? {
            if (nativePainting == 0L) {
                Log.e(TAG, "Native canvas is null!")
                return null
            }
            var bitmap: Bitmap? = null
            if (mScreenWidth != 0 && mScreenHeight != 0) {
                try {
                    bitmap = Bitmap.createBitmap(mScreenWidth, mScreenHeight, Bitmap.Config.ARGB_8888)
                    // The Boolean from native is ignored, so the new bitmap is returned whether or
                    // not native filled it.
                    Native_captureCurrentView(nativePainting, bitmap, isDrawSelectionMark)
                } catch (e: Throwable) {
                    Log.e(TAG, "Failed to create bitmap")
                    SpenError.ThrowUncheckedException(2, " : fail createBitmap.")
                }
            } else {
                Log.e(TAG, "Not yet to create view")
                SpenError.ThrowUncheckedException(
                    4,
                    " : ScreenWidth or ScreenHeight is zero."
                )
            }
            return bitmap
        }

        /**
         * Native renders the whole canvas with the margin, and the result is then scaled. A
         * 2000x1000 canvas at scale 0.5 gives a 1000x500 bitmap, with sizes truncated by toInt.
         * With no document the size is 0x0, createBitmap throws, and SpenError code 2 follows.
         */
        fun capturePage(scale: Float, margin: Int): Bitmap? {
            if (nativePainting == 0L) {
                return null
            }
            try {
                val width = getCanvasWidth()
                val height = getCanvasHeight()
                val origin = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                // If native reports failure, null is returned and nothing is scaled.
                val pageBitmap = if (Native_capturePage(nativePainting, origin, margin)) {
                    Bitmap.createScaledBitmap(
                        origin,
                        (width * scale).toInt(),
                        (height * scale).toInt(),
                        true
                    )
                } else {
                    null
                }
                return pageBitmap
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to create bitmap")
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.")
            }
            return null
        }

        /**
         * Same flow as capturePage, using Native_captureLayer.
         */
        fun captureLayer(scale: Float, margin: Int): Bitmap? {
            if (nativePainting == 0L) {
                return null
            }
            try {
                val width = getCanvasWidth()
                val height = getCanvasHeight()
                val origin = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val layerBitmap = if (Native_captureLayer(nativePainting, origin, margin)) {
                    val scaled = Bitmap.createScaledBitmap(
                        origin,
                        (width * scale).toInt(),
                        (height * scale).toInt(),
                        true
                    )
                    // After scaling, the full-size source is recycled and only the scaled copy is
                    // returned.
                    origin.recycle()
                    scaled
                } else {
                    null
                }
                return layerBitmap
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to create bitmap")
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.")
            }
            return null
        }

        /**
         * Returns null without native work for a missing or empty rect, or when there is no native
         * object.
         */
        fun captureRect(rect: RectF?): Bitmap? {
            if (nativePainting == 0L || rect == null || rect.isEmpty) {
                return null
            }
            try {
                // Bitmap dimensions are truncated while native receives the float rect. A 10.7x5.2
                // rect yields a 10x5 bitmap.
                val areaBitmap = Bitmap.createBitmap(
                    rect.width().toInt(),
                    rect.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val bitmap = if (Native_captureRect(nativePainting, areaBitmap, rect)) {
                    areaBitmap
                } else {
                    null
                }
                return bitmap
            } catch (e: Throwable) {
                Log.e(TAG, "Failed to create bitmap w = ${rect.width()} h = ${rect.height()}")
                SpenError.ThrowUncheckedException(2, " : fail createBitmap.")
            }
            return null
        }

        fun rasterize(margin: Int) {
            if (nativePainting == 0L) {
                return
            }
            Native_rasterize(nativePainting, margin)
        }

        fun cancelSelectionChange() {
            if (nativePainting == 0L) {
                return
            }
            Native_cancelSelectionChange(nativePainting)
        }

        fun setSelectedBitmap(bitmap: Bitmap?, rect: RectF): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_setSelectedBitmap(nativePainting, bitmap, rect)
        }

        fun setLayerBitmap(bitmap: Bitmap?, layerId: Int, createNew: Boolean): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_setLayerBitmap(nativePainting, bitmap, layerId, createNew)
        }

        /**
         * This overload requires a non-null, non-empty rect. Otherwise it returns false without
         * calling native.
         */
        fun setLayerBitmap(bitmap: Bitmap?, rect: RectF?, layerId: Int, opacity: Int, createNew: Boolean): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            if (rect != null && !rect.isEmpty) {
                return Native_setLayerBitmap(nativePainting, bitmap, rect, layerId, opacity, createNew)
            }
            return false
        }

        fun hasLayerMask(layerId: Int): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_hasLayerMask(nativePainting, layerId)
        }

        /**
         * createNew is always false on this path.
         */
        fun setLayerMask(maskType: Int, bitmap: Bitmap?) {
            if (nativePainting == 0L) {
                return
            }
            Native_setLayerMask(nativePainting, maskType, bitmap, false)
        }

        fun getSelectedBitmap(): Bitmap? {
            if (nativePainting == 0L) {
                return null
            }
            return Native_getSelectedBitmap(nativePainting)
        }

        fun deleteSelectedBitmap() {
            if (nativePainting == 0L) {
                return
            }
            Native_deleteSelectedBitmap(nativePainting)
        }

        fun isSelectedBitmap(): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_isSelectedBitmap(nativePainting)
        }

        /**
         * With no native object this returns an empty string rather than null.
         */
        fun requestUndoRedoFile(index: Int): String? {
            if (nativePainting == 0L) {
                return ""
            }
            return Native_requestUndoRedoFile(nativePainting, index)
        }

        fun setIntersectSelection(intersectSelection: Boolean) {
            if (nativePainting == 0L) {
                return
            }
            Native_setIntersectSelection(nativePainting, intersectSelection)
        }

        fun setSelectionType(type: Int) {
            if (nativePainting == 0L) {
                return
            }
            Native_setSelectionType(nativePainting, type)
        }

        fun selectCurrentLayerContent(): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_selectCurrentLayerContent(nativePainting)
        }

        fun clearCurrentLayer(): Boolean {
            if (nativePainting == 0L) {
                return false
            }
            return Native_clearCurrentLayer(nativePainting)
        }

        /**
         * Neither call checks the native handle. Both act only when attachFlavor has created the
         * context menu.
         */
        fun startActionMode() {
            Log.i(TAG, "startActionMode")
            mContextMenu?.startActionMode()
        }

        /**
         * Stopping action mode only hides the context menu.
         */
        fun stopActionMode() {
            Log.i(TAG, "stopActionMode")
            mContextMenu?.hideContextMenu()
        }
    }

    /**
     * Forwards to the flavor binding. Only the mouse-wheel flag is stored on the outer class,
     * where the flavor binding's scroll handler reads it.
     */
    inner class PaintingZoomBinding {
        fun isZoomable(): Boolean = paintingFlavorBinding.isZoomable()

        fun getZoomScale(): Float = paintingFlavorBinding.getZoomScale()

        fun getMinZoomScale(): Float = paintingFlavorBinding.getMinZoomScale()

        fun getMaxZoomScale(): Float = paintingFlavorBinding.getMaxZoomScale()

        /**
         * The flag chooses between zooming and panning on scroll. It is read at each scroll event.
         */
        fun setMouseWheelZoomEnabled(mouseWheelZoomEnabled: Boolean) {
            this@SpenPaintingViewImpl.mouseWheelZoomEnabled = mouseWheelZoomEnabled
        }

        fun setZoomable(enabled: Boolean) {
            paintingFlavorBinding.setZoomable(enabled)
        }

        fun setZoomScale(scale: Float, zoomCenterX: Float, zoomCenterY: Float) {
            paintingFlavorBinding.setZoomScale(scale, zoomCenterX, zoomCenterY)
        }

        fun setPan(pan: PointF?) {
            paintingFlavorBinding.setPan(pan)
        }

        fun setDelta(deltaX: Float, deltaY: Float) {
            paintingFlavorBinding.setDelta(deltaX, deltaY)
        }

        fun setMinZoomScale(minZoomScale: Float): Boolean = paintingFlavorBinding.setMinZoomScale(minZoomScale)

        fun setMaxZoomScale(maxZoomScale: Float): Boolean = paintingFlavorBinding.setMaxZoomScale(maxZoomScale)

        fun setZoomListener(listener: SpenZoomListener?) {
            paintingFlavorBinding.setZoomListener(listener)
        }

        fun setMargin(left: Float, top: Float, right: Float, bottom: Float) {
            paintingFlavorBinding.setMargin(left, top, right, bottom)
        }

        fun getPositioner(): SpenIPaintingPositioner? = paintingFlavorBinding.getPositioner()

        fun getDelta(): PointF? = paintingFlavorBinding.getDelta()

        fun getPan(): PointF? = paintingFlavorBinding.getPan()

        fun onGenericMotionEvent(event: MotionEvent): Boolean {
            return paintingFlavorBinding.onGenericMotionEvent(event)
        }
    }

    /**
     * The touch-down area allowed in the notes flavor: the laid-out screen minus mTouchMargin,
     * kept up to date by updateAllowTouchRect.
     */
    private val mAllowTouchRect = Rect()
    /**
     * Insets from each screen edge that shrink mAllowTouchRect.
     */
    private val mTouchMargin = Rect()
    /**
     * Written by setForceStretchView as left or top divided by the canvas size. For example, left
     * 500 on a 2000-wide canvas gives x = 0.25.
     */
    private val mStretchRatio = PointF(1.0f, 1.0f)
    /**
     * Read by the context-menu wrapper that bindContextMenuListener installs.
     */
    internal var mContextMenuListener: SpenContextMenuListener? = null
    private var mHoverPointer: SpenHoverPointerIcon? = null
    private var mNativeContext: SpenContext? = null
    private var mDisplay: SpenDisplay? = null
    private var mConfiguration: SpenConfiguration? = null
    private var mSpenLatencyConfiguration: SpenLatencyConfiguration? = null
    /**
     * Changes only when the latency configuration reports a nonzero prediction mode.
     */
    private var mIsPredictionEnabled = false
    /**
     * Defaults to true. When false, it blocks enabling front-buffer rendering but not disabling
     * it.
     */
    private var mIsFbrSupportedFeature = true
    private var mFbrDrawPad: SpenFbrDrawPad? = null
    /**
     * Laid-out size, written only by the notes-flavor branch of onLayout. It stays 0 until then,
     * which empties the touch rect and makes captureCurrentView fail.
     */
    private var mScreenWidth = 0
    private var mScreenHeight = 0
    private var mContext: Context
    /**
     * lateinit: getGestureController and the hover-scroll and double-tap setters throw
     * UninitializedPropertyAccessException if called before attachFlavor.
     */
    private lateinit var mGestureController: SpenIPaintingGestureController
    internal var mouseWheelZoomEnabled: Boolean = false
    private var paintingDoc: SpenPaintingDoc? = null
    private lateinit var mView: View
    private var mContextMenu: SpenContextMenu? = null
    private var mPenSound: SpenPenSound? = null
    private var mPaperDrawable: BitmapDrawable? = null
    private var mPaperBitmap: Bitmap? = null
    private var mDepthDrawable: BitmapDrawable? = null
    private var mDepthBitmap: Bitmap? = null
    /**
     * Defaults to true and is read only in setPaintingDoc.
     */
    private var isPaperEnabled = true
    /**
     * The caches start as default-constructed instances. A first setting equal to such a default
     * is therefore skipped.
     */
    private var mCurEraserInfo = SpenSettingPenInfo()
    private var mCurPenInfo = SpenSettingPenInfo()
    private var mCurFillColorInfo = SpenSettingFillColorInfo()
    /**
     * Latched on each ACTION_DOWN and then applied to the rest of that gesture.
     */
    private var mIsPenButtonEnabledAtActionDown = false
    /**
     * Starts as true. In the notes flavor, events before the first accepted down are therefore
     * dropped.
     */
    private var mIsDisAllowTouch = true
    /**
     * 0 means native was never created or has been finalized. close zeroes it under the instance
     * lock.
     */
    private var nativePainting: Long = 0L
    private var mViewCore: SpenPaintingViewCore? = null
    private val mDrawLoop: SpenDrawLoopInterface
    /**
     * The bindings are declared before the init block, so they already exist when construction
     * calls into native.
     */
    private val paintingEventBinding = PaintingEventBinding()
    private val paintingDocumentBinding = PaintingDocumentBinding()
    private val paintingPenBinding = PaintingPenBinding()
    private val paintingReplayBinding = PaintingReplayBinding()
    private val paintingSelectionBinding = PaintingSelectionBinding()
    private val paintingZoomBinding = PaintingZoomBinding()
    private val paintingFlavorBinding = PaintingFlavorBinding()

    /**
     * Property initializers and this block run in declaration order. mContext, mView and mDrawLoop
     * are assigned here before native construction.
     */
    init {
        mContext = context
        mView = view
        mDrawLoop = drawLoop
        // Resources are registered globally before anything native is built.
        SpenResources.setResources(context.resources)
        constructNativePainting()
    }

    /**
     * Builds the display, configuration and native context from the draw loop's message queue and
     * renderer type, then the hover icon and pen sound. It passes them with this instance to
     * Native_init. The !! operators act on values assigned just above.
     */
    private fun constructNativePainting() {
        mDisplay = SpenDisplay(mContext)
        mConfiguration = SpenConfiguration(mContext)
        mNativeContext = SpenContext(
            mContext,
            mDrawLoop.msgQueueHandle,
            mDisplay!!,
            mConfiguration!!,
            mDrawLoop.rendererType
        )
        mHoverPointer = SpenHoverPointerIcon(mContext, mView)
        mHoverPointer?.setPenIconStyle(1210)
        mPenSound = SpenPenSound(mContext)

        nativePainting = Native_init(
            this,
            mDrawLoop,
            mNativeContext?.handle!!,
            mHoverPointer!!,
            mPenSound!!
        )
        // A zero handle is reported through SpenError with code 8.
        if (nativePainting == 0L) {
            SpenError.ThrowUncheckedException(
                8,
                " : nativePainting must not be null"
            )
        }
    }

    /**
     * Ignored for a null or empty style, and does nothing until attachFlavor sets mViewCore.
     */
    private fun initPenSoundInfo(penStyle: String?) {
        if (penStyle.isNullOrEmpty()) {
            return
        }
        mViewCore?.let { viewCore ->
            if (penStyle == "com.samsung.android.sdk.pen.pen.preload.ColoredPencil") {
                mPenSound?.setPenStyle(penStyle, viewCore.getPenParticleDensity())
            } else {
                mPenSound?.setPenStyle(penStyle, viewCore.getPenSize())
            }
        }
    }

    /**
     * The pad's handle goes to native first. The pad then joins the view's parent at index 0, so
     * it draws beneath the painting view, starting invisible. Without a parent yet,
     * onAttachedToWindow adds it later through addFBRView.
     */
    private fun createFbrDrawPad() {
        Log.i(TAG, "createFbrDrawPad")
        val isOsSupportsFbr = mSpenLatencyConfiguration?.isChromeOS == true
        mFbrDrawPad = SpenFbrDrawPad(
            mContext,
            mView,
            isOsSupportsFbr,
            SpenFbrDrawPad.DefaultMode
        )
        Native_setFbrDrawPad(nativePainting, mFbrDrawPad!!.handle)
        val parent = mView.parent as ViewGroup?
        if (parent != null) {
            parent.addView(mFbrDrawPad, 0)
            mFbrDrawPad?.visibility = View.INVISIBLE
            mFbrDrawPad?.setZOrderMediaOverlay(true)
        }
        // Hardware information is refreshed after the pad exists.
        mSpenLatencyConfiguration?.updateHWInfo(mFbrDrawPad)
    }

    /**
     * Native is told to drop the pad (handle 0) before the pad is removed and closed. The pad is
     * only removed when it still has a parent, and it is removed from that parent.
     */
    private fun finalizeFbrDrawPad() {
        if (mFbrDrawPad == null) {
            return
        }
        if (nativePainting != 0L) {
            Native_setFbrDrawPad(nativePainting, 0)
        }
        val parent = mFbrDrawPad?.parent as ViewGroup?
        if (parent != null) {
            parent.removeView(mFbrDrawPad)
        }
        // Closing the pad and clearing the field makes isFbrDrawPadEnabled report false and lets a
        // later enable create a new pad.
        mFbrDrawPad?.close()
        mFbrDrawPad = null
    }

    /**
     * Coordinates are rounded half up before the test. Rect.contains includes the left and top
     * edges and excludes the right and bottom edges, so x = 1079.6 on a 1080-wide rect with no
     * margin rounds to 1080 and falls outside. An empty rect rejects every point.
     */
    private fun isTouchableArea(event: MotionEvent): Boolean {
        return mAllowTouchRect.contains((event.x + 0.5f).toInt(), (event.y + 0.5f).toInt())
    }

    /**
     * With margins (10, 20, 10, 20) on a 1080x1920 screen, the rect becomes (10, 20, 1070, 1900).
     * A zero screen size empties it.
     */
    private fun updateAllowTouchRect() {
        if (mScreenWidth == 0 || mScreenHeight == 0) {
            mAllowTouchRect.setEmpty()
        } else {
            mAllowTouchRect.set(
                mTouchMargin.left,
                mTouchMargin.top,
                mScreenWidth - mTouchMargin.right,
                mScreenHeight - mTouchMargin.bottom
            )
        }
    }

    /**
     * The coloring calls only forward to native and do nothing without a native object.
     */
    fun setColoringArea(maskArray: IntArray) {
        if (nativePainting == 0L) {
            return
        }
        Native_setColoringArea(nativePainting, maskArray)
    }

    fun setBlankColor(color: Int) {
        if (nativePainting == 0L) {
            return
        }
        Native_setBlankColor(nativePainting, color)
    }

    /**
     * Returns Color.WHITE when there is no native object.
     */
    fun getBlankColor(): Int {
        if (nativePainting == 0L) {
            return Color.WHITE
        }
        return Native_getBlankColor(nativePainting)
    }

    fun setColoringEnabled(enabled: Boolean) {
        if (nativePainting == 0L) {
            return
        }
        Native_setColoringEnabled(nativePainting, enabled)
    }

    fun setColoringForegroundEnabled(enabled: Boolean) {
        if (nativePainting == 0L) {
            return
        }
        Native_setColoringForegroundEnabled(nativePainting, enabled)
    }

    fun setTouchListener(listener: SpenTouchListener?) {
        paintingEventBinding.setTouchListener(listener)
    }

    fun setPreTouchListener(listener: SpenTouchListener?) {
        paintingEventBinding.setPreTouchListener(listener)
    }

    fun setContextMenuListener(listener: SpenContextMenuListener?) {
        paintingEventBinding.bindContextMenuListener(listener)
    }

    fun setColorPickerListener(listener: SpenColorPickerListener?) {
        paintingEventBinding.setColorPickerListener(listener)
    }

    fun setEraserChangeListener(listener: SpenEraserChangeListener?) {
        paintingEventBinding.setEraserChangeListener(listener)
    }

    fun setPenChangeListener(listener: SpenPenChangeListener?) {
        paintingEventBinding.setPenChangeListener(listener)
    }

    fun setReplayListener(listener: SpenLayeredPaintingReplayListener?) {
        paintingEventBinding.setReplayListener(listener)
    }

    fun setReplayAnchorListener(listener: SpenReplayAnchorListener?) {
        paintingEventBinding.setReplayAnchorListener(listener)
    }

    /**
     * Tool-type actions live in the view core. Before attachFlavor the setter does nothing and the
     * getter returns 0.
     */
    fun setToolTypeAction(toolType: Int, toolTypeAction: Int) {
        mViewCore?.setToolTypeAction(toolType, toolTypeAction)
    }

    fun getToolTypeAction(toolType: Int): Int {
        return mViewCore?.getToolTypeAction(toolType) ?: 0
    }

    /**
     * Must run before pen sound, front-buffer rendering and prediction work. mViewCore, the
     * latency configuration and the context menu are all created or set here.
     */
    internal fun attachFlavor(
        viewCore: SpenPaintingViewCore,
        gestureController: SpenIPaintingGestureController,
        flavorBindings: PaintingFlavorBindings,
        isNotesFlavor: Boolean
    ) {
        mViewCore = viewCore
        mGestureController = gestureController
        paintingFlavorBinding.attach(flavorBindings, isNotesFlavor)
        // The latency configuration has to exist before the two calls below, because both read it
        // and return early without it.
        mSpenLatencyConfiguration = SpenLatencyConfiguration(mContext)
        mContextMenu = SpenContextMenu(mView)
        // Native receives the menu's native handle right after the menu is created.
        Native_setContextMenu(nativePainting, mContextMenu!!.nativeContextMenu)
        setFrontBufferRenderingEnabled(true)
        setPredictionEnabled(true)
    }

    /**
     * The flavor's edge effect attaches first. The pad is then detached from any old parent and
     * re-added to the view's current parent.
     */
    fun onAttachedToWindow() {
        paintingFlavorBinding.onAttachedToWindow(mView.parent)
        val parent = mFbrDrawPad?.parent as ViewGroup?
        if (parent != null) {
            parent.removeView(mFbrDrawPad)
        }
        addFBRView()
    }

    /**
     * Adds the pad only when it exists and has no parent. A view without a parent leaves it
     * detached.
     */
    private fun addFBRView() {
        val parent = mView.parent as ViewGroup?
        if (mFbrDrawPad != null && mFbrDrawPad?.parent == null) {
            mFbrDrawPad?.visibility = View.INVISIBLE
            mFbrDrawPad?.setZOrderMediaOverlay(true)
            parent?.addView(mFbrDrawPad, 0)
        }
    }

    /**
     * Zero width or height is ignored entirely, so neither the draw loop nor native sees a
     * collapsed layout.
     */
    fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (nativePainting == 0L) {
            return
        }
        val width = r - l
        val height = b - t
        if (width == 0 || height == 0) {
            return
        }
        // Only the notes flavor records the screen size, rebuilds the touch rect and informs the
        // edge effect.
        if (paintingFlavorBinding.isNotesFlavor()) {
            mScreenWidth = width
            mScreenHeight = height
            updateAllowTouchRect()
            paintingFlavorBinding.onLayout(mScreenWidth, mScreenHeight)
        }
        // The draw loop receives the new size before native lays out.
        mDrawLoop.setScreenSize(width, height)
        Native_onLayout(nativePainting, changed, l, t, r, b)
    }

    /**
     * Teardown order matters. Listeners are cleared first so no callbacks fire during teardown.
     * The pad is finalized while the native handle still exists, so native is told to drop it.
     * Native is finalized under the instance lock. Helpers and the flavor close last. Afterwards
     * most methods return their neutral values.
     */
    fun close() {
        Log.i(TAG, "close")
        paintingEventBinding.clear()
        mContextMenu?.close()
        mContextMenu = null
        mSpenLatencyConfiguration?.close()
        mSpenLatencyConfiguration = null
        finalizeFbrDrawPad()
        // Shares the monitor with setPaintingDoc, getPaintingDoc, requestReadyForSave and
        // setScreenOrientation, so finalization cannot interleave with them.
        synchronized(this) {
            if (nativePainting != 0L) {
                Native_finalize(nativePainting)
                nativePainting = 0
            }
        }
        // The hover icon is removed before it is closed.
        mHoverPointer?.removeHoveringIcon()
        mHoverPointer?.close()
        mPenSound?.close()
        mPaperBitmap = null
        mPaperDrawable = null
        mDepthBitmap = null
        mDepthDrawable = null
        mNativeContext?.close()
        mNativeContext = null
        mConfiguration?.close()
        mDisplay?.close()
        mDisplay = null
        paintingFlavorBinding.closeViewCoreIfNeeded(mViewCore)
        // The flavor closes after native, so its objects outlive the native painting object.
        paintingFlavorBinding.close()
        mViewCore = null
    }

    /**
     * A secondary-button (right-click) down returns false, so that gesture is not taken as
     * drawing. Pre-touch consumption returns true early. Otherwise native, pen sound and the touch
     * listener run in order, and the method returns true.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onTouchEvent(event: MotionEvent): Boolean {
        if (nativePainting == 0L ||
            (event.action == MotionEvent.ACTION_DOWN && event.buttonState == MotionEvent.BUTTON_SECONDARY)
        ) {
            return false
        }
        // At SDK levels from U_OS upward, the event's action may be rewritten to the pen variants
        // before anything reads it.
        if (Build.VERSION.SDK_INT >= U_OS) {
            convertMotionEventPenButtonAction(event)
        }
        val action = event.actionMasked
        // Pen actions force tool type 6. Other events use the first pointer's tool type, which
        // selects the tool-type action passed to pen sound.
        val toolType = if (action == MotionEventWrapper.ACTION_PEN_DOWN ||
            action == MotionEventWrapper.ACTION_PEN_MOVE ||
            action == MotionEventWrapper.ACTION_PEN_UP ||
            action == MotionEventWrapper.ACTION_PEN_CANCEL
        ) {
            6
        } else {
            event.getToolType(0)
        }
        val toolTypeAction = getToolTypeAction(toolType)
        val onTouchStartMs = System.currentTimeMillis()
        // In the notes flavor, the accept or reject decision is made on a down and holds until the
        // next down. A down at y = 5 with a top margin of 20 is rejected, and its moves and up
        // then return false.
        if (paintingFlavorBinding.isNotesFlavor()) {
            if (action == MotionEvent.ACTION_DOWN || action == MotionEventWrapper.ACTION_PEN_DOWN) {
                mIsDisAllowTouch = !isTouchableArea(event)
                if (mIsDisAllowTouch) {
                    Log.i(TAG, "onTouchEvent disallow touch down")
                }
            }
            if (mIsDisAllowTouch) {
                return false
            }
        }
        Log.i(
            TAG,
            "onTouchEvent begin. action=$action, toolType=$toolType, toolTypeAction=$toolTypeAction"
        )
        // SpenGesture sees the event before the pre-touch listener has a chance to consume it.
        if (paintingFlavorBinding.isNotesFlavor()) {
            SpenGesture.onTouchEvent(event, false)
        } else {
            SpenGesture.onTouchEvent(event, false)
        }
        mView.invalidate(0, 0, 0, 0)
        if (action == MotionEventWrapper.ACTION_PEN_DOWN) {
            SpenLogInjector.insertLog(mContext, "P001", mContext.packageName)
        }
        // A consumed pre-touch skips native drawing, pen sound and the touch listener.
        if (paintingEventBinding.dispatchPreTouch(mView, event, action, onTouchStartMs)) {
            return true
        }

        if (action == MotionEvent.ACTION_DOWN) {
            for (i in 0 until event.historySize) {
                Log.i(TAG, "onTouchEvent index : $i , down time : ${event.downTime} , eventTime : ${event.getHistoricalEventTime(i)}")
            }
            Log.i(TAG, "onTouchEvent down time : ${event.downTime}, eventTime : ${event.eventTime}")
        }
        // The native Boolean is ignored. Once past the filters, the event always counts as
        // handled.
        val motionEvent = SpenMotionEvent(event)

        Native_onTouch(nativePainting, motionEvent)

        // Pen sound uses the tool-type action looked up above, not the raw tool type.
        mPenSound?.onTouch(event, toolTypeAction)

        // Runs last, after native has already processed the event.
        paintingEventBinding.dispatchTouch(mView, event)

        val x = event.x
        val y = event.y
        val elapsed = System.currentTimeMillis() - onTouchStartMs
        Log.i(TAG, "onTouchEvent end. ($x, $y), elapsed=${elapsed}ms")
        return true
    }

    /**
     * Wraps the event for native and always reports it handled, ignoring native's result.
     */
    fun onHoverEvent(event: MotionEvent): Boolean {
        val motionEvent = SpenMotionEvent(event)
        Native_onHover(nativePainting, motionEvent)
        return true
    }

    /**
     * Gaining focus registers the pen-sound solution and losing focus unregisters it. Nothing
     * happens without a pen sound object.
     */
    fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        mPenSound?.let { penSound ->
            if (hasWindowFocus) {
                Log.i(TAG, "onWindowFocusChanged() - hasWindowFocus : true")
                penSound.registerPenSoundSolution()
                return
            }
            Log.i(TAG, "onWindowFocusChanged() - hasWindowFocus : false")
            penSound.unregisterPenSoundSolution()
        }
    }

    /**
     * Whether the stylus primary button was pressed is latched at ACTION_DOWN. When it was, every
     * down, move, up and cancel of that gesture becomes its pen variant, even if the button is
     * released mid-stroke.
     */
    private fun convertMotionEventPenButtonAction(motionEvent: MotionEvent) {
        val action = motionEvent.action
        // The comparison uses event.action, not the masked action. Actions carrying a pointer
        // index, such as a second finger down, match no branch and are left unchanged.
        if (action == MotionEvent.ACTION_DOWN) {
            mIsPenButtonEnabledAtActionDown =
                motionEvent.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY
        }
        // Without the button at down, the event keeps its original action.
        if (!mIsPenButtonEnabledAtActionDown) {
            return
        }
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                motionEvent.action = MotionEventWrapper.ACTION_PEN_DOWN
            }
            MotionEvent.ACTION_MOVE -> {
                motionEvent.action = MotionEventWrapper.ACTION_PEN_MOVE
            }
            MotionEvent.ACTION_UP -> {
                motionEvent.action = MotionEventWrapper.ACTION_PEN_UP
            }
            MotionEvent.ACTION_CANCEL -> {
                motionEvent.action = MotionEventWrapper.ACTION_PEN_CANCEL
            }
        }
    }

    /**
     * Synchronized on the same monitor as close's finalize block. Returns false when native is
     * gone.
     */
    @Synchronized
    fun requestReadyForSave(): Boolean {
        if (nativePainting != 0L) {
            return Native_requestReadyForSave(nativePainting)
        }
        return false
    }

    /**
     * Replay and capture notifications arrive through these outer methods and are relayed to the
     * event binding's listeners.
     */
    fun onCompleted() {
        paintingEventBinding.onReplayCompleted()
    }

    fun onProgressChanged(currentProgress: Int, total: Int, state: Int, mode: Int) {
        paintingEventBinding.onReplayProgressChanged(currentProgress, total, state, mode)
    }

    private fun onColorPickerChanged(x: Int, y: Int, color: Int) {
        paintingEventBinding.onColorPickerChanged(x, y, color)
    }

    private fun onCaptureCompleted() {
        paintingEventBinding.onCaptureCompleted()
    }

    /**
     * The return value follows PaintingFlavorBinding.onGenericMotionEvent.
     */
    fun onGenericMotionEvent(ev: MotionEvent): Boolean {
        return paintingZoomBinding.onGenericMotionEvent(ev)
    }

    private fun onShowEdgeEffect(
        top: Boolean,
        bottom: Boolean,
        left: Boolean,
        right: Boolean,
        deltaX: Float,
        deltaY: Float
    ) {
        paintingFlavorBinding.showEdgeEffect(top, bottom, left, right, deltaX, deltaY)
    }

    /**
     * The orientation argument is only logged. The display is refreshed first, and native receives
     * the default display's current rotation from WindowManager.
     */
    fun setScreenOrientation(orientation: Int) {
        synchronized(this) {
            if (nativePainting == 0L) {
                return
            }
            mDisplay?.updateScreenOrientation(mContext)
            Log.i(TAG, "onOrientationChanged, orientation = $orientation")
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            Native_setScreenOrientation(nativePainting, wm.defaultDisplay.rotation)
        }
    }

    fun isPredictionEnabled(): Boolean = mIsPredictionEnabled

    /**
     * A missing configuration or a prediction mode of 0 ignores the call entirely, leaving the
     * flag unchanged.
     */
    fun setPredictionEnabled(enable: Boolean) {
        val predictionModeType = mSpenLatencyConfiguration?.supportPrediction ?: 0
        if (predictionModeType == 0) {
            return
        }
        // The flag is stored even without a native object, so isPredictionEnabled can differ from
        // what native last received.
        mIsPredictionEnabled = enable
        if (nativePainting == 0L) {
            return
        }
        // Enabling sends the reported mode and disabling sends 0. With supportPrediction = 2,
        // enable sends 2 and disable sends 0.
        Native_setPredictionType(nativePainting, if (enable) predictionModeType else 0)
    }

    /**
     * Null unless attachFlavor supplied bindings whose control manager matches the interface.
     */
    fun getControlManager(): SpenIPaintingControlManager? {
        return paintingFlavorBinding.getControlManager()
    }

    /**
     * Throws if called before attachFlavor, because the property is lateinit.
     */
    fun getGestureController(): SpenIPaintingGestureController = mGestureController

    fun getPositioner(): SpenIPaintingPositioner? {
        return paintingZoomBinding.getPositioner()
    }

    fun getMinZoomScale(): Float {
        return paintingZoomBinding.getMinZoomScale()
    }

    fun getMaxZoomScale(): Float {
        return paintingZoomBinding.getMaxZoomScale()
    }

    fun getZoomScale(): Float {
        return paintingZoomBinding.getZoomScale()
    }

    fun setZoomScale(scale: Float, zoomCenterX: Float, zoomCenterY: Float) {
        paintingZoomBinding.setZoomScale(scale, zoomCenterX, zoomCenterY)
    }

    fun getPan(): PointF? {
        return paintingZoomBinding.getPan()
    }

    fun setPan(pan: PointF?) {
        paintingZoomBinding.setPan(pan)
    }

    fun getDelta(): PointF? {
        return paintingZoomBinding.getDelta()
    }

    fun setDelta(deltaX: Float, deltaY: Float) {
        paintingZoomBinding.setDelta(deltaX, deltaY)
    }

    fun setMinZoomScale(minZoomScale: Float): Boolean {
        return paintingZoomBinding.setMinZoomScale(minZoomScale)
    }

    fun setMaxZoomScale(maxZoomScale: Float): Boolean {
        return paintingZoomBinding.setMaxZoomScale(maxZoomScale)
    }

    fun setMouseWheelZoomEnabled(mouseWheelZoomEnabled: Boolean) {
        paintingZoomBinding.setMouseWheelZoomEnabled(mouseWheelZoomEnabled)
    }

    fun setZoomable(enabled: Boolean) {
        paintingZoomBinding.setZoomable(enabled)
    }

    fun isZoomable(): Boolean {
        return paintingZoomBinding.isZoomable()
    }

    fun setZoomListener(listener: SpenZoomListener?) {
        paintingZoomBinding.setZoomListener(listener)
    }

    fun setMargin(left: Float, top: Float, right: Float, bottom: Float) {
        paintingZoomBinding.setMargin(left, top, right, bottom)
    }

    fun setToolTipEnabled(enable: Boolean) {
        Log.i(TAG, "setToolTipEnabled=$enable")
        mHoverPointer?.setToolTipEnabled(enable)
    }

    fun isToolTipEnabled(): Boolean {
        return mHoverPointer?.isToolTipEnabled ?: false
    }

    /**
     * forceStretch = false returns false without reaching native. A ratio is updated only when its
     * canvas dimension is positive: top 250 on a 1000-high canvas gives y = 0.25.
     */
    fun setForceStretchView(forceStretch: Boolean, left: Int, top: Int): Boolean {
        if (nativePainting == 0L) {
            return false
        }
        if (!forceStretch) {
            return false
        }
        val canvasWidth = getCanvasWidth().toFloat()
        if (canvasWidth > 0) {
            mStretchRatio.x = left / canvasWidth
        }
        val canvasHeight = getCanvasHeight().toFloat()
        if (canvasHeight > 0) {
            mStretchRatio.y = top / canvasHeight
        }
        return Native_setForceStretchView(nativePainting, forceStretch, left, top)
    }

    /**
     * Shares the outer monitor with close and the outer setPaintingDoc.
     */
    @Synchronized
    fun getPaintingDoc(): SpenPaintingDoc? {
        return paintingDoc
    }

    /**
     * True exactly while a front-buffer pad is held.
     */
    fun isFbrDrawPadEnabled(): Boolean {
        return mFbrDrawPad != null
    }

    /**
     * Checks run in this order: the feature flag blocks enabling only, the isChromeOS flag blocks
     * both directions, and a missing native object blocks both. Disabling always finalizes the pad
     * and returns true. Enabling creates a pad only if none exists and the configuration supports
     * it, then reports whether a pad exists.
     */
    fun setFrontBufferRenderingEnabled(enable: Boolean): Boolean {
        if (!mIsFbrSupportedFeature && enable) {
            Log.i(TAG, "setFrontBufferRenderingEnabled false. not supported feature running")
            return false
        }
        if (mSpenLatencyConfiguration?.isChromeOS == true) {
            Log.i(TAG, "setFrontBufferRenderingEnabled false. Temporarily disabled for Chrome OS")
            return false
        }
        if (nativePainting == 0L) {
            return false
        }
        val isFBRSupported = mSpenLatencyConfiguration?.isFrontBufferRenderingSupported ?: false
        Log.d(
            TAG,
            "setFrontBufferRenderingEnabled = $enable, (mFbrDrawPad == null) = ${mFbrDrawPad == null}, isFBRSupported = $isFBRSupported"
        )
        if (!enable) {
            finalizeFbrDrawPad()
            return true
        }
        // A second enable reuses the existing pad, so repeated calls do not stack pads.
        if (mFbrDrawPad == null && isFBRSupported) {
            createFbrDrawPad()
        }
        return mFbrDrawPad != null
    }

    /**
     * Only sets the flag. An existing pad stays until disabled or closed.
     */
    fun setIsFbrSupportedFeature(fbrSupportedFeature: Boolean) {
        mIsFbrSupportedFeature = fbrSupportedFeature
    }

    /**
     * Ignored unless the gesture controller also implements SpenIGestureController. The cast reads
     * the lateinit property, so this throws before attachFlavor. The same holds for the two
     * setters below.
     */
    fun setHoverScrollEnabled(hoverScrollEnabled: Boolean) {
        (mGestureController as? SpenIGestureController)?.setHoverScrollEnabled(hoverScrollEnabled)
    }

    fun setDoubleTapZoomEnabled(doubleTapZoomEnabled: Boolean) {
        (mGestureController as? SpenIGestureController)?.setDoubleTapZoomEnabled(doubleTapZoomEnabled)
    }

    fun setHoverScrollOption(scrollType: Long, scrollSpeed: Float, velocityToSpeedRatio: Int) {
        (mGestureController as? SpenIGestureController)?.setHoverScrollOption(scrollType, scrollSpeed, velocityToSpeedRatio)
    }

    /**
     * The margin is applied right away against the last laid-out size.
     */
    fun setTouchMargin(left: Int, top: Int, right: Int, bottom: Int) {
        // Each inset shrinks the allowed area from its own edge. With a zero screen size, the rect
        // stays empty until the notes-flavor onLayout.
        mTouchMargin.set(left, top, right, bottom)
        updateAllowTouchRect()
    }

    /**
     * These handle getters pass nativePainting as is, with no zero check.
     */
    internal fun getGestureControllerNativeHandle(): Long {
        return Native_getGestureController(nativePainting)
    }

    internal fun getPositionerNativeHandle(): Long {
        return Native_getPositioner(nativePainting)
    }

    internal fun getViewCoreNativeHandle(): Long {
        return Native_getViewCore(nativePainting)
    }

    /**
     * The argument order is startX, endX, startY, endY. The handle is used without a zero check.
     */
    fun getValidRect(startX: Int, endX: Int, startY: Int, endY: Int): RectF? {
        return Native_getValidRect(nativePainting, startX, endX, startY, endY)
    }

    /**
     * Takes effect on the next setPaintingDoc with a different document.
     */
    fun setPaperEnabled(isPaperEnabled: Boolean) {
        this.isPaperEnabled = isPaperEnabled
    }

    fun isPaperEnabled(): Boolean = isPaperEnabled

    /**
     * Color and particle density are logged in hexadecimal, and the other fields in decimal.
     */
    private fun printSettingPenInfoLog(settingInfo: SpenSettingPenInfo) {
        Log.i(TAG, "[SpenPaintingViewImpl] =================================================")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo name=${settingInfo.name}")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo size=${settingInfo.size}")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo sizeLevel=${settingInfo.sizeLevel}")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo color=${Integer.toHexString(settingInfo.color)}")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo isCurvable=${settingInfo.isCurvable}")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo isEraserEnabled=${settingInfo.isEraserEnabled}")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo particleDensity=${Integer.toHexString(settingInfo.particleDensity)}")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo particleSize=${settingInfo.particleSize}")
        Log.i(TAG, "[SpenPaintingViewImpl] SettingPenInfo isFixedWidth=${settingInfo.isFixedWidth}")
        Log.i(TAG, "[SpenPaintingViewImpl] =================================================")
    }

    /**
     * Setters and getters below go through PaintingPenBinding, which caches and may rewrite size
     * in place.
     */
    fun setPenSettingInfo(info: SpenSettingPenInfo?) {
        paintingPenBinding.setPenSettingInfo(info)
    }

    fun getPenSettingInfo(): SpenSettingPenInfo? {
        return paintingPenBinding.getPenSettingInfo()
    }

    fun setFillColorInfo(info: SpenSettingFillColorInfo?) {
        paintingPenBinding.setFillColorInfo(info)
    }

    fun getFillColorInfo(): SpenSettingFillColorInfo? {
        return paintingPenBinding.getFillColorInfo()
    }

    fun setEraserSettingInfo(info: SpenSettingPenInfo?) {
        paintingPenBinding.setEraserSettingInfo(info)
    }

    fun getEraserSettingInfo(): SpenSettingPenInfo? {
        return paintingPenBinding.getEraserSettingInfo()
    }

    /**
     * Cancelling and committing forward directly to native and do nothing when the handle is 0.
     */
    fun cancelStroke() {
        if (nativePainting == 0L) {
            return
        }
        return Native_cancelStroke(nativePainting)
    }

    fun commitStroke() {
        if (nativePainting == 0L) {
            return
        }
        return Native_commitStroke(nativePainting)
    }

    /**
     * Asks native to update. It is a no-op after close.
     */
    fun update() {
        if (nativePainting == 0L) {
            return
        }
        Native_update(nativePainting)
    }

    fun setStrokeToShapeEnabled(enabled: Boolean) {
        if (nativePainting == 0L) {
            Log.e(TAG, "Native canvas is null!")
            return
        }
        return Native_setStrokeToShapeEnabled(nativePainting, enabled)
    }

    /**
     * Constants and JNI entry points. Each native function except Native_init takes the handle as
     * its first argument.
     */
    companion object {
        private const val TAG = "SpenPaintingViewImpl"
        /**
         * SDK threshold from which onTouchEvent rewrites stylus-button gestures to pen actions.
         */
        private const val U_OS = 34
        /**
         * Scale change per wheel notch and pixels panned per scroll unit, both used by the
         * generic-motion handlers.
         */
        const val ZOOM_RATIO_STEP = 0.05f
        const val PAN_SCROLL_STEP = 5.0f

        /**
         * Receives this instance and the helpers, and returns the handle. 0 is treated as failure
         * by constructNativePainting.
         */
        @JvmStatic
        private external fun Native_init(
            impl: SpenPaintingViewImpl?,
            sdrLoop: SpenDrawLoopInterface?,
            nativeContext: Long,
            hoverPointer: SpenHoverPointerIcon?,
            penSound: SpenPenSound?
        ): Long

        /**
         * Called only from close, which then sets the handle to 0.
         */
        @JvmStatic
        private external fun Native_finalize(handle: Long)

        @JvmStatic
        private external fun Native_onLayout(handle: Long, b: Boolean, i: Int, i1: Int, i2: Int, i3: Int)

        @JvmStatic
        private external fun Native_onTouch(handle: Long, event: SpenMotionEvent?): Boolean

        @JvmStatic
        private external fun Native_onHover(handle: Long, event: SpenMotionEvent?): Boolean

        @JvmStatic
        private external fun Native_setBlankColor(
            handle: Long,
            blankColor: Int
        )

        @JvmStatic
        private external fun Native_setColoringArea(
            handle: Long,
            maskArray: IntArray?
        )

        @JvmStatic
        private external fun Native_getBlankColor(handle: Long): Int

        @JvmStatic
        private external fun Native_setColoringEnabled(
            handle: Long,
            enabled: Boolean
        )

        @JvmStatic
        private external fun Native_setColoringForegroundEnabled(
            handle: Long,
            enabled: Boolean
        )

        /**
         * A null doc detaches. A false result makes setPaintingDoc roll back its field.
         */
        @JvmStatic
        private external fun Native_setPaintingDoc(
            handle: Long,
            doc: SpenPaintingDoc?,
            updateBuffer: Boolean
        ): Boolean

        @JvmStatic
        private external fun Native_updateRedo(
            handle: Long,
            userDataList: Array<SpenHistoryUpdateInfo>?,
            count: Int
        ): Boolean

        @JvmStatic
        private external fun Native_updateUndo(
            handle: Long,
            userDataList: Array<SpenHistoryUpdateInfo>?,
            count: Int
        ): Boolean

        @JvmStatic
        private external fun Native_setPredictionType(handle: Long, type: Int)

        @JvmStatic
        private external fun Native_setForceStretchView(
            handle: Long,
            forceStretch: Boolean,
            width: Int,
            height: Int
        ): Boolean

        /**
         * A handle of 0 tells native to drop the pad.
         */
        @JvmStatic
        private external fun Native_setFbrDrawPad(handle: Long, fbrDrawPadHandle: Long)

        @JvmStatic
        private external fun Native_setFillColorInfo(
            handle: Long,
            itemInfo: SpenSettingFillColorInfo?
        )

        @JvmStatic
        private external fun Native_setContextMenu(handle: Long, nativeContextMenu: Long)

        @JvmStatic
        private external fun Native_setControlManager(handle: Long, controlManagerHandle: Long)

        @JvmStatic
        private external fun Native_getValidRect(
            nativePainting: Long,
            startX: Int,
            endX: Int,
            startY: Int,
            endY: Int
        ): RectF?

        @JvmStatic
        private external fun Native_setLayerBitmap(
            handle: Long,
            bitmap: Bitmap?,
            layerId: Int,
            createNew: Boolean
        ): Boolean

        /**
         * Rect-based overload. The Kotlin wrapper only reaches it with a non-empty rect.
         */
        @JvmStatic
        private external fun Native_setLayerBitmap(
            handle: Long,
            bitmap: Bitmap?,
            rect: RectF,
            layerId: Int,
            opacity: Int,
            createNew: Boolean
        ): Boolean

        @JvmStatic
        private external fun Native_hasLayerMask(handle: Long, layerId: Int): Boolean

        /**
         * The Kotlin wrapper always passes createNew = false.
         */
        @JvmStatic
        private external fun Native_setLayerMask(handle: Long, maskType: Int, bitmap: Bitmap?, createNew: Boolean)

        @JvmStatic
        private external fun Native_getGestureController(handle: Long): Long

        @JvmStatic
        private external fun Native_getPositioner(handle: Long): Long

        @JvmStatic
        private external fun Native_getViewCore(handle: Long): Long

        @JvmStatic
        private external fun Native_getReplayState(handle: Long): Int

        @JvmStatic
        private external fun Native_getReplayDuration(handle: Long): Int

        @JvmStatic
        private external fun Native_getReplayFrameCount(handle: Long): Int

        @JvmStatic
        private external fun Native_getReplayAnchorBitmapInterval(handle: Long): Int

        @JvmStatic
        private external fun Native_startReplay(handle: Long): Boolean

        @JvmStatic
        private external fun Native_pauseReplay(handle: Long): Boolean

        @JvmStatic
        private external fun Native_resumeReplay(handle: Long): Boolean

        @JvmStatic
        private external fun Native_stopReplay(handle: Long): Boolean

        @JvmStatic
        private external fun Native_setReplaySpeed(handle: Long, speed: Int): Boolean

        @JvmStatic
        private external fun Native_setReplayPosition(handle: Long, position: Int): Boolean

        @JvmStatic
        private external fun Native_setReplayAnchorBitmapEnabled(
            handle: Long,
            enable: Boolean
        )

        @JvmStatic
        private external fun Native_setReplayAnchorBitmapInterval(
            handle: Long,
            frameCount: Int
        ): Boolean

        @JvmStatic
        private external fun Native_captureCurrentView(
            handle: Long,
            targetBitmap: Bitmap?,
            isDrawSelectionMark: Boolean
        ): Boolean

        @JvmStatic
        private external fun Native_capturePage(handle: Long, targetBitmap: Bitmap?, margin: Int): Boolean

        @JvmStatic
        private external fun Native_captureLayer(handle: Long, targetBitmap: Bitmap?, margin: Int): Boolean

        @JvmStatic
        private external fun Native_captureRect(handle: Long, targetBitmap: Bitmap?, rect: RectF?): Boolean

        @JvmStatic
        private external fun Native_rasterize(handle: Long, margin: Int)

        @JvmStatic
        private external fun Native_setSketchImage(
            handle: Long,
            bitmap: Bitmap?,
            backgroundType: Int,
            opacity: Int
        ): Boolean

        @JvmStatic
        private external fun Native_getSelectedBitmap(handle: Long): Bitmap?

        @JvmStatic
        private external fun Native_setSelectedBitmap(handle: Long, bitmap: Bitmap?, rect: RectF?): Boolean

        @JvmStatic
        private external fun Native_deleteSelectedBitmap(handle: Long)

        @JvmStatic
        private external fun Native_isSelectedBitmap(handle: Long): Boolean

        /**
         * The undo/redo index from requestUndoRedoFile arrives here as the second argument.
         */
        @JvmStatic
        private external fun Native_requestUndoRedoFile(handle: Long, size: Int): String?

        @JvmStatic
        private external fun Native_cancelSelectionChange(handle: Long)

        @JvmStatic
        private external fun Native_update(handle: Long)

        @JvmStatic
        private external fun Native_requestReadyForSave(handle: Long): Boolean

        @JvmStatic
        private external fun Native_setIntersectSelection(handle: Long, intersectSelection: Boolean)

        @JvmStatic
        private external fun Native_setSelectionType(handle: Long, type: Int)

        @JvmStatic
        private external fun Native_selectCurrentLayerContent(handle: Long): Boolean

        @JvmStatic
        private external fun Native_clearCurrentLayer(handle: Long): Boolean

        @JvmStatic
        private external fun Native_setScreenOrientation(handle: Long, orientation: Int)

        @JvmStatic
        private external fun Native_setPaperDepthMap(handle: Long, depthBitmap: Bitmap?): Boolean

        @JvmStatic
        private external fun Native_cancelStroke(handle: Long)

        @JvmStatic
        private external fun Native_commitStroke(handle: Long)

        @JvmStatic
        private external fun Native_setStrokeToShapeEnabled(handle: Long, enabled: Boolean)
    }

    /**
     * The thin delegates below route public calls to the selection, document and replay bindings,
     * which perform the handle checks.
     */
    fun selectCurrentLayerContent(): Boolean = paintingSelectionBinding.selectCurrentLayerContent()

    /**
     * The bitmap is allocated at canvas size and then scaled. See PaintingSelectionBinding for the
     * failure rules.
     */
    fun capturePage(scale: Float, margin: Int): Bitmap? = paintingSelectionBinding.capturePage(scale, margin)

    fun captureLayer(scale: Float, margin: Int): Bitmap? = paintingSelectionBinding.captureLayer(scale, margin)

    fun captureRect(rect: RectF?): Bitmap? = paintingSelectionBinding.captureRect(rect)

    fun captureCurrentView(isDrawSelectionMark: Boolean): Bitmap? =
        paintingSelectionBinding.captureCurrentView(isDrawSelectionMark)

    fun rasterize(margin: Int) = paintingSelectionBinding.rasterize(margin)

    fun getCanvasWidth(): Int = paintingDocumentBinding.getCanvasWidth()

    fun getCanvasHeight(): Int = paintingDocumentBinding.getCanvasHeight()

    /**
     * Holds the outer monitor while the document binding also locks itself.
     */
    @Synchronized
    fun setPaintingDoc(doc: SpenPaintingDoc?, updateBuffer: Boolean): Boolean =
        paintingDocumentBinding.setPaintingDoc(doc, updateBuffer)

    fun updateUndo(userDataList: Array<SpenHistoryUpdateInfo>?) =
        paintingDocumentBinding.updateUndo(userDataList)

    fun updateRedo(userDataList: Array<SpenHistoryUpdateInfo>?) =
        paintingDocumentBinding.updateRedo(userDataList)

    /**
     * The replay commands return false and the getters return 0 (or -1 for the interval) when
     * native is gone.
     */
    fun startReplay(): Boolean = paintingReplayBinding.startReplay()

    fun pauseReplay(): Boolean = paintingReplayBinding.pauseReplay()

    fun resumeReplay(): Boolean = paintingReplayBinding.resumeReplay()

    fun stopReplay(): Boolean = paintingReplayBinding.stopReplay()

    fun setReplaySpeed(speed: Int): Boolean = paintingReplayBinding.setReplaySpeed(speed)

    fun setReplayPosition(position: Int): Boolean = paintingReplayBinding.setReplayPosition(position)

    fun getReplayState(): Int = paintingReplayBinding.getReplayState()

    fun getReplayDuration(): Int = paintingReplayBinding.getReplayDuration()

    fun getReplayFrameCount(): Int = paintingReplayBinding.getReplayFrameCount()

    fun getReplayAnchorBitmapInterval(): Int = paintingReplayBinding.getReplayAnchorBitmapInterval()

    fun setReplayAnchorBitmapEnabled(enable: Boolean) =
        paintingReplayBinding.setReplayAnchorBitmapEnabled(enable)

    fun setReplayAnchorBitmapInterval(frameCount: Int): Boolean =
        paintingReplayBinding.setReplayAnchorBitmapInterval(frameCount)

    /**
     * Called directly by the document binding's paper path and also available to callers for their
     * own sketch images.
     */
    fun setSketchImage(image: Bitmap?, backgroundType: Int, opacity: Int): Boolean {
        if (nativePainting == 0L) {
            return false
        }
        return Native_setSketchImage(nativePainting, image, backgroundType, opacity)
    }

    /**
     * Selection accessors forward to native through the selection binding, which supplies the
     * zero-handle defaults.
     */
    fun getSelectedBitmap(): Bitmap? = paintingSelectionBinding.getSelectedBitmap()

    fun setSelectedBitmap(bitmap: Bitmap?, rect: RectF): Boolean =
        paintingSelectionBinding.setSelectedBitmap(bitmap, rect)

    fun setLayerBitmap(bitmap: Bitmap?, layerId: Int, createNew: Boolean): Boolean =
        paintingSelectionBinding.setLayerBitmap(bitmap, layerId, createNew)

    fun setLayerBitmap(bitmap: Bitmap?, rect: RectF?, layerId: Int, opacity: Int, createNew: Boolean): Boolean =
        paintingSelectionBinding.setLayerBitmap(bitmap, rect, layerId, opacity, createNew)

    fun hasLayerMask(layerId: Int): Boolean = paintingSelectionBinding.hasLayerMask(layerId)

    fun setLayerMask(maskType: Int, bitmap: Bitmap?) =
        paintingSelectionBinding.setLayerMask(maskType, bitmap)

    fun deleteSelectedBitmap() = paintingSelectionBinding.deleteSelectedBitmap()

    fun isSelectedBitmap(): Boolean = paintingSelectionBinding.isSelectedBitmap()

    fun requestUndoRedoFile(index: Int): String? =
        paintingSelectionBinding.requestUndoRedoFile(index)

    fun cancelSelectionChange() = paintingSelectionBinding.cancelSelectionChange()

    fun setIntersectSelection(intersectSelection: Boolean) =
        paintingSelectionBinding.setIntersectSelection(intersectSelection)

    fun setSelectionType(type: Int) = paintingSelectionBinding.setSelectionType(type)

    fun clearCurrentLayer(): Boolean = paintingSelectionBinding.clearCurrentLayer()

    /**
     * The action-mode calls act only when attachFlavor has created the context menu.
     */
    fun startActionMode() = paintingSelectionBinding.startActionMode()

    fun stopActionMode() = paintingSelectionBinding.stopActionMode()
}

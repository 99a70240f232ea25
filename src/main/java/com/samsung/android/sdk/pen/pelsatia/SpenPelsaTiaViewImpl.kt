/*
 * Connects one Android host view to a native painting engine: it forwards touch, hover, scroll,
 * layout, focus and lifecycle events to native, and turns brush, guide, selection, layer, effect
 * and capture requests into Native_* calls on one handle. The constructor builds the display,
 * configuration, native context, hover pointer and pen sound before Native_init. It then wraps the
 * helper handles pulled from native and pushes into native the handles of helpers built on this
 * side. Most public methods check the handle first, because close finalizes native and sets it to
 * 0 under the instance monitor that setPelsaTiaDoc, getPaintingDoc, setScreenOrientation and
 * requestReadyForSave also hold. An optional front-buffer draw pad is kept as a sibling of the
 * host view in its parent and is wired into native while it exists. Private callbacks near the end
 * pass color-pick, selection and gesture-exclusion updates to the registered listeners or to the
 * host view.
 */
package com.samsung.android.sdk.pen.pelsatia

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.AssetManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.Log
import android.util.Pair
import android.view.ActionMode
import android.view.ContextMenu
import android.view.InputDevice
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.samsung.android.sdk.pen.SpenError
import com.samsung.android.sdk.pen.SpenSettingBrushAttributeInfo
import com.samsung.android.sdk.pen.SpenSettingBrushInfo
import com.samsung.android.sdk.pen.SpenSettingBrushType
import com.samsung.android.sdk.pen.SpenSettingFillColorInfo
import com.samsung.android.sdk.pen.document.SpenHistoryUpdateInfo
import com.samsung.android.sdk.pen.document.SpenPelsaTiaDoc
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener
import com.samsung.android.sdk.pen.engine.SpenLatencyConfiguration
import com.samsung.android.sdk.pen.engine.SpenPenSound
import com.samsung.android.sdk.pen.engine.SpenTouchListener
import com.samsung.android.sdk.pen.engine.drawLoop.SpenDrawLoopInterface
import com.samsung.android.sdk.pen.engine.fbrDrawPad.SpenFbrDrawPadPelsaTia
import com.samsung.android.sdk.pen.engine.pointericon.SpenHoverPointerIcon
import com.samsung.android.sdk.pen.engine.resource.SpenResources
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingControlManager
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingGestureController
import com.samsung.android.sdk.pen.paintingcore.SpenIPaintingPositioner
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingControlManager
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingGestureController
import com.samsung.android.sdk.pen.paintingcore.SpenPaintingPositioner
import com.samsung.android.sdk.pen.pelsatia.guide.SpenIPelsaTiaGuideManager
import com.samsung.android.sdk.pen.pelsatia.guide.SpenPelsaTiaGuideManager
import com.samsung.android.sdk.pen.util.SpenLogInjector
import com.samsung.android.sdk.pen.view.SpenConfiguration
import com.samsung.android.sdk.pen.view.SpenDisplay
import com.samsung.android.sdk.pen.view.SpenMotionEvent
import com.samsung.android.sdk.pen.view.context.SpenContext
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenu
import com.samsung.android.sdk.pen.view.contextmenu.SpenContextMenuListener
import com.samsung.android.sdk.pen.view.gesture.SpenGesture
import com.samsung.android.spen.libwrapper.MotionEventWrapper

/**
 * Kotlin-side owner of one native pro-painting instance, held as the handle nativePelsaTia, and
 * of the helper objects wired to it. Most methods return immediately, or return a fixed default,
 * once the handle is 0.
 */
class SpenPelsaTiaViewImpl(
    context: Context,
    mView: View?,
    drawLoop: SpenDrawLoopInterface,
) {
    /**
     * Set to null inside close's synchronized block, so setScreenOrientation and createFbrDrawPad
     * skip their work once it is gone.
     */
    private var mContext: Context? = null
    /**
     * Host view. It may be null; it is invalidated on touch, supplies the parent the front-buffer
     * pad is inserted into, and is cleared as the last step of close.
     */
    private var mView: View? = null
    /**
     * Gets the screen size on each layout size change, and supplies the message queue handle and
     * renderer type that constructNativePelsaTia passes into SpenContext.
     */
    private val mDrawLoop: SpenDrawLoopInterface
    /**
     * Its handle is what Native_init receives as the message-queue argument; close closes it and
     * clears the field.
     */
    private var mNativeContext: SpenContext? = null
    /**
     * Passed into SpenContext with mDisplay during constructNativePelsaTia; close calls its close
     * method.
     */
    private var mConfiguration: SpenConfiguration? = null
    /**
     * Read by setScreenOrientation to refresh the orientation and by onUpdateVisibleRects to
     * compute visible rects; closed and cleared in close.
     */
    private var mDisplay: SpenDisplay? = null
    /**
     * Wraps the view-core handle taken from native in init; getToolTypeAction and
     * setToolTypeAction go through it and return 0 or do nothing once close has cleared it.
     */
    private var mViewCore: SpenPelsaTiaActionTable? = null
    /**
     * The one helper wrapper declared val, so getGestureController can return a non-null interface
     * at any time, even after close.
     */
    private val mGestureController: SpenPaintingGestureController
    /**
     * Scroll events read and write scale or translation through it; onGenericMotionEvent returns
     * early once close has cleared it.
     */
    private var mPositioner: SpenPaintingPositioner? = null
    /**
     * Observes each accepted touch event after native has handled it; its return value is ignored.
     */
    private var mTouchListener: SpenTouchListener? = null
    /**
     * Runs before native on each accepted touch; if it returns true, the event goes no further and
     * onTouchEvent returns true.
     */
    private var mPreTouchListener: SpenTouchListener? = null
    private var mColorPickerListener: SpenColorPickerListener? = null
    private var mSelectionListener: SpenSelectionListener? = null
    private var mContextMenuListener: SpenContextMenuListener? = null
    /**
     * Supplies the prediction type, the front-buffer support flag, the isChromeOS flag and the
     * visible rects. init must create it before enabling front-buffer rendering and prediction,
     * because both read it. close clears it.
     */
    private var mSpenLatencyConfiguration: SpenLatencyConfiguration? = null
    /**
     * Non-null only while front-buffer rendering is on; isFbrDrawPadEnabled reports exactly this,
     * and finalizeFbrDrawPad is the only place that clears it.
     */
    private var mFbrDrawPad: SpenFbrDrawPadPelsaTia? = null
    /**
     * Blocks only enabling front-buffer rendering and leaves a pad that already exists alone. It
     * is still true when init enables rendering, because no setter can run before construction
     * ends.
     */
    private var mIsFbrSupportedFeature = true
    /**
     * Private copy of the last fill color sent to native. setFillColorInfo compares against it to
     * skip repeat native calls.
     */
    private var mCurFillColorInfo = SpenSettingFillColorInfo()
    /**
     * Cached by reference from the last accepted setBrushAttributeInfo call; until then it is a
     * default-constructed object, and getBrushAttributeInfo returns it even after close.
     */
    private var brushAttributeInfo = SpenSettingBrushAttributeInfo()
    /**
     * Same caching rule as brushAttributeInfo, for the second brush attribute set.
     */
    private var secondBrushAttributeInfo = SpenSettingBrushAttributeInfo()
    /**
     * Cached by reference from setBrushInfo and resent to the brush manager after every attribute
     * change.
     */
    private var brushInfo = SpenSettingBrushInfo()

    /**
     * Wraps the brush manager handle from native. onHoverEvent feeds it the hover distance, and
     * several brush setters call it through ?. with no handle check, so they become no-ops once
     * close clears it.
     */
    private var mBrushManager: SpenPelsaTiaBrushManager? = null
    /**
     * Built on this side in init; its native handle is then handed to native with
     * Native_setControlManager.
     */
    private var mControlManager: SpenPaintingControlManager? = null
    /**
     * Built on this side in init; its native handle is handed to native with
     * Native_setGuideManager. close closes it.
     */
    private var mGuideManager: SpenPelsaTiaGuideManager? = null
    /**
     * Wraps the host view; its native context-menu handle is given to native in init. close closes
     * and clears it.
     */
    private var mContextMenu: SpenContextMenu? = null
    /**
     * Passed into Native_init. setToolTipEnabled and isToolTipEnabled use it, and close removes
     * its hovering icon before closing it.
     */
    private var mHoverPointer: SpenHoverPointerIcon? = null
    /**
     * Passed into Native_init. It receives touch events with their tool-type action, and its
     * registration follows window focus and document changes.
     */
    private var mPenSound: SpenPenSound? = null
    /**
     * 0 means no usable native instance. constructNativePelsaTia sets it, close resets it to 0,
     * and almost every method checks it before calling native.
     */
    private var nativePelsaTia: Long = 0

    /**
     * Last laid-out size. Both start at 0, so the first non-empty changed layout always counts as
     * a size change.
     */
    private var mWidth = 0
    private var mHeight = 0
    /**
     * Set on each ACTION_DOWN and kept for the rest of that gesture, so the whole gesture is
     * rewritten to pen actions, or none of it is.
     */
    private var mIsPenButtonEnabledAtActionDown = false
    /**
     * Changes only when the latency configuration reports a non-zero prediction type; otherwise
     * setPredictionEnabled leaves it as it was.
     */
    private var mIsPredictionEnabled = false
    /**
     * Chooses what a wheel scroll does: zoom when true, pan when false (the default).
     */
    private var mMouseWheelZoomEnabled = false
    /**
     * Current document, read and written under the instance monitor. Canvas width and height, and
     * so page and layer capture sizes, come from it.
     */
    private var paintingDoc: SpenPelsaTiaDoc? = null

    /**
     * constructNativePelsaTia must run before the lines below, because every Native_get* call
     * takes the handle it produces. The view core, gesture controller, positioner and brush
     * manager wrap handles pulled out of native. The control manager, guide manager and context
     * menu are built here and their handles are pushed into native.
     */
    init {
        mContext = context
        this.mView = mView
        mDrawLoop = drawLoop
        // Resources are registered globally before constructNativePelsaTia runs, ahead of any
        // native object being built.
        SpenResources.setResources(context.resources)

        constructNativePelsaTia()

        mViewCore = SpenPelsaTiaActionTable(Native_getViewCore(nativePelsaTia))
        mGestureController = SpenPaintingGestureController(Native_getGestureController(nativePelsaTia))
        mPositioner = SpenPaintingPositioner(Native_getPositioner(nativePelsaTia))
        // Must exist before setFrontBufferRenderingEnabled and setPredictionEnabled below. Were it
        // created after them, both would find it null: prediction would return at once, and no
        // draw pad would be created.
        mSpenLatencyConfiguration = SpenLatencyConfiguration(context)
        mBrushManager = SpenPelsaTiaBrushManager(Native_getBrushManager(nativePelsaTia))
        // Unlike the wrappers above, this helper is created here first, and native is then given
        // its handle.
        mControlManager = SpenPaintingControlManager().also { mControlManager ->
            Native_setControlManager(nativePelsaTia, mControlManager.nativeHandle)
        }
        mGuideManager = SpenPelsaTiaGuideManager().also { mGuideManager ->
            Native_setGuideManager(nativePelsaTia, mGuideManager.nativeHandle)
        }
        // The menu wraps the stored host view, which may be null when the caller passed none.
        mContextMenu = SpenContextMenu(this.mView).also {
            Native_setContextMenu(nativePelsaTia, it.nativeContextMenu)
        }
        // mIsFbrSupportedFeature is still true here, so whether a pad is created depends only on
        // the isChromeOS flag and the front-buffer support flag of the latency configuration.
        setFrontBufferRenderingEnabled(true)
        // Has no effect when the latency configuration reports a prediction type of 0.
        setPredictionEnabled(true)
    }

    /**
     * Accepted events go, in order: optional pen-button rewrite, SpenGesture, invalidation, the
     * pre-touch listener (which may end handling), native, pen sound, then the touch listener.
     * Every accepted event returns true, whatever native or the touch listener reports.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun onTouchEvent(event: MotionEvent): Boolean {
        // Events pass only while the native handle is live, except an ACTION_DOWN whose button
        // state is exactly BUTTON_SECONDARY. Such a down returns false without reaching
        // native, the gesture recognizer or any listener, so this view does not claim the gesture.
        if (nativePelsaTia != 0L && (event.action != MotionEvent.ACTION_DOWN || event.buttonState.toInt() != MotionEvent.BUTTON_SECONDARY)) {
            // On SDK_INT at or above U_OS, the event's own action is rewritten in place, so
            // native, SpenGesture and both listeners all see the pen actions, not the original
            // ones.
            if (Build.VERSION.SDK_INT >= U_OS) {
                convertMotionEventPenButtonAction(event)
            }
            // The masked action is read after the rewrite, so the pen-action comparisons below see
            // the rewritten value.
            val action = event.actionMasked
            val toolType: Int
            toolType = if (action == MotionEventWrapper.ACTION_PEN_DOWN
                || action == MotionEventWrapper.ACTION_PEN_MOVE
                || action == MotionEventWrapper.ACTION_PEN_UP
                || action == MotionEventWrapper.ACTION_PEN_CANCEL
            ) {
                // pen-button actions are reported with a dedicated tool type
                6
            } else {
                // Other actions use the tool type of pointer 0 only, even in multi-pointer events.
                event.getToolType(0)
            }
            // Asks the view core how this tool type is mapped. The result is used only by the pen
            // sound below, and is 0 once the view core is gone.
            val toolTypeAction = getToolTypeAction(toolType)
            val cur = System.currentTimeMillis()
            Log.i(TAG, "onTouchEvent begin. action=$action, toolType=$toolType, toolTypeAction=$toolTypeAction")
            // SpenGesture is fed before the pre-touch listener, so it sees events that the
            // listener later consumes.
            SpenGesture.onTouchEvent(event, false)

            if (mView != null) {
                // Runs for every accepted event, before the pre-touch listener can consume it.
                mView!!.invalidate(0, 0, 0, 0)
            }
            // Logged only on a pen-button down, which exists only after the rewrite above, and
            // only while a context is held.
            if (action == MotionEventWrapper.ACTION_PEN_DOWN && mContext != null) {
                SpenLogInjector.insertLog(mContext!!, "P001", mContext!!.packageName)
            }
            // A true return here keeps the event from native, the pen sound and the touch
            // listener, yet onTouchEvent still reports it as handled.
            if (mPreTouchListener != null && mPreTouchListener!!.onTouch(mView, event)) {
                val pre = System.currentTimeMillis()
                Log.v(
                    TAG,
                    "onTouchEvent Performance onPreTouchViewTimeInMillis has consumed action=" + action + ", elapsed=" + (pre - cur)
                )
                return true
            }
            // For diagnostics only: logs the down time against each historical sample's time.
            if (action == MotionEvent.ACTION_DOWN) {
                for (i in 0 until event.historySize) {
                    Log.i(TAG, "onTouchEvent index : " + i + " , down time : " + event.downTime + " , eventTime : " + event.getHistoricalEventTime(i))
                }
                Log.i(TAG, "onTouchEvent down time : " + event.downTime + ", eventTime : " + event.eventTime)
            }
            // A fresh wrapper is made for each event; native receives only the wrapper.
            val spenEvent = SpenMotionEvent(event)
            Native_onTouch(nativePelsaTia, spenEvent)

            // Pen sound runs after native and uses the tool-type action computed before the
            // pre-touch listener.
            if (mPenSound != null) {
                mPenSound!!.onTouch(event, toolTypeAction)
            }

            // The touch listener sees the event after native and pen sound; its boolean result
            // does not change the value returned.
            if (mTouchListener != null) {
                mTouchListener!!.onTouch(mView, event)
            }
            val x = event.x
            val y = event.y
            val end = System.currentTimeMillis()
            val elapsed = end - cur
            Log.i(TAG, "onTouchEvent end. ($x, $y), elapsed=" + elapsed + "ms")
            return true
        }
        // Reached with a dead handle or with a secondary-button down, so the host view can pass
        // the event on.
        return false
    }

    /**
     * The latch is set only on ACTION_DOWN, and only when the button state equals
     * BUTTON_STYLUS_PRIMARY exactly. Example: a down with only the stylus button held becomes
     * ACTION_PEN_DOWN, and the later MOVE and UP become PEN_MOVE and PEN_UP even if the button is
     * released mid-gesture. The next plain down clears the latch. The unmasked action is compared,
     * so pointer-down and pointer-up actions pass through unchanged.
     */
    private fun convertMotionEventPenButtonAction(event: MotionEvent) {
        val action = event.action
        if (action == MotionEvent.ACTION_DOWN) {
            mIsPenButtonEnabledAtActionDown = event.buttonState == MotionEvent.BUTTON_STYLUS_PRIMARY
        }
        if (mIsPenButtonEnabledAtActionDown) {
            if (action == MotionEvent.ACTION_DOWN) {
                event.action = MotionEventWrapper.ACTION_PEN_DOWN
            } else if (action == MotionEvent.ACTION_UP) {
                event.action = MotionEventWrapper.ACTION_PEN_UP
            } else if (action == MotionEvent.ACTION_MOVE) {
                event.action = MotionEventWrapper.ACTION_PEN_MOVE
            } else if (action == MotionEvent.ACTION_CANCEL) {
                event.action = MotionEventWrapper.ACTION_PEN_CANCEL
            }
        }
    }

    /**
     * The new configuration is not read; native is only told that a change happened.
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (nativePelsaTia == 0L) return
        Log.i(TAG, "onConfigurationChanged")
        Native_onConfigurationChanged(nativePelsaTia)
    }

    /**
     * Registration follows window focus: the pen sound solution is registered on gaining focus and
     * unregistered on losing it. Nothing happens when no pen sound exists.
     */
    fun onWindowFocusChanged(hasWindowsFocus: Boolean) {
        if (mPenSound == null) return
        if (hasWindowsFocus) {
            Log.i(TAG, "onWindowFocusChanged() - hasWindowFocus : true")
            if (mPenSound != null) {
                mPenSound!!.registerPenSoundSolution()
            }
        } else {
            Log.i(TAG, "onWindowFocusChanged() - hasWindowFocus : false")
            if (mPenSound != null) {
                mPenSound!!.unregisterPenSoundSolution()
            }
        }
    }

    /**
     * Only native is resumed; no state on this side changes.
     */
    fun onResume() {
        if (nativePelsaTia == 0L) return
        Log.i(TAG, "onResume")
        Native_onResume(nativePelsaTia)
    }

    /**
     * Only native is paused; the draw pad and pen sound are left as they are.
     */
    fun onPause() {
        if (nativePelsaTia == 0L) return
        Log.i(TAG, "onPause")
        Native_onPause(nativePelsaTia)
    }

    /**
     * The pad is taken out of whatever parent it had first. Without that, addFBRView would see a
     * parent and skip it, so a host view that moved to a new parent would be left without the pad
     * beside it.
     */
    fun onAttachedToWindow() {
        if (mFbrDrawPad != null && mFbrDrawPad!!.parent != null) {
            (mFbrDrawPad!!.parent as ViewGroup).removeView(mFbrDrawPad)
        }
        addFBRView()
    }

    /**
     * Native hears about layout only when the size really changes. Example: a first layout of
     * 0,0,1080,1920 with changed true stores 1080x1920, resizes the draw loop, calls
     * Native_onLayout and updates the visible rects. A later layout of 10,0,1090,1920 has the same
     * size, so nothing is sent.
     */
    fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (nativePelsaTia == 0L) return
        Log.i(TAG, "onLayout")
        val layoutWidth = right - left
        val layoutHeight = bottom - top
        // Zero-size and unchanged layouts are ignored, so mWidth and mHeight never fall back to 0
        // once set.
        if (layoutWidth == 0 || layoutHeight == 0 || !changed) return
        val widthChanged = mWidth != layoutWidth
        val heightChanged = mHeight != layoutHeight
        if (widthChanged || heightChanged) {
            mWidth = layoutWidth
            mHeight = layoutHeight
            // The draw loop is resized before native lays out, and native lays out before the
            // visible rects are recomputed from the new size.
            mDrawLoop.setScreenSize(layoutWidth, layoutHeight)
            Native_onLayout(nativePelsaTia, left, top, right, bottom, widthChanged, heightChanged)
            // Visible view and screen rects are pushed only here, after a size change.
            onUpdateVisibleRects()
        }
    }

    /**
     * Hover distance goes to the brush manager before native sees the hover. Whenever the handle
     * is live the method returns true, whatever Native_onHover reports.
     */
    fun onHoverEvent(event: MotionEvent): Boolean {
        if (nativePelsaTia == 0L) return false
        val spd = event.getAxisValue(MotionEvent.AXIS_DISTANCE)
        val spenEvent = SpenMotionEvent(event)
        if (mBrushManager != null) {
            mBrushManager!!.setHoverDistance(spd)
        }
        Native_onHover(nativePelsaTia, spenEvent)
        return true
    }

    /**
     * There is no handle check; the null positioner after close is what stops it. Only scroll
     * actions from pointer-class sources are handled. Example zoom at scale 1.0: a vertical scroll
     * of +1 gives 1.05 and -1 gives 0.95, anchored at the cursor. Example pan: horizontal 1 and
     * vertical -1 move the translation by -5 in x and +5 in y.
     */
    fun onGenericMotionEvent(event: MotionEvent) {
        val pressAxis = MotionEvent.AXIS_VSCROLL
        val action = event.action

        if (event.source and InputDevice.SOURCE_CLASS_POINTER != 0) {
            if (action == MotionEvent.ACTION_SCROLL) {
                // For diagnostics only: the sign of the vertical axis is logged as zoom out or
                // zoom in, even when the scroll pans.
                if (event.getAxisValue(pressAxis) < 0) Log.v(TAG,"ACTION_SCROLL:Zoom Out = " + event.getAxisValue(pressAxis))
                else Log.v(TAG,"ACTION_SCROLL:Zoom In = " + event.getAxisValue(pressAxis))
                if (mPositioner == null) return
                // Zoom adds ZOOM_RATIO_STEP per unit of vertical scroll to the current scale, and
                // the pointer position becomes the zoom center.
                if (mMouseWheelZoomEnabled) {
                    val scale = mPositioner!!.getScale()
                    mPositioner!!.setScale(
                        scale + event.getAxisValue(pressAxis) * ZOOM_RATIO_STEP, event.x,
                        event.y
                    )
                } else {
                    // Pan subtracts PAN_SCROLL_STEP per scroll unit on each axis; the horizontal
                    // axis moves x and the vertical axis moves y.
                    val translation = mPositioner!!.getTranslation()
                    translation.x -= event.getAxisValue(MotionEvent.AXIS_HSCROLL) * PAN_SCROLL_STEP
                    translation.y -= event.getAxisValue(pressAxis) * PAN_SCROLL_STEP
                    mPositioner!!.setTranslation(translation.x, translation.y)
                }
            }
        }
    }

    /**
     * Listeners are cleared first so no app callback follows. Next the helpers built on this side
     * and the latency configuration are closed, and the draw pad is detached while native still
     * lives. Native is then finalized under the monitor, and the remaining wrappers are closed
     * afterwards. Methods guarded by the handle return their defaults from then on.
     */
    fun close() {
        Log.i(TAG, "close")
        mTouchListener = null
        mPreTouchListener = null
        mColorPickerListener = null
        mSelectionListener = null
        if (mContextMenu != null) {
            mContextMenu!!.close()
        }
        mContextMenu = null
        if (mControlManager != null) {
            mControlManager!!.close()
        }
        if (mGuideManager != null) {
            mGuideManager!!.close()
        }
        if (mSpenLatencyConfiguration != null) mSpenLatencyConfiguration!!.close()
        mSpenLatencyConfiguration = null
        // Must come before Native_finalize: finalizeFbrDrawPad tells native to drop the pad only
        // while the handle is non-zero.
        finalizeFbrDrawPad()
        // Held so that setPelsaTiaDoc, getPaintingDoc, setScreenOrientation and
        // requestReadyForSave see either the live handle or 0, never a handle in the middle of
        // finalization.
        synchronized(this) {
            mContext = null
            if (nativePelsaTia != 0L) {
                Native_finalize(nativePelsaTia)
                nativePelsaTia = 0
            }
        }
        // The hovering icon is removed before the pointer helper is closed.
        if (mHoverPointer != null) {
            mHoverPointer!!.removeHoveringIcon()
            mHoverPointer!!.close()
        }
        if (mPenSound != null) {
            mPenSound!!.close()
        }
        // Clearing this makes setCurrentBrushMode, setHoverOption and
        // setDrawNonStrokePreviewOnTouchEnabled no-ops, since they check no handle.
        mBrushManager = null
        if (mNativeContext != null) {
            mNativeContext!!.close()
            mNativeContext = null
        }
        if (mConfiguration != null) {
            mConfiguration!!.close()
        }
        if (mDisplay != null) {
            mDisplay!!.close()
            mDisplay = null
        }
        // Once cleared, getToolTypeAction returns 0.
        if (mViewCore != null) {
            mViewCore!!.close()
            mViewCore = null
        }
        // Once cleared, wheel scrolling in onGenericMotionEvent returns early.
        if (mPositioner != null) {
            mPositioner!!.close()
            mPositioner = null
        }
        // The host view is dropped last, after every helper that was built with it has been
        // closed.
        mView = null
    }

    fun restoreCurrentSelection(){
        Log.d(TAG, "restoreCurrentSelection()")
        if (nativePelsaTia == 0L) return
        Native_restoreCurrentSelection(nativePelsaTia)
    }

    fun cancelSelectionChange() {
        if (nativePelsaTia == 0L) return
        Native_cancelSelectionChange(nativePelsaTia)
    }

    fun rasterize(type: Int) {
        if (nativePelsaTia == 0L) return
        Native_rasterize(nativePelsaTia, type)
    }

    fun deleteSelectedBitmap() {
        if (nativePelsaTia == 0L) return
        Native_deleteSelectedBitmap(nativePelsaTia)
    }

    /**
     * Returns false when no handle exists, without asking native.
     */
    fun isSelectedBitmap(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_isSelectedBitmap(nativePelsaTia)
    }

    /**
     * Returns null when no handle exists; otherwise whatever bitmap native returns, which may
     * itself be null.
     */
    fun getSelectedBitmap(): Bitmap? {
        if (nativePelsaTia == 0L) return null
        return Native_getSelectedBitmap(nativePelsaTia)
    }

    /**
     * The bitmap, which may be null, and the rect are passed through unchanged.
     */
    fun setSelectedBitmap(bitmap: Bitmap?, rect: RectF) {
        if (nativePelsaTia == 0L) return
        Native_setSelectedBitmap(nativePelsaTia, bitmap, rect)
    }

    fun applyEffect(type: Int) {
        if (nativePelsaTia == 0L) return
        Native_applyEffect(nativePelsaTia, type)
    }

    /**
     * Takes the same effect type as applyEffect and closeEffect; each returns at once without a
     * handle.
     */
    fun initEffect(type: Int) {
        if (nativePelsaTia == 0L) return
        Native_initEffect(nativePelsaTia, type)
    }

    fun closeEffect(type: Int) {
        if (nativePelsaTia == 0L) return
        Native_closeEffect(nativePelsaTia, type)
    }

    /**
     * Returns an empty string when no handle exists; otherwise native's string for the given flag.
     */
    fun requestUndoRedoFile(flag: Int): String {
        if (nativePelsaTia == 0L) return ""
        return Native_requestUndoRedoFile(nativePelsaTia, flag)
    }

    /**
     * A null array and an empty array are rejected alike with one error log, so native always gets
     * at least one entry together with its count.
     */
    fun updateUndo(userDataList: Array<SpenHistoryUpdateInfo>?) {
        if (nativePelsaTia == 0L) return
        if ((userDataList == null) || (userDataList.size == 0)) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.")
            return
        }
        Native_updateUndo(nativePelsaTia, userDataList, userDataList.size)
    }

    /**
     * Same rule as updateUndo: native receives a non-empty array together with its length.
     */
    fun updateRedo(userDataList: Array<SpenHistoryUpdateInfo>?) {
        if (nativePelsaTia == 0L) return
        if ((userDataList == null) || (userDataList.size == 0)) {
            Log.e(TAG, "The parameter 'userDataList' cannot be null.")
            return
        }
        Native_updateRedo(nativePelsaTia, userDataList, userDataList.size)
    }

    /**
     * The rotation argument is only logged. Native receives the default display's current
     * rotation. This block shares the instance monitor with setPelsaTiaDoc, getPaintingDoc and
     * requestReadyForSave.
     */
    fun setScreenOrientation(rotation: Int) {
        synchronized(this) {
            if (nativePelsaTia == 0L) return
            if (mDisplay != null) {
                // The display wrapper refreshes its orientation from the context before native is
                // told the rotation.
                mDisplay!!.updateScreenOrientation(mContext)
            }
            Log.i(TAG, "onOrientationChanged, orientation = $rotation")
            if (mContext != null) {
                val windowManager = mContext!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                Native_setScreenOrientation(nativePelsaTia, display.rotation)
            }
        }
    }

    /**
     * The object is stored by reference and sent with the given mode. The cached brushInfo is then
     * sent again with that same mode, so native gets the current brush info after each attribute
     * change. A dead handle or a null info leaves the cache untouched.
     */
    fun setBrushAttributeInfo(info: SpenSettingBrushAttributeInfo?, type: SpenSettingBrushType.BrushMode) {
        if (nativePelsaTia == 0L || info == null) return
        brushAttributeInfo = info
        mBrushManager?.setBrushAttributeInfo(info, type)
        mBrushManager?.setBrushInfo(brushInfo, type)
    }

    /**
     * Same flow as setBrushAttributeInfo, for the second attribute set, and also followed by
     * resending the cached brushInfo.
     */
    fun setSecondBrushAttributeInfo(info: SpenSettingBrushAttributeInfo?, type: SpenSettingBrushType.BrushMode) {
        if (nativePelsaTia == 0L || info == null) return
        secondBrushAttributeInfo = info
        mBrushManager?.setSecondBrushAttributeInfo(info, type)
        mBrushManager?.setBrushInfo(brushInfo, type)
    }

    /**
     * The caller's object itself is cached, so getBrushInfo later returns that same instance.
     */
    fun setBrushInfo(info: SpenSettingBrushInfo?, type: SpenSettingBrushType.BrushMode) {
        if (nativePelsaTia == 0L || info == null) return
        brushInfo = info
        mBrushManager?.setBrushInfo(info, type)
    }

    /**
     * Returns the cache even after close, or the default object if no setter ever passed.
     */
    fun getBrushInfo(): SpenSettingBrushInfo {
        return brushInfo
    }

    fun getBrushAttributeInfo(): SpenSettingBrushAttributeInfo {
        return brushAttributeInfo
    }

    fun getSecondBrushAttributeInfo(): SpenSettingBrushAttributeInfo {
        return secondBrushAttributeInfo
    }

    /**
     * No handle check; it does nothing once close has cleared the brush manager.
     */
    fun setCurrentBrushMode(type: SpenSettingBrushType.BrushMode) {
        mBrushManager?.setCurrentBrushMode(type)
    }

    /**
     * Forwarded straight to the brush manager, with the same no-op rule after close.
     */
    fun setHoverOption(type: SpenPelsaTiaType.HoverType) {
        mBrushManager?.setHoverOption(type)
    }

    /**
     * Passed to the hover pointer when one exists; the value is not cached on this side.
     */
    fun setToolTipEnabled(enabled: Boolean) {
        Log.w(TAG, "setToolTipEnabled=$enabled")
        if (mHoverPointer != null) {
            mHoverPointer!!.setToolTipEnabled(enabled)
        }
    }

    /**
     * Reports false when no hover pointer exists.
     */
    fun isToolTipEnabled(): Boolean {
        return if (mHoverPointer != null) {
            mHoverPointer!!.isToolTipEnabled
        } else false
    }

    /**
     * Returns 0 when the view core is gone.
     */
    fun getToolTypeAction(toolType: Int): Int {
        return mViewCore?.getToolTypeAction(toolType) ?: 0
    }

    fun setToolTypeAction(toolType: Int, action: Int) {
        mViewCore?.setToolTypeAction(toolType, action)
    }

    /**
     * Compared with != (equals), so an equal info skips native. A copy is stored, so changes the
     * caller later makes to its object do not change the cache, and a second call with those
     * changed values counts as new. Native receives the caller's object.
     */
    fun setFillColorInfo(info: SpenSettingFillColorInfo?) {
        if (nativePelsaTia == 0L || info == null) return
        if (mCurFillColorInfo != info) {
            mCurFillColorInfo = SpenSettingFillColorInfo(info)
            Native_setFillColorInfo(nativePelsaTia, info)
        }
    }

    /**
     * Returns the internal copy, not the object last passed in.
     */
    fun getFillColorInfo(): SpenSettingFillColorInfo {
        return mCurFillColorInfo
    }

    fun setDrawNonStrokePreviewOnTouchEnabled(enabled: Boolean) {
        mBrushManager?.setDrawNonStrokePreviewOnTouchEnabled(enabled)
    }

    /**
     * The latency configuration decides the prediction type. When it reports 0, neither the flag
     * nor native changes. Example with a reported type N: enabling sends N and disabling sends 0.
     * Without a handle only the flag is stored.
     */
    fun setPredictionEnabled(enabled: Boolean) {
        val predictionType = (mSpenLatencyConfiguration?.supportPrediction ?: 0)
        if (predictionType == 0) return

        mIsPredictionEnabled = enabled
        if (nativePelsaTia != 0L) {
            Native_setPredictionType(nativePelsaTia, if (enabled) predictionType else 0)
        }
    }

    fun isPredictionEnabled(): Boolean {
        return mIsPredictionEnabled
    }

    /**
     * Read on each scroll event; it does not change the current scale or translation.
     */
    fun setMouseWheelZoomEnabled(enabled: Boolean) {
        mMouseWheelZoomEnabled = enabled
    }

    /**
     * Read only when enabling, so turning this off leaves an existing pad in place.
     */
    fun setIsFbrSupportedFeature(isSupported: Boolean) {
        mIsFbrSupportedFeature = isSupported
    }

    /**
     * Used by onColorPickerChanged; null stops color-pick callbacks.
     */
    fun setColorPickerListener(listener: SpenColorPickerListener?) {
        mColorPickerListener = listener
    }

    /**
     * Used by onSelectionChanged; null stops selection callbacks.
     */
    fun setSelectionListener(listener: SpenSelectionListener?) {
        mSelectionListener = listener
    }

    fun setSelectionHoverPreviewEnabled(enabled: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setSelectionHoverPreviewEnabled(nativePelsaTia, enabled)
    }

    /**
     * Returns false when no handle exists.
     */
    fun getSelectionHoverPreviewEnabled() : Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_getSelectionHoverPreviewEnabled(nativePelsaTia)
    }

    /**
     * Each call installs a new wrapper that reads mContextMenuListener at callback time. With a
     * null listener the action-mode callbacks return false and menu creation does nothing. After
     * close the listener is stored but no wrapper is installed.
     */
    fun setContextMenuListener(listener: SpenContextMenuListener?) {
        mContextMenuListener = listener
        mContextMenu?.setContextMenuListener(object : SpenContextMenuListener() {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return mContextMenuListener?.onCreateActionMode(mode, menu) ?: false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return mContextMenuListener?.onActionItemClicked(mode, item) ?: false
            }

            override fun onCreateContextMenu(menu: ContextMenu?) {
                mContextMenuListener?.onCreateContextMenu(menu)
            }
        })
    }

    fun startActionMode() {
        Log.i(TAG, "startActionMode")
        mContextMenu?.startActionMode()
    }

    /**
     * Stopping only hides the context menu; the listener stays set.
     */
    fun stopActionMode() {
        Log.i(TAG, "stopActionMode")
        mContextMenu?.hideContextMenu()
    }

    /**
     * The listener is only stored; it is invoked after native for each accepted touch.
     */
    fun setTouchListener(listener: SpenTouchListener?) {
        mTouchListener = listener
    }

    fun setPreTouchListener(listener: SpenTouchListener?) {
        mPreTouchListener = listener
    }

    /**
     * Taken from the document, not from native, and 0 without a handle or a document. capturePage
     * and captureLayer size their bitmaps from this and getCanvasHeight.
     */
    fun getCanvasWidth(): Int {
        if(nativePelsaTia == 0L) return 0
        return paintingDoc?.width ?: 0
    }

    fun getCanvasHeight(): Int {
        if(nativePelsaTia == 0L) return 0
        return paintingDoc?.height ?: 0
    }

    fun setGuidesEnabled(isEnable: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setGuidesEnabled(nativePelsaTia, isEnable)
    }

    /**
     * Native receives the enum's value; getGuideType returns that int, or -1 without a handle.
     */
    fun setGuideType(type: SpenPelsaTiaType.DrawingGuideType) {
        if (nativePelsaTia == 0L) return
        Native_setGuideType(nativePelsaTia, type.value)
    }

    fun getGuideType(): Int {
        if (nativePelsaTia == 0L) return -1
        return Native_getGuideType(nativePelsaTia)
    }

    /**
     * The index selects which anchor point native updates; turningPoint and the coordinates are
     * passed as given.
     */
    fun setGuideAnchorPoint(index: Int, turningPoint: Boolean, x: Float, y: Float) {
        if (nativePelsaTia == 0L) return
        Native_setGuideAnchorPoint(nativePelsaTia, index, turningPoint, x, y)
    }

    fun setGuideAnchorPointEnabled(index: Int, value: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setGuideAnchorPointEnabled(nativePelsaTia, index, value)
    }

    /**
     * Returns false without a handle, the same as a disabled point.
     */
    fun isGuideAnchorPointEnabled(index: Int): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_isGuideAnchorPointEnabled(nativePelsaTia, index)
    }

    fun clearGuideAnchorPoints() {
        if (nativePelsaTia == 0L) return
        Native_clearGuideAnchorPoints(nativePelsaTia)
    }

    fun setGuideOpacity(value: Float) {
        if (nativePelsaTia == 0L) return
        Native_setGuideOpacity(nativePelsaTia, value)
    }

    /**
     * Reports 1f without a handle, as getGuideThickness does.
     */
    fun getGuideOpacity(): Float {
        if (nativePelsaTia == 0L) return 1f
        return Native_getGuideOpacity(nativePelsaTia)
    }

    fun setGuideThickness(value: Float) {
        if (nativePelsaTia == 0L) return
        Native_setGuideThickness(nativePelsaTia, value)
    }

    fun getGuideThickness(): Float {
        if (nativePelsaTia == 0L) return 1f
        return Native_getGuideThickness(nativePelsaTia)
    }

    fun setGuideColor(color: Int) {
        if (nativePelsaTia == 0L) return
        Native_setGuideColor(nativePelsaTia, color)
    }

    /**
     * Reports 0 without a handle; getPerspectiveGuideColor does the same for any index.
     */
    fun getGuideColor(): Int {
        if (nativePelsaTia == 0L) return 0
        return Native_getGuideColor(nativePelsaTia)
    }

    fun setPerspectiveGuideColor(index: Int, color: Int) {
        if (nativePelsaTia == 0L) return
        Native_setPerspectiveGuideColor(nativePelsaTia, index, color)
    }

    fun getPerspectiveGuideColor(index: Int): Int {
        if (nativePelsaTia == 0L) return 0
        return Native_getPerspectiveGuideColor(nativePelsaTia, index)
    }

    fun setSymmetryType(type: SpenPelsaTiaType.SymmetryType) {
        if (nativePelsaTia == 0L) return
        Native_setSymmetryType(nativePelsaTia, type.value)
    }

    /**
     * Reports -1 without a handle, as getGuideType does.
     */
    fun getSymmetryType(): Int {
        if (nativePelsaTia == 0L) return -1
        return Native_getSymmetryType(nativePelsaTia)
    }

    fun setGridSize(size: Int) {
        if (nativePelsaTia == 0L) return
        Native_setGridSize(nativePelsaTia, size)
    }

    fun setShowControlLine(isShow: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setShowControlLine(nativePelsaTia, isShow)
    }

    fun getShowControlLine(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_getShowControlLine(nativePelsaTia)
    }

    fun showGuideControls(mode: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_showGuideControls(nativePelsaTia, mode)
    }

    fun showGuideLines(mode: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_showGuideLines(nativePelsaTia, mode)
    }

    fun setRotationalMode(mode: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setRotationalMode(nativePelsaTia, mode)
    }

    fun setMagicWandSettings(range: Float, useAllLayers: Boolean, selectWholeArea: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setMagicWandSettings(nativePelsaTia, range, useAllLayers, selectWholeArea)
    }

    /**
     * Shares Native_setLayerMask with setColoringArea; this one passes false as the last flag.
     */
    fun setLayerMask(layerIndex: Int, bitmap: Bitmap?) {
        if (nativePelsaTia == 0L) return
        Native_setLayerMask(nativePelsaTia, layerIndex, bitmap, false)
    }

    fun hasLayerMask(layerIndex: Int): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_hasLayerMask(nativePelsaTia, layerIndex)
    }

    fun setIntersectSelection(isEnable: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setIntersectSelection(nativePelsaTia, isEnable)
    }

    fun resetActiveSelection() {
        if (nativePelsaTia == 0L) return
        Native_resetActiveSelection(nativePelsaTia)
    }

    fun hasActiveSelection(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_hasActiveSelection(nativePelsaTia)
    }

    fun inverseActiveSelection(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_inverseActiveSelection(nativePelsaTia)
    }

    fun performSelection() {
        if (nativePelsaTia == 0L) return
        Native_performSelection(nativePelsaTia)
    }

    fun setSelectionType(type: Int) {
        if (nativePelsaTia == 0L) return
        Native_setSelectionType(nativePelsaTia, type)
    }

    fun selectCurrentLayerContent() {
        if (nativePelsaTia == 0L) return
        Native_selectCurrentLayerContent(nativePelsaTia)
    }

    fun flipLayer(layerIndex: Int, flip: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_flipLayer(nativePelsaTia, layerIndex, flip)
    }

    fun setLayerBitmap(seleceted: Bitmap, layerIndex: Int, isSelectedLayer: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setLayerBitmap(nativePelsaTia, seleceted, layerIndex, isSelectedLayer)
    }

    fun clearCurrentLayer() {
        if (nativePelsaTia == 0L) return
        Native_clearCurrentLayer(nativePelsaTia)
    }

    /**
     * Reports 0 without a handle, whatever the type.
     */
    fun getMaxLayerCount(type: Int): Int {
        if (nativePelsaTia == 0L) return 0
        return Native_getMaxLayerCount(nativePelsaTia, type)
    }

    /**
     * Same native call as setLayerMask, with the last flag set to true; the bitmap may be null.
     */
    fun setColoringArea(layerIndex: Int, bitmap: Bitmap?) {
        if (nativePelsaTia == 0L) return
        Native_setLayerMask(nativePelsaTia, layerIndex, bitmap, true)
    }

    fun setColoringForegroundEnabled(enabled: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setColoringForegroundEnabled(nativePelsaTia, enabled)
    }

    fun setBlankColor(color: Int) {
        if (nativePelsaTia == 0L) return
        Native_setBlankColor(nativePelsaTia, color)
    }

    /**
     * Reports -1 without a handle.
     */
    fun getBlankColor(): Int {
        if (nativePelsaTia == 0L) return -1
        return Native_getBlankColor(nativePelsaTia)
    }

    /**
     * The native parameter names differ from these, but the values go over in the same order: size
     * first, then color.
     */
    fun setControlLineParams(size: Float, color: Int) {
        if (nativePelsaTia == 0L) return
        Native_setControlLineParams(nativePelsaTia, size, color)
    }

    fun setAnchorPointRadius(value: Float) {
        if (nativePelsaTia == 0L) return
        Native_setAnchorPointRadius(nativePelsaTia, value)
    }

    fun setAnglePointRadius(value: Float) {
        if (nativePelsaTia == 0L) return
        Native_setAnglePointRadius(nativePelsaTia, value)
    }

    fun setEllipseMovePointRadius(value: Float) {
        if (nativePelsaTia == 0L) return
        Native_setEllipseMovePointRadius(nativePelsaTia, value)
    }

    fun setEllipseParams(value: Float, minorSpin: Float, majorSpin: Float) {
        if (nativePelsaTia == 0L) return
        Native_setEllipseParams(nativePelsaTia, value, minorSpin, majorSpin)
    }

    fun setAnchorPointBitmap(image: Bitmap) {
        if (nativePelsaTia == 0L) return
        Native_setAnchorPointBitmap(nativePelsaTia, image)
    }

    fun setAnglePointBitmap(image: Bitmap) {
        if (nativePelsaTia == 0L) return
        Native_setAnglePointBitmap(nativePelsaTia, image)
    }

    /**
     * Reads the same native flag as getShowControlLine.
     */
    fun getGuideShowControlLine(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_getShowControlLine(nativePelsaTia)
    }

    /**
     * Writes the same native flag as setShowControlLine.
     */
    fun setGuideShowControlLine(isShow: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setShowControlLine(nativePelsaTia, isShow)
    }

    fun setAnglePointPosition(index: Int, x: Float, y: Float) {
        if (nativePelsaTia == 0L) return
        Native_setAnglePointPosition(nativePelsaTia, index, x, y)
    }

    /**
     * Returns a new PointF at 0,0 without a handle.
     */
    fun getAnglePointPosition(index: Int): PointF {
        if (nativePelsaTia == 0L) return PointF(0f, 0f)
        return Native_getAnglePointPosition(nativePelsaTia, index)
    }

    /**
     * Returns null without a handle, and passes on native's result, which may also be null.
     */
    fun getGuideViewRect(): RectF? {
        if (nativePelsaTia == 0L) return null
        return Native_getGuideViewRect(nativePelsaTia)
    }

    fun getAnglePointFixed(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_getAnglePointFixed(nativePelsaTia)
    }

    fun setAnglePointFixed(value: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setAnglePointFixed(nativePelsaTia, value)
    }

    /**
     * Same native flag as getAnglePointFixed.
     */
    fun getGuideAnglePointFixed(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_getAnglePointFixed(nativePelsaTia)
    }

    /**
     * Same native flag as setAnglePointFixed.
     */
    fun setGuideAnglePointFixed(value: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_setAnglePointFixed(nativePelsaTia, value)
    }

    fun getEllipseControlRect(): RectF? {
        if (nativePelsaTia == 0L) return null
        return Native_getEllipseControlRect(nativePelsaTia)
    }

    fun setPerspectiveGradientParams(
        type: Float,
        guideColor: Int,
        backgroundColor: Int,
        angle: Int,
        fill: Boolean
    ) {
        if (nativePelsaTia == 0L) return
        Native_setPerspectiveGradientParams(nativePelsaTia, type, guideColor, backgroundColor, angle, fill)
    }

    /**
     * Returns null for a dead handle, a null rect or an empty rect. The bitmap size is the rect
     * size truncated: a rect from 10.2 to 110.9 is 100.7 wide and gives 100 pixels. Native fills
     * it, and a false result gives null. If allocation or capture throws, the error is logged and
     * reported through SpenError; if that returns, null is returned.
     */
    fun captureRect(rect: RectF?): Bitmap? {
        if(nativePelsaTia == 0L || rect == null || rect.isEmpty) return null
        var ret: Bitmap?
        try {
            ret = Bitmap.createBitmap(
                rect.width().toInt(),
                rect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            val result = Native_captureRect(nativePelsaTia, ret, rect)
            if(!result){
                ret = null
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Failed to create bitmap w = " + rect.width() + " h = " + rect.height())
            SpenError.ThrowUncheckedException(
                2,
                " : fail createBitmap."
            )
            ret = null
        }
        return ret
    }

    /**
     * The page is captured at canvas size and then scaled. Example: a 2000x1000 canvas at scale
     * 0.5 is captured at 2000x1000 and returned at 1000x500. With no document the size is 0,
     * createBitmap fails, and the catch path runs.
     */
    fun capturePage(scale: Float, type: SpenPelsaTiaType.CaptureType): Bitmap? {
        if(nativePelsaTia == 0L) return null
        var ret: Bitmap?
        try {
            val width = getCanvasWidth()
            val height = getCanvasHeight()
            ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val result = Native_capturePage(nativePelsaTia, ret, type.value)
            if(!result){
                ret = null
            }else{
                ret = Bitmap.createScaledBitmap(
                    ret,
                    (width * scale).toInt(),
                    (height * scale).toInt(),
                    true
                )
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Failed to create bitmap")
            SpenError.ThrowUncheckedException(
                2,
                " : fail createBitmap."
            )
            ret = null
        }
        return ret
    }

    /**
     * Downscaling happens before capture and upscaling after it. Example with a 2000x1000 canvas:
     * scale 0.25 hands native a 500x250 bitmap, while scale 2.0 captures at 2000x1000, scales to
     * 4000x2000 and recycles the unscaled bitmap. At scale 1 neither step runs.
     */
    fun captureLayer(scale: Float, layerIndex: Int): Bitmap? {
        if(nativePelsaTia == 0L) return null
        var ret: Bitmap?
        try {
            var width = getCanvasWidth()
            var height = getCanvasHeight()
            if(scale < 1f){
                width = (width * scale).toInt()
                height = (height * scale).toInt()
            }
            ret = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val result = Native_captureLayer(nativePelsaTia, ret, layerIndex)
            if(!result){
                ret = null
            }else if(scale > 1f){
                val scaled = Bitmap.createScaledBitmap(
                    ret,
                    (width * scale).toInt(),
                    (height * scale).toInt(),
                    true
                )
                // The unscaled bitmap is recycled only after the scaled copy has been made from
                // it.
                ret.recycle()
                ret = scaled
            }
        } catch (e: Throwable) {
            Log.e(TAG, "Failed to create bitmap")
            SpenError.ThrowUncheckedException(
                2,
                " : fail createBitmap."
            )
            ret = null
        }
        return ret
    }

    /**
     * Unlike most setters, a dead handle is logged as an error before returning.
     */
    fun setAutoShapeManipulationEnabled(isEnabled: Boolean){
        if (nativePelsaTia == 0L) {
            Log.e(TAG, "Native canvas is null!")
            return
        }
        Native_setAutoShapeManipulationEnabled(nativePelsaTia, isEnabled)
    }

    fun isAutoShapeManipulationEnabled(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_isAutoShapeManipulationEnabled(nativePelsaTia)
    }

    fun setAutoShapeSnapAngle(angle: Float){
        if (nativePelsaTia == 0L) {
            Log.e(TAG, "Native canvas is null!")
            return
        }
        Native_setAutoShapeSnapAngle(nativePelsaTia, angle)
    }

    /**
     * Reports 15f without a handle.
     */
    fun getAutoShapeSnapAngle(): Float {
        if (nativePelsaTia == 0L) return 15.0f
        return Native_getAutoShapeSnapAngle(nativePelsaTia)
    }

    fun setAutoShapeMagneticRotationEnabled(isEnabled: Boolean) {
        if (nativePelsaTia == 0L) {
            Log.e(TAG, "Native canvas is null!")
            return
        }
        Native_setAutoShapeMagneticRotationEnabled(nativePelsaTia, isEnabled)
    }

    fun isAutoShapeMagneticRotationEnabled(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_isAutoShapeMagneticRotationEnabled(nativePelsaTia)
    }

    /**
     * Reports false without a handle, whether or not a manipulation was in progress.
     */
    fun isAutoShapeManipulating(): Boolean {
        if (nativePelsaTia == 0L) return false
        return Native_isAutoShapeManipulating(nativePelsaTia)
    }

    fun setStrokeToShapeEnabled(isEnabled: Boolean) {
        if (nativePelsaTia == 0L) {
            Log.e(TAG, "Native canvas is null!")
            return
        }
        Native_setStrokeToShapeEnabled(nativePelsaTia, isEnabled)
    }

    /**
     * The asset manager and both model names are passed as given, and any of them may be null.
     */
    fun setTfLiteAssets(mgr: AssetManager?, encoder_name: String?, decoder_name: String?) {
        if (nativePelsaTia == 0L) return
        Native_setTfLiteAssets(nativePelsaTia, mgr, encoder_name, decoder_name)
    }

    /**
     * The bitmap goes to native with the width and height the caller gives, which are not checked
     * against the bitmap itself.
     */
    fun setSketchImage(bitmap: Bitmap, imgWidth: Int, imgHeight: Int) {
        if (nativePelsaTia == 0L) return
        Native_setSketchImage(nativePelsaTia, bitmap, imgWidth, imgHeight)
    }

    fun getGestureController(): SpenIPaintingGestureController {
        return mGestureController
    }

    /**
     * Returns the wrapper, which is null after close.
     */
    fun getPositioner(): SpenIPaintingPositioner? {
        return mPositioner
    }

    fun getControlManager(): SpenIPaintingControlManager? {
        return mControlManager
    }

    fun getGuideManager(): SpenIPelsaTiaGuideManager? {
        return mGuideManager
    }

    fun updateHalftone(size: Float, angle: Float, force: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_updateHalftone(nativePelsaTia, size, angle, force)
    }

    fun updateVignette(vignetteSize: Float, vignetteSoftness: Float) {
        if (nativePelsaTia == 0L) return
        Native_updateVignette(nativePelsaTia, vignetteSize, vignetteSoftness)
    }

    /**
     * Example: grain 25 becomes 0.25f and intensity 100 becomes 1.0f; the seed, the strength and
     * the monochrome flag pass unchanged.
     */
    fun updateNoise(
        noiseGrain: Int,
        noiseIntensity: Int,
        noiseWetTone: Int,
        noiseWetIntensity: Int,
        noiseSeed: Int,
        noiseStrength: Int,
        monochrome: Boolean
    ) {
        if (nativePelsaTia == 0L) return
        // percentage values are passed to native as fractions
        Native_updateNoise(
            nativePelsaTia,
            noiseGrain / 100.0f,
            noiseIntensity / 100.0f,
            noiseWetTone / 100.0f,
            noiseWetIntensity / 100.0f,
            noiseSeed,
            noiseStrength,
            monochrome
        )
    }

    fun updateMotionBlur(motionDistance: Float, motionAngle: Float, distance: Float, force: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_updateMotionBlur(nativePelsaTia, motionDistance, motionAngle, distance, force)
    }

    /**
     * Each curve is split into matching X and Y float arrays, and its length goes with it.
     * Example: master points (0,0), (128,200), (255,255) give X 0,128,255, Y 0,200,255 and size 3.
     * An empty curve sends empty arrays with size 0.
     */
    fun updateCurves(
        masterCurvePoints: Array<PointF>,
        redCurvePoints: Array<PointF>,
        greenCurvePoints: Array<PointF>,
        blueCurvePoints: Array<PointF>
    ) {
        if (nativePelsaTia == 0L) return

        val masterCurveXPoints = FloatArray(masterCurvePoints.size)
        for (i in masterCurveXPoints.indices) {
            masterCurveXPoints[i] = masterCurvePoints[i].x
        }

        // Sized from the X array so both arrays of a curve have the same length.
        val masterCurveYPoints = FloatArray(masterCurveXPoints.size)
        for (i in masterCurveYPoints.indices) {
            masterCurveYPoints[i] = masterCurvePoints[i].y
        }

        val redCurveXPoints = FloatArray(redCurvePoints.size)
        for (i in redCurveXPoints.indices) {
            redCurveXPoints[i] = redCurvePoints[i].x
        }

        val redCurveYPoints = FloatArray(redCurveXPoints.size)
        for (i in redCurveYPoints.indices) {
            redCurveYPoints[i] = redCurvePoints[i].y
        }

        val greenCurveXPoints = FloatArray(greenCurvePoints.size)
        for (i in greenCurveXPoints.indices) {
            greenCurveXPoints[i] = greenCurvePoints[i].x
        }

        val greenCurveYPoints = FloatArray(greenCurveXPoints.size)
        for (i in greenCurveYPoints.indices) {
            greenCurveYPoints[i] = greenCurvePoints[i].y
        }

        val blueCurveXPoints = FloatArray(blueCurvePoints.size)
        for (i in blueCurveXPoints.indices) {
            blueCurveXPoints[i] = blueCurvePoints[i].x
        }

        val blueCurveYPoints = FloatArray(blueCurveXPoints.size)
        for (i in blueCurveYPoints.indices) {
            blueCurveYPoints[i] = blueCurvePoints[i].y
        }
        Native_updateCurves(
            nativePelsaTia,
            masterCurveXPoints, masterCurveYPoints, masterCurveXPoints.size,
            redCurveXPoints, redCurveYPoints, redCurveXPoints.size,
            greenCurveXPoints, greenCurveYPoints, greenCurveXPoints.size,
            blueCurveXPoints, blueCurveYPoints, blueCurveXPoints.size
        )
    }

    fun updateSharpen(amount: Float, enable: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_updateSharpen(nativePelsaTia, amount, enable)
    }

    fun updatePerspectiveBlur(
        sizeX: Float,
        sizeY: Float,
        angle: Float,
        blurState: Int,
        blurEndXPosition: Float,
        force: Boolean
    ) {
        if (nativePelsaTia == 0L) return
        Native_updatePerspectiveBlur(nativePelsaTia, sizeX, sizeY, angle, blurState, blurEndXPosition, force)
    }

    fun updateGrayscale(enable: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_updateGrayscale(nativePelsaTia, enable)
    }

    fun updateSolarize(
        range: Float,
        grainCutoff: Float,
        softnessValue: Float,
        backgroundLuminance: Boolean,
        force: Boolean
    ) {
        if (nativePelsaTia == 0L) return
        Native_updateSolarize(nativePelsaTia, range, grainCutoff, softnessValue, backgroundLuminance, force)
    }

    fun updateNegative(force: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_updateNegative(nativePelsaTia, force)
    }

    fun updateBlur(range: Float, force: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_updateBlur(nativePelsaTia, range, force)
    }

    /**
     * Only indices 0 to 2 of each array are read, in that order. Extra entries are ignored, and
     * fewer than three throw ArrayIndexOutOfBoundsException.
     */
    fun updateColorBalance(shadow: IntArray, midtone: IntArray, highlight: IntArray, lock: Boolean) {
        if (nativePelsaTia == 0L) return
        Native_updateColorBalance(
            nativePelsaTia,
            shadow[0], shadow[1], shadow[2],
            midtone[0], midtone[1], midtone[2],
            highlight[0], highlight[1], highlight[2],
            lock
        )
    }

    fun updateHslAdjustment(hue: Int, saturation: Int, lightness: Int) {
        if (nativePelsaTia == 0L) return
        Native_updateHslAdjustment(nativePelsaTia, hue, saturation, lightness)
    }

    fun updateBrightnessContrast(brightness: Int, contrast: Int) {
        if (nativePelsaTia == 0L) return
        Native_updateBrightnessContrast(nativePelsaTia, brightness, contrast)
    }

    fun setMultiSelectionMode(multiSelectionMode: Int) {
        if (nativePelsaTia == 0L) return
        Native_setMultiSelectionMode(nativePelsaTia, multiSelectionMode)
    }

    fun getValidRect(scale: Int, width: Int, height: Int, flag: Int): RectF? {
        return Native_getValidRect(nativePelsaTia, scale, width, height, flag)
    }

    /**
     * Returns whether the requested state holds afterwards. Enabling is blocked when the feature
     * is marked unsupported, and both directions are blocked when isChromeOS is true. Disabling
     * with a live handle returns true, even if no pad existed. Enabling returns true only if a pad
     * exists after the call; an existing pad is kept, not rebuilt.
     */
    fun setFrontBufferRenderingEnabled(enabled: Boolean): Boolean {
        var ret = false
        if (!mIsFbrSupportedFeature && enabled) {
            Log.i(TAG, "setFrontBufferRenderingEnabled false. not supported feature running")
            return ret
        } else if (mSpenLatencyConfiguration != null && mSpenLatencyConfiguration!!.isChromeOS) {
            Log.i(TAG, "setFrontBufferRenderingEnabled false. Temporarily disabled for Chrome OS")
            return ret
        }
        if (nativePelsaTia == 0L) return ret
        Log.i(
            TAG,
            "setFrontBufferRenderingEnabled = $enabled, (mFbrDrawPad == null) = " + (mFbrDrawPad == null)
                .toString() + ", isFBRSupported = " + mSpenLatencyConfiguration?.isFrontBufferRenderingSupported
        )
        if (!enabled) {
            finalizeFbrDrawPad()
            ret = true
        } else {
            if (mFbrDrawPad == null) {
                val isFBRSupported = mSpenLatencyConfiguration
                // A pad is created only when the latency configuration reports front-buffer
                // rendering as supported.
                if (isFBRSupported != null && mSpenLatencyConfiguration!!.isFrontBufferRenderingSupported) createFbrDrawPad()
            }
            ret = mFbrDrawPad != null
        }
        return ret
    }

    fun isFbrDrawPadEnabled(): Boolean {
        return mFbrDrawPad != null
    }

    /**
     * A null doc detaches native and clears the cache, and an equal doc does nothing. A new doc is
     * cached before native gets it, and only this case registers the pen sound solution. The whole
     * method runs under the instance monitor.
     */
    @Synchronized
    fun setPelsaTiaDoc(doc: SpenPelsaTiaDoc?, playLoad: Boolean) {
        if (nativePelsaTia == 0L) {
            Log.e(TAG, "Native canvas is null!")
            return
        }
        if (doc == null) {
            Log.e(TAG, "setPelsaTiaDoc is closed")
            Native_setPelsaTiaDoc(nativePelsaTia, null, playLoad)
            paintingDoc = null
            return
        } else if (doc == paintingDoc) {
            Log.e(TAG, "setPelsaTiaDoc is same")
            return
        } else {
            paintingDoc = doc
            Native_setPelsaTiaDoc(nativePelsaTia, doc, playLoad)
        }
        if (mPenSound != null) mPenSound!!.registerPenSoundSolution()
    }

    @Synchronized
    fun getPaintingDoc(): SpenPelsaTiaDoc? {
        return paintingDoc
    }

    /**
     * Runs under the instance monitor, so it cannot overlap close's finalization.
     */
    fun requestReadyForSave() {
        synchronized(this) {
            if (nativePelsaTia == 0L) return
            Native_requestReadyForSave(nativePelsaTia)
        }
    }

    /**
     * The display and configuration must exist before SpenContext, which takes them, and the hover
     * pointer and pen sound before Native_init, which takes them as well. A 0 handle is reported
     * through SpenError.
     */
    private fun constructNativePelsaTia() {
        mDisplay = SpenDisplay(mContext)
        mConfiguration = SpenConfiguration(mContext)
        mNativeContext = SpenContext(
            mContext,
            mDrawLoop.getMsgQueueHandle(), mDisplay!!, mConfiguration!!, mDrawLoop.getRendererType()
        )
        mHoverPointer = SpenHoverPointerIcon(mContext, mView)
        mPenSound = SpenPenSound(mContext)
        nativePelsaTia = Native_init(this, mDrawLoop, mNativeContext!!.handle, mHoverPointer!!, mPenSound!!)
        if (nativePelsaTia == 0L) SpenError.ThrowUncheckedException(
            8,
            " : nativePelsaTia must not be null"
        )
    }

    /**
     * Called only from onLayout after a size change. The latency configuration computes the rects
     * from the host view and the display; the first becomes the visible view rect and the second
     * the visible screen rect, each sent as left, top, right and bottom.
     */
    private fun onUpdateVisibleRects() {
        mSpenLatencyConfiguration?.let { mSpenLatencyConfiguration ->
            Pair(mView, mDisplay)?.let { it ->
                val visibleRects =  mSpenLatencyConfiguration.getVisibleRects(
                    it.first, it.second
                )
                Native_setVisibleViewRect(
                    nativePelsaTia,
                    (visibleRects.first as Rect).left, (visibleRects.first as Rect).top,
                    (visibleRects.first as Rect).right, (visibleRects.first as Rect).bottom
                )
                Native_setVisibleScreenRect(
                    nativePelsaTia,
                    (visibleRects.second as Rect).left, (visibleRects.second as Rect).top,
                    (visibleRects.second as Rect).right, (visibleRects.second as Rect).bottom
                )

            }
        }
    }

    /**
     * Native gets the pad handle before the pad is shown. The pad goes in at index 0 of the host's
     * parent, so it is drawn behind its siblings, and it starts invisible with media-overlay
     * z-order. With no parent yet, onAttachedToWindow adds it later. Hardware info is then updated
     * from the pad.
     */
    private fun createFbrDrawPad() {
        Log.i(TAG,"createFbrDrawPad")
        if (mContext == null || mSpenLatencyConfiguration == null) return
        mFbrDrawPad = SpenFbrDrawPadPelsaTia(
            mContext!!, mView, mSpenLatencyConfiguration!!.isChromeOS,
            SpenFbrDrawPadPelsaTia.getDefaultMode()
        )
        Native_setFbrDrawPad(nativePelsaTia, mFbrDrawPad!!.handle)

        if (mView != null && mView!!.parent != null) {
            (mView!!.parent as ViewGroup).addView(mFbrDrawPad, 0)
            mFbrDrawPad?.visibility = View.INVISIBLE
            mFbrDrawPad?.setZOrderMediaOverlay(true)
        }
        mSpenLatencyConfiguration?.updateHWInfo(mFbrDrawPad)
    }

    /**
     * Native is told to drop the pad, by passing 0, before the pad is removed and closed, so
     * native never holds a closed pad. The pad is removed from its own parent.
     */
    private fun finalizeFbrDrawPad() {
        if (mFbrDrawPad == null) return
        if (nativePelsaTia != 0L) Native_setFbrDrawPad(nativePelsaTia, 0)
        val parent = mFbrDrawPad?.parent as ViewGroup?
        if (parent != null) {
            parent.removeView(mFbrDrawPad)
        }
        mFbrDrawPad?.close()
        mFbrDrawPad = null
    }

    /**
     * Does nothing when no pad exists or the pad already has a parent. With a host that has no
     * parent, the pad gets the same settings but is not added.
     */
    private fun addFBRView() {
        val parent: ViewGroup? = mView?.parent as ViewGroup?
        mFbrDrawPad?.let { view ->
            if (view.parent != null) return@let
            view.visibility = View.INVISIBLE
            view.setZOrderMediaOverlay(true)
            parent?.addView(view, 0)
        }
    }

    /**
     * Integer coordinates are passed on as floats, with the color first.
     */
    private fun onColorPickerChanged(x: Int, y: Int, color: Int) {
        Log.w(TAG, "onColorPickerChanged color=$color")
        mColorPickerListener?.onColorPicked(color, x.toFloat(), y.toFloat())
    }

    /**
     * Passes the flag to the selection listener, if one is set.
     */
    private fun onSelectionChanged(hasSelection: Boolean) {
        Log.w(TAG, "onSelectionChanged hasSelection=$hasSelection")
        mSelectionListener?.onSelectionChanged(hasSelection)
    }

    /**
     * The list is applied only on Q and later and only while a host view is held; otherwise it is
     * only logged.
     */
    private fun onGestureExclusionRectUpdated(list: List<Rect>) {
        Log.i(TAG, "onGestureExclusionRectUpdated " + list.size + " - " + list)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mView != null) mView!!.systemGestureExclusionRects = list
    }

    companion object {
        private const val TAG = "SpenPelsaTiaViewImpl"
        /**
         * Scale change per unit of vertical wheel scroll when wheel zoom is on.
         */
        private const val ZOOM_RATIO_STEP = 0.05f
        /**
         * Translation change per scroll unit on each axis when wheel zoom is off.
         */
        private const val PAN_SCROLL_STEP = 5f
        /**
         * Compared against Build.VERSION.SDK_INT to decide whether pen-button actions are
         * rewritten.
         */
        private const val U_OS = 34

        /**
         * Receives this instance and the objects built in constructNativePelsaTia. Returns 0
         * when construction fails.
         */
        @JvmStatic
        private external fun Native_init(
            instance: SpenPelsaTiaViewImpl, drawLoop: SpenDrawLoopInterface,
            msg_queue: Long, hoverPointer: SpenHoverPointerIcon?, sound: SpenPenSound?
        ): Long

        /**
         * Called only from close, under the monitor and only while the handle is non-zero.
         */
        @JvmStatic private external fun Native_finalize(instance: Long)
        @JvmStatic private external fun Native_restoreCurrentSelection(instance: Long)
        @JvmStatic private external fun Native_cancelSelectionChange(instance: Long)
        @JvmStatic private external fun Native_rasterize(instance: Long, type: Int)
        @JvmStatic private external fun Native_deleteSelectedBitmap(instance: Long)
        @JvmStatic private external fun Native_isSelectedBitmap(instance: Long): Boolean
        @JvmStatic private external fun Native_getSelectedBitmap(instance: Long): Bitmap?
        @JvmStatic private external fun Native_setSelectedBitmap(instance: Long, bitmap: Bitmap?, rect: RectF)
        @JvmStatic private external fun Native_applyEffect(instance: Long, type: Int)
        @JvmStatic private external fun Native_initEffect(instance: Long, type: Int)
        @JvmStatic private external fun Native_closeEffect(instance: Long, type: Int)
        @JvmStatic private external fun Native_requestUndoRedoFile(instance: Long, flag: Int): String
        @JvmStatic private external fun Native_updateUndo(instance: Long, userDataList: Array<SpenHistoryUpdateInfo>?, size: Int)
        @JvmStatic private external fun Native_updateRedo(instance: Long, userDataList: Array<SpenHistoryUpdateInfo>?, size: Int)
        @JvmStatic private external fun Native_setMultiSelectionMode(instance: Long, select_mode: Int)
        /**
         * Accepts a null document, which setPelsaTiaDoc sends to detach.
         */
        @JvmStatic private external fun Native_setPelsaTiaDoc(instance: Long, pelsaTiaDoc: SpenPelsaTiaDoc?, playLoad: Boolean)
        @JvmStatic private external fun Native_onConfigurationChanged(instance: Long)
        @JvmStatic private external fun Native_onResume(instance: Long)
        @JvmStatic private external fun Native_onPause(instance: Long)
        @JvmStatic
        private external fun Native_onLayout(
            instance: Long,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            widthChanged: Boolean,
            heightChanged: Boolean,
        )

        @JvmStatic private external fun Native_onHover(instance: Long, event: SpenMotionEvent?): Boolean
        @JvmStatic private external fun Native_onTouch(instance: Long, event: SpenMotionEvent?): Boolean
        @JvmStatic private external fun Native_requestReadyForSave(instance: Long)
        /**
         * This and the other handle getters below return handles that init wraps on the Kotlin
         * side.
         */
        @JvmStatic private external fun Native_getViewCore(instance: Long): Long
        @JvmStatic private external fun Native_getGestureController(instance: Long): Long
        @JvmStatic private external fun Native_getSymmetryType(instance: Long): Int
        @JvmStatic private external fun Native_getGuideColor(instance: Long): Int
        @JvmStatic private external fun Native_getPerspectiveGuideColor(instance: Long, index: Int): Int
        @JvmStatic private external fun Native_getPositioner(instance: Long): Long
        @JvmStatic private external fun Native_getBrushManager(instance: Long): Long
        /**
         * Receives the native handle of a helper that init built on the Kotlin side.
         */
        @JvmStatic private external fun Native_setControlManager(instance: Long, controlMgr: Long)
        @JvmStatic private external fun Native_setGuideManager(instance: Long, guideMgr: Long)
        @JvmStatic private external fun Native_setContextMenu(instance: Long, contextMenu: Long)
        @JvmStatic private external fun Native_setScreenOrientation(instance: Long, rotaion: Int)
        /**
         * A handle of 0 tells native to drop the current pad.
         */
        @JvmStatic private external fun Native_setFbrDrawPad(instance: Long, instance_fbr: Long)
        @JvmStatic private external fun Native_setVisibleViewRect(instance: Long, left: Int, top: Int, right: Int, bottom: Int)
        @JvmStatic private external fun Native_setVisibleScreenRect(instance: Long, left: Int, top: Int, right: Int, bottom: Int)
        @JvmStatic private external fun Native_setFillColorInfo(instance: Long, fillColorInfo: SpenSettingFillColorInfo?)
        @JvmStatic private external fun Native_setGuidesEnabled(instance: Long, isEnable: Boolean)
        @JvmStatic private external fun Native_setGuideType(instance: Long, type: Int)
        @JvmStatic private external fun Native_getGuideType(instance: Long): Int
        @JvmStatic private external fun Native_setGuideAnchorPoint(instance: Long, index: Int, turningPoint: Boolean, x: Float, y: Float)
        @JvmStatic private external fun Native_setGuideAnchorPointEnabled(instance: Long, index: Int, value: Boolean)
        @JvmStatic private external fun Native_isGuideAnchorPointEnabled(instance: Long, index: Int):Boolean
        @JvmStatic private external fun Native_clearGuideAnchorPoints(instance: Long)
        @JvmStatic private external fun Native_setGuideOpacity(instance: Long, value: Float)
        @JvmStatic private external fun Native_getGuideOpacity(instance: Long): Float
        @JvmStatic private external fun Native_setGuideThickness(instance: Long, value: Float)
        @JvmStatic private external fun Native_getGuideThickness(instance: Long): Float
        @JvmStatic private external fun Native_setGuideColor(instance: Long, color: Int)
        @JvmStatic private external fun Native_setPerspectiveGuideColor(instance: Long, index: Int, color: Int)
        @JvmStatic private external fun Native_setGridSize(instance: Long, size: Int)
        @JvmStatic private external fun Native_setShowControlLine(instance: Long, value: Boolean)
        @JvmStatic private external fun Native_getShowControlLine(instance: Long): Boolean
        @JvmStatic private external fun Native_showGuideControls(instance: Long, mode: Boolean)
        @JvmStatic private external fun Native_showGuideLines(instance: Long, mode: Boolean)
        @JvmStatic private external fun Native_setRotationalMode(instance: Long, mode: Boolean)
        @JvmStatic
        private external fun Native_setMagicWandSettings(
            instance: Long,
            range: Float,
            isUseAllLayers: Boolean,
            isSelectWholeArea: Boolean,
        )
        /**
         * The last flag tells a layer mask from a coloring area: setLayerMask passes false and
         * setColoringArea passes true.
         */
        @JvmStatic private external fun Native_setLayerMask(instance: Long, layerIndex: Int, bitmap: Bitmap?, isSelectionMask: Boolean)
        @JvmStatic private external fun Native_hasLayerMask(instance: Long, layerIndex: Int): Boolean
        @JvmStatic private external fun Native_setIntersectSelection(instance: Long, isEnable: Boolean)
        @JvmStatic private external fun Native_setSymmetryType(instance: Long, type: Int)
        @JvmStatic private external fun Native_resetActiveSelection(instance: Long)
        @JvmStatic private external fun Native_hasActiveSelection(instance: Long): Boolean
        @JvmStatic private external fun Native_inverseActiveSelection(instance: Long): Boolean
        @JvmStatic private external fun Native_performSelection(instance: Long)
        @JvmStatic private external fun Native_setSelectionType(instance: Long, type: Int)
        @JvmStatic private external fun Native_selectCurrentLayerContent(instance: Long)
        @JvmStatic private external fun Native_flipLayer(instance: Long, layerIndex: Int, flip: Boolean)
        @JvmStatic private external fun Native_setLayerBitmap(instance: Long, selected: Bitmap?, layerIndex: Int, isSelectedLayer: Boolean)
        @JvmStatic private external fun Native_clearCurrentLayer(instance: Long)
        @JvmStatic private external fun Native_getMaxLayerCount(instance: Long, type: Int): Int
        @JvmStatic private external fun Native_setColoringForegroundEnabled(instance: Long, isEnable: Boolean)
        @JvmStatic private external fun Native_setBlankColor(instance: Long, color: Int)
        @JvmStatic private external fun Native_getBlankColor(instance: Long): Int
        @JvmStatic private external fun Native_setControlLineParams(instance: Long, controlLineThickness: Float, ControlLineMargin: Int)
        @JvmStatic private external fun Native_setAnchorPointRadius(instance: Long, value: Float)
        @JvmStatic private external fun Native_setAnglePointRadius(instance: Long, value: Float)
        @JvmStatic private external fun Native_setEllipseMovePointRadius(instance: Long, value: Float)
        @JvmStatic private external fun Native_setEllipseParams(instance: Long, value: Float, minorSpin: Float, majorSpin: Float)
        @JvmStatic private external fun Native_setAnchorPointBitmap(instance: Long, image: Bitmap?)
        @JvmStatic private external fun Native_setAnglePointBitmap(instance: Long, image: Bitmap?)
        @JvmStatic private external fun Native_setAnglePointFixed(instance: Long, value: Boolean)
        @JvmStatic private external fun Native_getAnglePointFixed(instance: Long): Boolean
        @JvmStatic private external fun Native_setAnglePointPosition(instance: Long, index: Int, x: Float, y: Float)
        @JvmStatic private external fun Native_getAnglePointPosition(instance: Long, index: Int): PointF
        @JvmStatic private external fun Native_getEllipseControlRect(instance: Long): RectF?
        @JvmStatic private external fun Native_getGuideViewRect(instance: Long): RectF?
        @JvmStatic private external fun Native_getValidRect(instance: Long, scale: Int, width: Int, height: Int, flag: Int): RectF?
        @JvmStatic private external fun Native_setPredictionType(instance: Long, type: Int)
        @JvmStatic
        private external fun Native_setPerspectiveGradientParams(
            instance: Long,
            type: Float,
            guideColor: Int,
            backgroundColor: Int,
            angle: Int,
            fill: Boolean
        )
        /**
         * A false return makes the matching capture method return null.
         */
        @JvmStatic private external fun Native_captureRect(instance: Long, bitmap: Bitmap, rect: RectF): Boolean
        @JvmStatic private external fun Native_capturePage(instance: Long, bitmap: Bitmap, type: Int): Boolean
        @JvmStatic private external fun Native_captureLayer(instance: Long, bitmap: Bitmap, index: Int): Boolean
        @JvmStatic private external fun Native_setAutoShapeMagneticRotationEnabled(instance: Long, enable: Boolean)
        @JvmStatic private external fun Native_isAutoShapeMagneticRotationEnabled(instance: Long): Boolean
        @JvmStatic private external fun Native_setAutoShapeManipulationEnabled(instance: Long, enable: Boolean)
        @JvmStatic private external fun Native_isAutoShapeManipulationEnabled(instance: Long): Boolean
        @JvmStatic private external fun Native_isAutoShapeManipulating(instance: Long): Boolean
        @JvmStatic private external fun Native_setStrokeToShapeEnabled(instance: Long, enable: Boolean)
        @JvmStatic private external fun Native_setAutoShapeSnapAngle(instance: Long, angle: Float)
        @JvmStatic private external fun Native_getAutoShapeSnapAngle(instance: Long): Float
        @JvmStatic
        private external fun Native_setTfLiteAssets(
            instance: Long,
            mgr: AssetManager?,
            encodernamae: String?,
            decoderName: String?,
        )
        @JvmStatic private external fun Native_setSketchImage(instance: Long, bitmap: Bitmap?, width: Int, height: Int)
        @JvmStatic private external fun Native_updateHalftone(instance: Long, size: Float, angle: Float, force: Boolean)
        @JvmStatic private external fun Native_updateVignette(instance: Long, vignetteSize: Float, vignetteSoftness: Float)
        @JvmStatic
        private external fun Native_updateNoise(
            instance: Long,
            noiseGrain: Float,
            noiseIntensity: Float,
            noiseWetTone: Float,
            noiseWetIntensity: Float,
            noiseSeed: Int,
            noiseStrength: Int,
            monochrome: Boolean
        )
        @JvmStatic
        private external fun Native_updateMotionBlur(
            instance: Long,
            mation_distance: Float,
            motion_angle: Float,
            distance: Float,
            force: Boolean,
        )
        /**
         * Each curve arrives as an X array, a Y array and the shared length of the two.
         */
        @JvmStatic
        private external fun Native_updateCurves(
            instance: Long,
            masterCurveXPoints: FloatArray?,
            masterCurveYPoints: FloatArray?,
            masterCurveSize: Int,
            redCurveXPoints: FloatArray?,
            redCurveYPoints: FloatArray?,
            redCurveSize: Int,
            greenCurveXPoints: FloatArray?,
            greenCurveYPoints: FloatArray?,
            greenCurveSize: Int,
            blueCurveXPoints: FloatArray?,
            blueCurveYPoints: FloatArray?,
            blueCurveSize: Int,
        )
        @JvmStatic private external fun Native_updateSharpen(instance: Long, amount: Float, enable: Boolean)
        @JvmStatic
        private external fun Native_updatePerspectiveBlur(
            instance: Long,
            sizeX: Float,
            sizeY: Float,
            angle: Float,
            blurState: Int,
            blurEndXPosition: Float,
            force: Boolean,
        )
        @JvmStatic private external fun Native_updateGrayscale(instance: Long, enable: Boolean)
        @JvmStatic
        private external fun Native_updateSolarize(
            instance: Long,
            range: Float,
            grainCutoff: Float,
            softnessValue: Float,
            backgroundLuminance: Boolean,
            force: Boolean,
        )
        @JvmStatic private external fun Native_updateNegative(instance: Long, force: Boolean)
        @JvmStatic private external fun Native_updateBlur(instance: Long, Range: Float, force: Boolean)
        /**
         * Three ints per tonal range, taken from indices 0 to 2 of the Kotlin arrays, followed by
         * the lock flag.
         */
        @JvmStatic
        private external fun Native_updateColorBalance(
            instance: Long,
            shadow_cr: Int,
            shadow_mg: Int,
            shadow_yb: Int,
            midtones_cr: Int,
            midtones_mg: Int,
            midtones_yb: Int,
            highlights_cr: Int,
            highlights_mg: Int,
            highlights_yb: Int,
            Lock: Boolean,
        )
        @JvmStatic private external fun Native_updateHslAdjustment(instance: Long, Hue: Int, Saturation: Int, Lightness: Int)
        @JvmStatic private external fun Native_updateBrightnessContrast(instance: Long, Brightness: Int, Contrast: Int)

        @JvmStatic private external fun Native_setSelectionHoverPreviewEnabled(instance: Long, enable: Boolean)
        @JvmStatic private external fun Native_getSelectionHoverPreviewEnabled(instance: Long): Boolean
    }
}

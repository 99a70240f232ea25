/*
 * Wraps a SpenColorPickerPopupImpl, built in init, inside a Dialog and relays in both directions.
 * Public setters and getters delegate to the impl. The impl's eyedropper, data, mode and action
 * callbacks are forwarded to whichever outer listeners are registered at that moment. Lifecycle
 * overrides run the impl's hooks around the Dialog's own work: onBeforeShow, then show, then
 * onAfterShow; and onBeforeDismiss before dismiss. close() clears every listener and releases the
 * impl. After that, each delegating call does nothing and the getters return their fallbacks.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.samsung.android.spen.R

class SpenInternalColorPickerPopup(
    context: Context,
    viewMode: Int,
    currentColor: FloatArray,
    isBackgroundDimEffectNeeded: Boolean,
    isBackgroundVisible: Boolean
) : Dialog(context, R.style.ColorPickerPopupDialog) {

    private var colorPickerChangedListener: ColorPickerChangedListener? = null
    private var eyedropperButtonListener: PickerEyedropperButtonListener? = null
    private var colorPickerListener: ColorPickerListener? = null
    private var closeClickListener: OnCloseClickListener? = null
    /**
     * Nullable because close() sets it to null. Every method copies it into a local and
     * null-checks it before use.
     */
    private var colorPickerPopupImpl: SpenColorPickerPopupImpl? = null

    interface ColorPickerListener {
        fun onColorCirclePressed()
        fun onColorSeekBarPressed()
        fun onColorPickerUsage(type: Int)
        fun onRecentColorSelected()
    }

    interface ColorPickerChangedListener : SpenColorPickerDataChangedListener,
        SpenColorPickerViewModeChangedListener

    interface PickerEyedropperButtonListener : SpenColorPickerEyedropperListener

    interface OnCloseClickListener {
        fun onCloseButtonClick()
    }

    /**
     * One fixed handler is given to the impl, and it looks up closeClickListener only at click
     * time. A later setCloseButton call with a different non-null listener therefore takes effect
     * without a new registration.
     */
    private val mLocalCloseButtonListener: View.OnClickListener =
        View.OnClickListener { handleLocalCloseButtonClick(it) }

    companion object {
        private const val TAG = "SpenColorPickerPopupInternal"
        const val VIEW_MODE_GRADIENT: Int = 1
        const val VIEW_MODE_SWATCH: Int = 2
        private const val TYPE_CUSTOMIZE = 0
    }

    /**
     * Same as the primary constructor with isBackgroundVisible set to true.
     */
    constructor(
        context: Context,
        viewMode: Int,
        currentColor: FloatArray,
        isBackgroundDimEffectNeeded: Boolean,
    ) : this(context, viewMode, currentColor, isBackgroundDimEffectNeeded, true)


    /**
     * Each wrapper reads its outer listener field when the event fires. Listeners set after
     * construction still get events, and once close() has run, events are dropped.
     */
    init {
        val impl = SpenColorPickerPopupImpl(context, this)
        impl.construct(
            viewMode, currentColor, isBackgroundDimEffectNeeded, isBackgroundVisible
        )
        impl.setEyedropperButtonListener(object : SpenColorPickerEyedropperListener {
            override fun onEyedropperButtonClicked() {
                eyedropperButtonListener?.onEyedropperButtonClicked()
            }
        })
        impl.setDataChangedListener(object : SpenColorPickerDataChangedListener {
            override fun onColorChanged(flag: Int, color: FloatArray) {
                colorPickerChangedListener?.onColorChanged(flag, color)
            }
        })
        impl.setModeChangedListener(object : SpenColorPickerViewModeChangedListener {
            override fun onViewModeChanged(mode: Int) {
                colorPickerChangedListener?.onViewModeChanged(mode)
            }
        })
        impl.setActionListener(object : SpenColorPickerActionListener {
            override fun onColorSeekBarChanged() {
                colorPickerListener?.onColorSeekBarPressed()
            }

            // The action value is not passed on; every picker change is reported as
            // onColorCirclePressed.
            override fun onColorPickerChanged(action: Int) {
                colorPickerListener?.onColorCirclePressed()
            }

            override fun onRecentColorSelected() {
                colorPickerListener?.onRecentColorSelected()
            }
        })
        colorPickerPopupImpl = impl
    }

    fun setColorPickerListener(listener: ColorPickerListener?) {
        colorPickerListener = listener
    }

    fun setColorPickerChangeListener(listener: ColorPickerChangedListener?) {
        colorPickerChangedListener = listener
    }

    fun setColorPickerEyedropperButtonListener(listener: PickerEyedropperButtonListener?) {
        eyedropperButtonListener = listener
    }

    fun setCloseButton(listener: OnCloseClickListener?) {
        closeClickListener = listener
        val impl = colorPickerPopupImpl
        // A null listener removes the close button handler from the impl.
        impl?.setCloseButtonListener(if (listener != null) mLocalCloseButtonListener else null)
    }


    fun setColorTheme(theme: Int) {
        Log.w(TAG, "setColorTheme() theme=$theme")
        val impl = colorPickerPopupImpl
        impl?.setColorTheme(theme)
    }

    fun setCurrentColor(currentColor: FloatArray?) {
        // Needs at least three color components. A null or shorter array is only logged and
        // ignored.
        if (currentColor == null || currentColor.size < 3) {
            Log.i(TAG, "setCurrentColor() invalid state.")
            return
        }
        val impl = colorPickerPopupImpl
        impl?.setCurrentColor(currentColor)
    }

    /**
     * Returns false without writing to outColor if it is null, has fewer than three slots, or the
     * impl has been released. Otherwise it returns the impl's result.
     */
    fun getCurrentColor(outColor: FloatArray?): Boolean {
        if (outColor == null || outColor.size < 3) {
            return false
        }
        val impl = colorPickerPopupImpl
        return if (impl != null) {
            impl.getCurrentColor(outColor)
        } else {
            false
        }
    }

    fun setViewMode(viewMode: Int) {
        val impl = colorPickerPopupImpl
        impl?.setViewMode(viewMode)
    }

    fun getViewMode(): Int {
        val impl = colorPickerPopupImpl
        return if (impl != null) {
            impl.getViewMode()
        } else {
            // Fallback once close() has released the impl.
            VIEW_MODE_GRADIENT
        }
    }

    fun setOrientationMode(mode: Int) {
        val impl = colorPickerPopupImpl
        impl?.setOrientationMode(mode)
    }

    fun setRecentColors(colors: FloatArray, count: Int) {
        Log.i(TAG, "setRecentColors() numOfColors=$count")
        val impl = colorPickerPopupImpl
        impl?.setRecentColors(colors, count)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // A second close() finds every field already null, so it only logs again.
        close()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val impl = colorPickerPopupImpl
        impl?.onCreate()
    }

    /**
     * onBeforeDismiss runs while the impl is still alive. The close() that follows releases it, so
     * if this same instance is shown again, no impl hooks run.
     */
    override fun dismiss() {
        val impl = colorPickerPopupImpl
        if (impl != null) {
            impl.onBeforeDismiss()
        }
        super.dismiss()
        Log.i(TAG, "dismiss")
        close()
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Dialog.onTouchEvent receives only touches that no view in the window consumed. A press
        // there dismisses the popup and releases its impl.
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            dismiss()
        }
        return super.onTouchEvent(motionEvent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val impl = colorPickerPopupImpl
        impl?.onAfterWindowFocusChanged(hasFocus)
    }

    override fun show() {
        val impl = colorPickerPopupImpl
        impl?.onBeforeShow()
        super.show()
        // The field is read again after super.show(), so it reflects its state after showing.
        val impl2 = colorPickerPopupImpl
        impl2?.onAfterShow()
    }

    fun setBlurEffect(flag: Boolean) {
        Log.w(TAG, "setBlurEffect() enable=$flag")
        val impl = colorPickerPopupImpl
        impl?.setBlurEffect(flag)
    }

    /**
     * Listeners are cleared before impl.close(), so no callback raised during teardown reaches an
     * outer listener.
     */
    fun close() {
        Log.i(TAG, "Color picker close!")
        colorPickerChangedListener = null
        eyedropperButtonListener = null
        colorPickerListener = null
        closeClickListener = null
        val impl = colorPickerPopupImpl
        impl?.close()
        colorPickerPopupImpl = null
    }

    private fun handleLocalCloseButtonClick(v: View) {
        val listener = closeClickListener
        listener?.onCloseButtonClick()
    }
}

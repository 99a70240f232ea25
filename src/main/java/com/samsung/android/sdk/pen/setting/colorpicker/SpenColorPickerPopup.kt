/*
 * Shows a color picker in a dialog: SpenColorPickerPopupImpl holds the picker's views and state,
 * and this class forwards its callbacks to listeners the caller sets. The constructor creates the
 * impl and registers forwarding listeners once, and these read the outer listener fields at call
 * time, so the setters only swap fields. The show, dismiss, onCreate and focus hooks call the impl
 * before or after the Dialog's own work. close clears every listener and drops the impl, after
 * which calls to the impl do nothing and the getters return defaults.
 */
package com.samsung.android.sdk.pen.setting.colorpicker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.samsung.android.spen.R

class SpenColorPickerPopup : Dialog {
    interface OnCloseClickListener {
        fun onCloseButtonClick()
    }

    interface ColorPickerChangedListener : SpenColorPickerDataChangedListener, SpenColorPickerViewModeChangedListener

    interface PickerEyedropperButtonListener : SpenColorPickerEyedropperListener

    private var closeClickListener: OnCloseClickListener? = null
    private var colorPickerChangedListener: ColorPickerChangedListener? = null
    private var eyedropperButtonListener: PickerEyedropperButtonListener? = null
    /**
     * Kept as one instance so setCloseButton can pass the same object to the impl; clicks are sent
     * through the companion helper to the current closeClickListener.
     */
    private val mLocalCloseButtonListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) = onLocalCloseButtonClicked(this@SpenColorPickerPopup, view)
    }

    /**
     * Nullable because close sets it to null; every use goes through ?., so calls made after close
     * are skipped.
     */
    private var colorPickerPopupImpl: SpenColorPickerPopupImpl? = null

    @JvmOverloads
    constructor(context: Context, viewMode: Int, hsvColor: FloatArray, useAlpha: Boolean, paletteGridListEnable: Boolean = true) :
            super(context, R.style.ColorPickerPopupDialog) {
        colorPickerPopupImpl = SpenColorPickerPopupImpl(context, this)
        colorPickerPopupImpl?.construct(viewMode, hsvColor, useAlpha, paletteGridListEnable)

        // Each forwarder reads its field when the event fires, so a listener set later is used,
        // and a null field drops the event.
        colorPickerPopupImpl?.setEyedropperButtonListener(object: SpenColorPickerEyedropperListener {
            override fun onEyedropperButtonClicked() {
                eyedropperButtonListener?.onEyedropperButtonClicked()
            }
        })
        colorPickerPopupImpl?.setDataChangedListener(object: SpenColorPickerDataChangedListener {
            override fun onColorChanged(progress: Int, hsvColor: FloatArray) {
                colorPickerChangedListener?.onColorChanged(progress, hsvColor)
            }
        })
        colorPickerPopupImpl?.setModeChangedListener(object: SpenColorPickerViewModeChangedListener {
            override fun onViewModeChanged(mode: Int) {
                colorPickerChangedListener?.onViewModeChanged(mode)
            }
        })
        colorPickerPopupImpl?.setActionListener(object: SpenColorPickerActionListener {
            override fun onRecentColorSelected() {
                colorPickerListener?.onRecentColorSelected()
            }

            // viewType is not passed on; every picker change is reported as onColorCirclePressed.
            override fun onColorPickerChanged(viewType: Int) {
                colorPickerListener?.onColorCirclePressed()
            }

            override fun onColorSeekBarChanged() {
                colorPickerListener?.onColorSeekBarPressed()
            }

        })
    }

    private var colorPickerListener: ColorPickerListener? = null

    internal interface ColorPickerListener {
        /**
         * This event is called when a color is changed in the color picker circle.
         */
        fun onColorCirclePressed()

        /**
         * This event is called when a color is changed in the seekbar.
         */

        fun onColorSeekBarPressed()

        /**
         * This event is called when recently used color is selected.
         */

        fun onRecentColorSelected()

        fun onColorPickerUsage(colorPickerUsage: Int)
    }

    /**
     * Listeners are cleared before impl.close, so any callback raised while the impl closes finds
     * null fields and is dropped.
     */
    fun close() {
        Log.i(TAG, "Color picker close!")
        colorPickerChangedListener = null
        eyedropperButtonListener = null
        colorPickerListener = null
        closeClickListener = null
        colorPickerPopupImpl?.close()
        colorPickerPopupImpl = null
    }

    /**
     * onBeforeDismiss must run while the impl still exists; close follows super.dismiss and
     * releases it, so later setters and show no longer reach the impl.
     */
    override fun dismiss() {
        colorPickerPopupImpl?.onBeforeDismiss()
        super.dismiss()
        Log.i(TAG, "dismiss")
        close()
    }

    /**
     * Needs at least three entries (hue, saturation, value); a null or shorter array, such as one
     * of size 2, returns false without reaching the impl, and so does any call after close.
     */
    fun getCurrentColor(hsvColor: FloatArray?): Boolean {
        if (hsvColor != null && hsvColor.size >= 3) {
            return colorPickerPopupImpl?.getCurrentColor(hsvColor) ?: false
        }
        return false
    }

    fun getViewMode(): Int {
        // Returns VIEW_MODE_GRADIENT (1) once the impl has been released.
        return colorPickerPopupImpl?.getViewMode() ?: VIEW_MODE_GRADIENT
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // If the back press dismissed the dialog, close has already run; running it again only
        // sets null fields to null.
        close()
    }

    @SuppressLint("ClickableViewAccessibility")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        colorPickerPopupImpl?.onCreate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only touches that no child view consumes reach this method; their ACTION_DOWN dismisses
        // the dialog and releases the impl.
        if (event.action == MotionEvent.ACTION_DOWN) {
            dismiss()
        }
        return super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        colorPickerPopupImpl?.onAfterWindowFocusChanged(hasFocus)
    }

    fun setCloseButton(onCloseButtonClickListener: OnCloseClickListener?) {
        closeClickListener = onCloseButtonClickListener
        // The impl gets the shared local listener only while a caller listener is set; otherwise
        // it gets null.
        colorPickerPopupImpl?.setCloseButtonListener(if (closeClickListener != null) mLocalCloseButtonListener else null)
    }

    fun setColorPickerChangeListener(colorPickerChanged: ColorPickerChangedListener?) {
        colorPickerChangedListener = colorPickerChanged
    }

    fun setColorPickerEyedropperButtonListener(eyedropperButtonListener: PickerEyedropperButtonListener?) {
        this.eyedropperButtonListener = eyedropperButtonListener
    }

    /**
     * Sets the listener notified of color picker interactions.
     */
    internal fun setColorPickerListener(colorPickerListener: ColorPickerListener?) {
        this.colorPickerListener = colorPickerListener
    }

    fun setCurrentColor(hsvColor: FloatArray?) {
        if (hsvColor != null && hsvColor.size >= 3) {
            colorPickerPopupImpl?.setCurrentColor(hsvColor)
        } else {
            Log.i(TAG, "setCurrentColor() invalid state.")
        }
    }

    fun setOrientationMode(mode: Int) {
        colorPickerPopupImpl?.setOrientationMode(mode)
    }

    fun setRecentColors(recentColors: FloatArray, numOfColors: Int) {
        Log.i(TAG, "setRecentColors() numOfColors=$numOfColors")
        colorPickerPopupImpl?.setRecentColors(recentColors, numOfColors)
    }

    fun setViewMode(viewMode: Int) {
        colorPickerPopupImpl?.setViewMode(viewMode)
    }

    override fun show() {
        // onBeforeShow runs before the window appears and onAfterShow after super.show, which
        // calls onCreate the first time the dialog is shown.
        colorPickerPopupImpl?.onBeforeShow()
        super.show()
        colorPickerPopupImpl?.onAfterShow()
    }

    companion object {
        private const val TAG = "SpenColorPickerPopup"

        /**
         * Values accepted as viewMode by the constructor and setViewMode.
         */
        const val VIEW_MODE_GRADIENT = 1

        const val VIEW_MODE_SWATCH = 2

        /**
         * Reads the popup's listener when the click happens, so clicks after close or after the
         * listener is cleared do nothing.
         */
        private fun onLocalCloseButtonClicked(popup: SpenColorPickerPopup, view: View) {
            if (popup.closeClickListener != null) {
                popup.closeClickListener?.onCloseButtonClick()
            }
        }
    }
}

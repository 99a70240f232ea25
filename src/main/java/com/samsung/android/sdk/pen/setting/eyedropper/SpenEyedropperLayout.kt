/*
 * Wraps a SpenSettingEyedropperImpl built at construction and exposes a smaller facade over it.
 * Construction builds the impl's view inside the given canvas layout at the given position and
 * relays the impl's callbacks to this class's ActionListener. After close() both references are
 * null, so every getter returns a default and every other call does nothing.
 */
package com.samsung.android.sdk.pen.setting.eyedropper

import android.content.Context
import android.view.View
import android.view.ViewGroup

class SpenEyedropperLayout(
    context: Context,
    canvasLayout: ViewGroup,
    xPosition: Int,
    yPosition: Int
) {
    private var mEyedropperImpl: SpenSettingEyedropperImpl? = null
    private var mActionListener: ActionListener? = null

    interface ActionListener {
        fun onHandlerTapped()
        fun onCloseButtonClicked()
    }

    init {
        mEyedropperImpl = SpenSettingEyedropperImpl(context)
        mEyedropperImpl?.initView(context, canvasLayout, xPosition, yPosition)
        // The bridge reads mActionListener only when a callback fires, so a listener set or
        // replaced after construction still receives events, and a null listener silently drops
        // them.
        mEyedropperImpl?.setActionListener(object: SpenSettingEyedropperImpl.ActionListener {
            override fun onHandlerTapped() {
                mActionListener?.onHandlerTapped()
            }

            override fun onCloseButtonClick() {
                mActionListener?.onCloseButtonClicked()
            }
        })
    }

    /**
     * The impl is closed before its reference is cleared, and a second close() is a no-op because
     * the impl is already null.
     */
    fun close() {
        mEyedropperImpl?.close()
        mEyedropperImpl = null
        mActionListener = null
    }

    /**
     * Once closed this returns 0, which cannot be told apart from a real ARGB value of 0.
     */
    fun getColor(): Int {
        var colorReturn = 0
        mEyedropperImpl?.let {
            colorReturn = it.getCurrentColor()
        }

        return colorReturn
    }

    fun getPositionX(): Int {
        var positionReturn = 0
        mEyedropperImpl?.let {
            positionReturn = it.getPositionX()
        }

        return positionReturn
    }

    fun getPositionY(): Int {
        var positionReturn = 0
        mEyedropperImpl?.let {
            positionReturn = it.getPositionY()
        }

        return positionReturn
    }

    /**
     * Once closed this reports View.GONE.
     */
    fun getVisibility(): Int {
        var visibilityReturn = View.GONE
        mEyedropperImpl?.let {
            visibilityReturn = it.getVisibility()
        }

        return visibilityReturn
    }

    /**
     * The no-argument hide and show both default to no animation.
     */
    fun hide() {
        hide(false)
    }

    fun hide(animate: Boolean) {
        mEyedropperImpl?.hide(animate)
    }

    fun movePosition(x: Int, y: Int) {
        mEyedropperImpl?.movePosition(x, y)
    }

    fun setActionListener(listener: ActionListener?) {
        mActionListener = listener
    }

    fun setColor(color: Int) {
        mEyedropperImpl?.setEyedropperColor(color)
    }

    fun setRotation() {
        mEyedropperImpl?.setRotation()
    }

    fun show() {
        show(false)
    }

    fun show(animate: Boolean) {
        mEyedropperImpl?.show(animate)
    }

    companion object {
        private const val TAG = "SpenSettingEyedropperLayout"
    }
}

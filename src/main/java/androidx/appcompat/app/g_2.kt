/*
 * A layout-change listener whose behaviour depends on which constructor built it. The o_2
 * constructor (mode 0) posts a new f_2 to the watched view on every layout change. The
 * SettingPopupLayout constructor (mode 1) acts once. It unregisters itself and adjusts the
 * alignment for direction. Then the popup fills the layout params, they are set on its popupView,
 * and the popup's position is updated.
 */
package androidx.appcompat.app

import android.view.View
import android.widget.RelativeLayout
import com.sec.penup.account.StringUtil
import com.sec.penup.common.tools.PLog
import drawing.brush.layout.SettingPopupLayout

class g_2 private constructor(
    @JvmField val mode: Int,
    @JvmField val view: View,
    @JvmField val holder: Any
) : View.OnLayoutChangeListener {
    constructor(controller: o_2, panel: View) : this(0, panel, controller)

    constructor(popup: SettingPopupLayout, params: RelativeLayout.LayoutParams) : this(1, popup, params)

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when (mode) {
            0 -> {
                run {
                    run {
                        // Posting defers the work to the view's message queue instead of running
                        // it inside the layout callback.
                        view.post(f_2(holder as o_2, 0))
                    }
                }
            }
            else -> {
                run {
                    run {
                        val params = holder as RelativeLayout.LayoutParams
                        val popup = this.view as SettingPopupLayout
                        // Removing itself first means this positioning runs only on the first
                        // layout change after registration.
                        popup.removeOnLayoutChangeListener(this)
                        val popupView = popup.popupView
                        if (popupView != null) {
                            val flags = SettingPopupLayout.flags
                            PLog.log("hc.y", PLog.LogCategory.COMMON, StringUtil.concat(popupView.width, popupView.height, "onGlobalLayout() width=", " height="))
                            val offset = popup.offset
                            val direction = popup.direction
                            var alignment = popup.alignment
                            var isDefaultAlignment = true
                            // For direction 1, alignments 0 and 2 swap: 0 becomes 2 and 2 becomes
                            // 0; other values are kept.
                            if (direction == 1) {
                                if (alignment == 0) {
                                    alignment = 2
                                } else if (alignment == 2) {
                                    alignment = 0
                                }
                            }
                            // Only a final alignment of 0 counts as default. Direction 1 with
                            // alignment 2 therefore ends up as default.
                            if (alignment != 0) {
                                isDefaultAlignment = false
                            }
                            // The popup fills params before they are set on popupView, and
                            // updatePosition runs after the new params are in place.
                            popup.applyLayoutParams(params, offset, direction, isDefaultAlignment, SettingPopupLayout.popupOffset(popup))
                            popupView.setLayoutParams(params)
                            popup.updatePosition()
                        }
                    }
                }
            }
        }
    }
}

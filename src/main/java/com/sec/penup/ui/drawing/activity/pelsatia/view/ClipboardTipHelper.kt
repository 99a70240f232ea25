/*
 * Manages two overlays tied to one anchor frame: a PopupWindow with two clickable buttons placed
 * beside a tapped button, and a SemTipPopup tooltip pointing at the anchor. showPopup and
 * showClipboardTip create these overlays and store them in popupWindow and tipPopup, so hideTips
 * can later find and dismiss whichever one is showing. After hiding the tooltip, hideTips posts a
 * ClipTipRunnable 300 ms later. That runnable re-posts itself once on the anchor's queue and then
 * calls showClipboardTip, so the tooltip is shown again. showClipboardTip always clears the stored
 * tip-needed flag, even when showing the tooltip failed.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.sec.penup.common.tools.DeviceUtils
import app.resources.ColorCompat
import app.util3.DisplayUtils
import app.util3.PreferenceStores
import com.google.android.exoplayer2.video.c_2
import com.samsung.android.widget.SemTipPopup
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

class ClipboardTipHelper(
    activity: SpenProDrawingActivity,
    anchor: FrameLayout,
    presenter: DrawingPresenter
) {
    val context: Context = activity
    val anchorView: View = anchor
    /**
     * Null until showPopup runs; after that it holds the most recent window, which replaces any
     * earlier one without dismissing it.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Assigned only in showClipboardTip, after the tooltip is built and before it is shown.
     */
    var tipPopup: SemTipPopup? = null
    /**
     * Declared nullable even though the constructor argument is non-null.
     */
    val presenter: DrawingPresenter? = presenter
    /**
     * Attached in showPopup to the layer_clip_btn_clear view; clearListener, with code 1, goes to
     * layer_clip_btn_clear_tip.
     */
    val actionListener = ClipboardClickListener(this, 0)
    val clearListener = ClipboardClickListener(this, 1)

    fun hideTips(view: View) {
        // The popup and tooltip checks are independent, so a single call can dismiss both and
        // schedule both follow-ups.
        var dismissed = false
        val popup = popupWindow
        if (popup != null && popup.isShowing) {
            val win = popupWindow
            win?.dismiss()
            dismissed = true
        }
        if (dismissed) {
            // The no-argument Handler binds to the calling thread's Looper, so hideTips must run
            // on a thread that has one, such as the main thread.
            val handler = Handler()
            // Posted only when the popup was actually dismissed, with code 15, this helper and the
            // passed view.
            val runnable = c_2(
                15, this,
                view
            )
            handler.postDelayed(runnable, 300L)
        }
        val tip = tipPopup
        if (tip != null && tip.isShowing) {
            val popup2 = tipPopup
            // Passing false to dismiss; 300 ms later, action 0 posts action 1 on the anchor, which
            // calls showClipboardTip and shows the tooltip again.
            popup2?.dismiss(false)
            Handler()
                .postDelayed(ClipTipRunnable(this, 0), 300L)
        }
    }

    fun showPopup(btnView: View) {
        val ctx = context
        val inflated = View.inflate(ctx, R.layout.layer_clip_tool_tip, null)
        val clearTxt =
            inflated.findViewById<TextView>(R.id.layer_clip_btn_clear)
        clearTxt?.setOnClickListener(actionListener)
        val clearTip =
            inflated.findViewById<TextView>(R.id.layer_clip_btn_clear_tip)
        clearTip?.setOnClickListener(clearListener)
        val window = PopupWindow(
            inflated,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        window.isOutsideTouchable = true
        popupWindow = window
        // Mode 0 is UNSPECIFIED, so the content measures at its natural size; the offsets below
        // need measuredWidth and measuredHeight before the window is shown.
        inflated.measure(
            View.MeasureSpec.makeMeasureSpec(0, 0),
            View.MeasureSpec.makeMeasureSpec(0, 0)
        )
        val location = IntArray(2)
        btnView.getLocationInWindow(location)
        val offsets = IntArray(2)
        // For a button at (500, 800) sized 100x100 and a 300x200 popup, the non-medium LTR case
        // gives x = 500-300+100 = 300 and y = 800-200+100 = 700, aligning the popup's bottom-right
        // corner with the button's; the medium LTR case gives (500, 800), aligning the two
        // top-left corners.
        if (DisplayUtils.isMediumWidth(ctx)) {
            if (DeviceUtils.isRtlLayout()) {
                // In medium-width RTL, x subtracts the popup width and adds the button's measured
                // height, not its width.
                offsets[0] = location[0] - inflated.measuredWidth + btnView.measuredHeight
            } else {
                offsets[0] = location[0]
            }
            offsets[1] = location[1]
        } else {
            if (DeviceUtils.isRtlLayout()) {
                offsets[0] = location[0]
            } else {
                offsets[0] = location[0] - inflated.measuredWidth + btnView.measuredWidth
            }
            offsets[1] = location[1] - inflated.measuredHeight + btnView.measuredHeight
        }
        // With NO_GRAVITY, the offsets are applied from the window's top-left corner, matching the
        // getLocationInWindow coordinates.
        popupWindow?.showAtLocation(btnView, Gravity.NO_GRAVITY, offsets[0], offsets[1])
    }

    companion object {
        @JvmStatic
        fun showClipboardTip(helper: ClipboardTipHelper) {
            val ctx = helper.context
            val isMedium = DisplayUtils.isMediumWidth(ctx)
            val coords = IntArray(2)
            helper.anchorView.getLocationInWindow(coords)
            // The tooltip target lies below the anchor's top by one stroke-panel button size on
            // medium width, and above it by the horizontal margin otherwise; for example, anchor y
            // 400 with a 48 px margin gives 352.
            val offsetY = coords[1] + if (isMedium) {
                ctx.resources.getDimensionPixelSize(R.dimen.stroke_panel_btn_dimen)
            } else {
                -ctx.resources.getDimensionPixelSize(R.dimen.clipboard_btn_tip_margin_horizontal)
            }
            // The linkage-error catches cover SemTipPopup, or its methods, being absent at
            // runtime; on any failure the tooltip is skipped and only a stack trace is printed.
            try {
                val tip = SemTipPopup(helper.anchorView.rootView)
                tip.setMessage(ctx.getString(R.string.ph_drawing_tooltip_longpress_brushclear))
                tip.setBackgroundColor(ColorCompat.getColor(ctx, R.color.pg_toolbar))
                tip.setTargetPosition(coords[0], offsetY)
                tip.setExpanded(true)
                // If construction throws, tipPopup keeps its previous value.
                helper.tipPopup = tip
                val isRtl = DeviceUtils.isRtlLayout()
                // Tip direction: 0/1 above the target, 2/3 below it; the odd value mirrors for RTL
                if (isMedium) {
                    helper.tipPopup?.show(if (isRtl) 3 else 2)
                } else {
                    helper.tipPopup?.show(if (isRtl) 1 else 0)
                }
            } catch (e: NoSuchMethodError) {
                e.printStackTrace()
            } catch (e: NoSuchFieldError) {
                e.printStackTrace()
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the try block whatever its outcome, so the tip is not requested again
            // even when it never appeared.
            PreferenceStores.settingPrefs
                .putBoolean("KEY_IS_CLIPBOARD_TIP_NEEDED", false)
        }
    }
}

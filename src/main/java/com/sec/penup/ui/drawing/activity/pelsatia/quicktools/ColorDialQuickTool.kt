/*
 * Shows, refreshes and tears down an optional color dial on top of the shared controller steps of
 * StatefulQuickTool, and each lifecycle override calls super first. select puts the current
 * default color in the dial's first slot and brings the dial to the front, while update closes the
 * dial and drops it. Every visibility change is posted to the dial's own message queue.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.view.View
import androidx.activity.IndexedDispatchRunnable
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.LayerAndReplyController
import app.listeners.ColorUtils
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTColorDialLayout.ColorDialItem
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTLayout
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.basicpainting.DispatchRunnable
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter
import java.util.concurrent.atomic.AtomicInteger

class ColorDialQuickTool constructor(
    activity: SpenProDrawingActivity,
    presenter: DrawingPresenter,
    rootLayout: SpenSettingQTLayout,
    quickToolsModel: QuickToolsViewState,
    controller: LayerAndReplyController
) : StatefulQuickTool(activity, presenter, rootLayout, quickToolsModel, controller) {

    @JvmField var colorDial: SpenSettingQTColorDialLayout? = null

    @JvmField var isDialVisible: Boolean = false

    @JvmField var dialItems = arrayListOf<ColorDialItem>()

    /**
     * Returns false when colorDial is null, because null == false does not hold. Otherwise it
     * returns true only where the dial reports no scroll at the point.
     */
    override fun hitTest(x: Float, y: Float): Boolean = colorDial?.isScrollAt(x, y) == false

    override fun show() {
        super.show()
        setDialVisibility(View.GONE)
    }

    override fun update() {
        super.update()
        colorDial?.run {
            visibility = View.INVISIBLE
            close()
            colorDial = null
        }
    }

    override fun select(prevType: QuickToolsViewType) {
        // Taken before super.select. It is the same list object as dialItems, so writing slot 0
        // changes dialItems too.
        val array = dialItems
        super.select(prevType)
        setDialVisibility(View.VISIBLE)
        colorDial?.run {
            // Slot 0 is replaced and selected only when the list is non-empty; an empty list is
            // left alone.
            if (array.isNotEmpty()) {
                // A fresh counter makes incrementAndGet return 1, so this item is labelled as
                // recent color number 1.
                array[0] = createRecentColorItem(AtomicInteger(0), QuickToolsSettings.defaultColor)
                setDialItems(array)
                colorDial?.setSelected(SpenSettingQTColorDialLayout.ButtonType.DIALED, 0, true, false)
            }
            rootLayout?.run {
                bringChildToFront(colorDial)
                requestLayout()
            }

        }
    }

    fun createRecentColorItem(currIdx: AtomicInteger, @ColorInt bgColor: Int): ColorDialItem  = ColorDialItem(
        SpenSettingQTColorDialLayout.DialItemType.COLOR,
        bgColor,
           "${activity.getString(R.string.recent_color_num, currIdx.incrementAndGet())}, ${ColorUtils.getColorName(bgColor)}"
    )



    /**
     * Posts nothing when colorDial is null or already has this visibility. Otherwise it queues one
     * runnable at once and a second one 400 ms later.
     */
    fun setDialVisibility(visibility: Int) {
        colorDial?.run {
            if (this.visibility != visibility) {
                post(IndexedDispatchRunnable(this, visibility, this@ColorDialQuickTool, 9))
                postDelayed(DispatchRunnable(this@ColorDialQuickTool, 3), 400)
            }
        }
    }
}

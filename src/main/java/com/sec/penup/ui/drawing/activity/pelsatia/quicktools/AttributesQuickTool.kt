/*
 * Drives the attributes layout that one quick-tool state owns. select makes it visible with the
 * current size level and raises it above the root layout's other children. show turns it gone
 * again, and hide repaints its colour from the brush colour and alpha level. update closes it and
 * drops the reference. Each method checks the view first, so after update has dropped it they do
 * nothing until a new view is set.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.view.View
import androidx.compose.runtime.internal.LayerAndReplyController
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTAttributesLayout
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTLayout
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

class AttributesQuickTool(
    activity: SpenProDrawingActivity,
    presenter: DrawingPresenter,
    layout: SpenSettingQTLayout,
    model: QuickToolsViewState,
    controller: LayerAndReplyController,
) : StatefulQuickTool(activity, presenter, layout, model, controller) {
    var attributesView: SpenSettingQTAttributesLayout? = null

    override fun hitTest(
        x: Float,
        y: Float,
    ): Boolean {
        // With no attributes view nothing counts as a hit.
        val attributesView = attributesView ?: return false
        // Any point off the layout's scroll area is a hit.
        return !attributesView.isScrollAt(x, y)
    }

    override fun show() {
        super.show()
        // A layout already gone is left as it is.
        if (attributesView?.visibility == View.GONE) return
        attributesView?.setVisibility(View.GONE, true)
    }

    override fun hide() {
        super.hide()
        attributesView?.setColor(QuickToolsSettings.combineAlphaColor(QuickToolsSettings.getBrushColor(), QuickToolsSettings.getAlphaLevel()))
    }

    override fun update() {
        super.update()
        attributesView?.run {
            close()
            attributesView = null
        }
    }

    override fun select(prevType: QuickToolsViewType) {
        super.select(prevType)

        val attributesView = attributesView ?: return
        // An already visible layout is left untouched, so its size level is not reapplied.
        if (attributesView.visibility == View.VISIBLE) return

        attributesView.run {
            setSizeLevel(QuickToolsSettings.getSizeLevel())
            setVisibility(View.VISIBLE, true)

            rootLayout?.also {
                it.bringChildToFront(attributesView)
                it.requestLayout()
            }
        }
    }
}

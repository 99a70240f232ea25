package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.internal.LayerAndReplyController
import androidx.dynamicanimation.animation.DynamicAnimation
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTLayout
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

abstract class StatefulQuickTool constructor(
    activity: SpenProDrawingActivity,
    presenter: DrawingPresenter,
    rootLayout: SpenSettingQTLayout,
    quickToolsModel: QuickToolsViewState,
    val controller: LayerAndReplyController
) : QuickToolsHandler(activity, presenter, rootLayout, quickToolsModel) {

    override fun onAttach() {
        controller.animateQuickTools(false, false)
    }

    /**
     * Clears the listener held by the controller first, then drops its view reference.
     */
    override fun update() {
        controller.purgeCache()
        controller.cleanView()
    }

    override fun show() {
        // C(false, false) runs on show only while the model's view type is COLOR_WHEEL.
        if ((controller.b as QuickToolsViewState).currentType == QuickToolsViewType.COLOR_WHEEL) {
            controller.animateQuickTools(false, false)
        }
    }

    override fun hide() {
        (controller.c as View?)?.let { view ->
            view.findViewById<ImageView>(R.id.brush_category_icon_color)?.setColorFilter(QuickToolsSettings.getBrushColor())
        }
    }

    override fun select(prevType: QuickToolsViewType) {
        controller.animateQuickTools(true, false)
    }
}

// Removes the registered listener from the animation's listener list and forgets it
private fun LayerAndReplyController.purgeCache() {
    (e_2 as QuickToolsAnimationEndListener?)?.let { animatorListener ->
        // removeEndListener sets the slot to null rather than removing it, so the list keeps its
        // size and other listeners keep their indexes; only the first match is cleared.
        (d as DynamicAnimation<*>?)?.removeEndListener(animatorListener)
        // Reached whenever a listener was set, even if d is null or does not contain it.
        e_2 = null
    }
}

private fun LayerAndReplyController.cleanView() {
    c = null
}

package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.impl.model.m_2
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTLayout
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

/**
 * quickToolsView must contain R.id.root_layout when a handler is built, or construction fails.
 */
abstract class QuickToolsHandler(
    val activity: SpenProDrawingActivity,
    val presenter: DrawingPresenter,
    val quickToolsView: SpenSettingQTLayout,
    val viewManager: m_2,
) {
    val rootLayout: ConstraintLayout = quickToolsView.findViewById(R.id.root_layout)

    abstract fun show()
    abstract fun hide()
    /**
     * Receives raw screen coordinates from DraggableQuickToolsLayout.
     */
    abstract fun hitTest(x: Float, y: Float): Boolean
    abstract fun select(type: QuickToolsViewType)
    abstract fun update()
    /**
     * Optional hook; it does nothing by default.
     */
    open fun onAttach() {}
}

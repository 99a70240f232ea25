package com.sec.penup.ui.drawing.activity.pelsatia.quicktools

import java.util.EnumMap
import androidx.constraintlayout.widget.ConstraintLayout
import com.samsung.android.sdk.pen.setting.quicktool.SpenSettingQTLayout
import com.sec.penup.R
import com.sec.penup.ui.drawing.activity.pelsatia.view.SpenProDrawingActivity
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.DrawingPresenter

/**
 * quickToolsView must contain R.id.root_layout when a handler is built, or construction fails.
 */
abstract class QuickToolsHandler(
    val activity: SpenProDrawingActivity,
    @JvmField val presenter: DrawingPresenter,
    val quickToolsView: SpenSettingQTLayout,
    val viewManager: QuickToolsViewState,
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

/**
 * The quick tools' shared state: the handler of each view type, the view type shown now, and what
 * runs when the tools are hidden. QuickToolsControl builds it and hands it to every handler.
 */
class QuickToolsViewState(val kind: Int) : QuickToolsActionCallback {
    var viewMap: EnumMap<QuickToolsViewType, QuickToolsHandler> = EnumMap(QuickToolsViewType::class.java)
    var currentType: QuickToolsViewType = QuickToolsViewType.MAIN
    var onHide: Any? = null

    /**
     * Redraws the colour preview of the main tool (colour and size), which shows the current
     * colour.
     */
    fun updateColors() {
        (viewMap[QuickToolsViewType.MAIN] as? ColorSizeQuickTool)?.let { it.colorView.background = it.createColorBackground() }
    }

    /**
     * The colour picked on the wheel becomes the dial's colour, and the previews follow.
     */
    fun setDialColor(color: Int) {
        QuickToolsSettings.dialColor = color
        updateColors()
    }

    /**
     * Shows the [type] view in place of the current one, as ColorSizeQuickTool.toggleView does
     * without toggling back.
     */
    fun switchTo(type: QuickToolsViewType) {
        val prevType = currentType
        viewMap[prevType]?.show()
        currentType = type
        viewMap[type]?.select(prevType)
    }
}

package com.sec.penup.ui.drawing.activity.pelsatia.presenter

import com.sec.penup.ui.drawing.activity.pelsatia.brush.model.CallbackAdapter
import com.sec.penup.ui.drawing.activity.pelsatia.common.BrushConfigStore
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.ToolButton
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE

/**
 * Mode 0 subscribes a mode 1 action to whether the model's current layer is empty;
 * mode 1 updates the eraser button from each emitted value.
 */
class EraserToggleAction : (Any?) -> Any? {
    /**
     * The mode is fixed by which constructor is used: owner first gives 0, keepEraserOn first
     * gives 1.
     */
    val mode: Int
    val owner: ProDrawingPresenterImpl
    val keepEraserOn: Boolean

    constructor(owner: ProDrawingPresenterImpl, keepEraserOn: Boolean) {
        mode = 0
        this.owner = owner
        this.keepEraserOn = keepEraserOn
    }

    constructor(keepEraserOn: Boolean, owner: ProDrawingPresenterImpl) {
        mode = 1
        this.keepEraserOn = keepEraserOn
        this.owner = owner
    }

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                // Each emitted empty state is handled by a mode 1 action with the same owner and
                // flag.
                owner.presenterContext.model
                    .observeLayerId()
                    .subscribe(CallbackAdapter(EraserToggleAction(keepEraserOn, owner), 26))
                return Unit
            }
            else -> {
                val ctx = owner.presenterContext
                // In mode 1, value must be a Boolean, or the cast throws.
                val isEmpty = value as Boolean
                // keepEraserOn forces the button enabled. Otherwise the layer must be editable and
                // not empty.
                val enabled = keepEraserOn || (ctx.model.canEditCurrentLayer() && !isEmpty)
                val selected = ctx.toolbarView?.findButton(ToolButton.ERASER)?.isSelected ?: false
                ctx.toolbarView?.setButtonEnabled(ToolButton.ERASER, enabled)
                // A disabled eraser is never left selected.
                ctx.toolbarView?.setButtonSelected(ToolButton.ERASER, selected && enabled)
                if (selected && !enabled) {
                    // The eraser was active but is no longer allowed: fall back to the brush.
                    val toolController = owner.toolCoordinator
                    toolController.setTool(TOOL_TYPE.BRUSH)
                    val presenter = toolController.c as ProDrawingPresenterImpl
                    val listener = presenter.listener
                    val model = (listener.state as PelsaTiaPresenterContext).model
                    val toolType = model.getToolType()
                    val tools = sequenceOf(TOOL_TYPE.BRUSH, TOOL_TYPE.SMUDGE, TOOL_TYPE.ERASER)
                    // Only brush, smudge and eraser reload their stored configuration; any other
                    // tool type is left as is.
                    if (tools.indexOfFirst { toolType == it } >= 0) {
                        val config = BrushConfigStore.getBrushConfiguration(toolType)
                        // For the brush, the color is synced before the stored config is applied
                        // to the model.
                        if (toolType == TOOL_TYPE.BRUSH) {
                            listener.updateBrushColor(config.brushInfo)
                            listener.applyColorToBrush(false)
                        }
                        model.applyBrushConfig(config, toolType)
                    }
                }
                return Unit
            }
        }
    }
}

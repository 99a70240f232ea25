package androidx.work.impl.model

import com.sec.penup.internal.tool.DrawingUtils
import com.sec.penup.ui.drawing.activity.pelsatia.presenter.PelsaTiaPresenterContext
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TOOL_TYPE
import com.sec.penup.ui.drawing.constants.ProDrawingConstants.TransformType

/**
 * The tool sub-presenter of the pro drawing screen (ProDrawingPresenterImpl.toolCoordinator,
 * built as ToolCoordinator(presenterContext, 25)): switches the drawing tool and enters or leaves the
 * transform tool. b is the PelsaTiaPresenterContext; c is the presenter, set once it is built.
 */
class ToolCoordinator(@JvmField val b: Any?, @JvmField val kind: Int) {
    @JvmField
    var c: Any? = null

    /** Sets the tool on the model and shows it on the toolbar. */
    fun setTool(toolType: TOOL_TYPE) {
        val context = b as PelsaTiaPresenterContext
        context.model.setTool(toolType)
        context.activity.onToolTypeChanged(toolType)
    }

    /** The selection menu's transform item: transforms the selection with the stored type. */
    fun transformSelection() {
        setTransformToolEnabled(true, DrawingUtils.getSelectionTransformType())
    }

    /**
     * Enters the transform tool (the type is already stored by the picker) or, when disabled,
     * goes back to the tool in use before it.
     */
    fun setTransformToolEnabled(enabled: Boolean, transformType: TransformType) {
        val context = b as PelsaTiaPresenterContext
        if (enabled) {
            setTool(TOOL_TYPE.TRANSFORM)
        } else if (context.model.isTransformToolActive()) {
            context.model.facade.restorePreviousTool()
            context.activity.onToolTypeChanged(context.model.getToolType())
        }
    }

    /**
     * Applies a pending transform before another tool takes over by leaving the transform tool.
     * Returns whether there was one; without force an edited transform is kept.
     */
    fun leaveTransformTool(force: Boolean): Boolean {
        val context = b as PelsaTiaPresenterContext
        if (!context.model.isTransformToolActive() || (!force && context.model.facade.edited)) {
            return false
        }
        setTransformToolEnabled(false, DrawingUtils.getSelectionTransformType())
        return true
    }
}

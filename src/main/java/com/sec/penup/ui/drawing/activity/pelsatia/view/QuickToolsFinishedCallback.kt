package com.sec.penup.ui.drawing.activity.pelsatia.view

/**
 * Runs when the quick tools are finished: clears the quick tool selection
 * and refreshes the presenter and quick settings.
 */
internal class QuickToolsFinishedCallback(
    private val activity: SpenProDrawingActivity
) : () -> Unit {
    /**
     * -1 clears the quick tool selection. The tool is refreshed before quick settings and state,
     * so they read the updated tool.
     */
    override fun invoke() {
        activity.presenter?.selectQuickTool(-1)
        activity.presenter?.refreshTool()
        activity.quickSettingDelegate?.refresh()
        activity.presenter?.refreshState()
    }
}

/*
 * Disables a tool button's view through the shared INSTANCE. A null item or a null view is skipped
 * with no effect.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import kotlin.jvm.internal.Lambda

/** Disables the view of a tool button. */
internal class DisableToolButton : Lambda<Unit>(1), (ToolButtonItem?) -> Unit {

    override fun invoke(item: ToolButtonItem?) {
        val view = item?.view ?: return
        view.isEnabled = false
    }

    companion object {
        @JvmField
        val INSTANCE = DisableToolButton()
    }
}

/*
 * Looks up the item's text in the activity's resources and sets it as its view's content
 * description. Null items are ignored.
 */
package com.sec.penup.ui.drawing.activity.pelsatia.view

import android.app.Activity
import kotlin.jvm.internal.Lambda
import util.DeviceUtils

/** Sets a tool button's content description from its string resource. */
internal class SetContentDescriptionAction(
    val toolbarDelegate: ToolbarDelegate,
    val context: Activity
) : Lambda<Unit>(1), (ToolButtonItem?) -> Unit {

    override fun invoke(item: ToolButtonItem?) {
        if (item != null) {
            // getString throws Resources.NotFoundException for an invalid id such as -1.
            val description = context.getString(item.stringResId)
            DeviceUtils.setContentDescription(item.view, description)
        }
    }
}

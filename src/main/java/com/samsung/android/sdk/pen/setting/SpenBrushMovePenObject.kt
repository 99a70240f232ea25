/*
 * Adapts the generic brush move object to the pen list. It routes position changes and long clicks
 * to the listener's pen callbacks and looks up the pen guide view for the current alignment. It
 * also identifies itself as a PEN view with the tag "PEN".
 */
package com.samsung.android.sdk.pen.setting

import android.view.View

import com.samsung.android.sdk.pen.setting.common.SettingViewLongClickListener
import com.samsung.android.sdk.pen.setting.drawing.SpenBrushPenListLayout

class SpenBrushMovePenObject(
    view: View,
    position: Int,
    listener: SpenBrushMoveObject.LongClickListener?
) : SpenBrushMoveObject(view, position, listener) {

    override fun notifyActionPositionChanged(isDrag: Boolean) {
        // Sends the inherited alignment together with the drag flag; if actionListener is null,
        // nothing is reported.
        actionListener?.onPenPositionChanged(alignment, isDrag)
    }

    override fun notifyActionLongClicked() {
        actionListener?.onPenLongClicked()
    }

    /**
     * A null view skips registration; a non-null view that is not a SpenBrushPenListLayout makes
     * the cast throw ClassCastException.
     */
    override fun setViewLongClickListener(view: View?, listener: SettingViewLongClickListener?) {
        (view as SpenBrushPenListLayout?)?.setSettingViewLongClickListener(listener)
    }

    override fun getCurrentGuideView(guideControl: SpenBrushGuideControl): View? {
        return guideControl.getPenGuideView(alignment)
    }

    override fun getNextMovement(): SpenBrushNextMovement {
        return SpenBrushPenNextMovement(view)
    }

    override fun getViewType(): SpenBrushViewType {
        return SpenBrushViewType.PEN
    }

    override fun getTagName(): String {
        return "PEN"
    }
}

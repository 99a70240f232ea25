package com.samsung.android.sdk.pen.setting

import com.samsung.android.sdk.pen.setting.colorpalette.SpenColorStyle

/**
 * Listener interface for receiving recent color style list change notifications.
 */
fun interface SpenRecentColorStyleChangedListener {
    /**
     * Called when the recent color style list has changed.
     *
     * @param list `List<SpenColorStyle>` containing recently used colors.
     */
    fun onRecentColorStyleChanged(list: List<SpenColorStyle>)
}

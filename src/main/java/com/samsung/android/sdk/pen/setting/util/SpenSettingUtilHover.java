package com.samsung.android.sdk.pen.setting.util;

import android.view.View;

/**
 * Hover text of the setting views: the text shows as the view's tooltip when a pen or mouse
 * hovers over it.
 */
public final class SpenSettingUtilHover {
    private SpenSettingUtilHover() {
    }

    public static void setHoverText(View view, CharSequence text) {
        if (view != null) {
            view.setTooltipText(text);
        }
    }

    /**
     * The pen list passes true here; the tooltip is set the same way either way.
     */
    public static void setHoverText(View view, CharSequence text, boolean isPenButton) {
        setHoverText(view, text);
    }
}

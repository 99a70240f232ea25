package com.sec.penup.ui.common;

import android.widget.PopupWindow;

/**
 * Kind 0: the shortcut list closed, so its floating button drops back to its resting elevation
 * (the button's click raised it when the list opened).
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ShortcutPopup popup;
    public final int kind;

    public PopupDismissListener(ShortcutPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        if (kind == 0 && popup.button != null) {
            popup.button.applyElevation(false);
        }
    }
}

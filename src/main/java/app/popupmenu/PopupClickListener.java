/*
 * Click listener that expands a floating popup menu each time it is clicked.
 */
package app.popupmenu;

import android.view.View;

import com.sec.penup.common.tools.UiUtils;
import com.sec.penup.ui.common.BaseFabActivity;
import com.sec.penup.winset.popupmenu.WinsetFloatingPopupMenu;

public final class PopupClickListener implements View.OnClickListener {
    public final WinsetFloatingPopupMenu menu;
    public final int action;

    public PopupClickListener(WinsetFloatingPopupMenu menu) {
        action = 0;
        this.menu = menu;
    }

    public PopupClickListener(BaseFabActivity activity, WinsetFloatingPopupMenu fab) {
        action = 1;
        this.menu = fab;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0, from the one-argument constructor, only expands; any other mode, set by the
        // two-argument constructor, first clears the content description and rebuilds the tooltip
        // from it.
        switch (action) {
            case 0: {
                menu.expand();
                break;
            }
            default: {
                menu.setContentDescription(null);
                UiUtils.setTooltipFromContentDescription(menu);
                menu.expand();
                break;
            }
        }
    }
}

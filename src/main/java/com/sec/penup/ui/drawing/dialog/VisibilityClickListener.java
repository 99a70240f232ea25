/*
 * Forwards a click to the dialog host's onOptionClicked with a flag chosen by the visibilityIndex
 * set at construction; the clicked view is ignored.
 */
package com.sec.penup.ui.drawing.dialog;

import android.view.View;

public final class VisibilityClickListener implements View.OnClickListener {
    public final CanvasSizeDialogFragment host;
    // 0 passes true to the host, any other value passes false
    public final int visibilityIndex;

    public VisibilityClickListener(CanvasSizeDialogFragment host, int visibilityIndex) {
        this.visibilityIndex = visibilityIndex;
        this.host = host;
    }

    @Override
    public final void onClick(View anchor) {
        // For example, an index of 1 or any negative value passes false.
        switch (visibilityIndex) {
            case 0: {
                this.host.onOptionClicked(true);
                break;
            }
            default: {
                this.host.onOptionClicked(false);
            }
        }
    }
}

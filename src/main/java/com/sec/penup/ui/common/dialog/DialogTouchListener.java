/*
 * Touch listener bound to one item position, value, in a SingleChoiceDialog. On ACTION_DOWN it
 * passes that position to the dialog's focus setter. The type picks the dialog class: 0 is an
 * ArtistReportDialog, 1 is FlagArtworkReasonChooserAlertDialogFragment, and any other value is
 * FlagArtworkReasonChooserAlertDialogFragment2.
 */
package com.sec.penup.ui.common.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class DialogTouchListener
implements View.OnTouchListener {
    public final int type;
    public final SingleChoiceDialog target;
    public final int value;

    public DialogTouchListener(SingleChoiceDialog target, int value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            default: {
                FlagArtworkReasonChooserAlertDialogFragment2 dialog = (FlagArtworkReasonChooserAlertDialogFragment2) this.target;
                // Only the down event moves focus, so the position is already set when the click
                // that follows is handled.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.setCopyrightFocusPosition(this.value);
                }
                // Returning false leaves the touch unconsumed, so normal click and selection
                // handling still runs.
                return false;
            }
            case 1: {
                FlagArtworkReasonChooserAlertDialogFragment dialog = (FlagArtworkReasonChooserAlertDialogFragment) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.setCopyrightFocusPosition(this.value);
                }
                return false;
            }
            case 0: {
                ArtistReportDialog dialog = (ArtistReportDialog) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    dialog.setFocusPosition(this.value);
                }
                return false;
            }
        }
    }
}

/*
 * Dialog click handler whose type picks the owner. Type 0 opens the app info screen for a
 * PermissionDialog's activity. Any other type forwards the pressed button to a
 * DrawingExitController.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;

import com.sec.penup.ui.drawing.activity.pelsatia.common.DrawingExitController;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int code;
    public final int type;
    public final Object owner;

    public ConfirmClickListener(Object owner, int code, int type) {
        this.type = type;
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        int code = this.code;
        // The owner is cast according to type, so an owner of the wrong class throws
        // ClassCastException on click.
        Object owner = this.owner;
        switch (type) {
            default: {
                // Codes other than 4 and 11 are passed on as 8
                ((DrawingExitController) owner).handleExitChoice(which, code != 4 && code != 11 ? 8 : code);
                return;
            }
            case 0: {
                // code is passed to gotoAppInfo unchanged.
                com.sec.penup.common.tools.Utility.gotoAppInfo(((PermissionDialog) owner).getActivity(), code);
                return;
            }
        }
    }
}

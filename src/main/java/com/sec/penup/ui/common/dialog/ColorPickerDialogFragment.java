/*
 * Wraps the library color picker so a caller can react when a color is confirmed. newInstance
 * packs the starting color under "current_color" and the int array under "recently_used_colors".
 * onClick lets the picker handle the button first and then fires the OnConfirmListener, and it
 * does so only for the positive button.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.picker3.app.SeslColorPickerDialogFragment;

public class ColorPickerDialogFragment extends SeslColorPickerDialogFragment {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public OnConfirmListener listener;

    public static ColorPickerDialogFragment newInstance(int currentColor, int[] alarmRequestCodes) {
        ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("current_color", currentColor);
        args.putIntArray("recently_used_colors", alarmRequestCodes);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (listener != null && which == DialogInterface.BUTTON_POSITIVE) {
            listener.onConfirm();
        }
    }
}

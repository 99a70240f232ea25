/*
 * Builds a CommonNotifyAlertDialogFragment whose title and message resource ids and notify type
 * travel in its arguments bundle.
 */
package com.sec.penup.ui.common.dialog;

import android.os.Bundle;

import listener.ConfirmListener;

public abstract class CommonNotifyDialogs {
    public static CommonNotifyAlertDialogFragment createNotifyDialog(int title, int message, CommonNotifyAlertDialogFragment.CommonNotifyType type, ConfirmListener confirmListener) {
        Bundle bundle = new Bundle();
        bundle.putInt("title", title);
        bundle.putInt("message", message);
        // The type is an enum, so it is stored as a Serializable.
        bundle.putSerializable("type", type);
        CommonNotifyAlertDialogFragment fragment = new CommonNotifyAlertDialogFragment();
        fragment.setArguments(bundle);
        // A null listener leaves the fragment's callback field at whatever it already holds.
        if (confirmListener != null) {
            fragment.callback = confirmListener;
        }
        return fragment;
    }
}

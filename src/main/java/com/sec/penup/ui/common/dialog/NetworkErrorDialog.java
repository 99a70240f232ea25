/*
 * Checks for network access and, when there is none, shows an error dialog whose buttons depend on
 * the chosen mode. checkNetwork returns true without showing anything when the network is
 * available. Otherwise it builds and shows the dialog with ErrorDialogBuilder, keeps it for
 * getAlertDialog, and returns false. The button callbacks read the listener fields only when a
 * button is clicked, so listeners may be set before or after checkNetwork, and a missing listener
 * leaves the click with no callback.
 */
package com.sec.penup.ui.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sec.penup.R;
import com.sec.penup.internal.tool.NetworkUtil;

public class NetworkErrorDialog {
    /**
     * Holds the dialog from the last failed check; a successful check leaves it unchanged.
     */
    private AlertDialog mDialog;

    /**
     * ONLY_OK and ONLY_CANCEL each put a single button in the negative slot; RETRY_OK puts Retry
     * in the negative slot and OK in the positive one.
     */
    public enum DialogMode {
        ONLY_OK, ONLY_CANCEL, RETRY_OK
    }

    private OnNetworkErrorDialogOkListener mNetworkErrorDialogOkListener;
    private OnNetworkErrorDialogCancelListener mNetworkErrorDialogCancelListener;
    private OnNetworkErrorDialogRetryListener mNetworkErrorDialogRetryListener;

    public NetworkErrorDialog() {
    	
    }

    public boolean checkNetwork(Context context, final DialogMode mode) {
        boolean networkResult = true;
        if (!NetworkUtil.isAvailable(context)) {
            ErrorDialogBuilder builder = new ErrorDialogBuilder(context);
            networkResult = false;
            // If mode is null, no branch matches, so nothing is shown, mDialog becomes null and
            // false is still returned.
            AlertDialog dialog = null;
            if (DialogMode.ONLY_OK == mode) {
                // The OK button sits in the negative slot and reports to the OK listener.
                dialog = builder
                        .setTitle(R.string.error_dialog_network_issue)
                        .setMessage(R.string.error_dialog_network_error)
                        .setNegativeButton(R.string.dialog_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        if (mNetworkErrorDialogOkListener != null) {
                                            mNetworkErrorDialogOkListener
                                                    .onClick(dialog, which);
                                        }
                                    }
                                }).show();
            } else if (DialogMode.ONLY_CANCEL == mode) {
                dialog = builder
                        .setTitle(R.string.error_dialog_network_issue)
                        .setMessage(R.string.error_dialog_network_error)
                        .setNegativeButton(R.string.dialog_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        if (mNetworkErrorDialogCancelListener != null) {
                                            mNetworkErrorDialogCancelListener
                                                    .onClick(dialog, which);
                                        }
                                    }
                                }).show();
            } else if (DialogMode.RETRY_OK == mode) {
                // The only mode with two buttons; each button calls its own listener.
                dialog = builder
                        .setTitle(R.string.error_dialog_network_issue)
                        .setMessage(R.string.error_dialog_network_error)
                        .setNegativeButton(R.string.dialog_retry,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        if (mNetworkErrorDialogRetryListener != null) {
                                            mNetworkErrorDialogRetryListener
                                                    .onClick(dialog, which);
                                        }
                                    }
                                })
                        .setPositiveButton(R.string.dialog_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        if (mNetworkErrorDialogOkListener != null) {
                                            mNetworkErrorDialogOkListener
                                                    .onClick(dialog, which);
                                        }
                                    }
                                }).show();
            }
            // Assigned even when it is null, which replaces any earlier dialog.
            mDialog = dialog;
        }

        return networkResult;
    }

    public void setOnNetworkErrorDialogOkListener(
            OnNetworkErrorDialogOkListener listener) {
        mNetworkErrorDialogOkListener = listener;
    }

    public void setOnNetworkErrorDialogCancelListener(
            OnNetworkErrorDialogCancelListener listener) {
        mNetworkErrorDialogCancelListener = listener;
    }

    public void setOnNetworkErrorDialogRetryListener(
            OnNetworkErrorDialogRetryListener listener) {
        mNetworkErrorDialogRetryListener = listener;
    }

    /**
     * The three listener interfaces share one signature but are set separately, so each button's
     * callback is chosen on its own.
     */
    public interface OnNetworkErrorDialogOkListener {
        void onClick(DialogInterface dialog, int which);
    }

    public interface OnNetworkErrorDialogCancelListener {
        void onClick(DialogInterface dialog, int which);
    }

    public interface OnNetworkErrorDialogRetryListener {
        void onClick(DialogInterface dialog, int which);
    }

    /**
     * Returns null until a check has failed.
     */
    public AlertDialog getAlertDialog() {
        return mDialog;
    }
}

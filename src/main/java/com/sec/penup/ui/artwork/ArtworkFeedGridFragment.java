/*
 * Shows an artwork grid from the shared base fragment and adds a dialog for load errors. OK only
 * closes the dialog, while Retry calls request() again. The error listener is set each time the
 * view is created. The dialog is shown only while an activity is attached and not finishing.
 */
package com.sec.penup.ui.artwork;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

public class ArtworkFeedGridFragment extends ArtworkGridBaseFragment<ArtworkFeedGridFragment> {

    private static final String TAG = "ArtworkFeedGridFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after the base view exists, so each new view instance reports errors through
        // this listener.
        setOnDataErrorListener(onDataErrorListener);
        return view;
    }

    private final OnDataErrorListener onDataErrorListener = new OnDataErrorListener() {
        @Override
        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
            // Skips the dialog when there is no activity or the activity is finishing, so no
            // window opens over an activity that is closing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                PLog.e(TAG, PLog.LogCategory.NETWORK, getClass().getSimpleName() + ".onError()");
                WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getContext());
                // The first entry of the load-type array fills the title placeholder.
                builder.setTitle(getString(R.string.error_dialog_failure_to_load,
                        getResources().getStringArray(R.array.error_dialog_load_type)[0]))
                        .setMessage(R.string.error_dialog_unable_perform)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry repeats the base load. A new failure returns here and
                                // shows the dialog again.
                                request();
                            }
                        })
                        .show();
            }
        }
    };
}

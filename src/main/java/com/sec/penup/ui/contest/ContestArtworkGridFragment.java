/*
 * Shows a grid of contest artworks and adds error handling to the shared artwork grid base. When
 * loading fails, an alert offers OK, which does nothing, or Retry, which calls request() again.
 * The error listener is set in onActivityCreated and cleared in onDetach, so it is only registered
 * while the fragment is attached.
 */
package com.sec.penup.ui.contest;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.ui.artwork.ArtworkGridBaseFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

public class ContestArtworkGridFragment extends ArtworkGridBaseFragment<ContestArtworkGridFragment> {
    public static final String TAG = "ContestArtworkGridFragment";

    private final ArtworkGridBaseFragment.OnDataErrorListener onDataErrorListener = new ArtworkGridBaseFragment.OnDataErrorListener() {
        @Override
        public void onError(int token, Object cookie, BaseController.Error error, String errorCode) {
            // A fragment nested in another fragment may get no activity directly, so the parent
            // fragment's activity is used instead. If neither has one, no dialog is shown.
            Activity activity = getActivity();
            if (activity == null
                    && getParentFragment() != null) {
                activity = getParentFragment().getActivity();
            }

            if (activity != null) {
                new WinsetAlertDialogBuilder(activity)
                        .setTitle(getString(R.string.error_dialog_failure_to_load,
                                getResources().getStringArray(R.array.error_dialog_load_type)[0]))
                        .setMessage(R.string.error_dialog_unable_perform)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry reruns the same load through the base class's request().
                                request();
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnDataErrorListener(onDataErrorListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener after detaching means the base class no longer holds this
        // fragment's error callback.
        setOnDataErrorListener(null);
    }
}

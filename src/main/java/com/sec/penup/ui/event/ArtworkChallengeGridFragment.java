/*
 * Shows challenge artworks in a grid and turns data load failures into an alert dialog that offers
 * a retry. The error listener is attached in onActivityCreated and removed in onDetach. A scroll
 * parent set before onActivityCreated is handed to the grid once the grid exists.
 */
package com.sec.penup.ui.event;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.ui.artwork.ArtworkGridBaseFragment;
import com.sec.penup.winset.WinsetAlertDialogBuilder;

/**
 * Fragment for grid type view on challenge.
 */
public class ArtworkChallengeGridFragment extends ArtworkGridBaseFragment<ArtworkChallengeGridFragment> {
    /**
     * Held until onActivityCreated; a value set after that point does not reach mGridView.
     */
    private View mScrollParentView = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnDataErrorListener(onDataErrorListener);
        if (mScrollParentView != null) {
            mGridView.setScrollParentView(mScrollParentView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the listener, which needs the activity and resources, is not called
        // while the fragment is detached.
        setOnDataErrorListener(null);
    }

    public void setScrollParentView(View scrollParentView) {
        mScrollParentView = scrollParentView;
    }

    private final OnDataErrorListener onDataErrorListener = new OnDataErrorListener() {
        @Override
        public void onError(int request, Object cookie, BaseController.Error errorType, String errorCode) {
            Activity activity = getActivity();
            // Falls back to the parent fragment's activity when this fragment has none.
            if (activity == null && getParentFragment() != null) {
                activity = getParentFragment().getActivity();
            }
            if (activity != null) {
                // The title names the first load type in the array. OK only dismisses the dialog,
                // while Retry calls request again.
                new WinsetAlertDialogBuilder(activity).setTitle(getString(R.string.error_dialog_failure_to_load, getResources().getStringArray(R.array.error_dialog_load_type)[0]))
                        .setMessage(R.string.error_dialog_unable_perform)
                        .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).setNegativeButton(R.string.dialog_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request();
                    }
                }).show();
            }
        }
    };
}

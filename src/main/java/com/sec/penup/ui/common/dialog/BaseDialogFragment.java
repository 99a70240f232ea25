/*
 * Fragment version of BaseDialog, so the dialog can be recreated by the fragment manager.
 * onCreateDialog builds from the subclass's DialogBuilder, routes list row taps to the builder's
 * item listener, and returns the dialog shown by the builder. show skips the request while the
 * fragment's dialog is already on screen.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.penup.common.tools.PLog;

public abstract class BaseDialogFragment extends DialogFragment {
    protected abstract DialogBuilder getBuilder();

    private static final String TAG = "BaseDialogFragment";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = getBuilder();
        final ListView listview = builder.getListView();
        final DialogInterface.OnClickListener listener = builder
                .getOnItemClickListener();
        if (listview != null && listener != null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // getDialog is resolved at tap time and returns the dialog this fragment is
                    // hosting.
                    listener.onClick(getDialog(), position);
                }
            });
        }
        // builder.show also applies DialogBuilder's button text sizes and window width before the
        // dialog is returned to the fragment.
        return builder.show();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Guards against showing the same fragment twice; the check only sees a dialog this
        // fragment has already created.
        if (isShowing()) {
            PLog.d(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName()
                    + "Dialog is already showing");
        } else {
            super.show(manager, tag);
        }
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }
}

/*
 * Wraps an AlertDialog built from a subclass's DialogBuilder and keeps at most one instance on
 * screen. show returns the current dialog if it is still showing. Otherwise it builds and shows a
 * new dialog and routes list row taps to the builder's item listener. mDialog is shared by show,
 * isShowing, getDialog and dismissDialog.
 */
package com.sec.penup.ui.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sec.penup.common.tools.PLog;

public abstract class BaseDialog {
    private static final String TAG = "BaseDialog";
    protected final Context mContext;
    private AlertDialog mDialog;

    protected abstract DialogBuilder getBuilder();

    public BaseDialog(Context context) {
        mContext = context;
    }

    public AlertDialog show() {
        if (isShowing()) {
            PLog.d(TAG, PLog.LogCategory.COMMON, getClass().getSimpleName()
                    + "Dialog is already showing");
            // Returns the dialog already on screen instead of building a second one.
            return mDialog;
        }

        final DialogBuilder builder = getBuilder();
        mDialog = builder.show();

        ListView listview = builder.getListView();
        final DialogInterface.OnClickListener listener = builder
                .getOnItemClickListener();
        // DialogBuilder adds its list view itself instead of handing it to the platform, so taps
        // must be bridged here to the DialogInterface listener with the row position.
        if (listview != null && listener != null) {
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // mDialog is read when the row is tapped, so it refers to the dialog created
                    // by the show call above.
                    listener.onClick(mDialog, position);
                }
            });
        }

        // A tap outside the dialog no longer dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    /**
     * show must be called first, because mDialog is null until then.
     */
    public void dismissDialog() {
        mDialog.dismiss();
    }
}

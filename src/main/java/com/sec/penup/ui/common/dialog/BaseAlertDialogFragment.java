/*
 * Sizes the window of an alert dialog fragment each time the fragment starts. Subclasses build the
 * dialog through getBuilder, restore their own state in checkSaveInstanceState, and must assign
 * mAlertDialog before onStart runs, because onStart reads that dialog's window. On tablets the
 * width is a fixed dimension; on phones it is the screen width less one side margin on each side.
 */
package com.sec.penup.ui.common.dialog;

import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;

public abstract class BaseAlertDialogFragment extends DialogFragment {
	protected static final String KEY_TYPE = "type";
    /**
     * Stays null until a subclass assigns it, usually in onCreateDialog; onStart dereferences it
     * without a check.
     */
    protected AlertDialog mAlertDialog = null;
	protected Button mPositiveButton;

	protected abstract AlertDialog.Builder getBuilder();

	protected abstract void checkSaveInstanceState(Bundle savedInstanceState);

	public BaseAlertDialogFragment() {
		super();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();

    	// Setting layout width
    	Window window = mAlertDialog.getWindow();
    	if(window != null) {
			WindowManager.LayoutParams l = window.getAttributes();
    		// Copies the current attributes into a fresh LayoutParams so that only the width
    		// changes when they are applied back.
    		WindowManager.LayoutParams nl = new WindowManager.LayoutParams();
    		nl.copyFrom(l);
    	
    		if (Utility.isTablet(getContext())) {
    			nl.width = (int) getResources().getDimension(
						R.dimen.dialog_layout_width);
    		} else {
    			int dialogWidth = getActivity().getResources()
						.getDisplayMetrics().widthPixels;
    			// The phone width is in pixels: for example, a 1080 px wide screen with a 24 px
    			// margin gives 1080 - 48 = 1032.
    			dialogWidth -= (getResources().getDimension(
						R.dimen.dialog_layout_margin_left_right)
						* 2);
				nl.width = (int) dialogWidth;
    		}
    		window.setAttributes(nl);
    	}
	}
}

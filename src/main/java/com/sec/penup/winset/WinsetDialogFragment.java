/*
 * Base for dialog fragments whose AlertDialog is built by a subclass. onCreateDialog calls
 * setupDialog before createBuilder, so setup can prepare state the builder uses. It falls back to
 * a bare WinsetAlertBuilder when createBuilder returns null, and keeps the result in dialog.
 * onStart then recolors the buttons, which dereferences dialog, so that must follow
 * onCreateDialog. show2 adds each new instance under the shared TAG.
 */
package com.sec.penup.winset;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class WinsetDialogFragment extends DialogFragment {

	public static final String TAG = "com.sec.penup.winset.l";

	public AlertDialog dialog = null;
	public Button positiveButton;
	public Button negativeButton;
	public Button neutralButton;

	public static void show2(FragmentActivity activity, WinsetDialogFragment dialogFragment) {
		// Nothing is shown for a null, destroyed or finishing activity, or for a null fragment.
		if (activity == null || activity.isDestroyed() || activity.isFinishing() || dialogFragment == null) {
			return;
		}
		FragmentManager fragmentManager = activity.getSupportFragmentManager();

		WinsetDialogFragment prevInstance = (WinsetDialogFragment) fragmentManager.j0(TAG);
		// A non-null result from j0 for TAG is passed through p, o and i before the new fragment
		// is added under the same TAG.
		if (prevInstance != null) {
			fragmentManager.p().o(prevInstance).i();
		}
		FragmentTransaction transaction = fragmentManager.p();
		transaction.add(dialogFragment, TAG);
		transaction.i();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		setupDialog(savedInstanceState);
		WinsetAlertBuilder alertBuilder = createBuilder();
		if (alertBuilder == null) {
			alertBuilder = new WinsetAlertBuilder(getContext());
		}
		dialog = alertBuilder.create();
		return dialog;
	}

	@Override
	public void onDestroyView() {
		// For a retained fragment the dismiss message is cleared, so destroying its view does not
		// send it.
		if (getDialog() != null && getRetainInstance()) {
			getDialog().setDismissMessage(null);
		}
		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		updateButtonColors();
	}

	/**
	 * 0 matches none of the AlertDialog button constants, so by default every button gets the
	 * unselected color.
	 */
	public int getSelectedButton() {
		return 0;
	}

	public void updateButtonColors() {
		int selectedButton = getSelectedButton();
		positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		if (positiveButton != null) {
			int textColor = (selectedButton == AlertDialog.BUTTON_POSITIVE)
					? LoginHelper.buttonTextSelected
					: LoginHelper.buttonText;
			positiveButton.setTextColor(getResources().getColor(textColor, null));
		}

		negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		if (negativeButton != null) {
			int textColor = (selectedButton == AlertDialog.BUTTON_NEGATIVE)
					? LoginHelper.buttonTextSelected
					: LoginHelper.buttonText;
			negativeButton.setTextColor(getResources().getColor(textColor, null));
		}

		neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
		if (neutralButton != null) {
			int textColor = (selectedButton == AlertDialog.BUTTON_NEUTRAL)
					? LoginHelper.buttonTextSelected
					: LoginHelper.buttonText;
			neutralButton.setTextColor(getResources().getColor(textColor, null));
		}
	}

	public abstract void setupDialog(Bundle savedInstanceState);

	public abstract WinsetAlertBuilder createBuilder();

	public boolean isDialogShowing() {
		return dialog != null && dialog.isShowing();
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}

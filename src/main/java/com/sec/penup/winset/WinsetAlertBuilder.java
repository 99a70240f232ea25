/*
 * Builds alert dialogs with the app's dialog theme, pushes every created dialog to the bottom of
 * the screen and replaces the title text with a padded, styled TextView.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class WinsetAlertBuilder extends AlertDialog.Builder {

	public WinsetAlertBuilder(Context context) {
		super(context, StyleRes.alertDialogTheme);
	}

	@Override
	public AlertDialog create() {
		AlertDialog create = super.create();
		// The window can be null, in which case the dialog keeps its default gravity.
		if (create.getWindow() != null) {
			create.getWindow().setGravity(Gravity.BOTTOM);
		}
		return create;
	}

	@Override
	public AlertDialog.Builder setTitle(int resId) {
		// With no resources no title is set at all, yet the builder is still returned for
		// chaining.
		if (getContext().getResources() != null) {
			int paddingHorizontalTitle = getContext().getResources().getDimensionPixelSize(DimenRes.dialogTitlePaddingHorizontal);
			int paddingStartTitle = getContext().getResources().getDimensionPixelSize(DimenRes.dialogTitlePaddingTop);
			int paddingBottomTitle = getContext().getResources().getDimensionPixelSize(DimenRes.dialogTitlePaddingBottom);

			TextView title = new TextView(getContext());
			title.setText(getContext().getString(resId));
			title.setPadding(paddingHorizontalTitle, paddingStartTitle, paddingHorizontalTitle, paddingBottomTitle);
			title.setTextAppearance(StyleRes.dialogTitleText);
			super.setCustomTitle(title);
		}
		return this;
	}
}

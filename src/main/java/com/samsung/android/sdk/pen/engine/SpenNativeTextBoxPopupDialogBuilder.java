/*
 * Extends the platform AlertDialog builder into a cancelable message dialog. It has an inflated
 * text area and a single OK button that dismisses it. The builder keeps the dialog it last created
 * or showed, so dismiss and isShowing act on that dialog. A colour read from resources is applied
 * to the positive button each time the dialog appears.
 */
package com.samsung.android.sdk.pen.engine;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.spen.R;

public class SpenNativeTextBoxPopupDialogBuilder extends Builder implements OnClickListener {

	private TextView 		mMainTextView;
	private int				mTextColor;
	private AlertDialog		mDialog;

	public SpenNativeTextBoxPopupDialogBuilder(Context context) {
		super(context);
		initLayout(context);
	}

	public SpenNativeTextBoxPopupDialogBuilder(Context context, int theme) {
		super(context, theme);
		initLayout(context);
	}

	private void initLayout(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null inflater, mMainTextView stays null and setText does nothing.
		if (inflater != null) {
			View view = inflater.inflate(R.layout.composer_writing_textbox_popup_dialog, null);

			setView(view);
			setCancelable(true);
			setPositiveButton(R.string.stroke_string_ok, this);

			mMainTextView = (TextView) view.findViewById(R.id.composer_writing_textbox_popup_dialog_textview);
			mMainTextView.setTextColor(Color.BLACK);
			// The colour is stored here and applied in onShow, once the dialog's buttons have been
			// built.
			mTextColor = context.getResources().getColor(R.color.composer_writing_textbox_popup_dialog_color);
		}
	}

	@Override
	public AlertDialog create() {
		// The dialog is kept for dismiss, isShowing and the on-show tint.
		mDialog = super.create();
		mDialog.setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				if (mDialog != null) {
					mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mTextColor);
				}

			}
		});

		return mDialog;
	}

	/**
	 * Does nothing if no dialog has been built or it is already hidden.
	 */
	public void dismiss() {
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}

	public boolean isShowing() {
		return (mDialog == null) ? false : mDialog.isShowing();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dismiss();
	}

	/**
	 * Returns this builder so calls can be chained.
	 */
	public Builder setText(String str) {
		if (mMainTextView != null) {
			mMainTextView.setText(str);
		}

		return this;
	}

	@Override
	public AlertDialog show() {
		// Builder.show builds the dialog through create, so the tint listener is attached here as
		// well.
		mDialog = super.show();
		return mDialog;
	}
}

/*
 * Asks the user to confirm deleting a contest item, then deletes it on the server. newInstance
 * puts the item in the arguments and keeps the listener in a field. onCreateDialog reloads the
 * item from saved state, or from the arguments on first creation, and builds the dialog. OK starts
 * a delete request through ContestController while a progress dialog is shown. When the request
 * completes, the item's id is passed to the listener; Cancel only lets the dialog close.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.controller.BaseController;
import com.sec.penup.controller.ContestController;
import com.sec.penup.controller.request.Response;
import com.sec.penup.common.server.Url;
import com.sec.penup.model.ContestItem;
import com.sec.penup.ui.common.UiCommon;
import com.sec.penup.ui.common.dialog.listener.OnDeleteListener;

public class ContestDeleteAlertDialogFragment extends
		BaseAlertDialogFragment implements DialogInterface.OnClickListener {
	public static final String TAG = "ContestDeleteAlertDialogFragment";
	
	private static final String KEY_CONTEST_ITEM = "contest_item";
	/**
	 * Request token handed to delete; the callbacks receive a token but do not check it.
	 */
	private static final int TOKEN_DELETE = 3;
	
	private ContestItem mContestItem;
	/**
	 * Kept only in this field and never put in a bundle, so a fragment recreated by the system has
	 * no listener until setOnDeleteListener is called again.
	 */
	private OnDeleteListener mOnDeleteListener;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Restores mContestItem before the dialog is built, so deleteItem has an item to work on.
		checkSaveInstanceState(savedInstanceState);

		// Stored in mAlertDialog so that the base class's onStart can size this dialog's window.
		mAlertDialog = getBuilder().create();
		return mAlertDialog;
	}
	
	public static ContestDeleteAlertDialogFragment newInstance(
			ContestItem contestItem, OnDeleteListener onDeleteListener) {
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY_CONTEST_ITEM, contestItem);
		ContestDeleteAlertDialogFragment fragment = new ContestDeleteAlertDialogFragment();
		fragment.setArguments(bundle);
		fragment.setOnDeleteListener(onDeleteListener);
		return fragment;
	}

	@Override
	protected DialogBuilder getBuilder() {
		DialogBuilder builder = new DialogBuilder(getActivity());

		// This fragment handles both buttons, and onClick tells them apart by the which value.
		builder.setMessage(getActivity().getString(R.string.dialog_delete_post_confirmation_13)).setPositiveButton(R.string.dialog_ok, this)
				.setNegativeButton(R.string.dialog_cancel, this);

		return builder;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves the current item so a recreated fragment restores it from saved state rather than
		// from the arguments.
		outState.putParcelable(KEY_CONTEST_ITEM, mContestItem);
	}

	@Override
	protected void checkSaveInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mContestItem = savedInstanceState
					.getParcelable(KEY_CONTEST_ITEM);
		} else {
			// On first creation the arguments supply the item that newInstance put there.
			mContestItem = getArguments().getParcelable(
					KEY_CONTEST_ITEM);
		}
	}
	
	public void setOnDeleteListener(OnDeleteListener listener) {
		mOnDeleteListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			deleteItem();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}
	}

	private void deleteItem() {
		// The progress dialog is shown before the request is sent and hidden again in both
		// callbacks.
		UiCommon.showProgressDialog(getActivity(), true);

		ContestController itemController = new ContestController(getActivity(), mContestItem.getId());

		itemController.setRequestListener(new BaseController.RequestListener() {
			@Override
			public void onError(int token, Object cookie, BaseController.Error error,
					String errorCode) {
				// On error the listener is not called, so the caller is never told the deletion
				// failed.
				UiCommon.showProgressDialog(getActivity(), false);
			}

			@Override
			public void onComplete(int token, Object cookie, Url url,
					Response response) {
				UiCommon.showProgressDialog(getActivity(), false);
				mOnDeleteListener.onDelete(mContestItem.getId());
			}
		});

		itemController.delete(TOKEN_DELETE);
	}
}

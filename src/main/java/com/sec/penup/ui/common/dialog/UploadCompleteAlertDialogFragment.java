/*
 * Reports a finished upload with a single OK button, forwarding OK clicks and cancels to the
 * listeners given to newInstance.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class UploadCompleteAlertDialogFragment extends WinsetBaseAlertDialogFragment {

  /**
   * Static, so each newInstance call replaces both listeners for every instance, and getBuilder
   * uses whichever pair was set last.
   */
  private static DialogInterface.OnClickListener mListener;
  private static DialogInterface.OnCancelListener mCancelListener;

  public static UploadCompleteAlertDialogFragment newInstance(
      DialogInterface.OnClickListener listener,
      DialogInterface.OnCancelListener cancelListener) {
    UploadCompleteAlertDialogFragment fragment = new UploadCompleteAlertDialogFragment();
    mListener = listener;
    mCancelListener = cancelListener;
    return fragment;
  }

  @Override
  protected void checkSaveInstanceState(Bundle savedInstanceState) {
  }

  @Override
  protected WinsetAlertDialogBuilder getBuilder() {
    WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
    builder.setTitle(R.string.upload_complete)
            .setMessage(R.string.post_dialog_success_message)
            .setPositiveButton(R.string.dialog_ok, mListener)
            .setOnCancelListener(mCancelListener);

    return builder;
  }
}

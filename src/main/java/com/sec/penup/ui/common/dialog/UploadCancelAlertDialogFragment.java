/*
 * Asks whether to cancel an upload: the positive button confirms the cancel and the negative one
 * continues the upload. The listeners passed to newInstance are kept per fragment and wired into
 * the builder when getBuilder runs.
 */
package com.sec.penup.ui.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class UploadCancelAlertDialogFragment extends WinsetBaseAlertDialogFragment {

  /**
   * Held per instance, so each newInstance call sets the listeners only for the dialog it
   * creates.
   */
  private DialogInterface.OnClickListener mPositiveListener;
  private DialogInterface.OnClickListener mNegativeListener;
  private DialogInterface.OnCancelListener mCancelListener;

  /**
   * Two-listener form that passes a null cancel listener, so getBuilder installs no cancel
   * listener.
   */
  public static UploadCancelAlertDialogFragment newInstance(
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    return newInstance(positiveListener, negativeListener, null);
  }

  public static UploadCancelAlertDialogFragment newInstance(
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener,
      DialogInterface.OnCancelListener cancelListener) {
    UploadCancelAlertDialogFragment fragment = new UploadCancelAlertDialogFragment();
    fragment.mPositiveListener = positiveListener;
    fragment.mNegativeListener = negativeListener;
    fragment.mCancelListener = cancelListener;
    return fragment;
  }

  @Override
  protected void checkSaveInstanceState(Bundle savedInstanceState) {
  }

  @Override
  protected WinsetAlertDialogBuilder getBuilder() {
    WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
    builder.setTitle(R.string.post_dialog_cancel_title)
            .setMessage(R.string.post_dialog_cancel_message)
            .setPositiveButton(R.string.dialog_cancel,
                    mPositiveListener).setNegativeButton(R.string.post_dialog_cancel_continue,
                    mNegativeListener);

    // Only installed when one was given, so the two-listener factory leaves the builder's cancel
    // handling untouched.
    if (mCancelListener != null) {
      builder.setOnCancelListener(mCancelListener);
    }

    return builder;
  }
}

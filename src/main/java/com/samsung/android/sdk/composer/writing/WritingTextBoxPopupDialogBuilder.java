/*
 * Builds an alert dialog whose body is an inflated layout holding one text view, with a single OK
 * button that closes it. Both constructors inflate that layout, set it as the dialog view, make
 * the dialog cancelable and register this builder as the OK button's click handler. Both create()
 * and show() keep the resulting dialog in mDialog. isShowing(), dismiss() and the click handler
 * all act on that stored dialog. When the dialog appears, its OK button is recolored with a color
 * read from resources.
 */
package com.samsung.android.sdk.composer.writing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.samsung.android.spen.R;

public class WritingTextBoxPopupDialogBuilder extends AlertDialog.Builder implements DialogInterface.OnClickListener {
    private TextView mMainTextView;
    private AlertDialog mDialog;
    /**
     * Read from resources in initLayout and applied to the OK button on show; left at 0 if no
     * inflater was available.
     */
    private int mTextColor;

    /**
     Constructor
     */
    public WritingTextBoxPopupDialogBuilder(Context $context) {
        super($context);

        initLayout($context);
    }

    public WritingTextBoxPopupDialogBuilder(Context $context, int $theme) {
        super($context, $theme);

        initLayout($context);
    }

    /************************* Override methods of AlertDialog.Builder *****************************/

    @Override
    public AlertDialog create() {
        // Stored so that isShowing(), dismiss() and the click handler act on the dialog this
        // builder produced.
        mDialog = super.create();

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface $dialog) {
                if (mDialog != null) {
                    // getButton only returns the button once the dialog has been shown, which is
                    // why the color is set in the show listener rather than right after create().
                    Button sOKButton = mDialog.getButton(Dialog.BUTTON_POSITIVE);
                    sOKButton.setTextColor(mTextColor);
                }
            }
        });
        return mDialog;
    }

    /**
     * Must be called before the dialog is created to take effect; does nothing if the layout was
     * never inflated, and returns this for chaining.
     */
    public AlertDialog.Builder setText(String $text) {
        if (mMainTextView != null) {
            mMainTextView.setText($text);
        }

        return this;
    }

    /**
     Creates the dialog and shows it.
     @see #create()
     @see AlertDialog#show()
     */
    @Override
    public AlertDialog show() {
        // The Builder's show() calls create(), so the overridden create() still attaches the
        // button-coloring listener.
        mDialog = super.show();

        return mDialog;
    }

    /**
     Get show status of dialog.

     @return true if dialog is showing, otherwise false
     */
    public boolean isShowing() {
        // Reports false before any dialog has been created or shown.
        return mDialog == null ? false : mDialog.isShowing();
    }

    /**
     Close the dialog.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /************************* Override methods of AlertDialog.Builder ******************************/

    /************************** Implements DialogInterface.OnClickListener ************************/
    @Override
    public void onClick(DialogInterface $dialog, int $which) {
        // Invoked by the OK button, so a click closes the stored dialog only if it is still
        // showing.
        dismiss();
    }

    /************************** Implements DialogInterface.OnClickListener ************************/

    /************************** Private methods ***************************************************/
    private void initLayout(Context $context) {
        LayoutInflater sInflater = LayoutInflater.from($context);

        if (sInflater != null) {
            View sRootView = sInflater.inflate(R.layout.composer_writing_textbox_popup_dialog, null);
            super.setView(sRootView);

            // Set Dialog Default property
            super.setCancelable(true);
            super.setPositiveButton(R.string.stroke_string_ok, this);

            // The inflated layout must contain this id, or the following setTextColor call fails
            // on null.
            mMainTextView = (TextView) sRootView.findViewById(R.id.composer_writing_textbox_popup_dialog_textview);
            mMainTextView.setTextColor(Color.BLACK);

            // Initialize resource
            mTextColor = $context.getResources().getColor(R.color.composer_writing_textbox_popup_dialog_color);
        }
    }
}

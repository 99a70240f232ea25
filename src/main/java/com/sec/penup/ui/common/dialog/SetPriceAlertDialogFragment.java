/*
 * Lets the user mark an item as free or paid and type a price. When the positive button is
 * pressed, it reports the choice as a string through OnSetPriceListener: the typed text when Paid
 * is checked, or "0" otherwise. setPrice, normally called through newInstance, must run before the
 * view is built, because createView reads mPrice to pick the checked radio button and prefill the
 * field. The click listener keeps the two radio buttons exclusive and enables the price field only
 * for Paid, and a text watcher caps the decimals as the user types.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.common.tools.PLog;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;
import com.sec.penup.winset.WinsetRadioButton;

import java.util.Locale;

public class SetPriceAlertDialogFragment extends WinsetBaseAlertDialogFragment implements
        DialogInterface.OnClickListener {

    public static final String TAG = "SetPriceAlertDialogFragment";

    private static final String STRING_SET_PRICE_VALUE_DEFAULT = "0";
    private static final String URL_SET_PRICE_LEARN_MORE = "http://img.samsungapps.com/paidguide/guide_";

    /**
     * The starting price: any value above zero opens the dialog in Paid mode with this value
     * prefilled.
     */
    private float mPrice;

    private EditText mPricePicker;
    private OnSetPriceListener mOnSetPriceListener;
    private WinsetRadioButton mPaidRadioButton;
    private WinsetRadioButton mFreeRadioButton;

    // Cuts the entered price to at most three digits after the decimal point.
    TextWatcher mPriceWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && s.length() >= 0) {
                String dot = ".";
                // For each dot, text longer than the dot's index plus four is cut to that length.
                // For example, in "12.34567" the dot is at index 2 and the length 8 exceeds 6, so
                // the text becomes "12.345". setText calls this watcher again, but the shortened
                // text is no longer too long, so it stops there. The cursor is then moved to the
                // end so typing continues after the cut.
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == dot.charAt(0)) {
                        if (s.length() > i + 4) {
                            mPricePicker.setText(s.toString().substring(0, i + 4));
                            mPricePicker.setSelection(mPricePicker.getText().length());
                        }
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The radio buttons are unchecked by hand here, so each click clears the other one and
            // switches whether the price field can be edited.
            switch (v.getId()) {
                case R.id.radio_paid:
                    mPricePicker.setEnabled(true);
                    mFreeRadioButton.setChecked(false);
                    break;
                case R.id.radio_free:
                    mPricePicker.setEnabled(false);
                    mPaidRadioButton.setChecked(false);
                    break;
                case R.id.textview_learn_more:
                    // The page name is the prefix, then the default locale's string form, then
                    // ".html". For example, locale "en_US" gives a name ending in
                    // "guide_en_US.html", which is opened with a view intent.
                    PLog.i(TAG, PLog.LogCategory.COMMON, "Link URL : " + URL_SET_PRICE_LEARN_MORE + Locale.getDefault().toString() + ".html");
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(URL_SET_PRICE_LEARN_MORE + Locale.getDefault().toString() + ".html"));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    public static SetPriceAlertDialogFragment newInstance(final float price) {
        SetPriceAlertDialogFragment fragment = new SetPriceAlertDialogFragment();

        fragment.setPrice(price);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog straight from getBuilder instead of through the base class's
        // onCreateDialog, and stores it in the inherited field.
        mAlertDialog = getBuilder().create();

        return mAlertDialog;
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());

        // Both buttons report to this fragment's onClick, which acts only on the positive button.
        builder.setTitle(getString(R.string.set_price))
                .setPositiveButton(R.string.set, this)
                .setNegativeButton(R.string.dialog_cancel, this)
                .setCancelable(false);

        builder.setCustomView(createView());

        return builder;
    }

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
    }

    private View createView() {
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.post_set_price_dialog,
                Utility.getDefaultViewGroup(getActivity()), false);

        mPricePicker = (EditText) customView.findViewById(R.id.picker_set_price);
        mPricePicker.addTextChangedListener(mPriceWatcher);
        mPaidRadioButton = (WinsetRadioButton) customView.findViewById(R.id.radio_paid);
        mPaidRadioButton.setOnClickListener(mOnClickListener);
        mFreeRadioButton = (WinsetRadioButton) customView.findViewById(R.id.radio_free);
        mFreeRadioButton.setOnClickListener(mOnClickListener);
        TextView learnMore = (TextView) customView.findViewById(R.id.textview_learn_more);
        // The whole link text is underlined by wrapping it in a SpannableString with one span over
        // its full length.
        SpannableString learnMoreText = new SpannableString(learnMore.getText());
        learnMoreText.setSpan(new UnderlineSpan(), 0, learnMoreText.length(), 0);
        learnMore.setText(learnMoreText);
        learnMore.setOnClickListener(mOnClickListener);

        if (mPrice > 0) {
            mPaidRadioButton.setChecked(true);
            // Float.toString gives the text form, so 2.5f becomes "2.5", and the cursor is placed
            // at its end.
            mPricePicker.setText(Float.toString(mPrice));
            mPricePicker.setSelection(mPricePicker.getText().length());
            mPricePicker.setEnabled(true);
        } else {
            // A price of zero or less opens in Free mode, with the field disabled and left empty.
            mFreeRadioButton.setChecked(true);
            mPricePicker.setEnabled(false);
        }

        return customView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The negative button falls to the default case and does nothing here; AlertDialog closes
        // the dialog after any button click.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (mPaidRadioButton.isChecked()) {
                    // The typed text is passed as it stands without parsing, so it may be empty or
                    // have up to three decimals. A listener must be set before Set is pressed.
                    mOnSetPriceListener.onSetPrice(mPricePicker.getText().toString());
                } else {
                    mOnSetPriceListener.onSetPrice(STRING_SET_PRICE_VALUE_DEFAULT);
                }
                break;
            default:
                break;
        }
    }

    public void setOnSetPriceListener(OnSetPriceListener listener) {
        mOnSetPriceListener = listener;
    }

    public void setPrice(final float price) {
        mPrice = price;
    }

    public interface OnSetPriceListener {
        void onSetPrice(String price);
    }

}

/*
 * Binds a dialog layout that has a LinearLayout root, an animated check box and a message
 * TextView. bind finds both children with findViewById and checks neither for null, so a missing
 * view leaves a null field instead of throwing.
 */
package com.sec.penup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class ConnectToSamsungAccountDialogBinding {
    public final LinearLayout rootView;

    public final WinsetAnimatedCheckBox accountCheckBox;
    /** The same check box, by the name the dialog reads it. */
    public final WinsetAnimatedCheckBox checkBox;
    /** The dialog's message; set by bind. */
    public TextView message;

    /**
     * checkBoxTermsPopup is not stored; the check box argument goes into both check box fields.
     */
    public ConnectToSamsungAccountDialogBinding(LinearLayout rootView,
            WinsetAnimatedCheckBox accountCheckBox, TextView checkBoxTermsPopup) {
        this.rootView = rootView;
        this.accountCheckBox = accountCheckBox;
        this.checkBox = accountCheckBox;
    }

    public static ConnectToSamsungAccountDialogBinding bind(View root) {
        ConnectToSamsungAccountDialogBinding binding = new ConnectToSamsungAccountDialogBinding((LinearLayout) root,
                root.findViewById(R.id.check_box), null);
        // message is set after construction, which is why it is the one non-final field.
        binding.message = root.findViewById(R.id.message);
        return binding;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

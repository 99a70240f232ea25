package com.sec.penup.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.winset.WinsetAnimatedCheckBox;

public final class ConnectToSamsungAccountDialogBinding {
    public final LinearLayout rootView;

    public final WinsetAnimatedCheckBox accountCheckBox;

    /**
     * checkBoxTermsPopup is accepted but not stored. Only the root and the animated check box are
     * kept.
     */
    public ConnectToSamsungAccountDialogBinding(LinearLayout rootView,
            WinsetAnimatedCheckBox accountCheckBox, TextView checkBoxTermsPopup) {
        this.rootView = rootView;
        this.accountCheckBox = accountCheckBox;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}

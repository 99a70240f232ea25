/*
 * Holder for view references for an edit dialog: two linear containers and four edit text layouts,
 * each null until assigned.
 */
package com.sec.penup.ui.common.dialog;

import android.widget.LinearLayout;

import com.sec.penup.winset.WinsetEditTextLayout;

public final class EditDialogWithExtraLayout
extends ReferenceListener {
    public LinearLayout container;
    public LinearLayout secondContainer;
    public WinsetEditTextLayout firstField;
    public WinsetEditTextLayout lastField;
    public WinsetEditTextLayout secondField;
    public WinsetEditTextLayout thirdField;
}

/*
 * Holder for view references: a button container and three edit text layouts, all public and null
 * until assigned.
 */
package com.sec.penup.ui.common.dialog;

import android.widget.LinearLayout;

import com.sec.penup.winset.WinsetEditTextLayout;

public final class EditDialogLayoutAlt
extends ReferenceListener {
    public LinearLayout buttonContainer;
    public WinsetEditTextLayout firstField;
    public WinsetEditTextLayout secondField;
    public WinsetEditTextLayout thirdField;
}

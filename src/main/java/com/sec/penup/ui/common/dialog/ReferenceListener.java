/*
 * Mutable holder pairing a MaterialRadioButton with its TextView label; it has no behavior.
 */
package com.sec.penup.ui.common.dialog;

import android.widget.TextView;

import com.google.android.material.radiobutton.MaterialRadioButton;

public class ReferenceListener {

    public MaterialRadioButton radioButton;
    public TextView textView;
}

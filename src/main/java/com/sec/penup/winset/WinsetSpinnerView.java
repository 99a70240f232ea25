/*
 * Spinner whose detach hook only calls the superclass, made public and final so that
 * WinsetSingleSpinnerLayout can call it.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class WinsetSpinnerView extends AppCompatSpinner {
    public WinsetSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}

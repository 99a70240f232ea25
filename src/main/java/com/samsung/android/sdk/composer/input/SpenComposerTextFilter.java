/*
 * Supplies the message shown when the input length limit is reached. It formats a localized string
 * resource with mDisplayMaxLength rather than the maxLength passed to the parent filter.
 */
package com.samsung.android.sdk.composer.input;

import android.content.Context;

import com.samsung.android.sdk.pen.engine.SpenTextFilter;
import com.samsung.android.spen.R;

/** @hide */
public class SpenComposerTextFilter extends SpenTextFilter
{
    /**
     * Stays 0 until setDisplayMaxLength is called, and the message then shows 0.
     */
    private int mDisplayMaxLength;

    public SpenComposerTextFilter(Context context, int maxLength) {
        super(context, maxLength);
    }

    @Override
    public String makeMessage(Context context) {
        return String.format(context.getResources().getString(R.string.pen_string_reached_maximum_input), mDisplayMaxLength);
    }

    public void setDisplayMaxLength(int maxLength) {
        mDisplayMaxLength = maxLength;
    }
}

/*
 * A TextView preset with the no-results description string and its matching text appearance, so
 * layouts need not set either.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.sec.penup.R;

public final class WinsetNoResultFoundView extends TextView {
    public WinsetNoResultFoundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setText(R.string.search_suggestion_no_found_description);
        setTextAppearance(R.style.TextAppearance_NoResultFound);
    }
}

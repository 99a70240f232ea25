/*
 * Switch preference that, on every bind, gives the switch and its widget frame the row title as
 * content description. Clicks on the widget frame and clicks on the whole row go to separate
 * handlers.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.sec.penup.ui.search.SearchClickHandler;

import drawing.settings.DrawingSettingsFragment;

public class WinsetSwitchPreferenceCompat extends SwitchPreferenceCompat {
    /**
     * Applied to the row on each bind; null unless it is assigned.
     */
    public DrawingSettingsFragment mOnPreferenceRowClickListener;

    public WinsetSwitchPreferenceCompat(Context context) { super(context); }

    public WinsetSwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WinsetSwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WinsetSwitchPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    final public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView titleText = (TextView) holder.findViewById(android.R.id.title);
        SwitchCompat switchWidget = (SwitchCompat) holder.findViewById(android.R.id.switch_widget);
        View widgetFrame = holder.findViewById(android.R.id.widget_frame);

        // The frame setup is skipped unless all three views are found in the bound layout.
        if (titleText != null && switchWidget != null && widgetFrame != null) {
            switchWidget.setContentDescription(titleText.getText().toString());
            widgetFrame.setContentDescription(titleText.getText().toString());
            widgetFrame.setOnClickListener(new SearchClickHandler(3, this, switchWidget));
        }

        // This runs on every bind, so a listener assigned later only takes effect at the next
        // bind.
        holder.itemView.setOnClickListener(mOnPreferenceRowClickListener);
    }
}

/*
 * Adds an auto pen switch to the drawing settings screen and keeps its state in the shared
 * preference "live_drawing_auto_pen_settings", which defaults to true when unset. Both the click
 * callback and the checked-change callback write the switch's current state, and each lets the
 * base class handle the event first.
 */
package com.sec.penup.ui.drawing;

import android.view.View;
import android.widget.CompoundButton;

import com.sec.penup.R;

public class BelteVanSettingsActivity extends DrawingSettingsActivity {

    private static final String CLASS_NAME = BelteVanSettingsActivity.class.getCanonicalName();

    @Override
    public void setupViews() {
        super.setupViews();
        mBinding.autoPenSettingsLayout.setVisibility(View.VISIBLE);
        mBinding.autoPenSettingsSwitch.setOnClickListener(this);
        mBinding.autoPenSettingsSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void loadSettings() {
        super.loadSettings();
        boolean isBelteVanAutoPenSettings =
                mPreferences.getBoolean("live_drawing_auto_pen_settings", true);
        // If the stored value differs from the switch, setChecked fires onCheckedChanged, which
        // writes the same value back.
        mBinding.autoPenSettingsSwitch.setChecked(isBelteVanAutoPenSettings);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        super.onCheckedChanged(buttonView, isChecked);
        switch (buttonView.getId()) {
            case R.id.auto_pen_settings_switch:
                // Setting a state the switch already has is a no-op for CompoundButton, so this
                // does not fire the listener again.
                mBinding.autoPenSettingsSwitch.setChecked(isChecked);
                mPreferences.edit()
                        .putBoolean("live_drawing_auto_pen_settings", mBinding.autoPenSettingsSwitch.isChecked())
                        .apply();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auto_pen_settings_switch:
                mPreferences.edit()
                        .putBoolean("live_drawing_auto_pen_settings", mBinding.autoPenSettingsSwitch.isChecked())
                        .apply();
                break;
        }
    }
}

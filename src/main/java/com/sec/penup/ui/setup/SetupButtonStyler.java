/*
 * Sets the negative button of a checkbox layout to enabled or dimmed. The button is active when
 * the box is checked or the caller forces it. Otherwise it is disabled and not clickable, with a
 * dim background and the disabled text style. context and binding must be set before
 * updateButtonState is called.
 */
package com.sec.penup.ui.setup;

import android.content.Context;

import compat.ColorResolver;

import app.databinding.CheckBoxBaseBinding2;
import com.sec.penup.R;

public final class SetupButtonStyler {
    public Context context;
    public CheckBoxBaseBinding2 binding;

    public final void updateButtonState(boolean forceEnabled) {
        boolean checked = this.binding.checkBox.isChecked();
        // Only the case of unchecked and not forced takes this branch; checked or forceEnabled
        // true falls through to the enabled style.
        if (!checked && !forceEnabled) {
            this.binding.negativeButton.setEnabled(false);
            this.binding.negativeButton.setClickable(false);
            this.binding.negativeButton.setBackground(ColorResolver.getDrawable(this.context, R.drawable.bg_button_blue_radius_26_dim));
            this.binding.negativeButton.setTextAppearance(R.style.TextAppearance_PenupRaisedButtonDisabled);
            return;
        }
        this.binding.negativeButton.setEnabled(true);
        this.binding.negativeButton.setClickable(true);
        this.binding.negativeButton.setBackground(ColorResolver.getDrawable(this.context, R.drawable.bg_button_blue_radius_26));
        this.binding.negativeButton.setTextAppearance(R.style.TextAppearance_PenupRaisedButton);
    }
}

/*
 * Checks account setup fields when they lose focus, and mode picks the field. Mode 0 checks the
 * username in bioLayout against the minimum length and sets the owner's validity flag, submit
 * button and error. Any other mode rechecks the email and refreshes its hint. Gaining focus does
 * nothing in either mode.
 */
package com.sec.penup.ui.setup;

import android.text.TextUtils;
import android.view.View;
import com.sec.penup.R;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final AccountSetupFragment owner;

    public FocusListener(AccountSetupFragment accountSetupFragment, int mode) {
        this.mode = mode;
        this.owner = accountSetupFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AccountSetupFragment owner = this.owner;
        switch (this.mode) {
            case 0:
                if (!hasFocus) {
                    int minLength = owner.getResources().getInteger(R.integer.username_min_length);
                    // For example, with a minimum of 4, leaving "abc" sets isUsernameValid false,
                    // updates the submit button and shows the too-short error.
                    if (owner.binding.bioLayout.getEditText().length() < minLength) {
                        owner.isUsernameValid = false;
                        owner.updateSubmitButton();
                        owner.binding.bioLayout.showError(R.string.username_too_short);
                        return;
                    } else {
                        // A name of valid length clears only the invalid-character error; any
                        // other error that is showing stays.
                        if (!TextUtils.isEmpty(owner.binding.bioLayout.getError()) && owner.getString(R.string.username_invalid_character).equals(owner.binding.bioLayout.getError())) {
                            owner.binding.bioLayout.clearError();
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                if (!hasFocus) {
                    // The hint is refreshed whether the email is valid or not, and the submit
                    // button is not updated on this path.
                    owner.isEnabled = owner.isEmailValid();
                    owner.updateEmailHint();
                    return;
                }
                return;
        }
    }
}

/*
 * Checks account setup fields as the user types, and mode picks the field. Mode 0 checks the
 * username in bioLayout for allowed characters and length. It sets the owner's isUsernameValid
 * flag and error, then refreshes the submit button. Any other mode rechecks the email through the
 * owner. All the work happens in afterTextChanged.
 */
package com.sec.penup.ui.setup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sec.penup.R;
import java.util.regex.Pattern;

public final class ValidationTextWatcher implements TextWatcher {
    public final AccountSetupFragment owner;
    public final int mode;

    public ValidationTextWatcher(AccountSetupFragment accountSetupFragment, int i) {
        this.mode = i;
        this.owner = accountSetupFragment;
    }

    private void beforeUserIdTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    private void beforeEmailTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    private void onUserIdTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    private void onEmailTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        AccountSetupFragment owner = this.owner;
        switch (this.mode) {
            case 0:
                // When isBusy is set, this one change is consumed without checks and the flag is
                // cleared, so the next edit is checked normally.
                if (owner.isBusy) {
                    owner.isBusy = false;
                    return;
                } else if (!TextUtils.isEmpty(editable.toString()) && !Pattern.compile("^[a-zA-Z0-9_\\-\\.]+$").matcher(editable).matches()) {
                    owner.binding.bioLayout.showError(R.string.username_invalid_character);
                    owner.binding.bioLayout.setText("");
                    return;
                } else {
                    // With a minimum of 4 and a limit of 20, "ab" is too short, "abcd" is valid,
                    // and a 20-character name matches neither branch, so isUsernameValid keeps its
                    // last value.
                    if (editable.length() < owner.getResources().getInteger(R.integer.username_min_length)) {
                        owner.isUsernameValid = false;
                        owner.updateSubmitButton();
                        owner.binding.bioLayout.showError(R.string.username_too_short);
                    } else if (editable.length() < owner.getResources().getInteger(R.integer.user_id_length_limit)) {
                        owner.binding.bioLayout.clearError();
                        owner.isUsernameValid = true;
                    }
                    owner.updateSubmitButton();
                    return;
                }
            default:
                // Every email edit clears the nameLayout error first. The hint is updated only
                // when the email is invalid, while the submit button is refreshed in both cases.
                owner.binding.nameLayout.clearError();
                owner.isEnabled = owner.isEmailValid();
                if (!owner.isEnabled) {
                    owner.updateEmailHint();
                }
                owner.updateSubmitButton();
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // No mode reacts before or during an edit; these callbacks return at once.
        switch (this.mode) {
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            default:
                return;
        }
    }
}

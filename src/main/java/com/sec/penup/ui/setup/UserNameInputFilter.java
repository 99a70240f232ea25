/*
 * InputFilter that restricts usernames to ASCII letters, digits, underscore, hyphen and dot. When
 * inserted text contains spaces, it tries stripping them first. While text is being rejected it
 * sets the fragment's isBusy flag and shows an error on binding.bioLayout. Returning null keeps
 * the source unchanged, which is how valid text is accepted.
 */
package com.sec.penup.ui.setup;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetBaseEditTextLayout;

import java.util.regex.Pattern;

public final class UserNameInputFilter implements InputFilter {

    /**
     * Supplies the isBusy flag and the binding that holds the error layout.
     */
    public final AccountSetupFragment fragment;

    public UserNameInputFilter(AccountSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {


        // Empty input, such as a deletion, skips validation and is accepted.
        if (!TextUtils.isEmpty(source.toString())) {
            String regex = "^[a-zA-Z0-9_\\-\\.]+$";

            Pattern pattern = Pattern.compile(regex);
            // The whole inserted text must match. For example, "ab c" fails because of the space.
            if (!pattern.matcher(source).matches()) {
                fragment.isBusy = true;
                if (fragment.binding != null) {
                    WinsetBaseEditTextLayout usernameEditText = fragment.binding.bioLayout;
                    usernameEditText.showError(R.string.setup_user_details_special_character);
                    // Stripping spaces rescues text that is otherwise valid: "ab c" becomes "abc",
                    // which matches, so "abc" is inserted and isBusy is cleared.
                    String newText = String.valueOf(source)
                            .replace(" ", "");
                    if (pattern.matcher(newText).matches()) {
                        fragment.isBusy = false;
                        return newText.subSequence(0, newText.length());
                    } else {
                        int inputType = usernameEditText.getEditText().getInputType();
                        // Briefly set the no-suggestions flag, then restore the original input type
                        if ((inputType
                                & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                                != InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                        ) {
                            usernameEditText.getEditText().setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                                    | inputType);
                            usernameEditText.getEditText().setInputType(inputType);
                        }
                        // When end equals the source length, this returns an empty sequence and
                        // drops the insertion. For example, source "a!" with end 2 gives
                        // subSequence(0, 0).
                        return source.subSequence(0, source.length() - end);
                    }
                }
            }
        }
        // This point is reached for empty input, for valid input and when binding is null. In the
        // binding-is-null case, invalid text is also accepted.
        fragment.isBusy = false;
        return null;
    }
}

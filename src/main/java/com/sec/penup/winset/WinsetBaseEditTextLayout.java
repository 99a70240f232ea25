/*
 * A ScrollView wrapping a TextInputLayout and its WinsetMentionEditText. It shows field errors,
 * enforces a length limit through input filters, marks the field valid or invalid with an end-side
 * icon, and keeps that state across recreation. showError and showErrorWithQuantity record which
 * error is shown and clearError forgets it; the save and restore methods carry these records so
 * the same message is drawn again. While the user types, MaxLengthFilter writes isMaxLengthReached
 * and calls back into the error methods. inputLayout, editText and container must be set before
 * any method that uses them is called.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.samsung.android.sdk.pen.setting.colorpicker.SpenInputFilter;
import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.ScrollRunnable;
import com.sec.penup.ui.common.dialog.ValueChangeListener;
import com.sec.penup.ui.halloffame.HallOfFameDataHolder;

import java.util.ArrayList;

import compat.ColorResolver;
import app.view.ViewUtils;

public abstract class WinsetBaseEditTextLayout extends ScrollView {
    /**
     * Resource id of the recorded error message, or -1 when none is recorded.
     */
    public int errorStringResId;
    public ScrollListener scrollListener;
    public OnHideErrorListener hideErrorListener;
    public TextInputLayout inputLayout;
    public int maxLength;
    /**
     * Number formatted into a quantity error, or -1 when the recorded error has none.
     */
    public int errorQuantity;
    public LinearLayout container;
    public boolean isErrorWithQuantity;
    public boolean isValid;
    public boolean showBadge;
    /**
     * While this is true, MaxLengthFilter neither raises nor clears the max-length error.
     */
    public boolean isErrorShown;
    /**
     * Set by MaxLengthFilter when the limit is hit, and cleared once the length drops below it
     * with no other error shown.
     */
    public boolean isMaxLengthReached;
    public boolean isMaxLengthErrorShown;
    public WinsetMentionEditText editText;
    public OnLimitExceedListener limitListener;
    /**
     * Used as an InputFilter: applyFilters puts it first in the chain when emoticons are not
     * allowed.
     */
    public final SpenInputFilter focusChangeListener;

    public WinsetBaseEditTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.errorStringResId = -1;
        this.errorQuantity = -1;
        this.isErrorWithQuantity = false;
        this.isValid = true;
        this.showBadge = false;
        this.isErrorShown = false;
        this.isMaxLengthReached = false;
        this.isMaxLengthErrorShown = false;
        this.focusChangeListener = new SpenInputFilter(this, 1);
    }

    /**
     * Clears the shown error, then forgets the recorded message so a later save does not bring it
     * back, and notifies the hide listener. isMaxLengthReached is left for the caller to reset.
     */
    public final void clearError() {
        clearErrorState();
        this.errorStringResId = -1;
        this.errorQuantity = -1;
        this.isErrorWithQuantity = false;
        this.isMaxLengthErrorShown = false;
        OnHideErrorListener onHideErrorListener = this.hideErrorListener;
        if (onHideErrorListener != null) {
            onHideErrorListener.onErrorHidden();
        }
    }

    /**
     * Overridable, and it touches only the TextInputLayout, so a subclass can change how the error
     * is hidden without losing clearError's bookkeeping.
     */
    public void clearErrorState() {
        this.inputLayout.setError(null);
        this.inputLayout.setErrorEnabled(false);
    }

    /**
     * setPrivateImeOptions replaces the whole option string, so this method and disableImage
     * override each other and the last call wins.
     */
    public final void disableEmoticonInput() {
        this.editText.setPrivateImeOptions("disableEmoticonInput=true;disableImage=true");
    }

    public final void disableImage() {
        this.editText.setPrivateImeOptions("disableImage=true");
    }

    /**
     * Rebuilds the edit text's whole filter chain: the emoticon filter when emoticons are not
     * allowed, then a new MaxLengthFilter, then any extras. Extras are added only as one non-null
     * filter or two non-null ones; (a, null) or three filters add none. maxLength is stored first,
     * so the layout and the new filter share the same limit.
     */
    public final void applyFilters(int maxLength, boolean allowEmoticons, InputFilter... inputFilterArr) {
        this.maxLength = maxLength;
        ArrayList arrayList = new ArrayList();
        if (!allowEmoticons) {
            arrayList.add(this.focusChangeListener);
        }
        arrayList.add(new MaxLengthFilter(this.maxLength, new HallOfFameDataHolder(this, 6)));
        if (inputFilterArr.length == 1) {
            InputFilter inputFilter = inputFilterArr[0];
            if (inputFilter != null) {
                arrayList.add(inputFilter);
            }
        } else if (inputFilterArr.length == 2 && inputFilterArr[0] != null && inputFilterArr[1] != null) {
            arrayList.add(inputFilterArr[0]);
            arrayList.add(inputFilterArr[1]);
        }
        TextView textView = this.editText;
        int size = arrayList.size();
        InputFilter[] filters = new InputFilter[size];
        for (int i = 0; i < size; i++) {
            filters[i] = (InputFilter) arrayList.get(i);
        }
        // setFilters replaces any filters set earlier, including those from a previous call here.
        textView.setFilters(filters);
    }

    /** The field's length limit with emoticons allowed. */
    public final void setMaxLength(int maxLength) {
        applyFilters(maxLength, true);
    }

    /**
     * Same as the one-argument form, but the caller can forbid emoticons, which adds the emoticon
     * filter.
     */
    public final void setMaxLength(int maxLength, boolean allowEmoticons) {
        applyFilters(maxLength, allowEmoticons);
    }

    /** Lays the field out again after its setup: the input layout's padding. */
    public final void updateLayout() {
        applyPadding();
    }

    /**
     * Applies the same padding as updateLayout; both only call applyPadding.
     */
    public final void initLayout() {
        applyPadding();
    }

    /**
     * Sets the container's top and bottom padding from dimension resources and zeroes its left and
     * right padding.
     */
    public final void applyPadding() {
        this.container.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.winset_text_input_layout_padding_top), 0, getResources().getDimensionPixelOffset(R.dimen.winset_text_input_layout_padding_bottom));
    }

    public WinsetMentionEditText getEditText() {
        return this.editText;
    }

    public CharSequence getError() {
        return this.inputLayout.getError();
    }

    public int getMaxLength() {
        return this.maxLength;
    }

    public Editable getText() {
        return this.editText.getText();
    }

    /**
     * Recording -1 and false makes a restore take the plain showError path for this message.
     */
    public final void showError(int errorResId) {
        this.errorStringResId = errorResId;
        this.errorQuantity = -1;
        this.isErrorWithQuantity = false;
        showErrorMessage(getResources().getString(errorResId));
    }

    /**
     * Formats errorQuantity into the message. MaxLengthFilter passes the layout's maxLength, so
     * with a limit of 50 the string receives 50.
     */
    public final void showErrorWithQuantity(int errorResId, int errorQuantity) {
        this.errorStringResId = errorResId;
        this.errorQuantity = errorQuantity;
        this.isErrorWithQuantity = true;
        showErrorMessage(getResources().getString(errorResId, new Object[]{Integer.valueOf(errorQuantity)}));
    }

    public void showErrorMessage(String str) {
        // In fullscreen IME mode the inline error is hidden, so show it as a toast too.
        if (((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).isFullscreenMode()) {
            Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
        }
        this.inputLayout.setError(str);
        this.inputLayout.setErrorEnabled(true);
        // A scroll listener must be a ValueChangeListener whose owner is a ScrollView. A
        // ScrollRunnable is posted to that view, so it runs after this call returns rather than
        // inside it.
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            ScrollView scrollView = (ScrollView) ((ValueChangeListener) scrollListener).owner;
            scrollView.post(new ScrollRunnable(scrollView, 1));
        }
    }

    public void setEditTextEnabled(boolean enabled) {
        this.editText.setEnabled(enabled);
    }

    /**
     * Changes only the bottom padding; start, top and end are read back from the edit text so they
     * are kept.
     */
    public void setEditTextPaddingBottom(int i) {
        WinsetMentionEditText winsetMentionEditText = this.editText;
        winsetMentionEditText.setPadding(winsetMentionEditText.getPaddingStart(), this.editText.getPaddingTop(), this.editText.getPaddingEnd(), i);
    }

    public void setFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        this.editText.setOnFocusChangeListener(onFocusChangeListener);
    }

    public void setHintText(CharSequence charSequence) {
        this.editText.setHint(charSequence);
    }

    /**
     * i is a color resource id, resolved against this view's context before it is applied.
     */
    public void setHintTextColor(int i) {
        this.editText.setHintTextColor(ColorResolver.getColor(getContext(), i));
    }

    public void setOnHideErrorListener(OnHideErrorListener onHideErrorListener) {
        this.hideErrorListener = onHideErrorListener;
    }

    public void setOnLimitExceedListener(OnLimitExceedListener onLimitExceedListener) {
        this.limitListener = onLimitExceedListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setText(CharSequence charSequence) {
        this.editText.setText(charSequence);
    }

    public void setTextColor(int i) {
        this.editText.setTextColor(ColorResolver.getColor(getContext(), i));
    }

    /**
     * Adds a watcher without removing earlier ones, so each call stacks one more watcher.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.editText.addTextChangedListener(textWatcher);
    }

    /**
     * With badge false the icons are cleared whatever valid is; otherwise the end-side slot gets
     * the valid or the invalid icon. Both flags are stored so a restore draws the same icon.
     */
    public final void updateDrawable(boolean valid, boolean badge) {
        this.isValid = valid;
        this.showBadge = badge;
        if (!badge) {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (valid) {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_field_valid, 0);
        } else {
            this.editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_field_invalid, 0);
        }
    }

    /**
     * When editText exists, a true cached flag sets IME_NULL and a false one sets
     * IME_FLAG_NO_EXTRACT_UI, which asks the keyboard not to use its fullscreen extract view.
     */
    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        WinsetMentionEditText winsetMentionEditText = this.editText;
        if (winsetMentionEditText != null) {
            if (ViewUtils.INSTANCE.getCachedFlag()) {
                winsetMentionEditText.setImeOptions(EditorInfo.IME_NULL);
            } else {
                winsetMentionEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            }
        }
    }

    /**
     * Restores the recorded fields even when inputLayout is null, but redraws the error and icon
     * only when inputLayout exists. The error is redrawn only if it was enabled at save time,
     * through the quantity or plain path as recorded; those calls write the same values back into
     * the fields.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        WinsetBaseEditTextLayout$SavedState winsetBaseEditTextLayout$SavedState = (WinsetBaseEditTextLayout$SavedState) parcelable;
        super.onRestoreInstanceState(winsetBaseEditTextLayout$SavedState.getSuperState());
        this.errorStringResId = winsetBaseEditTextLayout$SavedState.errorStringResId;
        this.errorQuantity = winsetBaseEditTextLayout$SavedState.errorQuantity;
        this.isErrorWithQuantity = winsetBaseEditTextLayout$SavedState.isErrorWithQuantity;
        this.isValid = winsetBaseEditTextLayout$SavedState.isValid == 1;
        this.showBadge = winsetBaseEditTextLayout$SavedState.showBadge == 1;
        this.isMaxLengthReached = winsetBaseEditTextLayout$SavedState.isMaxLengthReached == 1;
        this.isMaxLengthErrorShown = winsetBaseEditTextLayout$SavedState.isMaxLengthErrorShown;
        if (this.inputLayout != null) {
            if (winsetBaseEditTextLayout$SavedState.isErrorEnabled) {
                if (this.isErrorWithQuantity) {
                    showErrorWithQuantity(this.errorStringResId, this.errorQuantity);
                } else {
                    showError(this.errorStringResId);
                }
            }
            updateDrawable(this.isValid, this.showBadge);
        }
    }

    /**
     * isErrorEnabled comes from the live TextInputLayout, not from errorStringResId, and stays
     * false when inputLayout is null, so no error is redrawn on restore in that case.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        WinsetBaseEditTextLayout$SavedState winsetBaseEditTextLayout$SavedState = new WinsetBaseEditTextLayout$SavedState(super.onSaveInstanceState());
        winsetBaseEditTextLayout$SavedState.errorStringResId = this.errorStringResId;
        winsetBaseEditTextLayout$SavedState.errorQuantity = this.errorQuantity;
        winsetBaseEditTextLayout$SavedState.isErrorWithQuantity = this.isErrorWithQuantity;
        winsetBaseEditTextLayout$SavedState.isValid = this.isValid ? 1 : 0;
        winsetBaseEditTextLayout$SavedState.showBadge = this.showBadge ? 1 : 0;
        winsetBaseEditTextLayout$SavedState.isMaxLengthReached = this.isMaxLengthReached ? 1 : 0;
        winsetBaseEditTextLayout$SavedState.isMaxLengthErrorShown = this.isMaxLengthErrorShown;
        TextInputLayout textInputLayout = this.inputLayout;
        if (textInputLayout != null) {
            winsetBaseEditTextLayout$SavedState.isErrorEnabled = textInputLayout.isErrorEnabled();
        }
        return winsetBaseEditTextLayout$SavedState;
    }

    /**
     * Resource form of setHintText; the string is resolved from this view's resources.
     */
    public void setHintText(int i) {
        this.editText.setHint(getResources().getString(i));
    }
}

/*
 * Builds a selection row from an inflated layout holding an animated check box and a label, and
 * hides the label only when a styled attribute says so. Clicks on the check box and on the row
 * both arrive at this view's own onClick. A row click announces a spoken message, toggles the
 * check box and then reaches the caller's listener, which the overridden setOnClickListener
 * stores. setSelectedCount writes the bare count and rebuilds the row's spoken description from
 * the selected and total counts, choosing among three cases: none, all, or some selected.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.TitledDescriptionDelegate;
import com.sec.penup.R;
import com.sec.penup.winset.tools.WinsetTextUtils;

public class WinsetMultipleSelection extends RelativeLayout implements View.OnClickListener {
    public final WinsetAnimatedCheckBox checkBox;
    public final LinearLayout checkBoxRow;
    public final TextView textView;
    /** The "N selected" text is the row's label; the title of the selection header is the same view. */
    public final TextView selectedItemCountTextView;
    public final TextView titleView;
    /** The subtitle (e.g. the selected count text of CommonUtils); hidden, as the label shows the count. */
    public final TextView subtitleView;
    /** The bare count digits, shown where the label is hidden (floating toolbar). */
    public final TextView floatingCountTextView;

    /**
     * Holds the caller's listener instead of registering it on this layout, so it is only reached
     * through onClick, after any row handling.
     */
    public View.OnClickListener clickListener;

    public WinsetMultipleSelection(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflated with attachToRoot false and then added as this layout's child, which must
        // happen before the findViewById calls below can find anything.
        addView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.winset_multiple_selection, this, false));

        checkBox = (WinsetAnimatedCheckBox) this.findViewById(R.id.multiple_selection_check_box);
        checkBoxRow = (LinearLayout) this.findViewById(R.id.multiple_selection_check_box_row);
        textView = (TextView) this.findViewById(R.id.multiple_selection_text);
        WinsetTextUtils.setFontScaleLarge(context, textView);
        // These fields all alias the single label view, so writing through any of them changes the
        // same TextView.
        selectedItemCountTextView = textView;
        titleView = textView;
        // The two code-built views below are added to the row and start hidden; setSelectedCount
        // still writes into the count view while it is hidden.
        subtitleView = new TextView(context);
        subtitleView.setVisibility(View.GONE);
        checkBoxRow.addView(subtitleView);
        floatingCountTextView = new TextView(context);
        floatingCountTextView.setVisibility(View.GONE);
        checkBoxRow.addView(floatingCountTextView);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, WinsetStyleables.attrsTextVisibility);
        // When the attribute is absent the label stays visible; only an explicit false hides it.
        boolean textVisible = typedArray.getBoolean(WinsetStyleables.TEXT_VISIBILITY_VISIBLE, true);
        if (!textVisible) {
            textView.setVisibility(View.GONE);
        }
        typedArray.recycle();

        checkBox.setOnClickListener(this);
        // The check box is kept out of the accessibility tree, so the row with its delegate is the
        // one spoken target for both.
        checkBox.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        checkBoxRow.setOnClickListener(this);
    }

    public void setText(final CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public TextView getTextView() {
        return textView;
    }

    /** Shows the selected count and updates the row's spoken text for it. */
    public void setSelectedCount(int totalCount, int selectedCount) {
        floatingCountTextView.setText(String.valueOf(selectedCount));
        // The arguments are swapped here because updateAccessibilityDelegate takes the selected
        // count first and the total second.
        updateAccessibilityDelegate(selectedCount, totalCount);
    }

    public void setChecked(boolean checkBoxState) {
        checkBox.setChecked(checkBoxState);
    }

    /**
     * Compares the selected count with the total: zero gives the not-checked text with a check-all
     * hint; equal to the total gives an uncheck-all hint; anything else, e.g. 3 of 10, gives the
     * all-button text with 3 formatted in and a check-all hint. Zero is tested first, so 0 of 0
     * takes the first branch.
     */
    public final void updateAccessibilityDelegate(int currentLastChecked, int listItemCount) {
        String accessibilityTextForCheckBoxRow;
        String hintTextForAccessibility;
        if (currentLastChecked == 0) {
            accessibilityTextForCheckBoxRow =
                    getResources().getString(R.string.winset_base_accessbility_all_button) + ", " +
                            getResources().getString(R.string.winset_base_accessbility_not_checked);
            hintTextForAccessibility =
                    getResources().getString(R.string.winset_base_accessbility_check_all) + ", " +
                            getResources().getString(R.string.winset_base_accessbility_button);
        } else if (currentLastChecked == listItemCount) {
            accessibilityTextForCheckBoxRow =
                    getResources().getString(R.string.winset_base_accessbility_unlike_all) + ", " +
                            String.format(getResources().getString(R.string.winset_base_accessbility_all_like_items), currentLastChecked);
            hintTextForAccessibility =
                    getResources().getString(R.string.winset_base_accessbility_uncheck_all) + ", " +
                            getResources().getString(R.string.winset_base_accessbility_button);
        } else {
            accessibilityTextForCheckBoxRow =
                    getResources().getString(R.string.winset_base_accessbility_all_button) + ", " +
                            String.format(getResources().getString(R.string.winset_base_accessbility_all_like_items), currentLastChecked);
            hintTextForAccessibility =
                    getResources().getString(R.string.winset_base_accessbility_check_all) + ", " +
                            getResources().getString(R.string.winset_base_accessbility_button);
        }
        if (checkBoxRow != null) {
            // Each call installs a new delegate, replacing the one set before.
            checkBoxRow.setAccessibilityDelegate(new TitledDescriptionDelegate(
                    accessibilityTextForCheckBoxRow,
                    hintTextForAccessibility, 0));
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the row and the check box change; super is not called, so this layout's own enabled
        // state stays as it was.
        checkBoxRow.setEnabled(enabled);
        checkBox.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        CompoundButton checkBox = this.checkBox;

        // Only a row click is announced and toggled here; a click on the check box itself is
        // passed straight to the caller's listener.
        if (v.getId() == R.id.multiple_selection_check_box_row) {
            String checkSubText;

            // The message is chosen from the state before the toggle, and it is spoken before
            // setChecked flips the box.
            if (checkBox.isChecked()) {
                checkSubText = getResources().getString(R.string.winset_base_accessbility_deselected) + ", " +
                        getResources().getString(R.string.winset_base_accessbility_all_button);
            } else {
                checkSubText = getResources().getString(R.string.winset_base_accessbility_deselected) + ", " +
                        getResources().getString(R.string.winset_base_accessbility_unlike_all);
            }
            checkBoxRow.announceForAccessibility(checkSubText);
            setChecked(!checkBox.isChecked());
        }

        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}

/*
 * Adapter for a dropdown spinner whose closed view always shows the parent's selected item, while
 * its dropdown rows mark the row at selectedPosition with a tinted check mark and a selected text
 * style. An item may supply its own label through SingleSpinnerLabelProvider; otherwise its
 * toString is shown. When checkedPositions is set, it adds end spacing and a check-number image:
 * on the closed view whenever the list is non-empty, and on a dropdown row only when that row's
 * position is in it. Callers assign selectedPosition and checkedPositions directly, and both are
 * read on every bind, so views show changes only once they are rebound.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.R;

import java.util.List;

import compat.ColorResolver;
import util.DeviceUtils;

public final class WinsetSpinnerAdapter extends ArrayAdapter {

    public final Context context;
    public final LayoutInflater inflater;

    public final boolean compact;
    /**
     * Dropdown positions to flag with the number image; null or empty means none, and rows are
     * matched with contains, so entries must be Integer.
     */
    public List checkedPositions;
    /**
     * -1 matches no position, so no row shows the check mark until a caller sets this.
     */
    public int selectedPosition = -1;

    public WinsetSpinnerAdapter(Context context, Object[] objects, boolean spinnerCompact) {
        super(context, 0, objects);
        this.context = context;
        compact = spinnerCompact;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.winset_dropdown_spinner_layout, null);
        }

        TextView txtView = (TextView) convertView.findViewById(R.id.spinner_label);
        // Ignores position and shows the item selected in the parent AdapterView, or item 0 when
        // the parent is another ViewGroup.
        txtView.setText(getItem(parent instanceof AdapterView ? ((AdapterView) parent).getSelectedItemPosition() : 0) instanceof SingleSpinnerLabelProvider ?
                ((SingleSpinnerLabelProvider) getItem(parent instanceof AdapterView ? ((AdapterView) parent).getSelectedItemPosition() : 0)).getSingleSpinnerLabel() :
                getItem(parent instanceof AdapterView ? ((AdapterView) parent).getSelectedItemPosition() : 0).toString());
        txtView.setEllipsize(TextUtils.TruncateAt.END);

        org.bouncycastle.i18n.a_2.A0(getContext(), txtView);


        // Compact spinners switch to the compact text style.
        if (compact) {
            txtView.setTextAppearance(R.style.WinsetSpinnerCompactText);
        }

        // Tablet configurations get a selector text color, plus a rounded background and padding
        // built in code from dimension resources.
        if (DeviceUtils.isTabletConfig(getContext().getResources().getConfiguration())) {
            Context context = getContext();
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    txtView.setTextColor(ColorResolver.getColor(context, R.color.winset_photo_view_dropdown_spinner_text_color_selector));

                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(resources.getDimensionPixelOffset(R.dimen.winset_photo_view_drop_down_spinner_background_radius));
                    gradientDrawable.setColor(ColorResolver.getColor(context, R.color.winset_photo_view_drop_down_spinner_background_color_selector));

                    txtView.setBackground(gradientDrawable);
                    txtView.setPadding(
                            resources.getDimensionPixelOffset(R.dimen.winset_photo_view_drop_down_spinner_padding_start),
                            resources.getDimensionPixelOffset(R.dimen.winset_photo_view_drop_down_spinner_padding_top),
                            resources.getDimensionPixelOffset(R.dimen.winset_photo_view_drop_down_spinner_padding_end),
                            resources.getDimensionPixelOffset(R.dimen.winset_photo_view_drop_down_spinner_padding_bottom));
                }
            }
        }

        // A non-empty checked list widens the end margin and shows the checkbox image; both
        // branches assign values, so a recycled view drops its earlier state.
        boolean applyRightPadding = (checkedPositions != null && !checkedPositions.isEmpty());
        RelativeLayout spinnerBackground = (RelativeLayout) convertView.findViewById(R.id.spinner_background);
        int checkBoxWithNumberPadding = getContext().getResources().getDimensionPixelSize(applyRightPadding
                ? R.dimen.winset_spinner_dropdown_with_check_number_padding
                : R.dimen.winset_spinner_dropdown_with_check_padding);
        ((LinearLayout.LayoutParams) spinnerBackground.getLayoutParams()).setMarginEnd(checkBoxWithNumberPadding);

        ImageView checkBox = (ImageView) convertView.findViewById(R.id.spinner_checkbox);
        checkBox.setVisibility(applyRightPadding
                ? View.VISIBLE
                : View.GONE);

        return convertView;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.winset_dropdown_menu_layout, null);
        }

        ImageView checkMark = convertView.findViewById(R.id.check_mark);
        FrameLayout checkBox = (FrameLayout) convertView.findViewById(R.id.checkbox_layout);
        // Every row hides the checkbox layout and uses only the check mark and the number image.
        checkBox.setVisibility(View.GONE);

        // Only the row equal to selectedPosition gets the check drawable, tinted with the selected
        // text color.
        if (position == selectedPosition) {
            checkMark.setVisibility(View.VISIBLE);
            checkMark.setImageDrawable(context.getDrawable(R.drawable.winset_check_btn_check));
            checkMark.setColorFilter(ColorResolver.getColor(context, R.color.winset_spinner_dropdown_selected_text_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            // INVISIBLE keeps the check mark's space, so unselected rows line up with the selected
            // one.
            checkMark.setVisibility(View.INVISIBLE);
        }
        // Runs on each row bind and hides the scroll bar of the dropdown list.
        parent.setVerticalScrollBarEnabled(false);

        // The position is autoboxed to Integer for contains; e.g. with checkedPositions [2], only
        // row 2 gets the end padding and the number image.
        boolean applyRightPadding = (checkedPositions != null && checkedPositions.contains(position));
        TextView txtView = (TextView) convertView.findViewById(R.id.spinner_text);
        txtView.setText(getItem(position) instanceof SingleSpinnerLabelProvider ?
                ((SingleSpinnerLabelProvider) getItem(position)).getSingleSpinnerLabel() :
                getItem(position).toString());
        txtView.setPaddingRelative(0, 0,
                applyRightPadding ? context.getResources().getDimensionPixelSize(R.dimen.winset_spinner_dropdown_text_end_padding) : 0, 0);
        // Clears any compound drawables a recycled row may still carry.
        txtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        DeviceUtils.applyTextPadding(txtView,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL,
                Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // The text style is set on every bind, so a recycled row never keeps the selected style
        // from a different position.
        if (position == selectedPosition) {
            txtView.setTextAppearance(R.style.WinsetSpinnerDropDownSelectedText);
        } else {
            txtView.setTextAppearance(R.style.WinsetSpinnerDropDownUnSelectedText);
        }


        org.bouncycastle.i18n.a_2.A0(context, txtView);

        ImageView checkBoxWithNumber = (ImageView) convertView.findViewById(R.id.spinner_checkbox_number);
        checkBoxWithNumber.setVisibility(applyRightPadding
                ? View.VISIBLE
                : View.GONE);

        return convertView;
    }
}

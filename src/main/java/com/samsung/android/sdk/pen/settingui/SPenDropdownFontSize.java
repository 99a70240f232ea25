/*
 * Offers a fixed set of font sizes as numeric strings in a ListView. The same list goes to the
 * base dropdown, and the window width is set from a dimension. The adapter's list and dropdown
 * views share one helper that differs only in padding and color. The list view highlights the
 * entry at getSelectedIndex().
 */
package com.samsung.android.sdk.pen.settingui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

class SPenDropdownFontSize extends SpenDropdownList {

    public SPenDropdownFontSize(View anchor, Rect marginRect) {
        super(anchor, marginRect);

        // Builds 27 labels: 8 to 20 in steps of 1 (13 entries), 22 to 32 in steps of 2 (6
        // entries), and 36 to 64 in steps of 4 (8 entries). So index 0 is "8", index 13 is "22"
        // and index 19 is "36".
        ArrayList<String> mLabelArray = new ArrayList<String>();
        for (int ii = 8; ii < 21; ii++) {
            mLabelArray.add(Integer.toString(ii));
        }

        for (int ii = 22; ii < 33; ii += 2) {
            mLabelArray.add(Integer.toString(ii));
        }

        for (int ii = 36; ii < 65; ii += 4) {
            mLabelArray.add(Integer.toString(ii));
        }

        Context mContext = anchor.getContext();
        FrameLayout fL = new FrameLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        fL.setLayoutParams(params);

        ListView lv = new ListView(mContext);
        lv.setDivider(null);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lv.setLayoutParams(lp2);
        // simple_list_item_1 only satisfies the ArrayAdapter constructor, because the helper below
        // inflates simple_spinner_item itself.
        ListAdapter arrayAdapter = new ListAdapter(mContext,
                android.R.layout.simple_list_item_1, mLabelArray);
        lv.setAdapter(arrayAdapter);

        // The list passed here is the one the adapter shows, so label positions match row
        // positions.
        setContentInfo(lv, mLabelArray);

        int DROPDOWN_WIDTH;
        Resources res = mContext.getResources();
        DROPDOWN_WIDTH = res.getDimensionPixelSize(R.dimen.text_dropdown_font_size_width);
        setWindowWidth(DROPDOWN_WIDTH);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private class ListAdapter extends ArrayAdapter<String> {

        public ListAdapter(Context context, int resource, List<String> mLabelArray) {
            super(context, resource, mLabelArray);
            FONT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.text_dropdown_font_size);
            LIST_ITEM_HEIGHT = context.getResources().getDimensionPixelSize(
                    R.dimen.text_dropdown_align_list_item_height);
        }

        /**
         * The dropdown view has left padding of FONT_SIZE only and is always black, with no
         * selection highlight.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getView(parent, convertView, position, (int) FONT_SIZE, 0, 0, 0, Color.BLACK);
        }

        /**
         * The list view pads both sides and colors the row at getSelectedIndex() with
         * SELECTED_ICON_COLOR.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Passing FONT_SIZE as paddingLeft and paddingRight and 0 as paddingTop and paddingBottom,
            // since the helper takes left, right, top, bottom.
            return getView(parent, convertView, position, (int) FONT_SIZE, (int) FONT_SIZE, 0, 0, getSelectedIndex() == position ? SELECTED_ICON_COLOR : Color.BLACK);
        }

        /**
         * The padding parameters come in left, right, top, bottom order and are reordered into
         * setPadding's left, top, right, bottom order below.
         */
        private View getView(ViewGroup parent, View convertView, int position, int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int textColor) {
            View row = convertView;

            // Inflating with the parent and false lets the parent's layout params apply without
            // attaching the row.
            if (row == null) {
                row = LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_spinner_item, parent, false);
            }

            TextView tv = (TextView) row.findViewById(android.R.id.text1);

            if (tv != null) {
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                // The label is parsed as an integer and formatted back out, for example "12" to 12
                // to "12"; a non-integer label would throw NumberFormatException, but every label
                // built above is an integer.
                String num = String.format("%d", Integer.parseInt(getItem(position)));
                tv.setText(num);
                tv.setTextColor(textColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONT_SIZE);
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                tv.setMinimumHeight(LIST_ITEM_HEIGHT);
            }

            return row;
        }
        private final int LIST_ITEM_HEIGHT;
        private final float FONT_SIZE;
    }
}

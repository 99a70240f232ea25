/*
 * Shows the font names from SpenFont.getFontList() in a divider-less ListView and renders each row
 * in its own typeface with SpenFont.getTypeFace(position). The row at getSelectedIndex() is drawn
 * in SELECTED_ICON_COLOR. On some SDK levels, each row's text view gets a click listener that
 * reads the row index back from the view tag and passes it to itemClick.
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

import com.samsung.android.sdk.pen.util.SpenFont;
import com.samsung.android.spen.R;

import java.util.ArrayList;
import java.util.List;

class SPenDropdownFontName extends SpenDropdownList {

    public SPenDropdownFontName(View anchor, Rect marginRect) {
        super(anchor, marginRect);

        Context mContext = anchor.getContext();

        final int DROPDOWN_WIDTH;

        Resources res = mContext.getResources();
        DROPDOWN_WIDTH = res.getDimensionPixelSize(R.dimen.text_dropdown_font_name_width);

        final ListView lv = new ListView(mContext);

        lv.setDivider(null);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lv.setLayoutParams(lp2);

        // One list backs both the adapter and the base-class labels, so a position means the same
        // font in both.
        ArrayList<String> mLabelArray = (ArrayList<String>) SpenFont.getFontList();
        // The layout id given to ArrayAdapter is the same one getView inflates itself, so both
        // paths produce the same row type.
        ListAdapter lAdapterFontName = new ListAdapter(mContext,
                com.samsung.android.spen.R.layout.setting_text_body_font_name_spinner_v50, mLabelArray);

        lv.setAdapter(lAdapterFontName);

        setContentInfo(lv, mLabelArray);
        setWindowWidth(DROPDOWN_WIDTH);
    }

    private class ListAdapter extends ArrayAdapter<String> {

        public ListAdapter(Context context, int resource, List<String> mLabelArray) {
            super(context, resource, mLabelArray);
            mInflater = LayoutInflater.from(context);
            LIST_ITEM_HEIGHT = context.getResources().getDimensionPixelSize(
                    R.dimen.text_dropdown_align_list_item_height);
            FONT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.text_dropdown_font_size);
        }

        private void free() {
            mInflater = null;
        }

        @Override
        protected void finalize() throws Throwable {
            free();
            super.finalize();
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // A recycled row is reused as it is, so every property is set again below; text color,
            // for example, is set in both branches to clear an old highlight.
            if (row == null) {
                row = mInflater.inflate(com.samsung.android.spen.R.layout.setting_text_body_font_name_spinner_v50, null);
            }

            // If the inflated layout has no text1 view, the row is returned unstyled and without a
            // click listener.
            SpenMarqueeTextView tv = (SpenMarqueeTextView) row.findViewById(R.id.text1);
            if (tv != null) {
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A repeat limit of -1 makes the marquee loop forever; the marquee only scrolls
                // while the view is selected, which is why setSelected(true) follows.
                tv.setMarqueeRepeatLimit(-1);
                tv.setHorizontallyScrolling(true);
                tv.setSelected(true);

                tv.setText(getItem(position));
                // The position is stored as the tag so that mOnItemClickListener can recover the
                // index; for example, row 3 gets tag 3.
                tv.setTag(position);
                tv.setTextColor(Color.BLACK);

                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, FONT_SIZE);

                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // The font size in pixels is reused as the left and right padding.
                tv.setPadding((int) FONT_SIZE, 0, (int) FONT_SIZE, 0);
                tv.setMinimumHeight(LIST_ITEM_HEIGHT);
                if (getSelectedIndex() == position) {
                    tv.setTextColor(SELECTED_ICON_COLOR);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                // The typeface is looked up by the same position as the label, so each name is
                // drawn in its own font.
                tv.setTypeface(SpenFont.getTypeFace(position));
                // The per-row listener is attached only below API 19 or from API 26 on; on levels
                // 19 to 25 this adapter sets no click handling.
                if (mSdkVersion < 19 || mSdkVersion >= 26) {
                    tv.setOnClickListener(mOnItemClickListener);
                }
            }

            return row;
        }

        private LayoutInflater mInflater;
        private final int LIST_ITEM_HEIGHT;
        private final float FONT_SIZE;
    }

    /**
     * The tag is converted to text and parsed back to an int, for example 3 to "3" to 3, and then
     * passed to itemClick; a row with no tag is ignored.
     */
    private final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                int index = Integer.parseInt(v.getTag().toString());
                itemClick(index);
            }
        }
    };

}

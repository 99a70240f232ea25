/*
 * A full-width list row that picks one of four layouts from a string XML attribute and adds it as
 * its only child. Vertical padding comes from dimension resources, and one style removes that
 * padding.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sec.penup.R;

public class WinsetListSecondaryText extends LinearLayout {
    public WinsetListSecondaryText(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // When this view is added to a parent with params of its own, such as those from XML,
        // those params can replace these.
        setLayoutParams(lp);
        setPadding(0,
                getResources().getDimensionPixelSize(2131168382),
                0,
                getResources().getDimensionPixelSize(2131168381));

        TypedArray array = context.obtainStyledAttributes(attrs, WinsetStyleables.attrsSpinner);
        String styleType = array.getString(0);

        array.recycle();

        View convertView;

        // Comparing against the literal first lets an absent attribute (null) fall through to the
        // default layout without a NullPointerException.
        if ("extra".equals(styleType)) {
            convertView = LayoutInflater.from(context).inflate(2131624511, this, false);
        } else if ("normal".equals(styleType)) {
            convertView = LayoutInflater.from(context).inflate(2131624509, this, false);
        } else if ("recent_activity".equals(styleType)) {
            // This style also drops the padding set above, so its layout sits flush with the row's
            // edges.
            setPadding(0, 0, 0, 0);
            convertView = LayoutInflater.from(context).inflate(2131624512, this, false);
        } else {
            // Any value other than the three names, including none, uses this layout.
            convertView = LayoutInflater.from(context).inflate(2131624510, this, false);
        }

        addView(convertView);

        LinearLayout secondaryTextLayout = (LinearLayout) convertView.findViewById(R.id.list_secondary_text);
    }
}

/*
 * Provides one menu row: a titled layout whose content subclasses can swap through
 * getLayoutResource. Construction runs inflateLayout, then readAttributes, then updateTitleText.
 * Subclasses override these hooks, which run from this class's constructor. The view id also
 * serves as the item id that the menu's findItem matches.
 */
package com.sec.penup.winset.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;

public class WinsetMoreMenuItem extends LinearLayout {
    protected TextView titleView;
    protected String title;

    public WinsetMoreMenuItem(Context context) {
        super(context);
        init(context, null);
    }

    public WinsetMoreMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WinsetMoreMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WinsetMoreMenuItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come first because setTitle, reached from readAttributes, writes to
        // titleView.
        inflateLayout(context);
        readAttributes(context, attrs);
        updateTitleText();
    }

    protected void updateTitleText() {
        titleView.setText(title);
    }

    protected void inflateLayout(Context context) {
        inflate(context, getLayoutResource(), this);
        setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.more_menu_min_width));

        // Reads the theme's selectable item background so the row shows the standard press
        // feedback.
        TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackground});
        setBackground(array.getDrawable(0));
        array.recycle();

        // The chosen layout must contain a TextView with id title.
        titleView = (TextView) findViewById(R.id.title);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Only attributes present in the XML are visited. item_title is the only one handled,
            // and without it the title stays null.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WinsetMoreMenuItem);
            int count = typedArray.getIndexCount();

            for (int i = 0; i < count; ++i) {
                int attr = typedArray.getIndex(i);

                if (attr == R.styleable.WinsetMoreMenuItem_item_title) {
                    setTitle(typedArray.getString(attr));
                }
            }

            typedArray.recycle();
        }
    }

    public int getItemId() {
        return getId();
    }

    public int getLayoutResource() {
        return R.layout.winset_more_menu_item;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }
}

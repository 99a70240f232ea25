/*
 * Builds a menu row by inflating a layout into itself and showing a title in its R.id.title
 * TextView. Construction runs setupViews, then parseAttributes, then updateTitle, in that order,
 * because the title can only be set after titleView exists. Subclasses change the row by
 * overriding getLayoutResource and setupViews.
 */
package com.sec.penup.ui.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.AppResources;
import com.sec.penup.R;

public class MainMenuItem extends LinearLayout {
    protected String title;
    protected TextView titleView;

    public MainMenuItem(Context context) {
        super(context);
        init(context, null);
    }

    public MainMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MainMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MainMenuItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Runs inside the constructor, so a subclass override executes before that subclass's own
        // constructor body and field initializers.
        setupViews(context);
        parseAttributes(context, attrs);
        // Covers the case with no attributes; when no title was given, title is null and the
        // TextView shows empty text.
        updateTitle();
    }

    protected void updateTitle() {
        titleView.setText(title);
    }

    protected void setupViews(Context context) {
        // The layout returned here must contain R.id.title, or titleView is null and setTitle and
        // updateTitle throw.
        inflate(getContext(), getLayoutResource(), this);
        setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.menu_drop_down_width));
        // The drawable is read from the theme before the TypedArray is recycled.
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.selectableItemBackground});
        Drawable selectableItemBackground = a.getDrawable(0);
        a.recycle();
        setBackground(selectableItemBackground);
        titleView = (TextView) findViewById(R.id.title);
    }

    protected void parseAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.StyleAttrs.MainMenuItem);
        // Only attributes present in the XML are visited, and any index other than 0 is ignored.
        for (int i = 0, count = a.getIndexCount(); i < count; i++) {
            int attr = a.getIndex(i);
            // Index 0 of the MainMenuItem styleable is the title attribute
            if (attr == 0) {
                setTitle(a.getString(attr));
            }
        }
        a.recycle();
    }

    /**
     * Returns the view id, the same value MainMenu.findItem compares against.
     */
    public int getItemId() {
        return this.getId();
    }

    public int getLayoutResource() {
        return R.layout.main_menu_item;
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }
}

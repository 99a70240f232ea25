/*
 * A bottom bar that inflates its own layout, finds the bar and container inside it, and sets the
 * bar's height from a boolean XML attribute. Tab views added later go into the container, each
 * with the same weight, and the container's side margins can be set separately.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sec.penup.R;

public class WinsetBottomBar extends LinearLayout {

    public final LinearLayout bar;
    public final LinearLayout container;

    public WinsetBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(2131624498, this);
        // Both lookups depend on the inflate above having run first; each is null if the layout
        // lacks that id.
        bar = findViewById(R.id.bottom_bar);
        container = findViewById(R.id.container);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, WinsetStyleables.attrsTabIconTint);
        boolean tinted = typedArray.getBoolean(0, false);
        typedArray.recycle();

        setBarSize(tinted);
    }

    public final void addContent(WinsetBottomTabView tabView) {
        // Width 0 with weight 1 splits the container's space evenly among the tabs when it lays
        // them out horizontally, so three tabs in 300 px get 100 px each.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        if (container != null) {
            container.addView(tabView, lp);
        }
    }

    /**
     * Picks one of two height dimensions and writes it into the bar's existing layout params, so
     * bar and its params must be non-null here.
     */
    public void setBarSize(boolean isTinted) {

        int height;

        if (isTinted) {
            height = getResources().getDimensionPixelSize(2131168327);
        } else {
            height = getResources().getDimensionPixelSize(2131168331);
        }

        ViewGroup.LayoutParams lp = bar.getLayoutParams();
        lp.height = height;
        bar.setLayoutParams(lp);
    }

    public void setMarginSide(int marginSide) {
        // The cast needs the container's params to be margin params; both sides get the same pixel
        // value, set as left and right rather than start and end.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        lp.leftMargin = marginSide;
        lp.rightMargin = marginSide;
        container.setLayoutParams(lp);
    }
}

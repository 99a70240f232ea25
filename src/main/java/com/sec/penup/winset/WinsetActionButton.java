/*
 * A Button that restyles itself when constructed: it applies the action-button text appearance,
 * then WinsetViewHelper, then the theme's borderless selectable background, and finally
 * wrap-content LinearLayout params with equal horizontal margins.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sec.penup.winset.util.WinsetViewHelper;

public class WinsetActionButton extends Button {

    public WinsetActionButton(Context context, AttributeSet attrs) {
        // The two-argument constructor passes the action-button style attribute as the default
        // style.
        this(context, attrs, AttrIds.actionButtonStyle);
    }

    public WinsetActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaults(context);
    }

    private void applyDefaults(Context context) {
        setTextAppearance(StyleIds.TextAppearance_ActionButton);

        WinsetViewHelper.applyTo(context, this);

        TypedArray array = context.obtainStyledAttributes(new int[] { AttrIds.selectableItemBackgroundBorderless });
        // If the theme does not define the attribute, getResourceId returns 0, and
        // setBackgroundResource(0) removes the background.
        setBackgroundResource(array.getResourceId(0, 0));
        array.recycle();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The left and right margins use the same dimension, and the top and bottom margins are
        // zero.
        param.setMargins(getResources().getDimensionPixelSize(DimenIds.actionbar_button_padding_left_right), 0,
                getResources().getDimensionPixelSize(DimenIds.actionbar_button_padding_left_right), 0);
        setLayoutParams(param);
    }
}

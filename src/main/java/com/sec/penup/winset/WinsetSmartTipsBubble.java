/*
 * Tip bubble that inflates one of three layouts, chosen by a styled integer attribute, and keeps a
 * reference to the text view inside it. In right-to-left layouts the text and the bubble frame are
 * both turned 180 degrees about the Y axis. The width and margin setters edit this view's current
 * layout params, so the view must already have params, as it does once it is attached to a parent.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.tools.WinsetTextUtils;
import com.sec.penup.winset.util.LayoutDirectionUtil;

public class WinsetSmartTipsBubble extends FrameLayout {
    public TextView bubbleText;

    public WinsetSmartTipsBubble(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = null;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, WinsetStyleables.attrsSmartTipsType);
        // Defaults to 0; a value outside 0 to 2 inflates nothing and leaves bubbleText null.
        int tipType = typedArray.getInt(WinsetStyleables.SMART_TIPS_TYPE, 0);
        typedArray.recycle();

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no inflater the bubble stays empty and bubbleText stays null.
        if (inflater == null) {
            return;
        }
        switch (tipType) {
            case 0:
                // Inflated with a null parent, so the layout's root params are dropped and addView
                // gives the view FrameLayout's default params.
                view = inflater.inflate(R.layout.winset_smart_tips_bubble_type_1, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.winset_smart_tips_bubble_type_2, null);
                break;
            case 2:
                view = inflater.inflate(R.layout.winset_smart_tips_bubble_type_3, null);
                break;
        }

        if (view != null) {
            bubbleText = (TextView) view.findViewById(R.id.smart_tips_bubble_text);
            WinsetTextUtils.setFontScaleLarge(context, bubbleText);

            if (LayoutDirectionUtil.isRtl()) {
                // Mirrors the bubble horizontally for right-to-left layouts; the text view and the
                // frame are each rotated.
                bubbleText.setRotationY(180f);
                ((FrameLayout) (view.findViewById(R.id.smart_tips_bubble_wrap))).setRotationY(180f);
            }

            addView(view);
        }
    }

    public void setText(CharSequence charSequence) {
        bubbleText.setText(charSequence);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        // The width is changed in place without setLayoutParams, so no layout is requested here;
        // the margin setters below do reapply their params.
        params.width = width;
    }

    public void setMarginStart(int marginStart) {
        // The cast requires the parent to have given this view margin-capable params.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        marginLayoutParams.setMarginStart(marginStart);
        this.setLayoutParams(marginLayoutParams);
    }

    public void setMarginEnd(int marginEnd) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        marginLayoutParams.setMarginEnd(marginEnd);
        this.setLayoutParams(marginLayoutParams);
    }
}

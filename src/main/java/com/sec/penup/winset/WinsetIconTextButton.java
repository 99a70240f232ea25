/*
 * A compound button that inflates a root layout holding a label and two icon views, then applies
 * styled XML attributes to those children. The overridden setters for background, gravity, padding
 * and enabled state act on the inner root and children, not on this view. A given icon goes into
 * the start or end image view, chosen by iconSide, with a margin toward the label. Without an
 * icon, the label gets equal side padding instead.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ButtonAccessibilityDelegate;
import app.util.DeviceUtils;
import com.sec.penup.R;

public class WinsetIconTextButton extends LinearLayout {
    public final TextView label;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final LinearLayout root;
    /**
     * 0 selects the start icon and 1 the end icon; it is read once here and used again by
     * setImageColor.
     */
    public final int iconSide;

    public WinsetIconTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2131624505, this);

        root = findViewById(R.id.icon_text_button);
        label = findViewById(R.id.icon_text_label);

        if (label != null) {
            label.setAccessibilityDelegate(new ButtonAccessibilityDelegate(0));
        }

        startIcon = findViewById(R.id.start_icon);
        endIcon = findViewById(R.id.end_icon);

        TypedArray array = context.obtainStyledAttributes(attrs, WinsetStyleables.attrsCommon);
        // Each index is a position in the attrsCommon array, so it must match that array's order;
        // absent attributes take the defaults given, such as gravity CENTER and enabled true.
        Drawable background = array.getDrawable(2);
        int gravity = array.getInt(1, Gravity.CENTER);
        int paddingLeft = array.getDimensionPixelOffset(10, 0);
        int paddingTop = array.getDimensionPixelOffset(13, 0);
        int paddingRight = array.getDimensionPixelOffset(11, 0);
        int paddingBottom = array.getDimensionPixelOffset(5, 0);
        boolean enabled = array.getBoolean(6, true);
        String text = array.getString(3);
        float layout_weight = array.getFloat(12, 0);
        boolean textAllCaps = array.getBoolean(4, false);
        Drawable img_src = array.getDrawable(8);
        iconSide = array.getInt(9, 0);
        int icon_margin = array.getDimensionPixelSize(7, 0);
        // Falls back to a fixed style resource when no text appearance is given.
        int textAppearance = array.getResourceId(0, 2132083573);
        array.recycle();

        // These setters are the overrides below, so the values land on the inflated root and label
        // rather than on this outer layout.
        if (background != null) {
            setBackground(background);
        }
        setGravity(gravity);
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setEnabled(enabled);
        if (text != null) {
            setText(text);
        }
        // A weight of 0, the default when the attribute is absent, gives the label no share of
        // extra space.
        setTextLayoutWeight(layout_weight);
        setAllCaps(textAllCaps);
        setTextAppearance(textAppearance);

        // if has icon; icon side 1 places it at the end, otherwise at the start
        if (img_src != null) {
            ImageView icon = startIcon;

            if (iconSide == 1) {
                icon = endIcon;
            }

            if (icon != null) {
                icon.setImageDrawable(img_src);
                // A margin of 0 leaves the icon's layout params untouched.
                if (icon_margin != 0) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
                    if (params != null) {
                        // Margins are set as left and right, so the side is swapped by hand. In
                        // LTR an end icon gets a left margin and a start icon a right one, and RTL
                        // mirrors this, so the gap always lies between icon and label.
                        if (DeviceUtils.isRtl()) {
                            if (iconSide == 1) {
                                params.rightMargin = icon_margin;
                            } else {
                                params.leftMargin = icon_margin;
                            }
                        } else {
                            if (iconSide == 1) {
                                params.leftMargin = icon_margin;
                            } else {
                                params.rightMargin = icon_margin;
                            }
                        }
                        icon.setLayoutParams(params);
                    }
                }
                icon.setVisibility(View.VISIBLE);
            }
        } else { // if no icon, resize side padding
            // The dimension is truncated to whole pixels and used for both start and end, while
            // top and bottom become 0.
            int padding = (int) context.getResources().getDimension(2131168376);
            label.setPaddingRelative(padding, 0, padding, 0);
        }

        org.bouncycastle.i18n.a_2.A0(getContext(), label);
    }

    public void setImageColor(int color) {
        // Only the image view chosen by iconSide is tinted, and any other iconSide value does
        // nothing. MULTIPLY scales the icon's colors by the given color, so white areas take that
        // color and black stays black.
        if (iconSide == 0) {
            if (startIcon != null) {
                startIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        } else if (iconSide == 1) {
            if (endIcon != null) {
                endIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    public void setText(CharSequence text) {
        if (label != null) {
            label.setText(text);
            // Setting text also makes the label visible, so a label that was hidden appears once
            // it has text.
            label.setVisibility(View.VISIBLE);
        }
    }

    public void setTextAppearance(int resId) {
        // -1 is treated as no appearance and ignored.
        if (label != null && resId != -1) {
            label.setTextAppearance(resId);
        }
    }

    public void setTextViewGravity(int gravity) {
        if (label != null) {
            label.setGravity(gravity);
        }
    }

    public void setAllCaps(boolean allCaps) {
        if (label != null) {
            label.setAllCaps(allCaps);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // The superclass constructor can call these overridden setters before root and label are
        // assigned, which is why each one checks for null.
        if (root != null) {
            root.setBackground(background);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The state goes to every inner view so each can show it; this view's own enabled flag is
        // not changed, since super is not called.
        if (root != null) {
            root.setEnabled(enabled);
        }
        if (label != null) {
            label.setEnabled(enabled);
        }

        if (startIcon != null) {
            startIcon.setEnabled(enabled);
        }
        if (endIcon != null) {
            endIcon.setEnabled(enabled);
        }
    }

    @Override
    public void setGravity(int gravity) {
        if (root != null) {
            root.setGravity(gravity);
        }
    }

    /**
     * Padding goes to the root; this outer layout keeps the padding it already had.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        if (root != null) {
            root.setPadding(left, top, right, bottom);
        }
    }

    public void setTextLayoutWeight(float weight) {
        if (label != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) label.getLayoutParams();
            // The cast holds only while the label's parent is a LinearLayout.
            params.weight = weight;
            label.setLayoutParams(params);
        }
    }

    public void setMaxWidth(int maxWidth) {
        if (label != null) {
            label.setMaxWidth(maxWidth);
        }
    }

    public void setMinWidth(int minWidth) {
        if (label != null) {
            label.setMinWidth(minWidth);
        }
    }
}

/*
 * Raised button inflated from XML. The constructor reads its styled attributes and applies them
 * through overridden setters that forward to an inner container, a text view and two optional side
 * images. Background, gravity and padding land on the inner container, not on this view, while
 * enabled state spreads to every inner view. An image given by attribute goes to the left or right
 * slot according to imageViewResourceLocation, and that location is kept for setImageColor; with
 * no image, the text gets fixed start and end padding instead.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.winset.util.WinsetCompat;
import com.sec.penup.winset.util.WinsetTextStyler;

/**
 * Winset Raised Button
 */
public class WinsetRaisedButton extends LinearLayout {
    private Context context;
    private LinearLayout container;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private TextView textView;
    /**
     * Image slot set by attribute in the constructor, 0 for left and 1 for right. Only
     * setImageColor reads it, and setImage does not update it.
     */
    private int imageLocation;

    public WinsetRaisedButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.winset_raised_button, this);

        container = (LinearLayout) findViewById(R.id.winset_raised_button);
        textView = (TextView) findViewById(R.id.text_view);
        WinsetCompat.applyTypeface(textView);
        leftImageView = (ImageView) findViewById(R.id.left_image_view);
        rightImageView = (ImageView) findViewById(R.id.right_image_view);

        // Every read below must come before the recycle at the end of the constructor.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WinsetRaisedButton);
        Drawable backgroundDrawable = a.getDrawable(R.styleable.WinsetRaisedButton_android_background);
        // When an attribute is absent, gravity defaults to CENTER and the other values to 0, false
        // or null, except enabled, which defaults to true.
        int gravity = a.getInt(R.styleable.WinsetRaisedButton_android_gravity, Gravity.CENTER);
        int leftPadding = a.getDimensionPixelOffset(R.styleable.WinsetRaisedButton_leftPadding, 0);
        int topPadding = a.getDimensionPixelOffset(R.styleable.WinsetRaisedButton_topPadding, 0);
        // The right padding is read from its own rightPadding attribute.
        int rightPadding = a.getDimensionPixelOffset(R.styleable.WinsetRaisedButton_rightPadding, 0);
        int bottomPadding = a.getDimensionPixelOffset(R.styleable.WinsetRaisedButton_bottomPadding, 0);
        boolean enabled = a.getBoolean(R.styleable.WinsetRaisedButton_enabled, true);
        String text = a.getString(R.styleable.WinsetRaisedButton_android_text);
        float textViewLayoutWeight = a.getFloat(R.styleable.WinsetRaisedButton_textViewLayoutWeight, 0f);
        boolean textAllCpas = a.getBoolean(R.styleable.WinsetRaisedButton_android_textAllCaps, false);

        Drawable imageViewResourceId = a.getDrawable(R.styleable.WinsetRaisedButton_imageViewResourceId);
        imageLocation = a.getInt(R.styleable.WinsetRaisedButton_imageViewResourceLocation, 0);
        int imageMargin = a.getDimensionPixelSize(R.styleable.WinsetRaisedButton_imageViewMargin, 0);

        if (backgroundDrawable != null) {
            setBackground(backgroundDrawable);
        }
        setGravity(gravity);
        // This goes to the overridden setPadding, so the values pad the inner container.
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        setEnabled(enabled);
        if (text != null) {
            setText(text);
        }
        setTextLayoutWeight(textViewLayoutWeight);
        setAllCaps(textAllCpas);

        // With an image, the text keeps its layout padding. Without one, it gets equal start and
        // end padding from a dimension resource, set relative so it mirrors in right-to-left
        // layouts.
        if (imageViewResourceId != null) {
            setImage(imageViewResourceId, imageLocation, imageMargin);
        } else {
            int textPadding = (int) this.context.getResources().getDimension(R.dimen.winset_raised_button_text_padding_start_end);
            textView.setPaddingRelative(textPadding, 0, textPadding, 0);
        }

        // Styled after the text and caps settings are in place.
        WinsetTextStyler.apply(getContext(), textView);

        a.recycle();
    }

    /**
     * Shows d in the chosen slot and, for a non-zero margin, puts the margin on the side facing
     * the text. In left-to-right, a right image (1) with margin 8 gets leftMargin 8 and a left
     * image gets rightMargin 8; right-to-left swaps the sides. A null d leaves the views
     * unchanged.
     */
    public void setImage(Drawable d, int imageLocation, @Px int imageMargin) {
        // Any location other than 1 falls back to the left image view
        ImageView imageView = leftImageView;
        if (imageLocation == 0) {
            imageView = leftImageView;
        } else if (imageLocation == 1) {
            imageView = rightImageView;
        }

        if (imageView != null && d != null) {
            imageView.setImageDrawable(d);
            if (imageMargin != 0) {
                LinearLayout.LayoutParams imageLp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                if (imageLp != null) {
                    if (WinsetCompat.isRtl()) {
                        if (imageLocation == 1) {
                            imageLp.rightMargin = imageMargin;
                        } else {
                            imageLp.leftMargin = imageMargin;
                        }
                    } else {
                        if (imageLocation == 1) {
                            imageLp.leftMargin = imageMargin;
                        } else {
                            imageLp.rightMargin = imageMargin;
                        }
                    }
                    // Setting the params back is what makes the view apply the changed margin.
                    imageView.setLayoutParams(imageLp);
                }
            }
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public void setAllCaps(boolean capsEnable) {
        if (textView != null) {
            textView.setAllCaps(capsEnable);
        }
    }

    /**
     * Only the inner container is painted; this view's own background is not set.
     */
    @Override
    public void setBackground(Drawable background) {
        if (container != null) {
            container.setBackground(background);
        }
    }

    /**
     * Passes the state to the container, the text and both image slots, whether they are visible
     * or not.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (container != null) {
            container.setEnabled(enabled);
        }
        if (textView != null) {
            textView.setEnabled(enabled);
        }
        if (leftImageView != null) {
            leftImageView.setEnabled(enabled);
        }
        if (rightImageView != null) {
            rightImageView.setEnabled(enabled);
        }
    }

    @Override
    public void setGravity(int gravity) {
        if (container != null) {
            container.setGravity(gravity);
        }
    }

    /**
     * Uses the location from the attributes, not one later passed to setImage. The colour is
     * multiplied into the image, and a location other than 0 or 1 tints nothing.
     */
    public void setImageColor(@ColorInt int color) {
        if (imageLocation == 0 && leftImageView != null) {
            leftImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } else if (imageLocation == 1 && rightImageView != null) {
            rightImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    public void setMaxWidth(int width) {
        if (textView != null) {
            textView.setMaxWidth(width);
        }
    }

    public void setMinWidth(int width) {
        if (textView != null) {
            textView.setMinWidth(width);
        }
    }

    /**
     * Pads the inner container; this view's own padding is not changed.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (container != null) {
            container.setPadding(left, top, right, bottom);
        }
    }

    /**
     * Also forces the text view visible.
     */
    public void setText(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A resId of -1 is ignored and the current appearance stays.
     */
    public void setTextAppearance(@StyleRes int resId) {
        if (textView != null && resId != -1) {
            textView.setTextAppearance(resId);
        }
    }

    /**
     * Casts the text view's params to LinearLayout params. The weight lets the text share the
     * container's spare width with the images, and the constructor's default of 0 gives the text
     * only its own width.
     */
    public void setTextLayoutWeight(float weight) {
        if (textView != null) {
            LinearLayout.LayoutParams textLayoutParam = (LinearLayout.LayoutParams) textView.getLayoutParams();
            textLayoutParam.weight = weight;
            textView.setLayoutParams(textLayoutParam);
        }
    }

    /**
     * Aligns the text inside the text view, unlike setGravity, which places the children in the
     * container.
     */
    public void setTextViewGravity(int textViewGravity) {
        if (textView != null) {
            textView.setGravity(textViewGravity);
        }
    }
}

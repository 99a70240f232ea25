/*
 * Builds a horizontal row of fixed buttons next to a HorizontalScrollView of dial items; only the
 * dial row scrolls. setFixedItems and setDialItems each rebuild their own row from a list. Each
 * click carries the index in that list: dial colours first mark themselves selected and then
 * report onDialButtonClick, while fixed buttons toggle their own selected state and report it.
 * setSelected marks selection by child index and scrolls the dial to the chosen item. close drops
 * the listener and both rows' views.
 */
package com.samsung.android.sdk.pen.setting.quicktool;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick tools' colour dial: fixed buttons (colour picker, eyedropper) and a scrolling row of
 * colour items; a tap reports the item's index or the fixed button's index to the listener.
 */
public class SpenSettingQTColorDialLayout extends FrameLayout {

    /**
     * Tells setSelected which row the index refers to.
     */
    public enum ButtonType { DIALED, FIXED }

    /**
     * Only COLOR items get a swatch and a click handler. DIVIDER is a blank a quarter of an item
     * wide, and EMPTY is a full-size blank.
     */
    public enum DialItemType { COLOR, DIVIDER, EMPTY }

    public interface ActionListener {
        void onDialButtonClick(int colorType, boolean useBlur);

        void onFixedButtonClick(int buttonIndex, boolean isSelected);
    }

    /** One slot of the dial: a colour, a divider or an empty place. */
    public static class ColorDialItem {
        private final DialItemType mType;
        private final int mColor;
        private final String mDescription;

        public ColorDialItem(DialItemType type, int color, String description) {
            mType = type;
            mColor = color;
            mDescription = description;
        }

        public DialItemType getType() {
            return mType;
        }

        public int getColor() {
            return mColor;
        }

        public String getDescription() {
            return mDescription;
        }
    }

    /** A button that stays beside the dial: its icon, its background selector and its description. */
    public static class FixedItem {
        public final int iconResId;
        public final int backgroundResId;
        public final String description;

        public FixedItem(int iconResId, int backgroundResId, String description) {
            this.iconResId = iconResId;
            this.backgroundResId = backgroundResId;
            this.description = description;
        }
    }

    private final LinearLayout mFixedLayout;
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mDialLayout;
    private final int mItemSize;
    private ActionListener mActionListener;

    public SpenSettingQTColorDialLayout(Context context) {
        super(context);
        // 36 dp truncated to whole pixels; at density 2.625 that is 94.5, giving 94.
        mItemSize = (int) (36 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        mFixedLayout = new LinearLayout(context);
        mScrollView = new HorizontalScrollView(context);
        mDialLayout = new LinearLayout(context);
        // Only the dial row sits inside the scroll view; the fixed buttons come before it and stay
        // in place.
        mScrollView.addView(mDialLayout);
        layout.addView(mFixedLayout);
        layout.addView(mScrollView);
        addView(layout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setFixedItems(List<FixedItem> items) {
        // Rebuilds the row from scratch, so any earlier selection on the buttons is lost.
        mFixedLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            FixedItem item = items.get(i);
            ImageButton button = new ImageButton(getContext());
            button.setImageResource(item.iconResId);
            // 0 keeps the ImageButton's default background.
            if (item.backgroundResId != 0) {
                button.setBackgroundResource(item.backgroundResId);
            }
            button.setContentDescription(item.description);
            final int index = i;
            button.setOnClickListener(v -> {
                // Toggles only this button; other fixed buttons keep their state. Two taps report
                // true and then false.
                v.setSelected(!v.isSelected());
                if (mActionListener != null) {
                    mActionListener.onFixedButtonClick(index, v.isSelected());
                }
            });
            mFixedLayout.addView(button, new LinearLayout.LayoutParams(mItemSize, mItemSize));
        }
    }

    public void setDialItems(List<ColorDialItem> items) {
        mDialLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ColorDialItem item = items.get(i);
            View view = new View(getContext());
            view.setContentDescription(item.getDescription());
            if (item.getType() == DialItemType.COLOR) {
                GradientDrawable swatch = new GradientDrawable();
                swatch.setShape(GradientDrawable.OVAL);
                swatch.setColor(item.getColor());
                swatch.setStroke(2, Color.GRAY);
                view.setBackground(swatch);
                // The index counts every item, dividers and empties included. For example, in
                // [COLOR, DIVIDER, COLOR] the second colour reports 2.
                final int index = i;
                view.setOnClickListener(v -> {
                    // The selection and scroll are done before the listener runs, without
                    // animation.
                    setSelected(ButtonType.DIALED, index, true, false);
                    if (mActionListener != null) {
                        // A click always reports useBlur as false.
                        mActionListener.onDialButtonClick(index, false);
                    }
                });
            }
            // With 94 px items a divider is 23 px wide, and every slot is the item size tall.
            int width = item.getType() == DialItemType.DIVIDER ? mItemSize / 4 : mItemSize;
            mDialLayout.addView(view, new LinearLayout.LayoutParams(width, mItemSize));
        }
    }

    /** Marks one dial item (or fixed button) selected and the others of its kind not. */
    public void setSelected(ButtonType type, int index, boolean selected, boolean animate) {
        // Child indices match list indices because each row adds exactly one view per item.
        // Passing selected false clears the whole row.
        LinearLayout layout = type == ButtonType.DIALED ? mDialLayout : mFixedLayout;
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(selected && i == index);
        }
        // An index past the last dial child clears the marks but skips the scroll; fixed buttons
        // never scroll.
        if (type == ButtonType.DIALED && selected && index < mDialLayout.getChildCount()) {
            View item = mDialLayout.getChildAt(index);
            if (animate) {
                // Scrolls so the item's left edge is at the row's start; HorizontalScrollView
                // limits the scroll to its content.
                mScrollView.smoothScrollTo(item.getLeft(), 0);
            } else {
                mScrollView.scrollTo(item.getLeft(), 0);
            }
        }
    }

    /** Whether the screen point lies on the scrolling row of colours. */
    public boolean isScrollAt(float x, float y) {
        Rect rect = new Rect();
        // Only the scrolling colour row counts, not the fixed buttons. The point is in screen
        // coordinates and truncated to whole pixels.
        return mScrollView.getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y);
    }

    public void setVisibility(int visibility, boolean animate) {
        // Fades in from 0 to 1 over 200 ms. Every other case cancels a running fade and shows the
        // view fully opaque.
        if (animate && visibility == VISIBLE) {
            setAlpha(0f);
            setVisibility(VISIBLE);
            animate().alpha(1f).setDuration(200).start();
        } else {
            animate().cancel();
            setAlpha(1f);
            setVisibility(visibility);
        }
    }

    public void close() {
        // The row layouts themselves stay, so the set methods can fill them again afterwards.
        mActionListener = null;
        mFixedLayout.removeAllViews();
        mDialLayout.removeAllViews();
    }
}

/*
 * Builds a vertical stack of a preview bar, a grid of recent swatches and a grid of the palette,
 * all sized in dp through dp(). Every swatch comes from swatch(), whose click handler sets
 * mCurrentColor, repaints the preview and then notifies the listener, while setCurrentColor
 * changes the same field and preview silently. The preview therefore always shows mCurrentColor,
 * whichever path last changed it.
 */
package androidx.picker3.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * The maker's colour picker: a preview of the current colour over swatches of the recently used
 * colours and a basic palette. Tapping a swatch makes it the current colour and tells the
 * listener.
 */
public class SeslColorPicker extends LinearLayout {

    /** Told of each change of the current colour. */
    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Fifteen entries, laid out by the palette grid as three rows of COLUMNS.
     */
    private static final int[] PALETTE = {
            Color.WHITE, Color.LTGRAY, Color.GRAY, Color.DKGRAY, Color.BLACK,
            Color.RED, 0xFFFF8A00, Color.YELLOW, Color.GREEN, 0xFF00A86B,
            Color.CYAN, Color.BLUE, 0xFF6A00FF, Color.MAGENTA, 0xFF8B4513
    };
    /**
     * Shared by both grids, and also the cap on how many recent swatches are shown.
     */
    private static final int COLUMNS = 5;

    private final View mPreview;
    private final GridLayout mRecentGrid;
    private final GridLayout mPaletteGrid;
    private OnColorChangedListener mListener;
    private int mCurrentColor = Color.WHITE;

    public SeslColorPicker(Context context) {
        this(context, null);
    }

    public SeslColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);
        mPreview = new View(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        mRecentGrid = new GridLayout(context);
        mRecentGrid.setColumnCount(COLUMNS);
        addView(mRecentGrid);
        mPaletteGrid = new GridLayout(context);
        mPaletteGrid.setColumnCount(COLUMNS);
        addView(mPaletteGrid);
        for (int color : PALETTE) {
            mPaletteGrid.addView(swatch(color));
        }
        // Paints the starting colour before any caller sets one.
        updatePreview();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /** Shows the colour as current without telling the listener, as on opening. */
    public void setCurrentColor(int color) {
        mCurrentColor = color;
        updatePreview();
    }

    /** Replaces the recently used swatches, newest last as the callers keep them. */
    public void setRecentColors(int[] colors) {
        // Clearing first makes each call a replacement rather than an append, and a null array
        // leaves the row empty.
        mRecentGrid.removeAllViews();
        if (colors == null) {
            return;
        }
        // Walks from the end so the newest colours come first, stopping at COLUMNS: seven colours
        // c0..c6 show as c6, c5, c4, c3, c2.
        for (int i = colors.length - 1; i >= 0 && mRecentGrid.getChildCount() < COLUMNS; i--) {
            mRecentGrid.addView(swatch(colors[i]));
        }
    }

    private View swatch(final int color) {
        View view = new View(getContext());
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        shape.setStroke(dp(1), Color.GRAY);
        view.setBackground(shape);
        // Accessibility reads the colour as eight hex digits of its ARGB value, e.g. Color.RED
        // gives "#FFFF0000".
        view.setContentDescription(String.format("#%08X", color));
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = dp(36);
        lp.height = dp(36);
        lp.setMargins(dp(6), dp(6), dp(6), dp(6));
        view.setLayoutParams(lp);
        // Each swatch's handler captures its own colour, so a tap needs no lookup.
        view.setOnClickListener(v -> {
            mCurrentColor = color;
            updatePreview();
            if (mListener != null) {
                mListener.onColorChanged(color);
            }
        });
        return view;
    }

    private void updatePreview() {
        mPreview.setBackgroundColor(mCurrentColor);
    }

    private int dp(int value) {
        // Converts dp to whole pixels with rounding: at density 2.75, 16 dp gives 44 px and 36 dp
        // gives 99 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

/*
 * Turns the pen names given to setPenInfoList into one square cell each in a horizontal row, drawn
 * from the matching SpenSettingPenResource body or, without one, from a text label of the name's
 * last dotted part. setPenInfo records the selected pen and colour. Both paths end in
 * updateSelection, which raises, tints and gives the id to the selected cell and scrolls it toward
 * the middle. Selection is matched by name, so setPenInfo may come before or after the list. A
 * cell click reports its name and whether it matches the selection at that moment.
 */
package com.samsung.android.sdk.pen.setting.drawing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.sdk.pen.setting.pencommon.SpenSettingPenResource;
import com.sec.penup.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The phone pen area of the basic-painting setting bar: every offered pen in a scrolling row, the
 * selected one raised and tinted with the pen colour. The selected pen's cell carries the id
 * R.id.target_pen (the area the setting popups are placed against). A tap on a pen reports its
 * name, and whether it already was the selected pen, to the action listener.
 */
public class SpenBrushPenListLayout extends HorizontalScrollView implements SpenBrushPenLayoutInterface {
    /**
     * Cell side in dp; at density 2 a cell is 96 px square.
     */
    private static final int CELL_DP = 48;

    /**
     * Copied at construction, so later changes to the caller's list are not seen; findResource
     * searches it by pen name.
     */
    private final List<SpenSettingPenResource> mResources = new ArrayList<>();
    private final List<String> mPenNames = new ArrayList<>();
    /**
     * Parallel to mPenNames: cell i shows name i, and both are rebuilt together.
     */
    private final List<FrameLayout> mCells = new ArrayList<>();
    private final LinearLayout mRow;
    private OnActionListener mActionListener;
    /**
     * May name a pen that is not offered; then no cell is highlighted and the position is -1.
     */
    private String mSelectedPen;
    private int mSelectedColor;

    public SpenBrushPenListLayout(Context context, List<SpenSettingPenResource> resources) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        if (resources != null) {
            mResources.addAll(resources);
        }
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        mRow.setGravity(Gravity.BOTTOM);
        addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setPenInfoList(List<String> penNames) {
        // Null keeps the current cells and selection untouched.
        if (penNames == null) {
            return;
        }
        mPenNames.clear();
        mPenNames.addAll(penNames);
        mRow.removeAllViews();
        mCells.clear();
        int size = Math.round(CELL_DP * getResources().getDisplayMetrics().density);
        for (String name : mPenNames) {
            FrameLayout cell = new FrameLayout(getContext());
            SpenSettingPenResource res = findResource(name);
            // A pen with no resource, or a resource with no body drawable, falls back to the text
            // label.
            Drawable body = res == null ? null : res.getBody();
            if (body != null) {
                ImageView image = new ImageView(getContext());
                image.setImageDrawable(body);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                cell.setContentDescription(res.getDescription());
            } else {
                TextView label = new TextView(getContext());
                label.setGravity(Gravity.CENTER);
                label.setText(shortName(name));
                cell.addView(label, new FrameLayout.LayoutParams(size, size));
                cell.setContentDescription(shortName(name));
            }
            final String penName = name;
            cell.setOnClickListener(v -> {
                // Compared when the click happens, so it reflects the latest setPenInfo rather
                // than the selection at build time.
                boolean wasSelected = penName.equals(mSelectedPen);
                if (mActionListener != null) {
                    mActionListener.onPenClicked(penName, wasSelected);
                }
            });
            mRow.addView(cell, new LinearLayout.LayoutParams(size, size));
            mCells.add(cell);
        }
        // New cells start unselected, so the current selection is applied again to them.
        updateSelection();
    }

    public List<String> getPenInfoList() {
        // A read-only view of the live list, so it shows later setPenInfoList changes too.
        return Collections.unmodifiableList(mPenNames);
    }

    @Override
    public void setPenInfo(String penName, int color) {
        mSelectedPen = penName;
        mSelectedColor = color;
        updateSelection();
    }

    @Override
    public void setActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    @Override
    public int getPenCount() {
        return mPenNames.size();
    }

    @Override
    public int getSelectedPenPosition() {
        // indexOf matches with equals and returns the first hit, so with duplicate names the first
        // cell is the selected one.
        return mSelectedPen == null ? -1 : mPenNames.indexOf(mSelectedPen);
    }

    private void updateSelection() {
        int selected = getSelectedPenPosition();
        // 8 dp serves both as the raise and as the tint's corner radius; at density 3 that is 24
        // px.
        float lift = 8 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < mCells.size(); i++) {
            FrameLayout cell = mCells.get(i);
            boolean isSelected = i == selected;
            cell.setSelected(isSelected);
            cell.setTranslationY(isSelected ? -lift : 0f);
            // Only the selected cell carries target_pen; every other cell is reset to NO_ID, so
            // the id moves with the selection.
            cell.setId(isSelected ? R.id.target_pen : View.NO_ID);
            if (isSelected) {
                GradientDrawable mark = new GradientDrawable();
                mark.setShape(GradientDrawable.RECTANGLE);
                mark.setCornerRadius(lift);
                mark.setColor(mSelectedColor);
                // The tint is drawn at alpha 96 of 255 behind the pen image.
                mark.setAlpha(96);
                cell.setBackground(mark);
            } else {
                cell.setBackground(null);
            }
        }
        if (selected >= 0) {
            View cell = mCells.get(selected);
            // Posted so the cell has been laid out and has a left and width. For example, left
            // 480, view width 400 and cell width 96 scroll to 480 - 152 = 328; the lower bound of
            // 0 keeps the first cells from asking for a negative scroll.
            post(() -> smoothScrollTo(Math.max(0, cell.getLeft() - (getWidth() - cell.getWidth()) / 2), 0));
        }
    }

    private SpenSettingPenResource findResource(String name) {
        for (SpenSettingPenResource res : mResources) {
            // Resources with a null name are skipped; the first match wins.
            if (res.getName() != null && res.getName().equals(name)) {
                return res;
            }
        }
        return null;
    }

    private static String shortName(String name) {
        if (name == null) {
            return "";
        }
        // A name with no dot is returned whole. For example, "a.b.Marker" becomes "Marker".
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : name;
    }
}

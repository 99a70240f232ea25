/*
 * Builds a vertical popup whose check boxes mirror an ordered list of ticked palette ids. The
 * constructor fixes the offered ids, dropping nulls and repeats, and fixes the cap.
 * setSelectPaletteList replaces the ticked set without notifying, while user ticks go through
 * onBoxChanged. A shared mUpdating flag lets code-driven setChecked calls pass without reaching
 * the listener. The close button does only what the listener given to setOnCloseClickListener
 * does; close() clears that listener and the event listener and detaches the view.
 */
package com.samsung.android.sdk.pen.setting.colorpalette;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The palette choice popup of the pen settings: one check box per offered palette id, of which at
 * most maxSelect can be ticked at a time, and a close button. Each change of the ticked set is
 * reported, in tick order, to the event listener's onChangeSelected.
 */
public class SpenColorSettingLayout extends LinearLayout {

    public interface IEventListener {
        void onChangeSelected(List<Integer> selected);
    }

    private final List<Integer> mPaletteIds = new ArrayList<>();
    /**
     * Ticked ids in the order they were ticked, never more than mMaxSelect of them.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    /**
     * Parallel to mPaletteIds: mBoxes.get(i) is the box for mPaletteIds.get(i), which
     * setSelectPaletteList relies on.
     */
    private final List<CheckBox> mBoxes = new ArrayList<>();
    private final int mMaxSelect;
    private IEventListener mEventListener;
    private final Button mCloseButton;
    /**
     * True while code changes box states, so onBoxChanged ignores those changes.
     */
    private boolean mUpdating;

    public SpenColorSettingLayout(Context context, List<Integer> paletteIds, int maxSelect) {
        super(context);
        setOrientation(VERTICAL);
        // A cap of zero or below becomes 1; for example, maxSelect -3 allows one ticked palette.
        mMaxSelect = Math.max(1, maxSelect);
        if (paletteIds != null) {
            for (Integer id : paletteIds) {
                if (id != null && !mPaletteIds.contains(id)) {
                    mPaletteIds.add(id);
                }
            }
        }
        ScrollView scroll = new ScrollView(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        for (Integer id : mPaletteIds) {
            final int paletteId = id;
            CheckBox box = new CheckBox(context);
            box.setText(String.valueOf(paletteId));
            box.setOnCheckedChangeListener((b, checked) -> onBoxChanged(b, paletteId, checked));
            list.addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mBoxes.add(box);
        }
        scroll.addView(list);
        // Height 0 with weight 1 lets the scrolling list take the height left over after the close
        // button.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mCloseButton = new Button(context);
        mCloseButton.setText(android.R.string.ok);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.END;
        addView(mCloseButton, lp);
    }

    /** Ticks exactly these palettes (unknown ids and those past maxSelect are dropped), silently. */
    public void setSelectPaletteList(List<Integer> selected) {
        mSelected.clear();
        if (selected != null) {
            for (Integer id : selected) {
                if (id != null && mPaletteIds.contains(id) && !mSelected.contains(id) && mSelected.size() < mMaxSelect) {
                    mSelected.add(id);
                }
            }
        }
        // setChecked fires each box's checked-change listener, so the flag keeps onBoxChanged from
        // re-adding ids or reporting these changes.
        mUpdating = true;
        for (int i = 0; i < mBoxes.size(); i++) {
            mBoxes.get(i).setChecked(mSelected.contains(mPaletteIds.get(i)));
        }
        mUpdating = false;
    }

    public List<Integer> getSelectPaletteList() {
        // A read-only copy, so later ticks do not show up in a list already returned.
        return Collections.unmodifiableList(new ArrayList<>(mSelected));
    }

    public void setEventListener(IEventListener listener) {
        mEventListener = listener;
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mCloseButton.setOnClickListener(listener);
    }

    public void setRoundedBackground(int radius, int bgColor, int strokeWidth, int strokeColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(bgColor);
        if (strokeWidth > 0) {
            bg.setStroke(strokeWidth, strokeColor);
        }
        setBackground(bg);
    }

    /** Drops the listeners and leaves the parent; the popup is built anew when needed again. */
    public void close() {
        mEventListener = null;
        mCloseButton.setOnClickListener(null);
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }

    private void onBoxChanged(android.widget.CompoundButton box, int paletteId, boolean checked) {
        if (mUpdating) {
            return;
        }
        if (checked) {
            // For example, with maxSelect 2 and ids 3 and 5 ticked, ticking 7 unchecks that box
            // again under mUpdating, so nothing is removed and the listener is not called.
            if (mSelected.size() >= mMaxSelect) {
                // full: the tick is refused
                mUpdating = true;
                box.setChecked(false);
                mUpdating = false;
                return;
            }
            if (!mSelected.contains(paletteId)) {
                mSelected.add(paletteId);
            }
        } else {
            // Integer.valueOf selects remove(Object); remove(int) would treat the id as a list
            // position.
            mSelected.remove(Integer.valueOf(paletteId));
        }
        if (mEventListener != null) {
            // Each call gets its own copy, so the listener cannot change mSelected.
            mEventListener.onChangeSelected(new ArrayList<>(mSelected));
        }
    }
}

/*
 * Wraps a spinner in an inflated layout and picks the compact or the regular layout from a styled
 * flag that is read once. Lists can be passed as arrays, as label-provider lists or as text-array
 * resource ids. Each form goes through setSingleSpinnerList, which builds a new adapter and
 * selects index 0. The selected position is kept in both the adapter and the spinner: setSelection
 * writes both, and getSelectedItem reads the adapter's copy.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.sec.penup.R;

import java.util.ArrayList;
import java.util.List;

public class WinsetSingleSpinnerLayout extends LinearLayout {
    public final Context context;
    /**
     * Fixed at construction: it picks the layout and is passed to every adapter built later, so a
     * layout cannot switch between compact and regular afterwards.
     */
    public final boolean isCompact;
    public final WinsetSpinnerView spinnerView;
    public final RelativeLayout spinnerWrap;
    /**
     * Null until a list is set; getSelectedItem and setSelection use it without a check, so a list
     * setter must be called first, while setNewItemIndexes checks for null.
     */
    public WinsetSpinnerAdapter adapter;
    public IntValueListener spinnerItemSelectedListener;

    public WinsetSingleSpinnerLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, WinsetStyleables.attrsSpinnerFlag);
        isCompact = typedArray.getBoolean(WinsetStyleables.SPINNER_FLAG_COMPACT, false);
        typedArray.recycle();

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        addView(isCompact ?
                layoutInflater.inflate(R.layout.winset_single_spinner_compact, this, false) :
                layoutInflater.inflate(R.layout.winset_single_spinner, this, false));

        spinnerView = (WinsetSpinnerView) this.findViewById(R.id.single_spinner);
        // Both the spinner and everything inside it are hidden from accessibility services.
        spinnerView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        spinnerWrap = (RelativeLayout) this.findViewById(R.id.single_spinner_wrap);

        spinnerView.setOnItemSelectedListener(new androidx.preference.IndexedItemSelectedListener(this, 1));
    }

    public <T> void setSingleSpinnerList(final T[] values) {
        adapter = new WinsetSpinnerAdapter(context, values, isCompact);
        spinnerView.setAdapter(adapter);
        // Every new list replaces the adapter and resets the selection to index 0.
        setSelection(0);
    }

    public <T extends SingleSpinnerLabelProvider> void setSpinnerList(final List<T> list) {
        // A null list is ignored, and the previous adapter and selection stay.
        if (list == null) {
            return;
        }

        // The list is copied into an Object array, so the adapter receives the same array type
        // whatever T is.
        final Object[] values = new ArrayList<>(list).toArray();

        setSingleSpinnerList(values);
    }

    public void setSpinnerList(int listId) {
        final CharSequence[] values = context.getResources().getTextArray(listId);

        setSingleSpinnerList(values);
    }

    public Object getSelectedItem() {
        // Uses the position held by the adapter, not the spinner's own selection.
        return adapter.getItem(adapter.getSelectedPosition());
    }

    public void setSelection(int position) {
        // Both must be written so that getSelectedItem, which reads the adapter, agrees with what
        // the spinner shows.
        adapter.setSelectedPosition(position);
        spinnerView.setSelection(position);
    }

    public Spinner getSpinner() {
        return spinnerView;
    }

    public RelativeLayout getSpinnerWrap() {
        return spinnerWrap;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        spinnerView.onDetachedFromWindow();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        spinnerView.setEnabled(enabled);
        // A disabled spinner is drawn at 40% opacity; an enabled one at full opacity.
        spinnerView.setAlpha(enabled ? 1.0f : 0.4f);
    }

    public void setOnSpinnerItemSelectedListener(IntValueListener listener) {
        this.spinnerItemSelectedListener = listener;
    }

    public WinsetSpinnerAdapter getWinsetSpinnerAdapter() {
        return adapter;
    }

    public void setNewItemIndexes(List<Integer> data) {
        // Does nothing until a list has been set.
        if (adapter != null) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An item the spinner lists: its label, and the id of that label (null when it has none).
     */
    public interface SingleSpinnerItem {
        String getSingleSpinnerLabel();

        default String getSingleLabelId() {
            return null;
        }
    }

    /**
     * Told the index of the item the user picks.
     */
    public interface OnSingleSpinnerItemSelectedListener {
        void onItemSelected(int selectedItemIndex);
    }
}

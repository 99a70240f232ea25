/*
 * Shows two spinners from one inflated layout and reports their choices as a pair. Each spinner's
 * listener stores its position, passes it to that spinner's adapter, and calls the
 * SpinnerSelectionListener with both positions once the other spinner has also reported. A
 * position of -1 means that spinner has not reported yet. A list must be set on a spinner before
 * it reports any selection, because the listener calls that adapter directly. Setting a list also
 * selects item 0.
 */
package com.sec.penup.winset;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class WinsetDoubleSpinnerLayout extends LinearLayout {
    /**
     * onItemsSelected fires only after both spinners have each reported at least once;
     * onNothingSelected fires when either spinner loses its selection.
     */
    public interface SpinnerSelectionListener {
        void onItemsSelected(int primaryPosition, int secondaryPosition);
        void onNothingSelected();
    }

    private Context context;

    /**
     * Both positions stay -1 until the matching spinner reports, and each listener checks the
     * other spinner's value before it notifies.
     */
    private int primarySelectedPosition;
    private int secondarySelectedPosition;

    private Spinner primarySpinner;
    private Spinner secondarySpinner;

    private WinsetSpinnerAdapter<?> primaryAdapter;
    private WinsetSpinnerAdapter<?> secondaryAdapter;

    private SpinnerSelectionListener spinnerSelectionListener;

    public WinsetDoubleSpinnerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        primarySelectedPosition = -1;
        secondarySelectedPosition = -1;

        this.context = context;

        View layout;
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with attachToRoot false and then added by hand, so the inflated
        // root becomes the single child, and findViewById searches inside it for the spinners.
        layout = inflater.inflate(R.layout.winset_double_spinner, this, false);
        addView(layout);

        primarySpinner = (Spinner) findViewById(R.id.primary_spinner);
        // Tints the spinner background with the edit_text color. SRC_ATOP keeps the drawable's
        // shape and replaces only its color.
        primarySpinner.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(this.context, R.color.edit_text), PorterDuff.Mode.SRC_ATOP);

        secondarySpinner = (Spinner) findViewById(R.id.secondary_spinner);
        secondarySpinner.getBackground().setColorFilter(androidx.core.content.ContextCompat.getColor(this.context, R.color.edit_text), PorterDuff.Mode.SRC_ATOP);

        setupPrimarySpinnerListener();
        setupSecondarySpinnerListener();
    }

    private void setupPrimarySpinnerListener() {
        primarySelectedPosition = -1;

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                primarySelectedPosition = position;

                // primaryAdapter must already be set by setPrimarySpinnerList, or this call has no
                // adapter to update.
                primaryAdapter.setSelectedPosition(position);

                // For example, if the secondary spinner is still -1, choosing primary item 2 only
                // records it. When the secondary spinner later reports 0, its listener sends (2,
                // 0).
                if (spinnerSelectionListener != null && secondarySelectedPosition != -1) {
                    spinnerSelectionListener.onItemsSelected(primarySelectedPosition, secondarySelectedPosition);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (spinnerSelectionListener != null) {
                    spinnerSelectionListener.onNothingSelected();
                }
            }
        };

        primarySpinner.setOnItemSelectedListener(listener);
    }

    private void setupSecondarySpinnerListener() {
        secondarySelectedPosition = -1;

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                secondarySelectedPosition = position;

                // This needs secondaryAdapter, which only setSecondarySpinnerList assigns.
                secondaryAdapter.setSelectedPosition(position);

                if (spinnerSelectionListener != null && primarySelectedPosition != -1) {
                    spinnerSelectionListener.onItemsSelected(primarySelectedPosition, secondarySelectedPosition);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (spinnerSelectionListener != null) {
                    spinnerSelectionListener.onNothingSelected();
                }
            }
        };

        secondarySpinner.setOnItemSelectedListener(listener);
    }

    public void setOnSpinnerItemSelectedListener(SpinnerSelectionListener listener) {
        spinnerSelectionListener = listener;
    }

    public void setPrimarySpinnerList(int key) {
        // Loads the string-array resource as CharSequence values and hands them to the generic
        // overload.
        setPrimarySpinnerList(context.getResources().getTextArray(key));
    }

    public <T> void setPrimarySpinnerList(T[] values) {
        // Each call builds a new adapter in place of the old one. It then selects item 0, so the
        // spinner starts on the first entry.
        primaryAdapter = new WinsetSpinnerAdapter<>(context, values);

        primarySpinner.setAdapter(primaryAdapter);
        primarySpinner.setSelection(0);
    }

    public void setPrimarySpinnerSelectedItemPosition(int position) {
        // The position must lie within the current list. The stored position changes only when the
        // listener receives the spinner's callback, not here.
        primarySpinner.setSelection(position);
    }

    public void setSecondarySpinnerList(int key) {
        setSecondarySpinnerList(context.getResources().getTextArray(key));
    }

    public <T> void setSecondarySpinnerList(T[] values) {

        secondaryAdapter = new WinsetSpinnerAdapter<>(context, values);

        secondarySpinner.setAdapter(secondaryAdapter);
        secondarySpinner.setSelection(0);
    }

    public void setSecondarySpinnerSelectedItemPosition(int position) {
        secondarySpinner.setSelection(position);
    }
}

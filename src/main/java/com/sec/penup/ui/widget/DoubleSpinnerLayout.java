/*
 * A compound view holding two spinners inflated from one layout. It reports the pair of selected
 * positions to a single listener, but only after both spinners have reported a selection. Each
 * spinner gets its own DoubleSpinnerAdapter, which is told the selected position so its dropdown
 * can mark that row. Lists can come from a text-array resource, a List or an array; each setter
 * replaces the adapter and selects the first item.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sec.penup.R;

import java.util.ArrayList;
import java.util.List;

public class DoubleSpinnerLayout extends LinearLayout {
    private final Context mContext;
    private DoubleSpinnerAdapter<?> mPrimarySpinnerAdapter;
    private DoubleSpinnerAdapter<?> mSecondarySpinnerAdapter;
    private OnDoubleSpinnerItemSelectedListener mOnDoubleSpinnerItemSelectedListener;
    private Spinner mPrimarySpinner;
    private Spinner mSecondarySpinner;
    /**
     * Marks a spinner that has not reported any selection yet.
     */
    public static final int INVALID_POSITION = -1;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Holds the last positions reported by each spinner, not positions requested through the
     * setters.
     */
    private int mPrimarySpinnerSelectedItemPosition = INVALID_POSITION;
    private int mSecondarySpinnerSelectedItemPosition = INVALID_POSITION;

    public DoubleSpinnerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching and then added as the only child, so findViewById finds the
        // two spinners inside it.
        View view = inflater.inflate(R.layout.double_spinner, this, false);
        addView(view);

        mPrimarySpinner = (Spinner) findViewById(R.id.primary_spinner);
        mSecondarySpinner = (Spinner) findViewById(R.id.secondary_spinner);

        setPrimarySpinnerItemSelectedListener();
        setSecondarySpinnerItemSelectedListener();
    }

    /**
     * Each selection is stored and passed to the adapter for dropdown styling. The combined
     * callback fires only when the other spinner already has a position. For example, if primary
     * reports 2 while secondary is still -1, nothing is sent; when secondary later reports 0, the
     * listener receives (2, 0).
     */
    private void setPrimarySpinnerItemSelectedListener() {
        mPrimarySpinnerSelectedItemPosition = INVALID_POSITION;
        final AdapterView.OnItemSelectedListener onPrimarySpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mPrimarySpinnerSelectedItemPosition = position;
                mPrimarySpinnerAdapter.setSelectedPosition(position);
                if (mOnDoubleSpinnerItemSelectedListener != null
                        && mSecondarySpinnerSelectedItemPosition != -1) {
                    mOnDoubleSpinnerItemSelectedListener.onItemSelected(mPrimarySpinnerSelectedItemPosition,
                            mSecondarySpinnerSelectedItemPosition);
                }
            }

            // Only forwards the event; the stored position keeps its last value.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (mOnDoubleSpinnerItemSelectedListener != null) {
                    mOnDoubleSpinnerItemSelectedListener.onNothingSelected();
                }
            }
        };

        mPrimarySpinner.setOnItemSelectedListener(onPrimarySpinnerItemSelectedListener);
    }

    /**
     * Mirrors the primary setup, with the roles of the two spinners swapped.
     */
    private void setSecondarySpinnerItemSelectedListener() {
        mSecondarySpinnerSelectedItemPosition = INVALID_POSITION;
        final AdapterView.OnItemSelectedListener onSecondarySpinnerItemSelectedListener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSecondarySpinnerSelectedItemPosition = position;
                mSecondarySpinnerAdapter.setSelectedPosition(position);
                if (mOnDoubleSpinnerItemSelectedListener != null
                        && mPrimarySpinnerSelectedItemPosition != -1) {
                    mOnDoubleSpinnerItemSelectedListener.onItemSelected(mPrimarySpinnerSelectedItemPosition,
                            mSecondarySpinnerSelectedItemPosition);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                if (mOnDoubleSpinnerItemSelectedListener != null) {
                    mOnDoubleSpinnerItemSelectedListener.onNothingSelected();
                }
            }
        };

        mSecondarySpinner.setOnItemSelectedListener(onSecondarySpinnerItemSelectedListener);

    }

    public void setOnSpinnerItemSelectedListener(OnDoubleSpinnerItemSelectedListener listener) {
        mOnDoubleSpinnerItemSelectedListener = listener;
    }

    public int getPrimarySpinnerSelectedItemPosition() {
        return mPrimarySpinnerSelectedItemPosition;
    }

    public int getSecondarySpinnerSelectedItemPosition() {
        return mSecondarySpinnerSelectedItemPosition;
    }

    /**
     * Only asks the spinner to select; the stored position and the listener update when the
     * spinner reports back.
     */
    public void setPrimarySpinnerSelectedItemPosition(int postion) {
        mPrimarySpinner.setSelection(postion);
    }

    public void setSecondarySpinnerSelectedItemPosition(int postion) {
        mSecondarySpinner.setSelection(postion);
    }

    public void setPrimarySpinnerList(int textArrayResId) {
        CharSequence[] strings = mContext.getResources().getTextArray(textArrayResId);
        setPrimarySpinnerList(strings);
    }

    public void setSecondarySpinnerList(int textArrayResId) {
        CharSequence[] strings = mContext.getResources().getTextArray(textArrayResId);
        setSecondarySpinnerList(strings);
    }

    /**
     * A null list is ignored and the current adapter stays. The copy's toArray gives an Object[],
     * so rows show each item's toString().
     */
    public <T> void setPrimarySpinnerList(List<T> items) {
        if (items == null) {
            return;
        }
        ArrayList<T> list = new ArrayList<T>();
        for (T item : items)
            list.add(item);
        setPrimarySpinnerList(list.toArray());
    }

    public <T> void setSecondarySpinnerList(List<T> items) {
        if (items == null) {
            return;
        }
        ArrayList<T> list = new ArrayList<T>();
        for (T item : items)
            list.add(item);
        setSecondarySpinnerList(list.toArray());
    }

    /**
     * If either list is null, neither spinner changes.
     */
    public <T> void setSpinnerLists(List<T> primarySpinnerItems, List<T> secondarySpinnerItems) {
        if (primarySpinnerItems == null || secondarySpinnerItems == null) {
            return;
        }
        setPrimarySpinnerList(primarySpinnerItems);
        setSecondarySpinnerList(secondarySpinnerItems);
    }

    /**
     * Builds a new adapter on each call and selects the first item.
     */
    public <T> void setPrimarySpinnerList(T[] objects) {
        mPrimarySpinnerAdapter = new DoubleSpinnerAdapter<T>(mContext, objects);
        mPrimarySpinner.setAdapter(mPrimarySpinnerAdapter);
        mPrimarySpinner.setSelection(DEFAULT_POSITION);
    }

    public <T> void setSecondarySpinnerList(T[] objects) {
        mSecondarySpinnerAdapter = new DoubleSpinnerAdapter<T>(mContext, objects);
        mSecondarySpinner.setAdapter(mSecondarySpinnerAdapter);
        mSecondarySpinner.setSelection(DEFAULT_POSITION);
    }

    /**
     * Returns true until both spinners have been given a list.
     */
    public boolean checkAdapterNull() {
        if (mPrimarySpinnerAdapter == null || mSecondarySpinnerAdapter == null) {
            return true;
        }
        return false;
    }

    /**
     * Not static, because getResources() in setDropdownTextAppearance resolves to the enclosing
     * layout's method.
     */
    public class DoubleSpinnerAdapter<T> extends ArrayAdapter<T> {
        private final Context mContext;
        private LayoutInflater mInflater;
        /**
         * -1 means no dropdown row is marked as the current choice.
         */
        private int mSelectedPosition = -1;

        public DoubleSpinnerAdapter(Context context, T[] objects) {
            super(context, 0, objects);
            mContext = context;
            init(context);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        private void init(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.double_spinner_item, null);
            }

            setSpinnerTextAppearance(convertView, position);

            return convertView;
        }

        public void setSelectedPosition(int position) {
            mSelectedPosition = position;
        }

        /**
         * Text that is too long is cut with an ellipsis at the end in the closed spinner.
         */
        private void setSpinnerTextAppearance(View view, int position) {
            TextView spinnerText = (TextView) view.findViewById(R.id.spinner_text);
            spinnerText.setText(getItem(position).toString());
            spinnerText.setEllipsize(TextUtils.TruncateAt.END);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.double_spinner_dropdown_item, null);
            }

            setDropdownTextAppearance(position, convertView, parent);

            return convertView;
        }

        private void setDropdownTextAppearance(int position, View convertView, ViewGroup parent) {
            TextView labelText = (TextView) convertView.findViewById(R.id.spinner_dropdown_text);
            labelText.setText(getItem(position).toString());

            // Both branches set the enabled state and colour, so a recycled row never keeps the
            // previous row's style. Both also make the row non-clickable, so only the text state
            // and colour mark the current choice.
            if (position == mSelectedPosition) {
                labelText.setEnabled(false);
                labelText.setTextColor(getResources().getColor(R.color.double_spinner_selected_item));
                convertView.setClickable(false);
            } else {
                labelText.setEnabled(true);
                labelText.setTextColor(getResources().getColor(R.color.double_spinner_non_selected_item));
                convertView.setClickable(false);
            }
        }
    }

    /**
     * Receives the positions of both spinners together once both have a selection.
     */
    public interface OnDoubleSpinnerItemSelectedListener {
        public void onItemSelected(int primarySpinnerPosition, int secondarySpinnerPosition);

        public void onNothingSelected();
    }
}

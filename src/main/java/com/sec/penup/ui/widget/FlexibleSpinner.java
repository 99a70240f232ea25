/*
 * Provides a Spinner whose rows come from SpinnerOption items and whose appearance comes from a
 * SpinnerConfig. The public setSpinnerList copies the items, prepends an add entry tagged
 * ADDABLE_ITEM_ID in ADDABLE_LIST mode, and hands the array to a new SpinnerAdapter that is
 * installed with a default selection. A wrapped item-selected listener keeps the adapter's
 * selected index and this spinner's stored position in step with user choices. The adapter uses
 * that index to style the current row in the dropdown.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.sec.penup.R;

import java.util.ArrayList;
import java.util.List;

public class FlexibleSpinner extends Spinner {
    private Context context;
    private FlexibleSpinner.SpinnerAdapter<?> adapter;
    private FlexibleSpinner.SpinnerConfig config;
    /**
     * Applied on every list change; while it is 0 the call removes any background.
     */
    private int backgroundResource;
    /**
     * Last position delivered through the wrapped listener; stays 0 until a selection arrives that
     * way.
     */
    private int selectedPosition;

    protected FlexibleSpinner(Context context) {
        super(context);
        this.context = context;
        this.config = new FlexibleSpinner.SpinnerConfig();
    }

    private int getDefaultSelection() {
        // In ADDABLE_LIST mode index 0 holds the add entry, so the first real item at index 1 is
        // chosen; any other mode, or a null mode, selects 0.
        return this.config.getMode() == SpinnerMode.ADDABLE_LIST ? 1 : 0;
    }

    private void setSelectedPosition(int position) {
        this.adapter.setSelectedIndex(position);
    }

    /**
     * A new adapter is built on every call, so its selected index starts again at -1 until the
     * listener next fires.
     */
    private <T> void setSpinnerList(T[] itemList) {
        this.adapter = new SpinnerAdapter<>(this.context, this.config, itemList);
        this.setBackgroundResource(this.backgroundResource);
        this.setAdapter(this.adapter);
        this.setSelection(this.getDefaultSelection());
    }

    public FlexibleSpinner.SpinnerAdapter<?> getFlexibleSpinnerAdapter() {
        return this.adapter;
    }

    public int getSpinnerPosition() {
        return this.selectedPosition;
    }

    @Override
    public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
        if (listener != null) {
            super.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter learns the new index before the caller's listener runs, but
                    // selectedPosition changes only afterwards, so getSpinnerPosition still
                    // returns the previous position inside the callback.
                    setSelectedPosition(position);
                    listener.onItemSelected(parent, view, position, id);
                    selectedPosition = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    listener.onNothingSelected(parent);
                }
            });
        }
    }

    public <T extends FlexibleSpinner.SpinnerOption> void setSpinnerList(List<T> list) {
        if (list != null) {
            // Items are copied so the caller's list is untouched when the add entry is inserted; a
            // null list leaves the spinner as it was.
            ArrayList<Object> itemList = new ArrayList<Object>();

            for (T item : list) {
                itemList.add(item);
            }

            if (this.config.getMode() == SpinnerMode.ADDABLE_LIST) {
                // For example, items A and B become [add entry, A, B], and the default selection
                // then lands on A at index 1.
                itemList.add(0, new SpinnerItem(this.context.getString(config.getAddableLabelResource()),
                        SpinnerAdapter.ADDABLE_ITEM_ID));
            }

            this.setSpinnerList(itemList.toArray());
        }
    }

    private enum SpinnerMode {
        SIMPLE_LIST(1),
        ADDABLE_LIST(2);

        private final int index;

        SpinnerMode(int index) {
            this.index = index;
        }

        /**
         * Linear search over the declared index values; 2 gives ADDABLE_LIST, and an unknown value
         * such as 5 falls back to SIMPLE_LIST.
         */
        public static FlexibleSpinner.SpinnerMode get(int index) {
            FlexibleSpinner.SpinnerMode[] modes = values();
            int length = modes.length;

            for (int i = 0; i < length; ++i) {
                FlexibleSpinner.SpinnerMode mode = modes[i];
                if (mode.index == index) {
                    return mode;
                }
            }

            return getDefault();
        }

        private static FlexibleSpinner.SpinnerMode getDefault() {
            return SIMPLE_LIST;
        }
    }

    public static class SpinnerConfig {
        /**
         * While null, rows get one text line, no add-entry styling and default selection 0.
         */
        private FlexibleSpinner.SpinnerMode mode;
        private int textAppearance;
        private int dropdownTextAppearance;
        private int addableLabelResource;
        private int addableTextAppearance;
        private int addableDrawableResource;
        /**
         * Dimension resource id; 0 means no padding.
         */
        private int itemPadding;

        public SpinnerConfig() {
        }

        public FlexibleSpinner.SpinnerMode getMode() {
            return this.mode;
        }

        public int getTextAppearance() {
            return this.textAppearance;
        }

        public int getDropdownTextAppearance() {
            return this.dropdownTextAppearance;
        }

        public int getAddableLabelResource() {
            return this.addableLabelResource;
        }

        public int getAddableTextAppearance() {
            return this.addableTextAppearance;
        }

        public int getAddableDrawableResource() {
            return this.addableDrawableResource;
        }

        public int getItemPadding() {
            return this.itemPadding;
        }
    }

    public static class SpinnerAdapter<T> extends ArrayAdapter<T> {
        protected static final String ADDABLE_ITEM_ID = "addable_item_id";
        private final Context context;
        private final FlexibleSpinner.SpinnerConfig config;
        private LayoutInflater inflater;
        /**
         * -1 matches no row, so no dropdown row is styled as selected until setSelectedIndex is
         * called.
         */
        private int selectedIndex = -1;
        private int padding;

        public SpinnerAdapter(Context context, FlexibleSpinner.SpinnerConfig config, T[] itemList) {
            super(context, 0, itemList);
            this.context = context;
            this.config = config;
            this.initialize(context);
        }

        private void initialize(Context context) {
            this.inflater = LayoutInflater.from(context);
            // The dimension is truncated to whole pixels, so 12.7 becomes 12; a resource id of 0
            // skips the lookup.
            this.padding = this.config.getItemPadding() != 0
                    ? (int) this.context.getResources().getDimension(this.config.getItemPadding()) : 0;
        }

        private void bindTextView(View itemView, int position) {
            TextView textView = (TextView) itemView.findViewById(R.id.spinner_text);
            textView.setText(this.getLabel(position));
            textView.setTextAppearance(this.config.getTextAppearance());
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // SIMPLE_LIST allows two lines and every other mode one, each cut with a trailing
            // ellipsis.
            textView.setMaxLines(this.config.getMode() == FlexibleSpinner.SpinnerMode.SIMPLE_LIST
                    ? 2 : 1);
            textView.setTypeface(Typeface.SANS_SERIF);
        }

        private String getLabel(int position) {
            // Items that are not SpinnerOption get a null label.
            return this.getItem(position) instanceof FlexibleSpinner.SpinnerOption
                    ? ((FlexibleSpinner.SpinnerOption) this.getItem(position)).getSpinnerLabel() : null;
        }

        private void bindDropDownView(View itemView, int position) {
            TextView textView = (TextView) itemView.findViewById(R.id.spinner_dropdown_text);
            // Row views are recycled, so the add entry's drawable is cleared first; otherwise it
            // would reappear on another row.
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView.setText(this.getLabel(position));
            textView.setTextAppearance(this.config.getDropdownTextAppearance());
            textView.setTypeface(Typeface.SANS_SERIF);

            // The current selection is shown disabled in its own color with the row clickable, and
            // the other rows enabled and not clickable; the color is set after the text appearance
            // so it takes precedence.
            if (position == this.selectedIndex) {
                textView.setEnabled(false);
                textView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.double_spinner_selected_item));
                itemView.setClickable(true);

            } else {
                textView.setEnabled(true);
                textView.setTextColor(ContextCompat.getColor(this.getContext(), R.color.double_spinner_non_selected_item));
                itemView.setClickable(false);
            }

            if (this.config.getMode() == FlexibleSpinner.SpinnerMode.ADDABLE_LIST) {
                // This cast needs every item to be a SpinnerOption, which the public
                // setSpinnerList ensures through its type bound.
                String labelId = ((FlexibleSpinner.SpinnerOption) this.getItem(position)).getLabelId();
                if (labelId != null) {
                    if (labelId.equals(ADDABLE_ITEM_ID)) {
                        // Set after the selected or unselected color, so a color in this
                        // appearance replaces that color for the add entry only.
                        textView.setTextAppearance(this.config.getAddableTextAppearance());
                        textView.setCompoundDrawablesWithIntrinsicBounds(this.config.getAddableDrawableResource(), 0, 0, 0);
                        textView.setCompoundDrawablePadding(this.padding);
                    }
                }
            }
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup container) {
            // A view is inflated only when none is recycled; binding then overwrites its text and
            // styling for the new position.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.single_spinner_dropdown_item, container, false);
            }
            this.bindDropDownView(convertView, position);
            return convertView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.single_spinner_item, container, false);
            }
            this.bindTextView(convertView, position);
            return convertView;
        }
    }

    public static class SpinnerItem implements FlexibleSpinner.SpinnerOption {
        final String label;
        /**
         * Compared with ADDABLE_ITEM_ID to recognise the add entry.
         */
        String labelId;

        public SpinnerItem(String label, String id) {
            this.label = label;
            this.labelId = id;
        }

        @Override
        public String getLabelId() {
            return this.labelId;
        }

        @Override
        public String getSpinnerLabel() {
            return this.label;
        }
    }

    public interface SpinnerOption {
        String getLabelId();

        String getSpinnerLabel();
    }
}

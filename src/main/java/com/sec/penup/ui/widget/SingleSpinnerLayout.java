/*
 * Wraps a Spinner, inflated from single_spinner, and fills it from a string-array resource or a
 * list of ISingleSpinnerItem. In ADDABLE_LIST mode, an extra item labelled by the add-item text
 * resource is put at position 0. XML attributes are read into SpinnerResources before the spinner
 * is inflated. The internal selection listener stores the chosen position, passes it to the
 * adapter so the dropdown draws that row as selected, and then informs the optional outer
 * listener. Setting a new list builds a new adapter and resets the selection to 0.
 */
package com.sec.penup.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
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

public class SingleSpinnerLayout extends LinearLayout {

	/**
	 * Label id of the inserted add item, which tells it apart from caller items.
	 */
	private static final String ADDABLE_ID = "addable_item_id";

    public static final int DEFAULT_POSITION = 0;

	/**
	 * Start value of the tracked selection; the constructor replaces it with 0 when it attaches
	 * the listener.
	 */
	public static final int INVALID_POSITION = -1;
	private final Context mContext;
	private Spinner mSingleSpinner;
	private SingleSpinnerAdapter<?> mSingleSpinnerAdapter;
	private OnSingleSpinnerItemSelectedListener mOnSingleSpinnerItemSelectedListener;

	private final SpinnerResources mR = new SpinnerResources();
	/**
	 * Reset to 0 whenever a list is set, and updated only by the spinner's selection callback.
	 */
	private int mSingleSpinnerSelectedItemPosition = INVALID_POSITION;

	public interface ISingleSpinnerItem {
		String getSingleSpinnerLabel();

		String getSingleLabelId ();
	}

	public static class SingleSpinnerItem implements ISingleSpinnerItem {
		final String spinnerLabel;
		/**
		 * Null when the one-argument constructor is used.
		 */
		String labelId;

		public SingleSpinnerItem(String spinnerLabel) {
			this.spinnerLabel = spinnerLabel;
		}

		public SingleSpinnerItem(String spinnerLabel, String labelId) {
			this.spinnerLabel = spinnerLabel;
			this.labelId = labelId;
		}

		@Override
		public String getSingleSpinnerLabel() {
			return spinnerLabel;
		}

		@Override
		public String getSingleLabelId() {
			return labelId;
		}
	}

	/**
	 * Each index matches the integer given in the XML mode attribute.
	 */
	private enum SpinnerMode {
		SIMPLE_LIST(1), ADDABLE_LIST(2);

		private final int index;

		private SpinnerMode(int index) {
			this.index = index;
		}

		/**
		 * Any unknown index falls back to SIMPLE_LIST; for example, 3 gives SIMPLE_LIST.
		 */
		public static SpinnerMode get(int index) {
			for (SpinnerMode mode : SpinnerMode.values()) {
				if (mode.index == index) {
					return mode;
				}
			}
			return getDefault();
		}

		private static SpinnerMode getDefault() {
			return SIMPLE_LIST;
		}
	}

	/**
	 * Holds the style, layout, string, drawable and dimension resource ids read from the
	 * FlexibleSpinner attributes.
	 */
	public static class SpinnerResources {
		private SpinnerMode spinnerMode;
		private int spinnerTextAppearance;
		private int dropdownTextAppearance;
		private int dropdownLayout;
		private int addItemTextRes;
		private int addItemTextAppearance;
		private int addItemDrawableRes;
		private int addItemGapDimenRes;

		public SpinnerMode getSpinnerMode() {
			return spinnerMode;
		}

		public void setSpinnerMode(SpinnerMode spinnerMode) {
			this.spinnerMode = spinnerMode;
		}

		public int getSpinnerTextAppearance() {
			return spinnerTextAppearance;
		}

		public void setSpinnerTextAppearance(int spinnerTextAppearance) {
			this.spinnerTextAppearance = spinnerTextAppearance;
		}

		public int getDropdownTextAppearance() {
			return dropdownTextAppearance;
		}

		public void setDropdownTextAppearance(int dropdownTextAppearance) {
			this.dropdownTextAppearance = dropdownTextAppearance;
		}

		public int getDropdownLayoutRes() {
			return dropdownLayout;
		}

		public void setDropdownLayout(int dropdownLayout) {
			this.dropdownLayout = dropdownLayout;
		}

		public int getAddItemTextRes() {
			return addItemTextRes;
		}

		public void setAddItemTextRes(int addItemTextRes) {
			this.addItemTextRes = addItemTextRes;
		}

		public int getAddItemTextAppearance() {
			return addItemTextAppearance;
		}

		public void setAddItemTextAppearance(int addItemTextAppearance) {
			this.addItemTextAppearance = addItemTextAppearance;
		}

		public int getAddItemDrawableRes() {
			return addItemDrawableRes;
		}

		public void setAddItemDrawableRes(int addItemDrawableRes) {
			this.addItemDrawableRes = addItemDrawableRes;
		}

		public int getAddItemGapDimenRes() {
			return addItemGapDimenRes;
		}

		public void setAddItemGapDimenRes(int addItemGapDimenRes) {
			this.addItemGapDimenRes = addItemGapDimenRes;
		}
	}

	public SingleSpinnerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// Attributes are read first, so the mode is known before any list is set. The spinner is
		// looked up only after the inflated view has been added, and the listener is attached
		// last.
		init(attrs);

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without attaching so that addView adds it explicitly.
		View view = inflater.inflate(R.layout.single_spinner, this, false);
		addView(view);

		mSingleSpinner = (Spinner) this.findViewById(R.id.single_spinner_item);

		setSingleSpinnerItemSelectedListener();
	}

	public SingleSpinnerAdapter<?> getSingleSpinnerAdapter() {
		return mSingleSpinnerAdapter;
	}

	public Spinner getSingleSpinner() {
		return mSingleSpinner;
	}

	private void setSingleSpinnerItemSelectedListener() {
		mSingleSpinnerSelectedItemPosition = 0;
		AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				mSingleSpinnerSelectedItemPosition = position;

				// Passing the position to the adapter makes the dropdown draw that row as the
				// selected one.
				mSingleSpinnerAdapter.setSelectedPosition(mSingleSpinnerSelectedItemPosition);

				if (mOnSingleSpinnerItemSelectedListener != null) {
					mOnSingleSpinnerItemSelectedListener.onItemSelected(mSingleSpinnerSelectedItemPosition);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				if (mOnSingleSpinnerItemSelectedListener != null) {
					mOnSingleSpinnerItemSelectedListener.onNothingSelected();
				}
			}
		};

		mSingleSpinner.setOnItemSelectedListener(selectedListener);
	}

	public void setOnSpinnerItemSelectedListener(OnSingleSpinnerItemSelectedListener listener) {
		mOnSingleSpinnerItemSelectedListener = listener;
	}

	private void init(AttributeSet attrs) {
		// Reads FlexibleSpinner attributes by index 2 to 9, each with a default when absent. The
		// mode default is SIMPLE_LIST's index 1.
		TypedArray a = getResources().obtainAttributes(attrs, R.styleable.FlexibleSpinner);
		int mode = a.getInteger(2, SpinnerMode.SIMPLE_LIST.index);
		mR.setSpinnerMode(SpinnerMode.get(mode));
		mR.setSpinnerTextAppearance(a.getResourceId(3, R.style.TextAppearance_S95));
		mR.setDropdownLayout(a.getResourceId(4, R.layout.spinner_dropdown_item));
		mR.setDropdownTextAppearance(a.getResourceId(5,
				R.style.TextAppearance_S107_Selector));
		mR.setAddItemTextRes(a.getResourceId(6, R.string.talkback_create_connection));
		mR.setAddItemTextAppearance(a.getResourceId(7, R.style.TextAppearance_S95));
		mR.setAddItemDrawableRes(a.getResourceId(8, R.drawable.dropdown_add_icon_nor));
		mR.setAddItemGapDimenRes(a.getResourceId(9, R.dimen.post_collection_add_gap));
		a.recycle();
	}

	public void setSpinnerList(int stringArrayResId) {
		// Array entries have no label interface, so the adapter labels them with toString().
		final CharSequence[] data = mContext.getResources().getTextArray(stringArrayResId);
		setSingleSpinnerList(data);
	}

	/**
	 * A null list is ignored and the current adapter stays. Otherwise the items are copied, so
	 * inserting the add item leaves the caller's list unchanged.
	 */
	public <T extends ISingleSpinnerItem> void setSpinnerList(List<T> items) {
		if (items != null) {
			List<T> list = new ArrayList<T>();
			for (T item : items) {
				list.add(item);
			}
			if (mR.getSpinnerMode() == SpinnerMode.ADDABLE_LIST) {
				// In addable mode, items [A, B] become [add item, A, B], so every caller item's
				// position shifts by one. The cast to T holds because the list then becomes an
				// Object array.
				list.add(0, (T) new SingleSpinnerItem(mContext.getString(mR.getAddItemTextRes()), ADDABLE_ID));
			}

			setSingleSpinnerList(list.toArray());
		}
	}

	/**
	 * Each call builds a new adapter, resets the tracked position to 0 and shows the first item.
	 */
	public <T> void setSingleSpinnerList(T[] data) {
		mSingleSpinnerAdapter = new SingleSpinnerAdapter<T>(mContext, data);
		mSingleSpinnerSelectedItemPosition = 0;
		mSingleSpinner.setAdapter(mSingleSpinnerAdapter);
		mSingleSpinner.setSelection(0);
	}

	/**
	 * The tracked position changes only when the spinner reports the selection through the
	 * listener.
	 */
	public void setSelection(int position) {
		mSingleSpinner.setSelection(position);
	}

	/**
	 * In addable mode, position 0 returns the inserted add item rather than a caller item.
	 */
	public Object getSelectedItem() {
		return mSingleSpinnerAdapter.getItem(mSingleSpinnerSelectedItemPosition);
	}

	public int getSelectedItemPosition() {
		return mSingleSpinnerSelectedItemPosition;
	}

	public interface OnSingleSpinnerItemSelectedListener {
		void onItemSelected(int position);

		void onNothingSelected();
	}

		/**
		 * Its row colours come from the enclosing layout's resources, and it marks
		 * mSelectedPosition in the dropdown.
		 */
		public class SingleSpinnerAdapter<T> extends ArrayAdapter<T> {

		private LayoutInflater mInflater;

		private int mSelectedPosition = INVALID_POSITION;
		private final Context mContext;

		@Override
		public int getCount() {
			return super.getCount();
		}

		public SingleSpinnerAdapter(Context context, T[] data) {
			// The resource is 0 because getView and getDropDownView inflate their own layouts.
			super(context, 0, data);
			mContext = context;
			init(context);
		}

		private void init(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds the closed spinner's row, reusing convertView when given, and cuts long
			// labels with an ending ellipsis.
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.single_spinner_item, null);
			}

			setSpinnerTextAppearance(view, position);

			return view;
		}

		public void setSelectedPosition(int position) {
			mSelectedPosition = position;
		}

		private void setSpinnerTextAppearance(View view, int position) {
			TextView spinnerText = (TextView) view.findViewById(R.id.spinner_text);
			spinnerText.setText(getItemLabel(position));

			spinnerText.setEllipsize(TextUtils.TruncateAt.END);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when given, then rebinds its label and its selected or unselected
			// style.
			View view = convertView;
			if (view == null) {
				view = mInflater.inflate(R.layout.single_spinner_dropdown_item, null);
			}

			setDropdownTextAppearance(position, view, parent);
			return view;
		}

		private void setDropdownTextAppearance(int position, View view, ViewGroup parent) {
			TextView labelText = (TextView) view.findViewById(R.id.spinner_dropdown_text);

			// The compound drawables are cleared on every bind, so a reused row shows no icon.
			labelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

			labelText.setText(getItemLabel(position));

			// The selected row is disabled and tinted with its own colour. In both branches the
			// row view is set not clickable.
			if (position == mSelectedPosition) {
				// The selected item is shown disabled with its own colour
				labelText.setEnabled(false);
				labelText.setTextColor(getResources().getColor(R.color.double_spinner_selected_item));
				view.setClickable(false);
			} else {

				labelText.setEnabled(true);

				labelText.setTextColor(getResources().getColor(R.color.double_spinner_non_selected_item));

				view.setClickable(false);
			}
		}

		private String getItemLabel(int position) {
			// Items that implement ISingleSpinnerItem supply their own label, and any other item
			// is shown through toString().
			return getItem(position) instanceof ISingleSpinnerItem ? ((ISingleSpinnerItem) getItem(position)).getSingleSpinnerLabel()
					: getItem(position).toString();
		}

	}
}

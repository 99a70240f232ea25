/*
 * Base dialog for reporting content: it shows a single-choice list of reasons under a header
 * message, with Submit and Cancel buttons. The title, button text and header text all depend on
 * flagType. restoreState takes flagType from the saved state or, on first creation, from the
 * "type" argument, and createDialog builds the view from it. loadReasonArrays loads the reason
 * labels and a parallel array of integer codes, and getSelectedPosition turns the chosen row into
 * its code. The adapter is read here but never assigned in this class, and onPositiveClick is an
 * empty hook for Submit.
 */
package com.sec.penup.ui.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.sec.penup.R;
import com.sec.penup.ui.common.dialog.listener.OnFlagCompleteListener;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetDialogFragment;

public abstract class FlagReasonChooserAlertDialogFragment extends WinsetDialogFragment implements
        AdapterView.OnItemClickListener, DialogInterface.OnClickListener {

    public static final String TAG = FlagReasonChooserAlertDialogFragment.class.getCanonicalName();
    protected OnFlagCompleteListener listener;
    /**
     * Reason labels; reasonCodes holds the integer code for each label at the same index, and
     * loadReasonArrays fills both.
     */
    protected String[] reasons;
    private int[] reasonCodes;
    protected ListView listView;
    protected FlagChooserAdapter adapter;
    protected FLAG_TYPE flagType;

    /**
     * The header view sits at ListView position 0, so ListView positions run one ahead of adapter
     * positions; onItemClick subtracts the header count.
     */
    private View createDialogView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.flag_dialog, null);

        listView = (ListView) v.findViewById(R.id.flag_list);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        String topMessage;

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.flag_dialog_list_header, null);
        TextView topMessageTextView = (TextView) headerView.findViewById(R.id.topMessage);

        // Artwork and the remaining content types share the inappropriate-content suffix and
        // differ only in the title string. An artist report uses a single profile message.
        if (flagType == FLAG_TYPE.FLAG_ARTWORK) {
            topMessage = getString(R.string.reason_of_flag_title) + " " + getString(R.string.dialog_flag_as_inappropriate_content);
        } else if (flagType == FLAG_TYPE.FLAG_ARTIST) {
            topMessage = getString(R.string.dialog_top_message_report_profile);
        } else {
            topMessage = getString(R.string.reason_of_flag_title_content) + " " + getString(R.string.dialog_flag_as_inappropriate_content);
        }
        topMessageTextView.setText(topMessage);
        listView.addHeaderView(headerView);
        return v;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // With no saved state, the arguments are read instead, but only while the adapter is still
        // null; otherwise flagType keeps its current value. The arguments use the same "type" key
        // that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            if (adapter == null && getArguments() != null) {
                savedInstanceState = getArguments();
            } else {
                return;
            }
        }
        flagType = (FLAG_TYPE) savedInstanceState.getSerializable("type");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                onPositiveClick();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel clears the adapter's selection by setting it to INVALID_POSITION.
                adapter.setSelection(AdapterView.INVALID_POSITION);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Clicks on the header row, or clicks before the list and adapter exist, are ignored.
        if (listView == null || position < listView.getHeaderViewsCount() || adapter == null) {
            return;
        }
        // Example: with one header, a click at list position 3 becomes adapter position 2.
        position = position - listView.getHeaderViewsCount();
        ListView lv = (ListView) parent;
        lv.setItemChecked(position, true);
        adapter.setSelection(position);
        adapter.notifyDataSetChanged();

        // Enables Submit once a reason row has been picked.
        getPositiveButton().setEnabled(position != AdapterView.INVALID_POSITION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_position", adapter.getSelection());
        outState.putSerializable("type", flagType);
    }

    @Override
    public void onStart() {
        super.onStart();
        // On each start, the button reflects whether a reason is already selected.
        getPositiveButton().setEnabled(getSelectedPosition() != ListView.INVALID_POSITION);
    }

    /**
     * Does nothing here; overriding it is the way to act on Submit.
     */
    protected void onPositiveClick() {
    }

    @Override
    protected WinsetAlertDialogBuilder createDialog() {
        WinsetAlertDialogBuilder dialog = new WinsetAlertDialogBuilder(getActivity());
        // Artist reports get profile-specific title and button text. Every other type gets the
        // comment-flag title and the Submit label.
        dialog.setTitle(flagType == FLAG_TYPE.FLAG_ARTIST ? R.string.report_profile
                : R.string.artwork_detail_comment_flag_comment);
        dialog.setPositiveButton(flagType == FLAG_TYPE.FLAG_ARTIST ? R.string.dialog_positive_btn_report_profile
                : R.string.dialog_submit, this);
        dialog.setNegativeButton(R.string.dialog_cancel, this);

        dialog.setView(createDialogView());
        return dialog;
    }

    // Maps the selected list position to its reason code
    protected int getSelectedPosition() {
        // Example: selection 1 with codes {5, 7, 9} returns 7. INVALID_POSITION, or a selection at
        // or past the code count, is returned unchanged as a position.
        int position = adapter.getSelection();
        if (position != ListView.INVALID_POSITION && position < reasonCodes.length) {
            position = reasonCodes[position];
        }
        return position;
    }

    protected void loadReasonArrays() {
        int reasonListId;
        int reasonCodesId;
        // Artwork and artist reports share one pair of arrays, and the three comment-like types
        // share another. Any other value throws.
        switch (flagType) {
            case FLAG_ARTWORK:
            case FLAG_ARTIST:
                reasonListId = R.array.reason_of_flag;
                reasonCodesId = R.array.reason_of_flag_code;
                break;
            case FLAG_COMMENT:
            case FLAG_FANBOOK:
            case FLAG_LIVE_DRAWING_COMMENT:
                reasonListId = R.array.reason_of_comment_flag;
                reasonCodesId = R.array.reason_of_comment_flag_code;
                break;
            default:
                throw new IllegalArgumentException("Unknown type, type : " + flagType);
        }

        // Without an attached activity, both arrays keep their previous values.
        if (getActivity() != null) {
            reasons = getActivity().getResources().getStringArray(reasonListId);
            reasonCodes = getActivity().getResources().getIntArray(reasonCodesId);
        }
    }

    public void setListener(OnFlagCompleteListener listener) {
        this.listener = listener;
    }

    public enum FLAG_TYPE {
        FLAG_ARTWORK, FLAG_ARTIST, FLAG_COMMENT, FLAG_FANBOOK, FLAG_LIVE_DRAWING_COMMENT
    }

    /**
     * Tracks the selected index in its own field, separate from the ListView's checked state. It
     * passes resource 0 to the superclass because getView inflates its own row layout.
     */
    protected class FlagChooserAdapter extends ArrayAdapter<String> {
        protected int selection = ListView.INVALID_POSITION;

        protected FlagChooserAdapter(Context context) {
            super(context, 0);
        }

        int getSelection() {
            return selection;
        }

        protected void setSelection(int position) {
            selection = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no convertView is given. Its views are then cached in a
            // ViewHolder stored as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.flag_chooser_item, null);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
                viewHolder.checkView = (MaterialRadioButton) convertView.findViewById(R.id.check);

                convertView.setTag(viewHolder);

            }
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();

            String item = getItem(position);

            viewHolder.nameView.setText(item);
            // The radio button mirrors the ListView's checked state at this position, not the
            // adapter's selection field.
            viewHolder.checkView.setChecked(((ListView) parent).isItemChecked(position));

            return convertView;
        }

        protected class ViewHolder {
            TextView nameView;
            MaterialRadioButton checkView;
        }

    }

}

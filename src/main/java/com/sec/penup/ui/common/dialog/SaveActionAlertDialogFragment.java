/*
 * Shows a titled list of drawing actions read from a string-array resource and hands item clicks
 * to a listener supplied through newInstance. The listener is held in a field and must be set
 * before getBuilder runs. getBuilder fills the adapter, builds a plain ListView as the dialog's
 * custom view, and attaches the listener to it.
 */
package com.sec.penup.ui.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.common.tools.Utility;
import com.sec.penup.winset.WinsetAlertDialogBuilder;
import com.sec.penup.winset.WinsetBaseAlertDialogFragment;

public class SaveActionAlertDialogFragment extends WinsetBaseAlertDialogFragment implements AdapterView.OnItemClickListener {

    private AdapterView.OnItemClickListener mActionItemClickListener;
    private DrawingActionChooserListAdapter mAdapter;

    @Override
    protected void checkSaveInstanceState(Bundle savedInstanceState) {
    }

    public static SaveActionAlertDialogFragment newInstance(AdapterView.OnItemClickListener listener) {
        SaveActionAlertDialogFragment fragment = new SaveActionAlertDialogFragment();
        fragment.setDrawingActionListener(listener);

        return fragment;
    }

    @Override
    protected WinsetAlertDialogBuilder getBuilder() {
        // Items are added in array order, so the positions passed to the listener match the
        // array's indices; for example, position 0 is the array's first entry.
        String[] actionChooserItem = getActivity().getResources().getStringArray(
                       R.array.drawing_chooser_item_action);
        mAdapter = new DrawingActionChooserListAdapter(getActivity());
        mAdapter.addAll(actionChooserItem);
        WinsetAlertDialogBuilder builder = new WinsetAlertDialogBuilder(getActivity());
        builder.setTitle(R.string.drawing_select_action);
        ListView listview = new ListView(getContext());
        listview.setAdapter(mAdapter);
        // With no divider and a transparent selector, rows show no separator lines and no default
        // pressed highlight.
        listview.setDivider(null);
        listview.setSelector(R.color.transparent);
        // Item clicks go straight to the caller's listener, not through this fragment's
        // onItemClick.
        listview.setOnItemClickListener(mActionItemClickListener);
        builder.setCustomView(listview);

        return builder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Forwards every argument unchanged to the stored listener.
        mActionItemClickListener.onItemClick(adapterView, view, i, l);
    }

    public void setDrawingActionListener(AdapterView.OnItemClickListener actionListener) {
        mActionItemClickListener = actionListener;
    }
    
    private static class DrawingActionChooserListAdapter extends ArrayAdapter<String> {

        private final LayoutInflater mInflater;

        public DrawingActionChooserListAdapter(Context context) {
            // Resource id 0 is passed because getView inflates its own row layout instead of the
            // one ArrayAdapter would use.
            super(context, 0);
            mInflater = LayoutInflater.from(getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given, and the ViewHolder in its tag avoids a
            // findViewById on each bind.
            View view = convertView;
            ViewHolder holder;
            if (view == null) {
                // The cast requires the adapter's context to be an Activity, which holds because
                // getBuilder passes getActivity().
                view = mInflater.inflate(R.layout.drawing_action_chooser_item, Utility.getDefaultViewGroup((Activity) getContext()), false);

                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.name);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            String item = getItem(position);

            areAllItemsEnabled();

            holder.name.setText(item);

            return view;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        private static class ViewHolder {
            TextView name;
        }
    }
}

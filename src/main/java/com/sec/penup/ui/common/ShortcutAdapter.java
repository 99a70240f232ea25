/*
 * Binds the shortcut items to list rows: each row is inflated only when no recycled view is
 * offered, then filled from the item at its position.
 */
package com.sec.penup.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.popupmenu.PopupMenuItem;
import app.popupmenu.PopupViewHolder;

import com.sec.penup.R;

import java.util.List;

/**
 * The rows of the floating button's shortcut list: each shortcut's icon and title. The item id is
 * the shortcut's id.
 */
public final class ShortcutAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<PopupMenuItem> items;

    public ShortcutAdapter(Context context, List<PopupMenuItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PopupMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ShortcutPopup.onItemClick switches on this id (0 to 3) to pick the flow, so it must
        // match those cases.
        return items.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given; inflating without attaching lets the list add the
        // row itself.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.winset_popup_menu_item_with_icon, parent, false);
        PopupViewHolder holder = new PopupViewHolder(view);
        PopupMenuItem item = items.get(position);
        // Each view is set only when the holder found it in the row.
        if (holder.text != null) {
            holder.text.setText(item.getTitle());
        }
        if (holder.icon != null) {
            holder.icon.setImageResource(item.getIconResId());
        }
        view.setContentDescription(item.getTitle());
        return view;
    }
}

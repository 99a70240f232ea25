/*
 * Binds AppItem rows to avatar list items, icon and name, on top of a base adapter that handles
 * the other view types. Tapping a row or its icon opens AppDetailActivity for that item.
 */
package com.sec.penup.ui.appsforpenup;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.penup.R;
import com.sec.penup.model.AppItem;

import adapters.FastScrollListFragment;
import adapters.FooterSizingAdapter;

import holders.AvatarViewHolder;

public class AppListAdapter extends FooterSizingAdapter {
    public AppListAdapter(Context context, FastScrollListFragment fragment) {
        super(context, fragment);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 is an app row; every other type goes to the superclass.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.winset_list_item_avatar, viewGroup, false);
            return new AvatarViewHolder(view);
        }

        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AvatarViewHolder) {
            AvatarViewHolder listHolder = (AvatarViewHolder) holder;
            // Adapter positions include headers, so headerCount is subtracted: with one header,
            // position 3 reads items index 2.
            final AppItem item = (AppItem) items.get(position - headerCount);

            // FIT_XY stretches the icon to fill its view.
            listHolder.iconImage.loadImageWithListener(context, item.getClientIconUrl(), null, ImageView.ScaleType.FIT_XY);

            String name = item.getClientName();
            listHolder.nameText.setText(name);

            // The row and the icon both start the same detail screen with the same extra.
            listHolder.container.setOnClickListener((view) -> openAppDetail(item, view));
            listHolder.iconImage.setOnClickListener((view) -> openAppDetailFromIcon(item, view));
        }
        // The superclass is called for every holder, app rows included, after the row is bound.
        super.onBindViewHolder(holder, position);
    }

    private void openAppDetailFromIcon(AppItem item, View view) {
        Intent intent = new Intent();
        intent.setClass(context, AppDetailActivity.class);
        // "appItem" is the key AppDetailActivity reads with getParcelableExtra.
        intent.putExtra("appItem", item);
        context.startActivity(intent);
    }

    private void openAppDetail(AppItem item, View v) {
        Intent intent = new Intent();
        intent.setClass(context, AppDetailActivity.class);
        intent.putExtra("appItem", item);
        context.startActivity(intent);
    }
}

/*
 * Caches the check box and shadow views of one selectable wallpaper artwork tile, each looked up
 * once by id.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sec.penup.R;

public class WallpaperSelectorViewHolder extends RecyclerView.ViewHolder {

    public View mCheckbox;
    public View mShadow;

    public WallpaperSelectorViewHolder(View itemView) {
        super(itemView);

        mCheckbox = itemView.findViewById(R.id.checkbox);
        mShadow = itemView.findViewById(R.id.shadow);
    }
}

/*
 * Caches the views of the wallpaper exhibit banner row: the rounded banner image, a details button
 * and a select-all check box. Each view is looked up once by id in the constructor.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedCornerImageLayout;

public class WallpaperExhibitViewHolder extends RecyclerView.ViewHolder {

    public RoundedCornerImageLayout mBannerImageView;
    public ImageButton mHofDetailsBtn;
    public CheckBox mSelectAllHof;

    public WallpaperExhibitViewHolder(View itemView) {
        super(itemView);
        mBannerImageView = (RoundedCornerImageLayout) itemView.findViewById(R.id.banner_image);
        mHofDetailsBtn = (ImageButton) itemView.findViewById(R.id.wallpaper_selector);
        mSelectAllHof = (CheckBox) itemView.findViewById(R.id.select_hof_list);
    }
}

/*
 * Row holder for an app list. It looks up the icon, name, install button, installed label and
 * detail arrow inside the Winset list item content, mirrors the arrow for right-to-left layouts,
 * and sets the row's side padding.
 */
package com.sec.penup.ui.common.recyclerview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.ui.widget.LoadingImageLayout;
import com.sec.penup.winset.WinsetListRecyclerItemViewHolder;
import com.sec.penup.winset.WinsetRaisedButton;
import com.sec.penup.winset.tools.WinsetUtils;

public class AppListViewHolder extends WinsetListRecyclerItemViewHolder {
    /**
     * Field initializers run right after super(...) returns, so they read mListItemContent in the
     * state the superclass constructor left it.
     */
    public LoadingImageLayout mAppIcon = (LoadingImageLayout) mListItemContent.findViewById(R.id.app_icon);
    public TextView mAppName = (TextView) mListItemContent.findViewById(R.id.app_name);
    public WinsetRaisedButton mInstall = (WinsetRaisedButton) mListItemContent.findViewById(R.id.app_install);
    public TextView mInstalled = (TextView) mListItemContent.findViewById(R.id.app_installed);
    public ImageView mAppDetail = (ImageView) mListItemContent.findViewById(R.id.app_detail);

    public AppListViewHolder(View itemView) {
        super(itemView, R.layout.app_list_item);

        // The detail arrow may be absent from the layout, so this check guards the right-to-left
        // icon swap.
        if (mAppDetail != null) {
            if (WinsetUtils.isRTL()) {
                mAppDetail.setImageResource(R.drawable.icon_app_next_rtl);
            }
        }

        // Passes the apps description side offset first and the Winset list left offset third,
        // with zero for the other two arguments.
        setListItemPadding(itemView.getResources().getDimensionPixelOffset(R.dimen.apps_description_padding_side),
                0, itemView.getResources().getDimensionPixelOffset(R.dimen.winset_list_item_padding_left), 0);
    }
}

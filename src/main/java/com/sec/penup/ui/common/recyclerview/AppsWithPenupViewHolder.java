/*
 * Holds the views of a connected-app row: the name, scope list, remove button, clickable header
 * row, dropdown arrow and description panel. Only the title has its gravity adjusted for text
 * direction.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetRaisedButton;
import com.sec.penup.winset.tools.WinsetUtils;

public class AppsWithPenupViewHolder extends RecyclerView.ViewHolder {

    public TextView mTitle;
    public TextView mDetail;
    public WinsetRaisedButton mRemoveBtn;
    public LinearLayout mAppsFirst;
    public ImageView mDropDown;
    public LinearLayout mDesc;

    public AppsWithPenupViewHolder(View itemView) {
        super(itemView);
        mTitle = (TextView) itemView.findViewById(R.id.apps_name);
        mDetail = (TextView) itemView.findViewById(R.id.apps_scopelist);
        mRemoveBtn = (WinsetRaisedButton) itemView.findViewById(R.id.delete);
        mAppsFirst = (LinearLayout) itemView.findViewById(R.id.apps_item);
        mDropDown = (ImageView) itemView.findViewById(R.id.apps_dropdown);
        mDesc = (LinearLayout) itemView.findViewById(R.id.apps_description);

        // The title's alignment follows the text direction, while the other text views keep the
        // gravity set in the layout.
        WinsetUtils.setGravityRTL(mTitle, Gravity.END, Gravity.START);
    }
}

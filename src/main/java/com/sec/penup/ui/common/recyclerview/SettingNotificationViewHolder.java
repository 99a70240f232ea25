/*
 * Holds one notification setting row: the row layout, the notification type label, its switch, a
 * divider and a subheader container, all looked up by id in the given view so an adapter can fill
 * or hide them per row.
 */
package com.sec.penup.ui.common.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.penup.R;
import com.sec.penup.winset.WinsetSwitchCompat;

public class SettingNotificationViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout mLayout;
    public TextView mNoticeType;
    public WinsetSwitchCompat mSwitchCompat;
    public ImageView mDivider;
    public LinearLayout mSubheader;

    public SettingNotificationViewHolder(View view) {
        super(view);
        mLayout = (RelativeLayout) view.findViewById(R.id.notification_lay);
        mNoticeType = (TextView) view.findViewById(R.id.notification_type);
        mSwitchCompat = (WinsetSwitchCompat) view.findViewById(R.id.notification_switch);
        mDivider = (ImageView) view.findViewById(R.id.notifications_divider);

        // The subheader is found in the same item view, so each row carries its own subheader
        // container.
        mSubheader = (LinearLayout) view.findViewById(R.id.notification_subheader);
    }

}

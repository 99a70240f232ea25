/*
 * Holds one search result row of search_tag_list_item with avatar, name, count, extra text and
 * follow toggle, all found inside mListItemContent for the adapter to fill.
 */
package com.sec.penup.ui.common.recyclerview;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sec.penup.R;
import com.sec.penup.ui.widget.RoundedAvatarImageView;
import com.sec.penup.winset.WinsetListRecyclerItemViewHolder;
import com.sec.penup.winset.tools.WinsetUtils;

public class SearchListViewHolder extends WinsetListRecyclerItemViewHolder {
    public RoundedAvatarImageView mAvatar;
    public TextView mName;
    public TextView mCount;
    public TextView mExtra;
    public ToggleButton mFollow;

    public SearchListViewHolder(View v) {
        super(v, R.layout.search_tag_list_item);
        mAvatar = (RoundedAvatarImageView) mListItemContent.findViewById(R.id.avatar);
        mName = (TextView) mListItemContent.findViewById(R.id.name);
        // The name view is passed with Gravity.END and Gravity.START to WinsetUtils.setGravityRTL,
        // so its alignment is set in code here and not only by the layout.
        WinsetUtils.setGravityRTL(mName, Gravity.END, Gravity.START);
        mCount = (TextView) mListItemContent.findViewById(R.id.count);
        mExtra = (TextView) mListItemContent.findViewById(R.id.extra);
        mFollow = (ToggleButton) mListItemContent.findViewById(R.id.follow);
    }
}
